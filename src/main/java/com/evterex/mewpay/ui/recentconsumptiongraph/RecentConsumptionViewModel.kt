/*
 * Loads a meter's recent consumption for the UI, serving it from an in-memory cache keyed by CA
 * when possible and otherwise fetching it asynchronously through the repository. Results and
 * failures are wrapped in MewLiveEventEvent and set on two separate LiveData fields that observers
 * watch. Only successful responses fill the cache, and it lasts as long as the view model.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.recentconsumption.RecentConsumptionRequest
import com.evterex.mewpay.data.recentconsumption.RecentConsumptionResponse
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecentConsumptionViewModel(val recentConsumptionRepository: RecentConsumptionRepository) : ViewModel() {

    var recentConsumptionResponse: MutableLiveData<MewLiveEventEvent<RecentConsumptionResponse>> = MutableLiveData()
    var recentConsumptionError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()
    /**
     * Maps a response's data.ca to that response, and nothing here removes entries, so a CA found
     * in it is not fetched again by this view model.
     */
    var mMetersDataList: HashMap<String, RecentConsumptionResponse> = HashMap()

    fun getRecentConsumption(recentConsumption: RecentConsumptionRequest) {
        // Linear scan comparing each cached data.ca with the request's ca_ID; a hit sets the
        // cached response at once and skips the network.
        for (entry in this.mMetersDataList.entries) {
            if (entry.value.data.ca == recentConsumption.ca_ID) {
                this.recentConsumptionResponse.value = MewLiveEventEvent(entry.value)
                return
            }

        }
        // Retrofit on Android runs these callbacks on the main thread, which is why value is set
        // directly rather than through postValue.
        recentConsumptionRepository.getRecentConsumption(recentConsumption).enqueue(object : Callback<RecentConsumptionResponse> {
            override fun onFailure(call: Call<RecentConsumptionResponse>, t: Throwable) {
                // Any transport failure maps to code 828282 with the generic message, and the
                // throwable is not passed on.
                recentConsumptionError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }

            override fun onResponse(call: Call<RecentConsumptionResponse>, response: Response<RecentConsumptionResponse>) {
                // Success needs a body whose responseCode is 200, so a body carrying another code
                // goes to the error branch.
                if (response.body()?.responseCode == 200) {
                    response.body()!!.let {
                        // Stored under the response's own data.ca, which the scan above compares
                        // with later requests' ca_ID.
                        mMetersDataList.put(it.data.ca, it)
                    }
                    recentConsumptionResponse.value = MewLiveEventEvent(response.body()!!)
                } else {
                    // The error is rebuilt from the response body, or from the error body when there
                    // is none, read as JSON into ErrorResponse.
                    val jsonError = if (response.body() != null) Gson().toJson(response.body()) else response.errorBody()?.string()
                    // For example, an empty or absent error body gives code 828282, while
                    // malformed JSON makes fromJson throw and gives 828281.
                    val error: ErrorResponse? = if (jsonError == null || jsonError.isEmpty()) {
                        ErrorResponse(828282, MewConstants.mErrorOccured)
                    } else {
                        try {
                            val gson = Gson()
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            gson.fromJson(jsonError, ErrorResponse::class.java)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                    }
                    // Gson can return null, for instance for the literal JSON null, so that case
                    // also falls back to 828282.
                    recentConsumptionError.value = MewLiveEventEvent(error ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            }
        })
    }
}
