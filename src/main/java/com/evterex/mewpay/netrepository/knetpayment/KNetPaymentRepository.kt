/*
 * Builds Retrofit calls for the KNet payment API: one posts a caller-supplied string with a fixed
 * form content type, and two send order and document requests along with eleven identity and
 * session header values copied from the shared ApplicationClass.headerRequest. The API instance is
 * injected while the repository is constructed, so every method can use it at once. Each method
 * returns an unexecuted Call, and the caller decides whether to execute or enqueue it.
 */
package com.evterex.mewpay.netrepository.knetpayment

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.createorder.CreateOrderRequest
import com.evterex.mewpay.data.createorder.CreateOrderResponse
import com.evterex.mewpay.data.postdocument.PostDocumentRequest
import com.evterex.mewpay.data.postdocument.PostDocumentResponse
import com.evterex.mewpay.network.knetpayment.IKNetPayApi

import javax.inject.Inject

import retrofit2.Call

/**
 * Silences the compiler warnings that the null checks on headerRequest fields below can raise; it
 * has no effect at run time.
 */
@Suppress("SENSELESS_COMPARISON")
class KNetPaymentRepository(application: Application) {

    /**
     * Filled by the application component during init, never by callers; reading it before
     * injection would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var knetPayApi: IKNetPayApi

    /**
     * The cast throws ClassCastException unless the given Application is an ApplicationClass, and
     * injection runs before any method can be called.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * The body string is handed over exactly as given, and this method does no encoding of its
     * own, so the caller must supply it already in form-encoded shape.
     */
    fun getKNetPaymentUrl(body : String): Call<String> {

        return knetPayApi.getKNetPayUrl(formHeaderType = "application/x-www-form-urlencoded", requestBody = body)
    }

    fun getCreateOrder(request: CreateOrderRequest): Call<CreateOrderResponse> {

        // Each header value falls back to an empty string when its headerRequest field is null, so
        // all eleven values are always passed; for example a null token is sent as "".
        val language = if (ApplicationClass.headerRequest.language != null) ApplicationClass.headerRequest.language else ""
        val deviceid = if (ApplicationClass.headerRequest.deviceId != null) ApplicationClass.headerRequest.deviceId else ""
        val channel = if (ApplicationClass.headerRequest.channel != null) ApplicationClass.headerRequest.channel else ""
        val usertype = if (ApplicationClass.headerRequest.userType != null) ApplicationClass.headerRequest.userType else ""
        val primaryid = if (ApplicationClass.headerRequest.primaryId != null) ApplicationClass.headerRequest.primaryId else ""
        val flag = if (ApplicationClass.headerRequest.flag != null) ApplicationClass.headerRequest.flag else ""
        val token = if (ApplicationClass.headerRequest.token != null) ApplicationClass.headerRequest.token else ""
        val accounttype = if (ApplicationClass.headerRequest.accountType != null) ApplicationClass.headerRequest.accountType else ""
        val bpid = if (ApplicationClass.headerRequest.bpID != null) ApplicationClass.headerRequest.bpID else ""
        val sessionid = if (ApplicationClass.headerRequest.sessionID != null) ApplicationClass.headerRequest.sessionID else ""
        val caID = if (ApplicationClass.headerRequest.caID != null) ApplicationClass.headerRequest.caID else ""


        // Header values are read when this method runs, not when the returned Call executes, so
        // later changes to headerRequest do not reach a Call already built.
        return knetPayApi.createOrder(
            language = language!!,
            deviceid = deviceid!!,
            channel = channel!!,
            usertype = usertype!!,
            primaryID = primaryid!!,
            flag = flag!!,
            token = token!!,
            accountType = accounttype!!,
            bpID = bpid!!,
            sessionID = sessionid!!,
            caID = caID!!,
            request = request
        )
    }

    /**
     * Uses the same header snapshot as getCreateOrder; when a header is added or renamed, both
     * blocks and their named arguments must change together.
     */
    fun getPostDocument(request: PostDocumentRequest): Call<PostDocumentResponse> {

        val language = if (ApplicationClass.headerRequest.language != null) ApplicationClass.headerRequest.language else ""
        val deviceid = if (ApplicationClass.headerRequest.deviceId != null) ApplicationClass.headerRequest.deviceId else ""
        val channel = if (ApplicationClass.headerRequest.channel != null) ApplicationClass.headerRequest.channel else ""
        val usertype = if (ApplicationClass.headerRequest.userType != null) ApplicationClass.headerRequest.userType else ""
        val primaryid = if (ApplicationClass.headerRequest.primaryId != null) ApplicationClass.headerRequest.primaryId else ""
        val flag = if (ApplicationClass.headerRequest.flag != null) ApplicationClass.headerRequest.flag else ""
        val token = if (ApplicationClass.headerRequest.token != null) ApplicationClass.headerRequest.token else ""
        val accounttype = if (ApplicationClass.headerRequest.accountType != null) ApplicationClass.headerRequest.accountType else ""
        val bpid = if (ApplicationClass.headerRequest.bpID != null) ApplicationClass.headerRequest.bpID else ""
        val sessionid = if (ApplicationClass.headerRequest.sessionID != null) ApplicationClass.headerRequest.sessionID else ""
        val caID = if (ApplicationClass.headerRequest.caID != null) ApplicationClass.headerRequest.caID else ""


        // Named arguments bind each value to its header parameter, so the order of these lines
        // does not affect which header receives which value.
        return knetPayApi.sendPostDocument(
            language = language!!,
            deviceid = deviceid!!,
            channel = channel!!,
            usertype = usertype!!,
            primaryID = primaryid!!,
            flag = flag!!,
            token = token!!,
            accountType = accounttype!!,
            bpID = bpid!!,
            sessionID = sessionid!!,
            caID = caID!!,
            request = request
        )
    }

}
