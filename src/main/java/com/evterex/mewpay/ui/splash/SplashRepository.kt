/*
 * Builds the Retrofit Calls for the greetings, app resume and app version endpoints on an injected
 * INetworkApi. Each method reads header values from the shared ApplicationClass.headerRequest at
 * call time and replaces any null with an empty string. The Call is returned unexecuted, so the
 * caller enqueues it. Injection runs in init, so mNetworkApi is set before any method can be used.
 */
package com.evterex.mewpay.ui.splash

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.appresume.AppResumeResponse
import com.evterex.mewpay.data.appversion.AppVersionRequest
import com.evterex.mewpay.data.appversion.AppVersionResponse
import com.evterex.mewpay.data.greetings.GreetingsApiResponse
import com.evterex.mewpay.network.INetworkApi
import javax.inject.Inject
import retrofit2.Call

class SplashRepository (var application: Application){

    /**
     * Set by the application component in init. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mNetworkApi : INetworkApi

    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun loadGreetingsfromServer(): Call<GreetingsApiResponse> {
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        return mNetworkApi.getMewGreetings(language, deviceId, channel)
    }

    fun appResumeApiCall() : Call<AppResumeResponse>{
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""

        // Unlike the string headers, accountType is sent as an Int, so headerRequest.accountType
        // must hold integer text such as "2". toInt throws NumberFormatException for anything
        // else, including the empty string used when the value is null.
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()

        val token: String = ApplicationClass.headerRequest.token ?: ""
        val bpId: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID: String = ApplicationClass.headerRequest.sessionID ?: ""

        return mNetworkApi.appResumeAPi(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            accountType,
            token,
            bpId,
            sessionID
        )

    }

    fun appVersionAPI(requestBody : AppVersionRequest): Call<AppVersionResponse> {
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        return mNetworkApi.appversionAPI(language,deviceId,channel,requestBody)
    }

}
