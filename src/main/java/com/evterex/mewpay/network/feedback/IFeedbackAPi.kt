/*
 * Describes four authenticated POST calls: logging the user out, fetching feature feedback,
 * submitting feedback on a feature, and submitting feedback on the app as a whole. Every method
 * takes the same eleven headers in the same order, so callers fill them from one set of session
 * values and only the body and response types differ. Retrofit turns each body object into the
 * payload with the converter its instance is built with, and it decodes the reply into the
 * declared response class. Each method returns a Call that does nothing until it is executed or
 * enqueued.
 */
package com.evterex.mewpay.network.feedback

import com.evterex.mewpay.data.featurefeedback.FeatureFeedbackResponse
import com.evterex.mewpay.data.featurefeedback.submit.FeatureFeedbackSubmitResponse
import com.evterex.mewpay.data.featurefeedback.submit.SubmitFeedback
import com.evterex.mewpay.data.feedback.FeedbackBody
import com.evterex.mewpay.data.feedback.FeedbackOverallResponse
import com.evterex.mewpay.data.logout.LogoutRequestBody
import com.evterex.mewpay.data.logout.LogoutResponse
import com.evterex.mewpay.data.user.login.LoginRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The feedback/get call reuses LoginRequestBody as its payload type instead of a separate request
 * class, so any change to that login body also changes what this endpoint receives.
 */
interface IFeedbackAPi {
    /**
     * The header carrying bpID is spelled bpid here and bpID in the other methods. HTTP header
     * names are case-insensitive, so a conforming server reads both the same way. The reply is
     * decoded into LogoutResponse.
     */
    @POST("user/logout")
    fun logoutUserAPI(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpid") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body request: LogoutRequestBody
    ): Call<LogoutResponse>

    /**
     * Feature Feedback APi
     * */

    @POST("feedback/get")
    fun getFeatureFeedback(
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
            @Body featureFeedbackRequest: LoginRequestBody
    ): Call<FeatureFeedbackResponse>

    /**
     * Submit Feature Feedback Api
     * */

    @POST("feedback/feature")
    fun submitFeatureFeedback(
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
            @Body featureFeedbackRequest: SubmitFeedback
    ): Call<FeatureFeedbackSubmitResponse>

    /**
     * Overall Feedback API
     * */

    @POST("feedback/app")
    fun submitOverAllFeedback(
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
            @Body feedbackBody: FeedbackBody
    ): Call<FeedbackOverallResponse>
}
