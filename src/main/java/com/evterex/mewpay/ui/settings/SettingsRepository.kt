/*
 * Builds Retrofit Calls to INotificationAPI that fetch notification settings, update notification
 * status and update the session language. Each method reads the shared header fields from
 * ApplicationClass.headerRequest at the moment it is called and turns null fields into empty
 * strings before passing them as named arguments. The returned Calls are not run here, so the
 * caller must execute or enqueue them. notificationAPI is supplied by the application's Dagger
 * component when the object is constructed.
 */
package com.evterex.mewpay.ui.settings

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.notification.NotificationPushResponse
import com.evterex.mewpay.data.notification.settings.NotificationSettingsRequest
import com.evterex.mewpay.data.notification.settings.NotificationSettingsResponse
import com.evterex.mewpay.network.notification.INotificationAPI
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call

class SettingsRepository(application: Application) {

    /**
     * This is set by the injection in the init block. Reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notificationAPI: INotificationAPI

    /**
     * The cast throws ClassCastException if the Application passed in is not an ApplicationClass,
     * so the object can only be built with that application.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Sends the given request body together with the same eleven header values the other two
     * methods use, and returns the Call without running it.
     */
    fun updateNotificationToken(notificationUpdateRequest: NotificationSettingsRequest): Call<NotificationPushResponse> {
        // Header values are read again on every call, so a token or session change stored in
        // headerRequest is used by the next request built.
        val language = ApplicationClass.headerRequest.language ?: ""
        val deviceId = ApplicationClass.headerRequest.deviceId ?: ""
        val channel = ApplicationClass.headerRequest.channel ?: ""
        val userType = ApplicationClass.headerRequest.userType ?: ""
        val primaryID = ApplicationClass.headerRequest.primaryId ?: ""
        val flag = ApplicationClass.headerRequest.flag ?: ""
        val token = ApplicationClass.headerRequest.token ?: ""
        val accountType = ApplicationClass.headerRequest.accountType ?: ""
        val bpID = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID = ApplicationClass.headerRequest.sessionID ?: ""
        val caID = ApplicationClass.headerRequest.caID ?: ""

        return notificationAPI.updateNotificationStatus(
            language = language,
            deviceid = deviceId,
            channel = channel,
            usertype = userType,
            primaryID = primaryID,
            flag = flag,
            token = token,
            accountType = accountType,
            bpID = bpID,
            sessionID = sessionID,
            caID = caID,
            request = notificationUpdateRequest
        )
    }

    /**
     * Uses the same header set as updateNotificationToken but sends no request body.
     */
    fun getNotificationSettings(): Call<NotificationSettingsResponse> {
        val language = ApplicationClass.headerRequest.language ?: ""
        val deviceId = ApplicationClass.headerRequest.deviceId ?: ""
        val channel = ApplicationClass.headerRequest.channel ?: ""
        val userType = ApplicationClass.headerRequest.userType ?: ""
        val primaryID = ApplicationClass.headerRequest.primaryId ?: ""
        val flag = ApplicationClass.headerRequest.flag ?: ""
        val token = ApplicationClass.headerRequest.token ?: ""
        val accountType = ApplicationClass.headerRequest.accountType ?: ""
        val bpID = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID = ApplicationClass.headerRequest.sessionID ?: ""
        val caID = ApplicationClass.headerRequest.caID ?: ""

        return notificationAPI.getNotificationSettings(
            language = language,
            deviceid = deviceId,
            channel = channel,
            usertype = userType,
            primaryID = primaryID,
            flag = flag,
            token = token,
            accountType = accountType,
            bpID = bpID,
            sessionID = sessionID,
            caID = caID
        )
    }

    /**
     * Unlike the other two methods, this one passes accountType to the API as an Int instead of a
     * String.
     */
    fun  updateSessionLang(): Call<ResponseBody> {
        val language = ApplicationClass.headerRequest.language ?: ""
        val deviceId = ApplicationClass.headerRequest.deviceId ?: ""
        val channel = ApplicationClass.headerRequest.channel ?: ""
        val userType = ApplicationClass.headerRequest.userType ?: ""
        val primaryID = ApplicationClass.headerRequest.primaryId ?: ""
        val flag = ApplicationClass.headerRequest.flag ?: ""
        val accountType = ApplicationClass.headerRequest.accountType ?: ""
        // toInt throws NumberFormatException when the value is not a plain integer. For example,
        // "2" becomes 2, but a null accountType becomes an empty string and throws before any Call
        // is built.
        val finalAccountType = accountType.toInt()
        val token = ApplicationClass.headerRequest.token ?: ""
        var bpID = ApplicationClass.headerRequest.bpID ?: ""
        var sessionID = ApplicationClass.headerRequest.sessionID ?: ""
        var caID = ApplicationClass.headerRequest.caID ?: ""

        return notificationAPI.updateSessionLang(
            language = language,
            deviceid = deviceId,
            channel = channel,
            usertype = userType,
            primaryID = primaryID,
            flag = flag,
            accountType = finalAccountType,
            token = token,
            bpID = bpID,
            sessionID = sessionID,
            caID = caID
        )
    }
}
