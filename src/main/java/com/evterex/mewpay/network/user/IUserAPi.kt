/*
 * Declares the Retrofit calls for account access: password reset, registration, one-time codes,
 * login, profile reads and updates, and password changes. The headers sent grow with the stage of
 * the session. forgotPassword, registerUser, sendOTP and verifyOtp send only five headers.
 * loginUser adds flag. The profile and password calls send the full eleven headers, including
 * token, sessionid and the Int accountType. Each method returns an unexecuted Call whose body and
 * reply pass through the Retrofit instance's converter.
 */
package com.evterex.mewpay.network.user

import com.evterex.mewpay.data.changepassword.ChangePasswordRequest
import com.evterex.mewpay.data.changepassword.ChangePasswordResponse
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordRequestBody
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordResponse
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.sendotp.OtpSendRequestBody
import com.evterex.mewpay.data.sendotp.OtpSendResponse
import com.evterex.mewpay.data.signup.SignUpRequestBody
import com.evterex.mewpay.data.signup.SignUpResponse
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.data.verifyotp.OtpVerifyRequest
import com.evterex.mewpay.data.verifyotp.OtpVerifyResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IUserAPi {

    /**
     * Sends only the five basic headers, with no token or session id, so it can be called before
     * the user has logged in.
     */
    @POST("guest/user/forgot")
    fun forgotPassword(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Body forgotPasswordRequestBody: ForgotPasswordRequestBody
    ): Call<ForgotPasswordResponse>

    /**
     * Uses the same five-header set as forgotPassword, with a SignUpRequestBody as the body.
     */
    @POST("user/register")
    fun registerUser(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Body signUpBody: SignUpRequestBody
    ): Call<SignUpResponse>

    /**
     * Adds the flag header to the five basic ones but still carries no token or session id; the
     * reply is decoded as a LoginResponse.
     */
    @POST("user/login")
    fun loginUser(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Body loginRequest: LoginRequestBody
    ): Call<LoginResponse>

    /**
     * Identical in path, headers and types to INotificationAPI.getUserProfile, so the two
     * declarations must be kept in step.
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
     * Requires the full eleven-header set, so it can only be built once token, session id and
     * account values are available.
     */
    @POST("user/change/password")
    fun changePassword(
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
        @Body changePasswordRequest: ChangePasswordRequest
    ): Call<ChangePasswordResponse>

    /**
     * Takes the five basic headers only. The OtpSendRequestBody carries the details for the code
     * to be sent.
     */
    @POST("user/otp/send")
    fun sendOTP(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Body otpSendRequestBody: OtpSendRequestBody
    ): Call<OtpSendResponse>

    /**
     * Pairs with sendOTP: same five headers, with the code checked against the OtpVerifyRequest
     * body.
     */
    @POST("user/otp/verify")
    fun verifyOtp(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Body otpVerifyRequest: OtpVerifyRequest
    ): Call<OtpVerifyResponse>

    /**
     * Sends the full eleven headers plus a ProfileUpdateRequest body; the reply is decoded as a
     * ProfileUpdateResponse rather than the ProfileUserResponse that getUserProfile returns.
     */
    @POST("user/update/profile")
    fun updateUserProfile(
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
        @Body profileUpdateRequest: ProfileUpdateRequest
    ): Call<ProfileUpdateResponse>


}
