/*
 * Account details found under the "data" key of the response, with three charge groups parsed into
 * ConsumptionCharges, DueInstallments and NonEnergyCharges.
 */
package com.evterex.mewpay.data.history.billsummary

import com.google.gson.annotations.SerializedName

/**
 * Amounts and flags are all Strings, so callers must parse numbers themselves; the property
 * latestInvoidDate is filled from the JSON key "latestInvoiceDate".
 */
data class Data (

    @SerializedName("balance")
    val balance: String?,
    @SerializedName("ca")
    val ca: String?,
    @SerializedName("caName")
    val caName: String?,
    @SerializedName("consumptionCharges")
    val consumptionCharges: ConsumptionCharges?,
    @SerializedName("dueInstallments")
    val dueInstallments: DueInstallments?,
    @SerializedName("emergencyFlag")
    val emergencyFlag: String?,
    @SerializedName("nonEnergyCharges")
    val nonEnergyCharges: NonEnergyCharges?,
    @SerializedName("premiseType")
    val premiseType: String?,
    @SerializedName ("consumptionNextDue")
    val consumptionNextDue : String,
    @SerializedName ("previousBillAmount")
    val previousBillAmount : String,
    @SerializedName ("emergencyCreditAmount")
    val emergencyCreditAmount : String,

    @SerializedName("latestInvoiceDate")
    val latestInvoidDate: String?,
    @SerializedName("latestInvoiceId")
    val latestInvoiceId: String?

    )
