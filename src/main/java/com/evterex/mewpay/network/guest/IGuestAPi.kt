/*
 * Exposes a single call that fetches the about-app content as AboutResponse.
 */
package com.evterex.mewpay.network.guest

import com.evterex.mewpay.data.about.AboutResponse
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

interface IGuestAPi {

    /**
     * This call sends only eight headers and needs no values for bpID, sessionid or caid.
     */
    @POST("guest/about/app")
    fun getAboutApp(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String
    ): Call<AboutResponse>
}
