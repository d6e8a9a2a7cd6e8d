/*
 * Turns meter consumption Data into Gson JSON text and back, so fromString reads what
 * fromArrayLisr writes.
 */
package com.evterex.mewpay.roomdb.convertors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.consumption.meetr.Data
import java.lang.reflect.Type

object ConsumptionMeterConvertor {

    @JvmStatic
    fun fromString(value: String): Data {
        // The anonymous TypeToken gives Gson the Data type; each call builds a new Gson.
        val listType: Type = object : TypeToken<Data?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @JvmStatic
    fun fromArrayLisr(list: Data): String {
        return Gson().toJson(list)
    }
}
