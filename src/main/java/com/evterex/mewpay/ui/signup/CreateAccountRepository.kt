/*
 * Builds the Retrofit calls for user registration and for sending and verifying an OTP, without
 * running them; the caller enqueues the returned Call. Every request gets the same header set:
 * language, device id and channel from the shared ApplicationClass.headerRequest, then mUserType
 * and mPrimaryID, with the request body passed through unchanged.
 */
package com.evterex.mewpay.ui.signup

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.sendotp.OtpSendRequestBody
import com.evterex.mewpay.data.sendotp.OtpSendResponse
import com.evterex.mewpay.data.signup.SignUpRequestBody
import com.evterex.mewpay.data.signup.SignUpResponse
import com.evterex.mewpay.data.verifyotp.OtpVerifyRequest
import com.evterex.mewpay.data.verifyotp.OtpVerifyResponse
import com.evterex.mewpay.network.user.IUserAPi

import javax.inject.Inject

import retrofit2.Call

class CreateAccountRepository(application: Application) {
    /**
     * Filled by the application component in the init block, so it is ready as soon as the
     * constructor returns.
     */
    @Inject
    lateinit var mRegisterAPI: IUserAPi
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }
    fun registerMewUser(signUpRequestBody: SignUpRequestBody) : Call<SignUpResponse> {
        // Header values are read when the Call is created, so a language set earlier, for example
        // by SplashActivity, is the one sent; a null headerRequest or null field is sent as empty
        // text.
        return mRegisterAPI.registerUser(
            ApplicationClass.headerRequest?.language?:""
            , ApplicationClass.headerRequest?.deviceId?:""
            , ApplicationClass.headerRequest?.channel?:""
            , mUserType,
            mPrimaryID,
            signUpRequestBody
        )
    }

    fun sendOTP(otpSendRequestBody: OtpSendRequestBody): Call<OtpSendResponse> {
        return mRegisterAPI.sendOTP(
            ApplicationClass.headerRequest?.language?:""
            , ApplicationClass.headerRequest?.deviceId?:""
            , ApplicationClass.headerRequest?.channel?:""
            , mUserType,
            mPrimaryID,
            otpSendRequestBody
        )
    }

    fun verifyOTP(otpVerifyRequest: OtpVerifyRequest): Call<OtpVerifyResponse> {
        return mRegisterAPI.verifyOtp(
            ApplicationClass.headerRequest?.language?:""
            , ApplicationClass.headerRequest?.deviceId?:""
            , ApplicationClass.headerRequest?.channel?:""
            , mUserType,
            mPrimaryID,
            otpVerifyRequest
        )
    }
}
