/*
 * Builds Retrofit calls for the store-list and favourite-location endpoints and adds the session
 * header values from ApplicationClass.headerRequest. The constructor injects storeAPI, so both
 * methods can be used right after construction. Each returns an unexecuted Call that the caller
 * must enqueue or execute. Header values are read when the method runs, so a change to
 * headerRequest affects the next Call built.
 */
package com.evterex.mewpay.ui.storelocater.storeviewmodel

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.favlocations.FavLocationRequest
import com.evterex.mewpay.data.favlocations.FavLocationsResponse
import com.evterex.mewpay.data.storelocations.StoreLocationResponse
import com.evterex.mewpay.data.storelocations.StoreLocatorRequest
import com.evterex.mewpay.network.stores.IStoreAPi

import javax.inject.Inject

import retrofit2.Call

class StoreRepository(application: Application) {
    /**
     * Set by the inject call in init. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var storeAPI: IStoreAPi

    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Arguments are positional and must keep IStoreAPi's parameter order. Null header fields are
     * sent as empty strings. accountType must hold an integer string such as "2". A null one
     * becomes "", and "".toInt() throws NumberFormatException before any Call exists.
     */
    fun getAllLocations(storeLocatorRequest: StoreLocatorRequest): Call<StoreLocationResponse> =
            storeAPI.getAllLocations(
                    ApplicationClass.headerRequest.language ?: "",
                    ApplicationClass.headerRequest.deviceId ?: "",
                    ApplicationClass.headerRequest.channel ?: "",
                    ApplicationClass.headerRequest.userType ?: "",
                    ApplicationClass.headerRequest.primaryId ?: "",
                    ApplicationClass.headerRequest.flag ?: "",
                    (ApplicationClass.headerRequest.accountType ?: "").toInt(),
                    ApplicationClass.headerRequest.token ?: "",
                    ApplicationClass.headerRequest.bpID ?: "",
                    ApplicationClass.headerRequest.sessionID ?: "",
                    ApplicationClass.headerRequest.caID ?: "",
                    storeLocatorRequest
            )

    /**
     * This sends the same headers in the same order as getAllLocations; only the endpoint and
     * request body differ.
     */
    fun getFavLocations(favLocationRequest: FavLocationRequest): Call<FavLocationsResponse> =
            storeAPI.getFavLocations(
                    ApplicationClass.headerRequest.language ?: "",
                    ApplicationClass.headerRequest.deviceId ?: "",
                    ApplicationClass.headerRequest.channel ?: "",
                    ApplicationClass.headerRequest.userType ?: "",
                    ApplicationClass.headerRequest.primaryId ?: "",
                    ApplicationClass.headerRequest.flag ?: "",
                    (ApplicationClass.headerRequest.accountType ?: "").toInt(),
                    ApplicationClass.headerRequest.token ?: "",
                    ApplicationClass.headerRequest.bpID ?: "",
                    ApplicationClass.headerRequest.sessionID ?: "",
                    ApplicationClass.headerRequest.caID ?: "",
                    favLocationRequest
            )

}
