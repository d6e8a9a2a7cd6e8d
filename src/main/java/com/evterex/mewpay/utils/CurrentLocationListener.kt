/*
 * Reads the device's last known location once through the fused provider and publishes it to
 * mCurrentLocation rather than to this LiveData itself, so observers must watch that field. Both
 * listeners are attached on construction. A null result triggers a retry, and after three nulls an
 * empty Location("") is published instead, so observers get one value either way.
 */
package com.evterex.mewpay.utils

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

class CurrentLocationListener(context: Context) : MutableLiveData<Location>() {
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var listenerLocation: Task<Location>
    var mCurrentLocation: MutableLiveData<Location> = MutableLiveData()
    /**
     * Ensures that only the first result, real or fallback, is published.
     */
    var locationSent: Boolean = false
    var locationRequestCount: Int = 0
    init {
        fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)
        addSuccessListener()
        addFailureListener()
    }


    fun addSuccessListener() {
        try {
            listenerLocation = fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->

                if (location != null) {

                    Log.e(MewConstants.mewLogs, "location returned ")
                    if (!locationSent) {
                        mCurrentLocation.value = location
                        locationSent = true
                    }
                } else {
                    locationRequestCount++

                    if (locationRequestCount < 3) {
                        addSuccessListener()
                    } else {
                        if (!locationSent) {
                            mCurrentLocation.value = Location("")
                            locationSent = true
                        }
                    }

                    Log.e(MewConstants.mewLogs, "location returned NULL" + location)
                }

            }

        } catch (ex: SecurityException) {
            // Thrown when location permission is missing, and nothing is published then.
            ex.printStackTrace()
        }
    }

    fun addFailureListener() {
        try {
            fusedLocationProviderClient.lastLocation.addOnFailureListener { e ->


                Log.e(MewConstants.mewLogs, "onFailure:Current Location ")
            }
        }catch (e:SecurityException){
            e.printStackTrace()
        }
    }

    override fun onActive() {
    }

    override fun onInactive() {
    }

}
