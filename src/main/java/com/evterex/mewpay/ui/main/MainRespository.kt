/*
 * Builds authenticated network calls for the main screen: feedback submission, logout and
 * notification count. Construction asks the application's dependency graph to fill the two API
 * fields, so the Application passed in must be an ApplicationClass and the methods can only be
 * used once the constructor has returned. Each method reads the shared
 * ApplicationClass.headerRequest at call time. It turns each present header value into its string
 * form and each null one into an empty string, then passes them with the request body to the API.
 * The returned Retrofit Call has not run yet, so the caller must execute or enqueue it.
 */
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

class MainRespository(var application: Application) {


    /**
     * Set by the inject call in init and used for feedback and logout; reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mNetworkApi: IFeedbackAPi

    /**
     * Set by the same injection and used only for the notification count.
     */
    @Inject
    lateinit var mNotificationAPI: INotificationAPI

    /**
     * The cast throws ClassCastException for any other Application type; injection must run here
     * so the lateinit fields are ready before any method is called.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun submitOverAllFeedback(feedbackBody: FeedbackBody): Call<FeedbackOverallResponse> {

        // Header values come from one global object, so a change to headerRequest between calls,
        // such as a new token, affects every later request.
        val language = if (ApplicationClass.headerRequest.language != null) ApplicationClass.headerRequest.language
                .toString() else ""
        val deviceId = if (ApplicationClass.headerRequest.deviceId != null) ApplicationClass.headerRequest.deviceId
                .toString() else ""
        val channel = if (ApplicationClass.headerRequest.channel != null) ApplicationClass.headerRequest.channel
                .toString() else ""
        val userType = if (ApplicationClass.headerRequest.userType != null) ApplicationClass.headerRequest.userType
                .toString() else ""
        val primaryId = if (ApplicationClass.headerRequest.primaryId != null) ApplicationClass.headerRequest.primaryId
                .toString() else ""
        val flag = if (ApplicationClass.headerRequest.flag != null) ApplicationClass.headerRequest.flag
                .toString() else ""
        // In this method accountType is sent as an Int parsed from its string form, so "2" becomes
        // 2, and a non-numeric value makes toInt throw.
        val accountType = if (ApplicationClass.headerRequest.accountType != null) ApplicationClass.headerRequest.accountType
                .toString().toInt() else "".toInt()
        val token = if (ApplicationClass.headerRequest.token != null) ApplicationClass.headerRequest.token
                .toString() else ""
        val bpID = if (ApplicationClass.headerRequest.bpID != null) ApplicationClass.headerRequest.bpID
                .toString() else ""
        val sessionID = if (ApplicationClass.headerRequest.sessionID != null) ApplicationClass.headerRequest.sessionID
                .toString() else ""
        val caID = if (ApplicationClass.headerRequest.caID != null) ApplicationClass.headerRequest.caID
                .toString() else ""
        // Arguments are passed by position, so their order must match the API method's parameter
        // order, with the body last.
        return mNetworkApi.submitOverAllFeedback(language, deviceId, channel, userType, primaryId, flag, accountType, token, bpID, sessionID, caID, feedbackBody)
    }

    fun logoutUserAPI(logoutRequestBody: LogoutRequestBody): Call<LogoutResponse> {

        // Same header mapping as submitOverAllFeedback; only the API method and the body type
        // differ.
        val language = if (ApplicationClass.headerRequest.language != null) ApplicationClass.headerRequest.language
                .toString() else ""
        val deviceId = if (ApplicationClass.headerRequest.deviceId != null) ApplicationClass.headerRequest.deviceId
                .toString() else ""
        val channel = if (ApplicationClass.headerRequest.channel != null) ApplicationClass.headerRequest.channel
                .toString() else ""
        val userType = if (ApplicationClass.headerRequest.userType != null) ApplicationClass.headerRequest.userType
                .toString() else ""
        val primaryId = if (ApplicationClass.headerRequest.primaryId != null) ApplicationClass.headerRequest.primaryId
                .toString() else ""
        val flag = if (ApplicationClass.headerRequest.flag != null) ApplicationClass.headerRequest.flag
                .toString() else ""
        // As above, accountType is parsed to an Int before it is sent.
        val accountType = if (ApplicationClass.headerRequest.accountType != null) ApplicationClass.headerRequest.accountType
                .toString().toInt() else "".toInt()
        val token = if (ApplicationClass.headerRequest.token != null) ApplicationClass.headerRequest.token
                .toString() else ""
        val bpID = if (ApplicationClass.headerRequest.bpID != null) ApplicationClass.headerRequest.bpID
                .toString() else ""
        val sessionID = if (ApplicationClass.headerRequest.sessionID != null) ApplicationClass.headerRequest.sessionID
                .toString() else ""
        val caID = if (ApplicationClass.headerRequest.caID != null) ApplicationClass.headerRequest.caID
                .toString() else ""
        return mNetworkApi.logoutUserAPI(language, deviceId, channel, userType, primaryId, flag, accountType, token, bpID, sessionID, caID, logoutRequestBody)
    }

    /**
     * Unlike the two methods above, this one goes to the notification API and keeps accountType as
     * a String.
     */
    fun getNotificationCount(request: NotificationGetRequest): Call<NotificationCountResponse> {
        val language: String = if (ApplicationClass.headerRequest.language != null) ApplicationClass.headerRequest.language
            .toString() else ""

        val deviceId: String = if (ApplicationClass.headerRequest.deviceId != null) ApplicationClass.headerRequest.deviceId
            .toString() else ""

        val channel: String = if (ApplicationClass.headerRequest.channel != null) ApplicationClass.headerRequest.channel
            .toString() else ""

        val userType: String = if (ApplicationClass.headerRequest.userType != null) ApplicationClass.headerRequest.userType
            .toString() else ""

        val primaryId: String = if (ApplicationClass.headerRequest.primaryId != null) ApplicationClass.headerRequest.primaryId
            .toString() else ""

        val flag: String = if (ApplicationClass.headerRequest.flag != null) ApplicationClass.headerRequest.flag
            .toString() else ""

        val token: String = if (ApplicationClass.headerRequest.token != null) ApplicationClass.headerRequest.token
            .toString() else ""

        // No toInt here, so a null accountType becomes an empty string rather than a number.
        val accountType: String = if (ApplicationClass.headerRequest.accountType != null) ApplicationClass.headerRequest.accountType
            .toString() else ""

        val bpID: String = if (ApplicationClass.headerRequest.bpID != null) ApplicationClass.headerRequest.bpID
            .toString() else ""

        val sessionID: String = if (ApplicationClass.headerRequest.sessionID != null) ApplicationClass.headerRequest.sessionID
            .toString() else ""

        val caID: String = if (ApplicationClass.headerRequest.caID != null) ApplicationClass.headerRequest.caID
            .toString() else ""

        // token is passed before accountType here, the reverse of the other two calls, so keep
        // this order when editing.
        return mNotificationAPI.getNotificationCount(language, deviceId, channel, userType, primaryId, flag, token, accountType, bpID, sessionID, caID, request)
    }
}
