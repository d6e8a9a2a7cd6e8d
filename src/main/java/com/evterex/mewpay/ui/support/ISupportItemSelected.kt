/*
 * Callback contract letting a list report a chosen value together with its support type.
 */
package com.evterex.mewpay.ui.support

interface ISupportItemSelected {

  fun onSupportItemSelected(value: String,supportType: String)

}
