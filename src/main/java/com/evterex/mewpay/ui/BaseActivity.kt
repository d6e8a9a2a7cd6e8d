/*
 * Supplies a shared base for the app's screens. onCreate sets the subclass layout, builds one
 * progress dialog and loads the default preferences, then hands over to the subclass through init.
 * Loading and error callbacks from IView map onto that progress dialog and a short toast. A single
 * reusable notice dialog, held in dialogBuilder, alertDialog and dialogView, is built on first use
 * and rebound on later calls. Logout clears stored session data, fully or partly depending on the
 * biometric and forced-logout flags, then restarts at LoginActivity in a fresh task.
 */
package com.evterex.mewpay.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.splash.isBiometric as biometric
import com.evterex.mewpay.ui.splash.forceLogout
import com.evterex.mewpay.ui.splash.isLoggedIn as loggedIn
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

abstract class BaseActivity : AppCompatActivity() , IView {

    /**
     * Created once in onCreate and set back to null in onDestroy, so any show or dismiss call
     * after that finds no dialog and does nothing.
     */
    protected var mProgressDialog: Dialog? = null
    /**
     * These three are filled only by showNotifyUserDialog and are then kept for the life of the
     * activity; both overloads share them, so whichever runs first builds the dialog that the
     * other reuses.
     */
    protected var dialogBuilder: AlertDialog.Builder? = null
    protected var alertDialog: AlertDialog? = null
    protected var dialogView: View? = null
    /**
     * Set in onCreate and cleared in onDestroy; clearUserDataPref and logoutUserSession
     * dereference it with !!, so they must run between those two points.
     */
    var mSharedPreference: SharedPreferences? = null

    abstract fun setLayout(): Int
    abstract fun init(savedInstanceState: Bundle?)
    abstract fun onStartScreen()
    abstract fun stopScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before init so subclass code can look up its views, and the progress
        // dialog and preferences are ready before init so it can call showLoading or read stored
        // values right away.
        setContentView(setLayout())
        initialzeProgressDialoge()
        initSharedPreferences()
        init(savedInstanceState)
        Log.d(MewConstants.mewLogs,"OnCreate BaseActivity")
    }

    fun initSharedPreferences() {
        mSharedPreference = PreferenceHelper.defaultPrefs(this)
    }


    fun initialzeProgressDialoge() {
        // The null check keeps repeated calls from building a second dialog over the first.
        if (mProgressDialog == null) {
            mProgressDialog = Dialog(this, R.style.CustomAlertDialogStyle)
            val progressBar = ProgressBar(this)
            val myIcon = ContextCompat.getDrawable(applicationContext, R.drawable.progressrotate_anim)
            progressBar.indeterminateDrawable = myIcon
            progressBar.isIndeterminate = true

            mProgressDialog!!.addContentView(

                progressBar, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            )
            // Starts non-cancelable, so back presses and outside taps do not close the spinner;
            // only dismissProgress hides it.
            mProgressDialog!!.setCancelable(false)


        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        Log.d(MewConstants.mewLogs,"OnResume BaseActivity")
        supportFragmentManager.beginTransaction().commitNowAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
        System.runFinalization()
        // A dialog still showing is dismissed before the reference is dropped, since a dialog left
        // open after its activity is destroyed leaks its window.
        dismissProgress()
        mProgressDialog = null
        mSharedPreference = null
        Log.d(MewConstants.mewLogs,"OnDestroy BaseActivity")
    }

    fun showProgress(msgResId: Int, keyListener: DialogInterface.OnKeyListener?) {
        // Does nothing while the activity is finishing or when the spinner is already up, so
        // overlapping calls show only one dialog.
        if (isFinishing) {
            return
        }
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            return
        }
        // With a key listener, key events go to that listener; without one, the dialog is made
        // non-cancelable again.
        if (keyListener != null) {
            mProgressDialog?.setOnKeyListener(keyListener)
        } else {
            mProgressDialog?.setCancelable(false)
        }
        mProgressDialog?.show()
    }

    fun setCancelableProgress(isCancel: Boolean) {
        if (mProgressDialog != null) {
            if (mProgressDialog != null) {
                mProgressDialog!!.setCancelable(true)
            }
        }
    }

    fun dismissProgress() {

        // Can be called when there is no dialog or the dialog is hidden; it then does nothing.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog?.dismiss()
            }
        }
    }

    override fun hideLoading() {
        dismissProgress()
    }

    override fun showLoading() {
        showProgress(R.string.loading, null)
    }

    /**
     * Errors flow from loadError(Throwable) to showHttpError and then to loadError(String), ending
     * in a short toast.
     */
    override fun loadError(e: Throwable) {
        showHttpError(e)
    }

    override fun loadError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    protected fun showHttpError(e: Throwable) {
        // Falls back to toString when the throwable has no localized message, so the toast never
        // gets null text; for example, an exception built with no message shows its class name.
        loadError(e.localizedMessage ?: e.toString())
    }

    override fun onStop() {
        super.onStop()
        // stopScreen runs after the framework's own onStop work on every stop, not only when the
        // activity is finishing.
        stopScreen()
    }

    fun showNotifyUserDialog(message: String?, title: String, buttonText: String,context: Context) {
        try {

            // The first call inflates the layout and builds the dialog. Later calls reuse the same
            // view and dialog and only replace the texts and the button listener, so the context
            // argument matters only on the first call.
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context)
                dialogView = layoutInflater.inflate(
                    R.layout.dialog_app_update, null
                )
                dialogBuilder!!.setView(dialogView)
                dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage).setText(message)
                dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel).setText(title)
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart).setText(buttonText)

                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(
                    R.id.txtLetsStart
                ).setOnClickListener {
                    alertDialog!!.dismiss()

                }
                alertDialog!!.show()
                // Non-cancelable is set once here and stays on the reused dialog, so only the
                // button closes it.
                alertDialog!!.setCancelable(false)
            } else {
                dialogView?.findViewById<NormalText>(
                    R.id.txtLetsStart
                )?.setOnClickListener {
                    alertDialog?.dismiss()

                }
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.setText(message)
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.setText(title)
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.setText(buttonText)
                alertDialog?.show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    fun showNotifyUserDialog(message: String?, title: String, buttonText: String,context: Activity,isBack: Boolean) {
        try {

            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context)
                dialogView = layoutInflater.inflate(
                    R.layout.dialog_app_update, null
                )
                dialogBuilder!!.setView(dialogView)
                dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage).setText(message)
                dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel).setText(title)
                // An empty title shows the error icon; any other title hides it.
                if(title.length==0){
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility=View.VISIBLE
                }else{
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility=View.GONE
                }
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart).setText(buttonText)

                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(
                    R.id.txtLetsStart
                ).setOnClickListener {
                    // With isBack, the dialog closes first and then the given activity's back
                    // action runs, which can finish that screen.
                    if (isBack){
                        alertDialog!!.dismiss()
                        context.onBackPressed()
                    }else{
                        alertDialog!!.dismiss()
                    }
                }
                alertDialog!!.show()
                alertDialog!!.setCancelable(false)
            } else {
                dialogView?.findViewById<NormalText>(
                    R.id.txtLetsStart
                )?.setOnClickListener {
                    if (isBack){
                        alertDialog!!.dismiss()
                        context.onBackPressed()
                    }else{
                        alertDialog!!.dismiss()
                    }
                }
                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.setText(message)
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.setText(title)
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.setText(buttonText)
                alertDialog?.show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun clearUserDataPref() {
        // Reads the stored biometric flag, defaulting to false, and combines it with the in-memory
        // forceLogout flag, which must be non-null here.
        val isBiometric = PreferenceHelper[mSharedPreference!!, SharedPrefFlag.isBiometricKey, false]
        // With biometric login enabled and no forced logout, only cached data is cleared
        if (isBiometric!! && !forceLogout!!) {
            // In this branch the identity keys, login data and stored isBiometricKey stay in
            // place, so biometric sign-in can restore the session. Only the in-memory logged-in
            // flag, the dashboard graph cache, the greeting and the cache times are reset.
            loggedIn = false
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.greetingsMessage,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGarphResponseCA,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGraphResponseCAPrepaid,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGraphResponseMeter,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGraphResponseMeterPrepaid,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,"")
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,"")
        } else {
            // Full wipe: clears both in-memory flags and their stored copies, the user identity
            // and profile data, and every cached dashboard entry, including the prepaid response
            // that the other branch keeps.
            loggedIn = false
            biometric = false
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionResponsePrepaid,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.isLoggedInKey, false)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.isBiometricKey, false)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.primaryIdKey,"")
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginUserDataKey,"")
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.loginUserProfileDataKey,"")
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.greetingsMessage,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGarphResponseCA,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGraphResponseCAPrepaid,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGraphResponseMeter,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionGraphResponseMeterPrepaid,null)
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,"")
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,"")
        }

    }
    fun logoutUserSession(context: Context) {
        try {
            // forceLogout is set before clearUserDataPref runs, so this path always takes the
            // full-wipe branch; for example, a biometric user with isBiometricKey true still ends
            // with it set to false.
            forceLogout = true
            PreferenceHelper.set(mSharedPreference!!,SharedPrefFlag.isLogout, true)
            clearUserDataPref()
            // CLEAR_TASK with NEW_TASK removes every activity in the current task before
            // LoginActivity starts, so back cannot return to a signed-in screen; any exception is
            // only printed.
            startActivity(Intent(context, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun attachBaseContext(base: Context) {
        // The context returned by LocaleManagerMew.setLocale becomes this activity's base, so the
        // resources it loads resolve through that context.
        super.attachBaseContext(LocaleManagerMew.setLocale(base))
    }


}
