/*
 * Holds a post-document reply: response code, description, session language and data payload.
 */
package com.evterex.mewpay.data.postdocument

data class PostDocumentResponse(
    val `data`: Data,
    val responseCode: Int,
    val responseDesc: String,
    val sessionLang: String
)
