/*
 * Wraps the injected consumption API so that each of five methods returns an unexecuted Retrofit
 * Call for one endpoint: summary, meter, CA graph, CA meter graph and dashboard. The constructor
 * injects the API through the application component, and every method then takes a fresh snapshot
 * of the shared ApplicationClass.headerRequest, turning each null field into an empty string and
 * passing the eleven values, in one fixed order, ahead of the request body. The class holds no
 * state besides the injected API, so the caller decides when and on which thread each Call runs.
 */
package com.evterex.mewpay.netrepository

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.ApplicationClass.Companion.headerRequest
import com.evterex.mewpay.data.consumption.ConsumptionSummaryRequest
import com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphRequest
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphCaMeterResponse
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphRequestCA
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionRequest
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.network.consumption.IConsumptionAPI

import javax.inject.Inject

import retrofit2.Call

class ConsumptionRepository(application: Application) {
    /**
     * Set only by the inject call in init; reading it before that completes throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mConsumptionAPI: IConsumptionAPI
    /**
     * Throws ClassCastException if the Application passed in is not an ApplicationClass, because
     * the component is read from that type.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Returns the call from getConsumptionSummary; nothing is sent until the caller runs execute
     * or enqueue on it.
     */
    fun getBillHistoryAPI(request: ConsumptionSummaryRequest): Call<ConsumptionSummaryResponse> {
        // Header fields are read when this method runs, so a Call built before headerRequest
        // changes keeps the old values; a null field, say token, is passed as an empty string.
        var language = headerRequest.language ?: ""
        var deviceId = headerRequest.deviceId ?: ""
        var channel = headerRequest.channel ?: ""
        val userType = headerRequest.userType ?: ""
        val primaryId = headerRequest.primaryId ?: ""
        val flag = headerRequest.flag ?: ""
        val token = headerRequest.token ?: ""
        val accountType = headerRequest.accountType ?: ""
        val bpID = headerRequest.bpID ?: ""
        val sessionID = headerRequest.sessionID ?: ""
        val caID = headerRequest.caID ?: ""

        // All eleven header arguments are Strings passed by position, so swapping two still
        // compiles but pairs values with the wrong interface parameters; keep this order in step
        // with the interface.
        return mConsumptionAPI.getConsumptionSummary(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID,
            request
        )
    }

    /**
     * Same header snapshot as above, wrapped around getConsumptionMeter with a
     * MeterConsumptionRequest body.
     */
    fun getMeterConsumption(request: MeterConsumptionRequest): Call<MeterConsumptionResponse> {
        var language = headerRequest.language ?: ""
        var deviceId = headerRequest.deviceId ?: ""
        var channel = headerRequest.channel ?: ""
        val userType = headerRequest.userType ?: ""
        val primaryId = headerRequest.primaryId ?: ""
        val flag = headerRequest.flag ?: ""
        val token = headerRequest.token ?: ""
        val accountType = headerRequest.accountType ?: ""
        val bpID = headerRequest.bpID ?: ""
        val sessionID = headerRequest.sessionID ?: ""
        val caID = headerRequest.caID ?: ""

        return mConsumptionAPI.getConsumptionMeter(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID,
            request
        )
    }

    /**
     * Builds the CA-level graph call; here the repository method and the API method share a name,
     * unlike getBillHistoryAPI.
     */
    fun getConsumptionGraphCa(request: ConsumptionGraphRequest): Call<ConsumptionGraphCaResponse> {
        var language = headerRequest.language ?: ""
        var deviceId = headerRequest.deviceId ?: ""
        var channel = headerRequest.channel ?: ""
        val userType = headerRequest.userType ?: ""
        val primaryId = headerRequest.primaryId ?: ""
        val flag = headerRequest.flag ?: ""
        val token = headerRequest.token ?: ""
        val accountType = headerRequest.accountType ?: ""
        val bpID = headerRequest.bpID ?: ""
        val sessionID = headerRequest.sessionID ?: ""
        val caID = headerRequest.caID ?: ""

        return mConsumptionAPI.getConsumptionGraphCa(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID,
            request
        )
    }
    /**
     * Builds the meter-within-CA graph call from a MeterGraphRequestCA; headers come from the same
     * shared object, so they reflect whatever headerRequest holds at the moment of this call.
     */
    fun getConsumptionGraphCaMeter(request: MeterGraphRequestCA): Call<MeterGraphCaMeterResponse> {
        var language = headerRequest.language ?: ""
        var deviceId = headerRequest.deviceId ?: ""
        var channel = headerRequest.channel ?: ""
        val userType = headerRequest.userType ?: ""
        val primaryId = headerRequest.primaryId ?: ""
        val flag = headerRequest.flag ?: ""
        val token = headerRequest.token ?: ""
        val accountType = headerRequest.accountType ?: ""
        val bpID = headerRequest.bpID ?: ""
        val sessionID = headerRequest.sessionID ?: ""
        val caID = headerRequest.caID ?: ""

        return mConsumptionAPI.getConsumptionGraphCaMeter(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID,
            request
        )
    }

    /**
     * Dashboard variant; like the others it adds no caching or retry step, so each invocation
     * creates a new Call that can be executed only once.
     */
    fun getDashboardConsumptionData(request: ConsumptionDashboardRequest):Call<ConsumptionDashboardResposne>{
        var language = headerRequest.language ?: ""
        var deviceId = headerRequest.deviceId ?: ""
        var channel = headerRequest.channel ?: ""
        val userType = headerRequest.userType ?: ""
        val primaryId = headerRequest.primaryId ?: ""
        val flag = headerRequest.flag ?: ""
        val token = headerRequest.token ?: ""
        val accountType = headerRequest.accountType ?: ""
        val bpID = headerRequest.bpID ?: ""
        val sessionID = headerRequest.sessionID ?: ""
        val caID = headerRequest.caID ?: ""

        return mConsumptionAPI.getDashboardConsumptionApi(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID,
            request
        )
    }
}
