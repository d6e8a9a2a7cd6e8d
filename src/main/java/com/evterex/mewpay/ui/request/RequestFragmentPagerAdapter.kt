/*
 * Supplies the pages for the request tabs, with tracking at position 0 and creating at position 1.
 */
package com.evterex.mewpay.ui.request

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RequestFragmentPagerAdapter(context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return 2
    }

    /**
     * Called only when the fragment manager has no fragment saved for this position. Positions
     * outside 0..1 fall back to the track page.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return TrackRequestFragment()
            1 -> return CreateRequestFragment()
            else -> return TrackRequestFragment()
        }
    }
}
