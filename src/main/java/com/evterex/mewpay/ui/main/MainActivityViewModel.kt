/*
 * Runs the main screen's network calls for app feedback, logout and the notification count through
 * MainRespository, and publishes each outcome on this class's LiveData fields. Each public method
 * enqueues an asynchronous Retrofit call. Its callback sets either the parsed body on a success
 * field or an ErrorResponse on the matching error field. Where error text is parsed, Gson reads it
 * as ErrorResponse JSON. A parse that throws gives code 828281, while missing text, a null parse
 * result or a transport failure gives 828282. initViewModel passes this instance to the
 * application's injection component.
 */
package com.evterex.mewpay.ui.main

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.feedback.FeedbackBody
import com.evterex.mewpay.data.feedback.FeedbackOverallResponse
import com.evterex.mewpay.data.logout.LogoutRequestBody
import com.evterex.mewpay.data.logout.LogoutResponse
import com.evterex.mewpay.data.notification.count.NotificationCountResponse
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivityViewModel(
    private val mainRespository: MainRespository
) : ViewModel() {
    /**
     * Logout outcomes. Success holds a body whose own responseCode was 200. Failure holds an
     * ErrorResponse built by logoutUserSessionAPI.
     */
    var logoutResponseSuccess: MutableLiveData<MewLiveEventEvent<LogoutResponse>> =
        MutableLiveData()
    var logoutResponseFailure: MutableLiveData<MewLiveEventEvent<ErrorResponse>> =
        MutableLiveData()
    /**
     * Unlike the other result fields, the feedback result is set unwrapped rather than inside
     * MewLiveEventEvent.
     */
    var feedbackOverallResponse: MutableLiveData<FeedbackOverallResponse> = MutableLiveData()
    var feedbackOverallResponseErrorResponse: MutableLiveData<MewLiveEventEvent<ErrorResponse>> =
        MutableLiveData()
/**
 * Holds the notification count only when both the HTTP status and the body's responseCode are 200.
 * Every other outcome goes to notificationCountError.
 */
var notificationCountResponse: MutableLiveData<MewLiveEventEvent<NotificationCountResponse>> = MutableLiveData()
    var notificationCountError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()
    /**
     * The cast throws ClassCastException if the Application passed in is not an ApplicationClass.
     */
    fun initViewModel(application: Application) {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Any non-null body counts as success, without checking a responseCode inside it. Every other
     * outcome ends in feedbackOverallResponseErrorResponse.
     */
    fun submitAppFeedback(feedbackBody: FeedbackBody) {
        mainRespository.submitOverAllFeedback(feedbackBody).enqueue(object: Callback<FeedbackOverallResponse> {
            override fun onFailure(call: Call<FeedbackOverallResponse>?, t: Throwable?) {
                // Logs an empty message when the throwable or its message is null.
                Log.d("MewOkHttp Error", t?.message ?: "")
                // A timeout keeps the exception's localized text as the description. Every other
                // failure uses the generic MewConstants.mErrorOccured text. Both use code 828282.
                if (t is SocketTimeoutException) {
                    feedbackOverallResponseErrorResponse.value = MewLiveEventEvent(
                        ErrorResponse(
                            responseCode = 828282,
                            responseDesc = t.localizedMessage
                        )
                    )
                } else {
                    feedbackOverallResponseErrorResponse.value = MewLiveEventEvent(
                        ErrorResponse(
                            responseCode = 828282,
                            responseDesc = MewConstants.mErrorOccured
                        )
                    )
                }
            }
            override fun onResponse(
                call: Call<FeedbackOverallResponse>?,
                response: Response<FeedbackOverallResponse>?
            ) {
                // Retrofit supplies body() only for 2xx responses, so a 404 or 500 always falls to
                // the error branch.
                if (response?.body() != null) {
                    feedbackOverallResponse.value = (response?.body())
                } else {
                    // string() reads the raw error text that the server sent, so this string is
                    // the server's error payload.
                    var errorResponse = response?.errorBody()?.string()
                    // Absent or empty error text, such as a 500 with no body, gives the generic
                    // 828282 error without any parsing.
                    feedbackOverallResponseErrorResponse.value = if (errorResponse.isNullOrEmpty()) {
                        MewLiveEventEvent(
                            ErrorResponse(
                                responseCode = 828282,
                                responseDesc = MewConstants.mErrorOccured,
                            )
                        )
                    } else {
                        // Malformed text such as an HTML error page makes Gson throw. That maps to
                        // 828281, the only place this branch produces that code.
                        var failureResponse: ErrorResponse? = try {
                            Gson().fromJson(errorResponse, ErrorResponse::class.java)
                        } catch (ex: Exception) {
                            ErrorResponse(
                                responseCode = 828281,
                                responseDesc = MewConstants.mErrorOccured,
                            )
                        }
                        // Gson returns null for the JSON text "null", so this covers error text
                        // that parses to nothing.
                        if (failureResponse == null) {
                            failureResponse = ErrorResponse(
                                responseCode = 828282,
                                responseDesc = MewConstants.mErrorOccured,
                            )
                        }
                        MewLiveEventEvent(failureResponse)
                    }
                }
            }
        })
    }

    /**
     * Success needs both HTTP 200 and a body whose own responseCode is 200. Anything else ends in
     * logoutResponseFailure.
     */
    fun logoutUserSessionAPI(logoutRequestBody: LogoutRequestBody) {
        mainRespository.logoutUserAPI(logoutRequestBody).enqueue(object: Callback<LogoutResponse> {
            // Every transport failure, timeouts included, gets the same generic 828282 error.
            override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
                logoutResponseFailure.value = MewLiveEventEvent(
                    ErrorResponse(
                        responseCode = 828282,
                        responseDesc = MewConstants.mErrorOccured,
                    )
                )
            }
            override fun onResponse(
                call: Call<LogoutResponse>,
                response: Response<LogoutResponse>
            ) {
                // Only exactly 200 takes this branch. A 204, for example, goes to the else branch,
                // where its absent error body gives the generic 828282 error.
                if (response.code() == 200) {
                    // Example: HTTP 200 with a body whose responseCode is 401 is treated as a
                    // failure here.
                    if(response?.body() == null || response?.body()?.responseCode != 200) {
                        // For a 200 response errorBody() is null. toJson then yields the text
                        // "null", which is not empty, so parsing runs, fromJson returns null, and
                        // the 828282 fallback below is what gets set.
                        var errorResponse = Gson().toJson(response?.errorBody())
                        logoutResponseFailure.value = if (errorResponse.isNullOrEmpty()) {
                            MewLiveEventEvent(
                                ErrorResponse(
                                    responseCode = 828282,
                                    responseDesc = MewConstants.mErrorOccured,
                                )
                            )
                        } else {
                            var failureResponse: ErrorResponse? = try {
                                Gson().fromJson(errorResponse, ErrorResponse::class.java)
                            } catch (ex: Exception) {
                                ErrorResponse(
                                    responseCode = 828281,
                                    responseDesc = MewConstants.mErrorOccured,
                                )
                            }
                            if (failureResponse == null) {
                                failureResponse = ErrorResponse(
                                    responseCode = 828282,
                                    responseDesc = MewConstants.mErrorOccured,
                                )
                            }
                            MewLiveEventEvent(failureResponse)
                        }
                    } else {
                        // The !! cannot throw, because the check above already found body()
                        // non-null.
                        logoutResponseSuccess.value = (MewLiveEventEvent(response?.body()!!))
                    }
                } else {
                    Gson()
                    // For non-200 statuses the server's error text is read with string() and
                    // parsed the same way as in submitAppFeedback. OkHttp's string() consumes the
                    // body, so it is read once and kept in this local.
                    var errorResponse = response?.errorBody()?.string()
                    logoutResponseFailure.value = if (errorResponse.isNullOrEmpty()) {
                        MewLiveEventEvent(
                            ErrorResponse(
                                responseCode = 828282,
                                responseDesc = MewConstants.mErrorOccured,
                            )
                        )
                    } else {
                        var failureResponse: ErrorResponse? = try {
                            Gson().fromJson(errorResponse, ErrorResponse::class.java)
                        } catch (ex: Exception) {
                            ErrorResponse(
                                responseCode = 828281,
                                responseDesc = MewConstants.mErrorOccured,
                            )
                        }
                        if (failureResponse == null) {
                            failureResponse = ErrorResponse(
                                responseCode = 828282,
                                responseDesc = MewConstants.mErrorOccured,
                            )
                        }
                        MewLiveEventEvent(failureResponse)
                    }
                }
            }
        })
    }
    /**
     * Follows the same success rule as logout: HTTP 200 plus a body responseCode of 200.
     */
    fun getNotificationCount(request: NotificationGetRequest) {
        mainRespository?.getNotificationCount(request)
            ?.enqueue(object: Callback<NotificationCountResponse> {
                // Every transport failure maps to the generic 828282 error. Unlike
                // submitAppFeedback, timeouts get no special text.
                override fun onFailure(call: Call<NotificationCountResponse>, t: Throwable) {
                    notificationCountError.value = MewLiveEventEvent(
                        ErrorResponse(
                            responseCode = 828282,
                            responseDesc = MewConstants.mErrorOccured
                        )
                    )
                }
                override fun onResponse(
                    call: Call<NotificationCountResponse>,
                    response: Response<NotificationCountResponse>
                ) {
                    if (response.code() == 200) {
                        if (response?.body() == null || response?.body()?.responseCode != 200)
                        {
                            // As in logout, errorBody() is null on a 200 response. The text "null"
                            // then parses to null, and the 828282 fallback is set.
                            var failureResponse = Gson().toJson(response?.errorBody())
                            notificationCountError.value = if (failureResponse.isNullOrEmpty()) {
                                MewLiveEventEvent(
                                    ErrorResponse(
                                        responseCode = 828282,
                                        responseDesc = MewConstants.mErrorOccured,
                                    )
                                )
                            } else {
                                var finalErrorResponse: ErrorResponse? = try {
                                    Gson().fromJson(
                                        failureResponse,
                                        ErrorResponse::class.java
                                    )
                                } catch (ex: Exception) {
                                    ErrorResponse(
                                        responseCode = 828281,
                                        responseDesc = MewConstants.mErrorOccured,
                                    )
                                }
                                if (finalErrorResponse == null) {
                                    finalErrorResponse = ErrorResponse(
                                        responseCode = 828282,
                                        responseDesc = MewConstants.mErrorOccured,
                                    )
                                }
                                MewLiveEventEvent(finalErrorResponse)
                            }
                        }
                        else {
                            // body() was checked non-null just above, so the !! holds.
                            notificationCountResponse.value = (MewLiveEventEvent(response?.body()!!))
                        }
                    } else {
                        // Unlike logout, a non-200 status never reads the error body. It always
                        // gives the generic 828282 error.
                        notificationCountError.value = MewLiveEventEvent(ErrorResponse(
                            responseCode = 828282,
                            responseDesc = MewConstants.mErrorOccured))
                    }
                }
            })
    }
}
