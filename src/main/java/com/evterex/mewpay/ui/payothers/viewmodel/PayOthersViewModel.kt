/*
 * Runs the pay-other-account request asynchronously through the repository and reports the outcome
 * on one of two LiveData fields. Observers watch payOtherSuccessResponse for a response whose code
 * is 200. They watch payOtherFailureResponse for an ErrorResponse built from the body, a parse
 * failure or a transport error.
 */
package com.evterex.mewpay.ui.payothers.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.payothers.PayOthersRequest
import com.evterex.mewpay.data.payothers.PayOthersResponse
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayOthersViewModel(val payOtherRepo : PayOthersRepository) : ViewModel()
{
    /**
     * Success is wrapped in MewLiveEventEvent, while failures are posted as plain ErrorResponse
     * values.
     */
    var payOtherSuccessResponse : MutableLiveData<MewLiveEventEvent<PayOthersResponse>> = MutableLiveData()
    var payOtherFailureResponse : MutableLiveData<ErrorResponse> = MutableLiveData()

    fun callPayOtherAccountsAPI(request : PayOthersRequest)
    {
        payOtherRepo.makePayOtherAccountAPIcall(request).enqueue(object : Callback<PayOthersResponse>{
            override fun onResponse(call: Call<PayOthersResponse>, response: Response<PayOthersResponse>) {
                // This checks the code inside the body, not the HTTP status, so a null body also
                // falls to the else branch.
                if(response.body()?.responseCode == 200){
                    payOtherSuccessResponse.value = MewLiveEventEvent(response.body()!!)
                }
                else{
                    // For a null body Gson writes "null", which fromJson turns back into null, so
                    // the elvis gives ErrorResponse 828282.
                    val return_result = Gson().toJson(response.body())
                    payOtherFailureResponse.value = if(return_result.isEmpty()) ErrorResponse(828282, MewConstants.mErrorOccured)
                    else
                        (try {
                            val return_type = object : TypeToken<ErrorResponse>(){}.type
                            // The body is re-read as ErrorResponse so that matching fields carry
                            // over, and a parse exception yields code 828281.
                            Gson().fromJson<ErrorResponse>(return_result, ErrorResponse::class.java)
                        }catch (ex:Exception){ ErrorResponse(828281,MewConstants.mErrorOccured)})
                            ?: ErrorResponse(828282, MewConstants.mErrorOccured)
                } }

            // Every transport failure ends with payOtherFailureResponse holding code 828282 and
            // MewConstants.mErrorOccured.
            override fun onFailure(call: Call<PayOthersResponse>, t: Throwable) {
                if(t is SocketTimeoutException)
                    payOtherFailureResponse.value = ErrorResponse(828282,t.localizedMessage)
                payOtherFailureResponse.value = ErrorResponse(828282,MewConstants.mErrorOccured)
        }
        })
    }
}
