/*
 * Builds Retrofit calls that fetch, update and confirm meter readings, each pairing a request body
 * with header values read from the shared ApplicationClass.headerRequest at the moment the method
 * runs. The API interface is injected during construction, so the methods work as soon as the
 * repository exists. Each method turns null header fields into empty strings and converts the
 * account type to an Int before handing everything to IMeterReadingApi. The returned Call is not
 * sent yet; the caller must execute or enqueue it and handle the response.
 */
package com.evterex.mewpay.ui.reading.viewmodel

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingsRequest
import com.evterex.mewpay.data.meterreading.meterreadingconfirm.MeterReadingConfirmRequest
import com.evterex.mewpay.data.meterreading.meterreadingconfirm.MeterReadingConfirmResponse
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingRequest
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingResponse
import com.evterex.mewpay.network.meterreading.IMeterReadingApi

import javax.inject.Inject

import retrofit2.Call

/**
 * The Application passed in must be an ApplicationClass, or the cast in init throws
 * ClassCastException.
 */
class MeterReadingRepository(application: Application) {
    /**
     * The injector sets this in init, so the public methods always find it initialised.
     */
    @Inject
    lateinit var iMeterReading: IMeterReadingApi

    /**
     * Injection runs in the constructor so iMeterReading is set before any call method can be
     * reached.
     */
    init {
        (application as ApplicationClass?)!!.applicationComponent.inject(this)
    }

    /**
     * Returns an unsent Call for the reading details. The header strings are captured when this
     * method runs, so later changes to headerRequest do not alter this Call.
     */
    fun getMeterReadingDetails(meterReadingRequestBody: GetMeterReadingsRequest): Call<GetMeterReadingResponse> {
        // Header values go in the fixed order the API method declares, and any null becomes "".
        // The exception is accountType, which must hold a decimal integer string: "2" is sent as
        // 2, while null or non-numeric text makes toInt throw NumberFormatException before any
        // Call is built.
        return iMeterReading.getMeterReadingDetails(
            if (ApplicationClass.headerRequest.language == null) "" else ApplicationClass.headerRequest.language!!,
            if (ApplicationClass.headerRequest.deviceId == null) "" else ApplicationClass.headerRequest.deviceId!!,
            if (ApplicationClass.headerRequest.channel == null) "" else ApplicationClass.headerRequest.channel!!,
            if (ApplicationClass.headerRequest.userType == null) "" else ApplicationClass.headerRequest.userType!!,
            if (ApplicationClass.headerRequest.primaryId == null) "" else ApplicationClass.headerRequest.primaryId!!,
            if (ApplicationClass.headerRequest.flag == null) "" else ApplicationClass.headerRequest.flag!!,
            (if (ApplicationClass.headerRequest.accountType == null) "" else ApplicationClass.headerRequest.accountType!!).toInt(),
            if (ApplicationClass.headerRequest.token == null) "" else ApplicationClass.headerRequest.token!!,
            if (ApplicationClass.headerRequest.bpID == null) "" else ApplicationClass.headerRequest.bpID!!,
            if (ApplicationClass.headerRequest.sessionID == null) "" else ApplicationClass.headerRequest.sessionID!!,
            if (ApplicationClass.headerRequest.caID == null) "" else ApplicationClass.headerRequest.caID!!,
            meterReadingRequestBody
        )
    }

    /**
     * Uses the same header assembly as getMeterReadingDetails and passes the update body to
     * updateMeterReading. Any change to header handling must be made in all three methods.
     */
    fun updateMeterReadings(meterReadingRequestBody: UpdateMeterReadingRequest): Call<UpdateMeterReadingResponse> {
        return iMeterReading.updateMeterReading(
            if (ApplicationClass.headerRequest.language == null) "" else ApplicationClass.headerRequest.language!!,
            if (ApplicationClass.headerRequest.deviceId == null) "" else ApplicationClass.headerRequest.deviceId!!,
            if (ApplicationClass.headerRequest.channel == null) "" else ApplicationClass.headerRequest.channel!!,
            if (ApplicationClass.headerRequest.userType == null) "" else ApplicationClass.headerRequest.userType!!,
            if (ApplicationClass.headerRequest.primaryId == null) "" else ApplicationClass.headerRequest.primaryId!!,
            if (ApplicationClass.headerRequest.flag == null) "" else ApplicationClass.headerRequest.flag!!,
            (if (ApplicationClass.headerRequest.accountType == null) "" else ApplicationClass.headerRequest.accountType!!).toInt(),
            if (ApplicationClass.headerRequest.token == null) "" else ApplicationClass.headerRequest.token!!,
            if (ApplicationClass.headerRequest.bpID == null) "" else ApplicationClass.headerRequest.bpID!!,
            if (ApplicationClass.headerRequest.sessionID == null) "" else ApplicationClass.headerRequest.sessionID!!,
            if (ApplicationClass.headerRequest.caID == null) "" else ApplicationClass.headerRequest.caID!!,
            meterReadingRequestBody
        )
    }

    /**
     * Sends the confirm body with the same header set, and the same accountType precondition
     * applies.
     */
    fun confirmMeterReading(meterReadingRequestBody: MeterReadingConfirmRequest): Call<MeterReadingConfirmResponse> {
        return iMeterReading.confirmMeterReading(
            if (ApplicationClass.headerRequest.language == null) "" else ApplicationClass.headerRequest.language!!,
            if (ApplicationClass.headerRequest.deviceId == null) "" else ApplicationClass.headerRequest.deviceId!!,
            if (ApplicationClass.headerRequest.channel == null) "" else ApplicationClass.headerRequest.channel!!,
            if (ApplicationClass.headerRequest.userType == null) "" else ApplicationClass.headerRequest.userType!!,
            if (ApplicationClass.headerRequest.primaryId == null) "" else ApplicationClass.headerRequest.primaryId!!,
            if (ApplicationClass.headerRequest.flag == null) "" else ApplicationClass.headerRequest.flag!!,
            (if (ApplicationClass.headerRequest.accountType == null) "" else ApplicationClass.headerRequest.accountType!!).toInt(),
            if (ApplicationClass.headerRequest.token == null) "" else ApplicationClass.headerRequest.token!!,
            if (ApplicationClass.headerRequest.bpID == null) "" else ApplicationClass.headerRequest.bpID!!,
            if (ApplicationClass.headerRequest.sessionID == null) "" else ApplicationClass.headerRequest.sessionID!!,
            if (ApplicationClass.headerRequest.caID == null) "" else ApplicationClass.headerRequest.caID!!,
            meterReadingRequestBody
        )
    }
}
