/*
 * Checks a fresh start: the launcher activity is the splash screen with an OK prompt, and after OK
 * the app starts the login activity. Each landing screen's class and texts are printed.
 */
package com.evterex.mewpay

import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): the gateway stand-in, then the launcher activity; prints the screens it
 * lands on. A new install is greeted, then goes to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and reset
     * statics.
     */
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    @Test
    fun newInstallIsGreetedThenLandsOnLogin() {
        app.launch()
        app.settle { "OK" in app.screen() }
        println("Landed on: " + app.activity!!.javaClass.simpleName + " " + app.screen())
        assertTrue(app.activity is SplashActivity)
        app.tap("OK")
        app.follow()
        // Runs the looper a full second so the login page is filled in before its texts are read.
        app.settle(1000) { false }
        println("Then: " + app.activity!!.javaClass.simpleName + " " + app.screen())
        assertTrue(app.activity is LoginActivity)
        assertEquals(listOf("Password", "Forgot password?", "Login", "Create account"), app.screen().take(4))
    }
}
