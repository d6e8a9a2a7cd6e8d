/*
 * Declares three Retrofit POST calls for meter readings: fetching details, confirming a reading
 * and updating it. All three take the same eleven headers in the same order, and each returns an
 * unexecuted Call whose body and response go through the Retrofit instance's converter. Here
 * accountType is an Int, which Retrofit sends as its decimal text, so 2 goes out as the header
 * value "2". In several other interfaces the same header is passed as a String the caller has
 * already formatted.
 */
package com.evterex.mewpay.network.meterreading

import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingsRequest
import com.evterex.mewpay.data.meterreading.meterreadingconfirm.MeterReadingConfirmRequest
import com.evterex.mewpay.data.meterreading.meterreadingconfirm.MeterReadingConfirmResponse
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingRequest
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IMeterReadingApi {

    /**
     * The header is written bpID here but bpid in most other interfaces. HTTP header names are
     * case-insensitive, so the server receives the same field either way.
     */
    @POST("meterreadings/meter/details")
    fun getMeterReadingDetails(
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
        @Body requestBody: GetMeterReadingsRequest
    ): Call<GetMeterReadingResponse>

    /**
     * Same headers as getMeterReadingDetails; only the path and the body and response types
     * change.
     */
    @POST("meterreadings/meter/confirm")
    fun confirmMeterReading(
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
        @Body requestBody: MeterReadingConfirmRequest
    ): Call<MeterReadingConfirmResponse>

    /**
     * Shares its header list with the two methods above, so adding or renaming a header means
     * editing all three signatures.
     */
    @POST("meterreadings/meter/update")
    fun updateMeterReading(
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
        @Body requestBody: UpdateMeterReadingRequest
    ): Call<UpdateMeterReadingResponse>

}
