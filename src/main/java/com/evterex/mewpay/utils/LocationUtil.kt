/*
 * Keeps location-permission state in top-level variables that any caller in the package can read.
 * getLocationPermission either records an existing fine-location grant in
 * mLocationPermissionGranted or asks the system for it, and isLocationPermissionAllowed reads the
 * flag back.
 */
package com.evterex.mewpay.utils

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1


var mLocationPermissionGranted = false

var mLastKnownLocation:Location? = null

fun isLocationPermissionAllowed():Boolean{
    return  mLocationPermissionGranted
}

fun getLocationPermission(activity: FragmentActivity?) {

    // The activity!! throws if the activity is null.
    if (ContextCompat.checkSelfPermission(activity!!.applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
        mLocationPermissionGranted = true

    } else {
        // The flag is left unchanged here, and the user's answer arrives later in the activity's
        // permission-result callback under request code 1.
        ActivityCompat.requestPermissions(activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)

    }
}
