/*
 * Declares two Retrofit POST calls for store locations, one for all stores and one for favourite
 * locations. Both take the same eleven headers with accountType as an Int. Each returns a Call
 * that sends nothing until the caller executes or enqueues it.
 */
package com.evterex.mewpay.network.stores

import com.evterex.mewpay.data.favlocations.FavLocationRequest
import com.evterex.mewpay.data.favlocations.FavLocationsResponse
import com.evterex.mewpay.data.storelocations.StoreLocationResponse
import com.evterex.mewpay.data.storelocations.StoreLocatorRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IStoreAPi {

    /**
     * The StoreLocatorRequest body is serialized by the Retrofit instance's converter and the
     * reply is decoded into a StoreLocationResponse.
     */
    @POST("stores/locator")
    fun getAllLocations(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("accounttype") accountType: Int,
        @Header("token") token: String,
        @Header("bpid") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body storeLocatorRequest: StoreLocatorRequest
    ): Call<StoreLocationResponse>

    /**
     * Spells the header bpID while getAllLocations uses bpid. Header names are case-insensitive in
     * HTTP, so both reach the server as the same field.
     */
    @POST("stores/fav/location")
    fun getFavLocations(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryID: String,
        @Header("flag") flag: String,
        @Header("accounttype") accountType: Int,
        @Header("token") token: String,
        @Header("bpID") bpID: String,
        @Header("sessionid") sessionID: String,
        @Header("caid") caID: String,
        @Body favLocationRequest: FavLocationRequest
    ): Call<FavLocationsResponse>
}
