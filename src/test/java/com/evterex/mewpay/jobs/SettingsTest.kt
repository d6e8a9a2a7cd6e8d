/*
 * Robolectric tests that drive the app through AppDriver: each logs in, reaches the settings list
 * from the toolbar's settings icon, and checks the visible text, the default shared preferences or
 * the next activity. settingsRow, open and row form one path: click the toolbar icon, wait for
 * SettingsFragment to sit in fragment_main, lay the list out, then take or click one row. The
 * screen under test is always read from top(), so views must be fetched again after each open.
 * fingerprintReader changes the Robolectric shadows, which the whole application context shares,
 * and is called before the settings list is built.
 */
package com.evterex.mewpay.jobs

import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/**
 * From the toolbar's settings icon: language, notification settings, biometric login, feature
 * feedback, rating, about; and the toolbar's quick feedback panel.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own driver, stopped
     * after it.
     */
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    /**
     * Throws if the current activity is not MainActivity or fragment_main holds no fragment.
     */
    private fun top(): Fragment = (app.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.fragment_main)!!

    /** The settings list's row, from the toolbar. */
    private fun settingsRow(position: Int): View {
        app.activity!!.findViewById<View>(R.id.rltv_imgSettings).performClick()
        // The wait's result is not checked here; a missing SettingsFragment fails at the cast-free
        // lookup below instead.
        app.settle { top() is SettingsFragment }
        return row(top().requireView().findViewById(R.id.rv_home), position)
    }

    /** Opens the settings row's screen and waits until it shows the text. */
    private fun open(position: Int, text: String): View {
        settingsRow(position).performClick()
        assertTrue(app.settle { text in app.screen() })
        return top().requireView()
    }

    /**
     * A RecyclerView binds holders only during layout, so the list is measured 1080 wide and at
     * most 4000 tall and laid out first; a position that does not fit in that height has no holder
     * and the !! throws.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The tests read biometric_flag from this file after the toggle is clicked.
     */
    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun arabicThenEnglishRestartTheScreensInThatLanguage() {
        app.login("289010101234", "pass12")
        open(1, "العربية").findViewById<AppCompatRadioButton>(R.id.radioLanguageArabic).performClick()
        // Picking a language is expected to leave MainActivity and start a new one, so views from
        // before are stale.
        assertTrue(app.follow() is MainActivity)
        assertTrue(app.settle { "الرئيسية" in app.screen() })
        settingsRow(0)
        assertTrue("إعدادات الإشعارات" in app.screen())
        // The English option is looked up by its English label even while the rest of the screen
        // is in Arabic.
        open(1, "English").findViewById<AppCompatRadioButton>(R.id.radioLanguageEnglish).performClick()
        assertTrue(app.follow() is MainActivity)
        assertTrue(app.settle { "Home" in app.screen() })
    }

    @Test
    fun notificationSwitchesAreSavedAndShownOnReload() {
        app.login("289010101234", "pass12")
        var list = open(0, "Planned outages").findViewById<RecyclerView>(R.id.rv_notification_settings)
        // Each row is clicked once, so the expected (false, true, true) means row 0 was on and row
        // 2 off before: clicks turn row 2 on and row 0 off.
        row(list, 2).findViewById<SwitchCompat>(R.id.notification_switch).performClick()
        assertTrue(app.settle { "Your notification settings were saved." in app.screen() })
        // The confirmation must be closed before the next switch is clicked.
        app.tap("OK")
        row(list, 0).findViewById<SwitchCompat>(R.id.notification_switch).performClick()
        assertTrue(app.settle { "Your notification settings were saved." in app.screen() })
        app.tap("OK")
        // open gives a new fragment view, so the list is fetched again rather than reusing the old
        // one.
        list = open(0, "Planned outages").findViewById(R.id.rv_notification_settings)
        assertEquals(listOf(false, true, true), (0..2).map { row(list, it).findViewById<SwitchCompat>(R.id.notification_switch).isChecked })
    }

    @Test
    fun biometricSwitchOnSendsTheNextLaunchThroughTheFingerprintPrompt() {
        // Set before login so the settings list is built with an enrolled reader.
        fingerprintReader(enrolled = true)
        app.login("289010101234", "pass12")
        val toggle = settingsRow(5).findViewById<SwitchCompat>(R.id.biometricToggle)
        assertTrue("Biometric Login" in app.screen())
        toggle.performClick()
        assertTrue(prefs().getBoolean("biometric_flag", false))
        app.launch()
        // With the flag on, the next launch stops at LoginActivity instead of MainActivity.
        assertTrue(app.follow() is LoginActivity)
        assertTrue(app.settle { "Confirm your fingerprint to sign in" in app.screen() })
    }

    @Test
    fun biometricRowNeedsAReaderAndSwitchedOffTheNextLaunchGoesStraightIn() {
        fingerprintReader(enrolled = false)
        app.login("289010101234", "pass12")
        // With no enrolled fingerprint, the row at position 5 is hidden and its label is absent.
        assertFalse(settingsRow(5).isShown)
        assertFalse("Biometric Login" in app.screen())
        // The reader changes only after the list was built, so settingsRow reopens it to see the
        // row.
        fingerprintReader(enrolled = true)
        val toggle = settingsRow(5).findViewById<SwitchCompat>(R.id.biometricToggle)
        toggle.performClick()
        toggle.performClick()
        // The default here is true, so the assertion passes only if a false value was actually
        // stored, not if the key is missing.
        assertFalse(prefs().getBoolean("biometric_flag", true))
        app.launch()
        assertTrue(app.follow() is MainActivity)
    }

    private fun fingerprintReader(enrolled: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java)).apply {
            // Hardware present plus 1 or 0 default fingerprints makes the reader report enrolled
            // or not enrolled.
            setIsHardwareDetected(true)
            setDefaultFingerprints(if (enrolled) 1 else 0)
        }
    }

    @Test
    fun featureRatingsAreSubmittedAndShownOnReload() {
        app.login("289010101234", "pass12")
        var list = open(2, "Bill payment").findViewById<RecyclerView>(R.id.rvFeedback)
        val meanings = { (0..3).map { row(list, it).findViewById<android.widget.TextView>(R.id.txtRatingValueMeanning).text.toString() } }
        for ((position, stars) in listOf(0 to 4f, 1 to 1f, 2 to 5f)) {
            val bar = row(list, position).findViewById<RatingBar>(R.id.ratingFeedbackAppp)
            // Setting the rating first makes the bar hold the value that the listener call below
            // passes on.
            bar.rating = stars
            bar.onRatingBarChangeListener.onRatingChanged(bar, stars, true)  // as the user's touch reports it
        }
        // Each star count reads the same when picked as when the saved rating is shown again
        assertEquals(listOf("Good", "Very Poor", "Excellent", "Don't know"), meanings())
        top().requireView().findViewById<View>(R.id.btnSumbitFeedback).performClick()
        assertTrue(app.settle { "Thank you for your feedback." in app.screen() })
        app.tap("OK")
        list = open(2, "Bill payment").findViewById(R.id.rvFeedback)
        assertEquals(listOf("Good", "Very Poor", "Excellent", "Don't know"), meanings())
    }

    @Test
    fun aSavedRatingWrittenWithADecimalPartIsShown() {
        // A second account whose saved rating, as the test name says, is stored with a decimal
        // part.
        app.login("289181810001", "pass181")
        val first = row(open(2, "Bill payment").findViewById(R.id.rvFeedback), 0)
        // That stored rating shows as 3 stars, which reads Average.
        assertEquals(3f, first.findViewById<RatingBar>(R.id.ratingFeedbackAppp).rating)
        assertEquals("Average", first.findViewById<android.widget.TextView>(R.id.txtRatingValueMeanning).text.toString())
    }

    @Test
    fun smileysOfTheFeedbackPanelAreThanked() {
        app.login("289010101234", "pass12")
        for (face in listOf(R.id.imgFeedbackHappy, R.id.imgFeedbackUnHappy)) {
            // The panel is opened again on each pass, as OK closes it.
            app.activity!!.findViewById<View>(R.id.rltv_imgFeedback).performClick()
            app.activity!!.findViewById<View>(face).performClick()
            assertTrue(app.settle { "Thank you for your feedback." in app.screen() })
            app.tap("OK")
        }
    }

    @Test
    fun rateNowOpensTheStorePage() {
        app.login("289010101234", "pass12")
        settingsRow(4).performClick()
        app.settle { "Rate now" in app.screen() }
        app.tap("Rate now")
        // The intent the app started last; its data must be the store page for the app's package.
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=com.evterex.mewpay", store.dataString)
    }

    @Test
    fun aboutShowsTheAppDetails() {
        app.login("289010101234", "pass12")
        open(3, "1.1.7")
        assertTrue(app.screen().containsAll(listOf("app.support@utility.example", "https://utility.example", "Utility customer services")))
    }
}
