package com.evterex.mewpay.map

/**
 * The details of a branch shown in its marker's info window; set as the marker's tag.
 */
data class InfoWindowData(
    val name: String?,
    val address: String?,
    val email: String?,
    val call: String?,
    val openingHours: String?,
    val branchCode: String?
)
