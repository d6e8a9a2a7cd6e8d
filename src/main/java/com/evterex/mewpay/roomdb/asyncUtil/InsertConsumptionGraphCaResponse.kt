/*
 * Saves a CA consumption graph response through ApiHeaderDao on an AsyncTask background thread
 * after setting its account type and division.
 */
package com.evterex.mewpay.roomdb.asyncUtil

import android.os.AsyncTask
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao

class InsertConsumptionGraphCaResponse(private val mAsyncTaskDao: ApiHeaderDao) : AsyncTask<Any, Void?, Void?>() {
    /**
     * params must be response, Int account type and String division in that order, or a cast
     * fails.
     */
    override fun doInBackground(vararg params: Any): Void? {
        val response = params[0] as ConsumptionGraphCaResponse
        response.accountType = params[1] as Int
        response.division = params[2] as String
        mAsyncTaskDao.insertConsumptionGraphCAResponse(response)
        return null
    }

}
