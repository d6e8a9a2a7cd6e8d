/*
 * Groups lookups against the general/ endpoints together with a search call. All five methods send
 * the same eleven headers. Four of them declare no @Body, and because they are still POSTs,
 * Retrofit sends an empty request body, so the headers are the only input the server gets for
 * those calls.
 */
package com.evterex.mewpay.network.general

import com.evterex.mewpay.data.faqs.FaqsResponse
import com.evterex.mewpay.data.search.SearchApiRequest
import com.evterex.mewpay.data.search.SearchApiResponse
import com.evterex.mewpay.data.socialmedia.SocialMediaResponse
import com.evterex.mewpay.data.support.SupportResponse
import com.evterex.mewpay.data.tips.TipsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/*
* Used for getting general data like
*   Tips,
* Social Media
* Faqs
* Support
* */

interface IGeneralAPi {

    /**
     * Tips come back as TipsResponse, and language together with the account headers is all the
     * server receives to choose them.
     */
    @POST("general/tips")
    fun getTips(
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
            @Header("caid") caID: String
    ):
            Call<TipsResponse>

    @POST("general/support/info")
    fun getSupportData(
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
            @Header("caid") caID: String
    ):
            Call<SupportResponse>

    /**
     * Every header parameter is a non-null Kotlin String, so callers cannot leave one out.
     * Retrofit omits a header only for a null value, and these types rule that out.
     */
    @POST("general/social/media")
    fun getSocialMediaLinks(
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
            @Header("caid") caID: String
    ): Call<SocialMediaResponse>

    /**
     * FaqsResponse follows the same Call contract as the other methods: execute() blocks the
     * calling thread, enqueue() delivers the result on a callback, and one Call instance can run
     * only once.
     */
    @POST("general/faqs")
    fun getFaqs(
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
            @Header("caid") caID: String
    ): Call<FaqsResponse>

    /**
     * This is the only method in the group with a body: the Retrofit converter serializes
     * SearchApiRequest, and the results are decoded into SearchApiResponse.
     */
    @POST("general/search")
    fun searchMew(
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
            @Body searchApiRequest: SearchApiRequest
    ): Call<SearchApiResponse>
}
