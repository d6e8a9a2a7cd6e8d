/*
 * Turns the shared ApplicationClass.headerRequest and an InstallmentRequestBody into an unexecuted
 * Retrofit Call: init injects the API, then each call maps null header fields to empty strings and
 * passes eleven values in fixed order before the body.
 */
package com.evterex.mewpay.netrepository

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.ApplicationClass.Companion.headerRequest
import com.evterex.mewpay.data.installment.InstallmentRequestBody
import com.evterex.mewpay.data.installment.InstallmentResponseBody
import com.evterex.mewpay.network.balancecharges.IBalanceChargesAPI

import javax.inject.Inject

import retrofit2.Call

class BalanceChargesRepository(application: Application) {
    @Inject
    lateinit var mBalanceCharges: IBalanceChargesAPI
     var application : Application
    /**
     * The cast throws ClassCastException unless the Application is an ApplicationClass; injection
     * here must come before any use of the lateinit mBalanceCharges.
     */
    init {
        this.application = application
        (this.application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * The caller must execute or enqueue the returned Call; nothing is sent here.
     */
    fun getInstallmentAPICall(request: InstallmentRequestBody): Call<InstallmentResponseBody> {
        var language = headerRequest.language ?: ""
        var deviceId = headerRequest.deviceId ?: ""
        var channel = headerRequest.channel ?: ""
        val userType = headerRequest.userType ?: ""
        val primaryId = headerRequest.primaryId ?: ""
        val flag = headerRequest.flag ?: ""
        val token = headerRequest.token ?: ""
        val accountType = headerRequest.accountType ?: ""
        val bpID = headerRequest.bpID ?: ""
        val sessionID = headerRequest.sessionID ?: ""
        val caID = headerRequest.caID ?: ""
        return mBalanceCharges.getInstallmentsAPI(language,deviceId,channel,userType,primaryId,flag,token,accountType,bpID,sessionID,caID,request)
    }
}
