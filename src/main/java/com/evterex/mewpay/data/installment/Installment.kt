/*
 * Gson model for one installment group, with its ca, aggregate due and open amounts as strings,
 * and per-plan amount entries.
 */
package com.evterex.mewpay.data.installment

import com.google.gson.annotations.SerializedName

data class Installment(
    @SerializedName("ca")val ca: String,
    @SerializedName("installmentAggdue")val installmentAggdue: String,
    @SerializedName("installmentAggopen")val installmentAggopen: String,
    @SerializedName("installmentAmount")val installmentAmount: List<InstallmentAmount>
)
