/*
 * Runs the login screen's network calls through LoginRepository and hands the results to observers
 * as LiveData. Each of the three methods enqueues a Retrofit call, and its callbacks set either a
 * result field or the matching error field. Login and profile results are wrapped in
 * MewLiveEventEvent, while the language update posts its raw response body. A successful login
 * also writes the identifier and user type to shared preferences. The repository comes in through
 * the constructor, and initViewModel runs the injector on this instance.
 */
package com.evterex.mewpay.ui.login

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivityViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    /**
     * Set only when both the HTTP status and the body's responseCode are 200; every other outcome
     * goes to loginError instead.
     */
    var loginResponse: MutableLiveData<MewLiveEventEvent<LoginResponse>> = MutableLiveData()
    var loginError: MutableLiveData<MewLiveEventEvent<String>> = MutableLiveData()
    /**
     * Holds null when the server answers with an error status, since Retrofit gives no body then;
     * only network failures reach updateSapErrorResponse.
     */
    var updateSapLanguageResponse: MutableLiveData<ProfileUpdateResponse?> = MutableLiveData()
    var updateSapErrorResponse: MutableLiveData<MewLiveEventEvent<String>> = MutableLiveData()
    var userProfileResponse: MutableLiveData<MewLiveEventEvent<ProfileUserResponse>> = MutableLiveData()
    /**
     * Error codes set by this class: 828281 when the error text cannot be parsed, and 828282 when
     * there is no text, the parse gives null, or the request fails.
     */
    var userProfileError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    fun initViewModel(application: Application) {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Outcomes come in tiers: a transport failure or a non-200 status posts the generic message, a
     * 200 status with another responseCode posts the server's responseDesc, and only both at 200
     * post the response and save preferences.
     */
    fun loginUser(requestBody: LoginRequestBody) {
        Log.d("request", loginRepository.loginUserAPICall(requestBody).toString())
        loginRepository.loginUserAPICall(requestBody).enqueue(object : Callback<LoginResponse> {

                override fun onFailure(call: Call<LoginResponse>?, t: Throwable?) {
                        loginError.value = (MewLiveEventEvent(MewConstants.mErrorOccured))
                }

                override fun onResponse(call: Call<LoginResponse>?, response: Response<LoginResponse>?) {
                    if (response != null && response.code() == 200) {
                        if (response.body()!= null && response.body()!!.responseCode==200) {
                            loginResponse.value = MewLiveEventEvent(response.body()!!)

                            // Stores the identifier the user sent in the request. A missing shared
                            // preference instance throws NullPointerException here, after
                            // loginResponse has already been posted.
                            PreferenceHelper.set(
                                LocaleManagerMew.mSharedPreference ?: throw NullPointerException(),
                                SharedPrefFlag.identifier,
                                requestBody.identifier
                            )

                            // The user type comes from the shared header object, with null saved
                            // as an empty string.
                            PreferenceHelper.set(
                                LocaleManagerMew.mSharedPreference ?: throw NullPointerException(),
                                SharedPrefFlag.userType,
                                ApplicationClass.headerRequest.userType ?: ""
                            )
                        } else {
                            // An HTTP 200 with a null body or description reports the generic
                            // error.
                            loginError.value = MewLiveEventEvent(response.body()?.responseDesc ?: MewConstants.mErrorOccured)
                        }
                    } else {
                        loginError.value = MewLiveEventEvent(MewConstants.mErrorOccured)
                    }
                }

            })
    }

    /**
     * Success and failure post to separate fields, and the success field takes the body as it is,
     * with no response code check.
     */
    fun updateUserProfileSapLanguage(profileUpdateRequest: ProfileUpdateRequest) {
        loginRepository.updateUserProfile(profileUpdateRequest).enqueue(
            object : Callback<ProfileUpdateResponse> {
                override fun onFailure(call: Call<ProfileUpdateResponse>, t: Throwable) {
                    updateSapErrorResponse.value =
                        MewLiveEventEvent(MewConstants.mErrorOccured)
                }

                override fun onResponse(
                    call: Call<ProfileUpdateResponse>,
                    response: Response<ProfileUpdateResponse>
                ) {
                    updateSapLanguageResponse.value = response.body()
                }

            }

        )
    }

    /**
     * There are three response paths: a null body with an error body parses that error body,
     * status 200 posts the profile, and any other status turns the body back into JSON and parses
     * it as an ErrorResponse.
     */
    fun getUserProfile(requestBody: GetProfileRequest) {
        loginRepository.getUserProfileDetails(requestBody)
            .enqueue(object : Callback<ProfileUserResponse?> {

                override fun onResponse(call: Call<ProfileUserResponse?>, response: Response<ProfileUserResponse?>) {

                    // The error body's text is read once, and the parse below works on that text.
                    if (response.body()==null&&response.errorBody()!=null){
                        val responseText = response.errorBody()?.string()

                        // This local shadows the Retrofit response parameter, so from here on
                        // response means the parsed error.
                        var response : ErrorResponse? = null
                        // Empty or missing error text skips parsing and posts 828282 directly.
                        userProfileError.value = if (responseText.isNullOrEmpty()) {
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type
                               // Malformed JSON throws and lands in the catch as 828281; the JSON
                               // text null parses to null and is replaced by 828282 below.
                               response = gson.fromJson(responseText, ErrorResponse::class.java)
                            } catch (e: java.lang.Exception) {
                                response = ErrorResponse(828281, MewConstants.mErrorOccured)
                            }
                            if(response == null)
                            {
                              response = ErrorResponse(828282, MewConstants.mErrorOccured)
                            }
                            MewLiveEventEvent(response)
                        }
                    // Runs only when the block above did not, so userProfileError is set once.
                    } else if (response.code() == 200) {
                        userProfileResponse.value = MewLiveEventEvent(response.body()!!)
                    } else {
                        // A null body becomes the text null here, which is not empty, so Gson
                        // parses it back to null and this path ends at 828282.
                        val responseText = Gson().toJson(response.body())

                        var response : ErrorResponse? = null
                        userProfileError.value = if (responseText.isNullOrEmpty()) {
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                response = gson.fromJson(responseText, ErrorResponse::class.java)
                            } catch (e: java.lang.Exception) {
                               response = ErrorResponse(828281, MewConstants.mErrorOccured)
                            }
                            if(response == null)
                            {
                                response = ErrorResponse(828282, MewConstants.mErrorOccured)
                            }
                            MewLiveEventEvent(response)

                        }
                    }

                }

                // Network failures post the generic error to userProfileError.
                override fun onFailure(call: Call<ProfileUserResponse?>, t: Throwable) {
                    userProfileError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            })
    }

}
