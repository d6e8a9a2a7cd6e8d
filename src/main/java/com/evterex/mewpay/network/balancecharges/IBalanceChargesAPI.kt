/*
 * Declares Retrofit endpoints for balance-and-charges requests about other accounts and
 * installments. Both methods send the same eleven identity and session headers, caid included,
 * plus a converted request body, and return a Call that runs only once it is executed or enqueued.
 */
package com.evterex.mewpay.network.balancecharges

import com.evterex.mewpay.data.installment.InstallmentRequestBody
import com.evterex.mewpay.data.installment.InstallmentResponseBody
import com.evterex.mewpay.data.payothers.PayOthersRequest
import com.evterex.mewpay.data.payothers.PayOthersResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every header parameter is a non-null String, so callers must pass a value, such as an empty
 * string, for each one.
 */
interface IBalanceChargesAPI {


    /**
     * Posts PayOthersRequest as the body; accounttype is sent as a String here, not as an Int.
     */
    @POST("balanceandcharges/get/otheraccount/details")
    fun payOtherAccountsAPI(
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
        @Body requestBody: PayOthersRequest
    ): Call<PayOthersResponse>


    /**
     * Same header set as payOtherAccountsAPI; only the path and the body and response types
     * differ, so a header added to one method has to be added to the other as well.
     */
    @POST("balanceandcharges/installments/get")
    fun getInstallmentsAPI(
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
        @Body requestBody: InstallmentRequestBody
    ): Call<InstallmentResponseBody>

}
