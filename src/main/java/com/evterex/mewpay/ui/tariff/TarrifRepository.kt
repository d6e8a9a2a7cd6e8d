/*
 * Builds the Retrofit calls for the tariff screen by joining the caller's bp ID, session ID and
 * optional request object with header values read from the shared ApplicationClass.headerRequest.
 * The application's injector fills in its ITarrifAPi during construction, so the class has to be
 * built with an ApplicationClass before any method is called. Each method returns a Call that has
 * not yet run, and the view model enqueues it. Header values are read again on each call, so a
 * change to headerRequest applies to the next request built.
 */
package com.evterex.mewpay.ui.tariff

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.calculatetarriff.CalculateTariffResponse
import com.evterex.mewpay.data.calculatetarriff.CalculateTarrifRequest
import com.evterex.mewpay.data.gettarrif.GetTarrifRequest
import com.evterex.mewpay.data.gettarrif.GetTarriffResponse
import com.evterex.mewpay.network.tarriff.ITarrifAPi
import javax.inject.Inject
import retrofit2.Call

/**
 * The Application is used only to reach the injection component and is not stored.
 */
class TarrifRepository(application: Application) {
    /**
     * The injector sets this in init, and reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var tarrifAPI: ITarrifAPi

    init {
        (application as ApplicationClass).applicationComponent.inject(this)

    }

    /**
     * A missing header string is sent as an empty string rather than left out.
     */
    fun getTarrifs(bpID: String,sessionID:String): Call<GetTarriffResponse> {


        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""
        // accountType is sent as an Int, so the stored string must be a decimal integer;
        // Integer.parseInt throws NumberFormatException for any other value, including the empty
        // fallback when it is null.
        val accountType: Int = Integer.parseInt(ApplicationClass.headerRequest.accountType ?: "")
        val token: String = ApplicationClass.headerRequest.token ?: ""
        val caID: String = ApplicationClass.headerRequest.caID ?: ""

        // All eleven values are positional and must follow the parameter order of
        // ITarrifAPi.getTarriff, with the caller's bpID and sessionID placed between token and
        // caID; swapping two String arguments would still compile but send the wrong values.
        return tarrifAPI.getTarriff(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            accountType,
            token,
            bpID,
            sessionID,
            caID
        )
    }

    /**
     * Uses the same header set and argument order as getTarrifs, with the CalculateTarrifRequest
     * passed last.
     */
    fun calculateTariff(
        bpID: String,
        sessionID: String,
        tarrifRequest: CalculateTarrifRequest
    ): Call<CalculateTariffResponse> {


        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = Integer.parseInt(ApplicationClass.headerRequest.accountType ?: "")
        val token: String = ApplicationClass.headerRequest.token ?: ""
        val caID: String = ApplicationClass.headerRequest.caID ?: ""

        return tarrifAPI.calculateTarriff(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            accountType,
            token,
            bpID,
            sessionID,
            caID,
            tarrifRequest
        )
    }

    /**
     * Takes a GetTarrifRequest but returns Call<CalculateTariffResponse>, the type the view
     * model's getTariffSlab callback expects.
     */
    fun getTariffSlab(
        bpID: String,
        sessionID: String,
        tarrifRequest: GetTarrifRequest
    ): Call<CalculateTariffResponse> {


        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = Integer.parseInt(ApplicationClass.headerRequest.accountType ?: "")
        val token: String = ApplicationClass.headerRequest.token ?: ""
        val caID: String = ApplicationClass.headerRequest.caID ?: ""

        return tarrifAPI.getTarirSlab(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            accountType,
            token,
            bpID,
            sessionID,
            caID,
            tarrifRequest
        )
    }
}
