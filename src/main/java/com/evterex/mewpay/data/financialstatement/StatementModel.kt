/*
 * Gson model for one statement entry, with acType, cDate, cTime, cKey and cType all kept as
 * strings.
 */
package com.evterex.mewpay.data.financialstatement

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle a missing value in each one.
 */
data class StatementModel(
    @SerializedName("acType")
    val acType: String?,
    @SerializedName("cDate")
    val cDate: String?,
    @SerializedName("cKey")
    val cKey: String?,
    @SerializedName("cTime")
    val cTime: String?,
    @SerializedName("cType")
    val cType: String?
)
