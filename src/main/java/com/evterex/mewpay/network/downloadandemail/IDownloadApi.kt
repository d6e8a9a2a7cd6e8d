/*
 * Declares a Retrofit service whose two methods both POST a DownloadAndEmailRequest to
 * downloademailreceipt/generate with the same eleven headers and hand back the raw ResponseBody
 * without any converter parsing it. They differ only in @Streaming. The streaming variant returns
 * once the headers arrive, and the caller then reads the bytes straight from the connection. The
 * other variant lets Retrofit load the whole body into memory first. Each returned Call runs once,
 * through execute() or enqueue(), and must be cloned to retry.
 */
package com.evterex.mewpay.network.downloadandemail

import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming

/**
 * accounttype is declared as an Int, and Retrofit sends it as its decimal text, so 2 goes out as
 * the header value "2".
 */
interface IDownloadApi {

    /**
     * Download and Email API
     * */

    @Streaming
    @POST("downloademailreceipt/generate")
    fun getDownloadAndEmailFile(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: DownloadAndEmailRequest
    ): Call<ResponseBody>

    /**
     * Download and Email API
     * */

    @POST("downloademailreceipt/generate")
    fun getEmailFile(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: DownloadAndEmailRequest
    ): Call<ResponseBody>
}
