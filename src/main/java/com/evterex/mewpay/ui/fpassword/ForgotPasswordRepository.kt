/*
 * Builds the three Retrofit calls of the forgot-password flow: requesting a reset, sending an OTP
 * and verifying it. Each method hands its request body to the injected IUserAPi with five header
 * values, using an empty string for any that is null, and returns the Call without running it.
 */
package com.evterex.mewpay.ui.fpassword

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordRequestBody
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordResponse
import com.evterex.mewpay.data.sendotp.OtpSendRequestBody
import com.evterex.mewpay.data.sendotp.OtpSendResponse
import com.evterex.mewpay.data.verifyotp.OtpVerifyRequest
import com.evterex.mewpay.data.verifyotp.OtpVerifyResponse
import com.evterex.mewpay.network.user.IUserAPi

import javax.inject.Inject

import retrofit2.Call

class ForgotPasswordRepository(application: Application) {
    @Inject
    lateinit var fPassowrdApi: IUserAPi
    /**
     * This runs at construction, so fPassowrdApi is set before any method below can use it. An
     * Application that is not an ApplicationClass makes the cast throw ClassCastException.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Arguments go in the order language, device id, channel, mUserType, mPrimaryID, then the
     * body. The other two methods use the same order.
     */
    fun forgotPassword(forgotPasswordRequestBody: ForgotPasswordRequestBody): Call<ForgotPasswordResponse> =
        fPassowrdApi.forgotPassword(
            ApplicationClass.headerRequest.language?:"",
            ApplicationClass.headerRequest.deviceId?:"",
            ApplicationClass.headerRequest.channel?:"",
            mUserType?:"",
            mPrimaryID?:"",
            forgotPasswordRequestBody)

    fun sendOTP(otpSendRequestBody: OtpSendRequestBody): Call<OtpSendResponse> =
        fPassowrdApi.sendOTP(
            ApplicationClass.headerRequest.language?:"",
            ApplicationClass.headerRequest.deviceId?:"",
            ApplicationClass.headerRequest.channel?:"",
            mUserType?:"",
            mPrimaryID?:"",
            otpSendRequestBody)

    fun verifyOTP(otpVerifyRequest: OtpVerifyRequest): Call<OtpVerifyResponse> =
        fPassowrdApi.verifyOtp(
            ApplicationClass.headerRequest.language?:"",
            ApplicationClass.headerRequest.deviceId?:"",
            ApplicationClass.headerRequest.channel?:"",
            mUserType?:"",
            mPrimaryID?:"",
            otpVerifyRequest)

}
