/*
 * Callback for a profile click, carrying the row position, two view flags and a selection string.
 */
package com.evterex.mewpay.ui.accounts.interfaces

interface IViewProfile {
    fun onClickViewProfile(pos: Int, isImageView: Boolean, isParentView: Boolean,selectedCCA: String)
}
