package com.evterex.mewpay

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import gateway.GatewayServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Drives the app as the host does: the gateway stand-in on a free port, the launcher activity,
 * each activity the app starts, the main looper run while answers come back.
 */
class AppDriver {
    val server: GatewayServer = GatewayServer.start(0)
    var activity: Activity? = null

    init {
        System.setProperty("mewpay.serverUrl", server.baseUrl())
        // A spinner's selection reaches its listener with the selected row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        newProcess()
    }

    /** The statics the start reads, as a new process has them (they outlive a test or an ended run). */
    fun newProcess() {
        LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())
        MewConstants.dashBoardType = 0
        MewConstants.mCurrentUserType = "0"
        ApplicationClass.headerRequest.token = ""
        ApplicationClass.headerRequest.sessionID = ""
        ApplicationClass.headerRequest.branchCode = ""
        MewConstants.isFromKnetOrVoucher = false
        TransactionHistoryFragment.accountSelctedCvilId = ""
        BalanceChargesDashboard.globallSelectedAccount.clear()
        BalanceChargesDashboard.listCivilIds.clear()
    }

    companion object {
        init {
            // On the device Retrofit sees the Dalvik VM and delivers callbacks on the main
            // thread; it decides once, when its platform loads. OkHttp decides first, as the JVM.
            okhttp3.internal.platform.Platform.get()
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            retrofit2.Retrofit.Builder()
            System.setProperty("java.vm.name", vm)
        }
    }

    fun stop() {
        server.stop()
        System.clearProperty("mewpay.serverUrl")
    }

    /** Starts the manifest's launcher activity. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(launcher)
    }

    private val started = ArrayList<ActivityController<out Activity>>()

    /** Starts the activity; as the host does, first ends those that finished or that the intent clears. */
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val clear = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        started.removeAll { c -> (clear || c.get().isFinishing).also { if (it) c.pause().stop().destroy() } }
        dialogsBefore = ShadowDialog.getShownDialogs().size
        activity = Robolectric.buildActivity(cls, intent).also { started.add(it) }.setup().get()
        return activity!!
    }

    /** The user leaves the app and comes back to the activity shown. */
    fun leaveAndReturn() {
        started.last { it.get() === activity }.pause().stop().restart().resume()
    }

    /** Runs the main looper (and its clock) until the condition holds; false after the timeout. */
    fun settle(timeoutMs: Long = 15000, until: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits for the app to start another activity, then starts it as the host would. */
    fun follow(timeoutMs: Long = 15000): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        settle(timeoutMs) { next = app.nextStartedActivity; next != null }
        return next?.let { start(it) }
    }

    private var dialogsBefore = 0

    /** The dialog opened over the current activity and still showing, if any. */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().drop(dialogsBefore).lastOrNull { it.isShowing }

    /** The texts a user sees: the activity's shown views, then the open dialog's. */
    fun screen(): List<String> {
        val texts = ArrayList<String>()
        activity?.window?.decorView?.let { collect(it, texts) }
        dialog()?.window?.decorView?.let { collect(it, texts) }
        return texts
    }

    /** From the launcher, past the greeting, to the login screen. */
    fun toLogin(): LoginActivity {
        launch()
        settle { "OK" in screen() }
        tap("OK")
        return follow() as LoginActivity
    }

    /** Logs in on the given login tab (0 customer, 1 public) and lands on the main screen. */
    fun login(id: String, secret: String, tab: Int = 0): Activity {
        toLogin()
        submitLogin(id, secret, tab)
        return follow()!!.also { settle(3000) { false } }
    }

    /** On the login screen shown: the tab, the login mode (its spinner row), the fields, Login. */
    fun submitLogin(id: String, secret: String, tab: Int = 0, mode: Int = 0) {
        val login = activity as LoginActivity
        login.changeCurrentItem(tab)
        settle(500) { false }
        val page = (login.viewPagerLogin.adapter as FragmentPagerAdapter).getItem(tab).let {
            login.supportFragmentManager.fragments.first { f -> f.javaClass == it.javaClass }.view!!
        }
        if (mode != 0) {
            page.findViewById<Spinner>(R.id.spinner_choose_account_login).setSelection(mode)
            settle(300) { false }
        }
        page.findViewById<EditText>(R.id.etCivilID).setText(id)
        page.findViewById<EditText>(R.id.etPremiseNumber).setText(secret)
        page.findViewById<View>(R.id.btnLogin).performClick()
    }

    /** Taps the shown view (dialog first) whose text is the given one. */
    fun tap(text: String) {
        val view = listOfNotNull(dialog()?.window?.decorView, activity?.window?.decorView)
            .firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text } }
            ?: throw AssertionError("No \"$text\" on screen: " + screen())
        view.performClick()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
