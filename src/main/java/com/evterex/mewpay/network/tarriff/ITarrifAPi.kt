/*
 * Declares the Retrofit tariff calls: one that lists tariffs and two that post to the same
 * calculate path with different request types. All three take the same eleven headers with
 * accountType as an Int, and each returns an unexecuted Call.
 */
package com.evterex.mewpay.network.tarriff

import com.evterex.mewpay.data.calculatetarriff.CalculateTariffResponse
import com.evterex.mewpay.data.calculatetarriff.CalculateTarrifRequest
import com.evterex.mewpay.data.gettarrif.GetTarrifRequest
import com.evterex.mewpay.data.gettarrif.GetTarriffResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ITarrifAPi {


    @POST("tariff/getTariffs")
    fun getTarriff(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("accounttype") accountType: Int,
        @Header("token") token: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String
    ): Call<GetTarriffResponse>

    /**
     * The CalculateTarrifRequest body is converted by the Retrofit instance, and the result comes
     * back as a CalculateTariffResponse.
     */
    @POST("tariff/calculate")
    fun calculateTarriff(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("accounttype") accountType: Int,
        @Header("token") token: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body calculateTarrifRequest: CalculateTarrifRequest
    ): Call<CalculateTariffResponse>

    /**
     * Posts to the same tariff/calculate path as calculateTarriff and decodes the same
     * CalculateTariffResponse type, but sends a GetTarrifRequest body instead. The server
     * therefore has to accept both body shapes on one endpoint.
     */
    @POST("tariff/calculate")
    fun getTarirSlab(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("accounttype") accountType: Int,
        @Header("token") token: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body calculateTarrifRequest: GetTarrifRequest
    ): Call<CalculateTariffResponse>
}
