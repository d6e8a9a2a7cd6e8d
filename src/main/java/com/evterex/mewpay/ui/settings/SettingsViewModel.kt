/*
 * Sends three settings requests through SettingsRepository and reports each outcome as an event on
 * LiveData, with one success field and one failure field per request. Each public method enqueues
 * a Retrofit call, and its callback sets one value on the matching pair. Every failure path builds
 * an ErrorResponse the same way. It reads the error body, parses it with Gson, and falls back to
 * code 828282 when there is no usable JSON or Gson returns null, or to 828281 when parsing throws.
 * Setting .value needs the main thread, so this relies on Retrofit delivering callbacks there,
 * which it does by default on Android.
 */
package com.evterex.mewpay.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.notification.NotificationPushResponse
import com.evterex.mewpay.data.notification.settings.NotificationSettingsRequest
import com.evterex.mewpay.data.notification.settings.NotificationSettingsResponse
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The only state is the six LiveData fields. A call's result reaches the UI only through them, and
 * LiveData keeps the last value for observers that attach later.
 */
class SettingsViewModel(
    val settingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * Set by updateNotificationStatus. On each completed call only one of the two fields changes.
     */
    var notificationUpdateSuccessResponse: MutableLiveData<MewLiveEventEvent<NotificationPushResponse>> = MutableLiveData()
    var notificationUpdateFailureResponse: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()
    var notificationSettingsSuccessResponse: MutableLiveData<MewLiveEventEvent<NotificationSettingsResponse>> = MutableLiveData()
    var notificationSettingsFailureResponse: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()
    /**
     * Set by updateSessiongLang. The success field carries the raw ResponseBody, whose content is
     * not read here.
     */
    var updateSessionLanguageSuccess: MutableLiveData<MewLiveEventEvent<ResponseBody>> = MutableLiveData()
    var updateSessionLanguageError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()


    /**
     * Success needs two checks: HTTP status 200 and a body whose own responseCode is also 200.
     */
    fun updateNotificationStatus(requestBody: NotificationSettingsRequest) {
        settingsRepository.updateNotificationToken(requestBody).enqueue(object : Callback<NotificationPushResponse> {
            override fun onResponse(call: Call<NotificationPushResponse>, response: Response<NotificationPushResponse>) {
                when {
                    response.code() == 200 -> {
                        when {
                            // With HTTP 200 but a body responseCode of 500, control falls to else.
                            // Retrofit gives no errorBody for a successful HTTP response, so
                            // errorJSON is null and the event carries 828282.
                            response.body() != null && response.body()!!.responseCode == 200 -> {
                                notificationUpdateSuccessResponse.value = MewLiveEventEvent(response.body()!!)
                            }

                            else -> {
                                // string() consumes the error body stream, so it is read once and
                                // kept in errorJSON.
                                val errorJSON = response.errorBody()?.string()

                                notificationUpdateFailureResponse.value = if (errorJSON.isNullOrEmpty())
                                    MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                                else MewLiveEventEvent(
                                    try {
                                        // Gson returns null for a JSON literal null, which maps to
                                        // 828282. Malformed JSON throws and maps to 828281 in the
                                        // catch below.
                                        Gson().fromJson(errorJSON, ErrorResponse::class.java)
                                            ?: ErrorResponse(
                                                828282,
                                                MewConstants.mErrorOccured,
                                            )
                                    } catch (exception: Exception) {
                                        ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured,
                                        )
                                    },
                                )
                            }
                        }
                    }
                    else -> {
                        // Any status other than exactly 200, including other 2xx codes, lands here
                        // without reading the error body.
                        notificationUpdateFailureResponse.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                    }
                }
            }

            // Called for network errors or when the response cannot be converted. The Throwable is
            // dropped, so every such failure looks the same to observers.
            override fun onFailure(call: Call<NotificationPushResponse>, t: Throwable) {
                notificationUpdateFailureResponse.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }
        })
    }

    /**
     * Unlike updateNotificationStatus, the HTTP status is not checked. A non-null body with
     * responseCode 200 is the only success test, and Retrofit fills body() only for 2xx responses.
     */
    fun getNotificationSettings() {
        settingsRepository.getNotificationSettings().enqueue(object : Callback<NotificationSettingsResponse> {
            override fun onResponse(call: Call<NotificationSettingsResponse>, response: Response<NotificationSettingsResponse>) {
                when {
                    response.body() != null && response.body()!!.responseCode == 200 -> {
                        notificationSettingsSuccessResponse.value = MewLiveEventEvent(response.body()!!)
                    }

                    else -> {
                        // For example, a 404 whose error body is valid ErrorResponse JSON passes
                        // the server's own code and message through to observers.
                        val errorJSON = response.errorBody()?.string()

                        notificationSettingsFailureResponse.value = if (errorJSON.isNullOrEmpty())
                            MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                        else MewLiveEventEvent(
                            try {
                                Gson().fromJson(errorJSON, ErrorResponse::class.java)
                                    ?: ErrorResponse(828282, MewConstants.mErrorOccured)
                            } catch (exception: Exception) {
                                ErrorResponse(828281, MewConstants.mErrorOccured)
                            },
                        )
                    }
                }
            }

            override fun onFailure(call: Call<NotificationSettingsResponse>, t: Throwable) {
                notificationSettingsFailureResponse.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }
        })
    }

    /**
     * Success is decided by HTTP 200 alone. The body content is not checked, as it is in the other
     * two methods.
     */
    fun updateSessiongLang() {
        settingsRepository.updateSessionLang().enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                when {
                    // Only the HTTP status decides success here. The body may be null; the
                    // event is then null.
                    response.code() == 200 -> {
                        updateSessionLanguageSuccess.value = response.body()?.let { MewLiveEventEvent(it) }
                    }
                    else -> {
                        // Same error-body handling as the other two methods: 828282 for empty or
                        // null-parsed JSON, 828281 when Gson throws.
                        val errorJSON = response.errorBody()?.string()

                        updateSessionLanguageError.value = if (errorJSON.isNullOrEmpty())
                            MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                        else MewLiveEventEvent(
                            try {
                                Gson().fromJson(errorJSON, ErrorResponse::class.java)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured,
                                    )
                            } catch (exception: Exception) {
                                ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured,
                                )
                            },
                        )
                    }
                }
            }

            // A transport or conversion failure always reports 828282, whatever the Throwable was.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                updateSessionLanguageError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }
        })
    }
}
