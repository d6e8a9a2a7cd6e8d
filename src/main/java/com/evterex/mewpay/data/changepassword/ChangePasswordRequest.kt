/*
 * Gson-serialized password-change request carrying the current and new password under same-named
 * JSON keys.
 */
package com.evterex.mewpay.data.changepassword

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("currentPassword")
    val currentPassword: String,
    @SerializedName("newPassword")
    val newPassword: String
)
