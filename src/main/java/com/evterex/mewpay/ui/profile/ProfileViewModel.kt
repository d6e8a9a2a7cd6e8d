/*
 * Exposes profile operations to the UI by enqueuing asynchronous repository calls and publishing
 * each outcome into a pair of LiveData fields, one for success and one for failure. Each public
 * method starts one call, and its Retrofit callback sets .value on the matching field; LiveData
 * requires that on the main thread, where Retrofit on Android delivers callbacks by default.
 * Password-change and profile-fetch outcomes are wrapped in MewLiveEventEvent, while both update
 * flows post bare values. The two update methods send the same repository request and differ only
 * in which fields receive the result.
 */
package com.evterex.mewpay.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.evterex.mewpay.data.changepassword.ChangePasswordRequest
import com.evterex.mewpay.data.changepassword.ChangePasswordResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileViewModel(val profileRepository: ProfileRepository) : ViewModel() {

    var profileUpdateSuccess: MutableLiveData<ProfileUpdateResponse> = MutableLiveData()
    var profileUpdateError: MutableLiveData<ErrorResponse> = MutableLiveData()
    var changePaswordSuccessResponse: MutableLiveData<MewLiveEventEvent<ChangePasswordResponse?>> = MutableLiveData()
    var changePaswordFailureResponse: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    var updateSapLanguageResponse: MutableLiveData<ProfileUpdateResponse> = MutableLiveData()
    var updateSapErrorResponse: MutableLiveData<ErrorResponse> = MutableLiveData()

    var userProfileResponse: MutableLiveData<MewLiveEventEvent<ProfileUserResponse>> = MutableLiveData()
    var userProfileError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    fun updateUserProfile(profileUpdateRequest: ProfileUpdateRequest) {
        profileRepository.updateUserProfile(profileUpdateRequest).enqueue(object :
            Callback<ProfileUpdateResponse> {
            override fun onResponse(
                call: Call<ProfileUpdateResponse>,
                response: Response<ProfileUpdateResponse>
            ) {
                // Retrofit calls onResponse for any HTTP status, and body() is null on non-2xx
                // replies, so observers may receive null here.
                profileUpdateSuccess.value = response.body()
            }

            // Network failures post a generic error to profileUpdateError.
            override fun onFailure(call: Call<ProfileUpdateResponse>, t: Throwable) {
                profileUpdateError.value = ErrorResponse(828282, MewConstants.mErrorOccured)
            }
        })
    }

    /**
     * Update SAP Language API
     * */
    fun updateUserProfileSapLanguage(profileUpdateRequest: ProfileUpdateRequest) {
        // Routing results to the SAP fields keeps observers of the general profile update from
        // firing for language changes.
        profileRepository.updateUserProfile(profileUpdateRequest).enqueue(object :
            Callback<ProfileUpdateResponse> {
            override fun onResponse(
                call: Call<ProfileUpdateResponse>,
                response: Response<ProfileUpdateResponse>
            ) {
                updateSapLanguageResponse.value = response.body()
            }

            override fun onFailure(call: Call<ProfileUpdateResponse>, t: Throwable) {
                updateSapErrorResponse.value = ErrorResponse(828282, MewConstants.mErrorOccured)
            }
        })
    }

    fun changePasswordAPI(changePasswordRequest: ChangePasswordRequest) {
        profileRepository.changePassword(changePasswordRequest).enqueue(object :
            Callback<ChangePasswordResponse> {
            override fun onResponse(
                call: Call<ChangePasswordResponse>,
                response: Response<ChangePasswordResponse>
            ) {
                // The body may be null, which is why this field's event type is nullable.
                changePaswordSuccessResponse.value = MewLiveEventEvent(response.body())
            }

            override fun onFailure(call: Call<ChangePasswordResponse>, t: Throwable) {
                changePaswordFailureResponse.value =
                    MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }
        })
    }

    fun getUserProfileApiCall(request: GetProfileRequest) {
        profileRepository?.getUserProfileDetails(request)?.enqueue(object :
            Callback<ProfileUserResponse> {
            override fun onResponse(
                call: Call<ProfileUserResponse>,
                response: Response<ProfileUserResponse>
            ) {

                // Success is judged by the responseCode inside the body, not the HTTP status, so a
                // 2xx reply carrying another code still goes to the error branch.
                if (response?.body() != null && response?.body()?.responseCode == 200) {
                    userProfileResponse.value = MewLiveEventEvent(response?.body()!!)
                } else {
                    var errorResponse: ErrorResponse? = null
                    // This serializes the received body object, not the HTTP error stream; for a
                    // null body Gson writes the text "null", which is non-empty, so the parse
                    // branch below runs.
                    val errorBody = Gson().toJson(response?.body())
                    if (errorBody == null || errorBody.isEmpty()) {
                        errorResponse = ErrorResponse(828282, MewConstants.mErrorOccured)
                    } else {
                        try {
                            val gson = Gson()
                            // Parsing the text "null" yields null rather than throwing, which the
                            // check below catches.
                            errorResponse = gson.fromJson(errorBody, ErrorResponse::class.java)
                        } catch (exception: Exception) {
                            // A parse failure gets its own code, 828281, so it can be told apart
                            // from the other fallbacks.
                            errorResponse = ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                    }
                    // Guarantees observers never receive a null ErrorResponse, whichever branch
                    // ran above.
                    if (errorResponse == null) {
                        errorResponse = ErrorResponse(828282, MewConstants.mErrorOccured)
                    }
                    userProfileError.value = MewLiveEventEvent(errorResponse)
                }

            }

            override fun onFailure(
                call: Call<ProfileUserResponse>,
                t: Throwable
            ) {
                userProfileError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }
        })
    }
}
