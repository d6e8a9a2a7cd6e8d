/*
 * Bundles an account type, amount, account ID list and order identifier.
 */
package com.evterex.mewpay.data.createorder

/**
 * Only accType is a var, so it can change after construction.
 */
data class CreateOrderRequest(
    var accType: String,
    val amount: String,
    val ca_IDS: List<String>,
    val paymentOrderIdentifier: String
)
