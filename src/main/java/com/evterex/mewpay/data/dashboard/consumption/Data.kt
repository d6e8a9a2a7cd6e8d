/*
 * Wraps the listDivisions array, which Gson fills as a java.util.ArrayList of Divisions.
 */
package com.evterex.mewpay.data.dashboard.consumption

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Data(
    @SerializedName("listDivisions")
    var listDivisions: ArrayList<Divisions>
)
