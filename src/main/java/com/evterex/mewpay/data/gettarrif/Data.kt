package com.evterex.mewpay.data.gettarrif

import com.google.gson.annotations.SerializedName

/**
 * Customer groups arrive under two keys: "customerGroups" holds each group with its service types,
 * and "listCustomerGroup" holds each group's id and name (CustomerGroupX).
 */
data class Data(
    @SerializedName("customerGroups")
    val customerGroups: List<CustomerGroup>,
    @SerializedName("listCustomerGroup")
    val listCustomerGroup: List<CustomerGroupX>,
    @SerializedName("listServices")
    val listServices: List<Services>,
    @SerializedName("listDescriptions")
    val listDescriptions: List<Descriptions>
)
