/*
 * Shows the settings screen as a vertical list whose labels come from one of two string arrays,
 * chosen by whether fingerprint authentication is usable on the device. onCreateView fetches the
 * activity-scoped HomeViewModel and registers this fragment as the list's click listener. Taps
 * then come back to onItemClick by position. Positions 0 to 3 ask the view model to swap in
 * another screen, and position 4 opens a rating dialog whose "rate now" button opens the app's
 * store page.
 */
package com.evterex.mewpay.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.feedback.FeedbackFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.settings.about.AboutMewFragment
import com.evterex.mewpay.widgets.NormalText

class SettingsFragment : BaseFragment(), OnItemClickListener {

    /**
     * Always set to this fragment in onCreateView, then handed to SettingsItemAdapter so row taps
     * reach onItemClick.
     */
    lateinit var onItemClickListener: OnItemClickListener
    /**
     * Taken from the provider scoped to MainActivity, so it is the HomeViewModel instance held for
     * that activity. Clicks before onCreateView would hit an uninitialized lateinit and throw.
     */
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Drawable ids passed to the adapter alongside the label array. Their order follows the
     * positions handled in onItemClick.
     */
    val menuIcons = ArrayList<Int>()

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * Only positions 0 to 4 are handled; any other position, such as 5, does nothing here.
     */
    override fun onItemClick(position: Int) {
        if (position == 0)
            mHomeViewModelVar.replaceNewFragment(SettingsNotificationFragment(), "Notification Settings")
        else if (position == 1)
            mHomeViewModelVar.replaceNewFragment(ChangeLanguageFragment(), "Change Language")
        else if (position == 2)
            mHomeViewModelVar.replaceNewFragment(FeedbackFragment(), "Feedback")
        else if (position == 3)
            mHomeViewModelVar.replaceNewFragment(AboutMewFragment(), "About")
        else if (position == 4)
            showMewRatingDialog()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Fills menuIcons before the adapter is built below, since the adapter receives that same
        // list.
        initMenuIcons()
        view.findViewById<RecyclerView>(R.id.rv_home).apply {
            layoutManager = LinearLayoutManager(activity)
        }

        // The non-null assertions on context throw if the fragment is not attached.
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)!!)
        view.findViewById<RecyclerView>(R.id.rv_home).addItemDecoration(dividerItemDecoration)
        // Casting to MainActivity throws ClassCastException if this fragment is hosted by another
        // activity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        onItemClickListener = this
        // Both checks must pass: hardware with no enrolled fingerprint still gets the second label
        // array.
        val fingerprintManager = FingerprintManagerCompat.from(context!!)
        // The item list differs depending on whether fingerprint authentication is available
        if (fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints())
        {
            view.findViewById<RecyclerView>(R.id.rv_home).adapter = SettingsItemAdapter(context!!, resources.getStringArray(R.array.settings_item_list), this.menuIcons, onItemClickListener, mSharedPreference)
        }
        else
        {
            view.findViewById<RecyclerView>(R.id.rv_home).adapter = SettingsItemAdapter(context!!, resources.getStringArray(R.array.settings_item_list1), this.menuIcons, onItemClickListener, mSharedPreference)
        }
        return view
    }
    fun initMenuIcons() {
        this.menuIcons!!.add(R.drawable.ic_notification_settings);
        menuIcons!!.add(R.drawable.ic_language_settings);
        menuIcons!!.add(R.drawable.ic_feedback_settings);
        menuIcons!!.add(R.drawable.ic_about_settings);
        menuIcons!!.add(R.drawable.ic_ratingstat_settings);
        menuIcons!!.add(R.drawable.ic_biometric)
    }

    fun showMewRatingDialog() {

        val builder = AlertDialog.Builder(activity!!)
        val mewRatingDialog = this.layoutInflater.inflate(R.layout.dialog__mew_rating, null)
        builder.setView(mewRatingDialog)
        val mewDialogMewRate: AlertDialog = builder.create()

        mewRatingDialog.findViewById<ImageView>(R.id.imgMewCancelFeedback).setOnClickListener {
            mewDialogMewRate.dismiss()
        }
        mewRatingDialog.findViewById<NormalText>(R.id.txtRateNever).setOnClickListener {
            mewDialogMewRate.dismiss()
        }
        mewRatingDialog.findViewById<NormalText>(R.id.txtRateLater).setOnClickListener {
            mewDialogMewRate.dismiss()
        }
        // Unlike the other three buttons, this one leaves the dialog open after opening the store.
        mewRatingDialog.findViewById<NormalText>(R.id.txtRateNow).setOnClickListener {
            redirectToStore()
        }

        // show() must come first so the dialog's window exists; the window assertion on the next
        // line would fail on a null window.
        mewDialogMewRate.show()
        // Stretches the dialog to the full screen width, with a height that fits its content.
        mewDialogMewRate.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Lets the back key and outside taps dismiss the dialog as well as its buttons.
        mewDialogMewRate.setCancelable(true)
    }
    /**
     * Tries the market scheme first; if no app handles it, falls back to the web store page. A
     * failure of the fallback is not caught.
     */
    fun redirectToStore() {
        val packageName = context!!.packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
    /**
     * Copies the dialog window's current attributes and overrides only the width with the
     * display's pixel width. The dialog must already have a window.
     */
    fun calculateHeightForAlertDialog(dialog: AlertDialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = width
        return lp
    }


    /**
     * googlePlay picks the market scheme, otherwise the "amzn" scheme. If no app handles it, the
     * matching http page is tried, and if that fails too a short Toast is shown instead of
     * throwing.
     */
    fun goToMyApp(googlePlay: Boolean) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse((if (googlePlay) "market://details?id="
                    else
                        "amzn://apps/android?p=") + context!!.packageName)))
        } catch (e: ActivityNotFoundException) {

            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse((if (googlePlay) "http://play.google.com/store/apps/details?id="
                        else
                            "http://www.amazon.com/gp/mas/dl/android?p=") + context!!.packageName)))
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(context!!, "You don't have any app that can open this link",
                        Toast.LENGTH_SHORT).show()
            }

        }
    }
}
