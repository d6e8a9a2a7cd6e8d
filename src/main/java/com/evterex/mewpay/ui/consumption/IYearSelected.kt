/*
 * Callback through which ConsumptionYearFilterAdapter reports a tapped year's position and text.
 */
package com.evterex.mewpay.ui.consumption

interface IYearSelected {
    fun onYearSelected(position: Int, yearName: String)
}
