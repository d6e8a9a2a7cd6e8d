/*
 * Checks where the launcher leads after the gateway's version answer: the login screen, the
 * dashboard of a stored login, the store for a forced update, or the maintenance screen. A
 * relaunch helper ends the shown activity, resets the static state as a new process has it and
 * starts the launcher again, so only what the app stored survives; server answers are changed
 * before launch through the driver's server.
 */
package com.evterex.mewpay.jobs

import android.content.Intent
import androidx.fragment.app.Fragment
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.maintainence.MaintainenceScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * The start: the launcher asks the gateway for the version, then routes to the
 * login screen, to the main screen for a stored login, to the store for a forced update, or to the
 * maintenance screen.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * A new driver, and so a new server, for each test.
     */
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    /**
     * Null when the shown activity is not a MainActivity, so tests can poll it safely.
     */
    private fun home(): Fragment? =
        (app.activity as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.fragment_main)

    /** The launcher again, as after the process ended: only what the app stored survives. */
    private fun relaunch(atStart: () -> Unit = {}) {
        // Finishing it lets the driver's next start end this activity first.
        app.activity!!.finish()
        app.newProcess()
        app.launch()
        // Runs while the launcher activity is set up and before the next activity is followed.
        atStart()
        app.follow()
        // Waits for the dashboard's view and no dialog over it.
        app.settle { home()?.view != null && app.dialog() == null }
    }

    @Test
    fun storedPublicLoginLandsOnThePublicDashboard() {
        app.login("2000000301", "pub12345", 1)
        relaunch()
        assertTrue(home() is HomePostpaidPublicFragment)
        assertTrue(app.screen().toString(), app.screen().containsAll(listOf("Ministry of Public Works", "1560.500 KD")))
    }

    @Test
    fun storedCustomerLoginLandsOnTheDashboardItLeft() {
        app.login("289010101234", "pass12")
        // The start restores the branch of the profile stored at login, before any call is made
        relaunch { assertEquals("P01", ApplicationClass.headerRequest.branchCode) }
        assertTrue(home() is HomePrepaidFragment)
        assertTrue(app.screen().toString(), app.screen().contains("100000000013"))
    }

    @Test
    fun versionAnswersForceOrOfferTheUpdate() {
        // With these versions the launcher offers the force-update message and its Update button.
        app.server.versions("2.0.0", "2.0.0")
        app.launch()
        app.settle { "Update" in app.screen() }
        assertTrue(app.screen().containsAll(listOf(app.activity!!.getString(R.string.splash_force_update), "Update")))
        app.tap("Update")
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Update opens the app's store page with a view intent.
        assertEquals(Intent.ACTION_VIEW to "market://details?id=com.evterex.mewpay", store.action to store.dataString)

        // A second launch with other versions offers the optional update, which can be put off.
        app.server.versions("1.0.0", "1.2.0")
        app.launch()
        app.settle { "Later" in app.screen() }
        assertTrue(app.screen().containsAll(listOf("A new version of the app is available.", "Update", "Later")))
        app.tap("Later")
        app.settle { app.screen().contains("Welcome") }
        app.tap("OK")
        assertTrue(app.follow() is LoginActivity)
    }

    @Test
    fun maintenanceAnswerOpensTheMaintenanceScreenWithItsDate() {
        // Converted in the system zone, so the screen, formatting in the same zone, shows the same
        // local time.
        val to = LocalDateTime.of(2030, 3, 22, 14, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        (URL(app.server.baseUrl().substringBefore("/gateway") + "/_maintenance").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write("""{"to":"$to"}""".toByteArray())
            // The server must accept the maintenance window before the launch.
            assertEquals(200, responseCode)
        }
        app.launch()
        assertTrue(app.follow() is MaintainenceScreen)
        assertTrue(app.screen().contains("Friday 22nd March 2030 14:30"))
    }
}
