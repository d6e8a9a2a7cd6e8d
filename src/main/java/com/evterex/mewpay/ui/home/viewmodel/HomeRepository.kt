/*
 * Builds Retrofit calls for the home screen's data: dashboard accounts, meter readings, title
 * switch, push-token registration, profile fetch and update, graph and consumption. Every method
 * reads the shared static ApplicationClass.headerRequest when it is called, replaces each null
 * header field with an empty string, and passes those values with the request body to one of two
 * injected API interfaces. Each method returns the Call without running it, so the caller decides
 * when to execute or enqueue it. The constructor must finish injection before any method is used,
 * because both API fields are filled only there.
 */
package com.evterex.mewpay.ui.home.viewmodel

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphRequest
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphResponse
import com.evterex.mewpay.data.dashboard.graph.TitleSwitchRequest
import com.evterex.mewpay.data.dashboard.titleswitch.GetTitleSwitchResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingsRequest
import com.evterex.mewpay.data.notification.NotificationPushRequest
import com.evterex.mewpay.data.notification.NotificationPushResponse
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.network.dashboard.IDashboardAPI
import com.evterex.mewpay.network.notification.INotificationAPI
import com.evterex.mewpay.ui.login.LoginLevel

import javax.inject.Inject

import retrofit2.Call

/**
 * Holds no header state of its own, so a method called again after headerRequest changes sends the
 * new values. Requires an Application that is an ApplicationClass.
 */
class HomeRepository(application: Application) {

    /**
     * Filled by the component in init. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dashboardAPI: IDashboardAPI

    /**
     * Serves the push-token and profile-fetch calls, while profile update goes through
     * dashboardAPI.
     */
    @Inject
    lateinit var notificationAPI: INotificationAPI

    /**
     * The cast throws ClassCastException for any other Application subclass. Running injection
     * here means both lateinit fields are ready once construction returns.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * method call to get dashboard api
     * */
    fun getDashboardData(
        dashboardRequestBody: DashboardAccountsRequest
    ): Call<DashboardAccountsResponse> {
        // Arguments are positional and must match the interface method's parameter order. Here
        // accountType is passed as a string after token, so a null header field is sent as ""
        // rather than left out.
        return dashboardAPI.getDashBoardData(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.accountType ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            dashboardRequestBody
        )
    }

    /**
     * method call to get Reading details
     * */
    fun getMeterReadingDetails(
        meterReadingRequestBody: GetMeterReadingsRequest
    ): Call<GetMeterReadingResponse> {

        // Unlike the string-typed calls, this endpoint takes accountType as an Int. A value such
        // as "2" becomes 2, but a null field maps to "" and toInt() then throws
        // NumberFormatException before any Call is built.
        val accountType = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        // In this signature the integer accountType sits before token, the reverse of
        // getDashboardData, so the two orders must not be swapped when editing either call.
        return dashboardAPI.getMeterReadingDetails(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            accountType,
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            meterReadingRequestBody
        )
    }


    /**
     * method call to get title switch details
     * */
    fun getTitleSwitchData(
        mTitleSwitchRequest: TitleSwitchRequest
    ): Call<GetTitleSwitchResponse> {
        // Uses the same header order as getDashboardData, with accountType as a string after
        // token.
        return dashboardAPI.getTitleSwitchApi(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.accountType ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            mTitleSwitchRequest
        )
    }

    /**
     * call the api to send the push notification token
     * */
    fun sendNotificationToken(
        notificationPushRequest: NotificationPushRequest
    ): Call<NotificationPushResponse> {
        // The account-type header comes from LoginLevel.accountType through toString() rather than
        // from headerRequest. This call therefore reflects LoginLevel's value even when
        // headerRequest.accountType holds something else.
        return notificationAPI.sendNotificationToken(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            ApplicationClass.headerRequest.token ?: "",
            LoginLevel.accountType.toString(),
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            notificationPushRequest
        )
    }


    /**
     * method call to get user profile details
     * */
    fun getUserProfileDetails(
        requestBody: GetProfileRequest
    ): Call<ProfileUserResponse> {

        // Same integer conversion and NumberFormatException precondition as in
        // getMeterReadingDetails. It is evaluated before the API method is invoked.
        val accountType = (ApplicationClass.headerRequest.accountType ?: "").toInt()

        // Goes through notificationAPI even though the data is profile details. Its parameter
        // order puts the integer accountType before token.
        return notificationAPI.getUserProfile(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            accountType,
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            requestBody
        )
    }

    /**
     * method call to get Dashboard graph details
     * */
    fun getDashboardGraphData(request: DashboardGraphRequest): Call<DashboardGraphResponse> {
        // Passes accountType as a string after token, matching getDashboardData and
        // getTitleSwitchData.
        return dashboardAPI.getDashboardGraphApi(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.accountType ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            request
        )
    }

    /**
     * method call to get Dashboard consumption details
     * */
    fun getDashboardConsumptionData(request: ConsumptionDashboardRequest): Call<ConsumptionDashboardResposne> {
        // Passes accountType as a string after token. Null fields are sent as empty strings, as in
        // the other string-typed calls.
        return dashboardAPI.getDashboardConsumptionApi(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.accountType ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            request
        )
    }

    /**
     * method call to update profile details
     * */
    fun updateUserProfile(
        profileUpdateRequest: ProfileUpdateRequest
    ): Call<ProfileUpdateResponse> {

        // A third place where accountType must parse as an Int. Any change to how that header is
        // stored affects getMeterReadingDetails, getUserProfileDetails and this method together.
        val accountType = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        // Profile update is routed through dashboardAPI, while profile fetch uses notificationAPI.
        // The integer accountType again precedes token.
        return dashboardAPI.updateUserProfile(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            accountType,
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            profileUpdateRequest
        )
    }

}
