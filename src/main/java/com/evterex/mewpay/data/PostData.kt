package com.evterex.mewpay.data

/**
 * A post shown by the posts list: its title and body text.
 */
data class PostData(
    val title: String,
    val body: String
)
