/*
 * A text view that starts with ApplicationClass.lightFont as its typeface.
 */
package com.evterex.mewpay.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.evterex.mewpay.ApplicationClass

/**
 * Text in the app's light font (ApplicationClass.lightFont, Roboto-Light).
 */
class LightText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Runs after the superclass constructor has read the XML attributes, so this font replaces any
     * typeface set there.
     */
    init {
        typeface = ApplicationClass.lightFont
    }
}
