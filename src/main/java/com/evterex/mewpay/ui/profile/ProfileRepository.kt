/*
 * Builds Retrofit calls on IUserAPi for updating the profile, changing the password and fetching
 * profile details. Injection in init fills mUserapi. Each method then copies the shared
 * ApplicationClass.headerRequest fields, mapping null Strings to empty ones, and returns the Call
 * without running it. Unlike the string fields, accountType is converted to Int, so a null, empty
 * or non-numeric value makes toInt throw NumberFormatException before any Call exists. For
 * example, "2" becomes 2, while null becomes "" and throws.
 */
package com.evterex.mewpay.ui.profile

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.changepassword.ChangePasswordRequest
import com.evterex.mewpay.data.changepassword.ChangePasswordResponse
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.network.user.IUserAPi

import javax.inject.Inject

import retrofit2.Call

class ProfileRepository(application: Application) {

    /**
     * Filled by the application component in init; a method reaching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mUserapi: IUserAPi

    /**
     * Requires the Application to be ApplicationClass, otherwise the cast throws
     * ClassCastException.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)

    }

    fun updateUserProfile(profileUpdateRequest: ProfileUpdateRequest):Call<ProfileUpdateResponse>{
        val language:String=ApplicationClass.headerRequest.language?:""
        val deviceId:String=ApplicationClass.headerRequest.deviceId?:""
        val channel:String=ApplicationClass.headerRequest.channel?:""
        val userType:String=ApplicationClass.headerRequest.userType?:""
        val primaryId:String=ApplicationClass.headerRequest.primaryId?:""
        val flag:String=ApplicationClass.headerRequest.flag?:""
        // Argument order puts accountType before token here, matching IUserAPi's positional
        // parameters and reversing the order used for the dashboard calls in BalanceRepository.
        val accountType:Int=(ApplicationClass.headerRequest.accountType?:"").toInt()
        val token:String=ApplicationClass.headerRequest.token?:""
        val bpID:String=ApplicationClass.headerRequest.bpID?:""
        val sessionID:String=ApplicationClass.headerRequest.sessionID?:""
        val caID:String=ApplicationClass.headerRequest.caID?:""

        return mUserapi.updateUserProfile(language,deviceId,channel,userType,primaryId,flag,accountType,token,bpID,sessionID,caID,profileUpdateRequest)


    }

    /**
     * Repeats updateUserProfile's header collection line for line; only the endpoint and body type
     * change.
     */
    fun changePassword(changePasswordRequest: ChangePasswordRequest):Call<ChangePasswordResponse>{
        val language:String=ApplicationClass.headerRequest.language?:""
        val deviceId:String=ApplicationClass.headerRequest.deviceId?:""
        val channel:String=ApplicationClass.headerRequest.channel?:""
        val userType:String=ApplicationClass.headerRequest.userType?:""
        val primaryId:String=ApplicationClass.headerRequest.primaryId?:""
        val flag:String=ApplicationClass.headerRequest.flag?:""
        val accountType:Int=(ApplicationClass.headerRequest.accountType?:"").toInt()
        val token:String=ApplicationClass.headerRequest.token?:""
        val bpID:String=ApplicationClass.headerRequest.bpID?:""
        val sessionID:String=ApplicationClass.headerRequest.sessionID?:""
        val caID:String=ApplicationClass.headerRequest.caID?:""

        return mUserapi.changePassword(language,deviceId,channel,userType,primaryId,flag,accountType,token,bpID,sessionID,caID,changePasswordRequest)
    }

    /**
     * Fetches the profile via getUserProfile; the same accountType conversion applies, so when
     * accountType is missing, profile loading fails with an exception instead of returning a Call.
     */
    fun getUserProfileDetails(requestBody: GetProfileRequest):Call<ProfileUserResponse>{
        val language:String=ApplicationClass.headerRequest.language?:""
        val deviceId:String=ApplicationClass.headerRequest.deviceId?:""
        val channel:String=ApplicationClass.headerRequest.channel?:""
        val userType:String=ApplicationClass.headerRequest.userType?:""
        val primaryId:String=ApplicationClass.headerRequest.primaryId?:""
        val flag:String=ApplicationClass.headerRequest.flag?:""
        val accountType:Int=(ApplicationClass.headerRequest.accountType?:"").toInt()
        val token:String=ApplicationClass.headerRequest.token?:""
        val bpID:String=ApplicationClass.headerRequest.bpID?:""
        val sessionID:String=ApplicationClass.headerRequest.sessionID?:""
        val caID:String=ApplicationClass.headerRequest.caID?:""

        return mUserapi.getUserProfile(language,deviceId,channel,userType,primaryId,flag,accountType,token,bpID,sessionID,caID,requestBody)

    }

}
