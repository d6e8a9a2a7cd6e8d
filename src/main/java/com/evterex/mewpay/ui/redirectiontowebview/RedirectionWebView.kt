/*
 * Activity that uses the activity_redirection_webview layout and, in init, places a new
 * FragmentBannerWebview into the fragment_banner container.
 */
package com.evterex.mewpay.ui.redirectiontowebview

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseActivity

class RedirectionWebView : BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.activity_redirection_webview
    }

    override fun init(savedInstanceState: Bundle?) {

        replaceFragment(FragmentBannerWebview())
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * Replace removes any fragment already in that container, and commit applies the change later
     * rather than immediately.
     */
    fun replaceFragment(fragmentName: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_banner, fragmentName).commit()
    }
}
