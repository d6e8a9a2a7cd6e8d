/*
 * One register's consumption and digit count, both kept as strings rather than numbers.
 */
package com.evterex.mewpay.data.meterreading.getmeterdetails

data class Register(
    val consumption: String,
    val noOfDigit: String,
    val register: String
)
