package com.evterex.mewpay.ui.redirectiontowebview.motivationwebview

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseActivity

/**
 * Activity that hosts a FragmentMotivationWebView in the fragment_motivation container, so it
 * shows the page stored under motivationUrl.
 */
class MotivationRedirectionWebView : BaseActivity() {
    override fun setLayout(): Int {
        return R.layout.activity_motivation_redirection_web_view
    }

    override fun init(savedInstanceState: Bundle?) {

        replaceFragment(FragmentMotivationWebView())
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * Replaces whatever the container holds, and the transaction is not added to the back stack.
     */
    fun replaceFragment(fragmentName: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_motivation, fragmentName).commit()
    }
}
