package com.evterex.mewpay.ui.tips

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evterex.mewpay.data.tips.TipsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TipsFragmentViewModel(
    private val tipsRepository: TipsRepository
) :
    ViewModel() {
    /**
     * Holds the body of the latest response; a null value means no body was received,
     * either because the server sent none or because the request failed.
     */
    var tipsResponse: MutableLiveData<TipsResponse> = MutableLiveData()


    fun getTipsFromServer() {
        tipsRepository.getTips()
            .enqueue(object : Callback<TipsResponse> {
                // On failure null is posted so the fragment's observer fires and leaves its
                // loading state.
                override fun onFailure(call: Call<TipsResponse>, t: Throwable) {
                    tipsResponse.setValue(null)
                }

                override fun onResponse(
                    call: Call<TipsResponse>
                    , response: Response<TipsResponse>
                ) {
                    // setValue needs the main thread, which is where Retrofit delivers callbacks
                    // on Android.
                    response?.let { tipsResponse.setValue(it.body()) }
                }
            })
    }

}
