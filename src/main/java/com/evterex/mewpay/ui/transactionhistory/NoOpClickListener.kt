/*
 * Click listener whose onClick ignores the clicked view and does nothing.
 */
package com.evterex.mewpay.ui.transactionhistory

import android.view.View

private object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
