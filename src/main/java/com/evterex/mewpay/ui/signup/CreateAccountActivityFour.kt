/*
 * Collects a password and its confirmation as the last sign-up step, checks them locally and sends
 * them to a registration call through a view model. init wires the click listener, builds the view
 * model through injection, subscribes to its success and error streams and keeps the button
 * disabled until both password fields hold text. A valid click checks connectivity, shows a
 * loading state and calls registerUserApiCall. The observers then hide that state and show either
 * a server message or a dialog whose button sends the user to login with the task cleared.
 * initViewModel must run before the two observe methods, since they read the lateinit view model.
 */
package com.evterex.mewpay.ui.signup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.signup.SignUpRequestBody
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.utils.MewConstants
import kotlinx.android.synthetic.main.activity_create_account_four.*
import kotlinx.android.synthetic.main.dialog_app_update.view.*
import javax.inject.Inject

/**
 * Final sign-up screen; it handles its own button clicks through onClick rather than through
 * per-view lambdas.
 */
class CreateAccountActivityFour : BaseActivity(), View.OnClickListener {

    /**
     * Filled by the application component inside initViewModel; reading it before that throws
     * because it is lateinit.
     */
    @Inject
    lateinit var createAccountRepository: CreateAccountRepository
    
    /**
     * Copied from the launching intent in init and sent unchanged in every request body; it is 0
     * when the extra is absent.
     */
    var channelFlag = 0
    
    lateinit var createAccountActivityViewModel: CreateAccountActivityViewModel
    
    override fun setLayout(): Int {
        return R.layout.activity_create_account_four
    }

    override fun init(instance: Bundle?) {
        channelFlag = intent.getIntExtra("channelFlag",0)
        etPasswordCivilId?.setText(mPrimaryID)

        btnSignUpFour?.setOnClickListener(this)
        // Order matters: initViewModel assigns createAccountActivityViewModel, which both observe
        // calls dereference right after.
        initViewModel()
        observeRegisterAPIResponse()
        observeApiResponseError()

        // The length filter caps typing at the maximum; the minimum length is only checked on
        // click.
        etEnterPasswordForgot?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max)))
        etEnterConfirmPasswordForgot?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max)))
        etPasswordCivilId?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.civil_id_max_length)))

        setEtTextWatchers()
        // Starts disabled so an empty form cannot be submitted; the text watchers enable it once
        // both fields have text.
        enableDisableButton(false)
    }

    private fun setEtTextWatchers() {
        // Both watchers run the same check, so the button reflects the pair: typing a password
        // while the confirmation is empty keeps it disabled.
        etEnterPasswordForgot?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (etEnterPasswordForgot.text.isNotEmpty() && etEnterConfirmPasswordForgot.text.isNotEmpty()) {
                    enableDisableButton(true)
                } else {
                    enableDisableButton(false)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        etEnterConfirmPasswordForgot?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (etEnterPasswordForgot.text.isNotEmpty() && etEnterConfirmPasswordForgot.text.isNotEmpty()) {
                    enableDisableButton(true)
                } else {
                    enableDisableButton(false)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    /**
     * Only enabling changes the background color; disabling leaves the last color in place and
     * just blocks clicks.
     */
    fun enableDisableButton(boolean: Boolean) {
        if (boolean) {
            btnSignUpFour.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        }
        btnSignUpFour.isEnabled = boolean
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSignUpFour -> {
                // This branch runs only when both fields are empty, in which case the first nested
                // check shows the enter-password prompt and returns.
                if (etEnterPasswordForgot.text.isEmpty() && etEnterConfirmPasswordForgot.text.isEmpty()) {

                    if (etEnterConfirmPasswordForgot.text.isEmpty()) {
                        showNotifyUserDialog(getString(R.string.please_enter_password), "", getString(R.string.btn_ok), this)
                        return
                    }
                    if (etEnterPasswordForgot.text.isEmpty()) {
                        showNotifyUserDialog(getString(R.string.please_enter_password), "", getString(R.string.btn_ok), this)
                        return
                    }
                    if (etEnterConfirmPasswordForgot.text.length<MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length,getString(R.string._password),MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this)
                        return
                    }
                    if (etEnterPasswordForgot.text.length<MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length,getString(R.string._password),MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this)
                        return
                    }

                    // A mismatch here uses password_mismatch, while the non-empty path below uses
                    // both_pass_donot_match.
                    if (etEnterConfirmPasswordForgot.text.toString() == etEnterPasswordForgot.text.toString()) {
                        // The safe cast yields null if the service is not a ConnectivityManager,
                        // and null network info counts as offline.
                        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val activeNetwork = cm?.activeNetworkInfo
                        val isConnected = activeNetwork != null && activeNetwork.isConnected
                        if (isConnected) { // connected
                            registerUserApiCall(etEnterPasswordForgot.text.toString())
                        } else {
                            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
                        }
                    } else {
                        showNotifyUserDialog(getString(R.string.password_mismatch), "", getString(R.string.btn_ok), this)
                    }
                    return
                }


                // Normal path: equality is checked before length, so "abc" against "abd" gives the
                // mismatch dialog, not the length one.
                if (etEnterConfirmPasswordForgot.text.toString() == etEnterPasswordForgot.text.toString()) {

                    // Both strings are equal at this point, so the two length checks always agree.
                    if (etEnterPasswordForgot.text.length<MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length,getString(R.string._password),MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this)
                        return
                    }
                    if (etEnterConfirmPasswordForgot.text.length<MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length,getString(R.string._password),MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this)
                        return
                    }

                    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val activeNetwork = cm?.activeNetworkInfo
                    val isConnected = activeNetwork != null && activeNetwork.isConnected
                    if (isConnected) { // connected
                        registerUserApiCall(etEnterPasswordForgot.text.toString())
                    } else {
                        // Unlike the offline dialog in the branch above, this call omits the
                        // trailing true argument.
                        showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this)
                    }
                } else {
                    showNotifyUserDialog(getString(R.string.both_pass_donot_match), "", getString(R.string.btn_ok), this)
                }
            }

        }
    }

    /**
     * This function is used to initialise and create viewModel.
     */
    fun initViewModel() {
        // Injection must happen before the factory is built, because the factory takes the
        // injected repository.
        val counterApplication = application as ApplicationClass
        counterApplication.applicationComponent.inject(this)

        val registerViewModelFactory =
                CreateAccountViewFactory(
                        createAccountRepository
                )
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so the factory is used only when none exists yet.
        createAccountActivityViewModel =
                ViewModelProviders.of(this, registerViewModelFactory).get(CreateAccountActivityViewModel::class.java)
    }


    /**
     * This function is used for observing the Register Step 1 API response.
     */
    fun observeRegisterAPIResponse() {
        // Every emission ends the loading state; a 200 response with null data or null message
        // shows nothing further.
        createAccountActivityViewModel.signUpResponse.observe(
                this,
                Observer { signUpResponse ->
                    hideLoading()
                    if (signUpResponse != null && signUpResponse.responseCode == 200) {
                        if (signUpResponse.data != null && signUpResponse.data.message != null)
                            showRegisterApiResponse(signUpResponse.data.message)

                    } else {
                        // A null response passes a null description to the dialog.
                        showNotifyUserDialog(signUpResponse?.responseDesc, "", getString(R.string.btn_ok), this, true)
                    }
                })
    }

    /**
     * This function is used to observe error response from API
     */
    fun observeApiResponseError() {
        // Each error emission clears the loading state and shows the error text with the same
        // trailing true flag as the failure dialog above.
        createAccountActivityViewModel.responseError.observe(
                this,
                Observer { error ->
                    hideLoading()
                    showNotifyUserDialog(error, "", getString(R.string.btn_ok), this, true)
                })
    }

    fun registerUserApiCall(password: String) {
        showLoading()
        // The request carries the password, a fixed 2 and channelFlag.
        var signUpRequestBody = SignUpRequestBody(password, 2,channelFlag )
        // The view model is handed the application on every submit, before the step-one call.
        createAccountActivityViewModel.initViewModel(application)
        createAccountActivityViewModel.registerUserApiStepOne(signUpRequestBody)
    }

    fun showRegisterApiResponse(message: String){
        // Skips the dialog entirely when the activity is already finishing.
        val istoday = !isFinishing
        if (istoday) {
            val builder = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(dialogView)
            dialogView.txtAppUpdateMessage.setText(message)
            dialogView.txtAppUpdateLabel.setText("")
            dialogView.txtLetsStart.setText(getString(R.string.btn_ok))
            val dialog = builder.create()
            dialogView.txtLetsStart.setOnClickListener {
                // This local name shadows the property and is true while the activity is still
                // running, so the redirect happens only then.
                val isFinishing = !isFinishing
                if (isFinishing) {
                    dialog.dismiss()
                    // NEW_TASK with CLEAR_TASK makes login the root of a fresh task, removing all
                    // sign-up screens from back navigation.
                    startActivity(Intent(this@CreateAccountActivityFour, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
            }
            dialog.show()
            // Set after show; dismissing with back closes the dialog without navigating to login.
            dialog.setCancelable(true)
        }
    }


    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * The default back handling runs first, then navigation up to the declared parent activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NavUtils.navigateUpFromSameTask(this)
    }
}
