/*
 * Sends the three sign-up requests (register, send OTP, verify OTP) through
 * CreateAccountRepository and turns each asynchronous Retrofit result into a value on one of five
 * observable fields that the screen watches. Each call method gets an unstarted Call from the
 * repository, enqueues it, and its callback posts either a response body or an error string. The
 * two OTP calls share responseErrorOTP, so one observer sees errors from both steps, while
 * registration failures go to responseError. initViewModel hands the ViewModel to the
 * application's Dagger component for injection.
 */
package com.evterex.mewpay.ui.signup

import android.app.Application

import androidx.lifecycle.ViewModel

import com.evampsaanga.stcenterprisealcarte.SingleLiveEvent
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.sendotp.OtpSendRequestBody
import com.evterex.mewpay.data.sendotp.OtpSendResponse
import com.evterex.mewpay.data.signup.SignUpRequestBody
import com.evterex.mewpay.data.signup.SignUpResponse
import com.evterex.mewpay.data.verifyotp.OtpVerifyRequest
import com.evterex.mewpay.data.verifyotp.OtpVerifyResponse
import com.evterex.mewpay.utils.MewConstants

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository is passed in through the constructor, so whoever builds this ViewModel decides
 * which repository instance the three calls use.
 */
class CreateAccountActivityViewModel(val createAccountRepository: CreateAccountRepository) :
    ViewModel() {

    /**
     * Receives the parsed registration body whatever its responseCode, so observers must read
     * responseCode themselves, and the value can be null.
     */
    var signUpResponse: SingleLiveEvent<SignUpResponse> = SingleLiveEvent()
    var otpSendResponse: SingleLiveEvent<OtpSendResponse> = SingleLiveEvent()
    var otpVerifyResponse: SingleLiveEvent<OtpVerifyResponse> = SingleLiveEvent()
    /**
     * Only registration transport failures land here, as MewConstants.mErrorOccured, whose
     * language SplashActivity sets at start-up.
     */
    var responseError: SingleLiveEvent<String?> = SingleLiveEvent()
    /**
     * Shared by both OTP calls: transport failures of either, plus the responseDesc of a verify
     * reply whose responseCode is not 200.
     */
    var responseErrorOTP: SingleLiveEvent<String?> = SingleLiveEvent()
    /**
     * The cast requires the Application passed in to be ApplicationClass; any other type makes it
     * throw.
     */
    public fun initViewModel(application: Application) {
        var app = application as ApplicationClass
        app.applicationComponent.inject(this)
    }

    fun registerUserApiStepOne(signUpRequestBody: SignUpRequestBody) {
        createAccountRepository.registerMewUser(signUpRequestBody)
            .enqueue(object : Callback<SignUpResponse> {
                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // the fields can be set through value directly.
                override fun onResponse(
                    call: Call<SignUpResponse>,
                    response: Response<SignUpResponse>
                ) {
                    // Retrofit's body() is null for a non-2xx HTTP status, so in that case null is
                    // what gets posted, and observers must handle it.
                    if (response != null && response.body()?.responseCode == 200) {
                        signUpResponse.value = response.body()
                    } else {
                        signUpResponse.value = response?.body()
                    }

                }

                // Retrofit calls onFailure for network or conversion errors, not for HTTP error
                // statuses; the Throwable is dropped and only the localized generic message is
                // posted.
                override fun onFailure(call: Call<SignUpResponse>, t: Throwable) {
                    responseError.value = MewConstants.mErrorOccured
                }
            })
    }

    /**
     * Reports like registration: the body, or null, goes to otpSendResponse for any responseCode,
     * and only transport failures go to the error field.
     */
    fun sendOtpCall(otpSendRequestBody: OtpSendRequestBody) {
        createAccountRepository.sendOTP(otpSendRequestBody)
            .enqueue(object : Callback<OtpSendResponse> {
                override fun onResponse(
                    call: Call<OtpSendResponse>,
                    response: Response<OtpSendResponse>
                ) {
                    if (response != null && response.body()?.responseCode == 200) {
                        otpSendResponse.value = response.body()
                    } else {
                        otpSendResponse.value = response?.body()
                    }
                }

                override fun onFailure(call: Call<OtpSendResponse>, t: Throwable) {
                    responseErrorOTP.value = MewConstants.mErrorOccured
                }
            })
    }

    fun verifyOTP(otpVerifyRequest: OtpVerifyRequest) {
        createAccountRepository.verifyOTP(otpVerifyRequest)
            .enqueue(object : Callback<OtpVerifyResponse> {
                override fun onResponse(
                    call: Call<OtpVerifyResponse>,
                    response: Response<OtpVerifyResponse>
                ) {
                    // Unlike the other two calls, a reply whose responseCode is not 200 is treated
                    // as an error: its responseDesc, possibly null, goes to responseErrorOTP and
                    // otpVerifyResponse is left unchanged.
                    if (response != null && response.body()?.responseCode == 200) {
                        otpVerifyResponse.value = response.body()
                    } else {
                        responseErrorOTP.value = response?.body()?.responseDesc
                    }
                }

                override fun onFailure(call: Call<OtpVerifyResponse>, t: Throwable) {
                    responseErrorOTP.value = MewConstants.mErrorOccured
                }
            })
    }
}
