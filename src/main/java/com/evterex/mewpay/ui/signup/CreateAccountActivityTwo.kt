/*
 * Second sign-up step where the user picks whether a one-time code goes to one of their email
 * addresses or to one of their mobile numbers. These come in the launching intent as "emails" and
 * "mobiles" lists. init wires the clicks, builds the view model and subscribes to its OTP
 * LiveData, hides any channel with no entries, fills both spinners and picks a default receiver.
 * channelFlag and receiverChannel are shared state written by init, the radio clicks and the
 * spinner listeners, then read when the request is built and when a success is forwarded to the
 * next screen.
 */
package com.evterex.mewpay.ui.signup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.app.NavUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.sendotp.OtpSendRequestBody
import com.evterex.mewpay.data.sendotp.OtpSendResponse
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.utils.MewConstants
import kotlinx.android.synthetic.main.activity_create_account_two.*
import javax.inject.Inject

class CreateAccountActivityTwo : BaseActivity(), View.OnClickListener {
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * Runs the default back handling, then navigates up to this activity's declared parent within
     * the same task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NavUtils.navigateUpFromSameTask(this)
    }

    lateinit var createAccountActivityViewModel: CreateAccountActivityViewModel
    @Inject
    lateinit var createAccountRepository: CreateAccountRepository
    /**
     * 1 selects the email channel and 2 the mobile channel; it is sent as the first field of
     * OtpSendRequestBody and passed on to step three.
     */
    var channelFlag = 1
    /**
     * Holds the chosen address or number; mobile numbers are stored with every "+" removed, so
     * "+123" becomes "123".
     */
    var receiverChannel = ""

    /**
     * Assigned only in init, and only when the intent carries both extras; init reads both lists
     * right after, so callers must supply both keys.
     */
    lateinit var emailsList: List<String>
    lateinit var mobileList: List<String>
    /**
     * Stays true until a radio button is clicked; while true, the mobile spinner listener ignores
     * selections so the event a Spinner fires for its initial position cannot overwrite the
     * default chosen in init.
     */
    var isdefaulSelection = true
    override fun setLayout(): Int {
        return R.layout.activity_create_account_two
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSignUpTwo.setOnClickListener(this)
        radioAccountEmail.setOnClickListener(this)
        radioAccountList.setOnClickListener(this)

        // The view model must exist before observeOtResponse subscribes to its LiveData.
        initViewModel()
        observeOtResponse()

        if (intent.extras.containsKey("emails") && intent.extras.containsKey("mobiles")) {
            emailsList = intent.extras.get("emails") as List<String>
            mobileList = intent.extras.get("mobiles") as List<String>

        }
        // If both lists are empty, hideEmailViews runs last, so channelFlag ends at 2 with an
        // empty receiverChannel.
        if (mobileList.isEmpty()) {
            hideMobileViews()
        }
        if (emailsList.isEmpty()) {
            hideEmailViews()
        }
        populateDropDowns()
        initDropDownListener()

        // Email is preferred. With emails ["a@x"] and mobiles ["+123"], receiverChannel becomes
        // "a@x" and channelFlag stays 1. With no emails, hideEmailViews has already set the flag
        // to 2, so the receiver becomes "123" and the mobile radio is checked.
        if (emailsList.isNotEmpty()) {
            receiverChannel = emailsList[0]
        } else if (mobileList.isNotEmpty()) {
            receiverChannel = mobileList[0].replace("+", "")
            radioAccountList.isChecked = true
        } else {
            receiverChannel = ""
        }


        // The mobile spinner starts locked while the email spinner stays usable; the radio clicks
        // swap which one is enabled.
        spinner_select_account.isEnabled = false
        spinner_select_account.isClickable = false

    }


    /**
     * Removing the mobile option forces the email channel.
     */
    fun hideMobileViews() {
        channelFlag = 1
        radioAccountList.visibility = View.GONE
        spinner_select_account.visibility = View.GONE
    }

    fun hideEmailViews() {
        channelFlag = 2
        radioAccountEmail.visibility = View.GONE
        spinner_select_email.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {


            // Takes the item currently shown in the email spinner, so switching channel picks up
            // the visible entry at once, and clears isdefaulSelection so later mobile spinner
            // picks are honoured.
            radioAccountEmail.id -> {
                channelFlag = 1
                isdefaulSelection = false
                receiverChannel = emailsList[spinner_select_email.selectedItemPosition]
                radioAccountEmail.isChecked = true
                radioAccountList.isChecked = false
                spinner_select_account.isEnabled = false
                spinner_select_account.isClickable = false
                spinner_select_email.isEnabled = true
                spinner_select_email.isClickable = true
            }
            radioAccountList.id -> {
                channelFlag = 2
                isdefaulSelection = false
                // Strips "+" the same way init does.
                receiverChannel = mobileList[spinner_select_account.selectedItemPosition].replace("+", "")
                radioAccountEmail.isChecked = false
                radioAccountList.isChecked = true
                spinner_select_account.isEnabled = true
                spinner_select_account.isClickable = true
                spinner_select_email.isEnabled = false
                spinner_select_email.isClickable = false

            }
            btnSignUpTwo.id -> {
                // The device counts as offline when the service is not a ConnectivityManager or
                // there is no active network; offline taps show the no-internet dialog instead of
                // sending.
                val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE)
                var isOnline = false
                if (connectivityManager is ConnectivityManager) {
                    val networkInfo = connectivityManager.activeNetworkInfo
                    isOnline = networkInfo?.isConnected ?: false
                }

                if (isOnline) {
                    sendOtpApiCall()
                } else {
                    showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            "${getString(R.string.btn_ok)}",
                            this, true
                    )
                }
            }
        }
    }

    fun initViewModel() {
        (application as ApplicationClass).applicationComponent.inject(this)
        val viewFactory = CreateAccountViewFactory(createAccountRepository)
        createAccountActivityViewModel = ViewModelProviders.of(this, viewFactory).get(CreateAccountActivityViewModel::class.java)
    }

    /**
     * Success requires a non-null response with responseCode 200. Step three then receives the
     * returned message as "otpin", plus channelFlag and receiverChannel as they stand when the
     * response arrives. Any other result shows responseDesc, which is null if the response itself
     * is null. Both paths dismiss the loader shown by sendOtpApiCall.
     */
    fun observeOtResponse() {
        observeOtpError()
        createAccountActivityViewModel.otpSendResponse.observe(this, object : Observer<OtpSendResponse> {
            override fun onChanged(response: OtpSendResponse?) {
                hideLoading()
                if (response != null && response.responseCode == 200) {
                    startActivity(
                            Intent(
                                    this@CreateAccountActivityTwo,
                                    CreateAccountActivityThree::class.java
                            )
                                    .putExtra("otpin", response.data.message)
                                    .putExtra("channelFlag", channelFlag)
                                    .putExtra("receiverChannel", receiverChannel)
                    )
                    Log.d(MewConstants.mewLogs, "${response.data}")
                } else {
                    showNotifyUserDialog(
                            response?.responseDesc,
                            "",
                            "${getString(R.string.btn_ok)}",
                            this@CreateAccountActivityTwo, true
                    )
                }
            }
        })
    }

    /**
     * A separate LiveData carries failure messages as plain strings; it also dismisses the loader
     * before showing the message.
     */
    fun observeOtpError() {
        createAccountActivityViewModel.responseErrorOTP.observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                hideLoading()
                showNotifyUserDialog(
                        t,
                        "",
                        "${getString(R.string.btn_ok)}",
                        this@CreateAccountActivityTwo, true
                )
            }
        })
    }

    /**
     * The third request field is always 1; the loader shown here is hidden only by one of the two
     * observers.
     */
    fun sendOtpApiCall() {
        showLoading()
        val otpSendRequestBody = OtpSendRequestBody(channelFlag, receiverChannel, 1)
        createAccountActivityViewModel.sendOtpCall(otpSendRequestBody)
    }


    /**
     * Both adapters use the same item and dropdown layouts; their overrides return the default row
     * view and report every row as selectable.
     */
    fun populateDropDowns() {
        //MOBILE DROPDOWN LOGIC
        val spinnerArrayAdapter =
                object : ArrayAdapter<String>(this, R.layout.spinner_item_adapter_rtl, mobileList) {

                    override fun getDropDownView(
                            position: Int, convertView: View?,
                            parent: ViewGroup
                    ): View {
                        // view of the Spinner in the open state
                        val mView = super.getDropDownView(position, convertView, parent)
                        return mView
                    }

                    override fun isEnabled(position: Int): Boolean {
                        return true
                    }
                }
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_step_two_rtl)
        spinner_select_account.adapter = spinnerArrayAdapter

        //EMAIL ADAPTERS LOGIC

        val emailSpinnerAdapter =
                object : ArrayAdapter<String>(this, R.layout.spinner_item_adapter_rtl, emailsList) {

                    override fun getDropDownView(
                            position: Int, convertView: View?,
                            parent: ViewGroup
                    ): View {
                        // view of the Spinner in the open state
                        val mView = super.getDropDownView(position, convertView, parent)
                        return mView
                    }

                    override fun isEnabled(position: Int): Boolean {
                        return true
                    }
                }
        emailSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item_step_two_rtl)
        spinner_select_email.adapter = emailSpinnerAdapter
    }

    /**
     * The email listener updates receiverChannel on every selection without checking the radio
     * state; it relies on the email spinner being disabled while the mobile channel is chosen.
     */
    fun initDropDownListener() {
        spinner_select_email.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                receiverChannel = emailsList[position]
            }

        }

        spinner_select_account.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (!isdefaulSelection) {
                    // A stored number such as "+123" becomes "123"; numbers without a plus are
                    // used unchanged.
                    if (mobileList[position].contains("+")) {
                        receiverChannel = mobileList[position].replace("+", "")
                    } else {
                        receiverChannel = mobileList[position]
                    }

                }
            }

        }
    }
}
