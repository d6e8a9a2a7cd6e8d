/*
 * Builds the two login pages for the pager. Each getItem call creates a fresh fragment, and the
 * customer page at position 0 gets the login flag and fingerprint switch as arguments.
 */
package com.evterex.mewpay.ui.login

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@Suppress("DEPRECATION")
class LoginActivityPagerAdapter(
    val context: Context,
    val fragmentManager: FragmentManager,
    val loginFlag: Int,
    val isFromFingerPrint: Boolean
) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * Fixed at two, so the pager asks getItem only for positions 0 and 1.
     */
    override fun getCount(): Int {
        //No. of Container Tab To Be Display
        return 2
    }

    override fun getItem(i: Int): Fragment {

        val fragment: Fragment
        // A new Bundle per call gives each customer fragment its own arguments; the public page at
        // 1 receives none.
        val bundle = Bundle()
        bundle.putInt("loginFlag", loginFlag )
        bundle.putBoolean("isFromFingerPrint", isFromFingerPrint)
        when (i) {
            0 -> {

                fragment = LoginCustomerFragment()
                fragment.arguments = bundle

            }
            1 -> {

                fragment = LoginPublicFragment()

            }
            else -> {
                LoginCustomerFragment().arguments = bundle
                fragment = LoginCustomerFragment()

            }

        }
        return fragment
    }
}
