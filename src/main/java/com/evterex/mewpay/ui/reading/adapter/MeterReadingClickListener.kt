/*
 * Callback receiving a tapped row's position and its CustomModelClassForAdap entry.
 */
package com.evterex.mewpay.ui.reading.adapter

import com.evterex.mewpay.ui.reading.CustomModelClassForAdap

interface MeterReadingClickListener {
    fun onItemClick(
        postition : Int,
        clickedObject : CustomModelClassForAdap
    )
}
