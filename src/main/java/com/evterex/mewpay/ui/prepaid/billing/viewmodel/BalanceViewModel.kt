/*
 * Runs balance, recharge, other-charges and voucher requests through the repository and publishes
 * each outcome as a one-shot MewLiveEventEvent inside LiveData that the UI observes. Each request
 * method enqueues a Retrofit call, and its callback routes the result to either a success LiveData
 * or an error LiveData. Transport failures become ErrorResponse 828282. A non-200 HTTP status is
 * parsed from the error body, falling back to 828282 when the body is empty or parses to null, and
 * to 828281 when parsing throws. Apart from the CA lookup, an HTTP 200 whose body carries a
 * responseCode other than 200 is also reported as an error, built from that body's code and
 * description.
 */
package com.evterex.mewpay.ui.prepaid.billing.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.data.dashboard.baladiyabalancerecharge.BalanceRechargeBaladiyaResponse
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetRequest
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.othercharges.OtherChargesRequest
import com.evterex.mewpay.data.othercharges.OtherChargesResponse
import com.evterex.mewpay.data.voucher.VoucherResponse
import com.evterex.mewpay.network.voucher.VoucherApiRequest
import com.evterex.mewpay.utils.MewConstants.mErrorOccured
import com.evterex.mewpay.utils.MewLiveEventEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no request state of its own; every call goes to balanceRepository, and results reach the
 * UI only through the LiveData fields below, so screens must observe them before or around
 * triggering a request.
 */
class BalanceViewModel(val balanceRepository: BalanceRepository) : ViewModel() {
    /**
     * Receives the body of a successful CA balance lookup; the body is wrapped as-is, so observers
     * may get an event whose content is null.
     */
    var balanceChargesCAGetResponse: MutableLiveData<MewLiveEventEvent<BalanceChargesCAGetResponse?>> =
        MutableLiveData()
    /**
     * Error channel for getBalanceRechargeCA only, fed by transport failures and non-200 HTTP
     * statuses.
     */
    var balanceChargesCAGetError: MutableLiveData<MewLiveEventEvent<ErrorResponse?>> =
        MutableLiveData()
    /**
     * This field is a var because clearRechargeResponse swaps in a fresh instance, so observers
     * must read it after that swap.
     */
    var balanceRechargeBaladiyaResponse: MutableLiveData<MewLiveEventEvent<BalanceRechargeBaladiyaResponse?>> =
        MutableLiveData()
    /**
     * Error channel for getBalanceRechargeBaladiya, covering transport failures, non-200 statuses
     * and HTTP 200 bodies whose responseCode is not 200.
     */
    var balanceChargesBaladiayError: MutableLiveData<MewLiveEventEvent<ErrorResponse?>> =
        MutableLiveData()
    /**
     * Success channel for getOtherChargesAPI, set only when both the HTTP status and the body's
     * responseCode are 200.
     */
    var otherChargesResponse: MutableLiveData<MewLiveEventEvent<OtherChargesResponse?>> =
        MutableLiveData()

    /**
     * Success channel for payByVoucher, set only when the body's responseCode is non-null and
     * equals 200.
     */
    var voucherApiResponse: MutableLiveData<MewLiveEventEvent<VoucherResponse?>> =
        MutableLiveData()
    /**
     * Shared error channel: both getOtherChargesAPI and payByVoucher write here, so an observer
     * cannot tell from the channel alone which request failed.
     */
    var otherChargesError: MutableLiveData<MewLiveEventEvent<ErrorResponse?>> = MutableLiveData()
    var payByVoucherResponse: MutableLiveData<MewLiveEventEvent<String?>> =
        MutableLiveData()


    /**
     * Drops the previous result by replacing the LiveData object rather than its value; observers
     * still attached to the old instance keep watching it and will not see later recharge results
     * unless they observe the new one.
     */
    fun clearRechargeResponse() {
        balanceRechargeBaladiyaResponse = MutableLiveData()
    }

    /**
     * Asynchronously fetches the CA balance; the outcome lands in balanceChargesCAGetResponse or
     * balanceChargesCAGetError, and nothing is returned to the caller.
     */
    fun getBalanceRechargeCA(balanceChargesCAGetRequest: BalanceChargesCAGetRequest) {
        balanceRepository.getBalanceRecharge(balanceChargesCAGetRequest)
            .enqueue(object : Callback<BalanceChargesCAGetResponse?> {
                override fun onFailure(
                    call: Call<BalanceChargesCAGetResponse?>,
                    t: Throwable
                ) {
                    // Network or conversion failure: the Throwable is discarded and a fixed code
                    // 828282 with the shared error message is published instead.
                    balanceChargesCAGetError.value =
                        MewLiveEventEvent(ErrorResponse(828282, mErrorOccured))
                }

                override fun onResponse(
                    call: Call<BalanceChargesCAGetResponse?>,
                    response: Response<BalanceChargesCAGetResponse?>
                ) {
                    // Only status exactly 200 counts as success; statuses like 201 or 204 fall
                    // through to error-body parsing. Unlike the other methods, the body's own
                    // responseCode is not checked here.
                    if (response.code() == 200) {
                        balanceChargesCAGetResponse.value =
                            MewLiveEventEvent<BalanceChargesCAGetResponse?>(
                                response.body()
                            )
                    } else {
                        // OkHttp's ResponseBody.string() consumes the stream, so the error body is
                        // read once into this local and reused.
                        val errorBody = response.errorBody()?.string()
                        // Fallback chain, for example: an empty body gives 828282; text like
                        // "oops" makes Gson throw and gives 828281; the literal JSON "null" parses
                        // to null and the elvis operator turns it into 828282.
                        var errorResponse = if (errorBody.isNullOrEmpty()) {
                            ErrorResponse(828282, mErrorOccured)
                        } else {
                            try {
                                Gson().fromJson<ErrorResponse>(
                                    errorBody,
                                    ErrorResponse::class.java
                                )
                            } catch (e: java.lang.Exception) {
                                ErrorResponse(828281, mErrorOccured)
                            } ?: ErrorResponse(828282, mErrorOccured)
                        }
                        // Publishes whichever ErrorResponse the chain above produced, always
                        // non-null at this point.
                        balanceChargesCAGetError.value =
                            MewLiveEventEvent<ErrorResponse?>(
                                errorResponse
                            )
                    }
                }
            })
    }

    /**
     * Asynchronously requests the Baladiya recharge; success goes to
     * balanceRechargeBaladiyaResponse and every failure to balanceChargesBaladiayError.
     */
    fun getBalanceRechargeBaladiya(balanceChargesCAGetRequest: BalanceChargesCAGetRequest) {
        balanceRepository.getBalanceRechargeBaladiay(balanceChargesCAGetRequest)
            .enqueue(object : Callback<BalanceRechargeBaladiyaResponse?> {
                override fun onFailure(
                    call: Call<BalanceRechargeBaladiyaResponse?>,
                    t: Throwable
                ) {
                    // Transport failure maps to 828282 with the shared message, the same as the
                    // other requests.
                    balanceChargesBaladiayError.value =
                        MewLiveEventEvent(ErrorResponse(828282, mErrorOccured))
                }

                override fun onResponse(
                    call: Call<BalanceRechargeBaladiyaResponse?>,
                    response: Response<BalanceRechargeBaladiyaResponse?>
                ) {
                    if (response.code() == 200) {
                        // Success needs two checks: HTTP 200 and a responseCode of 200 inside the
                        // body, because the server can report an application error with a 200
                        // status.
                        if (response.body()!!.responseCode == 200) {
                            balanceRechargeBaladiyaResponse.value =
                                MewLiveEventEvent<BalanceRechargeBaladiyaResponse?>(
                                    response.body()
                                )
                        } else {
                            // Application-level error: the code and description come straight from
                            // the response body rather than from the error body.
                            val errorResponse = ErrorResponse(
                                response.body()!!.responseCode,
                                response.body()!!.responseDesc
                            )
                            // Serializes the error to JSON and parses it back below, so the
                            // observer receives a new ErrorResponse with the same fields, passed
                            // through the same empty, null and exception fallbacks as HTTP errors.
                            val g: Gson? = Gson()
                            val servercheckrespons: String? = g?.toJson(errorResponse)

                            balanceChargesBaladiayError.value =
                                MewLiveEventEvent<ErrorResponse?>(
                                    if (servercheckrespons.isNullOrEmpty()) {
                                        ErrorResponse(828282, mErrorOccured)
                                    } else {
                                        try {
                                            Gson().fromJson<ErrorResponse>(
                                                servercheckrespons,
                                                ErrorResponse::class.java
                                            )
                                        } catch (e: java.lang.Exception) {
                                            ErrorResponse(828281, mErrorOccured)
                                        } ?: ErrorResponse(828282, mErrorOccured)
                                    }
                                )
                        }
                    } else {
                        // Non-200 HTTP status: handled exactly as in getBalanceRechargeCA, reading
                        // the error body once and falling back to 828282 or 828281.
                        val errorBody = response.errorBody()?.string()
                        var errorResponse = if (errorBody.isNullOrEmpty()) {
                            ErrorResponse(828282, mErrorOccured)
                        } else {
                            try {
                                Gson().fromJson<ErrorResponse>(
                                    errorBody,
                                    ErrorResponse::class.java
                                )
                            } catch (e: java.lang.Exception) {
                                ErrorResponse(828281, mErrorOccured)
                            } ?: ErrorResponse(828282, mErrorOccured)
                        }
                        balanceChargesBaladiayError.value =
                            MewLiveEventEvent<ErrorResponse?>(
                                errorResponse
                            )
                    }
                }
            })
    }

    /**
     * Asynchronously requests other charges. It uses the same two-level success test as the
     * Baladiya recharge, with results going to otherChargesResponse and errors to the shared
     * otherChargesError.
     */
    fun getOtherChargesAPI(balanceChargesCAGetRequest: OtherChargesRequest) {
        balanceRepository.getOtherCharges(balanceChargesCAGetRequest)
            .enqueue(object : Callback<OtherChargesResponse?> {
                override fun onFailure(
                    call: Call<OtherChargesResponse?>,
                    t: Throwable
                ) {
                    // Transport failure publishes 828282 on the shared error channel,
                    // indistinguishable there from a voucher failure.
                    otherChargesError.value =
                        MewLiveEventEvent(ErrorResponse(828282, mErrorOccured))
                }

                override fun onResponse(
                    call: Call<OtherChargesResponse?>,
                    response: Response<OtherChargesResponse?>
                ) {
                    if (response.code() == 200) {
                        // A 200 status with a non-200 responseCode in the body is treated as an
                        // error carrying the server's own code and description.
                        if (response.body()!!.responseCode == 200) {
                            otherChargesResponse.value =
                                MewLiveEventEvent<OtherChargesResponse?>(
                                    response.body()
                                )
                        } else {
                            val errorResponse = ErrorResponse(
                                response.body()!!.responseCode,
                                response.body()!!.responseDesc
                            )
                            // The same JSON round trip as in the Baladiya branch; the published
                            // error has the body's code and description unless serialization or
                            // parsing falls back.
                            val g: Gson? = Gson()
                            val servercheckrespons: String? = g?.toJson(errorResponse)
                            otherChargesError.value =
                                MewLiveEventEvent<ErrorResponse?>(
                                    if (servercheckrespons.isNullOrEmpty()) {
                                        ErrorResponse(828282, mErrorOccured)
                                    } else {
                                        try {
                                            Gson().fromJson<ErrorResponse>(
                                                servercheckrespons,
                                                ErrorResponse::class.java
                                            )
                                        } catch (e: java.lang.Exception) {
                                            ErrorResponse(828281, mErrorOccured)
                                        } ?: ErrorResponse(828282, mErrorOccured)
                                    }
                                )
                        }
                    } else {
                        // Non-200 status: the error body is parsed with the same 828282 / 828281
                        // fallbacks.
                        val errorBody = response.errorBody()?.string()
                        var errorResponse = if (errorBody.isNullOrEmpty()) {
                            ErrorResponse(828282, mErrorOccured)
                        } else {
                            try {
                                Gson().fromJson<ErrorResponse>(
                                    errorBody,
                                    ErrorResponse::class.java
                                )
                            } catch (e: java.lang.Exception) {
                                ErrorResponse(828281, mErrorOccured)
                            } ?: ErrorResponse(828282, mErrorOccured)
                        }
                        otherChargesError.value =
                            MewLiveEventEvent<ErrorResponse?>(
                                errorResponse
                            )
                    }
                }
            })
    }


    /**
     * Asynchronously redeems a voucher. Success goes to voucherApiResponse, while all failures
     * reuse otherChargesError rather than a voucher-specific channel.
     */
    fun payByVoucher(voucherApiRequest: VoucherApiRequest) {
        balanceRepository.payByVoucher(voucherApiRequest)
            .enqueue(object : Callback<VoucherResponse?> {
                override fun onFailure(
                    call: Call<VoucherResponse?>,
                    t: Throwable
                ) {
                    // Transport failure is reported on otherChargesError with 828282, so screens
                    // using payByVoucher must observe that field to see voucher errors.
                    otherChargesError.value =
                        MewLiveEventEvent(ErrorResponse(828282, mErrorOccured))
                }

                override fun onResponse(
                    call: Call<VoucherResponse?>,
                    response: Response<VoucherResponse?>
                ) {
                    if (response.code() == 200) {
                        // responseCode is checked for null first; a 200 response whose body has no
                        // responseCode goes to the error branch instead of the success channel.
                        if (response.body()!!.responseCode != null && response.body()!!.responseCode == 200) {
                            voucherApiResponse.value =
                                MewLiveEventEvent<VoucherResponse?>(
                                    response.body()
                                )
                        } else {
                            // When the body's responseCode is null, this ErrorResponse is built
                            // with that null code and the body's description.
                            val errorResponse = ErrorResponse(
                                response.body()!!.responseCode,
                                response.body()!!.responseDesc
                            )
                            val g: Gson? = Gson()
                            val servercheckrespons: String? = g?.toJson(errorResponse)
                            // Application errors from the voucher body are published on the shared
                            // otherChargesError after the same JSON round trip.
                            otherChargesError.value =
                                MewLiveEventEvent<ErrorResponse?>(
                                    if (servercheckrespons.isNullOrEmpty()) {
                                        ErrorResponse(828282, mErrorOccured)
                                    } else {
                                        try {
                                            Gson().fromJson<ErrorResponse>(
                                                servercheckrespons,
                                                ErrorResponse::class.java
                                            )
                                        } catch (e: java.lang.Exception) {
                                            ErrorResponse(828281, mErrorOccured)
                                        } ?: ErrorResponse(828282, mErrorOccured)
                                    }
                                )
                        }
                    } else {
                        // Non-200 status: the error body is read once and parsed, giving 828282
                        // for empty or null results and 828281 when Gson throws.
                        val errorBody = response.errorBody()?.string()
                        var errorResponse = if (errorBody.isNullOrEmpty()) {
                            ErrorResponse(828282, mErrorOccured)
                        } else {
                            try {
                                Gson().fromJson<ErrorResponse>(
                                    errorBody,
                                    ErrorResponse::class.java
                                )
                            } catch (e: java.lang.Exception) {
                                ErrorResponse(828281, mErrorOccured)
                            } ?: ErrorResponse(828282, mErrorOccured)
                        }
                        otherChargesError.value =
                            MewLiveEventEvent<ErrorResponse?>(
                                errorResponse
                            )
                    }
                }
            })
    }
}
