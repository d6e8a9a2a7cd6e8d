/*
 * Exercises the profile screen opened from the toolbar picture: it edits primary and secondary
 * mobiles and emails, saves them, reopens the screen to see what was kept, and changes the
 * password. Every test logs in first and waits until the profile key exists in the default shared
 * preferences. Only then is profile() called. profile() taps the picture while holding
 * app.server's monitor and waits for ProfileFragment. It returns a root view that the view helpers
 * type into and read. answer, save and dialogButton each tap and then wait, so a test is a chain
 * of tap-and-settle steps.
 */
package com.evterex.mewpay.jobs

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Profile view and edit, change password: from the toolbar's profile picture. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * JUnit builds a new instance for every test, so each test has its own driver, and stop() ends
     * it afterwards.
     */
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    /** Logs in and waits for the dashboard to fetch the profile, which the profile screen shows. */
    private fun login(id: String = "289010101234", secret: String = "pass12") {
        app.login(id, secret)
        // Waits on the stored preference rather than on a view, so the profile screen is never
        // opened before that data exists.
        app.settle { prefs().contains(SharedPrefFlag.loginUserProfileDataKey) }
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun profile(): View {
        // As on a device, the screens change before the gateway answers a call made on the way
        synchronized(app.server) {
            app.activity!!.findViewById<View>(R.id.profile_image).performClick()
            app.settle { (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_main) is ProfileFragment }
        }
        // requireView throws if the fragment in the container has no view. The settle above
        // expects that fragment to be ProfileFragment.
        return (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_main)!!.requireView()
    }

    /**
     * Both this helper and text() cast to EditText, so an id that names another kind of view
     * throws ClassCastException.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun View.text(id: Int) = findViewById<EditText>(id).text.toString()

    /** Taps the view and waits for the dialog that shows the given text. */
    private fun answer(view: View, text: String): Boolean {
        view.performClick()
        // Returns settle's Boolean instead of asserting, so each caller wraps it in assertTrue
        // next to the text it expects.
        return app.settle { text in app.screen() }
    }

    /** Taps a button of the open dialog by its id. */
    private fun dialogButton(id: Int) = app.dialog()!!.findViewById<View>(id).performClick().also { app.settle(500) { false } }

    /** Opens the password section; a user takes longer to type than its scroll-down takes. */
    private fun passwordSection(p: View) {
        p.findViewById<View>(R.id.change_pass_btn).performClick()
        // Moves the main looper's clock on by one second, so the posted scroll finishes before any
        // password field is typed into.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * A tap with no wait, used where the next typing or tap follows at once.
     */
    private fun tap(p: View, id: Int) = p.findViewById<View>(id).performClick()

    /** Saves the profile and closes the answer; the screen then shows the profile fetched again. */
    private fun save(p: View) {
        // A validation error shown instead of the success text fails here, before OK is tapped.
        assertTrue(answer(p.findViewById(R.id.save_btn), "Your profile was updated."))
        app.tap("OK")
    }

    @Test
    fun secondaryMobileAndEmailAddedThenDeletedShowAfterReload() {
        login()
        // p is reassigned after each save, because profile() opens the screen again and returns
        // its current root view.
        var p = profile()
        assertEquals("a.saleh@work.example", p.text(R.id.secondary_first_email_et))
        p.type(R.id.secondary_first_number_et, "+96555512345")
        // The second email is typed only after the add button has revealed its field.
        p.findViewById<View>(R.id.add_email_first).performClick()
        p.type(R.id.secondary_second_email_et, "ahmad@home.example")
        assertTrue(answer(p.findViewById(R.id.save_btn), "Your profile was updated."))
        app.tap("OK")

        p = profile()
        assertEquals("+96555512345", p.text(R.id.secondary_first_number_et))
        assertEquals("ahmad@home.example", p.text(R.id.secondary_second_email_et))
        // The prompt quotes the number, so it checks that the value saved above came back on
        // reopen.
        assertTrue(answer(p.findViewById(R.id.delete_number), "Are you sure you want to delete this number +96555512345?"))
        dialogButton(R.id.yes_btn)
        assertTrue(answer(p.findViewById(R.id.delete_email_secondary_second), "Are you sure you want to delete this email ahmad@home.example?"))
        dialogButton(R.id.yes_btn)
        assertTrue(answer(p.findViewById(R.id.save_btn), "Your profile was updated."))
        app.tap("OK")

        p = profile()
        // Both added extras are gone after the deletes and the save, while the secondary email the
        // customer already had is untouched.
        assertEquals("", p.text(R.id.secondary_first_number_et))
        assertFalse(p.findViewById<View>(R.id.secondary_second_email_container).isShown)
        assertEquals("a.saleh@work.example", p.text(R.id.secondary_first_email_et))
    }

    @Test
    fun primaryMobileAndEmailEditedShowAfterReload() {
        login()
        var p = profile()
        assertEquals("ahmad.saleh@mail.example", p.text(R.id.email_et))
        assertEquals("50000101", p.text(R.id.mobile_et))
        p.type(R.id.email_et, "ahmad@mail.example")
        p.type(R.id.mobile_et, "55500101")
        save(p)

        p = profile()
        assertEquals("ahmad@mail.example", p.text(R.id.email_et))
        assertEquals("55500101", p.text(R.id.mobile_et))
    }

    @Test
    fun extrasTypedThenDeletedBeforeSavingAreNotSaved() {
        // A customer whose profile already holds one secondary mobile and no secondary email.
        login("289030301234", "pass33")
        var p = profile()
        p.type(R.id.secondary_first_email_et, "salem@home.example")
        tap(p, R.id.add_email_first)
        p.type(R.id.secondary_second_email_et, "salem@work.example")
        tap(p, R.id.delete_email_secondary_second)
        // The second email is deleted before the first, which leaves both email slots empty before
        // anything is saved.
        tap(p, R.id.delete_email_secondary_first)
        tap(p, R.id.add_number)
        p.type(R.id.secondary_second_number_et, "+96555533302")
        tap(p, R.id.delete_number_secondary_second)
        // The saved extra mobile above it stays as it is
        assertEquals("+96560003012", p.text(R.id.secondary_first_number_et))
        save(p)

        p = profile()
        assertEquals("+96560003012", p.text(R.id.secondary_first_number_et))
        assertFalse(p.findViewById<View>(R.id.secondary_second_number_et).isShown)
        assertEquals("", p.text(R.id.secondary_first_email_et))
        assertFalse(p.findViewById<View>(R.id.secondary_second_email_container).isShown)

        // A number typed without the country prefix is refused: the saved extra mobile stays, shown and saved
        p.type(R.id.secondary_first_number_et, "60003099")
        // The field still reads the saved value right after typing, so the unprefixed number is
        // refused as it is entered, not at save.
        assertEquals("+96560003012", p.text(R.id.secondary_first_number_et))
        save(p)
        assertEquals("+96560003012", profile().text(R.id.secondary_first_number_et))
    }

    @Test
    fun extraMobileDeletedAfterASaveOnTheSameScreenIsGone() {
        // A postpaid customer: the dashboard, passed on the way to the profile, fetches it again after a save
        login("289141410001", "pass141")
        // The account number on screen marks the postpaid dashboard as loaded before the profile
        // is opened.
        app.follow()
        app.settle { "100000014141" in app.screen() }
        var p = profile()
        p.type(R.id.secondary_first_email_et, "noura@home.example")
        tap(p, R.id.add_email_first)
        p.type(R.id.secondary_second_email_et, "n.fahad@office.example")
        tap(p, R.id.add_number)
        p.type(R.id.secondary_second_number_et, "+96599887766")
        save(p)
        p = profile()
        // The first delete prompt names the mobile the customer already had, because the typed one
        // went into the second slot.
        assertTrue(answer(p.findViewById(R.id.delete_number), "Are you sure you want to delete this number +96566112233?"))
        dialogButton(R.id.yes_btn)
        assertTrue(answer(p.findViewById(R.id.delete_email_secondary_first), "Are you sure you want to delete this email noura@home.example?"))
        dialogButton(R.id.yes_btn)
        save(p)
        // Reopened at once, it shows what is left, not the profile the dashboard fetched before the deletes
        p = profile()
        // With the first entries deleted, the number and email saved in the second slots now fill
        // the first slots on reopen.
        assertEquals("+96599887766", p.text(R.id.secondary_first_number_et))
        assertEquals("n.fahad@office.example", p.text(R.id.secondary_first_email_et))
        save(p)
        assertTrue(answer(p.findViewById(R.id.delete_number), "Are you sure you want to delete this number +96599887766?"))
        dialogButton(R.id.yes_btn)
        save(p)
        // Now with no extra mobile saved, one typed and deleted again is not saved either
        p.type(R.id.secondary_first_number_et, "+96555533301")
        tap(p, R.id.delete_number)
        save(p)
        assertEquals("", profile().text(R.id.secondary_first_number_et))
    }

    @Test
    fun shortMobileAndBadEmailAreRefusedBeforeSaving() {
        login()
        val p = profile()
        p.type(R.id.secondary_first_number_et, "+9655551")
        assertTrue(answer(p.findViewById(R.id.save_btn), "Please enter a valid mobile number."))
        app.tap("OK")
        // The bare country prefix passes the mobile check, so the email is what the save refuses
        // next.
        p.type(R.id.secondary_first_number_et, "+965")
        p.type(R.id.secondary_first_email_et, "a.saleh@work")
        assertTrue(answer(p.findViewById(R.id.save_btn), "Please enter a valid email address."))
    }

    @Test
    fun changedPasswordLogsInAndTheOldOneIsRefused() {
        login()
        val p = profile()
        passwordSection(p)
        p.type(R.id.current_pass_et, "pass12")
        p.type(R.id.new_pass_et, "pass34")
        p.type(R.id.confirm_pass_et, "pass34")
        assertTrue(answer(p.findViewById(R.id.save_btnPassword), "Your password was changed. Please log in again."))
        // The gateway ends the session; the app goes back to the login screen
        assertTrue(app.follow() is LoginActivity)
        app.submitLogin("289010101234", "pass12")
        // The old password must now be refused.
        assertTrue(app.settle { "The ID or the password is not correct." in app.screen() })
        app.tap("OK")
        app.submitLogin("289010101234", "pass34")
        assertTrue(app.follow() is MainActivity)
        // Waits for a non-empty stored profile, since getString falls back to an empty string,
        // before the profile of the new session is opened.
        assertTrue(app.settle { prefs().getString(SharedPrefFlag.loginUserProfileDataKey, "")!!.isNotEmpty() })
        profile()
        assertTrue("Ahmad Saleh" in app.screen())
    }

    @Test
    fun mismatchSameAndWrongCurrentPasswordsAreRefused() {
        login()
        val p = profile()
        passwordSection(p)
        p.type(R.id.current_pass_et, "pass12")
        p.type(R.id.new_pass_et, "pass34")
        p.type(R.id.confirm_pass_et, "pass43")
        // Mismatch, unchanged password and wrong current password are checked in this order on one
        // form, and each error is dismissed with OK before the next typing.
        assertTrue(answer(p.findViewById(R.id.save_btnPassword), "The two passwords do not match."))
        app.tap("OK")
        p.type(R.id.new_pass_et, "pass12")
        p.type(R.id.confirm_pass_et, "pass12")
        assertTrue(answer(p.findViewById(R.id.save_btnPassword), "The new password must be different from the current password."))
        app.tap("OK")
        p.type(R.id.current_pass_et, "pass99")
        p.type(R.id.new_pass_et, "pass34")
        p.type(R.id.confirm_pass_et, "pass34")
        assertTrue(answer(p.findViewById(R.id.save_btnPassword), "The current password is not correct."))
        // No activity was started, so none of the refused changes sends the user back to log in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
