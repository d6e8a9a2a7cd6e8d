package com.evterex.mewpay.utils

import android.content.Context
import android.util.DisplayMetrics

fun dpToPx(dp: Int, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics

    // Scales by densityDpi over 160, e.g. 10 dp at densityDpi 320 gives 20 px; densityDpi is the
    // density bucket, not the physical density.
    return Math.round(dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
}
