package com.evterex.mewpay.ui.login

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.alnoro.fingerprintdialogsample.FingerprintDialog
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.splash.isBiometric

/**
 * Top-level mutable flag shared by the whole process; nothing in this file resets it, so whoever
 * reads it must clear it.
 */
var languageChanged = false

/**
 * Login host: a two-page pager, customer login at 0 and public login at 1. The pages move each
 * other through ViewPagerCallBack. With biometric login on, the fingerprint prompt opens first;
 * its success brings this screen back with FingerPrintLogin, and the customer page then logs in
 * with the stored identifier.
 */
class LoginActivity : BaseActivity(), ViewPagerCallBack {

    lateinit var viewPagerLogin: ViewPager

    override fun setLayout(): Int {
        return R.layout.activity_login
    }

    override fun init(savedInstanceState: Bundle?) {
        (application as ApplicationClass).applicationComponent.inject(this)
        val isFromFingerPrint = intent.getBooleanExtra("FingerPrintLogin", false)
        // A page that switched the language restarts this screen; the flag goes on to MainActivity
        if (intent.getBooleanExtra("language_change", false)) {
            languageChanged = true
        }
        // Back from a password reset, the customer page opens in password mode
        val loginFlag = if (intent.getBooleanExtra("isFromPasswordUpdate", false)) 4 else 0
        viewPagerLogin = findViewById(R.id.viewPagerLogin)
        viewPagerLogin.adapter = LoginActivityPagerAdapter(this, supportFragmentManager, loginFlag, isFromFingerPrint)
        if (intent.getStringExtra("current_page") == "LoginCustomerPublic") {
            viewPagerLogin.currentItem = 1
        }
        if (savedInstanceState == null && isBiometric == true && !isFromFingerPrint) {
            FingerprintDialog().show(supportFragmentManager, "fingerprint")
        }
    }

    override fun changeCurrentItem(index: Int) {
        viewPagerLogin.currentItem = index
    }

    override fun onStartScreen() {}

    override fun stopScreen() {}
}
