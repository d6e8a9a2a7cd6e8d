/*
 * Closes the AlertDialog given at construction on any click, whichever view was clicked.
 */
package com.evterex.mewpay.ui.home

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class HomePrepaidFragmentDialogDismissListener(private val dialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
