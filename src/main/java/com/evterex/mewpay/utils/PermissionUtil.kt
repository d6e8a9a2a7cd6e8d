/*
 * Wraps runtime permission checks and requests. Two functions test a fixed permission for the
 * given context, and permissionGrant asks for any named permission only when it is not already
 * held.
 */
package com.evterex.mewpay.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Method to check if dial permission is granted
 * @param context of activity or fragment
 */
fun ifPermissionGranted(context: Context): Boolean = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED


fun ifLocationPermissionGranted(context: Context):Boolean{

    // This checks coarse location, so it can return true while LocationUtil's fine-location check
    // still fails.
    return ActivityCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

}

fun permissionGrant(permissionType: String, resultCode :Int, context: Context, activity: Activity) {
    if (ContextCompat.checkSelfPermission(context, permissionType)!=PackageManager.PERMISSION_GRANTED) {
        // If the permission is already granted, no request is made and no result callback follows;
        // otherwise the answer reaches the activity under resultCode.
        ActivityCompat.requestPermissions(activity, arrayOf(permissionType), resultCode)
    }
}
