/*
 * Non-null description of a service, read by Gson under its field names.
 */
package com.evterex.mewpay.data.gettarrif

data class Description(
    val descriptionId: Int,
    val description: String,
    val serviceId: Int
) {
    /**
     * Maps each null argument to 0 or empty text, so nullable inputs still give non-null fields.
     */
    constructor(
        descriptionId: Int? = null,
        description: String? = null,
        serviceId: Int? = null
    ) : this(
        descriptionId = descriptionId ?: 0,
        description = description ?: "",
        serviceId = serviceId ?: 0
    )
}
