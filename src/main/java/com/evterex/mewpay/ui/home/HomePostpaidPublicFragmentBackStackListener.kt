/*
 * Whenever the fragment back stack changes, writes one debug log under the MewConstants.mewLogs
 * tag, but only while HomePostpaidPublicFragment.doProfileCallOnDataChanged is true; no state
 * changes.
 */
package com.evterex.mewpay.ui.home

import android.util.Log
import androidx.fragment.app.FragmentManager
import com.evterex.mewpay.utils.MewConstants

internal object HomePostpaidPublicFragmentBackStackListener : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (HomePostpaidPublicFragment.doProfileCallOnDataChanged) {
            Log.d(MewConstants.mewLogs, "On HomePost BackStackTriggerd")
        }
    }
}
