/*
 * Reports whether the device's active network exists and is connected, using the connectivity
 * system service.
 */
package com.evterex.mewpay.utils

import android.content.Context
import android.net.ConnectivityManager

fun isNetworkAvailable(context: Context):Boolean{
    var isNetWorkAvailable = false
    var cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
    // If the service is not a ConnectivityManager, including when it is null, the result stays
    // false.
    if(cm is ConnectivityManager){
        val nwInfo = cm.activeNetworkInfo
        isNetWorkAvailable =  nwInfo != null && nwInfo.isConnected
    }
    return isNetWorkAvailable
}
