/*
 * Runs the splash screen's greetings, app resume and app version requests through SplashRepository
 * and publishes each outcome on a pair of LiveData fields, one for success and one for errors.
 * Each method gets a Retrofit Call from the repository and enqueues it. Its callback either posts
 * the body or builds an ErrorResponse from the error JSON, falling back to code 828282 or 828281
 * with MewConstants.mErrorOccured. Greetings and app version results are wrapped in
 * MewLiveEventEvent, while app resume results are posted bare. Once onCleared drops the
 * repository, each call method does nothing.
 */
package com.evterex.mewpay.ui.splash

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.appresume.AppResumeResponse
import com.evterex.mewpay.data.appversion.AppVersionRequest
import com.evterex.mewpay.data.appversion.AppVersionResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.greetings.GreetingsApiResponse
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivityViewModel(splashRepository: SplashRepository) : ViewModel() {

    /**
     * Nullable so onCleared can release it. Every call site uses ?., so a missing or cleared
     * repository means no request is sent and no LiveData is updated.
     */
    private var splashRepository: SplashRepository? = splashRepository

    var greetingsApiResponse = MutableLiveData<MewLiveEventEvent<GreetingsApiResponse?>>()
    var greetingsApiError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()


    //app resume
    var appResumeSuccessResponse = MutableLiveData<AppResumeResponse>()
    var appResumeError = MutableLiveData<ErrorResponse>()

    //app version
    val appVersionResponse = MutableLiveData<MewLiveEventEvent<AppVersionResponse?>>()
    var appVersionError = MutableLiveData<ErrorResponse>()


    fun initViewModel(application: Application) {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getGreetings() {
        val call: Call<GreetingsApiResponse>? = splashRepository?.loadGreetingsfromServer()
        call?.enqueue(object : Callback<GreetingsApiResponse> {
            override fun onResponse(call: Call<GreetingsApiResponse>,response: Response<GreetingsApiResponse>) {
                // Only an exact 200 counts as success. Any other code, including another 2xx such
                // as 201, goes to the error branch. Retrofit's errorBody is null for 2xx
                // responses, so that case posts the empty-JSON fallback 828282.
                if (response.code() == 200) {
                    greetingsApiResponse.value = MewLiveEventEvent(response.body())
                } else {
                    // errorBody().string() consumes the response stream, so the text is read once
                    // and kept in a local.
                    val errorResponseBody = response.errorBody()?.string()
                    val json = errorResponseBody
                    val errorResponse = if (json.isNullOrEmpty()) {
                        ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                    }else{
                        // A parse that throws maps to 828281. A parse that returns null falls
                        // through the elvis to 828282, so the two codes separate malformed JSON
                        // from null content.
                        try {
                            val type: Type = object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? = Gson().fromJson(json, ErrorResponse::class.java)
                            errorResponse
                        } catch (e: Exception) {
                            ErrorResponse(
                                828281,
                                MewConstants.mErrorOccured
                            )
                        } ?: ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                    }
                    greetingsApiError.value = MewLiveEventEvent(errorResponse)
                }
            }

            // Transport failures such as no connection, a timeout or a cancelled call carry no
            // server body, so the generic 828282 is posted.
            override fun onFailure(call: Call<GreetingsApiResponse>?, t: Throwable?) {
                Log.d("MewOkHttp", t?.localizedMessage.toString())
                greetingsApiError.value =
                    MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }

        })
    }

    fun appResume() {
        val call: Call<AppResumeResponse>? = splashRepository?.appResumeApiCall()
        call?.enqueue(object : Callback<AppResumeResponse> {
            override fun onResponse(call: Call<AppResumeResponse>, response: Response<AppResumeResponse>) {
                // The body is posted whatever the status. Retrofit gives a null body for non-2xx
                // responses, so observers can receive null, and this path never sets
                // appResumeError.
                appResumeSuccessResponse.value = response.body()
            }
            override fun onFailure(call: Call<AppResumeResponse>, t: Throwable) {
                Log.d(MewConstants.mewLogs,"app resume api ERROR: "+t.message)
                appResumeError.value = ErrorResponse(828282, MewConstants.mErrorOccured)
            }
        })
    }

    fun saveAppVersionResponse(appVersionResponse: AppVersionResponse) {
    }

    fun appVersionAPI(request : AppVersionRequest) {
        val call: Call<AppVersionResponse>? = splashRepository?.appVersionAPI(request)
        call?.enqueue(object : Callback<AppVersionResponse> {
            override fun onResponse(call: Call<AppVersionResponse>, response: Response<AppVersionResponse>) {
                Log.e("ask23", "success")
                if (response.code() == 200) {
                    appVersionResponse.value = MewLiveEventEvent(response.body())
                    Log.e("ask23", "success200:::"+response.toString())
                } else {
                    Log.e("ask23", "successElse:::"+response.toString())
                    val errorResponseBody = response.errorBody()?.string()
                    val json = errorResponseBody
                    // Unlike getGreetings, the elvis here covers the whole if-else, so a null from
                    // Gson becomes 828282. Errors here are posted without the MewLiveEventEvent
                    // wrapper.
                    appVersionError.value =  if(json.isNullOrEmpty()){ErrorResponse(828282, MewConstants.mErrorOccured)}
                    else { try {
                        val type: Type = object : TypeToken<ErrorResponse>() {}.type
                        val appApiError: ErrorResponse? = Gson().fromJson(json,ErrorResponse::class.java)
                        appApiError
                    } catch (e: Exception) {
                        ErrorResponse(828281, MewConstants.mErrorOccured)
                    }
                    } ?: ErrorResponse(828282, MewConstants.mErrorOccured)
                }
            }

            override fun onFailure(call: Call<AppVersionResponse>, t: Throwable) {
                Log.e("ask23", "failded")
                appVersionError.value =  ErrorResponse(828282, MewConstants.mErrorOccured)
            }

        })
    }

    /**
     * Nulling the repository makes later calls to the request methods do nothing. Callbacks of
     * requests already enqueued still run and set the LiveData fields.
     */
    override fun onCleared() {
        super.onCleared()
        splashRepository = null
    }
}
