/*
 * Exercises sign-in against the gateway at app.server, starting from the login screen. landOnHome
 * follows each activity that the app starts until no further one follows. Between starts it waits
 * for the next start, or for a dashboard that has its view and no dialog. home then reads the
 * fragment in fragment_main. callWith repeats a profile request outside the app with a given token
 * and session, so a test can check whether the gateway still accepts them after a login or a
 * sign-out. The fingerprint test turns on biometric login in settings before signing out, so that
 * the login screen offers the fingerprint dialog.
 */
package com.evterex.mewpay.jobs

import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.profile.ProfileFragment
import com.evterex.mewpay.ui.redirectiontowebview.RedirectionWebView
import com.evterex.mewpay.ui.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.net.HttpURLConnection
import java.net.URL

/**
 * Logging in on the customer and public tabs, the fingerprint re-login, signing
 * out and the banner page, from the login screen the launcher leads to.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    /**
     * Null while the current activity is not MainActivity or fragment_main is empty.
     */
    private fun home(): Fragment? =
        (app.activity as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.fragment_main)

    /** Follows the app to the main screen (and on, where the dashboard hands over to another one). */
    private fun landOnHome() {
        val host = shadowOf(RuntimeEnvironment.getApplication())
        while (app.follow(5000) != null)
            // && binds first: the wait stops once another start is queued, or once a dashboard
            // view exists with no dialog on top.
            app.settle { host.peekNextStartedActivity() != null || home()?.view != null && app.dialog() == null }
    }

    /**
     * Matches part of a text, unlike the exact test done by "in app.screen()".
     */
    private fun shows(text: String): Boolean = app.settle { app.screen().any { it.contains(text) } }

    /** A call to the gateway with the given session, as the app makes it; its responseCode. */
    private fun callWith(token: String, session: String): String =
        (URL(app.server.baseUrl() + "user/profiles").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("token", token)
            setRequestProperty("sessionid", session)
            outputStream.write("""{"identifier":""}""".toByteArray())
            // Takes the body text between "responseCode": and the next comma, so
            // {"responseCode":993,"a":1} gives 993; with no comma after it, the rest of the body
            // comes back.
            inputStream.reader().readText().substringAfter("\"responseCode\":").substringBefore(",")
        }

    @Test
    fun customerLogsInByPasswordAndAWrongPasswordIsRefused() {
        app.toLogin()
        app.submitLogin("289010101234", "wrong1")
        // The refusal shows in a dialog, which must be closed before the second attempt.
        assertTrue(shows("The ID or the password is not correct."))
        app.tap("OK")
        app.submitLogin("289010101234", "pass12")
        landOnHome()
        assertTrue(home() is HomePrepaidFragment)
        assertTrue(shows("Ahmad Saleh - Apartment"))
    }

    @Test
    fun customerLogsInByAccountNumberToThatAccountsDashboard() {
        app.toLogin()
        app.submitLogin("289010101234", "100000000011", 0, 3)
        landOnHome()
        assertTrue(home() is HomePostpaidFragment)
        assertTrue(shows("Ahmad Saleh - Home"))
    }

    @Test
    fun publicUserLogsInByBpToThePublicDashboard() {
        app.toLogin()
        app.submitLogin("2000000301", "pub12345", 1)
        landOnHome()
        assertTrue(home() is HomePostpaidPublicFragment)
        assertTrue(shows("Ministry of Public Works"))
    }

    @Test
    fun publicUserLogsInByCcaToThatCcasAccounts() {
        app.toLogin()
        app.submitLogin("300000000032", "pub12345", 1, 1)
        landOnHome()
        assertTrue(home() is HomePostpaidPublicFragment)
        assertTrue(shows("Depots"))
    }

    @Test
    fun fingerprintLogsTheUserInAgainAfterSigningOut() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        app.login("289010101234", "pass12")
        app.activity!!.findViewById<View>(R.id.rltv_imgSettings).performClick()
        app.settle { home() is SettingsFragment && home()!!.view != null }
        val rows = home()!!.view!!.findViewById<RecyclerView>(R.id.rv_home)
        // measure(0, 0) is UNSPECIFIED in both directions; the layout then fixes the list at 1080
        // by 2000 px so that row 5 gets a view holder.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        val row = rows.findViewHolderForAdapterPosition(5)!!.itemView
        // The biometric row is visible because the reader was set up before login.
        assertEquals(View.VISIBLE, row.visibility)
        row.findViewById<View>(R.id.biometricToggle).performClick()

        // The token from the password login, kept to tell it apart from the one the fingerprint
        // login gets.
        val before = ApplicationClass.headerRequest.token
        app.activity!!.findViewById<View>(R.id.profile_image).performClick()
        app.settle { home() is ProfileFragment }
        app.tap("Sign out")
        assertTrue(app.follow() is LoginActivity)
        // The fingerprint dialog is found by its fragment tag; the emulated success is sent only
        // once the dialog is up.
        app.settle { (app.activity as LoginActivity).supportFragmentManager.findFragmentByTag("fingerprint") != null }
        sensor.authenticationSucceeds()
        landOnHome()
        assertTrue(home() is HomePrepaidFragment)
        assertNotEquals(before, ApplicationClass.headerRequest.token)
        // The gateway accepts the new token and session with 200.
        assertEquals("200", callWith(ApplicationClass.headerRequest.token!!, ApplicationClass.headerRequest.sessionID!!))
    }

    @Test
    fun signingOutEndsTheSessionAndReturnsToLogin() {
        app.login("289010101234", "pass12")
        val token = ApplicationClass.headerRequest.token!!
        val session = ApplicationClass.headerRequest.sessionID!!
        assertEquals("200", callWith(token, session))
        app.activity!!.findViewById<View>(R.id.profile_image).performClick()
        app.settle { home() is ProfileFragment }
        app.tap("Sign out")
        assertTrue(app.follow() is LoginActivity)
        // After sign-out the gateway refuses the same token and session with 993.
        assertEquals("993", callWith(token, session))
        app.toLogin() // the next start greets and goes to login, not to the main screen
    }

    @Test
    fun bannerButtonsOpenTheGreetingsBannerPage() {
        // The base URL up to its first "/gateway", with the banner path appended.
        val banner = app.server.baseUrl().substringBefore("/gateway") + "/gateway-msdp/web/banner"
        val login = app.toLogin()
        for ((tab, id) in listOf(0 to R.id.btnRedirectionUrl, 1 to R.id.btnBannerWebView)) {
            // The previous round ended on the web view screen, so app.activity is set back to the
            // login screen before the tab switch.
            app.activity = login
            login.changeCurrentItem(tab)
            app.settle(500) { false }
            val button = login.findViewById<TextView>(id)
            assertEquals("Save energy", button.text.toString())
            button.performClick()
            assertTrue(app.follow() is RedirectionWebView)
            val web = app.activity!!.findViewById<WebView>(R.id.bannerWebView)
            // The shadow records the last URL that the WebView was asked to load.
            assertEquals(banner, shadowOf(web).lastLoadedUrl)
        }
    }
}
