/*
 * Fetches installment data through the repository and reports each outcome on one of two LiveData
 * streams as a MewLiveEventEvent. getInstallmentsAPI only enqueues the call, and Retrofit later
 * invokes either onResponse or onFailure, which sets the success or the failure stream. Success
 * depends on the body's responseCode, not the HTTP status. Failures always become an
 * ErrorResponse: 828281 when JSON parsing throws, and 828282 for every other fallback.
 */
package com.evterex.mewpay.ui.installments.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.installment.InstallmentRequestBody
import com.evterex.mewpay.data.installment.InstallmentResponseBody
import com.evterex.mewpay.netrepository.BalanceChargesRepository
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstallmentsViewModel(private val installmentRepository: BalanceChargesRepository) : ViewModel() {
    /**
     * Set only when the parsed body reports responseCode 200; observers get the body wrapped so
     * each result is delivered as its own event.
     */
    var installmentResponseSuccess = MutableLiveData<MewLiveEventEvent<InstallmentResponseBody>>()
    var installmentResponseFailure = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()

    /**
     * Returns at once; callers observe the two streams instead of using a return value.
     */
    fun getInstallmentsAPI(request: InstallmentRequestBody) {
        // The let makes it refer to this view model, so the anonymous callback writes the view
        // model's LiveData fields through it.
        installmentRepository.getInstallmentAPICall(request).enqueue(this@InstallmentsViewModel.let {
            object : Callback<InstallmentResponseBody> {
                override fun onFailure(call: Call<InstallmentResponseBody>, t: Throwable) {
                    // A timeout keeps the exception's localized message for display; any other
                    // throwable gets the generic MewConstants message.
                    if (t is SocketTimeoutException) {
                        it.installmentResponseFailure.value = MewLiveEventEvent(
                            ErrorResponse(828282, t.localizedMessage)
                        )
                    } else {
                        it.installmentResponseFailure.value =
                            MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                    }
                }

                override fun onResponse(call: Call<InstallmentResponseBody>, responseBody: Response<InstallmentResponseBody>) {
                    // A null body makes both this check and the 990 check false, so it falls to
                    // the final branch that reads errorBody.
                    if (responseBody.body()?.responseCode == 200) {
                        it.installmentResponseSuccess.value = MewLiveEventEvent(responseBody.body()!!)
                    } else if (responseBody.body()?.responseCode == 990) {
                        // For code 990 the body is rendered with toString and parsed as an
                        // ErrorResponse. A parse exception yields 828281, and a null result from
                        // Gson yields 828282.
                        val jsonResponseError = responseBody.body().toString()
                        it.installmentResponseFailure.value = MewLiveEventEvent(
                            if (jsonResponseError.isEmpty()) ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                            else try {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            Gson().fromJson(jsonResponseError, ErrorResponse::class.java)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        } ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                    } else {
                        // Reached for non-200 and non-990 codes and for null bodies. string()
                        // consumes the error stream, so it is read once into this value before
                        // parsing.
                        val jsonResponseError = responseBody.errorBody()?.string()
                        it.installmentResponseFailure.value = MewLiveEventEvent(
                            if (jsonResponseError.isNullOrEmpty()) ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                            else try {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            // Gson returns null for whitespace-only JSON, and the elvis below maps
                            // that to 828282.
                            Gson().fromJson(jsonResponseError, ErrorResponse::class.java)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        } ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                    }
                }
            }
        })
    }

}
