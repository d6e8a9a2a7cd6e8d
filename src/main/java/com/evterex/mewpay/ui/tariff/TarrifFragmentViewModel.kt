/*
 * Runs three tariff requests through TarrifRepository and turns each asynchronous Retrofit reply
 * into LiveData that the tariff screen observes. Each public method gets a Call from the
 * repository and enqueues it. On return it either puts the parsed body into a response LiveData or
 * builds an ErrorResponse for the matching error LiveData. Network failures, empty error bodies
 * and unreadable error bodies are each mapped to a fixed code with MewConstants.mErrorOccured, so
 * observers get an ErrorResponse rather than an exception. calculateTariff and getTariffSlab write
 * to the same two LiveData fields.
 */
package com.evterex.mewpay.ui.tariff

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.calculatetarriff.CalculateTariffResponse
import com.evterex.mewpay.data.calculatetarriff.CalculateTarrifRequest
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.gettarrif.GetTarrifRequest
import com.evterex.mewpay.data.gettarrif.GetTarriffResponse
import com.evterex.mewpay.utils.MewConstants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository comes in through the constructor; the only other state is the four LiveData
 * fields below.
 */
class TarrifFragmentViewModel(private val tarrifRepository: TarrifRepository) : ViewModel() {

    /**
     * Holds the last successful tariff list and is set from the Retrofit callback, so observers
     * receive it on the main thread.
     */
    var tarriffResponse: MutableLiveData<GetTarriffResponse> = MutableLiveData()
    /**
     * Only getAllTarrifs writes here.
     */
    var tarriffGetError: MutableLiveData<ErrorResponse> = MutableLiveData()
    /**
     * Shared error channel for calculateTariff and getTariffSlab, so an observer cannot tell which
     * of the two calls failed.
     */
    var tarriffCalculateError: MutableLiveData<ErrorResponse> = MutableLiveData()
    /**
     * Both calculateTariff and getTariffSlab return CalculateTariffResponse, so either one's
     * result lands here and a later reply replaces an earlier one.
     */
    var tarriffCalculateResponse: MutableLiveData<CalculateTariffResponse> = MutableLiveData()

    /**
     * The cast needs the Application to be an ApplicationClass; any other subclass makes it throw
     * ClassCastException before injection happens.
     */
    fun initViewModel(application: Application) {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getAllTarrifs(bdId: String, sessionID: String) {

        // On Android, Retrofit runs the request off the main thread and delivers these callbacks
        // on the main thread, which the MutableLiveData value setter requires.
        tarrifRepository.getTarrifs(bdId, sessionID).enqueue(object :
            Callback<GetTarriffResponse> {
            override fun onFailure(call: Call<GetTarriffResponse>, t: Throwable?) {
                // A transport failure has no server body, so the Throwable is dropped and the
                // generic code 828282 is posted.
                tarriffGetError.value = ErrorResponse(828282, MewConstants.mErrorOccured)
            }

            override fun onResponse(
                call: Call<GetTarriffResponse>?,
                response: Response<GetTarriffResponse>?
            ) {
                Log.d(MewConstants.mewLogs, "Response: " + response?.body())
                // A non-null body means a successful reply that the converter parsed; any other
                // reply, including a success with an empty body, goes to the error branch.
                if (response?.body() != null) {
                    tarriffResponse.value = response.body()
                } else {
                    // ResponseBody.string() consumes the stream and can be read only once, so the
                    // text is kept in this local for the checks below.
                    val errorJsonString = response?.errorBody()?.string()

                    // Example: an error reply with an empty body yields ErrorResponse(828282,
                    // ...), while a body that is text but not a JSON object makes Gson throw and
                    // yields 828281.
                    tarriffGetError.value = if (errorJsonString.isNullOrEmpty()) {
                        ErrorResponse(828282, MewConstants.mErrorOccured)
                    } else {
                        // 828281 marks an error body that could not be parsed
                        var errorResponse: ErrorResponse? =
                            try {
                                val returnType = object : TypeToken<ErrorResponse>() {}.type
                                // Parses the raw error text straight into ErrorResponse by class,
                                // and the catch below turns any parse exception into code 828281.
                                Gson().fromJson<ErrorResponse>(
                                    errorJsonString,
                                    ErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                ErrorResponse(828281, MewConstants.mErrorOccured)

                            }

                        // Gson returns null for a body that is the JSON literal null, and this
                        // check keeps null out of the error LiveData.
                        if (errorResponse == null) {
                            errorResponse = ErrorResponse(828282, MewConstants.mErrorOccured)
                        }
                        errorResponse
                    }
                }
                tarriffResponse.value = response?.body()


            }
        })
    }

    /**
     * Uses the same body or error mapping as getAllTarrifs, but reports through the shared
     * calculate fields.
     */
    fun calculateTariff(
        bdId: String,
        sessionID: String,
        calculateTarrifRequest: CalculateTarrifRequest
    ) {

        tarrifRepository.calculateTariff(bdId, sessionID, calculateTarrifRequest)
            .enqueue(object :
                Callback<CalculateTariffResponse> {
                override fun onFailure(call: Call<CalculateTariffResponse>, t: Throwable?) {
                    // Uses the error-message constant as the log tag and logs only the Throwable's
                    // message before posting code 828282.
                    Log.d(MewConstants.mErrorOccured, "error: " + t?.localizedMessage)
                    tarriffCalculateError.value = ErrorResponse(828282, MewConstants.mErrorOccured)

                }

                override fun onResponse(
                    call: Call<CalculateTariffResponse>?,
                    response: Response<CalculateTariffResponse>?
                ) {
                    Log.d(MewConstants.mewLogs, "Response: " + response?.body())
                    if (response?.body() != null) {
                        tarriffCalculateResponse.value = response.body()
                    } else {
                        val errorJsonString = response?.errorBody()?.string()

                        tarriffCalculateError.value =
                            if (errorJsonString.isNullOrEmpty()) {
                                ErrorResponse(828282, MewConstants.mErrorOccured)
                            } else {
                                var errorResponse: ErrorResponse? =
                                    try {
                                        val returnType = object : TypeToken<ErrorResponse>() {}.type
                                        Gson().fromJson<ErrorResponse>(
                                            errorJsonString,
                                            ErrorResponse::class.java
                                        )
                                    } catch (e: Exception) {
                                        ErrorResponse(828281, MewConstants.mErrorOccured)

                                    }

                                if (errorResponse == null) {
                                    errorResponse = ErrorResponse(828282, MewConstants.mErrorOccured)
                                }
                                errorResponse
                            }
                    }


                }
            })
    }

    /**
     * Sends a GetTarrifRequest but receives a CalculateTariffResponse, so it shares the result and
     * error LiveData with calculateTariff.
     */
    fun getTariffSlab(
        bdId: String,
        sessionID: String,
        calculateTarrifRequest: GetTarrifRequest
    ) {

        tarrifRepository.getTariffSlab(bdId, sessionID, calculateTarrifRequest)
            .enqueue(object :
                Callback<CalculateTariffResponse> {
                override fun onFailure(call: Call<CalculateTariffResponse>, t: Throwable?) {
                    tarriffCalculateError.value = ErrorResponse(828282, MewConstants.mErrorOccured)

                }

                override fun onResponse(
                    call: Call<CalculateTariffResponse>?,
                    response: Response<CalculateTariffResponse>?
                ) {
                    Log.d(MewConstants.mewLogs, "Response: " + response?.body())
                    if (response?.body() != null) {
                        tarriffCalculateResponse.value = response.body()
                    } else {
                        val errorJsonString = response?.errorBody()?.string()

                        tarriffCalculateError.value =
                            if (errorJsonString.isNullOrEmpty()) {
                                ErrorResponse(828282, MewConstants.mErrorOccured)
                            } else {
                                var errorResponse: ErrorResponse? =
                                    try {
                                        val returnType = object : TypeToken<ErrorResponse>() {}.type
                                        Gson().fromJson<ErrorResponse>(
                                            errorJsonString,
                                            ErrorResponse::class.java
                                        )
                                    } catch (e: Exception) {
                                        ErrorResponse(828281, MewConstants.mErrorOccured)

                                    }

                                if (errorResponse == null) {
                                    errorResponse = ErrorResponse(828282, MewConstants.mErrorOccured)
                                }
                                errorResponse
                            }
                    }


                }
            })
    }
}
