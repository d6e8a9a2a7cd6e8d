/*
 * Builds Retrofit calls that fetch the notification list and the notification count. Both take the
 * same NotificationGetRequest and send eleven identity and session header values read from the
 * shared ApplicationClass.headerRequest at the moment the method is called. The API instance is
 * injected while the repository is constructed, and each method returns an unexecuted Call that
 * the caller must execute or enqueue.
 */
package com.evterex.mewpay.netrepository.notification

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.notification.count.NotificationCountResponse
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.data.notification.getall.NotificationListResponse
import com.evterex.mewpay.network.notification.INotificationAPI

import javax.inject.Inject

import retrofit2.Call

/**
 * Silences the compiler warnings that the null checks on headerRequest fields below can raise; it
 * has no effect at run time.
 */
@Suppress("SENSELESS_COMPARISON")
class NotificationRespository(application: Application) {

    /**
     * Set by the application component in init, so it is ready before either method runs.
     */
    @Inject
    lateinit var notificationAPI: INotificationAPI

    /**
     * Throws ClassCastException if the Application passed in is not an ApplicationClass, before
     * any call can be built.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * The returned Call carries a NotificationListResponse; nothing is sent until the caller
     * executes or enqueues it.
     */
    fun getAllNotifications(request: NotificationGetRequest): Call<NotificationListResponse> {

        // A null headerRequest field becomes an empty string, so every one of the eleven header
        // values is passed; for example a null caID is sent as "".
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


        // Values are passed by name, so the order here need not follow the interface's parameter
        // order.
        return notificationAPI.getAllNotifications(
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
     * Takes the same request type as getAllNotifications but returns a count response; the header
     * block is duplicated, so both copies must change together.
     */
    fun getNotificationCount(request: NotificationGetRequest): Call<NotificationCountResponse> {

        // Header values are copied when this method runs, so updating headerRequest afterwards
        // does not alter a Call already returned.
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


        // The same request object may be reused for both list and count calls, since neither
        // method modifies it.
        return notificationAPI.getNotificationCount(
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
