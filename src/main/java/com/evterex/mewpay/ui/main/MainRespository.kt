package com.evterex.mewpay.ui.main

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.feedback.FeedbackBody
import com.evterex.mewpay.data.feedback.FeedbackOverallResponse
import com.evterex.mewpay.data.logout.LogoutRequestBody
import com.evterex.mewpay.data.logout.LogoutResponse
import com.evterex.mewpay.data.notification.count.NotificationCountResponse
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.network.feedback.IFeedbackAPi
import com.evterex.mewpay.network.notification.INotificationAPI
import javax.inject.Inject
import retrofit2.Call

/**
 * Repository that builds the shared request headers and hands back Retrofit calls without
 * executing them; the caller decides whether to enqueue or execute.
 */
class MainRespository(var application: Application) {


    @Inject
    lateinit var mNetworkApi: IFeedbackAPi

    @Inject
    lateinit var mNotificationAPI: INotificationAPI

    /**
     * Field injection runs here, so both APIs are set before any method can be called; the
     * Application passed in must be an ApplicationClass or the cast throws.
     */
    init {
        (application as ApplicationClass).getApplicationComponent().inject(this)
    }

    fun submitOverAllFeedback(feedbackBody: FeedbackBody): Call<FeedbackOverallResponse> {

        // Each header is read from the current shared header request at call time, so the values
        // sent match whatever is set globally at that moment. A null field is sent as an empty
        // string.
        val language = if (ApplicationClass.getHeaderRequest().language != null) ApplicationClass.getHeaderRequest().language
                .toString() else ""
        val deviceId = if (ApplicationClass.getHeaderRequest().deviceId != null) ApplicationClass.getHeaderRequest().deviceId
                .toString() else ""
        val channel = if (ApplicationClass.getHeaderRequest().channel != null) ApplicationClass.getHeaderRequest().channel
                .toString() else ""
        val userType = if (ApplicationClass.getHeaderRequest().userType != null) ApplicationClass.getHeaderRequest().userType
                .toString() else ""
        val primaryId = if (ApplicationClass.getHeaderRequest().primaryId != null) ApplicationClass.getHeaderRequest().primaryId
                .toString() else ""
        val flag = if (ApplicationClass.getHeaderRequest().flag != null) ApplicationClass.getHeaderRequest().flag
                .toString() else ""
        // The feedback API takes the account type as an Int, so the stored value is turned to text
        // and parsed. For example, a stored 2 becomes "2" and then 2.
        val accountType = if (ApplicationClass.getHeaderRequest().accountType != null) ApplicationClass.getHeaderRequest().accountType
                .toString().toInt() else "".toInt()
        val token = if (ApplicationClass.getHeaderRequest().token != null) ApplicationClass.getHeaderRequest().token
                .toString() else ""
        val bpID = if (ApplicationClass.getHeaderRequest().bpID != null) ApplicationClass.getHeaderRequest().bpID
                .toString() else ""
        val sessionID = if (ApplicationClass.getHeaderRequest().sessionID != null) ApplicationClass.getHeaderRequest().sessionID
                .toString() else ""
        val caID = if (ApplicationClass.getHeaderRequest().caID != null) ApplicationClass.getHeaderRequest().caID
                .toString() else ""
        // The header arguments are passed in the order the API method declares them, with
        // accountType before token.
        return mNetworkApi.submitOverAllFeedback(language, deviceId, channel, userType, primaryId, flag, accountType, token, bpID, sessionID, caID, feedbackBody)
    }

    fun logoutUserAPI(logoutRequestBody: LogoutRequestBody): Call<LogoutResponse> {

        // These are the same header reads as in feedback submission, taken again so that a logout
        // uses the latest session values.
        val language = if (ApplicationClass.getHeaderRequest().language != null) ApplicationClass.getHeaderRequest().language
                .toString() else ""
        val deviceId = if (ApplicationClass.getHeaderRequest().deviceId != null) ApplicationClass.getHeaderRequest().deviceId
                .toString() else ""
        val channel = if (ApplicationClass.getHeaderRequest().channel != null) ApplicationClass.getHeaderRequest().channel
                .toString() else ""
        val userType = if (ApplicationClass.getHeaderRequest().userType != null) ApplicationClass.getHeaderRequest().userType
                .toString() else ""
        val primaryId = if (ApplicationClass.getHeaderRequest().primaryId != null) ApplicationClass.getHeaderRequest().primaryId
                .toString() else ""
        val flag = if (ApplicationClass.getHeaderRequest().flag != null) ApplicationClass.getHeaderRequest().flag
                .toString() else ""
        val accountType = if (ApplicationClass.getHeaderRequest().accountType != null) ApplicationClass.getHeaderRequest().accountType
                .toString().toInt() else "".toInt()
        val token = if (ApplicationClass.getHeaderRequest().token != null) ApplicationClass.getHeaderRequest().token
                .toString() else ""
        val bpID = if (ApplicationClass.getHeaderRequest().bpID != null) ApplicationClass.getHeaderRequest().bpID
                .toString() else ""
        val sessionID = if (ApplicationClass.getHeaderRequest().sessionID != null) ApplicationClass.getHeaderRequest().sessionID
                .toString() else ""
        val caID = if (ApplicationClass.getHeaderRequest().caID != null) ApplicationClass.getHeaderRequest().caID
                .toString() else ""
        // Logout goes through the feedback API interface, not the notification one.
        return mNetworkApi.logoutUserAPI(language, deviceId, channel, userType, primaryId, flag, accountType, token, bpID, sessionID, caID, logoutRequestBody)
    }

    /**
     * The notification API takes every header as a String, including the account type.
     */
    fun getNotificationCount(request: NotificationGetRequest): Call<NotificationCountResponse> {
        val language: String = if (ApplicationClass.getHeaderRequest().language != null) ApplicationClass.getHeaderRequest().language
            .toString() else ""

        val deviceId: String = if (ApplicationClass.getHeaderRequest().deviceId != null) ApplicationClass.getHeaderRequest().deviceId
            .toString() else ""

        val channel: String = if (ApplicationClass.getHeaderRequest().channel != null) ApplicationClass.getHeaderRequest().channel
            .toString() else ""

        val userType: String = if (ApplicationClass.getHeaderRequest().userType != null) ApplicationClass.getHeaderRequest().userType
            .toString() else ""

        val primaryId: String = if (ApplicationClass.getHeaderRequest().primaryId != null) ApplicationClass.getHeaderRequest().primaryId
            .toString() else ""

        val flag: String = if (ApplicationClass.getHeaderRequest().flag != null) ApplicationClass.getHeaderRequest().flag
            .toString() else ""

        val token: String = if (ApplicationClass.getHeaderRequest().token != null) ApplicationClass.getHeaderRequest().token
            .toString() else ""

        // The account type is kept as text here, with no Int parsing, unlike the other two calls.
        val accountType: String = if (ApplicationClass.getHeaderRequest().accountType != null) ApplicationClass.getHeaderRequest().accountType
            .toString() else ""

        val bpID: String = if (ApplicationClass.getHeaderRequest().bpID != null) ApplicationClass.getHeaderRequest().bpID
            .toString() else ""

        val sessionID: String = if (ApplicationClass.getHeaderRequest().sessionID != null) ApplicationClass.getHeaderRequest().sessionID
            .toString() else ""

        val caID: String = if (ApplicationClass.getHeaderRequest().caID != null) ApplicationClass.getHeaderRequest().caID
            .toString() else ""

        // The order differs from the other two calls: token comes before accountType, as the
        // notification API declares them.
        return mNotificationAPI.getNotificationCount(language, deviceId, channel, userType, primaryId, flag, token, accountType, bpID, sessionID, caID, request)
    }
}
