/*
 * Fetches the about-app data through AboutRepository and publishes each response body on
 * aboutResponse, which the screen observes; a failed call posts nothing.
 */
package com.evterex.mewpay.ui.settings.about

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evterex.mewpay.data.about.AboutResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutFragmentViewModel (private val tipsRepository: AboutRepository) : ViewModel() {

    fun getAboutAppData() {
        tipsRepository.getAboutAppData().enqueue(object : Callback<AboutResponse> {
            override fun onResponse(call: Call<AboutResponse>, response: Response<AboutResponse>?) {
                if (response != null) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so observers can
                    // receive null here.
                    aboutResponse.value = response.body()
                }
            }

            override fun onFailure(call: Call<AboutResponse>, t: Throwable) {}
        })
    }

    var aboutResponse = MutableLiveData<AboutResponse>()


}
