/*
 * Back-stack listener that only writes a debug log on each back-stack change while
 * HomePostpaidFragment.doProfileCallOnDataChanged is true. It changes no state.
 */
package com.evterex.mewpay.ui.home

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.evterex.mewpay.utils.MewConstants

internal object HomePostpaidBackStackListener : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (HomePostpaidFragment.doProfileCallOnDataChanged) {
            Log.d(MewConstants.mewLogs, "On HomePost BackStackTriggerd")
        }
    }
}
