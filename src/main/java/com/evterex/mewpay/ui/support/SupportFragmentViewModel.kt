/*
 * Fetches social media links and support help data through SupportRepository and publishes each
 * outcome on a LiveData pair, one for success and one for errors. Each call is enqueued
 * asynchronously with Retrofit, and its callback sets either the response or the error LiveData,
 * never both. Timeouts keep the exception message, other failures and empty error bodies use
 * MewConstants.mErrorOccured with code 828282, and an error body that Gson cannot parse gets code
 * 828281.
 */
package com.evterex.mewpay.ui.support

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.socialmedia.SocialMediaResponse
import com.evterex.mewpay.data.support.SupportResponse
import com.evterex.mewpay.utils.MewConstants

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportFragmentViewModel(private val supportRepository: SupportRepository) : ViewModel() {

    /**
     * Observers watch this pair; exactly one of the two is set for each completed
     * getSocialMediaLinks call.
     */
    var socialMediaResponse: MutableLiveData<SocialMediaResponse> = MutableLiveData()
    var socialMediaResponseError: MutableLiveData<ErrorResponse> = MutableLiveData()

    var supportResponse: MutableLiveData<SupportResponse> = MutableLiveData()
    var supportResponseError: MutableLiveData<ErrorResponse> = MutableLiveData()

    /**
     * Injects dependencies through the application component; the cast throws ClassCastException
     * unless the Application is an ApplicationClass.
     */
    fun initViewModel(application: Application){
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getSocialMediaLinks()
    {
        supportRepository.getSocialMediaLinks().enqueue(object :Callback<SocialMediaResponse>{
            // Setting value directly relies on Retrofit delivering callbacks on the Android main
            // thread, as its default callback executor does.
            override fun onFailure(call: Call<SocialMediaResponse>, t: Throwable) {
                // Timeouts surface the exception's own message, while any other throwable is
                // reduced to the generic message.
                if (t is SocketTimeoutException) {
                    socialMediaResponseError.value = ErrorResponse(828282, t.localizedMessage!!)
                } else {
                    socialMediaResponseError.value = ErrorResponse(828282, MewConstants.mErrorOccured)
                }
            }

            override fun onResponse(call: Call<SocialMediaResponse>, response: Response<SocialMediaResponse>?) {
                // Any non-null body counts as success, whatever the HTTP status code.
                if (response?.body() != null) {
                    socialMediaResponse.value = response?.body()
                } else {
                    var errorResponse: ErrorResponse?
                    // Reading string() consumes the body, so it is read only once here.
                    val errorString = response?.errorBody()?.string()
                    // Example: an empty error body, or a null response, yields
                    // ErrorResponse(828282, mErrorOccured).
                    if (errorString.isNullOrEmpty()) {
                        errorResponse = ErrorResponse(828282,
                                MewConstants.mErrorOccured)
                    } else {
                        errorResponse = try {
                            val gson = Gson()
                            gson.fromJson(errorString, ErrorResponse::class.java)
                        } catch (e: Exception) {
                            // Malformed JSON ends up here with 828281, which tells a parse failure
                            // apart from a missing body.
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                        // Gson returns null for JSON such as the literal null, so this case falls
                        // back to 828282.
                        if (errorResponse == null) {
                            errorResponse = ErrorResponse(828282,
                                    MewConstants.mErrorOccured)
                        }
                    }
                    socialMediaResponseError.value = errorResponse

                }
            }
        })
    }

    fun getSupportHelpData(language:String,deviceId:String,channel:String)
    {
        supportRepository.getSupportData(language,deviceId,channel).enqueue(object :Callback<SupportResponse>{
            override fun onFailure(call: Call<SupportResponse>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    supportResponseError.value = ErrorResponse(828282, t.localizedMessage!!)
                } else {
                    supportResponseError.value = ErrorResponse(828282, MewConstants.mErrorOccured)
                }

            }

            override fun onResponse(call: Call<SupportResponse>, response: Response<SupportResponse>?) {
                Log.d("MewOkhttp",response?.body().toString())
                // Success here is decided by status 200 rather than by a non-null body, so a 200
                // with no body sets supportResponse to null.
                if (response != null && response.code() == 200) {
                    supportResponse.value = response?.body()
                } else {
                    var errorResponse: ErrorResponse?
                    val errorString = response?.errorBody()?.string()
                    if (errorString.isNullOrEmpty()) {
                        errorResponse = ErrorResponse(828282,
                                MewConstants.mErrorOccured)
                    } else {
                        // Same parsing fallback as the social media path: 828281 on a parse
                        // exception, 828282 when Gson yields null.
                        errorResponse = try {
                            val gson = Gson()
                            gson.fromJson(errorString, ErrorResponse::class.java)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                        if (errorResponse == null) {
                            errorResponse = ErrorResponse(828282,
                                    MewConstants.mErrorOccured)
                        }
                    }
                    supportResponseError.value = errorResponse
                }
            }

        })
    }
}
