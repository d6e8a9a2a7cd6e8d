/*
 * The map calls getInfoWindow when a marker's window opens. A marker whose tag is not
 * InfoWindowData gets null, and since getInfoContents also returns null, the map then shows its
 * default window. infoWindowHeight changes only when a window is actually built.
 */
package com.evterex.mewpay.map

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Info window of the branch markers: the branch name, then its address, opening hours, phone and
 * email, read from the InfoWindowData in the marker's tag. infoWindowHeight is the height of the
 * window last built, which the callers use to move the camera so the window fits above the marker.
 */
class CustomInfoWindowGoogleMap(val context: Context) : GoogleMap.InfoWindowAdapter {

    var infoWindowHeight: Int = 0
        private set

    override fun getInfoWindow(marker: Marker): View? {
        val data = marker.tag as? InfoWindowData ?: return null
        // 12 dp converted to pixels: at density 2.0 this is 24 px on each side.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val window = LinearLayout(context)
        window.orientation = LinearLayout.VERTICAL
        window.setBackgroundColor(Color.WHITE)
        window.setPadding(padding, padding, padding, padding)
        window.addView(line(BoldText(context), data.name))
        // The name line is always added, even when it is null. The other details are skipped when
        // they are null or empty, in this fixed order.
        for (detail in listOf(data.address, data.openingHours, data.call, data.email)) {
            if (!detail.isNullOrEmpty()) {
                window.addView(line(NormalText(context), detail))
            }
        }
        // Measuring with UNSPECIFIED lets the window size itself to its text, so infoWindowHeight
        // holds the full content height before the map draws it.
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        infoWindowHeight = window.measuredHeight
        return window
    }

    /**
     * The whole window is drawn by getInfoWindow, so the default frame is never used.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    private fun line(textView: TextView, text: String?): TextView {
        textView.setTextColor(Color.BLACK)
        textView.text = text
        return textView
    }
}
