/*
 * Runs the forgot-password calls from ForgotPasswordRepository and turns each outcome into a value
 * on a SingleLiveEvent for the UI to observe. Each method enqueues its call: a success posts the
 * response body, while an error reply or a transport failure posts a message string instead. The
 * reset request reports errors on responseError. The send and verify OTP calls share
 * responseErrorOTP, so an observer of that field cannot tell which of the two failed.
 */
package com.evterex.mewpay.ui.fpassword

import android.app.Application

import androidx.lifecycle.ViewModel

import com.evampsaanga.stcenterprisealcarte.SingleLiveEvent
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordRequestBody
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordResponse
import com.evterex.mewpay.data.sendotp.OtpSendRequestBody
import com.evterex.mewpay.data.sendotp.OtpSendResponse
import com.evterex.mewpay.data.verifyotp.OtpVerifyRequest
import com.evterex.mewpay.data.verifyotp.OtpVerifyResponse
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.returnServerErrorResponse

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordViewModel(val forgotPasswordRepository: ForgotPasswordRepository) : ViewModel() {

    var forgotPasswordResponse = SingleLiveEvent<ForgotPasswordResponse>()
    var responseError = SingleLiveEvent<String?>()

    var otpSendResponse = SingleLiveEvent<OtpSendResponse>()
    var otpVerifyResponse = SingleLiveEvent<OtpVerifyResponse>()
    var responseErrorOTP = SingleLiveEvent<String?>()


    /**
     * Casts to ApplicationClass and injects this ViewModel through its component; any other
     * Application throws ClassCastException.
     */
    fun initViewModel(application: Application) {

        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun forgotPasswordStepOne(forgotPasswordRequestBody: ForgotPasswordRequestBody) {
        forgotPasswordRepository.forgotPassword(forgotPasswordRequestBody).enqueue(object :
            Callback<ForgotPasswordResponse> {
            override fun onResponse(call: Call<ForgotPasswordResponse>, response: Response<ForgotPasswordResponse>) {
                // Success here means HTTP status 200, unlike the OTP methods, which test
                // responseCode inside the body. A 200 reply with a null body posts null.
                if (response.code() == 200) {
                    forgotPasswordResponse.value = response.body()
                } else {
                    // An error status has no body(); its description comes in the error body.
                    responseError.value = response.body()?.responseDesc ?: errorDesc(response)
                }
            }

            override fun onFailure(call: Call<ForgotPasswordResponse>, t: Throwable) {
                // A timeout posts the exception's message wrapped in an ErrorResponse. Any other
                // failure posts the generic MewConstants.mErrorOccured text.
                if (t is SocketTimeoutException) {
                    responseError.value = ErrorResponse(828282, t.localizedMessage).responseDesc
                } else {
                    responseError.value = MewConstants.mErrorOccured
                }
            }
        })
    }

    fun sendOtpCall(otpSendRequestBody: OtpSendRequestBody) {
        forgotPasswordRepository.sendOTP(otpSendRequestBody).enqueue(object :
            Callback<OtpSendResponse> {
            override fun onResponse(call: Call<OtpSendResponse>?, response: Response<OtpSendResponse>?) {
                // A missing response or body makes this comparison false, so the error branch
                // runs. It then posts the error body's description.
                if (response?.body()?.responseCode == 200) {
                    // A responseCode of 200 can only come from a non-null body, so the value
                    // posted here is never null.
                    otpSendResponse.value = response.body()
                } else {
                    responseErrorOTP.value = response?.body()?.responseDesc ?: errorDesc(response)
                }
            }

            override fun onFailure(call: Call<OtpSendResponse>?, t: Throwable?) {
                if (t is SocketTimeoutException) {
                    responseErrorOTP.value = ErrorResponse(828282, t.localizedMessage).responseDesc
                } else {
                    responseErrorOTP.value = MewConstants.mErrorOccured
                }
            }
        })
    }
    fun verifyOTP(otpVerifyRequest: OtpVerifyRequest) {
        forgotPasswordRepository.verifyOTP(otpVerifyRequest).enqueue(object :
            Callback<OtpVerifyResponse> {
            override fun onResponse(call: Call<OtpVerifyResponse>?, response: Response<OtpVerifyResponse>?) {
                // This is the same test as in sendOtpCall: a missing response or body, or any
                // responseCode other than 200, takes the error branch.
                if (response?.body()?.responseCode == 200) {
                    otpVerifyResponse.value = response.body()
                } else {
                    // The body's responseDesc is posted as the error text, or the error body's
                    // when there is no body.
                    responseErrorOTP.value = response?.body()?.responseDesc ?: errorDesc(response)
                }
            }

            override fun onFailure(call: Call<OtpVerifyResponse>?, t: Throwable?) {
                if (t is SocketTimeoutException) {
                    responseErrorOTP.value = ErrorResponse(828282, t.localizedMessage).responseDesc
                } else {
                    responseErrorOTP.value = MewConstants.mErrorOccured
                }
            }
        })
    }

    /**
     * Reads the raw error body as a string, which OkHttp allows only once, and passes it to
     * returnServerErrorResponse, returning that result's responseDesc. If that responseDesc is
     * null, the generic mErrorOccured text is returned. For example, a 400 reply whose error body
     * yields a null responseDesc gives mErrorOccured.
     */
    private fun errorDesc(response: Response<*>?): String =
        returnServerErrorResponse(response?.errorBody()?.string()).responseDesc ?: MewConstants.mErrorOccured
}
