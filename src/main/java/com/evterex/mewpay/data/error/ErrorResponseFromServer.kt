/*
 * Shorter error shape: Gson stores the JSON responseDesc field in message, beside responseCode.
 */
package com.evterex.mewpay.data.error

import com.google.gson.annotations.SerializedName

data class ErrorResponseFromServer(

    @field:SerializedName("responseCode")
    var responseCode: Int,

    @field:SerializedName("responseDesc")
    var message: String

)
