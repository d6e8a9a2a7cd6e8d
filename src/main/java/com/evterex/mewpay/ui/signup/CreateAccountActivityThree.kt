/*
 * Runs the sign-up step where the user enters a four-digit code, verifies it through the shared
 * view model and opens CreateAccountActivityFour when the server answers 200. The intent extras
 * give the code message, the channel flag and the receiver, and these later fill the verify and
 * resend requests. init wires the click handlers, builds the view model and registers the verify,
 * resend and error observers before any request can be made. Each request shows a loading view
 * that whichever observer answers then hides. A successful resend reopens this screen with the new
 * message.
 */
package com.evterex.mewpay.ui.signup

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

import kotlinx.android.synthetic.main.activity_create_account_otp_three.*
import kotlinx.android.synthetic.main.dialog_app_update.view.*

import javax.inject.Inject

class CreateAccountActivityThree : BaseActivity(), View.OnClickListener {

    /**
     * Set from intent extras in init. Both extras must be present, because a null from
     * getStringExtra cannot be stored in these non-null properties.
     */
    lateinit var otpMessage: String
    lateinit var receiverChannel: String
    /**
     * True from the moment verifyOtpCall starts until the verify observer handles a response; the
     * observer reads it to decide whether a failure dialog appears.
     */
    var callInProgress: Boolean = false
    /**
     * Chooses the label text, is sent in every verify and resend request, and is forwarded to the
     * next screens. The values 1 and 2 pick a label; any other value leaves the layout's own text.
     */
    var channelFlag: Int = 0

    @Inject
    lateinit var createAccountRepository: CreateAccountRepository
    lateinit var createAccountActivityViewModel: CreateAccountActivityViewModel


    override fun onBackPressed() {
        super.onBackPressed()
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSignUpThree.setOnClickListener(this)
        txtResendOtp.setOnClickListener(this)
        initViewModel()
        // The observers are registered after the view model exists and before any verify call can
        // start from the watcher or the button.
        observeOtResponse()
        observeOtpError()
        observeOtpResendResponse()
        otpMessage = intent.getStringExtra("otpin")
        channelFlag = intent.getIntExtra("channelFlag", 0)
        if (channelFlag == 1) {
            txtEnterPinLabel.text = resources.getString(R.string.enter_pin_label)
        } else if (channelFlag == 2) {
            txtEnterPinLabel.text = resources.getString(R.string.enter_pin_label_mobile)
        }
        receiverChannel = intent.getStringExtra("receiverChannel")
        // The dialog text comes from a string resource format, filled with the received message
        // and then the receiver.
        showOtpDialog(String.format(getString(R.string.fromated_amount), otpMessage, receiverChannel))
        etEnterOtpSignUp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Example: typing 1, 2, 3, 4 fires a verify at the fourth digit. A fifth digit empties
            // the field, and that clear calls this method again with length 0, which starts
            // nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Verify automatically as soon as four digits are entered
                if (etEnterOtpSignUp.text.toString() != null && etEnterOtpSignUp.text.toString().length == 4) {
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    var activeNetworkInfo: NetworkInfo? = null

                    activeNetworkInfo = connectivityManager?.activeNetworkInfo

                    // With no ConnectivityManager or no active network this is false, so the user
                    // sees the no-internet dialog instead of a request being sent.
                    val isConnected = activeNetworkInfo?.isConnected ?: false
                    if (isConnected) {
                        verifyOtpCall(etEnterOtpSignUp.text.toString())
                    } else {
                        showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@CreateAccountActivityThree, false)
                    }
                }

                // A fifth digit resets the input
                if (etEnterOtpSignUp.text.toString() != null && etEnterOtpSignUp.text.toString().length == 5) {
                    etEnterOtpSignUp.text.clear()
                }


            }

        })


    }

    /**
     * Injection must run first, because the factory reads createAccountRepository, and that
     * lateinit property is unset until inject fills it.
     */
    fun initViewModel() {
        (application as ApplicationClass).applicationComponent
                .inject(this)
        val factory = CreateAccountViewFactory(createAccountRepository)
        // ViewModelProviders keeps one view model per activity scope, so a recreated activity gets
        // the same instance and its LiveData.
        createAccountActivityViewModel = ViewModelProviders.of(this, factory).get(CreateAccountActivityViewModel::class.java)
    }


    /**
     * Unlike the other two observers, this one has no hasObservers guard, so it must be registered
     * only once, from init.
     */
    fun observeOtResponse() {
        createAccountActivityViewModel.otpVerifyResponse
                .observe(this, Observer<OtpVerifyResponse> { otpVerifyResponse ->
                    hideLoading()
                    if (otpVerifyResponse != null && otpVerifyResponse.responseCode == 200) {
                        startActivity(Intent(this, CreateAccountActivityFour::class.java).putExtra("channelFlag", channelFlag))
                        Log.d(MewConstants.mewLogs, "" + otpVerifyResponse?.data)
                    } else {
                        // A failure shows a dialog only when callInProgress is false, that is when
                        // a value arrives without a verify call from this screen, such as a stored
                        // value delivered again to a new observer. The flag is cleared after every
                        // response either way.
                        if (!callInProgress) {
                            showNotifyUserDialog(otpVerifyResponse?.responseDesc, "", getString(R.string.btn_ok), this@CreateAccountActivityThree, false)
                        }
                    }
                    callInProgress = false
                })
    }

    fun verifyOtpCall(otp: String) {
        callInProgress = true
        showLoading()
        // The error observer is registered only once, so one error is shown once.
        observeOtpError()
        createAccountActivityViewModel.verifyOTP(OtpVerifyRequest(channelFlag, otp, 1))

    }


    fun observeOtpResendResponse() {
        if (createAccountActivityViewModel.otpSendResponse.hasObservers()) return
        createAccountActivityViewModel.otpSendResponse
                .observe(this, Observer<OtpSendResponse> { otpSendResponse ->
                    hideLoading()
                    if (otpSendResponse != null && otpSendResponse.responseCode == 200) {
                        // On success a new instance of this screen starts with the fresh message
                        // and the same channel flag and receiver, so that screen shows its own
                        // code dialog.
                        startActivity(Intent(this, CreateAccountActivityThree::class.java).putExtra("otpin", otpSendResponse.data.message).putExtra("channelFlag", channelFlag).putExtra("receiverChannel", receiverChannel))
                        Log.d(MewConstants.mewLogs, "" + otpSendResponse?.data)
                    } else {
                        showNotifyUserDialog(otpSendResponse?.responseDesc, "", getString(R.string.btn_ok), this@CreateAccountActivityThree, false)
                    }
                })
    }


    /**
     * Sends the channel flag and receiver from the intent. The result comes back through the
     * resend observer, and error messages come through responseErrorOTP.
     */
    fun resendOtpApiCall() {
        showLoading()
        observeOtpError()
        createAccountActivityViewModel.sendOtpCall(OtpSendRequestBody(channelFlag, receiverChannel, 1))
    }


    override fun setLayout(): Int = R.layout.activity_create_account_otp_three

    override fun onStartScreen() {
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btnSignUpThree -> {
                // Fewer than four characters, including empty, shows an inline error. Four passes,
                // and a fifth digit does not stay because the watcher clears it.
                if (etEnterOtpSignUp.text.length == 0 || etEnterOtpSignUp.text.length < 4) {
                    etEnterOtpSignUp.error = "Please Enter Valid OTP"
                } else {
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    var activeNetworkInfo: NetworkInfo? = null

                    activeNetworkInfo = connectivityManager?.activeNetworkInfo

                    val isConnected = activeNetworkInfo?.isConnected ?: false
                    if (isConnected) {
                        verifyOtpCall(etEnterOtpSignUp.text.toString())
                    } else {
                        showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@CreateAccountActivityThree, false)
                    }
                }
            }

            R.id.txtResendOtp -> {
                // Clearing the field runs the watcher with length 0, so this does not start a
                // verify.
                etEnterOtpSignUp.setText("")
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                var activeNetworkInfo: NetworkInfo? = null

                activeNetworkInfo = connectivityManager?.activeNetworkInfo

                val isConnected = activeNetworkInfo?.isConnected ?: false
                if (isConnected) {
                    // The observer is registered before the request so the response is not missed;
                    // pressing resend again does not add another observer.
                    observeOtpResendResponse()
                    resendOtpApiCall()
                } else {
                    showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@CreateAccountActivityThree, false)
                }
            }
        }
    }


    /**
     * Does nothing when the activity is finishing, so no dialog is attached to a window that is
     * going away.
     */
    fun showOtpDialog(message: String) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            // Reuses the app update dialog layout: its label is blanked, and its action button
            // reads OK and only dismisses the dialog.
            val dialogView = inflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(dialogView)
            dialogView.txtAppUpdateMessage.setText(message)
            dialogView.txtAppUpdateLabel.setText("")
            dialogView.txtLetsStart.text = getString(R.string.btn_ok)
            val dialog = builder.create()

            dialogView.txtLetsStart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isFinishing) {
                        dialog.dismiss()
                    }
                }
            })
            dialog.show()
            // Set after show; it lets the back key close the dialog as well as the button.
            dialog.setCancelable(true)
        }

    }

    override fun stopScreen() {
    }

    /**
     * Any message posted to responseErrorOTP, from either verify or resend, hides the loading view
     * and is shown as it is in a dialog.
     */
    fun observeOtpError() {
        if (createAccountActivityViewModel.responseErrorOTP.hasObservers()) return
        createAccountActivityViewModel.responseErrorOTP
                .observe(this, Observer<String?> { resultErrorOTP ->
                    hideLoading()
                    showNotifyUserDialog(resultErrorOTP, "", getString(R.string.btn_ok), this@CreateAccountActivityThree, false)
                })
    }
}
