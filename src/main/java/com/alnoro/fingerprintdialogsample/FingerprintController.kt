/*
 * Runs a fingerprint prompt inside a dialog. It listens through FingerprintManagerCompat and
 * changes the icon and status text for each outcome. After a successful match it restores login
 * state from shared preferences and opens either the login screen or the main screen. A caller
 * must pass a CryptoObject to startListening to begin, and stopListening cancels the request while
 * marking the cancellation as self-made so that the resulting error is ignored. Error and hint
 * messages fall back to the default prompt after ERROR_TIMEOUT_MILLIS through one shared runnable
 * that is re-posted each time.
 */
package com.alnoro.fingerprintdialogsample

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.get
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.splash.isBiometric
import com.evterex.mewpay.ui.splash.isLoggedIn

/**
 * Passes itself to authenticate as the callback, and only changes the views and dialog it receives
 * from its caller.
 */
class FingerprintController(
    private val fingerprintManager: FingerprintManagerCompat,
    private val callback: Callback,
    private val title: TextView,
    private val subtitle: TextView,
    private val errorText: TextView,
    private val icon: ImageView,
    private val cancelButton: TextView,
    private val dialog: FingerprintDialog
) : FingerprintManagerCompat.AuthenticationCallback() {

    /**
     * Stays null until the first successful authentication assigns it.
     */
    var mSharedPreference: SharedPreferences? = null
    /**
     * Needs both sensor hardware and at least one enrolled fingerprint, and when either is missing
     * startListening returns without any callback ever firing.
     */
    private val isFingerprintAuthAvailable: Boolean
        get() = fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()
    /**
     * Restores the prompt colour, text and icon and rebinds cancel to dismiss the dialog, and it
     * runs once at start and after each error delay.
     */
    private val resetErrorTextRunnable = Runnable {
        errorText.setTextColor(ContextCompat.getColor(context, R.color.hint_color))
        errorText.text = context.getString(R.string.touch_sensor)
        icon.setImageResource(R.drawable.ic_fingerprint_white_24dp)
        cancelButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Is non-null only while a request is active, because stopListening clears it.
     */
    private var cancellationSignal: CancellationSignal? = null

    /**
     * Is set before our own cancel so that onAuthenticationError skips the error that the cancel
     * produces, and each new start resets it.
     */
    private var selfCancelled: Boolean = false


    private val context: Context
        get() = errorText.context


    interface Callback {

        fun onAuthenticated()

        fun onError()
    }


    init {
        // Queues the reset on the view's message queue instead of running it inside the
        // constructor.
        errorText.post(resetErrorTextRunnable)
    }


    fun startListening(cryptoObject: FingerprintManagerCompat.CryptoObject) {
        if (!isFingerprintAuthAvailable) {
            return
        }
        // Makes a new signal for each start, because a signal that has been cancelled stays
        // cancelled.
        cancellationSignal = CancellationSignal()
        selfCancelled = false
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null)
    }


    /**
     * Does nothing when no request is active, so calling it twice is harmless.
     */
    fun stopListening() {
        if (cancellationSignal != null) {
            selfCancelled = true
            cancellationSignal!!.cancel()
            cancellationSignal = null
        }
    }


    private fun showError(error: CharSequence?) {
        icon.setImageResource(R.drawable.ic_error_white_24dp)
        errorText.text = error
        errorText.setTextColor(
            ContextCompat.getColor(errorText.context, R.color.warning_color)
        )
        // Drops any pending reset before scheduling a new one, so with two errors 1000 ms apart
        // the prompt returns 2600 ms after the first error rather than 1600.
        errorText.removeCallbacks(resetErrorTextRunnable)
        errorText.postDelayed(resetErrorTextRunnable, ERROR_TIMEOUT_MILLIS)
    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        if (!selfCancelled) {
            showError(errString)
            // Tells the caller only after the same delay as the text reset, so the error stays
            // readable first.
            icon.postDelayed({ callback.onError() }, ERROR_TIMEOUT_MILLIS)
        }
    }


    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        // Cancels any pending reset so the success text is not overwritten.
        errorText.removeCallbacks(resetErrorTextRunnable)
        icon.setImageResource(R.drawable.ic_check_white_24dp)
        errorText.setTextColor(
            ContextCompat.getColor(errorText.context, R.color.success_color)
        )
        errorText.text = errorText.context.getString(R.string.fingerprint_recognized)
        // The dialog closes and the next screen starts right away below, about 1300 ms before
        // onAuthenticated runs.
        icon.postDelayed({ callback.onAuthenticated() }, SUCCESS_DELAY_MILLIS)

        mSharedPreference = PreferenceHelper.defaultPrefs(context)
        val preference = mSharedPreference!!
        // Treats a missing key as false, and only when the flag is true are the in-memory and
        // stored logged-in flags set.
        val isBiometricEnabled = preference[SharedPrefFlag.isBiometricKey, false]
      if(isBiometricEnabled!!){
          isLoggedIn = true
          PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.isLoggedInKey,true)
      }
        // Uses -1 when no login level is stored and copies that value into LoginLevel.
        val levelVal = preference[SharedPrefFlag.loginLevel, -1]


        LoginLevel.loginLevel = levelVal!!
        dialog.dismiss()
        val isLogout = preference[SharedPrefFlag.isLogout, false]
        // Reads the top-level isBiometric value, which is separate from the preference read above.
        val isBiometric = isBiometric
        // After a logout with biometrics enabled, the user goes back through the login screen
        if (isBiometric!! && isLogout!!) {
            val intent = Intent(context, LoginActivity::class.java)
            // Clears the existing task so that Back cannot return to the screens behind.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("FingerPrintLogin", true)
            context.startActivity(intent)
        }
        else {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Hints are shown like errors but are not passed to the callback, and listening goes on.
     */
    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        showError(helpString)
    }


    /**
     * A finger that is not recognised only updates the display, and the request stays active.
     */
    override fun onAuthenticationFailed() {
        showError(errorText.context.getString(R.string.fingerprint_not_recognized))
    }


    fun setTitle(title: CharSequence) {
        this.title.text = title
    }


    fun setSubtitle(subtitle: CharSequence) {
        this.subtitle.text = subtitle
    }


    companion object {

        /**
         * Both delays are in milliseconds.
         */
        private var ERROR_TIMEOUT_MILLIS: Long = 1600
        private var SUCCESS_DELAY_MILLIS: Long = 1300
    }


}
