/*
 * Formats a date as relative "time ago" text through PrettyTime, and returns an empty string if
 * formatting throws.
 */
package com.evterex.mewpay.utils

import java.util.Date
import org.ocpsoft.prettytime.PrettyTime

fun  getTimeAgo(timeStamp: Date):String{

    return try {
        PrettyTime().format(timeStamp)
    }catch (ex:Exception){
        ex.printStackTrace()
        ""
    }
}

fun getMonthfromDate(mDate:String){
}
