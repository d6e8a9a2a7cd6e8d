/*
 * Holds the list of tariff slabs inside the reply's data object.
 */
package com.evterex.mewpay.data.calculatetarriff

import com.google.gson.annotations.SerializedName

/**
 * slabs may be null, so callers must check before iterating.
 */
data class Data(
    @SerializedName("slabs")
    var slabs: MutableList<Slab>?
)
