/*
 * Declares Retrofit endpoints for app version, greetings and app resume. Paths are relative to the
 * Retrofit base URL, and each call sends its identity values as HTTP headers.
 */
package com.evterex.mewpay.network

import com.evterex.mewpay.data.appresume.AppResumeResponse
import com.evterex.mewpay.data.appversion.AppVersionRequest
import com.evterex.mewpay.data.appversion.AppVersionResponse
import com.evterex.mewpay.data.greetings.GreetingsApiResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit generates the implementation; each method returns a Call that runs only once it is
 * executed or enqueued.
 */
interface INetworkApi {

    /**
     * Guest endpoint: only language, deviceid and channel headers are sent, with the version
     * request as the JSON-converted body.
     */
    @POST("guest/app/version")
    fun appversionAPI(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Body requestBody: AppVersionRequest
    ): Call<AppVersionResponse>

    /**
     * Sends no body; the three guest headers are the only input.
     */
    @POST("guest/greetings")
    fun getMewGreetings(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String
    ): Call<GreetingsApiResponse>

    /**
     * Needs session headers but no caid and no body; accounttype is an Int here, which Retrofit
     * converts to its string form for the header.
     */
    @POST("user/appresume")
    fun appResumeAPi(@Header("language") language: String,
                        @Header("deviceid") deviceid: String,
                        @Header("channel") channel: String,
                        @Header("usertype") usertype:String,
                        @Header("primaryid") primaryid:String,
                        @Header("flag") flag:String,
                        @Header("accounttype") accounttype:Int,
                        @Header("token") token:String,
                        @Header("bpid") bpid:String,
                        @Header("sessionid") sessionid:String): Call<AppResumeResponse>

}
