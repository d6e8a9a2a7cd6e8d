/*
 * Collects the UI steps that the feature tests share; they all act on the MainActivity held by one
 * AppDriver. The navigation helpers (home, tile, until) each end with a wait, so the next step
 * sees the screen they lead to. list lays a RecyclerView out tall enough for rows and tapRow to
 * reach every row's view holder, and texts flattens a view into its visible texts. started drains
 * the queue of activity starts that the app asked for.
 */
package com.evterex.mewpay.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.AppDriver
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.main.gotProfileDataFromApiCall
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps on the main screen shared by the requests, branches and information tests. */
class ScreenSteps(val app: AppDriver) {
    val main get() = app.activity as MainActivity

    /** The customer logs in and lands on the dashboard. */
    fun home() {
        // A new process starts with the profile not yet fetched; earlier tests ran in this one.
        gotProfileDataFromApiCall = false
        app.login("289010101234", "pass12", 0)
        wait()
    }

    /**
     * The condition never holds, so nothing ends the wait before ms run out.
     */
    fun wait(ms: Long = 2000) = app.settle(ms) { false }

    fun top(): Fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_main)!!

    /** Waits until the screen in fragment_main is of the given type. */
    inline fun <reified T : Fragment> until(): T {
        // Polls until fragment_main holds a T, then waits a further second; if T never appears,
        // the cast below throws ClassCastException.
        app.settle { top() is T }
        wait(1000)
        return top() as T
    }

    /** Taps the dashboard tile with this label. */
    fun tile(label: String) {
        val home = top()
        // Only the postpaid and prepaid dashboards are handled: any other top fragment fails the
        // cast to HomePrepaidFragment, and a label that is not found gives index -1.
        val labels = ((home as? HomePostpaidFragment)?.menuTitles ?: (home as HomePrepaidFragment).menuTitles).map { it.menueLabel }
        (home as OnItemClickListener).onItemClick(labels.indexOf(label))
        wait()
    }

    /** The list laid out tall enough to hold every row. */
    fun list(parent: View, id: Int): RecyclerView = parent.findViewById<RecyclerView>(id).also {
        // The width is exactly 1080 px and the height up to 20000 px, so rows far down the list
        // are bound too and the !! in rows and tapRow finds a view holder.
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        it.layout(0, 0, 1080, it.measuredHeight)
    }

    fun rows(rv: RecyclerView): List<List<String>> = (0 until rv.adapter!!.itemCount).map { texts(rv.findViewHolderForAdapterPosition(it)!!.itemView) }

    /** Taps the row that shows this text. */
    fun tapRow(rv: RecyclerView, text: String) {
        // text in it compares whole texts, not substrings.
        val i = rows(rv).indexOfFirst { text in it }
        check(i >= 0) { "No row \"$text\" in ${rows(rv)}" }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        wait()
    }

    /** The texts of the shown views under this one, scrolled out of sight or not. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not VISIBLE hides its whole subtree, and blank texts are skipped.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Picks a spinner row as a user's tap does (AppDriver has the selection reach the app's listener). */
    fun pick(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
        wait(500)
    }

    /** The activities the app asked the system to start since the last call (dialer, mail, browser …), in order. */
    fun started(): List<Intent> {
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        // Pops starts until the first null, which empties the queue for the next call; reversed()
        // then flips the order in which they were popped.
        return generateSequence { shadow.nextStartedActivity }.toList().reversed()
    }
}
