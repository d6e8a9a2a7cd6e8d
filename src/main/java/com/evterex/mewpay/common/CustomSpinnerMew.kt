package com.evterex.mewpay.common

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

/**
 * The spinner of the consumption screens; it behaves as a plain AppCompatSpinner, opened from the
 * rows around it through performClick.
 */
class CustomSpinnerMew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs)
