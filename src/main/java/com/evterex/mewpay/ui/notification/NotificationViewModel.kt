/*
 * Runs the notification list and notification count requests through the repository as enqueued
 * Retrofit calls. Results are published through three LiveData fields, each wrapped in a fresh
 * MewLiveEventEvent. Successful list responses go to notificationList, and every failing list path
 * goes to notificationListError. Count results reach notificationCountResponse only on success.
 * The callbacks assign .value directly, so they must run on the main thread.
 */
package com.evterex.mewpay.ui.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.notification.count.NotificationCountResponse
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.data.notification.getall.NotificationListResponse
import com.evterex.mewpay.netrepository.notification.NotificationRespository
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationViewModel(val notificationRespository: NotificationRespository) :
    ViewModel() {

    /**
     * UI code observes these fields. Each response creates a new MewLiveEventEvent wrapper, so
     * observers receive every result as a separate event.
     */
    var notificationList = MutableLiveData<MewLiveEventEvent<NotificationListResponse>>()
    var notificationCountResponse = MutableLiveData<MewLiveEventEvent<NotificationCountResponse>>()
    var notificationListError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()


    fun getAllNotificationsAPI(
        request: NotificationGetRequest
    ) {

        notificationRespository
            .getAllNotifications(request)
            .enqueue(object : Callback<NotificationListResponse> {
                // Transport or conversion failures become error code 828282 with mErrorOccured,
                // and the Throwable is dropped.
                override fun onFailure(call: Call<NotificationListResponse>, t: Throwable) {
                    notificationListError.value =
                        MewLiveEventEvent(
                            ErrorResponse(
                                828282, MewConstants.mErrorOccured
                            )
                        )
                }

                override fun onResponse(
                    call: Call<NotificationListResponse>,
                    response: Response<NotificationListResponse>
                ) {
                    // Success needs both HTTP 200 and a body responseCode of 200. For example, an
                    // HTTP 200 response with body code 500 takes the error branch below.
                    if (response.code() == 200) {
                        // Because of the safe call, a null body fails this test as well.
                        if (response.body()?.responseCode == 200) {
                            notificationList.value = MewLiveEventEvent(
                                response.body()!!
                            )
                        } else {
                            var errorResponseBody: ErrorResponse?

                            if (response.body()!!.responseDesc.isNullOrEmpty()) {
                                errorResponseBody = ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            } else {
                                // responseDesc is itself parsed as JSON into an ErrorResponse. If
                                // that parse throws, code 828281 is used, which tells a bad
                                // description apart from a missing one.
                                errorResponseBody = try {
                                    Gson().fromJson(
                                        response.body()!!.responseDesc,
                                        ErrorResponse::class.java
                                    )
                                } catch (e: Exception) {
                                    ErrorResponse(
                                        828281,
                                        MewConstants.mErrorOccured
                                    )
                                }

                                // Gson's fromJson can return null, for example for a literal JSON
                                // null. That case falls back to the generic error.
                                if (errorResponseBody == null) {
                                    errorResponseBody = ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                }
                            }
                            notificationListError.value =
                                MewLiveEventEvent(errorResponseBody!!)
                        }
                    } else {
                        // For any HTTP status other than 200, the error body is ignored and the
                        // generic 828282 error is posted.
                        notificationListError.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                    }
                }

            })


    }

    /* get notification count api */
    fun getNotificationCountAPI(
        request: NotificationGetRequest
    ) {

        notificationRespository
            .getNotificationCount(request)
            .enqueue(object : Callback<NotificationCountResponse> {
                // When the count request fails, nothing is posted, so observers receive no event.
                override fun onFailure(call: Call<NotificationCountResponse>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<NotificationCountResponse>,
                    response: Response<NotificationCountResponse>
                ) {

                    // Only the body's responseCode is checked, not the HTTP status. A null body or
                    // any other code posts nothing.
                    if (response.body()?.responseCode == 200) {
                        notificationCountResponse.value = MewLiveEventEvent(
                            response.body()!!
                        )
                    }


                }

            })


    }

}
