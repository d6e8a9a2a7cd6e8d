package com.evterex.mewpay.utils

import android.content.Context
import android.util.DisplayMetrics

fun dpToPx(dp: Int, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics

    // Scales by xdpi over 160, e.g. 10 dp at xdpi 320 gives 20 px; xdpi is the physical density,
    // not the density bucket.
    return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
}
