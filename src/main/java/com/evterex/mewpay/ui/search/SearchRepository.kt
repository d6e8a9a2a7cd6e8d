/*
 * Builds a search call from the caller's SearchApiRequest plus header values read from the shared
 * ApplicationClass.headerRequest. Construction injects mNetworkApi, and the returned Call is not
 * run here, so the caller must execute or enqueue it.
 */
package com.evterex.mewpay.ui.search

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.search.SearchApiRequest
import com.evterex.mewpay.data.search.SearchApiResponse
import com.evterex.mewpay.network.general.IGeneralAPi
import javax.inject.Inject
import retrofit2.Call

class SearchRepository(application: Application) {

    @Inject
    lateinit var mNetworkApi: IGeneralAPi

    /**
     * The cast requires the Application to be ApplicationClass, or construction throws
     * ClassCastException.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun searchMew(searchApiRequest: SearchApiRequest): Call<SearchApiResponse> {

        // Each null header string becomes an empty string, so the API gets non-null text values.
        val language = ApplicationClass.headerRequest.language ?: ""
        val deviceId = ApplicationClass.headerRequest.deviceId ?: ""
        val channel = ApplicationClass.headerRequest.channel ?: ""
        val userType = ApplicationClass.headerRequest.userType ?: ""
        val primaryId = ApplicationClass.headerRequest.primaryId ?: ""
        val flag = ApplicationClass.headerRequest.flag ?: ""
        // accountType must hold a decimal integer, because a null or non-numeric value throws
        // NumberFormatException here.
        val accountType = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val token = ApplicationClass.headerRequest.token ?: ""
        val bpID = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID = ApplicationClass.headerRequest.sessionID ?: ""
        val caID = ApplicationClass.headerRequest.caID ?: ""

        return mNetworkApi.searchMew(
            language, deviceId,
            channel, userType, primaryId,
            flag,
            accountType,
            token,
            bpID,
            sessionID, caID,
            searchApiRequest
        )
    }
}
