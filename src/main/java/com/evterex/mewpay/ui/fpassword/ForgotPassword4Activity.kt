/*
 * Sets a new password at the last step of a password reset. The screen prefills the identity field
 * from mPrimaryID, caps field lengths, and enables submit only while both password fields hold
 * text. On submit, onClick checks that the entries match, meet the minimum length and that a
 * network is connected, then forgotPasswordApiCall shows loading and hands the password to the
 * view model. Two LiveData observers on that view model end the loading state: a 200 response with
 * data opens a dialog whose button starts LoginActivity in a fresh task, and any other response or
 * error string goes to a notify dialog. initViewModel must run before the observers subscribe,
 * since they read the lateinit view model field.
 */
package com.evterex.mewpay.ui.fpassword

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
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
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordRequestBody
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordResponse
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

import kotlinx.android.synthetic.main.activity_forgot_password4.*

import javax.inject.Inject

class ForgotPassword4Activity : BaseActivity(), View.OnClickListener {
    /**
     * Set only in initViewModel; the observers and forgotPasswordApiCall read it, so any use
     * before init reaches initViewModel throws UninitializedPropertyAccessException.
     */
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel

    /**
     * Filled by the inject call in initViewModel and used there to build the view model factory.
     */
    @Inject
    lateinit var forgotPasswordRepository: ForgotPasswordRepository

    /**
     * Built only when a success response shows its dialog, so it can stay unset for the whole life
     * of the screen; onDestroy checks isInitialized for that reason.
     */
    lateinit var aDialog: AlertDialog

    //Here define your layout
    override fun setLayout(): Int {
        return R.layout.activity_forgot_password4
    }

    /**
     * The view model is created before the two observers subscribe to it, and the button is
     * disabled last so the screen opens with submit off until both watchers see text.
     */
    override fun init(savedInstanceState: Bundle?) {
        etPasswordCivilId.setText(mPrimaryID)
        btnSubmit.setOnClickListener(this)
        // LengthFilter cuts typed or pasted input at the maximum; the minimum length is only
        // checked later in onClick.
        etPasswordCivilId.filters = arrayOf(InputFilter.LengthFilter(MewConstants.civil_id_max_length))
        etEnterPasswordForgot.filters = arrayOf(InputFilter.LengthFilter(MewConstants.password_max))
        etEnterConfirmPasswordForgot.filters = arrayOf(InputFilter.LengthFilter(MewConstants.password_max))
        initViewModel()
        observeRegisterAPIResponse()
        observeApiResponseError()
        setEtTextWatchers()
        enableDisableButton(false)
    }

    /**
     * Both watchers run the same test on both fields, so whichever field changes the button
     * follows their joint state: typing "a" in the first field while the second is empty keeps it
     * off, and one character in the second then turns it on.
     */
    private fun setEtTextWatchers() {
        etEnterPasswordForgot.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etEnterPasswordForgot.text.isNotEmpty() && etEnterConfirmPasswordForgot.text.isNotEmpty()) {
                    enableDisableButton(true)
                } else {
                    enableDisableButton(false)
                }
            }
        })

        etEnterConfirmPasswordForgot.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (etEnterPasswordForgot.text.isNotEmpty() && etEnterConfirmPasswordForgot.text.isNotEmpty()) {
                    enableDisableButton(true)
                } else {
                    enableDisableButton(false)
                }
            }
        })
    }

    /**
     * Only the enable path sets the background colour; disabling just clears isEnabled and leaves
     * the colour as it was.
     */
    fun enableDisableButton(isEnable: Boolean) {
        if (isEnable) {
            btnSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        }
        btnSubmit.isEnabled = isEnable
    }


    /**
     * Injection must come first because the factory needs forgotPasswordRepository;
     * ViewModelProviders keeps one view model per activity scope, so it outlives configuration
     * changes.
     */
    fun initViewModel() {
        (this.application as ApplicationClass).applicationComponent.inject(this)
        val factory = ForgotPasswordViewFactory(forgotPasswordRepository)
        forgotPasswordViewModel = ViewModelProviders.of(this, factory).get(ForgotPasswordViewModel::class.java)
    }

    fun observeRegisterAPIResponse() {
        // Bound to this activity's lifecycle, so updates arrive only while the screen is at least
        // started and the observer is dropped on destroy.
        forgotPasswordViewModel.forgotPasswordResponse.observe(this,
                object : Observer<ForgotPasswordResponse?> {
                    override fun onChanged(forgotPasswordResponse: ForgotPasswordResponse?) {
                        hideLoading()
                        // A null response also falls to the else branch, where the safe call
                        // passes null as the dialog message.
                        if (forgotPasswordResponse != null && forgotPasswordResponse.responseCode == 200) {
                            // A 200 response without data hides loading and shows nothing further.
                            if (forgotPasswordResponse.data != null) {
                                showForgotPasswordApiResponse(forgotPasswordResponse.data.message)
                            }
                        } else {
                            // responseCode other than 200
                            showNotifyUserDialog(forgotPasswordResponse?.responseDesc, "", getString(R.string.btn_ok), this@ForgotPassword4Activity, true)
                        }
                    }
                })
    }

    fun observeApiResponseError() {
        // Any error string from the view model hides loading and is shown as is.
        forgotPasswordViewModel.responseError.observe(this,
                Observer { s ->
                    hideLoading()
                    showNotifyUserDialog(s, "", "OK", this@ForgotPassword4Activity, true)
                })
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * After the default back handling, navigateUpFromSameTask goes to the parent activity declared
     * for this screen in the manifest.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NavUtils.navigateUpFromSameTask(this)
    }


    /**
     * When both fields are empty the please-enter-password message appears; when they differ the
     * mismatch message appears; when they match but are shorter than password_min the length
     * message appears, so "abcd" in both fields with a minimum above four never reaches the
     * network check.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSubmit -> {
                if (etEnterPasswordForgot.text.isEmpty() && etEnterConfirmPasswordForgot.text.isEmpty()) {
                    if (etEnterConfirmPasswordForgot.text.isEmpty()) {
                        showNotifyUserDialog(getString(R.string.please_enter_password), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                    } else if (etEnterPasswordForgot.text.isEmpty()) {
                        showNotifyUserDialog(getString(R.string.please_enter_password), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                    } else if (etEnterPasswordForgot.text.length < MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string._password), MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                    } else if (etEnterConfirmPasswordForgot.text.length < MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string._password), MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                    } else {
                        if (etEnterConfirmPasswordForgot.text.toString() == etEnterPasswordForgot.text.toString()) {
                            // Connectivity is judged from the active network's NetworkInfo; with
                            // no connected network the no-internet message is shown and the
                            // handler returns without calling the API.
                            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                            val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                                forgotPasswordApiCall(etEnterPasswordForgot.text.toString())
                            } else {
                                showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                                return
                            }
                        } else {
                            showNotifyUserDialog(getString(R.string.both_pass_donot_match), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                        }
                    }
                } else if (etEnterConfirmPasswordForgot.text.toString() == etEnterPasswordForgot.text.toString()) {
                    // validation for minimum password length
                    if (etEnterPasswordForgot.text.length < MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string._password), MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                    } else if (etEnterConfirmPasswordForgot.text.length < MewConstants.password_min) {
                        showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string._password), MewConstants.password_min.toString()), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                    } else {
                        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            forgotPasswordApiCall(etEnterPasswordForgot.text.toString())
                        } else {
                            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                            return
                        }
                    }
                } else {
                    // Reached when the two entries differ, including when only one of them is
                    // empty.
                    showNotifyUserDialog(getString(R.string.both_pass_donot_match), "", getString(R.string.btn_ok), this@ForgotPassword4Activity)
                }
            }
        }
    }

    //forgot password API call
    fun forgotPasswordApiCall(password: String) {
        // Loading is shown before the request, and each of the two observers hides it again when a
        // response or an error arrives.
        showLoading()
        // The view model is given the application on every submit, before forgotPasswordStepOne
        // runs.
        forgotPasswordViewModel.initViewModel(getApplication())
        forgotPasswordViewModel.forgotPasswordStepOne(ForgotPasswordRequestBody(password, 2))
    }

    fun showForgotPasswordApiResponse(message: String) {
        // Skips building a dialog once the activity is finishing, since it would have no live
        // window to attach to.
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            val inflater = layoutInflater
            // The dialog_app_update layout is reused here: its message view gets the server text,
            // its label is blanked and its button is relabelled OK.
            val dialogLayout = inflater.inflate(R.layout.dialog_app_update, null)
            builder.setView(dialogLayout)
            val description = dialogLayout.findViewById<BoldText>(R.id.txtAppUpdateMessage)
            description.text = message
            val label = dialogLayout.findViewById<NormalText>(R.id.txtAppUpdateLabel)
            label.text = ""
            val later = dialogLayout.findViewById<NormalText>(R.id.txtLetsStart)
            later.text = getString(R.string.btn_ok)

            aDialog = builder.create();

            // NEW_TASK with CLEAR_TASK removes every activity in the current task, including the
            // earlier reset screens, so LoginActivity starts as the only one; the boolean extra
            // reaches it under the key isFromPasswordUpdate.
            dialogLayout.findViewById<NormalText>(R.id.txtLetsStart).setOnClickListener {
                if (!isFinishing) {
                    aDialog.dismiss()
                    startActivity(Intent(this@ForgotPassword4Activity, LoginActivity::class.java)
                            .putExtra("isFromPasswordUpdate", true)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
            }
            aDialog.show()
            // The back key can cancel the dialog, leaving the user on this screen without going to
            // login.
            aDialog.setCancelable(true)
        }
    }

    override fun onDestroy() {
        // The isInitialized check avoids the lateinit exception when no success dialog was ever
        // built; closing a showing dialog here keeps it from outliving the activity's window.
        if (this::aDialog.isInitialized && aDialog.isShowing) {
            aDialog.cancel()
            aDialog.dismiss()
        }
        super.onDestroy()
    }
}
