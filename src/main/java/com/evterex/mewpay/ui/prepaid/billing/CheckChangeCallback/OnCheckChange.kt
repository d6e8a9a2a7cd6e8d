/*
 * Checkbox change callback; the Baladiya adapter passes each row's parsed balance.
 */
package com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback

interface OnCheckChange {
    fun onCheckChanged(position: Int, isChecked: Boolean, value: Double)
}
