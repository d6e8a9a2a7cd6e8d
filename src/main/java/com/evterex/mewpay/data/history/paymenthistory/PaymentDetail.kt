/*
 * Gson fills one payment record from JSON, and every field, including the amount and date, stays a
 * raw string.
 */
package com.evterex.mewpay.data.history.paymenthistory

import com.google.gson.annotations.SerializedName

/**
 * No field is parsed or checked here, so callers convert payAmnt and payDate themselves, and Gson
 * can leave keys missing from the JSON null despite the non-null types.
 */
data class PaymentDetail(
    @SerializedName("address")
    val address: String,
    @SerializedName("ca")
    val ca: String,
    @SerializedName("caName")
    val caName: String,
    @SerializedName("payAmnt")
    val payAmnt: String,
    @SerializedName("payDate")
    val payDate: String,
    @SerializedName("payDocNo")
    val payDocNo: String,
    @SerializedName("payType")
    val payType: String,
    @SerializedName("premiseNo")
    val premiseNo: String,
    @SerializedName("premiseType")
    val premiseType: String,
    @SerializedName("reptNo")
    val reptNo: String
)
