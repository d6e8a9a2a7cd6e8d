/*
 * Callback for a row's checkbox change, carrying a Float value.
 */
package com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback

interface OnCheckCallBack {
    fun onCheckChanged(position: Int, isChecked: Boolean, value: Float)
}
