/*
 * Wraps the consumption API so callers pass only the request body, while every header is filled
 * from the app-wide headerRequest on ApplicationClass's companion. The API instance is injected by
 * the application component during construction, so the Application given must be an
 * ApplicationClass or the cast in init throws.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.recentconsumption.RecentConsumptionRequest
import com.evterex.mewpay.data.recentconsumption.RecentConsumptionResponse
import javax.inject.Inject
import retrofit2.Call

class RecentConsumptionRepository (application: Application) {

    @Inject
    lateinit var mRecentConsumptionAPI: IRecentConsumptionAPI

    /**
     * Injection has to finish before getRecentConsumption runs, because reading the lateinit field
     * earlier throws UninitializedPropertyAccessException.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }


    /**
     * Header values are read at call time, so changes to headerRequest after construction are
     * picked up, and any null field is sent as an empty string.
     */
    fun getRecentConsumption(recentConsumptionRequest: RecentConsumptionRequest): Call<RecentConsumptionResponse> {
        return mRecentConsumptionAPI.getRecentConsumption(
                ApplicationClass.Companion.headerRequest.language ?:"",
                ApplicationClass.Companion.headerRequest.deviceId ?: "",
                ApplicationClass.Companion.headerRequest.channel ?: "",
                ApplicationClass.Companion.headerRequest.userType ?: "",
                ApplicationClass.Companion.headerRequest.primaryId ?: "",
                ApplicationClass.Companion.headerRequest.flag ?: "",
                ApplicationClass.Companion.headerRequest.token ?: "",
                ApplicationClass.Companion.headerRequest.accountType ?: "",
                ApplicationClass.Companion.headerRequest.bpID ?: "",
                ApplicationClass.Companion.headerRequest.sessionID ?: "",
                ApplicationClass.Companion.headerRequest.caID ?: "",recentConsumptionRequest)
    }
}
