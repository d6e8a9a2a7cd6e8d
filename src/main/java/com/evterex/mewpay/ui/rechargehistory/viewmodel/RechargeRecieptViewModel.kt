/*
 * Requests a receipt, either for download or by email, and reports the result through two LiveData
 * streams of single-use events. getDownloadAndEmail and getEmail both enqueue a call from the
 * repository and write into the same success and error streams. An observer therefore cannot tell
 * from the event which request produced it. Success is decided by HTTP status 200 alone, and only
 * the download path tries to read a server error body.
 */
package com.evterex.mewpay.ui.rechargehistory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RechargeRecieptViewModel(val repository: RecieptRepository) :
    ViewModel() {

    /**
     * A success event holds the raw ResponseBody, which the observer reads itself. Both streams
     * are set with value, so the callbacks must arrive on the main thread.
     */
    var billDownloadResponseSuccess = MutableLiveData<MewLiveEventEvent<ResponseBody>>()
    var billDownloadResponseError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()

    fun getDownloadAndEmail(request: DownloadAndEmailRequest) {

        repository.getDownloadAndEmail(request)
            .enqueue(object : Callback<ResponseBody> {
                // Transport failures and exceptions that Retrofit reports here always become
                // 828282, with no detail from the Throwable.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    billDownloadResponseError.value = MewLiveEventEvent(
                        ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                    )
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only exactly 200 counts as success. A 201 or 204 goes to the else branch,
                    // where errorBody() is null for such successful replies, so the result is
                    // 828282.
                    if (response.code() == 200) {
                        // body() may be null even on 200. The event is then null, and the
                        // observer must handle it.
                        billDownloadResponseSuccess.value = response.body()?.let { MewLiveEventEvent(it) }
                    } else {
                        // string() consumes the error stream, so it can be read only once. A null
                        // errorBody() gives a null string, which is reported as 828282.
                        val errorResponse = response.errorBody()?.string()

                        // 828282: generic failure, 828281: error body could not be parsed
                        billDownloadResponseError.value = MewLiveEventEvent(
                            if (errorResponse.isNullOrEmpty())
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            else (try {
                                // Malformed JSON throws and becomes 828281. An error body of the
                                // literal text "null" parses to null and becomes 828282 through
                                // the elvis.
                                Gson().fromJson(
                                    errorResponse,
                                    ErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            })
                                ?: ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                        )
                    }

                }
            })

    }

    /**
     * Writes to the same streams as getDownloadAndEmail, but reports any non-200 status as 828282
     * without reading the error body.
     */
    fun getEmail(request: DownloadAndEmailRequest) {

        repository.getEmail(request).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                billDownloadResponseError.value = MewLiveEventEvent(
                    ErrorResponse(
                        828282,
                        MewConstants.mErrorOccured
                    )
                )
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.code() == 200) {
                    // A 200 reply with a null body sets the success stream to null rather than to
                    // an event.
                    billDownloadResponseSuccess.value = response.body()?.let { MewLiveEventEvent(it) }
                } else {

                    billDownloadResponseError.value = MewLiveEventEvent(
                        ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                    )
                }
            }
        })
    }

}
