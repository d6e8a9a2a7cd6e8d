/*
 * Holds the store locator screen's data and fills it from network calls that the screen observes
 * through LiveData. Each fetch method enqueues a repository Call. In the Retrofit callback it
 * stores either the body or an ErrorResponse, and success and error go to separate fields. Store
 * and favourite results, and favourite errors, are wrapped in MewLiveEventEvent. Store errors and
 * the favourites detail are stored bare. The map and a branch-visibility flag also live here, so
 * initGoogleMap must run before getGoogleMap2 is called.
 */
package com.evterex.mewpay.ui.storelocater.storeviewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.GoogleMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.favlocations.FavLocationRequest
import com.evterex.mewpay.data.favlocations.FavLocationsResponse
import com.evterex.mewpay.data.storelocations.StoreLocationResponse
import com.evterex.mewpay.data.storelocations.StoreLocatorRequest
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreFragmentViewModel(private val storeRepository: StoreRepository) : ViewModel() {
    var storeLocationResponse = MutableLiveData<MewLiveEventEvent<StoreLocationResponse>>()
    var favLocationsResponse = MutableLiveData<MewLiveEventEvent<FavLocationsResponse>>()
    var favLocationsResponseDetail = MutableLiveData<FavLocationsResponse>()
    /**
     * Unlike favLocationsResponseError, this holds a bare ErrorResponse with no MewLiveEventEvent
     * wrapper.
     */
    var storeLocationResponseError = MutableLiveData<ErrorResponse?>()
    var favLocationsResponseError = MutableLiveData<MewLiveEventEvent<ErrorResponse?>>()
    var showHideMyBranchFromResponse = MutableLiveData<Boolean>()
    var googleMap = MutableLiveData<GoogleMap>()

    /**
     * The application must be an ApplicationClass, otherwise the cast throws ClassCastException.
     */
    fun initViewModel(application: Application) {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getStoreLocations(storeLocatorRequest: StoreLocatorRequest) {
        // On Android, Retrofit runs these callbacks on the main thread, which is why assigning
        // LiveData.value directly is allowed here.
        storeRepository.getAllLocations(storeLocatorRequest).enqueue(object : Callback<StoreLocationResponse> {
            override fun onFailure(call: Call<StoreLocationResponse>?, t: Throwable?) {
                Log.d(MewConstants.mewLogs, t?.message ?: "")
                Log.e(MewConstants.mewLogs, "getAllLocations Failure")

                // Every transport or conversion failure becomes code 828282 with the generic
                // message. The throwable's message is only logged.
                storeLocationResponseError.value = ErrorResponse(828282, MewConstants.mErrorOccured)
            }

            override fun onResponse(call: Call<StoreLocationResponse>?, response: Response<StoreLocationResponse>?) {
                Log.e(MewConstants.mewLogs, "getAllLocations Success")
                // A null body means an error status or an empty response, so the text in errorBody
                // is decoded instead.
                if (response?.body() != null) {
                    storeLocationResponse.value = MewLiveEventEvent(response?.body()!!)
                } else {
                    // The errorBody text is read once here and parsed below; it may still yield
                    // an object with no usable fields.
                    val errorMsg = try { response?.errorBody()?.string() } catch (e: Exception) { null }
                    // Three fallbacks apply here. Missing or unreadable error text gives 828282.
                    // Text that Gson cannot map to an object, such as "[1]", throws and gives
                    // 828281. The literal JSON null makes fromJson return null, which the elvis
                    // operator turns into 828282.
                    storeLocationResponseError.value = if (errorMsg.isNullOrEmpty()) {
                        ErrorResponse(828282, MewConstants.mErrorOccured)
                    } else {
                        try {
                            val jsonType1 = object : TypeToken<ErrorResponse>() {}.type
                            Gson().fromJson(errorMsg, ErrorResponse::class.java)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        } ?: ErrorResponse(828282, MewConstants.mErrorOccured)

                    }
                }

            }
        })
    }

    fun getFavStoreLocations(favLocationRequest: FavLocationRequest) {
        storeRepository.getFavLocations(favLocationRequest).enqueue(object : Callback<FavLocationsResponse> {
            override fun onFailure(call: Call<FavLocationsResponse>?, t: Throwable?) {
                Log.e(MewConstants.mewLogs, "getFavLocation Error")
                // Failures here are wrapped in MewLiveEventEvent, unlike failures from
                // getStoreLocations.
                favLocationsResponseError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
            }

            override fun onResponse(call: Call<FavLocationsResponse>?, response: Response<FavLocationsResponse>?) {
                // responseDesc is logged under its own tag, and only when a body exists.
                Log.d("MewOkhttp", response?.body()?.responseDesc ?: "")
                Log.e(MewConstants.mewLogs, "getFavLocation Success")
                if (response?.body() != null) {
                    favLocationsResponse.value = MewLiveEventEvent(response?.body()!!)
                } else {
                    // The errorBody decoding matches getStoreLocations, with the same codes. The
                    // chosen ErrorResponse is then wrapped in MewLiveEventEvent.
                    val errorMsg = try { response?.errorBody()?.string() } catch (e: Exception) { null }
                    favLocationsResponseError.value = MewLiveEventEvent(if (errorMsg.isNullOrEmpty()) {
                        ErrorResponse(828282, MewConstants.mErrorOccured)
                    } else {
                        try {
                            val jsonType1 = object : TypeToken<ErrorResponse>() {}.type
                            Gson().fromJson(errorMsg, ErrorResponse::class.java)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        } ?: ErrorResponse(828282, MewConstants.mErrorOccured)
                    })
                }

            }
        })
    }

    fun getFavStoreLocationsDetail(favLocationRequest: FavLocationRequest) {
        // This uses the same endpoint as getFavStoreLocations but feeds
        // favLocationsResponseDetail, so detail observers update separately from list observers.
        storeRepository.getFavLocations(favLocationRequest).enqueue(object : Callback<FavLocationsResponse> {
            // A failure leaves favLocationsResponseDetail at its previous value.
            override fun onFailure(call: Call<FavLocationsResponse>?, t: Throwable?) {
            }

            override fun onResponse(call: Call<FavLocationsResponse>?, response: Response<FavLocationsResponse>?) {
                if (response != null)
                    // On an error status body() is null, so the detail is cleared to null rather
                    // than kept.
                    favLocationsResponseDetail.value = response.body()
            }
        })
    }

    fun setShowHideBranch(flag: Boolean) {
        showHideMyBranchFromResponse.value = flag
    }

    /**
     * Callers get a read-only LiveData view; setShowHideBranch is the only writer.
     */
    fun getShowHideValue(): LiveData<Boolean> {
        return showHideMyBranchFromResponse
    }


    fun initGoogleMap(googleMap: GoogleMap) {
        this.googleMap.value = googleMap
    }

    fun getGoogleMap2(): GoogleMap {
        // This throws NullPointerException if initGoogleMap has not stored a map yet.
        return googleMap.value!!
    }
}
