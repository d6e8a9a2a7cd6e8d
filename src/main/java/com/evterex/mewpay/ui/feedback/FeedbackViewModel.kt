/*
 * Runs the two repository calls asynchronously and publishes each outcome as a MewLiveEventEvent
 * on one of four LiveData fields. Fetch results go to feedbackResponse or feedbackResponseError,
 * and submit results go to feedbackSubmitResponse or feedbackSubmitError. Both callbacks map
 * errors the same way. A non-null body counts as success. Otherwise the error body is parsed as
 * ErrorResponse JSON. Code 828282 marks a transport failure, an empty error body or a null parse
 * result, and 828281 marks a parse that threw. The value assignments assume the callbacks run on
 * the main thread.
 */
package com.evterex.mewpay.ui.feedback

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.featurefeedback.FeatureFeedbackResponse
import com.evterex.mewpay.data.featurefeedback.submit.FeatureFeedbackSubmitResponse
import com.evterex.mewpay.data.featurefeedback.submit.SubmitFeedback
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackViewModel(private var feedBackRepo: FeedbackRepository) : ViewModel() {

    /**
     * Each new emission replaces the previous one, so observers only see the latest fetch error.
     */
    var feedbackResponseError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()
    var feedbackResponse: MutableLiveData<MewLiveEventEvent<FeatureFeedbackResponse>> = MutableLiveData()
    /**
     * Holds only successful submit results; submit failures go to feedbackSubmitError.
     */
    var feedbackSubmitResponse: MutableLiveData<MewLiveEventEvent<FeatureFeedbackSubmitResponse>> = MutableLiveData()
    var feedbackSubmitError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    fun getFeedbackFeatureAPI(feedbackRequestBody : LoginRequestBody) {
        feedBackRepo.getFeedbackFeature(
            feedbackRequestBody
        ).enqueue(
            object : Callback<FeatureFeedbackResponse> {
                // Network or conversion failures land here; the Throwable is dropped, and
                // observers always get code 828282.
                override fun onFailure(call: Call<FeatureFeedbackResponse>?, t: Throwable?) {
                        feedbackResponseError.value =
                            MewLiveEventEvent(ErrorResponse(responseCode = 828282,
                                responseDesc = MewConstants.mErrorOccured))
                }

                override fun onResponse(
                    call: Call<FeatureFeedbackResponse>?,
                    response: Response<FeatureFeedbackResponse>?
                ) {
                    Log.d(MewConstants.mewLogs,"Feedback: " + response)

                    // Retrofit gives a body only for a successful response. A 204 with no content
                    // has a null body and a null errorBody, so it ends up as error 828282 below.
                    if (response?.body() != null){
                        feedbackResponse.value =  MewLiveEventEvent(response?.body()!!)
                    } else {
                        // string() reads and consumes the error stream, so it is read exactly once
                        // and kept in this local.
                        val errorBodyString: String? = response?.errorBody()?.string()
                        if (errorBodyString.isNullOrEmpty()) {
                            feedbackResponseError.value = MewLiveEventEvent(
                                ErrorResponse(responseCode = 828282,
                                    responseDesc = MewConstants.mErrorOccured))
                            // Returns only from onResponse, so the JSON parsing below is skipped
                            // for a missing or empty error body.
                            return
                        }
                        var errorResposne:ErrorResponse? = null
                        try {
                            object : TypeToken<ErrorResponse>() {}.type
                            // Error text that is not a JSON object, such as an HTML page, makes
                            // fromJson throw, which gives 828281.
                            errorResposne = Gson().fromJson<ErrorResponse>(errorBodyString,ErrorResponse::class.java)
                        } catch (e: Exception) {
                            errorResposne = ErrorResponse(responseCode = 828281,
                                responseDesc = MewConstants.mErrorOccured)
                        }
                        // Covers fromJson returning null, so observers never receive a null
                        // ErrorResponse.
                        if (errorResposne == null) {
                            errorResposne = ErrorResponse(responseCode = 828282,
                                responseDesc = MewConstants.mErrorOccured)
                        }
                        // The server's own ErrorResponse is passed through unchanged when parsing
                        // succeeded.
                        feedbackResponseError.value =  MewLiveEventEvent(errorResposne)
                    }
                }

            })
    }

    /**
     * Uses the same success and error mapping as getFeedbackFeatureAPI, but publishes to the two
     * submit fields.
     */
    fun submitFeatureFeedback(feedbackFeatureSubmitRequest : SubmitFeedback) {
        feedBackRepo.submitFeedbackFeature(
            feedbackFeatureSubmitRequest
            ).enqueue(
                object : Callback<FeatureFeedbackSubmitResponse> {
                    override fun onResponse(
                        call: Call<FeatureFeedbackSubmitResponse>,
                        response: Response<FeatureFeedbackSubmitResponse>
                    ) {
                        // As in the fetch, a successful response with no body falls through to the
                        // error branch and gives 828282.
                        if (response?.body() != null){
                            feedbackSubmitResponse.value =  MewLiveEventEvent(response?.body()!!)
                        } else {
                            val errorBodyString: String? = response?.errorBody()?.string()
                            if (errorBodyString.isNullOrEmpty()) {
                                feedbackSubmitError.value = MewLiveEventEvent(
                                    ErrorResponse(responseCode = 828282,
                                        responseDesc = MewConstants.mErrorOccured))
                                return
                            }
                            var errorResposne:ErrorResponse? = null
                            try {
                                object : TypeToken<ErrorResponse>() {}.type
                                errorResposne = Gson().fromJson<ErrorResponse>(errorBodyString,ErrorResponse::class.java)
                            } catch (e: Exception) {
                                errorResposne = ErrorResponse(responseCode = 828281,
                                    responseDesc = MewConstants.mErrorOccured)
                            }
                            if (errorResposne == null) {
                                errorResposne = ErrorResponse(responseCode = 828282,
                                    responseDesc = MewConstants.mErrorOccured)
                            }
                            feedbackSubmitError.value =  MewLiveEventEvent(errorResposne)
                        }
                    }

                    // Like the fetch failure, the cause is discarded and observers only see the
                    // generic 828282 error.
                    override fun onFailure(call: Call<FeatureFeedbackSubmitResponse>, t: Throwable) {
                        feedbackSubmitError.value =
                            MewLiveEventEvent(ErrorResponse(responseCode = 828282,
                                responseDesc = MewConstants.mErrorOccured))
                    }

                })
    }
}
