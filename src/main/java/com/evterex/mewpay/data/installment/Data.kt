/*
 * Gson model for the payload object holding the installment list.
 */
package com.evterex.mewpay.data.installment

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("installment") val installment: List<Installment>
)
