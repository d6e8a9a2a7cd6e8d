package com.evterex.mewpay.data

import android.graphics.drawable.Drawable

/**
 * One tile of the bill payment services grid: its icon and its title.
 */
data class BillPayemntServices(val icon: Drawable, val title: String)
