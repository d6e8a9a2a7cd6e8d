/*
 * Pairs a service type and meter with an editable reading string that starts empty.
 */
package com.evterex.mewpay.ui.reading

import com.evterex.mewpay.data.meterreading.getmeterdetails.Meter

data class CustomModelClassForAdap(

        val serviceType:String,
        val meter:Meter,
        var meterReading:String="")
