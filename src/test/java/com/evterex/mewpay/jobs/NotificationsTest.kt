/*
 * Drives the logged-in app through the notification bell, push messages and a maintenance answer,
 * and checks what the badge, the screen and the system notification tray show. Each test gets its
 * own AppDriver, which is stopped after the test. Login waits until the badge view is shown,
 * because later steps read the badge through badge(), and that needs an activity.
 */
package com.evterex.mewpay.jobs

import android.app.NotificationManager
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.firebase.MewFirebaseMessagingService
import com.evterex.mewpay.ui.maintainence.MaintainenceScreen
import com.evterex.mewpay.ui.notification.NotificationFragment
import com.evterex.mewpay.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDateTime
import java.time.ZoneId

/** Notifications list and badge, push token and messages, maintenance notice. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    /**
     * Looks the badge up again on each call, so it reads the view of whatever activity app holds
     * at that moment.
     */
    private fun badge() = app.activity!!.findViewById<TextView>(R.id.txtNotificationCount)

    private fun login() {
        app.login("289010101234", "pass12")
        app.settle { badge().isShown }
    }

    @Test
    fun bellListsTheNotificationsAndReadingClearsTheBadge() {
        login()
        // Starts from one unread notification, and opening the list is what must hide the count.
        assertEquals("1", badge().text.toString())
        app.activity!!.findViewById<View>(R.id.rltv_imgBell).performClick()
        assertTrue(app.settle { "Your bill for last month is ready." in app.screen() })
        assertTrue("Planned maintenance in Salmiya on Friday." in app.screen())
        assertFalse(badge().isShown)
        app.activity!!.onBackPressed()
        // A condition that never holds makes settle a plain timed wait, which gives the back
        // navigation time to finish before the fragment check.
        app.settle(1000) { false }
        assertFalse((app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_main) is NotificationFragment)
        assertFalse(badge().isShown)
    }

    @Test
    fun pushTokenIsRegisteredAndAMessageBumpsTheBadge() {
        login()
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // getString falls back to an empty string here, which isNullOrEmpty counts as no stored
        // token.
        assertFalse(prefs.getString("fcm_token", "").isNullOrEmpty())
        assertTrue(prefs.getBoolean("fcm_token_sent", false))
        val message = Intent().putExtra("title", "New bill").putExtra("body", "Your bill for this month is ready.")
        Robolectric.buildService(MewFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        // One message on top of one unread gives 2, and single() below needs exactly one posted
        // system notification.
        assertTrue(app.settle { badge().text.toString() == "2" })
        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Your bill for this month is ready.", shadowOf(shown.single()).contentText)
        // Back in the app after leaving it, the next message counts once
        app.leaveAndReturn()
        Robolectric.buildService(MewFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        // A timed wait, then the exact count 3. A message counted twice after returning would show
        // 4.
        app.settle(1000) { false }
        assertEquals("3", badge().text.toString())
    }

    private fun maintenance(to: LocalDateTime) {
        val http = URL("http://127.0.0.1:" + app.server.port() + "/_maintenance").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        // Converts through the system default zone so that the millis map back to the same local
        // time the app formats. Another zone would shift the shown hour.
        val millis = to.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        http.outputStream.use { it.write("{\"to\": \"$millis\"}".toByteArray()) }
        assertEquals(200, http.responseCode)
    }

    @Test
    fun maintenanceAnswerShowsTheNoticeWithItsEnd() {
        login()
        maintenance(LocalDateTime.of(2030, 3, 22, 14, 30))
        app.activity!!.findViewById<View>(R.id.rltv_imgBell).performClick()
        assertTrue(app.follow() is MaintainenceScreen)
        assertTrue(app.settle { "Friday 22nd March 2030 14:30" in app.screen() })
    }

    @Test
    fun maintenanceAtLaunchShowsTheNoticeBeforeLogin() {
        maintenance(LocalDateTime.of(2031, 1, 1, 9, 0))
        // Maintenance is set before launch, so the notice must appear with no login at all.
        app.launch()
        assertTrue(app.follow() is MaintainenceScreen)
        assertTrue(app.settle { "Wednesday 1st January 2031 09:00" in app.screen() })
    }
}
