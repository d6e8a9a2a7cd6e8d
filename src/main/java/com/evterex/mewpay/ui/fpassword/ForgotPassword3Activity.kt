/*
 * Runs one step of a password reset: it shows a message built from the "otpin" and
 * "receiverChannel" extras in a dialog, then sends the code the user types to
 * ForgotPasswordViewModel. A reply with code 200 opens ForgotPassword4Activity. init must call
 * initViewModel before any observe method, because each of those reads the lateinit view model. A
 * check can start from the text watcher or from the submit button, and resend asks for a new code
 * and shows the new message. callInProgress links verifyOtpCall with the verify observer and
 * decides whether a failed reply shows a dialog.
 */
package com.evterex.mewpay.ui.fpassword

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NavUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.sendotp.OtpSendRequestBody
import com.evterex.mewpay.data.sendotp.OtpSendResponse
import com.evterex.mewpay.data.verifyotp.OtpVerifyRequest
import com.evterex.mewpay.data.verifyotp.OtpVerifyResponse
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.utils.MewConstants

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_forgot_password3.*
import kotlinx.android.synthetic.main.dialog_app_update.view.*

class ForgotPassword3Activity : BaseActivity(), View.OnClickListener {
    // Set each time showOtpDialog builds a dialog, and read by onDestroy.
    lateinit var aDialog: AlertDialog
    @Inject
    lateinit var forgotPasswordRepository: ForgotPasswordRepository
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    // Read from the "otpin" extra in init and used only in the first dialog's text.
    lateinit var otpMessage: String
    lateinit var receiverChannel: String
    // 1 selects enter_pin_label and 2 selects enter_pin_label_mobile; any other value keeps the
    // layout's label. It is also the first argument of both the verify request and the resend
    // request.
    var channelFlag: Int = 0
    // Set to true by verifyOtpCall and set back to false after every verify reply; while it is
    // true, a reply without code 200 shows no dialog.
    var callInProgress : Boolean = false
    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, this also navigates up to this activity's declared
        // parent.
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSubmit.setOnClickListener(this)
        txtResendOtp.setOnClickListener(this)
        initViewModel()
        // The verify observer is registered once here, before any verify call can run.
        observeOtResponse()
        otpMessage = intent.getStringExtra("otpin")
        channelFlag = intent.getIntExtra("channelFlag", 0)
        if (channelFlag == 1) {
            txtEnterPinLabel.text = resources.getString(R.string.enter_pin_label)
        } else if (channelFlag == 2) {
            txtEnterPinLabel.text = resources.getString(R.string.enter_pin_label_mobile)
        }
        receiverChannel = intent.getStringExtra("receiverChannel")
        showOtpDialog(String.format(getString(R.string.fromated_amount), otpMessage, receiverChannel))

        // Verifies automatically once four digits are entered; a fifth digit clears the field
        etEnterOtpForgotPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Unlike the submit button, this path checks no connectivity. Clearing the field runs
            // this callback again with empty text, which matches neither length.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (etEnterOtpForgotPassword.text.toString() != null) {
                    if (etEnterOtpForgotPassword.text.toString().length == 4) {
                        verifyOtpCall(etEnterOtpForgotPassword.text.toString())

                    }
                    if (etEnterOtpForgotPassword.text.toString().length == 5) {
                        etEnterOtpForgotPassword.text.clear()
                    }

                }
            }

        })
    }

    override fun onClick(p0: View?) {
        when {
            p0?.id == R.id.btnSubmit -> {
                // An empty field or fewer than four characters shows an inline error; anything of
                // four or more characters passes.
                if (etEnterOtpForgotPassword.text.isEmpty() || etEnterOtpForgotPassword.text.length < 4) {
                    etEnterOtpForgotPassword.error = "Please Enter Valid OTP"
                } else {
                    // A null active network counts as offline, so isConnected stays false.
                    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE)
                    var isConnected = false
                    if (connectivityManager is ConnectivityManager) {
                        val networkInfo: NetworkInfo? =
                            connectivityManager.activeNetworkInfo
                        isConnected = networkInfo?.isConnected ?: false
                    }
                    if (isConnected) {
                        verifyOtpCall(etEnterOtpForgotPassword.text.toString())
                    } else {
                        showNotifyUserDialog(
                            MewConstants.noInternet, "",
                            getString(R.string.btn_ok), this, true
                        )
                    }
                }
            }
            p0?.id == R.id.txtResendOtp -> {
                // Clearing the field fires the text watcher with empty text, so no verify starts.
                etEnterOtpForgotPassword.setText("")
                val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE)
                var isConnected = false
                if (connectivityManager is ConnectivityManager) {
                    val networkInfo: NetworkInfo? =
                        connectivityManager.activeNetworkInfo
                    isConnected = networkInfo?.isConnected ?: false
                }
                if (isConnected) {
                    // The resend observer is registered only here, just before its request.
                    observeOtpResendResponse()
                    resendOtpApiCall()
                } else {
                    showNotifyUserDialog(
                        MewConstants.noInternet, "",
                        getString(R.string.btn_ok), this, true
                    )
                }
            }
        }
    }

    fun initViewModel() {
        (application as ApplicationClass).applicationComponent.inject(this)
        val forgotPasswordViewFactory = ForgotPasswordViewFactory(forgotPasswordRepository)
        forgotPasswordViewModel = ViewModelProviders.of(
            this,
            forgotPasswordViewFactory
        ).get(ForgotPasswordViewModel::class.java)

    }

    // Raises the flag before the request, so the verify observer can tell that this call is
    // waiting.
    fun verifyOtpCall(otp: String) {
        callInProgress = true
        showLoading()
        observeOtpError()
        forgotPasswordViewModel.verifyOTP(
            OtpVerifyRequest(
                channelFlag,
                otp, 2
            )
        )
    }

    // Sends channelFlag and receiverChannel, both taken from the intent, and does not touch
    // callInProgress.
    fun resendOtpApiCall() {
        showLoading()
        observeOtpError()
        forgotPasswordViewModel.sendOtpCall(OtpSendRequestBody(channelFlag, receiverChannel, 2))
    }

    fun observeOtResponse() {
        forgotPasswordViewModel.otpVerifyResponse.observe(this,
            object : Observer<OtpVerifyResponse> {
                // On 200 this starts the next screen and logs the data; this activity is not
                // finished. In any other case, the flag decides whether to show a dialog. For
                // example, verifyOtpCall sets it to true, a non-200 reply arrives, no dialog
                // appears, and the flag goes back to false. So only a reply delivered while the
                // flag is already false shows responseDesc.
                override fun onChanged(t: OtpVerifyResponse?) {
                    hideLoading()
                    if (t != null && t.responseCode == 200) {
                        val intent = Intent(
                            this@ForgotPassword3Activity,
                            ForgotPassword4Activity::class.java
                        )
                        startActivity(intent)
                        Log.d(MewConstants.mewLogs, "" + t.data)
                    } else {
                        if (!callInProgress) {
                            showNotifyUserDialog(
                                t?.responseDesc, "",
                                getString(R.string.btn_ok),
                                this@ForgotPassword3Activity
                            )
                        }
                    }
                    callInProgress = false
                }
            })
    }

    fun observeOtpResendResponse() {
        forgotPasswordViewModel.otpSendResponse.observe(this,
            object : Observer<OtpSendResponse> {
                // A 200 reply shows a fresh dialog with the server's t.data.message; any other
                // reply, including null, shows responseDesc.
                override fun onChanged(t: OtpSendResponse?) {
                    hideLoading()
                    if (t != null && t.responseCode == 200) {
                        showOtpDialog(
                            String.format(
                                getString(R.string.fromated_amount),
                                t.data.message,
                                receiverChannel
                            )
                        )
                        Log.d(MewConstants.mewLogs, "" + t.data)
                    } else {
                        showNotifyUserDialog(
                            t?.responseDesc, "",
                            getString(R.string.btn_ok),
                            this@ForgotPassword3Activity
                        )
                    }
                }
            })
    }

    override fun onStartScreen() {
    }

    fun showOtpDialog(message: String) {
        // Nothing is built once the activity is finishing.
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            // Reuses dialog_app_update, blanks its label and turns its button into an OK that
            // dismisses the dialog.
            val dialogView = inflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(dialogView)
            dialogView.txtAppUpdateMessage.text = message
            dialogView.txtAppUpdateLabel.text = ""
            dialogView.txtLetsStart.text = getString(R.string.btn_ok)

            // This replaces the earlier reference, so onDestroy dismisses only the most recent
            // dialog.
            aDialog = builder!!.create()
            dialogView.txtLetsStart.setOnClickListener {
                if (!isFinishing)
                    aDialog.dismiss()
            }
            aDialog.show()
            aDialog.setCancelable(true)
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_forgot_password3
    }

    fun observeOtpError() {
        // Every error string hides the loader and is shown with a final argument of false, where
        // the no-internet dialogs pass true.
        forgotPasswordViewModel.responseErrorOTP.observe(this,
            object : Observer<String?> {
                override fun onChanged(t: String?) {
                    hideLoading()
                    showNotifyUserDialog(
                        t, "", getString(R.string.btn_ok),
                        this@ForgotPassword3Activity, false
                    )
                }
            })
    }

    override fun stopScreen() {
    }

    override fun onDestroy() {
        // Dismissing a dialog that is still showing before super.onDestroy keeps its window from
        // staying attached to the destroyed activity.
        if (aDialog != null) {
            if (aDialog.isShowing) {
                aDialog.dismiss()
                aDialog.cancel()
            }
        }
        super.onDestroy()
    }
}
