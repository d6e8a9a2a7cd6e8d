/*
 * Runs the first step of password recovery. The user enters a civil ID, which is checked by
 * length, and a request goes through ForgotPasswordViewModel only once the device reports an
 * active connection. Results come back through two LiveData observers that init registers. A
 * success response opens ForgotPassword2Activity with the account's email and mobile values, while
 * a failed code or an error string shows a dialog. The submitted ID and user type are kept in
 * top-level variables between the click and the response.
 */
package com.evterex.mewpay.ui.fpassword

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.forgotpassword.Email
import com.evterex.mewpay.data.forgotpassword.ForgotPasswordRequestBody
import com.evterex.mewpay.data.forgotpassword.Mobile
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.utils.MewConstants
import kotlinx.android.synthetic.main.activity_forgot_password1.*
import java.io.Serializable
import javax.inject.Inject

/**
 * These are top-level, so every instance in the process shares them. onClick writes both before
 * the request, and the success observer reads them to fill the next screen's extras.
 */
var mPrimaryID: String = ""
var mUserType: String = ""

class ForgotPassword1Activity : BaseActivity(), View.OnClickListener {

    @Inject
    lateinit var forgotPasswordRepository: ForgotPasswordRepository
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel

    override fun onStartScreen() {
    }

    /**
     * Order matters here: the view model must exist before either observer subscribes, because
     * both observers read the lateinit field.
     */
    override fun init(savedInstanceState: Bundle?) {
        btnSubmit.setOnClickListener(this)
        initViewModel()
        observeForgotPasswordAPIResponse()
        observeApiResponseError()
        // Caps typing at the configured maximum, so the input never grows past that length.
        etCivilIDForgotPassword.filters =
            arrayOf(InputFilter.LengthFilter(MewConstants.civil_id_max_length))
    }

    /**
     * Injection fills the repository that the factory needs, so it must run before the factory is
     * built.
     */
    fun initViewModel() {
        (application as ApplicationClass).applicationComponent.inject(this)
        val factory = ForgotPasswordViewFactory(forgotPasswordRepository)
        forgotPasswordViewModel =
            ViewModelProviders.of(this, factory).get(ForgotPasswordViewModel::class.java)
    }

    fun observeForgotPasswordAPIResponse() {
        // Any response without code 200, including a null one, shows its description in a dialog
        // instead of navigating.
        forgotPasswordViewModel.forgotPasswordResponse.observe(this, Observer {
            hideLoading()
            if (it?.responseCode == 200) {
                if (it.responseCode == 200) {
                    Log.d(MewConstants.mewLogs, "" + it.data?.userPrivateDetails)
                    // Email and mobile entries are reduced to their string values and passed as
                    // ArrayLists, which are Serializable, along with the stored ID and user type.
                    startActivity(
                        Intent(this, ForgotPassword2Activity::class.java)
                            .putExtra(
                                "emails",
                                getEmailsList(it.data?.userPrivateDetails!!.emails) as Serializable
                            )
                            .putExtra(
                                "mobiles",
                                getMobileList(it.data?.userPrivateDetails!!.mobiles) as Serializable
                            )
                            .putExtra("primaryID", mPrimaryID)
                            .putExtra("userType", mUserType)
                    )
                }
            } else
                showNotifyUserDialog(
                    it?.responseDesc, "",
                    getString(R.string.btn_ok), this, true
                )
        })
    }

    fun registerUserApiCall() {
        // The loading indicator stays visible until one of the two observers calls hideLoading.
        showLoading()
        forgotPasswordViewModel.initViewModel(application)
        forgotPasswordViewModel.forgotPasswordStepOne(
            ForgotPasswordRequestBody("",
                    1
            )
        )
    }

    fun observeApiResponseError() {
        forgotPasswordViewModel.responseError.observe(this, Observer {
            hideLoading()
            showNotifyUserDialog(
                it,
                "",
                getString(R.string.btn_ok),
                this, true
            )
        })
    }

    override fun stopScreen() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_forgot_password1
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btnSubmit -> {
                // A civil ID is accepted when it has exactly 8 or at least 12 characters
                if ((etCivilIDForgotPassword.text.isEmpty()) || (etCivilIDForgotPassword.text.length < 1)) {
                    showNotifyUserDialog(
                        getString(R.string.enter_civil_id),
                        "",
                        getString(R.string.btn_ok), this
                    )
                } else if (etCivilIDForgotPassword.text.length < 8) {
                    showNotifyUserDialog(
                        getString(R.string.enter_valid_civil_id),
                        "",
                        getString(R.string.btn_ok), this
                    )
                } else if (etCivilIDForgotPassword.text.length < 12 && etCivilIDForgotPassword.text.length != 8) {
                    // Only lengths of 8 or more reach this check. A 10-character ID is rejected
                    // here, while 8 or 12 characters fall through to the request.
                    showNotifyUserDialog(
                        getString(R.string.enter_valid_civil_id),
                        "",
                        getString(R.string.btn_ok), this
                    )
                } else {
                    mPrimaryID = etCivilIDForgotPassword.text.toString()
                    mUserType = "1"
                    // A failed cast and a missing active network both count as offline, so no
                    // request is sent and the no-internet message appears.
                    val connMgr =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val networkInfo = connMgr?.activeNetworkInfo
                    val isConnected: Boolean = networkInfo != null && networkInfo.isConnected
                    if (isConnected) {
                        registerUserApiCall()
                    } else {
                        showNotifyUserDialog(
                            MewConstants.noInternet, "",
                            getString(R.string.btn_ok),
                            this, true
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies each entry's value in order, and an empty list gives an empty result.
     */
    fun getEmailsList(emailList: List<Email>): java.util.ArrayList<String> {
        val list = ArrayList<String>()
        for (m in emailList) {
            list.add(m.value)
        }
        return list
    }

    /**
     * Applies the same mapping as getEmailsList to mobile entries.
     */
    fun getMobileList(mobileList: List<Mobile>): java.util.ArrayList<String> {
        val list = ArrayList<String>()
        for (m in mobileList) {
            list.add(m.value)
        }
        return list
    }

}
