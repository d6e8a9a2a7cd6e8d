/*
 * Saves a consumption dashboard response through ApiHeaderDao on an AsyncTask background thread,
 * first tagging it with a CA ID and the current MewConstants.dashBoardType.
 */
package com.evterex.mewpay.roomdb.asyncUtil

import android.os.AsyncTask
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao
import com.evterex.mewpay.utils.MewConstants

class InsertConsumptionDashboardResponse(private val mAsyncTaskDao: ApiHeaderDao) :
    AsyncTask<Any, Void?, Void?>() {

    /**
     * params must hold the response and then a String CA ID; a wrong type or a missing entry
     * throws here.
     */
    override fun doInBackground(vararg params: Any): Void? {
        val response = params[0] as ConsumptionDashboardResposne
        response.caID = params[1] as String
        response.accountType = MewConstants.dashBoardType
        mAsyncTaskDao.insertConsumptionDashboardResponse(response)
        return null
    }

}
