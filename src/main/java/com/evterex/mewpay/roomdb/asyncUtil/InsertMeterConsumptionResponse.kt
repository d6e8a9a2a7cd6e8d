/*
 * Saves a meter consumption response through ApiHeaderDao on an AsyncTask background thread after
 * stamping account type, CA ID, division and meter ID.
 */
package com.evterex.mewpay.roomdb.asyncUtil

import android.os.AsyncTask
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao

class InsertMeterConsumptionResponse(private val mAsyncTaskDao: ApiHeaderDao) : AsyncTask<Any, Void?, Void?>() {
    /**
     * params must be response, Int account type, then three Strings (CA ID, division, meter ID);
     * fewer than five entries throw.
     */
    override fun doInBackground(vararg params: Any): Void? {
        val response = params[0] as MeterConsumptionResponse
        response.accType = params[1] as Int
        response.caID = params[2] as String
        response.division = params[3] as String
        response.meterID = params[4] as String
        mAsyncTaskDao.insertMeterConsumptionResponse(response)
        return null
    }

}
