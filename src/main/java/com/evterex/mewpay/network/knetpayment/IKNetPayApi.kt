/*
 * Declares the Retrofit endpoints for starting a payment and for the balance-and-charges document
 * and order calls. Each method only builds a Call, and nothing is sent until the caller executes
 * or enqueues it. The two balance-and-charges methods take the same eleven session and account
 * headers in the same order. The payment-init call takes just a Content-Type header and a raw
 * String body.
 */
package com.evterex.mewpay.network.knetpayment

import com.evterex.mewpay.data.createorder.CreateOrderRequest
import com.evterex.mewpay.data.createorder.CreateOrderResponse
import com.evterex.mewpay.data.postdocument.PostDocumentRequest
import com.evterex.mewpay.data.postdocument.PostDocumentResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IKNetPayApi {

    /**
     * Both the body and the reply are plain Strings, so the Retrofit instance needs a converter
     * that handles String. The caller must also encode the body itself to match the Content-Type
     * value it passes in.
     */
    @POST("CGW302/servlet/PaymentInitHTTPServlet")
    fun getKNetPayUrl(
        @Header("Content-Type") formHeaderType: String,
        @Body requestBody: String
    ): Call<String>

    @POST("balanceandcharges/post/document")
    fun sendPostDocument(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accountType: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body request: PostDocumentRequest
    ): Call<PostDocumentResponse>

    /**
     * Uses exactly the header set and order of sendPostDocument; only the path and the request and
     * response types differ, so a header change belongs in both methods.
     */
    @POST("balanceandcharges/create/order")
    fun createOrder(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accountType: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body request: CreateOrderRequest
    ): Call<CreateOrderResponse>


}
