/*
 * Defines one callback that reports changed text along with values supplied by the caller.
 */
package com.evterex.mewpay.utils

interface TextChangeListener {

    fun onTextChangedCalled(text: String, dataObject: Any?, numberOfDigitsRequired: Int?,position:Int )

}
