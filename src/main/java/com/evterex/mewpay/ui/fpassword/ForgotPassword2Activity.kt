/*
 * Lets the user pick an email address or phone number, passed in through intent extras, as the
 * channel for a password-reset OTP, then sends the request and opens the next screen. init reads
 * both lists, hides the views for an empty list, fills the two spinners and sets a default
 * receiver. The radio buttons and the spinner listeners keep channelFlag and receiverChannel in
 * step with the user's choice, and submit checks connectivity before asking the view model to
 * send. Two LiveData observers handle the outcome: they hide the loading indicator, then either
 * start ForgotPassword3Activity with the channel data or show a dialog.
 */
package com.evterex.mewpay.ui.fpassword

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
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
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.utils.MewConstants

import kotlinx.android.synthetic.main.activity_forgot_password2.*

import javax.inject.Inject

class ForgotPassword2Activity : BaseActivity(), View.OnClickListener {

    @Inject
    lateinit var forgotPasswordRepository: ForgotPasswordRepository
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    lateinit var emailsList : List<String>
    lateinit var mobileList : List<String>
    /**
     * Channel code sent with the request and forwarded to the next screen: 1 means email and 2
     * means phone. hideEmailViews sets it to 2 when there are no emails.
     */
    var channelFlag = 1
    var receiverChannel = ""
    /**
     * Stays true until either radio button is tapped. While it is true the phone spinner listener
     * ignores selections, so the spinner's automatic first callback cannot overwrite the default
     * email receiver.
     */
    var isdefaulSelection=true

    override fun setLayout() = R.layout.activity_forgot_password2

    override fun init(savedInstanceState: Bundle?) {
        btnSubmit.setOnClickListener(this)
        radioAccountEmail.setOnClickListener(this)
        radioAccountList.setOnClickListener(this)
        // Must run before observeOtResponse, because both observers are registered on
        // forgotPasswordViewModel.
        initViewModel()
        observeOtResponse()

        // Both extras are required. The lists are read right after this block, so they must be
        // assigned here.
        if(intent.extras!!.containsKey("emails") &&
            intent.extras!!.containsKey("mobiles")){
            emailsList = intent.extras!!.get("emails") as List<String>
            mobileList = intent.extras!!.get("mobiles") as List<String>

        }
        if(mobileList.isEmpty()){
            hideMobileViews()
        }
        if(emailsList.isEmpty()){
            hideEmailViews()
        }
        populateDropDowns()
        initDropDownListener()
        // Email takes precedence. With emails present, the first one becomes the receiver and
        // channelFlag stays 1. With no emails and a mobile entry "+12", the receiver becomes "12"
        // and the phone radio is checked.
        if(emailsList.isNotEmpty()){
            receiverChannel = emailsList[0]
        }else if(mobileList.isNotEmpty()){
            receiverChannel = mobileList[0].replace("+","")
            radioAccountList.isChecked=true
        }else{
            receiverChannel = ""
        }

        // The phone spinner starts disabled even when phone is the only channel. Tapping the phone
        // radio button enables it.
        spinner_select_phone.isEnabled=false
        spinner_select_phone.isClickable=false

    }

    fun initViewModel(){
        (application as ApplicationClass).applicationComponent.inject(this)
        val factory = ForgotPasswordViewFactory(forgotPasswordRepository)
        forgotPasswordViewModel = ViewModelProviders.of(
            this,
            factory
        ).get(ForgotPasswordViewModel::class.java)
    }

    override fun onStartScreen() {
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.radioAccountEmail ->{
                channelFlag = 1
                isdefaulSelection=false
                // Reads the entry the spinner currently shows, because the spinner listener does
                // not fire again if the selection has not changed.
                receiverChannel = emailsList.get(spinner_select_email.selectedItemPosition)
                radioAccountEmail.isChecked=true
                radioAccountList.isChecked=false
                spinner_select_phone.isEnabled=false
                spinner_select_phone.isClickable=false
                spinner_select_email.isClickable=true
                spinner_select_email.isEnabled=true
            }
            R.id.radioAccountList ->{
                channelFlag = 2
                isdefaulSelection=false

                // Every plus sign is removed, so the receiver matches the form that init and the
                // phone spinner listener produce.
                receiverChannel = mobileList.get(spinner_select_phone.selectedItemPosition).replace("+","")
                radioAccountEmail.isChecked=false
                radioAccountList.isChecked=true
                spinner_select_phone.isEnabled=true
                spinner_select_phone.isClickable=true
                spinner_select_email.isClickable=false
                spinner_select_email.isEnabled=false
            }
            R.id.btnSubmit->{
                // only send the OTP request when there is an active network connection
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                // A null ConnectivityManager or null network info makes this comparison false, so
                // those cases are treated as offline.
                if(connectivityManager?.activeNetworkInfo?.isConnected == true){
                    sendOtpApiCall()
                }else{
                    showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this,true)
                }
            }
        }
    }

    override fun stopScreen() {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, navigates up to the parent declared for this activity.
        NavUtils.navigateUpFromSameTask(this)
    }

    /**
     * With no mobiles, the email channel is forced, whatever was selected before.
     */
    fun hideMobileViews(){
        channelFlag=1
        radioAccountList.visibility= View.GONE
        spinner_select_phone.visibility= View.GONE
    }

    fun hideEmailViews(){
        channelFlag=2
        radioAccountEmail.visibility= View.GONE
        spinner_select_email.visibility= View.GONE
    }
    /**
     * Registers the error observer as well. A response with code 200 passes the OTP message (or ""
     * if it is null), channelFlag and receiverChannel to the next screen. A null response or any
     * other code shows responseDesc in a dialog.
     */
    fun observeOtResponse(){
        observeOtpError()
        forgotPasswordViewModel.otpSendResponse.observe(this, Observer {
            hideLoading()
            if(it!=null && it.responseCode==200){
                startActivity(Intent(this,ForgotPassword3Activity::class.java)
                    .putExtra("otpin",it.data.message?:"")
                    .putExtra("channelFlag",channelFlag)
                    .putExtra("receiverChannel",receiverChannel))
            }else{
                showNotifyUserDialog(it?.responseDesc,"",getString(R.string.btn_ok),this,true)
            }
        })
    }

    fun observeOtpError(){
        forgotPasswordViewModel.responseErrorOTP.observe(this, Observer {
            hideLoading()
            showNotifyUserDialog(it,"",getString(R.string.btn_ok),this,true)
        })
    }

    fun sendOtpApiCall(){
        // The loading indicator shown here is hidden by whichever of the two observers fires.
        showLoading()
        forgotPasswordViewModel.sendOtpCall(OtpSendRequestBody(channelFlag,receiverChannel,2))
    }
    /**
     * Both spinners use the same item and drop-down layouts. isEnabled returns true, so every
     * entry can be selected. Phone numbers are displayed as given, including any "+".
     */
    fun populateDropDowns(){
        val adapter: ArrayAdapter<String?> = object : ArrayAdapter<String?>(
            this,
            R.layout.spinner_item_adapter_rtl, mobileList
        ) {
            override fun isEnabled(position: Int): Boolean {
                return true
            }
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view: View = super.getDropDownView(position, convertView, parent)
                return view
            }
        }
        adapter.setDropDownViewResource(R.layout.spinner_item_step_two_rtl)
        spinner_select_phone.setAdapter(adapter)

        val adapter2: ArrayAdapter<String?> = object : ArrayAdapter<String?>(
            this,
            R.layout.spinner_item_adapter_rtl, emailsList
        ) {
            override fun isEnabled(position: Int): Boolean {
                return true
            }
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view: View = super.getDropDownView(position, convertView, parent)
                return view
            }
        }
        adapter2.setDropDownViewResource(R.layout.spinner_item_step_two_rtl)
        spinner_select_email.adapter = adapter2


    }

    /**
     * The email listener always updates receiverChannel, even before a radio button is tapped,
     * because email is the default channel.
     */
    fun initDropDownListener(){
        spinner_select_email.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {

                receiverChannel = emailsList[position]

            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        spinner_select_phone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                // ignore the spinner's initial selection until the user picks the phone channel
                if(!isdefaulSelection){
                    // Strips "+" here too, so a spinner pick of "+12" sends "12", just as the
                    // radio handler would.
                    if(mobileList.get(position).contains("+")){
                        receiverChannel = mobileList[position].replace("+","")
                    }else{
                        receiverChannel = mobileList[position]
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }
}
