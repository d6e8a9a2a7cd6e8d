package com.evterex.mewpay.data.notification

/**
 * The message the server gives with its reply.
 */
data class Data(
    val message: String
)
