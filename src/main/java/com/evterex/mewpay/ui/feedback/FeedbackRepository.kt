/*
 * Builds the Retrofit calls that fetch and submit feature feedback, filling every header argument
 * from the shared ApplicationClass.headerRequest at the moment each method runs. The init block
 * fills feedbackApi from the application's component, so an instance needs an Application that is
 * an ApplicationClass. Both methods return a Call that has not been run yet, and the caller
 * enqueues or executes it.
 */
package com.evterex.mewpay.ui.feedback

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.featurefeedback.FeatureFeedbackResponse
import com.evterex.mewpay.data.featurefeedback.submit.FeatureFeedbackSubmitResponse
import com.evterex.mewpay.data.featurefeedback.submit.SubmitFeedback
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.network.feedback.IFeedbackAPi

import javax.inject.Inject

import retrofit2.Call

class FeedbackRepository(application: Application) {

    /**
     * Set by the inject call in init; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var feedbackApi: IFeedbackAPi

    /**
     * The cast throws ClassCastException if the Application given is not an ApplicationClass.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getFeedbackFeature(feedbackRequest : LoginRequestBody): Call<FeatureFeedbackResponse>{
        // Null header fields are sent as empty strings, but accountType must hold an integer
        // string: null becomes "" and Integer.parseInt("") throws NumberFormatException.
        return feedbackApi.getFeatureFeedback(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            feedbackRequest
        )
    }

    /**
     * Sends the same header arguments in the same order as getFeedbackFeature; only the request
     * body and the response type differ.
     */
    fun submitFeedbackFeature(feedbackSubmitRequest : SubmitFeedback): Call<FeatureFeedbackSubmitResponse>{
        return feedbackApi.submitFeatureFeedback(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",
            feedbackSubmitRequest
        )
    }

}
