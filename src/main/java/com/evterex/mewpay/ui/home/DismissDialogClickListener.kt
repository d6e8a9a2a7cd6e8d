/*
 * Click listener that closes the given AlertDialog whenever the view it is attached to is tapped.
 */
package com.evterex.mewpay.ui.home

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View)= dialog.dismiss()
}
