/*
 * Builds Retrofit calls for login, profile update and profile fetch, reading every header value
 * from the shared ApplicationClass.headerRequest object at the moment each method runs. Calls are
 * returned unstarted, and LoginActivityViewModel enqueues them and handles the results. Header
 * fields that are null are sent as empty strings.
 */
package com.evterex.mewpay.ui.login

import android.app.Application
import android.util.Log

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.network.user.IUserAPi
import com.evterex.mewpay.roomdb.repo.HeaderRepo
import com.evterex.mewpay.utils.MewConstants

import javax.inject.Inject

import retrofit2.Call

class LoginRepository(application: Application) {

    @Inject
    lateinit var mUserapi : IUserAPi

    @Inject
    lateinit var mHeaderRepo: HeaderRepo

    /**
     * The injector fills mUserapi and mHeaderRepo here, so both are set before any method below
     * can use them.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Login sends six header values: language, device id, channel, user type, primary id and flag,
     * taken as they stand when this runs.
     */
    fun loginUserAPICall(loginRequestBody: LoginRequestBody): Call<LoginResponse> {
        Log.d(MewConstants.mewLogs,"headernew :"+ ApplicationClass.headerRequest.language)
        return mUserapi.loginUser(ApplicationClass.headerRequest.language?:"",ApplicationClass.headerRequest.deviceId?:"",
            ApplicationClass.headerRequest.channel?:"",
            ApplicationClass.headerRequest.userType?:"",ApplicationClass.headerRequest.primaryId?:"",
            ApplicationClass.headerRequest.flag?:"",
            loginRequestBody)


    }

    fun updateUserProfile(profileUpdateRequest: ProfileUpdateRequest) : Call<ProfileUpdateResponse> {
        // Adds account type, token, bpID, sessionID and caID to the six login headers. Account
        // type is parsed as an integer, so a null or non-numeric value throws
        // NumberFormatException before any call exists.
        return mUserapi.updateUserProfile(ApplicationClass.headerRequest.language ?: "",ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "", ApplicationClass.headerRequest.userType ?: "", ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            ApplicationClass.headerRequest.token ?: "",ApplicationClass.headerRequest.bpID ?: "", ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "",profileUpdateRequest)
    }

    fun getUserProfileDetails(requestBody: GetProfileRequest): Call<ProfileUserResponse>{
        // Uses the same eleven header values and the same account type parsing as
        // updateUserProfile, with the profile request as body.
        return mUserapi.getUserProfile(ApplicationClass.headerRequest.language ?: "",ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "", ApplicationClass.headerRequest.userType ?: "", ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            ApplicationClass.headerRequest.token ?: "",ApplicationClass.headerRequest.bpID ?: "", ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "", requestBody)
    }
 
}
