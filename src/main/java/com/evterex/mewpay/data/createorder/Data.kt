/*
 * Holds the redirection URL carried in CreateOrderResponse's data field.
 */
package com.evterex.mewpay.data.createorder

data class Data(
    val knetRedirectionUrl: String
)
