/*
 * Saves a consumption summary response through ApiHeaderDao on an AsyncTask background thread
 * after stamping its account type, CA ID and division.
 */
package com.evterex.mewpay.roomdb.asyncUtil

import android.os.AsyncTask
import com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao

class InsertConsumptionSummaryResponse(private val mAsyncTaskDao: ApiHeaderDao) :
    AsyncTask<Any, Void?, Void?>() {

    /**
     * params must be response, Int account type, CA ID and division in that order; fewer entries
     * throw an index error.
     */
    override fun doInBackground(vararg params: Any): Void? {
        val response = params[0] as ConsumptionSummaryResponse
        response.accType = params[1] as Int
        response.caID = params[2] as String
        response.division = params[3] as String
        mAsyncTaskDao.insertConsumptionSummaryResponse(response)
        return null
    }

}
