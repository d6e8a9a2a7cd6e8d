/*
 * Fetches bill history, payment history, bill summaries and bill documents through
 * HistoryRepository, and hands every outcome to the UI only through MutableLiveData streams
 * wrapped in MewLiveEventEvent. Each public method enqueues one asynchronous Retrofit call and
 * returns at once. Its callback then sets either a success stream or an error stream. The three
 * history and summary calls parse the server's error body into an ErrorResponse. The three
 * document calls always report a fixed ErrorResponse and share one pair of streams, so observers
 * cannot tell which request produced a given result.
 */
package com.evterex.mewpay.ui.transactionhistory

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.history.billhistory.BillHistoryRequest
import com.evterex.mewpay.data.history.billhistory.BillHistoryResponse
import com.evterex.mewpay.data.history.billsummary.BillSummaryRequest
import com.evterex.mewpay.data.history.billsummary.BillSummaryResponse
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryRequest
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryResponse
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no request state of its own; each call's result arrives only through the streams below, so
 * a screen must observe them before or while calling the fetch methods.
 */
class TransactionHistoryViewModel(val historyRepository: HistoryRepository) : ViewModel() {
    /**
     * Success stream for getBillHistory; the wrapped body may be null because Retrofit's body() is
     * nullable even on a 200 response.
     */
    var billHistoryResponseSuccess: MutableLiveData<MewLiveEventEvent<BillHistoryResponse?>> =
        MutableLiveData()

    /**
     * Error streams always carry a non-null ErrorResponse, because every failure path below builds
     * a fallback when parsing yields nothing.
     */
    var billHistoryResponseError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> =
        MutableLiveData()

    var paymentHistoryResponseError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> =
        MutableLiveData()

    var paymentHistoryResponseSuccess: MutableLiveData<MewLiveEventEvent<PaymentHistoryResponse?>> =
        MutableLiveData()

    var billSummaryResponseSuccess: MutableLiveData<MewLiveEventEvent<BillSummaryResponse?>> =
        MutableLiveData()

    var billSummaryResponseError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> =
        MutableLiveData()

    /**
     * Written by getPdfBill, getDownloadAndEmail and getEmail alike, so a later call's result
     * replaces an earlier one that has not been observed yet.
     */
    var billDownloadResponseSuccess: MutableLiveData<MewLiveEventEvent<ResponseBody?>> =
        MutableLiveData()

    /**
     * Shared error stream for the three document calls; its ErrorResponse is always the fixed
     * 828282 code with MewConstants.mErrorOccured and never server content.
     */
    var billDownloadResponseError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> =
        MutableLiveData()

    /**
     * Issues the bill history request asynchronously and routes the result to
     * billHistoryResponseSuccess or billHistoryResponseError.
     */
    fun getBillHistory(request: BillHistoryRequest) {
        historyRepository.getBillHistoryAPI(request)
            .enqueue(object : Callback<BillHistoryResponse> {
                override fun onResponse(
                    call: Call<BillHistoryResponse>,
                    response: Response<BillHistoryResponse>
                ) {
                    // Only exactly 200 counts as success, so another 2xx such as 204 falls into
                    // the error branch and is parsed as an error body.
                    if (response.code() == 200) {
                        billHistoryResponseSuccess.value =
                            MewLiveEventEvent(response.body())
                    } else {
                        // OkHttp's string() reads and consumes the error body, so it can be read
                        // only once here.
                        val errorResponse: String? = response?.errorBody()?.string()
                        var msg: ErrorResponse? = null
                        // A missing or empty error body cannot be parsed, so it is reported with
                        // the 828282 code.
                        if (errorResponse.isNullOrEmpty()) {
                            msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                        } else {
                            // Any exception from Gson, such as malformed JSON, yields the 828281
                            // code instead, which separates unparseable bodies from empty ones.
                            msg = try {
                                Gson().fromJson(
                                    errorResponse, ErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                ErrorResponse(828281, MewConstants.mErrorOccured)
                            }
                            // Gson can return null without throwing, for example for the JSON
                            // literal null, so this keeps the posted value non-null.
                            if (msg == null) {
                                msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                            }
                        }
                        // Assigning value instead of calling postValue requires the callback to
                        // run on the main thread.
                        billHistoryResponseError.value = MewLiveEventEvent(msg)
                    }
                }

                // Network or conversion failures reach this method instead of onResponse; the
                // Throwable is dropped and only the generic 828282 error is posted.
                override fun onFailure(call: Call<BillHistoryResponse>, t: Throwable) {
                    val msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                    billHistoryResponseError.value = MewLiveEventEvent(msg)
                }


            })
    }

    /**
     * Follows the same success and error-parsing rules as getBillHistory, but writes to the
     * payment history streams.
     */
    fun getPaymentHistory(request: PaymentHistoryRequest) {
        historyRepository.getPaymentHistoryAPI(request)
            .enqueue(object : Callback<PaymentHistoryResponse> {
                override fun onResponse(
                    call: Call<PaymentHistoryResponse>,
                    response: Response<PaymentHistoryResponse>
                ) {
                    if (response.code() == 200) {
                        paymentHistoryResponseSuccess.value =
                            MewLiveEventEvent(response.body())
                    } else {
                        // For example, a 500 response with body {"…"} that Gson cannot map throws
                        // and produces 828281, while a 500 with an empty body produces 828282.
                        val errorResponse: String? = response?.errorBody()?.string()
                        var msg: ErrorResponse? = null
                        if (errorResponse.isNullOrEmpty()) {
                            msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                        } else {
                            msg = try {
                                Gson().fromJson(
                                    errorResponse, ErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                ErrorResponse(828281, MewConstants.mErrorOccured)
                            }
                            if (msg == null) {
                                msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                            }
                        }
                        paymentHistoryResponseError.value = MewLiveEventEvent(msg)
                    }
                }

                override fun onFailure(call: Call<PaymentHistoryResponse>, t: Throwable) {
                    val msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                    paymentHistoryResponseError.value = MewLiveEventEvent(msg)
                }

            })
    }

    /**
     * Follows the same success and error-parsing rules as getBillHistory, but writes to the bill
     * summary streams.
     */
    fun getBillSummary(request: BillSummaryRequest) {
        historyRepository.getBillSummaryAPI(request)
            .enqueue(object : Callback<BillSummaryResponse> {
                override fun onResponse(
                    call: Call<BillSummaryResponse>,
                    response: Response<BillSummaryResponse>
                ) {
                    if (response.code() == 200) {
                        billSummaryResponseSuccess.value =
                            MewLiveEventEvent(response.body())
                    } else {
                        val errorResponse: String? = response?.errorBody()?.string()
                        var msg: ErrorResponse? = null
                        if (errorResponse.isNullOrEmpty()) {
                            msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                        } else {
                            msg = try {
                                Gson().fromJson(
                                    errorResponse, ErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                ErrorResponse(828281, MewConstants.mErrorOccured)
                            }
                            if (msg == null) {
                                msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                            }
                        }
                        billSummaryResponseError.value = MewLiveEventEvent(msg)
                    }
                }

                override fun onFailure(call: Call<BillSummaryResponse>, t: Throwable) {
                    val msg = ErrorResponse(828282, MewConstants.mErrorOccured)
                    billSummaryResponseError.value = MewLiveEventEvent(msg)
                    // Unlike the other onFailure handlers, this one logs the failure message; a
                    // null message is logged as the text "null" through toString().
                    Log.d(MewConstants.mewLogs, t.message.toString())
                }

            })
    }

    /**
     * Takes no request, so any parameters come from the repository's getHistoryBill call; the raw
     * ResponseBody is passed through for the observer to read.
     */
    fun getPdfBill() {
        historyRepository.getHistoryBill().enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                // isSuccessful accepts any code from 200 to 299, unlike the exact 200 check in the
                // other methods, and a non-successful response's error body is never read.
                if (response.isSuccessful) {
                    billDownloadResponseSuccess.value = MewLiveEventEvent(response.body())

                } else
                    billDownloadResponseError.value = MewLiveEventEvent(
                        ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                    )
            }

            // Transport failure posts the same fixed error as a non-successful response, so
            // observers cannot tell the two cases apart.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                billDownloadResponseError.value = MewLiveEventEvent(
                    ErrorResponse(
                        828282,
                        MewConstants.mErrorOccured
                    )
                )
            }
        })
    }

    /**
     * Sends the download-and-email request and reports the raw body through the shared download
     * streams, requiring exactly 200 for success.
     */
    fun getDownloadAndEmail(request: DownloadAndEmailRequest) {
        historyRepository.getDownloadAndEmail(request).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    billDownloadResponseSuccess.value =
                        MewLiveEventEvent(response.body())
                } else {

                    // The server's error body is ignored here, so every non-200 response looks the
                    // same to the observer.
                    billDownloadResponseError.value = MewLiveEventEvent(
                        ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                    )
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                billDownloadResponseError.value = MewLiveEventEvent(
                    ErrorResponse(
                        828282,
                        MewConstants.mErrorOccured
                    )
                )
            }
        })
    }

    /**
     * Behaves like getDownloadAndEmail but calls the repository's getEmail, and it also writes to
     * the shared download streams.
     */
    fun getEmail(request: DownloadAndEmailRequest) {
        historyRepository.getEmail(request).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    billDownloadResponseSuccess.value =
                        MewLiveEventEvent(response.body())
                } else {

                    billDownloadResponseError.value = MewLiveEventEvent(
                        ErrorResponse(
                            828282,
                            MewConstants.mErrorOccured
                        )
                    )
                }
            }

            // Any transport failure is reduced to the fixed 828282 error without logging.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                billDownloadResponseError.value = MewLiveEventEvent(
                    ErrorResponse(
                        828282,
                        MewConstants.mErrorOccured
                    )
                )
            }
        })
    }

}
