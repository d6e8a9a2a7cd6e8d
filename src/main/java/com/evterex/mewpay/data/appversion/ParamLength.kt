/*
 * Length limits for each input field, held as nullable Strings; with no SerializedName, Gson
 * matches JSON keys spelled exactly like these properties, such as password_MIN.
 */
package com.evterex.mewpay.data.appversion

data class ParamLength(
    val bp_ID: String?,
    val ca_ID: String?,
    val cca_ID : String?,
    val civil_ID: String?,
    val email : String?,
    val meter_ID: String?,
    val mobile_Number: String?,
    val premise_ID: String?,
    val password_MAX : String?,
    val password_MIN : String?,
    val public_Password_MAX : String?,
    val description_Length : String?
)
