package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

/**
 * Customer groups arrive under two keys, "customerGroups" and "listCustomerGroup", each bound to
 * its own list of the same type.
 */
data class Data(
    @SerializedName("customerGroups")
    val customerGroups: List<CustomerGroup>,
    @SerializedName("listCustomerGroup")
    val listCustomerGroup: List<CustomerGroup>,
    @SerializedName("listServices")
    val listServices: List<Services>,
    @SerializedName("listDescriptions")
    val listDescriptions: List<Descriptions>
)
