/*
 * Drives sign-up and password reset through AppDriver from the login screen, using follow() to
 * assert which activity each step opens and shows() to assert which dialog text appears. The
 * verification code comes from the test server through lastOtp, so a test must reach the code
 * screen, which sends it, before asking for it. Each flow ends with a login, and the reset flow
 * also checks that the old password is refused. stop() stops the driver after every test.
 */
package com.evterex.mewpay.jobs

import android.widget.EditText
import android.widget.Spinner
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.fpassword.ForgotPassword1Activity
import com.evterex.mewpay.ui.fpassword.ForgotPassword2Activity
import com.evterex.mewpay.ui.fpassword.ForgotPassword3Activity
import com.evterex.mewpay.ui.fpassword.ForgotPassword4Activity
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.signup.CreateAccountActivityFour
import com.evterex.mewpay.ui.signup.CreateAccountActivityOne
import com.evterex.mewpay.ui.signup.CreateAccountActivityThree
import com.evterex.mewpay.ui.signup.CreateAccountActivityTwo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Creating an account and resetting a forgotten password, each in four screens from
 * the login screen (civil ID, where the code goes, the code, the new password), then logging in.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    /**
     * A fresh driver for each test instance, so every test starts from a new app.
     */
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    /**
     * These helpers find views in the current activity; the !! throws if no activity is showing.
     */
    private fun type(id: Int, text: String) = app.activity!!.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = app.activity!!.findViewById<android.view.View>(id).performClick()

    /**
     * Matches part of a screen text, so a message can be checked by its start, as with the
     * sent-code notice.
     */
    private fun shows(text: String): Boolean = app.settle { app.screen().any { it.contains(text) } }

    @Test
    fun newCustomerRegistersInFourStepsThenLogsIn() {
        app.toLogin()
        app.tap("Create account")
        assertTrue(app.follow() is CreateAccountActivityOne)
        // Seven digits are refused on the first screen; the twelve-digit ID below passes.
        type(R.id.etCivilIdSignUp, "2900202")
        click(R.id.btnSignUpOne)
        assertTrue(shows("Please enter a valid Civil ID."))
        app.tap("OK")
        type(R.id.etCivilIdSignUp, "290020201234")
        click(R.id.btnSignUpOne)
        assertTrue(app.follow() is CreateAccountActivityTwo)
        // Picks the listed account channel before continuing.
        click(R.id.radioAccountList)
        click(R.id.btnSignUpTwo)
        assertTrue(app.follow() is CreateAccountActivityThree)
        assertTrue(shows("A verification code was sent to"))
        app.tap("OK")
        // Typing the code is enough: no button is clicked before follow expects the fourth screen.
        type(R.id.etEnterOtpSignUp, app.server.lastOtp())
        assertTrue(app.follow() is CreateAccountActivityFour)
        type(R.id.etEnterPasswordForgot, "mariam1")
        type(R.id.etEnterConfirmPasswordForgot, "mariam1")
        click(R.id.btnSignUpFour)
        assertTrue(shows("Your account was created. You can now log in."))
        app.tap("OK")
        assertTrue(app.follow() is LoginActivity)
        // The new account's password opens the dashboard.
        app.submitLogin("290020201234", "mariam1")
        assertTrue(app.follow() is MainActivity)
    }

    @Test
    fun theEmailPickedInTheListBeforeAnyChannelIsTappedGetsTheCode() {
        app.toLogin()
        app.tap("Create account")
        assertTrue(app.follow() is CreateAccountActivityOne)
        type(R.id.etCivilIdSignUp, "289030302345")
        click(R.id.btnSignUpOne)
        assertTrue(app.follow() is CreateAccountActivityTwo)
        // Index 1 is the list's second entry; the settle gives queued work such as the selection
        // callback time to run before the tap below.
        app.activity!!.findViewById<Spinner>(R.id.spinner_select_email).setSelection(1)
        app.settle(500) { false }
        click(R.id.btnSignUpTwo)
        assertTrue(app.follow() is CreateAccountActivityThree)
        // The address shows masked, and its domain shows that the entry picked in the list got the
        // code.
        assertTrue(shows("A verification code was sent to h***a@office.example."))
    }

    @Test
    fun forgottenPasswordIsResetInFourStepsAndOnlyTheNewOneLogsIn() {
        app.toLogin()
        app.tap("Forgot password?")
        assertTrue(app.follow() is ForgotPassword1Activity)
        type(R.id.etCivilIDForgotPassword, "289010101234")
        click(R.id.btnSubmit)
        assertTrue(app.follow() is ForgotPassword2Activity)
        // Submitted without picking a channel.
        click(R.id.btnSubmit)
        assertTrue(app.follow() is ForgotPassword3Activity)
        assertTrue(shows("A verification code was sent to"))
        app.tap("OK")
        type(R.id.etEnterOtpForgotPassword, app.server.lastOtp())
        assertTrue(app.follow() is ForgotPassword4Activity)
        type(R.id.etEnterPasswordForgot, "newpw77")
        // The confirmation differs in its last digit, so the mismatch message comes before any
        // reset.
        type(R.id.etEnterConfirmPasswordForgot, "newpw78")
        click(R.id.btnSubmit)
        assertTrue(shows("The two passwords do not match."))
        app.tap("OK")
        type(R.id.etEnterConfirmPasswordForgot, "newpw77")
        click(R.id.btnSubmit)
        assertTrue(shows("Your password was changed. You can now log in."))
        app.tap("OK")
        assertTrue(app.follow() is LoginActivity)
        // After the reset the old password is refused.
        app.submitLogin("289010101234", "pass12")
        assertTrue(shows("The ID or the password is not correct."))
        app.tap("OK")
        app.submitLogin("289010101234", "newpw77")
        assertTrue(app.follow() is MainActivity)
    }
}
