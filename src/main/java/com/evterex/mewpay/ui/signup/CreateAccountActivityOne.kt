/*
 * Collects and checks a civil ID on the first sign-up screen, then starts a registration call
 * through an injected view model and forwards the result to CreateAccountActivityTwo. init sets
 * the click listener, builds the view model and subscribes to its signUpResponse and responseError
 * live data, so both observers exist before any request is made. A click validates the ID length,
 * stores it in mPrimaryID and mUserType, checks connectivity and calls registerUserApiCall, which
 * shows a loader that either observer later hides. On success the email and mobile values are
 * flattened to string lists and passed as extras along with the stored ID and type.
 */
package com.evterex.mewpay.ui.signup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.signup.Email
import com.evterex.mewpay.data.signup.Mobile
import com.evterex.mewpay.data.signup.SignUpRequestBody
import com.evterex.mewpay.data.signup.SignUpResponse
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.utils.MewConstants
import java.io.Serializable
import javax.inject.Inject

/**
 * Top-level properties, so they live outside any activity instance and keep the last accepted ID
 * and user type until the next valid click overwrites them.
 */
var mPrimaryID: String = ""
var mUserType: String = ""
class CreateAccountActivityOne : BaseActivity(), View.OnClickListener {

    lateinit var createAccountActivityViewModel: CreateAccountActivityViewModel

    @Inject
    lateinit var createAccountRepository: CreateAccountRepository

    override fun stopScreen() {}
    override fun onStartScreen() {}

    override fun setLayout(): Int {
        return R.layout.activity_create_account_one
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnSignUpOne).setOnClickListener(this)
        // initViewModel has to run before the two observe calls, since both read the lateinit view
        // model it assigns.
        initViewModel()
        observeRegisterAPIResponse()
        observeApiResponseError()

        //set length Filter for civil id field
        val et_civil_id = findViewById<EditText>(R.id.etCivilIdSignUp)
        // Caps typed input at MewConstants.civil_id_max_length characters, which bounds the upper
        // end of the length checks in onClick.
        et_civil_id.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.civil_id_max_length))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Length rules: an empty field gets an inline error, fewer than 8 or from 9 to 11
            // characters gets a dialog, and exactly 8 or 12 and above is accepted. For example 10
            // characters fails the third test (10 < 12 and 10 != 8), while 8 passes it.
            R.id.btnSignUpOne -> {

                //Phase 1 verifies CivilID according to civil id rule
                if (findViewById<EditText>(R.id.etCivilIdSignUp).text.length == 0) {
                    findViewById<EditText>(R.id.etCivilIdSignUp).error = "Please Enter Valid Civil ID"
                } else if (findViewById<EditText>(R.id.etCivilIdSignUp).text.length < 8) {
                    showNotifyUserDialog(getString(R.string.enter_valid_civil_id), "", getString(R.string.btn_ok), this@CreateAccountActivityOne)
                } else if (findViewById<EditText>(R.id.etCivilIdSignUp).text.length < 12
                        && findViewById<EditText>(R.id.etCivilIdSignUp).text.length != 8) {
                    showNotifyUserDialog(getString(R.string.enter_valid_civil_id), "", getString(R.string.btn_ok), this@CreateAccountActivityOne)
                } else {
                    mPrimaryID = findViewById<EditText>(R.id.etCivilIdSignUp).text.toString()
                    mUserType = "1"
                    // The request is sent only if the active network is connected; a missing
                    // service or no active network makes the expression null, so it falls to the
                    // no-internet dialog.
                    if ((this@CreateAccountActivityOne.getSystemService(
                                    Context.CONNECTIVITY_SERVICE
                            ) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        registerUserApiCall()
                    } else {
                        showNotifyUserDialog(MewConstants.noInternet,
                                "",
                                getString(R.string.btn_ok),
                                this@CreateAccountActivityOne, true)
                    }
                }

            }
            else -> {
            }
        }
    }

    fun initViewModel(){
        (application as ApplicationClass).applicationComponent.inject(this)
        // Injection on the line above must come first, because the factory reads the lateinit
        // repository.
        val viewFactory = CreateAccountViewFactory(createAccountRepository)
        createAccountActivityViewModel = ViewModelProviders.of(
                this,
                viewFactory
        ).get(
                CreateAccountActivityViewModel::class.java
        )
    }

    /**
     * observe response of register api , if it is success proceed to the account page two
     * else show the error to api occurred.
     */
    fun observeRegisterAPIResponse(){
        createAccountActivityViewModel.signUpResponse.observe(this, Observer<SignUpResponse> { signUpResponse: SignUpResponse? ->
            hideLoading()
            // A null response or any code other than 200 goes to the dialog with responseDesc,
            // which is itself null when the response is null.
            if (signUpResponse != null && signUpResponse.responseCode == 200) {
                if (signUpResponse.responseCode == 200) {
                        Log.d(
                                MewConstants.mewLogs,
                                "" + signUpResponse.data?.userPrivateDetails
                        )
                        // The !! on emails and mobiles means a 200 response must carry both lists
                        // or this throws; the values are copied into ArrayList so they can travel
                        // as Serializable extras.
                        startActivity(
                                Intent(
                                        this@CreateAccountActivityOne,
                                        CreateAccountActivityTwo::class.java
                                ).putExtra(
                                        "emails" ,
                                        getEmailsList(signUpResponse.data?.userPrivateDetails?.emails!!) as Serializable
                                )
                                        .putExtra(
                                                "mobiles",
                                                getMobileList(signUpResponse.data?.userPrivateDetails?.mobiles!!) as Serializable
                                        )
                                            .putExtra("primaryID" , mPrimaryID)
                                            .putExtra("userType" , mUserType)
                        )
                    }
            } else {
                showNotifyUserDialog(
                        signUpResponse?.responseDesc,
                        "",
                        getString(R.string.btn_ok),
                        this@CreateAccountActivityOne,false
                )
            }
        })
    }

    /**
     * perform registration api call
     */
    fun registerUserApiCall() {
        // The loader stays up until one of the two observers fires and hides it.
        showLoading()
        createAccountActivityViewModel.initViewModel(application)
        createAccountActivityViewModel.registerUserApiStepOne(SignUpRequestBody("",1,0))
    }


    /**
     * observe api response error and show the error to user.
     */
    fun observeApiResponseError(){
        // Every error string, null included, is shown in a dialog after the loader is hidden.
        createAccountActivityViewModel.responseError.observe(this, Observer<String?> { s: String? ->
            hideLoading()
            showNotifyUserDialog(
                    s,
                    "",
                    getString(R.string.btn_ok),
                    this@CreateAccountActivityOne,false
            )
        })
    }
    /**
     * Keeps only each email's value, in input order; an empty list yields an empty list.
     */
    fun getEmailsList(emailList: List<Email>) : ArrayList<String>{
        var emails = ArrayList<String>()
        for(email in emailList){
            emails.add(email.value)
        }
        return emails
    }
    /**
     * Same flattening as getEmailsList, applied to mobile entries.
     */
    fun getMobileList(mobileList : List<Mobile>) : ArrayList<String>{
        var mobiles = ArrayList<String>()
        for (mobile in mobileList){
            mobiles.add(mobile.value)
        }
        return mobiles
    }
}
