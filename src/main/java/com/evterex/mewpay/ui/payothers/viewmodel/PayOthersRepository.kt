/*
 * Builds the network call that pays another account. The constructor injects the API interface
 * from the application's component. makePayOtherAccountAPIcall then reads the shared header fields
 * from ApplicationClass.headerRequest and passes them with the request body. It returns an
 * unexecuted Call that the caller enqueues.
 */
package com.evterex.mewpay.ui.payothers.viewmodel

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.payothers.PayOthersRequest
import com.evterex.mewpay.data.payothers.PayOthersResponse
import com.evterex.mewpay.network.balancecharges.IBalanceChargesAPI
import javax.inject.Inject
import retrofit2.Call

class PayOthersRepository(application: Application)
{
    @Inject
    lateinit var mConsumptionAPI : IBalanceChargesAPI

    /**
     * Injection must finish before makePayOtherAccountAPIcall runs, or reading the lateinit field
     * throws. The cast throws ClassCastException unless the application is an ApplicationClass.
     */
    init
    {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun makePayOtherAccountAPIcall(request : PayOthersRequest): Call<PayOthersResponse>
    {
        // Each null header field is passed as an empty string, so no header argument is null.
        val language = ApplicationClass.headerRequest.language ?: ""
        val deviceId = ApplicationClass.headerRequest.deviceId ?: ""
        val channel = ApplicationClass.headerRequest.channel ?: ""
        val userType = ApplicationClass.headerRequest.userType ?: ""
        val primaryId = ApplicationClass.headerRequest.primaryId ?: ""
        val flag = ApplicationClass.headerRequest.flag ?: ""
        val token = ApplicationClass.headerRequest.token ?: ""
        val accountType = ApplicationClass.headerRequest.accountType ?: ""
        val bpId = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId = ApplicationClass.headerRequest.sessionID ?: ""
        val caId = ApplicationClass.headerRequest.caID ?: ""

        // The arguments are positional and must stay in the order payOtherAccountsAPI declares its
        // parameters.
        return mConsumptionAPI.payOtherAccountsAPI(language,deviceId,channel,userType,primaryId,flag,token,accountType,bpId,sessionId,caId,request)
    }
}
