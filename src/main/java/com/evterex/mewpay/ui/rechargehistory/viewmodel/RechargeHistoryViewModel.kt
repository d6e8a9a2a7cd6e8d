/*
 * Fetches recharge history through the history repository and publishes the outcome on one of two
 * LiveData streams as single-use events. getRechargeHitory enqueues the call, and the Retrofit
 * callback then sets either the success stream or the failure stream, exactly one per response.
 * Failures carry code 828282 or 828281 with the shared MewConstants error message.
 */
package com.evterex.mewpay.ui.rechargehistory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.history.recharge.RechargeHistoryRequest
import com.evterex.mewpay.data.history.recharge.RechargeHistoryResponse
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RechargeHistoryViewModel(var historyRepository: HistoryRepository) : ViewModel() {

    /**
     * Both streams are set with value rather than postValue, so the callbacks that write them must
     * run on the main thread.
     */
    var rechargeHistorySuccessResponse = MutableLiveData<MewLiveEventEvent<RechargeHistoryResponse>?>()
    var rechargeHistoryFailureResponse = MutableLiveData<MewLiveEventEvent<ErrorResponse>?>()

    fun getRechargeHitory(rechargeHistoryRequest: RechargeHistoryRequest) {

        historyRepository.getRechargeHistory(rechargeHistoryRequest)
            .enqueue(object : Callback<RechargeHistoryResponse> {
                override fun onFailure(call: Call<RechargeHistoryResponse>, t: Throwable) {
                    rechargeHistoryFailureResponse.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
                override fun onResponse(call: Call<RechargeHistoryResponse>, response: Response<RechargeHistoryResponse>) {
                    // Success depends on the responseCode field inside the body, not on the HTTP
                    // status, so an HTTP 200 reply whose body says 500 goes to the failure branch.
                    if (response.body()!=null && response.body()!!.responseCode == 200) {
                        rechargeHistorySuccessResponse.value = MewLiveEventEvent(response.body()!!)
                    } else {
                        // The body is turned back into JSON and read again as an ErrorResponse.
                        // With a null body, Gson writes the text "null", which is not empty, so
                        // fromJson returns null and the elvis yields 828282.
                        val errorResponse = Gson().toJson(response.body())
                        // 828282: generic failure, 828281: error body could not be parsed
                        rechargeHistoryFailureResponse.value = MewLiveEventEvent(
                            if (errorResponse.isNullOrEmpty())
                                ErrorResponse(828282, MewConstants.mErrorOccured)
                            else (try {
                                // Only the fields that the body shares with ErrorResponse are
                                // filled. A body with responseCode 500 and no matching message
                                // field keeps its code and gets the default message value.
                                Gson().fromJson(errorResponse, ErrorResponse::class.java)
                            } catch (e: Exception) {
                                ErrorResponse(828281, MewConstants.mErrorOccured)
                            })
                                ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                    }
                }
            })
    }

}
