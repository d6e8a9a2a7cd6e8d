/*
 * Declares the Retrofit calls for notification settings, the push token, unread counts and lists,
 * the session language and the user profile. Most methods take the same eleven session and account
 * headers, with accountType as a String. updateSessionLang and getUserProfile take it as an Int,
 * so callers must supply different types for the same header depending on the method. Each method
 * returns an unexecuted Call; the request body, where present, and the typed response pass through
 * the Retrofit instance's converter.
 */
package com.evterex.mewpay.network.notification

import com.evterex.mewpay.data.notification.NotificationPushRequest
import com.evterex.mewpay.data.notification.NotificationPushResponse
import com.evterex.mewpay.data.notification.count.NotificationCountResponse
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.data.notification.getall.NotificationListResponse
import com.evterex.mewpay.data.notification.settings.NotificationSettingsRequest
import com.evterex.mewpay.data.notification.settings.NotificationSettingsResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface INotificationAPI {

    @POST("notification/get/settings")
    fun getNotificationSettings(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accountType: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String
    ): Call<NotificationSettingsResponse>

    /**
     * Decodes its reply as NotificationPushResponse, the same type sendNotificationToken uses, so
     * both calls share one response shape.
     */
    @POST("notification/update/notification/settings")
    fun updateNotificationStatus(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accountType: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body request: NotificationSettingsRequest
    ): Call<NotificationPushResponse>

    @POST("user/lang")
    fun updateSessionLang(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("accounttype") accountType: Int,
        @Header("token") token: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String
    ): Call<ResponseBody>

    /**
     * Same path, headers and types as IUserAPi.getUserProfile, so the profile can be fetched
     * through either interface. A change to that endpoint has to be made in both places.
     */
    @POST("user/profiles")
    fun getUserProfile(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("accounttype") accountType: Int,
        @Header("token") token: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body request: GetProfileRequest
    ): Call<ProfileUserResponse>

    /**
     * Sends a NotificationPushRequest body with the standard eleven headers, accountType passed as
     * a String.
     */
    @POST("notification/addFCM")
    fun sendNotificationToken(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accountType: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body request: NotificationPushRequest
    ): Call<NotificationPushResponse>

    /**
     * Takes the same NotificationGetRequest body as getAllNotifications; this call returns only
     * the unread count, not the items.
     */
    @POST("notification/unread/count")
    fun getNotificationCount(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accountType: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body request: NotificationGetRequest
    ): Call<NotificationCountResponse>

    /**
     * Pairs with getNotificationCount: same headers and body type, but the reply is decoded as a
     * NotificationListResponse of unread items.
     */
    @POST("notification/unread/notifications")
    fun getAllNotifications(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accountType: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body request: NotificationGetRequest
    ): Call<NotificationListResponse>

}
