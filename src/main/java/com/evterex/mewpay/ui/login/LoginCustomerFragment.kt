/*
 * Drives the customer login screen: the user picks a credential type, enters a civil ID plus the
 * matching secret or account number, and the fragment validates the input, fills the shared
 * request headers and starts the login request through LoginActivityViewModel. A spinner choice
 * sets both the string `flag` sent as a header and the shared `LoginLevel.loginLevel`, and
 * reshapes the single credential field (hint, length limit, masking). Results arrive through
 * LiveData observers registered after each request. A 200 reply stores the session in the headers,
 * persists login data to shared preferences and opens MainActivity, finishing the host activity.
 * The same screen also handles fingerprint re-login from stored values, the language toggle and
 * two optional banner buttons whose labels and visibility come from preferences.
 */
package com.evterex.mewpay.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.set
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.fpassword.ForgotPassword1Activity
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.redirectiontowebview.RedirectionWebView
import com.evterex.mewpay.ui.redirectiontowebview.motivationwebview.MotivationRedirectionWebView
import com.evterex.mewpay.ui.signup.CreateAccountActivityOne
import com.evterex.mewpay.ui.splash.isBiometric
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewConstants.ca_id_max_length
import com.evterex.mewpay.utils.MewConstants.civil_id_max_length
import com.evterex.mewpay.utils.MewConstants.meter_id_max_length
import com.evterex.mewpay.utils.MewConstants.password_max
import com.evterex.mewpay.utils.MewConstants.password_min
import com.evterex.mewpay.utils.MewConstants.premise_max_length
import com.evterex.mewpay.utils.MewConstants.privateLoginCaLevel
import com.evterex.mewpay.utils.MewConstants.privateLoginMeterLevel
import com.evterex.mewpay.utils.MewConstants.privateLoginPasswordLevel
import com.evterex.mewpay.utils.MewConstants.privateLoginPremiseLevel
import com.evterex.mewpay.utils.MewLiveEventEvent
import javax.inject.Inject

/**
 * Requires a host that implements ViewPagerCallBack, so it can ask the pager to change page. Views
 * are looked up through `viewLogin`, which exists only after onCreateView has run.
 */
class LoginCustomerFragment : BaseFragment(), View.OnClickListener {
    /**
     * Header value for the chosen credential type. "4" is password (spinner position 0), "2"
     * premise (1), "3" meter (2) and "1" CA (3); it starts as "4" to match the password field set
     * up at creation.
     */
    var flag: String = "4"
    lateinit var spinnerValue: Array<String>
    var sapLanguage: String = ""
    lateinit var viewLogin: View
    /**
     * Set only after a 200 profile reply; goToMainActivity then adds the hasUserProfileData extra.
     */
    var hasUserResponse: Boolean = false
    /**
     * Set after a successful login reply, so that a failed profile reply still moves on to
     * MainActivity.
     */
    var loginApiWorked: Boolean = false
    /**
     * Held from onAttach; the swipe icon uses it to move the pager to page 1.
     */
    var mPagerListener: ViewPagerCallBack? = null
    // @Inject injects LoginRepository dependency
    @Inject
    lateinit var loginRepository: LoginRepository
    // Login Activity View Model Instance
    lateinit var loginActivityViewModel: LoginActivityViewModel
    /**
     * Scoped to the host LoginActivity rather than to this fragment, so it is shared with that
     * activity.
     */
    lateinit var mHomeViewModel: HomeViewModel



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Throws ClassCastException when the host does not implement ViewPagerCallBack, so a wrong
     * host fails at attach time rather than on the first swipe tap.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ViewPagerCallBack) {
            mPagerListener = context
        } else {
            throw ClassCastException(
                context.toString() + " must implement OnArticleSelectedListener"
            )
        }
    }

    /**
     * Builds the screen in a fixed order. View models are created first, then the spinner, then an
     * optional fingerprint login from stored values, then the language settings and banner state.
     * The credential field is put into password mode last. `context!!` and `arguments!!` throw if
     * either is missing, so the fragment must be created with an arguments bundle.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        viewLogin = inflater.inflate(R.layout.fragment_login_customer, container, false)

        val spinnerValue = context!!.resources.getStringArray(R.array.customer_login_options)
        // Must run before any login call, because the login methods use loginActivityViewModel.
        initViewModels()
        LoginLevel.loginLevel = privateLoginPasswordLevel
        // The length filter holds the civil ID to civil_id_max_length characters. The login
        // button's minimum-length checks rely on this maximum.
        viewLogin.findViewById<EditText>(R.id.etCivilID).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(civil_id_max_length))
        // The anonymous adapter draws every dropdown row in black and shades the row that matches
        // the spinner's current selection, so the open list shows which option is active.
        val adapterLogin =
            object : ArrayAdapter<String>(context!!, R.layout.spinner_item_login, spinnerValue) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent) as TextView
                    view.setTextColor(Color.BLACK)
                    if (position == viewLogin.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).selectedItemPosition)
                        view.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorLightGrayBackground))
                    return view
                }
            }
        adapterLogin.setDropDownViewResource(
            R.layout.spinner_item
        )

        viewLogin.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).adapter = adapterLogin

        // Position 0 (password) is selected before the listener below is attached.
        viewLogin.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).setSelection(0, true)
        viewLogin.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Maps the spinner position to a header flag and login level. For example,
                    // position 2 gives flag "3" and the meter level. Positions outside 0 to 3
                    // leave both unchanged.
                    when (position) {
                        1 -> {
                            LoginLevel.loginLevel = privateLoginPremiseLevel
                            flag = "2"
                        }
                        2 -> {
                            LoginLevel.loginLevel = privateLoginMeterLevel
                            flag = "3"
                        }
                        3 -> {
                            flag = "1"
                            LoginLevel.loginLevel = privateLoginCaLevel
                        }
                        0 -> {
                            flag = "4"
                            LoginLevel.loginLevel = privateLoginPasswordLevel
                        }
                    }
                    // Called after flag and level are updated. It clears the credential field, so
                    // switching type never carries a typed value over to another type.
                    spinnerItemSelected(position)
                    when (parent.getItemAtPosition(position).toString()) {
                        "Add new category" -> {
                        }
                    }
                }

                // With no selection the screen falls back to password login, the same as position
                // 0.
                override fun onNothingSelected(parent: AdapterView<*>) {
                    flag = "4"
                    LoginLevel.loginLevel = privateLoginPasswordLevel
                }
            }


        val loginFlag = arguments!!.getInt("loginFlag", 0)

        // Any failure here, such as a missing stored identifier hitting `!!`, is caught and only
        // printed, so the screen still opens for manual login.
        try {
            if (this.arguments!!.getBoolean("isFromFingerPrint", false)) {
                // Reads the identifier saved under SharedPrefFlag.identifier. A null value throws
                // at the `!!` and lands in the catch above.
                val user_identifier = mSharedPreference!!.getString(SharedPrefFlag.identifier, null)
                makeLoginApiCallFromFingerPrint(user_identifier!!)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        // A loginFlag of 4 in the arguments forces password mode even if the spinner state says
        // otherwise.
        if (loginFlag == 4) {
            viewLogin.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).setSelection(0)
            flag = "4"
            LoginLevel.loginLevel = privateLoginPasswordLevel
        }
        initClickListener()
        val isLanguage = LocaleManagerMew.getLanguage(activity?.applicationContext)
        if(isLanguage.equals(LocaleManagerMew.mArabicFlag)){
            viewLogin.findViewById<ImageView>(R.id.switchLanguage).setImageResource(R.drawable.ara)
        }else{
            viewLogin.findViewById<ImageView>(R.id.switchLanguage).setImageResource(R.drawable.eng)
        }

        // Switches the shared no-internet and error texts to the current language. These are
        // global values in MewConstants that later dialogs read, so they must be set before any
        // request fails.
        if (null != isLanguage) {
            if (isLanguage.equals(LocaleManagerMew.mArabicFlag)) {
                MewConstants.noInternet = MewConstants.noInternetArabic
                MewConstants.mErrorOccured = MewConstants.mErrorOccuredArabic
            } else {
                MewConstants.noInternet = MewConstants.noInternetEnglish
                MewConstants.mErrorOccured = MewConstants.mErrorOccuredEnglish
            }
            ApplicationClass.headerRequest.language = isLanguage!!
        }

        Log.d(MewConstants.mewLogs, LocaleManagerMew.getLanguage(activity!!) ?: LocaleManagerMew.mEnglishFlag)

        bannerLogic()
        // Runs last, so the credential field is always in password mode when the view is returned,
        // matching the spinner's position 0.
        setPasswordField()
        return viewLogin
    }


    /**
     * Gives the redirection button its label from preferences in the current language; a missing
     * or empty name keeps the layout's label. The button is shown only when the stored bannerFlag
     * is exactly "true", and is hidden when the flag is absent, empty or anything else.
     */
    fun bannerLogic(){
        if (LocaleManagerMew.getLanguage(activity?.applicationContext).equals(LocaleManagerMew.mArabicFlag)) {
            if (!mSharedPreference!!.getString(SharedPrefFlag.bannerNameArabic, null).isNullOrEmpty()) {
                viewLogin.findViewById<Button>(R.id.btnRedirectionUrl)?.text =
                    mSharedPreference!!.getString(SharedPrefFlag.bannerNameArabic, null)
            }
        } else if (LocaleManagerMew.getLanguage(activity?.applicationContext).toString().equals(LocaleManagerMew.mEnglishFlag)) {
            if (!mSharedPreference!!.getString(SharedPrefFlag.bannerNameEnglish, null).isNullOrEmpty()) {
                viewLogin.findViewById<Button>(R.id.btnRedirectionUrl)?.text =
                    mSharedPreference!!.getString(SharedPrefFlag.bannerNameEnglish, null)
            }
        }
        if (!mSharedPreference!!.getString(SharedPrefFlag.bannerFlag, null).isNullOrEmpty()) {
            val flag =
                mSharedPreference!!.getString(SharedPrefFlag.bannerFlag, null);
            if (flag as String == "true") {
                viewLogin.findViewById<Button>(R.id.btnRedirectionUrl).visibility = View.VISIBLE
            } else {
                viewLogin.findViewById<Button>(R.id.btnRedirectionUrl).visibility = View.GONE
            }
        }else{
            viewLogin.findViewById<Button>(R.id.btnRedirectionUrl).visibility = View.GONE
        }
    }

    /**
     * Works like bannerLogic for the motivation button but is wrapped in try/catch. In English, a
     * missing stored name throws at `!!`, so the visibility step below is skipped and the button
     * keeps its current visibility. The Arabic branch sets the text to null instead.
     */
    fun motivationBannerLogic(){
        try {
            //hide show btnmotivationredirectionUrl


            if (LocaleManagerMew.getLanguage(activity?.applicationContext).equals(LocaleManagerMew.mArabicFlag)) {
                val motivationName =
                    mSharedPreference!!.getString(SharedPrefFlag.motivatinoNameArabic, null)
                viewLogin.findViewById<Button>(R.id.btnmotivationredirectionUrl)?.text =
                    motivationName

            } else if (LocaleManagerMew.getLanguage(activity?.applicationContext)
                    .equals(LocaleManagerMew.mEnglishFlag)
            ) {
                val motivationName =
                    mSharedPreference!!.getString(SharedPrefFlag.motivationNameEnglish, null)!!
                viewLogin.findViewById<Button>(R.id.btnmotivationredirectionUrl)?.text =
                    motivationName
            }

            val motivationFlag =
                mSharedPreference!!.getString(SharedPrefFlag.motivationFlag, null);
            // Only the exact string "true" shows the button; null or any other value hides it.
            if (motivationFlag == "true") {
                viewLogin.findViewById<Button>(R.id.btnmotivationredirectionUrl).visibility = View.VISIBLE
            } else {
                viewLogin.findViewById<Button>(R.id.btnmotivationredirectionUrl).visibility = View.GONE
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The clear-task and new-task flags drop the current back stack and start LoginActivity fresh.
     */
    private fun recreateActivity() {
        val intent = Intent(activity!!, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Reconfigures the one shared EditText for the chosen credential. Positions 1 to 3 show plain
     * phone-keypad input, with length limits premise_max_length, meter_id_max_length and
     * ca_id_max_length, and hide the forgot-password link. Position 0 masks input, limits it to
     * password_max and shows the link. Position 0 does not change inputType, so it keeps whatever
     * type was set last. Text direction follows the locale only on API 17 and above, where
     * setTextDirection exists.
     */
    fun spinnerItemSelected(position: Int) {
        viewLogin.findViewById<EditText>(R.id.etPremiseNumber).setText("")
        if (position == 1) {
            viewLogin.findViewById<TextView>(R.id.txtForgotPassword).visibility = View.GONE
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).hint = getString(R.string.premise_number)
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                premise_max_length))
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).inputType = (InputType.TYPE_CLASS_PHONE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewLogin.findViewById<EditText>(R.id.etPremiseNumber).setTextDirection(View.TEXT_DIRECTION_LOCALE)

            }
        } else if (position == 2) {
            viewLogin.findViewById<TextView>(R.id.txtForgotPassword).visibility = View.GONE
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).hint = getString(R.string.enter_meter_id)
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                meter_id_max_length))
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).inputType = (InputType.TYPE_CLASS_PHONE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewLogin.findViewById<EditText>(R.id.etPremiseNumber).setTextDirection(View.TEXT_DIRECTION_LOCALE)

            }
        } else if (position == 3) {
            viewLogin.findViewById<TextView>(R.id.txtForgotPassword).visibility = View.GONE
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).hint = getString(R.string.enter_ca_id)
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                ca_id_max_length))
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).inputType = (InputType.TYPE_CLASS_PHONE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewLogin.findViewById<EditText>(R.id.etPremiseNumber).setTextDirection(View.TEXT_DIRECTION_LOCALE)

            }
        } else if (position == 0) {
            viewLogin.findViewById<TextView>(R.id.txtForgotPassword).visibility = View.VISIBLE
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).hint = getString(R.string.enter_password)
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                password_max))
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
            // Clearing the transformation first and then applying PasswordTransformationMethod
            // makes the masking apply to the field afresh.
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = (PasswordTransformationMethod.getInstance())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewLogin.findViewById<EditText>(R.id.etPremiseNumber).setTextDirection(View.TEXT_DIRECTION_LOCALE)

            }
        }
    }

    /**
     * Does the same as the position-0 branch of spinnerItemSelected but leaves the field's text as
     * it is. onCreateView uses it to set the starting password mode.
     */
    fun setPasswordField() {
        viewLogin.findViewById<TextView>(R.id.txtForgotPassword).visibility = View.VISIBLE
        viewLogin.findViewById<EditText>(R.id.etPremiseNumber).hint = getString(R.string.enter_password)
        viewLogin.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
            password_max))
        viewLogin.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
        viewLogin.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = (PasswordTransformationMethod.getInstance())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            viewLogin.findViewById<EditText>(R.id.etPremiseNumber).setTextDirection(View.TEXT_DIRECTION_LOCALE)

        }
    }

    /**
     * Injection has to run first. The factory reads the lateinit loginRepository, which would
     * throw if it had not been injected yet. `activity as LoginActivity` throws if the fragment
     * sits in any other activity.
     */
    fun initViewModels() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        loginActivityViewModel =
            ViewModelProviders.of(
                this, LoginViewModelFactory(loginRepository)
            )[LoginActivityViewModel::class.java]
        loginActivityViewModel.initViewModel(activity!!.application)


        mHomeViewModel = ViewModelProviders.of(activity as LoginActivity).get(HomeViewModel::class.java)


    }

    /**
     * All clickable views route to onClick on this fragment, which tells them apart by view ID.
     */
    fun initClickListener() {
        viewLogin.findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        viewLogin.findViewById<Button>(R.id.btnCreateAccount).setOnClickListener(this)
        viewLogin.findViewById<TextView>(R.id.txtForgotPassword).setOnClickListener(this)
        viewLogin.findViewById<ImageView>(R.id.imgSwipeLeft).setOnClickListener(this)
        viewLogin.findViewById<ImageView>(R.id.switchLanguage).setOnClickListener(this)
        viewLogin.findViewById<Button>(R.id.btnRedirectionUrl).setOnClickListener(this)
        viewLogin.findViewById<Button>(R.id.btnmotivationredirectionUrl).setOnClickListener(this)

    }


    /**
     * Logs in again from stored values rather than typed input. The userType, primaryId and
     * userFlag saved by an earlier login fill the request headers. Any of them being null throws
     * at `!!`; onCreateView catches this. Connectivity is checked through activeNetworkInfo, and
     * no network shows the language-specific no-internet dialog instead of sending the request.
     */
    fun makeLoginApiCallFromFingerPrint(identifier: String) {
        // Check if identifier is blank
        if (identifier.isEmpty()) {
            // The empty-identifier dialog stops the method before any header is changed.
            showNotifyUserDialog(getString(R.string.enter_empty_value, identifier), "", getString(R.string.btn_ok), activity!! as Context)
            return
        }
        val userType = mSharedPreference!!.getString(SharedPrefFlag.userType, null)

        val primaryId = mSharedPreference!!.getString(SharedPrefFlag.primaryIdKey, null)

        val userFlag = mSharedPreference!!.getString(SharedPrefFlag.userFlagKey, null)
        // Set login request headers
        // Assign userFlag
        ApplicationClass.headerRequest.flag = userFlag!!

        // Assign primaryId
        ApplicationClass.headerRequest.primaryId = primaryId!!

        // Assign userType
        ApplicationClass.headerRequest.userType = userType!!


        val connectivityManager =
            activity!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        var networkInfo: NetworkInfo? = null
        if (connectivityManager is ConnectivityManager) {
            networkInfo = connectivityManager.activeNetworkInfo
        }

        val isConnected = networkInfo?.isConnected ?: false

        // Check for internet connection
        if (isConnected) {
            showLoading()
            // Login request API call
            // Get live data response
            loginActivityViewModel.loginUser(LoginRequestBody(identifier))
            // Observers are attached right after the request, so the reply is handled by
            // obserLoginAPIResponse and observeLoginApiError.
            obserLoginAPIResponse()
            observeLoginApiError()
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), context!!)
        }
    }


    /**
     * Sends a login for typed input. The identifier is the credential field's text, and the civil
     * ID goes into the primaryId header with userType "1". In password mode (flag "4") a password
     * shorter than password_min shows a dialog and returns. The headers have already been written
     * by then, so they keep the new values even when no request is sent.
     */
    fun makeLoginApiCall(identifier: String) {
        // Check if identifier is blank
        if (identifier.isEmpty()) {
            showNotifyUserDialog(getString(R.string.enter_empty_value, identifier), "", getString(R.string.btn_ok), activity!! as Context)
            return
        }
        // Set login request headers
        // Assign userFlag
        ApplicationClass.headerRequest.flag = flag

        // Assign primaryId
        ApplicationClass.headerRequest.primaryId = view!!.findViewById<EditText>(R.id.etCivilID).text.toString()

        // Assign userType
        ApplicationClass.headerRequest.userType = "1"

        if(flag.equals("4")){
            if (viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.toString().length < password_min) {
                showNotifyUserDialog(getString(R.string.password_must_length, "Password", MewConstants.password_min.toString()), "", getString(R.string.btn_ok), activity!! as Context)
                return
            }
        }


        val connectivityManager =
            activity!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        var networkInfo: NetworkInfo? = null
        if (connectivityManager is ConnectivityManager) {
            networkInfo = connectivityManager.activeNetworkInfo
        }

        val isConnected = networkInfo?.isConnected ?: false

        // Check for internet connection
        if (isConnected) {
            showLoading()
            // Login request API call
            // Get live data response
            loginActivityViewModel.loginUser(LoginRequestBody(identifier))
            obserLoginAPIResponse()
            observeLoginApiError()
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), context!!)
        }
    }


    fun observeLoginApiError() {
        // Observing with the fragment as owner ties the observer to the fragment's lifecycle. An
        // error event is acted on only once, when getContentIfNotHandled returns content; the
        // loader is then hidden and the message shown.
        loginActivityViewModel.loginError.observe(this, androidx.lifecycle.Observer { mewError ->
            mewError?.getContentIfNotHandled()?.let {
                hideLoading()
                showNotifyUserDialog(it.toString(), "", getString(R.string.btn_ok), this, false, true)
            }
        })
    }

    /**
     * Persists a successful login. The first branch runs when the stored primaryId differs from
     * the one just sent. For example, a first login compares "" with the typed civil ID, so
     * clearPreviousCachedData runs before the new data is written. Otherwise the biometric setting
     * is copied from preferences into the session. Both paths store the reply as JSON, the CA, the
     * identifier, the logged-in state, the header flag, the primaryId and the login level, and
     * copy the CA into MewConstants and the caID header.
     */
    fun saveUserLoginData(loginApiResponse: LoginResponse) {

        // getString defaults to "" when no primaryId is stored yet, so the comparison still has a
        // value.
        val isSameUser = mSharedPreference!!.getString(SharedPrefFlag.primaryIdKey, "")!!.toString() != ApplicationClass.headerRequest.primaryId

        if (isSameUser){

            clearPreviousCachedData()

            val userResponseJsonObject = Gson().toJson(loginApiResponse)
            mSharedPreference!!.set(SharedPrefFlag.loginUserDataKey, userResponseJsonObject)

            mSharedPreference!!.set(SharedPrefFlag.loginCA, loginApiResponse.data?.ca ?: "")

                //Store the CA of current user
                MewConstants.mCurrentUserCA = loginApiResponse.data?.ca ?: ""

                // Assign CA ID
                ApplicationClass.headerRequest.caID = loginApiResponse.data?.ca ?: ""

                // Cache User login credentials
                mSharedPreference!!.set(SharedPrefFlag.identifierKey, viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
                // Assign isLoggedIn value (true) in shared preferences
                mSharedPreference!!.set(SharedPrefFlag.isLoggedInKey, true)
                // Assign userFlag value in shared preferences
                mSharedPreference!!.set(SharedPrefFlag.userFlagKey, ApplicationClass.headerRequest.flag)
                // Assign primaryId value in shared preferences
                mSharedPreference!!.set(
                    SharedPrefFlag.primaryIdKey,
                    ApplicationClass.headerRequest.primaryId ?: ""
                )

            mSharedPreference!!.set(
                SharedPrefFlag.loginLevel,
                LoginLevel.loginLevel
            )

        }else{

            // Repeats the comparison with the opposite sense.
            val isSameUser = ApplicationClass.headerRequest.primaryId == mSharedPreference!!.getString(SharedPrefFlag.primaryIdKey, "")!!.toString()
            if(isSameUser){
                // retain user cached data
                // User response data
                val userResponseJsonObject = Gson().toJson(loginApiResponse)
                // Retain Biometric option
                val isBiometricValue = mSharedPreference!!.getBoolean(SharedPrefFlag.isBiometricKey, false)
                // isBiometric is a top-level value from the splash package; setting it here
                // carries the stored choice into the current session.
                isBiometric = isBiometricValue
                mSharedPreference!!.set(SharedPrefFlag.loginUserDataKey, userResponseJsonObject)

                mSharedPreference!!.set(SharedPrefFlag.loginCA, loginApiResponse.data?.ca ?: "")

                    //Store the CA of current user
                    MewConstants.mCurrentUserCA = loginApiResponse.data?.ca ?: ""

                    // Assign CA ID
                    ApplicationClass.headerRequest.caID = loginApiResponse.data?.ca ?: ""

                    // Cache User login credentials
                    mSharedPreference!!.set(SharedPrefFlag.identifierKey, viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.toString().ifEmpty { mSharedPreference!!.getString(SharedPrefFlag.identifierKey, "") ?: "" })
                    // Assign isLoggedIn value (true) in shared preferences
                    mSharedPreference!!.set(SharedPrefFlag.isLoggedInKey, true)
                    // Assign userFlag value in shared preferences
                    mSharedPreference!!.set(SharedPrefFlag.userFlagKey, ApplicationClass.headerRequest.flag)
                    // Assign primaryId value in shared preferences
                    mSharedPreference!!.set(
                        SharedPrefFlag.primaryIdKey,
                        ApplicationClass.headerRequest.primaryId ?: ""
                    )

                mSharedPreference!!.set(
                    SharedPrefFlag.loginLevel,
                    LoginLevel.loginLevel
                )

            }else{

                // User response data
                val userResponseJsonObject = Gson().toJson(loginApiResponse)

                // Reset and make Biometric option false
                mSharedPreference!!.set(SharedPrefFlag.isBiometricKey, false)
                //Reset Biometric Option in Session
                isBiometric = false

                mSharedPreference!!.set(SharedPrefFlag.loginUserDataKey, userResponseJsonObject)

                mSharedPreference!!.set(SharedPrefFlag.loginCA, loginApiResponse.data?.ca ?: "")

                //Store the CA of current user
                MewConstants.mCurrentUserCA = loginApiResponse.data?.ca ?: ""

                // Assign CA ID
                ApplicationClass.headerRequest.caID = loginApiResponse.data?.ca ?: ""

                // Cache User login credentials
                mSharedPreference!!.set(SharedPrefFlag.identifierKey, viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
                // Assign isLoggedIn value (true) in shared preferences
                mSharedPreference!!.set(SharedPrefFlag.isLoggedInKey, true)
                // Assign userFlag value in shared preferences
                mSharedPreference!!.set(SharedPrefFlag.userFlagKey, ApplicationClass.headerRequest.flag)
                // Assign primaryId value in shared preferences
                mSharedPreference!!.set(
                    SharedPrefFlag.primaryIdKey,
                    ApplicationClass.headerRequest.primaryId ?: ""
                )

                mSharedPreference!!.set(
                    SharedPrefFlag.loginLevel,
                    LoginLevel.loginLevel
                )

            }
        }

    }

    /**
     * Stores the whole profile reply as JSON under loginUserProfileDataKey.
     */
    fun saveUserProfileData(profileUserResponse: ProfileUserResponse) {
        val userResponseJsonObject = Gson().toJson(profileUserResponse)
        mSharedPreference!!.set(SharedPrefFlag.loginUserProfileDataKey, userResponseJsonObject)
    }

    /**
     * Handles the login reply once per event. On 200 it saves the current language, the token,
     * userType, bpID and sessionID into the shared headers and resets accountType to "0". It then
     * persists the login and navigates. saveUserLoginData must run before goToMainActivity,
     * because navigation finishes the activity. A null `data`, `userType`, `bpId` or `sessionId`
     * throws at `!!`. Any other response code shows responseDesc in a dialog.
     */
    fun obserLoginAPIResponse() {
        loginActivityViewModel.loginResponse.observe(this, androidx.lifecycle.Observer { loginResponse ->
            loginResponse?.getContentIfNotHandled()?.let {
                hideLoading()
                if (it.responseCode == 200) {
                    // A null language falls back to the English flag before it is stored.
                    mSharedPreference!!.set(SharedPrefFlag.loginLanguage, LocaleManagerMew.getLanguage(activity)
                        ?: LocaleManagerMew.mEnglishFlag)


                    // Store login token
                    ApplicationClass.headerRequest.token = it.data!!.token

                    // Store user type
                    MewConstants.mCurrentUserType = it.data.userType
                    // Reset account type
                    ApplicationClass.headerRequest.accountType = "0"

                    // Store user type in request headers
                    ApplicationClass.headerRequest.userType = it.data.userType!!
                    // Set bpId in request headers
                    ApplicationClass.headerRequest.bpID = it.data?.bpId!!

                    // Sets sessionID
                    ApplicationClass.headerRequest.sessionID = it.data?.sessionId!!.toString()

                    // Save User Login Data
                    saveUserLoginData(it)
                    loginApiWorked = true
                    goToMainActivity()

                } else {
                    showNotifyUserDialog(it.responseDesc, "", context!!.getString(R.string.ok), this@LoginCustomerFragment, false, true)
                }
            }
        })
    }

    /**
     * When the login level equals 4 the profile is requested with an empty CA and the caID header
     * is cleared; otherwise the given caId is used for both.
     */
    fun getUserProfileApiCall(caId: String) {
        showLoading()
        if (LoginLevel.loginLevel == 4) {
            ApplicationClass.headerRequest.caID = ""
            loginActivityViewModel.getUserProfile(GetProfileRequest(""))
        } else {
            ApplicationClass.headerRequest.caID = caId
            loginActivityViewModel.getUserProfile(GetProfileRequest(caId))
        }
    }

    /**
     * On 200, the first profile's plant becomes the branchCode header when present, and its
     * accountType becomes the accountType header. `listProfile!!.get(0)` throws if the list is
     * null or empty. Setting hasUserResponse before goToMainActivity is what adds the
     * hasUserProfileData extra. A non-200 reply navigates only if the login already succeeded.
     */
    fun observeUserProfileResponse() {
        loginActivityViewModel.userProfileResponse.observe(this, androidx.lifecycle.Observer { loginResponse ->
            loginResponse?.getContentIfNotHandled()?.let {
                hideLoading()
                if (it.responseCode == 200) {
                    if (it.data?.listProfile?.get(0)?.plant != null) ApplicationClass.headerRequest.branchCode = it.data?.listProfile?.get(0)?.plant!!
                    // sapLanguage is only overwritten when the reply carries a language.
                    if (it.data?.lang != null) sapLanguage = it.data?.lang!!

                    ApplicationClass.headerRequest.accountType = it.data?.listProfile!!.get(0).accountType.toString()
                    saveUserProfileData(it)
                    hasUserResponse = true

                    goToMainActivity()
                } else {
                    if (loginApiWorked) {
                        goToMainActivity()
                    }
                }
            }
        })
    }

    /**
     * A profile error still moves on to MainActivity, so a failed profile fetch does not keep the
     * user on the login screen.
     */
    fun observeUserProfileError() {
        loginActivityViewModel.userProfileError.observe(this, androidx.lifecycle.Observer { mewError ->
            mewError?.getContentIfNotHandled()?.let {
                hideLoading()
                goToMainActivity()
            }
        })
    }

    /**
     * Always forwards languageChanged as isLanguageChanged, and adds hasUserProfileData only after
     * a 200 profile reply. Finishing the host activity removes the login screen from the back
     * stack.
     */
    fun goToMainActivity() {
        if (hasUserResponse) {
            startActivity(
                Intent(context, MainActivity::class.java).putExtra("hasUserProfileData", true).putExtra("isLanguageChanged", languageChanged)
            )
        } else {
            startActivity(Intent(context, MainActivity::class.java).putExtra("isLanguageChanged", languageChanged))
        }
        activity!!.finish()
    }

    /**
     * Only a non-null 200 reply clears languageChanged and navigates. Any other reply just hides
     * the loader and leaves the user on this screen.
     */
    fun observeSapLanguageChangeResponse() {
        loginActivityViewModel.updateSapLanguageResponse.observe(this, object : Observer<ProfileUpdateResponse?> {
            override fun onChanged(response: ProfileUpdateResponse?) {
                hideLoading()
                if (response != null && response.responseCode == 200) {
                    languageChanged = false
                    goToMainActivity()
                }
            }
        })
    }

    /**
     * An error only hides the loader; no dialog is shown and no navigation happens.
     */
    fun observeSapLanguageChangeError() {
        loginActivityViewModel.updateSapErrorResponse.observe(this, object : Observer<MewLiveEventEvent<String>> {
            override fun onChanged(t: MewLiveEventEvent<String>?) {
                hideLoading()
            }
        })
    }

    /**
     * Dispatches every registered view by ID. Only btnLogin does validation; the other buttons
     * open a screen, move the pager or switch language.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLogin -> {
                // Matching the selected label in English or Arabic forces password mode even if
                // flag and level were changed elsewhere.
                if (viewLogin.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).selectedItem.toString() == "Password") {
                    flag = "4"
                    LoginLevel.loginLevel = privateLoginPasswordLevel
                } else if (viewLogin.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).selectedItem.toString() == "كلمة المرور") {
                    flag = "4"
                    LoginLevel.loginLevel = privateLoginPasswordLevel
                }
                // Civil ID checks run in order: empty, then shorter than 8, then any length under
                // 12 other than 8. So 8 passes, 10 fails, and 12 up to civil_id_max_length passes.
                if (viewLogin.findViewById<EditText>(R.id.etCivilID).text.length == 0) {
                    showNotifyUserDialog(getString(R.string.enter_civil_id), "", getString(R.string.btn_ok), activity!! as Context)
                }
                else if (viewLogin.findViewById<EditText>(R.id.etCivilID).text.length < 8) {
                    showNotifyUserDialog(getString(R.string.enter_valid_civil_id), "", getString(R.string.btn_ok), activity!! as Context)
                } else if (viewLogin.findViewById<EditText>(R.id.etCivilID).text.length < 12 && viewLogin.findViewById<EditText>(R.id.etCivilID).text.length != 8) {
                    showNotifyUserDialog(getString(R.string.enter_valid_civil_id), "", getString(R.string.btn_ok), activity!! as Context)
                } else if (viewLogin.findViewById<EditText>(R.id.etCivilID).text.length < 1) {
                    showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string.civil_id), "1"), "", getString(R.string.btn_ok), activity!! as Context)
                }else if (viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.length == 0) {
                    if (LoginLevel.loginLevel == privateLoginPremiseLevel) {
                        showNotifyUserDialog(getString(R.string.enter_empty_value, getString(R.string.premise_number)), "", getString(R.string.btn_ok), activity!! as Context)
                    } else if (LoginLevel.loginLevel == privateLoginMeterLevel) {
                        showNotifyUserDialog(getString(R.string.enter_empty_value, getString(R.string.enter_meter_id)), "", getString(R.string.btn_ok), activity!! as Context)
                    } else if (LoginLevel.loginLevel == privateLoginCaLevel) {
                        showNotifyUserDialog(getString(R.string.enter_empty_value, getString(R.string.enter_ca_id)), "", getString(R.string.btn_ok), activity!! as Context)
                    }else if (LoginLevel.loginLevel == privateLoginPasswordLevel) {
                        showNotifyUserDialog(getString(R.string.enter_empty_value,
                            getString(R.string._password)), "", getString(R.string.btn_ok), activity!! as Context)
                    }
                }else if(LoginLevel.loginLevel == privateLoginPasswordLevel) {
                    if (viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.length < 6) {
                        showNotifyUserDialog(
                            getString(
                                R.string.password_must_length,
                                getString(R.string._password),
                                "6"
                            ), "", getString(R.string.btn_ok), activity!! as Context
                        )
                    }
                    else{
                        makeLoginApiCall(viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
                    }

                } else if (viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.length  < 1) {
                    if (LoginLevel.loginLevel == privateLoginPremiseLevel) {
                        showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string.premise_number), "1"), "", getString(R.string.btn_ok), activity!! as Context)
                    } else if (LoginLevel.loginLevel == privateLoginMeterLevel) {
                        showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string.enter_meter_id), "1"), "", getString(R.string.btn_ok), activity!! as Context)
                    } else if (LoginLevel.loginLevel == privateLoginCaLevel) {
                        showNotifyUserDialog(getString(R.string.password_must_length, getString(R.string.enter_ca_id), "1"), "", getString(R.string.btn_ok), activity!! as Context)
                    }
                } else{
                    // Premise, meter and CA values only need to be non-empty; their maximum length
                    // is held by the field's filter.
                    makeLoginApiCall(viewLogin.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
                }
            }
            R.id.btnCreateAccount -> {
                startActivity(Intent(context, CreateAccountActivityOne::class.java))
            }
            R.id.imgSwipeLeft -> {
                // Page index 1 is the pager's other login page, per the ViewPagerCallBack call.
                mPagerListener?.changeCurrentItem(1)
            }

            R.id.txtForgotPassword -> {
                startActivity(Intent(context, ForgotPassword1Activity::class.java))

            }

            R.id.switchLanguage -> {
                changeLanguage()
            }

            R.id.btnRedirectionUrl -> {
                startActivity(Intent(context, RedirectionWebView::class.java))
            }

            R.id.btnmotivationredirectionUrl -> {
                startActivity(Intent(context, MotivationRedirectionWebView::class.java))

            }
        }

    }

    /**
     * Toggles between Arabic and English, saving the choice and updating resources and the
     * language header before the restart. If the stored language is neither value, nothing is
     * changed but LoginActivity is still restarted.
     */
    fun changeLanguage(){
        var isLanguage = LocaleManagerMew.getLanguage(activity?.applicationContext)

        if(isLanguage.equals(LocaleManagerMew.mArabicFlag)){
            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.mEnglishFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.mEnglishFlag)
            ApplicationClass.headerRequest.language = LocaleManagerMew.mEnglishFlag


        }else if(isLanguage.equals(LocaleManagerMew.mEnglishFlag)){

            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.mArabicFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.mArabicFlag)
            ApplicationClass.headerRequest.language = LocaleManagerMew.mArabicFlag

        }

        // The extras tell the restarted LoginActivity that the language changed and which page to
        // show. Clear-top with new-task starts LoginActivity with the new resources, and finishing
        // this activity removes the old-language instance.
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("language_change", true)
        intent.putExtra("current_page", "LoginCustomer")

        context!!.startActivity(intent)
        activity!!.finish()
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    fun updateAppLanguage() {

    }
}
