/*
 * Declares the Retrofit endpoint that POSTs a RecentConsumptionRequest as the body to
 * consumption/recent/graph, sending each session and account value as its own named header. The
 * method only builds a Call; nothing is sent until the caller enqueues or executes it.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph

import com.evterex.mewpay.data.recentconsumption.RecentConsumptionRequest
import com.evterex.mewpay.data.recentconsumption.RecentConsumptionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IRecentConsumptionAPI {
    /**
     * Every header is a required argument, and the caID parameter goes out under the lowercase
     * header name caid.
     */
    @POST("consumption/recent/graph")
    fun getRecentConsumption(
            @Header("language")  language: String,
            @Header("deviceid")  deviceid: String,
            @Header("channel")  channel: String,
            @Header("usertype")  usertype: String,
            @Header("primaryid")  primaryid: String,
            @Header("flag")  flag: String,
            @Header("token")  token: String,
            @Header("accounttype")  accounttype: String,
            @Header("bpid")  bpid: String,
            @Header("sessionid")  sessionid: String,
            @Header("caid")  caID: String,
            @Body recentConsumptionRequest: RecentConsumptionRequest): Call<RecentConsumptionResponse>

}
