/*
 * Builds the Retrofit calls for receipt download and email, filling every header argument from the
 * global ApplicationClass.headerRequest. The constructor injects IDownloadApi from the application
 * component, and it does this before either method can be called. The returned calls are not
 * started here; RechargeRecieptViewModel enqueues them.
 */
package com.evterex.mewpay.ui.rechargehistory.viewmodel

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.network.downloadandemail.IDownloadApi

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * The Application passed in must be an ApplicationClass, or the cast in init throws
 * ClassCastException.
 */
class RecieptRepository(application: Application) {
    // field injection
    @Inject
    lateinit var iDownloadApi : IDownloadApi

    //injecting network call
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }
    /**
     * getDownloadAndEmail api calling
     * */
    fun getDownloadAndEmail(request: DownloadAndEmailRequest): Call<ResponseBody> {

        // Missing header values are sent as empty strings, except accountType. A null accountType
        // becomes "", and toInt() then throws NumberFormatException, so accountType must hold an
        // integer string before this call.
        return iDownloadApi.getDownloadAndEmailFile(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            (ApplicationClass.headerRequest.accountType ?: "").toInt(),
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            request
        )
    }

    /**
     * getEmail api calling
     * */
    fun getEmail(request: DownloadAndEmailRequest): Call<ResponseBody> {

        // Passes the same eleven header arguments in the same order as getDownloadAndEmail and
        // differs only in the endpoint method called.
        return iDownloadApi.getEmailFile(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            (ApplicationClass.headerRequest.accountType ?: "").toInt(),
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            request
        )
    }

}
