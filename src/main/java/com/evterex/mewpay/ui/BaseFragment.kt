/*
 * Supplies shared behaviour for the app's fragments: a blocking progress dialog, reusable notice
 * and payment-result dialogs, session clean-up on logout, digit localisation, a storage permission
 * check and saving a downloaded body as a PDF file. onCreate builds the progress dialog and opens
 * the preferences, and onDestroy dismisses and nulls both, so helpers that use them must run
 * between those two callbacks. Every notice helper shares dialogBuilder, alertDialog and
 * dialogView: the first call inflates and shows a dialog, and later calls rebind texts and the
 * button listener on that same view. Logout sets forceLogout before clearUserDataPref, so
 * biometric users also get a full wipe before the login screen opens.
 */
package com.evterex.mewpay.ui

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evterex.mewpay.R
import com.evterex.mewpay.data.downloadandemail.response.AfterFileSaved
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.gotProfileDataFromApiCall
import com.evterex.mewpay.ui.splash.isBiometric as biometric
import com.evterex.mewpay.ui.splash.forceLogout
import com.evterex.mewpay.ui.splash.isLoggedIn as loggedIn
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.ResponseBody

/**
 * Subclasses supply onStartScreen and stopScreen; the loading and error callbacks it overrides are
 * answered here with the progress dialog and a toast.
 */
abstract class BaseFragment : Fragment(), IView {
    /**
     * Opened in onCreate and set to null in onDestroy; every session helper dereferences it with
     * !!, so they throw if called outside that window.
     */
    var mSharedPreference: SharedPreferences? = null
    /**
     * Built once in onCreate and cleared in onDestroy; showProgress and dismissProgress are the
     * only places that show or hide it.
     */
    protected var mProgressDialog: Dialog?=null
    /**
     * These three fields are shared by every notice helper below; while dialogBuilder or
     * alertDialog is set, the helpers rebind this view instead of building a new dialog.
     */
    protected var dialogView: View? = null
    protected var alertDialog: AlertDialog? = null
    protected var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Root view a subclass registers with setView; getViews assumes it was set.
     */
    var fragView: View? = null

    /**
     * Hooks for subclasses; stopScreen runs from onStop, after the superclass call.
     */
    abstract fun onStartScreen()
    abstract fun stopScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both steps call activity!!, which holds here because onCreate runs after the fragment is
        // attached.
        initialzeProgressDialoge()
        initSharedPreferences()
    }
    fun initSharedPreferences(){
        mSharedPreference= PreferenceHelper.defaultPrefs(activity!!)
    }
    fun initialzeProgressDialoge() {
        // The guard keeps a second call from replacing a dialog that may already be showing.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(activity, R.style.CustomAlertDialogStyle)
            mProgressDialog =
                Dialog(activity!!, R.style.CustomAlertDialogStyle)
            // The rotating drawable with indeterminate mode animates without needing any progress
            // value.
            val mProgressBar =
                ProgressBar(activity!!)
            mProgressBar.indeterminateDrawable =
                ContextCompat.getDrawable(activity!!, R.drawable.progressrotate_anim)
            mProgressBar.isIndeterminate = true
            // Wrap-content params keep the dialog no larger than the spinner.
            mProgressDialog!!.addContentView(
                mProgressBar,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            mProgressDialog!!.setCancelable(false)
        }
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
        System.runFinalization()
        // Dismissing before the field is nulled avoids leaving a window attached to the finishing
        // activity; afterwards showProgress and the preference helpers can no longer be used.
        hideLoading()
        dismissProgress()
        mProgressDialog = null
        mSharedPreference = null
    }
    fun setView(view: View){
        this.fragView = view
    }
    fun getViews():View{
        // Throws if setView was never called.
        return fragView!!
    }
    fun showProgress(msgResId: Int, keyListener: DialogInterface.OnKeyListener?) {
        try {
            // The early return keeps repeated showLoading calls from re-binding or re-showing a
            // dialog already on screen.
            if (mProgressDialog!!.isShowing) {
                return
            }
            // With a listener the caller decides how keys such as back are handled; without one
            // the dialog stays non-cancelable.
            if (keyListener != null) {
                mProgressDialog?.setOnKeyListener(keyListener)
            } else {
                mProgressDialog?.setCancelable(false)
            }
            mProgressDialog?.show()
        } catch (e: Exception) {
            // Failures, including the !! on a dialog already nulled by onDestroy, are only logged.
            e.printStackTrace()
        }
    }
    fun setCancelableProgress(isCancel: Boolean) {
        mProgressDialog?.setCancelable(true)
    }

    fun dismissProgress() {
        if (mProgressDialog != null) {
            // isShowing is read only after the null check, so the !! cannot fail here.
            if (mProgressDialog?.isShowing!!) {
                mProgressDialog?.dismiss()
            }
        }
    }
    override fun hideLoading() {
        dismissProgress()
    }
    override fun showLoading() {
        // Passes no key listener, so back does not cancel the loading dialog.
        showProgress(R.string.loading, null)
    }

    override fun loadError(e: Throwable) {
        // Goes through showHttpError so the throwable becomes a toast text.
        showHttpError(e)
    }

    override fun loadError(msg: String) {
        // A short toast on the host activity is the only error display in this class.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    protected fun showHttpError(e: Throwable?) {
        if (e != null) {
            // When the throwable has no message, toString still gives its class name, so the toast
            // has text; a null throwable shows nothing.
            val errorMsg=e.localizedMessage ?: e.toString()
            loadError(errorMsg)
        }
    }
    //Method for onStop Handler
    override fun onStop() {
        super.onStop()
        stopScreen()
    }
    fun clearPreviousCachedData(){
        // Clears the cached dashboard, login flag, primary id and stored user and profile data
        // but, unlike clearUserDataPref, keeps the biometric flag and the greeting message.
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionResponsePrepaid,null)
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.isLoggedInKey,false)
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.primaryIdKey,"")
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginUserDataKey,"")
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginUserProfileDataKey,"")
        // The profile went with them, so the next dashboard fetches it again
        gotProfileDataFromApiCall = false
    }
    fun clearUserDataPref(){

        // The stored flag, not the in-memory biometric variable, picks the path.
        val setBiometric=mSharedPreference!!.getBoolean(SharedPrefFlag.isBiometricKey,false)
        // Biometric users keep their stored session data unless logged out by force
        if(setBiometric){
            // forceLogout is set by logoutUserSession; while it is false, only the in-memory login
            // flag and the greeting are cleared and the method returns.
            if(!forceLogout!!){
                loggedIn=false
                PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.greetingsMessage,null)
                return
            }
        }
        // Full path: both in-memory flags and every stored session key are reset, including the
        // biometric flag.
        loggedIn=false
        biometric=false
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionResponsePrepaid,null)
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.isLoggedInKey,false)
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.isBiometricKey,false)
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.primaryIdKey,"")
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginUserDataKey,"")
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginUserProfileDataKey,"")
        PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.greetingsMessage,null)

    }
    // Replaces ASCII digits with Arabic-Indic digits
    fun getFormatedNumber(number:String):String{
        // Index i holds the Arabic-Indic form of digit i.
        var ar = charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')
        var st = StringBuilder()
        (0..number.length-1).forEach { ind ->
            if(Character.isDigit(number.get(ind))) {
                // Subtracting the code of '0' turns the char into its index: '7' minus '0' is 7,
                // giving ar[7]. For example "12.5" becomes "١٢.٥", with the dot copied unchanged.
                st.append(ar[number.get(ind).toInt() - '0'.toInt()])
            }else{
                st.append(number.get(ind))
            }
        }
        return st.toString()
    }
    /**
     * Single-button notice whose button only dismisses it; the passed context is used only when
     * the builder is first created.
     */
    fun showNotifyUserDialog(message: String?, title: String, buttonText: String, context: Context) {
        try {
            // Only the first call builds the dialog. Later calls reuse the same view, rebind texts
            // and the click listener, and show it again. The layout inflated first stays in use
            // for later notice calls in this fragment, whichever helper made it.
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)
                val txt = dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage)
                txt.text = message
                val update = dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel)
                update.text = title
                val later = dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                later.text = buttonText
                // The listener is attached after create so it can refer to the built alertDialog.
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                    .setOnClickListener(View.OnClickListener { alertDialog!!.dismiss() })
                alertDialog!!.show()
                // Non-cancelable, so the button is the only way to close it.
                alertDialog!!.setCancelable(false)
            } else {
                // Reuse path: a fresh listener replaces the previous one, so the button acts as
                // this call needs rather than as the last caller set it.
                val txt = dialogView?.findViewById<NormalText>(R.id.txtLetsStart)
                txt?.setOnClickListener {
                    alertDialog?.dismiss()
                }
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText
                alertDialog?.show()
            }
        } catch (ex:Exception){
            ex.printStackTrace()
        }

    }
    /**
     * Like showNotifyUserDialog, but the button can also send the host activity back after
     * dismissing.
     */
    fun showNotifyUserDialogBack(message: String?, title: String, buttonText: String, context:Fragment,backpressed:Boolean) {
        try {
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)
                val txt = dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage)
                txt.text = message
                // An empty title shows the error icon and any other title hides it; this runs only
                // on first build, so a reused view keeps its earlier icon state.
                if (title.isEmpty()) {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility = View.VISIBLE
                } else {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility = View.GONE
                }
                val update = dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel)
                update.text = title
                val later = dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                later.text = buttonText
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                    .setOnClickListener(View.OnClickListener {
                            alertDialog!!.dismiss()
                            // On first build the button always dismisses and goes back, whatever
                            // backpressed says; the flag takes effect only on the reuse path
                            // below.
                            context.activity!!.onBackPressed()
                    })
                alertDialog!!.show()
                alertDialog!!.setCancelable(false)
            } else {

                val txt = dialogView?.findViewById<NormalText>(R.id.txtLetsStart)
                txt?.setOnClickListener {
                    // Dismiss runs before onBackPressed, so the dialog is closed before navigation
                    // happens.
                    if (backpressed == true) {
                        alertDialog!!.dismiss()
                        context.activity!!.onBackPressed()
                    } else {
                        alertDialog!!.dismiss()
                    }
                }
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText
                alertDialog?.show()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Same layout and icon rule as showNotifyUserDialogBack, but on first build the button only
     * dismisses; backpressed is honoured on reuse only.
     */
    fun showNotifyUserDialog(message: String?, title: String, buttonText: String, context:Fragment,backpressed:Boolean) {
        try {
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)
                val txt = dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage)
                txt.text = message
                if (title.isEmpty()) {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility = View.VISIBLE
                } else {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility = View.GONE
                }
                val update = dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel)
                update.text = title
                val later = dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                later.text = buttonText
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                    .setOnClickListener(View.OnClickListener {
                        alertDialog!!.dismiss()
                    })
                alertDialog!!.show()
                alertDialog!!.setCancelable(false)
            } else {

                val txt = dialogView?.findViewById<NormalText>(R.id.txtLetsStart)
                txt?.setOnClickListener {
                    if (backpressed == true) {
                        alertDialog!!.dismiss()
                        context.activity!!.onBackPressed()
                    } else {
                        alertDialog!!.dismiss()
                    }
                }
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText
                alertDialog?.show()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }
    /**
     * Shows the payment result popup with its transaction fields; with fromSuccess true the button
     * sets the result flag and pops the back stack down to its bottom entry.
     */
    fun ShowNotifyUserDialogeWithPopedTillEnd(
        transitID: String,
        paymentID: String,
        trackID: String,
        result: String,
        recievedAmount: String,
        formatedDate: String,
        title: String,
        buttonText: String,
        context: Fragment,
        fromSuccess: Boolean,
        showWarningSymbol: Boolean
    ) {
        try {
            // Builds anew when nothing exists yet or when the shared view lacks the payment
            // button, meaning it holds the generic notice layout; the old dialog is dismissed
            // first so it does not stay open behind the new one.
            if (dialogBuilder == null && alertDialog == null || dialogView?.findViewById<NormalText>(R.id.txtLetsStartknet) == null) {
                alertDialog?.dismiss()
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.knet_pop_up, null)
                dialogBuilder!!.setView(dialogView)
                // Lower-casing makes the test case-insensitive: "Success" and "SUCCESS" both keep
                // the success line, while "CAPTURED" hides it.
                val statI = result.toLowerCase()

                if (!statI.contains("success")) {
                    val txt =
                        dialogView!!.findViewById<NormalText>(R.id.txtAppSucessMessageKnet)
                    txt.visibility = View.GONE
                }
                val transitNume =
                    dialogView!!.findViewById<NormalText>(R.id.transitIDValue)
                transitNume.text = transitID
                val paymentI =
                    dialogView!!.findViewById<NormalText>(R.id.paymentIDValue)
                paymentI.text = paymentID
                val trackiD =
                    dialogView!!.findViewById<NormalText>(R.id.trackIDValue)
                trackiD.text = trackID
                val resultI =
                    dialogView!!.findViewById<NormalText>(R.id.resultIDValue)
                resultI.text = result
                val amountI =
                    dialogView!!.findViewById<NormalText>(R.id.amountIDValue)
                amountI.text = recievedAmount
                val postDate =
                    dialogView!!.findViewById<NormalText>(R.id.postDateValue)
                postDate.text = formatedDate.toString()
                val update =
                    dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateLabelKnet)
                update.text = title
                val later =
                    dialogView!!.findViewById<NormalText>(R.id.txtLetsStartknet)
                later.text = buttonText
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStartknet)
                    .setOnClickListener(View.OnClickListener {
                        if (fromSuccess == true) {
                            // Flag read by the dashboard shown after the pops, to know the user
                            // came back from a payment or voucher result.
                            MewConstants.isFromKnetOrVoucher = true
                            alertDialog!!.dismiss()
                            // This is the fragment's own activity, not the activity of the passed
                            // context fragment.
                            val activity = activity
                            val fm: FragmentManager =
                                activity!!.getSupportFragmentManager()
                            // Pops count minus one entries, leaving the bottom one: with 4 entries
                            // it pops 3. With an empty stack size is -1, the range is empty and
                            // nothing pops.
                            val size = fm.getBackStackEntryCount() - 1
                            for (i in 0 until size) {
                                // popBackStackImmediate completes each pop before the next pass of
                                // the loop.
                                fm.popBackStackImmediate()
                            }
                        } else {
                            alertDialog!!.dismiss()
                        }
                    })
                alertDialog!!.show()
                alertDialog!!.setCancelable(false)
            } else {

                val txt = dialogView?.findViewById<NormalText>(R.id.txtLetsStartknet)
                txt?.setOnClickListener {
                    if (fromSuccess == true) {
                        MewConstants.isFromKnetOrVoucher = true
                        alertDialog!!.dismiss()
                        val activity = activity
                        val fm: FragmentManager =
                            activity!!.getSupportFragmentManager()
                        val size = fm.getBackStackEntryCount() - 1
                        for (i in 0 until size) {
                            fm.popBackStackImmediate()
                        }
                    } else {
                        alertDialog!!.dismiss()
                    }
                }
                // Reuse updates the transaction fields, the title and the button text.
                val statI = result.toLowerCase()
                // Reuse also shows the success line again when result contains "success", so a
                // popup reused after a failure does not stay without it.
                dialogView?.findViewById<NormalText>(R.id.txtAppSucessMessageKnet)?.visibility =
                    if (statI.contains("success")) View.VISIBLE else View.GONE
                dialogView?.findViewById<NormalText>(R.id.transitIDValue)?.text = transitID
                dialogView?.findViewById<NormalText>(R.id.paymentIDValue)?.text = paymentID
                dialogView?.findViewById<NormalText>(R.id.trackIDValue)?.text = trackID
                dialogView?.findViewById<NormalText>(R.id.resultIDValue)?.text = result
                dialogView?.findViewById<NormalText>(R.id.amountIDValue)?.text = recievedAmount
                dialogView?.findViewById<NormalText>(R.id.postDateValue)?.text = formatedDate
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateLabelKnet)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStartknet)?.text = buttonText
                alertDialog?.show()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }
    /**
     * Voucher variant on the generic layout: with backpressed true the button sets the result flag
     * and pops the back stack down to its bottom entry, on both first build and reuse.
     */
    fun ShowNotifyUserDialogeWithPopedTillEndForVoucher(
        message: String?,
        title: String,
        buttonText: String,
        context: Fragment,
        backpressed: Boolean,
        showWarningSymbol: Boolean
    ) {
        try {
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)
                val txt = dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage)
                txt.text = message
                val update = dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel)
                update.text = title
                val later = dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                later.text = buttonText
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                    .setOnClickListener(View.OnClickListener {
                        if (backpressed == true) {
                            MewConstants.isFromKnetOrVoucher = true
                            alertDialog!!.dismiss()
                            val activity = activity
                            val fm: FragmentManager =
                                activity!!.getSupportFragmentManager()
                            // Same pop count as the payment popup: count minus one entries, e.g. 3
                            // of 4.
                            val size = fm.getBackStackEntryCount() - 1
                            for (i in 0 until size) {
                                fm.popBackStackImmediate()
                            }
                        } else {
                            alertDialog!!.dismiss()
                        }
                    })
                alertDialog!!.show()
                alertDialog!!.setCancelable(false)
            } else {

                val txt = dialogView?.findViewById<NormalText>(R.id.txtLetsStart)
                txt?.setOnClickListener {
                    if (backpressed == true) {
                        MewConstants.isFromKnetOrVoucher = true
                        alertDialog!!.dismiss()
                        val activity = activity
                        val fm: FragmentManager =
                            activity!!.getSupportFragmentManager()
                        val size = fm.getBackStackEntryCount() - 1
                        for (i in 0 until size) {
                            fm.popBackStackImmediate()
                        }
                    } else {
                        alertDialog!!.dismiss()
                    }
                }
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText
                alertDialog?.show()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }
    /**
     * The icon follows showWarningSymbol instead of the title, and backpressed controls back
     * navigation on both first build and reuse.
     */
    fun showNotifyUserDialog(
        message: String?,
        title: String,
        buttonText: String,
        context: Fragment,
        backpressed: Boolean,
        showWarningSymbol: Boolean
    ) {
        try {
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)
                val txt = dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage)
                txt.text = message
                // Icon visibility is set only on first build; a reused view keeps its earlier
                // state.
                if (showWarningSymbol == true) {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility =
                        View.VISIBLE
                } else {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility =
                        View.GONE
                }
                val update = dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel)
                update.text = title
                val later = dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                later.text = buttonText
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                    .setOnClickListener(View.OnClickListener {
                        if (backpressed == true) {
                            alertDialog!!.dismiss()
                            context.activity!!.onBackPressed()
                        } else {
                            alertDialog!!.dismiss()
                        }
                    })
                alertDialog!!.show()
                alertDialog!!.setCancelable(false)
            } else {

                val txt = dialogView?.findViewById<NormalText>(R.id.txtLetsStart)
                txt?.setOnClickListener {
                    if (backpressed == true) {
                        alertDialog!!.dismiss()
                        context.activity!!.onBackPressed()
                    } else {
                        alertDialog!!.dismiss()
                    }
                }
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText
                alertDialog?.show()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }
    /**
     * Ends the session and opens the login screen.
     */
    fun logoutUserSession(context:Context){
        try {
            // Set first so clearUserDataPref takes the full-wipe path even for biometric users;
            // the flag stays true afterwards.
            forceLogout = true
            clearUserDataPref()
            val intent = Intent(context, LoginActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (ex: Exception) {
            // Failures in clearing or starting the login screen are only logged.
            ex.printStackTrace()
        }
    }
    /**
     * Precondition: the fragment is hosted by MainActivity; the cast throws otherwise.
     */
    fun clearNotificationCount(){
        ((activity as MainActivity)).clearNotificationBadge()
    }
    /**
     * Reports whether external storage can be written now; when it cannot, it also asks for the
     * permission with request code 1, and the answer arrives later in this fragment's
     * onRequestPermissionsResult.
     */
    fun isStoragePermissionAvailable(activity: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.d(MewConstants.mewLogs,"Permission is granted")
                return true
            } else {
                Log.v(MewConstants.mewLogs,"Permission is revoked")
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 1
                )
                // False means the caller has to wait for the permission result before trying
                // again.
                return false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(MewConstants.mewLogs ,"Permission is granted")
            return true
        }

    }
    /**
     * Streams a downloaded body into a PDF in the app's external files directory and reports
     * success with the path, or failure with an empty path.
     */
    fun writeResponseBodyToDisk(body: ResponseBody, fragName: String): AfterFileSaved {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())
        // For fragName "Bill" this gives Bill_yyyyMMdd_HHmmss with the current local time filled
        // in; two saves within the same second get the same name and the later one replaces the
        // earlier file.
        val imageFileName = fragName+"_"+timeStamp
        val filePathAndName: String =
            context!!.getExternalFilesDir(null).path + File.separator + imageFileName + ".pdf"
        val futureStudioIconFile = File(filePathAndName)
        Log.d(MewConstants.mewLogs, "file path: " + futureStudioIconFile)
        try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                // Copies in 4 KB chunks, so the whole body is never held in memory at once.
                val fileReader = ByteArray(4096)
                // contentLength is -1 when the size is unknown; it is only used in the log lines.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0
                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)
                Log.d(
                    MewConstants.mewLogs ,
                    "file download: of $fileSize"
                )
                while (true) {
                    val read: Int = inputStream.read(fileReader)
                    // read returns -1 only at end of stream, which ends the loop.
                    if (read == -1) {
                        break
                    }
                    // Only the first read bytes are written, since the rest of the buffer may
                    // still hold bytes from an earlier chunk.
                    outputStream.write(fileReader, 0, read)
                    fileSizeDownloaded += read.toLong()
                    Log.d(
                        MewConstants.mewLogs,
                        "file download: $fileSizeDownloaded of $fileSize"
                    )
                }
                // Flushing before the scan means the file is complete on disk when it gets
                // indexed.
                outputStream.flush()
                // Asks the media scanner to index the directory so the new file is visible to
                // other apps, unless the fragment was detached meanwhile. The result callback does
                // nothing.
                context?.let {
                    MediaScannerConnection.scanFile(it,
                        arrayOf(it.getExternalFilesDir(null).path),
                        null,
                        MediaScannerConnection.OnScanCompletedListener { _, _ -> }
                    )
                }
                return AfterFileSaved(true,
                    futureStudioIconFile.path
                )
            } catch (e: IOException) {
                // Any read or write failure returns a false flag with an empty path, so callers
                // should check the flag, not the path.
                return AfterFileSaved(
                    false,
                    ""
                )
            } finally {
                // Streams are closed on every exit; a close failure throws out of this finally and
                // reaches the outer catch, which returns failure even after a complete copy.
                if (inputStream != null) {
                    inputStream.close()
                }
                if (outputStream != null) {
                    outputStream.close()
                }
            }
        } catch (e: IOException) {
            return AfterFileSaved(false, "")
        }
    }


}
