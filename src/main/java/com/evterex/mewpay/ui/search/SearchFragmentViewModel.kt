/*
 * Runs a search request through SearchRepository asynchronously and publishes the outcome to one
 * of two LiveData fields: the parsed body on success, or an ErrorResponse on network failure or a
 * missing body. Observers should watch both fields, since each finished call sets only one of
 * them.
 */
package com.evterex.mewpay.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.search.SearchApiRequest
import com.evterex.mewpay.data.search.SearchApiResponse
import com.evterex.mewpay.utils.MewConstants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFragmentViewModel(val searchRepository: SearchRepository) : ViewModel() {
    var searchApiResponse = MutableLiveData<SearchApiResponse>()
    var searchApiResponseError = MutableLiveData<ErrorResponse>()

    fun searchApiCall(searchApiRequest: SearchApiRequest) {
        // With Retrofit's default Android setup, enqueue delivers these callbacks on the main
        // thread, which is what allows .value to be assigned directly here.
        searchRepository.searchMew(searchApiRequest).enqueue(object : Callback<SearchApiResponse> {
            override fun onFailure(call: Call<SearchApiResponse>, t: Throwable) {
                val errorResponse =
                    ErrorResponse(828282, MewConstants.mErrorOccured)
                searchApiResponseError.value = errorResponse
            }

            override fun onResponse(
                call: Call<SearchApiResponse>,
                response: Response<SearchApiResponse>
            ) {
                if (response.body() != null) {
                    searchApiResponse.value = response.body()
                } else {
                    // A null body comes with a non-2xx or empty response; the error body is parsed
                    // as ErrorResponse, and a parse exception or null result falls back to the
                    // same 828282 error used in onFailure.
                    val gson = Gson()
                    val type = object : TypeToken<ErrorResponse>() {}.type
                    val error: ErrorResponse = (try {
                        gson.fromJson<ErrorResponse?>(response?.errorBody()?.string(), type)
                    } catch (e: Exception) {
                        null
                    }) ?: ErrorResponse(828282, MewConstants.mErrorOccured)
                    searchApiResponseError.value = error
                }
            }
        })
    }
}
