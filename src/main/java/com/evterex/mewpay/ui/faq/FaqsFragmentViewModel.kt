/*
 * Fetches the FAQ list through FaqsRepository and publishes the response body, wrapped in
 * MewLiveEventEvent, on faqsResponse. getFaqsApi enqueues the call asynchronously, and failures
 * leave faqsResponse unchanged. showSearchFaq is exposed for observers but is not set here.
 */
package com.evterex.mewpay.ui.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evterex.mewpay.data.faqs.FaqsResponse
import com.evterex.mewpay.utils.MewLiveEventEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FaqsFragmentViewModel(private var faqsRepository: FaqsRepository) : ViewModel() {

    var faqsResponse: MutableLiveData<MewLiveEventEvent<FaqsResponse>> = MutableLiveData()
    var showSearchFaq: MutableLiveData<Boolean> = MutableLiveData()
    fun getFaqsApi() {
        faqsRepository.getFaqsFromServer().enqueue(object : Callback<FaqsResponse> {
            override fun onResponse(
                call: Call<FaqsResponse>,
                response: Response<FaqsResponse>
            ) {
                // A response without a body produces no value.
                response.body()?.let { faqsResponse.value = MewLiveEventEvent(it) }
            }

            override fun onFailure(call: Call<FaqsResponse>, t: Throwable) {

            }
        })
    }
}
