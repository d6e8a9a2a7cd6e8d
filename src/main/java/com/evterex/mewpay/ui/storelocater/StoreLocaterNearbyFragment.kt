package com.evterex.mewpay.ui.storelocater

import android.location.Location

/**
 * Top-level property shared across the package. It is null until a location is assigned.
 */
var mCurrentDeviceLocation: Location? = null
