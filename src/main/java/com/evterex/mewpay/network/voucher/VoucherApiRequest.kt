/*
 * Holds the three body fields that VoucherApi.createOrder posts for a voucher recharge.
 */
package com.evterex.mewpay.network.voucher

data class VoucherApiRequest(
    val identifier: String,
    val paymentOrderIdentifier: String,
    val voucherNo: String
)
