/*
 * Request body sending caId under the JSON key "identifier".
 */
package com.evterex.mewpay.data.installment

import com.google.gson.annotations.SerializedName

data class InstallmentRequestBody(
    @SerializedName("identifier")val caId: String
)
