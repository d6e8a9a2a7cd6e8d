/*
 * Declares a Retrofit POST that sends a voucher recharge body with session and account headers and
 * yields the response body as a String.
 */
package com.evterex.mewpay.network.voucher

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface VoucherApi {

    /**
     * All eleven header values are sent as passed; the returned Call sends nothing until the
     * caller executes or enqueues it.
     */
    @POST("balanceandcharges/voucher/recharge")
    fun createOrder(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryid: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accounttype: String,
        @Header("bpid") bpid: String,
        @Header("sessionid") sessionid: String,
        @Header("caid") caID: String,
        @Body request: VoucherApiRequest
    ): Call<String>
}
