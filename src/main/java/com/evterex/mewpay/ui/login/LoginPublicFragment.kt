/*
 * Runs the public-customer login screen. A spinner picks the account type, which sets the ID
 * field's length limit, a numeric flag and the global LoginLevel.loginLevel; the user then types
 * an ID and a masked secret. A login tap, or a fingerprint launch that replays stored values,
 * fills the shared ApplicationClass.headerRequest and calls LoginActivityViewModel.loginUser, then
 * observes its response and error events. On a 200 response the token and session fields go into
 * headerRequest and shared preferences, and MainActivity replaces the host activity. The language
 * toggle and banner button read the same preferences and restart or open activities.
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
import android.text.InputFilter.LengthFilter
import android.text.method.PasswordTransformationMethod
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
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.get
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.set
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.redirectiontowebview.RedirectionWebView
import com.evterex.mewpay.ui.splash.isBiometric
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import javax.inject.Inject

/**
 * Most state lives in the inflated view and in globals (ApplicationClass.headerRequest,
 * LoginLevel, MewConstants), so views are looked up by id on each use rather than cached.
 */
class LoginPublicFragment : BaseFragment(),View.OnClickListener {


    /**
     * Hint texts for the ID field, one per spinner row, loaded in onCreateView; a row's position
     * indexes both the adapter and this array.
     */
    lateinit var spinnerValue: Array<String>
    lateinit var loginActivityViewModel: LoginActivityViewModel
    lateinit var viewLoginPublic: View
    lateinit var mHomeViewModel: HomeViewModel
    /**
     * Host activity cast in onAttach; used only by the swipe arrow to move the pager back to page
     * 0.
     */
    var mPagerListener: ViewPagerCallBack? = null
    /**
     * Account-type code sent as headerRequest.flag: spinner positions 0 to 3 map to "1" to "4",
     * and "1" stays the default until the user picks another row.
     */
    var flag = "1"


    /**
     * The host must implement ViewPagerCallBack; a failed cast is rethrown as a ClassCastException
     * with a message, so attaching to any other activity crashes at once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mPagerListener = context as ViewPagerCallBack
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnArticleSelectedListener")
        }
    }

    /**
     * Filled by the application component in initViewModels; it must be injected before
     * LoginViewModelFactory is built, or reading this lateinit throws.
     */
    @Inject
    lateinit var loginRepository: LoginRepository


    /**
     * Set true only after a 200 login response has been saved, just before leaving for
     * MainActivity.
     */
    var loginApiWorked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        viewLoginPublic = inflater.inflate(R.layout.fragment_login_public, container, false)
        // Resets the global login level to match the default first spinner row, because the
        // spinner listener may not fire before the user taps login.
        LoginLevel.loginLevel = 1

        // The string array must have at least as many entries as spinner rows, since
        // onItemSelected indexes it with the row position.
        spinnerValue = context!!.resources.getStringArray(R.array.customer_login_public_options)


        // Runs before anything that touches loginActivityViewModel, including the fingerprint
        // login further down.
        initViewModels()

        // Starts with the length limit for row 0; spinnerItemSelected replaces the filter when
        // another row is chosen.
        viewLoginPublic.findViewById<EditText>(R.id.etCivilID).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.bp_id_max_length))


        viewLoginPublic.findViewById<EditText>(R.id.etCivilID).hint = spinnerValue[0]
        viewLoginPublic.findViewById<Button>(R.id.btnLogin).setOnClickListener {
            var mainIntent = Intent(context, MainActivity::class.java)
        }

        val dataAdapter =
            object : ArrayAdapter<String>(
                context!!,
                R.layout.spinner_item_login, spinnerValue
            ) {

                /**
                 *  Change the color in the selected spinner item
                 * */
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    // Row views come from the base adapter; each row's text is forced to black,
                    // and the row matching the spinner's current selection gets a light gray
                    // background.
                    val view = super.getDropDownView(position, convertView, parent)

                    (view as TextView).setTextColor(Color.BLACK)

                    val spinner =
                        viewLoginPublic.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login)
                    if (position == spinner.selectedItemPosition) {
                        view.setBackgroundColor(
                            ContextCompat.getColor(
                                activity!!,
                                R.color.colorLightGrayBackground
                            )
                        )
                    }


                    return view
                }

                // Every row stays selectable, including position 3, which has no branch of its own
                // in spinnerItemSelected.
                override fun isEnabled(position: Int): Boolean {
                    return true
                }
            }

        // A missing saved language counts as English, both for the flag icon and for the localized
        // messages set below.
        var tempLanguage = LocaleManagerMew.getLanguage(activity?.applicationContext)

        if (tempLanguage == null) {
            tempLanguage = LocaleManagerMew.mEnglishFlag
        }

        if(tempLanguage == LocaleManagerMew.mArabicFlag){
            viewLoginPublic.findViewById<ImageView>(R.id.switchLanguage).setImageResource(R.drawable.ara)
        } else {
            viewLoginPublic.findViewById<ImageView>(R.id.switchLanguage).setImageResource(R.drawable.eng)
        }
         // The error texts in MewConstants are shared globals, so choosing the Arabic or English
         // set here changes the dialogs shown by later network calls anywhere in the app.
         if (tempLanguage != null) {
            if (tempLanguage == LocaleManagerMew.mArabicFlag) {
                MewConstants.noInternet = MewConstants.noInternetArabic
                MewConstants.mErrorOccured = MewConstants.mErrorOccuredArabic
            } else {
                MewConstants.noInternet = MewConstants.noInternetEnglish
                MewConstants.mErrorOccured = MewConstants.mErrorOccuredEnglish
            }
            // Every later request carries this language through the shared header object.
            ApplicationClass.headerRequest.language = tempLanguage
        }

        // The closed spinner uses spinner_item_login, while the open list uses spinner_item
        // together with the getDropDownView styling above.
        dataAdapter.setDropDownViewResource(R.layout.spinner_item)

        viewLoginPublic.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).adapter =
            dataAdapter
        // Selects row 0 before the listener is attached below, so the view starts in the same
        // state LoginLevel and flag were given.
        viewLoginPublic.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login)
            .setSelection(0, true)


        viewLoginPublic.findViewById<AppCompatSpinner>(R.id.spinner_choose_account_login).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // For example, picking position 2 shows spinnerValue[2] as the hint, sets flag to "3"
            // and loginLevel to 3, clears both inputs and applies the ca_id length limit. Position
            // 3 sets flag "4" and level 4 but gets no filter change in spinnerItemSelected.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {


                viewLoginPublic.findViewById<EditText>(R.id.etCivilID).hint = spinnerValue[position]
                if(position == 0){
                    LoginLevel.loginLevel = 1
                    flag = "1"
                }  else if(position == 1){
                    LoginLevel.loginLevel = 2
                    flag = "2"
                }else if(position == 2){
                    flag = "3"
                    LoginLevel.loginLevel = 3
                }else if(position == 3){
                    flag = "4"
                    LoginLevel.loginLevel = 4
                }
                // Both fields are cleared so an ID typed under one account type is never sent with
                // another type's flag.
                viewLoginPublic.findViewById<EditText>(R.id.etCivilID).text.clear()
                viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).text.clear()
                spinnerItemSelected(position)
                val itemSelected = parent.getItemAtPosition(position).toString()
                if (itemSelected == "Add new category") {
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        viewLoginPublic.findViewById<ImageView>(R.id.imgSwipeRight).setOnClickListener {
            mPagerListener?.changeCurrentItem(0)
        }

        // Registers this fragment as the click handler for language, login and banner, which
        // replaces the login listener set earlier in this method.
        initClickListener()
        setPasswordLength()

        // Opened from the biometric path, the stored identifier is replayed without any typing. If
        // a needed preference is missing, the null assertions throw and the catch only logs it, so
        // the screen stays on manual login.
        try {
            if (arguments!!.getBoolean("isFromFingerPrint", false)) {
                var  identifier: String? = mSharedPreference!!.get(SharedPrefFlag.identifier, null)
                makeLoginApiCallFromFingerPrint(identifier!!)
            }


        } catch (e: Exception) {
            e.printStackTrace()

        }

        // Runs last, once the banner button already exists in the inflated view.
        bannerLogic()

        return viewLoginPublic
    }


    /**
     * Sets the banner button text from the stored name for the current language, leaving it
     * unchanged when that name is absent or the language is neither flag. The button is visible
     * only when the stored bannerFlag is exactly the string "true". Any exception is logged and
     * ignored.
     */
    fun bannerLogic() {
        try {
            var tempLanguage = LocaleManagerMew.getLanguage(activity?.applicationContext)

            if (tempLanguage == null) {
                tempLanguage = LocaleManagerMew.mEnglishFlag
            }

            if(tempLanguage == LocaleManagerMew.mArabicFlag) {
                val bannerNameArabic: String? =
                    mSharedPreference!!.get(SharedPrefFlag.bannerNameArabic, null)
                if (bannerNameArabic != null) {
                    viewLoginPublic.findViewById<Button>(R.id.btnBannerWebView)?.text =
                        bannerNameArabic
                }

            } else if (tempLanguage == LocaleManagerMew.mEnglishFlag) {
                // Load English string
                val bannerNameEnglish: String? =
                    mSharedPreference!!.get(SharedPrefFlag.bannerNameEnglish, null)
                bannerNameEnglish?.let {
                    viewLoginPublic.findViewById<Button>(R.id.btnBannerWebView)?.text = it
                }
            }

            val bannerFlag: String? = mSharedPreference!!.get(SharedPrefFlag.bannerFlag,null)

            if (bannerFlag != null && bannerFlag == "true") {
                viewLoginPublic.findViewById<Button>(R.id.btnBannerWebView).visibility = View.VISIBLE
            } else {
                viewLoginPublic.findViewById<Button>(R.id.btnBannerWebView).visibility = View.GONE
            }
        } catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds the request headers from the user type, primary ID and flag saved at the last
     * login, then runs the same connectivity check and call as makeLoginApiCall. Because
     * headerRequest.primaryId equals the stored ID, saveUserLoginData later takes its same-user
     * branch and keeps the saved biometric setting.
     */
    fun makeLoginApiCallFromFingerPrint(identifier: String) {
        if (identifier.isEmpty()) {
            val notifyUserMessage = getString(R.string.enter_empty_value, identifier)
            val buttonText = getString(R.string.btn_ok)
            showNotifyUserDialog(notifyUserMessage, "", buttonText, activity!!)
            return
        }



        // All three values are asserted non-null, so calling this before any successful login
        // throws a NullPointerException.
        val userType = mSharedPreference!!.get<String>(SharedPrefFlag.userType, null)!!
        val primaryId = mSharedPreference!!.get<String>(SharedPrefFlag.primaryIdKey, null)!!
        val userFlag = mSharedPreference!!.get<String>(SharedPrefFlag.userFlagKey, null)!!
        ApplicationClass.headerRequest.flag = userFlag
        ApplicationClass.headerRequest.primaryId = primaryId
        ApplicationClass.headerRequest.userType = userType

        val cm = activity!! .getSystemService(Context.CONNECTIVITY_SERVICE)
        // A missing or disconnected active network counts as offline; the call is then skipped and
        // the localized noInternet text is shown.
        val isConnected = if (cm is ConnectivityManager) {
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            activeNetwork?.isConnected == true
        } else {
            false
        }

        if (isConnected) {
            showLoading()
            // The request starts before the observers are attached; LiveData hands its latest
            // value to a new observer, so a fast reply is still delivered.
            loginActivityViewModel.loginUser(LoginRequestBody(identifier))
            obserLoginAPIResponse()
            observeLoginApiError()
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), context!!)
        }
    }

    /**
     * All three views share the single onClick handler, which tells them apart by view id.
     */
    fun initClickListener() {
        viewLoginPublic.findViewById<ImageView>(R.id.switchLanguage).setOnClickListener(this)
        viewLoginPublic.findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        viewLoginPublic.findViewById<Button>(R.id.btnBannerWebView).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.switchLanguage ->{
                changeLanguage()
            }
            R.id.btnLogin ->{
                // The secret typed in etPremiseNumber is the request body; the ID from etCivilID
                // travels only in the header set inside makeLoginApiCall.
                makeLoginApiCall(viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
            }
            R.id.btnBannerWebView ->{
                // Opens the banner's web view with no extras.
                startActivity(Intent(context,RedirectionWebView::class.java))
            }
        }
    }

    /**
     * Clears the secret field and applies per-row length limits. Rows 0, 1 and 2 use the bp_id,
     * cca_id and ca_id maximums for the ID field, while the secret field always gets
     * public_password_max. Any other position leaves the previous ID filter in place.
     */
    fun spinnerItemSelected(position: Int) {
        viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).setText("")
        if(position == 0){
            viewLoginPublic.findViewById<EditText>(R.id.etCivilID).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.bp_id_max_length))
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.public_password_max))
            // The transformation is cleared and then set again so the field is masked after every
            // row change.
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod =
                PasswordTransformationMethod.getInstance()
            // textDirection exists only from API 17, hence the version check before setting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).textDirection = View.TEXT_DIRECTION_LOCALE
            }
        } else if(position == 1){
            viewLoginPublic.findViewById<EditText>(R.id.etCivilID).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.cca_id_max_length))
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.public_password_max))
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod =
                PasswordTransformationMethod.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).textDirection = View.TEXT_DIRECTION_LOCALE
            }

        } else if(position == 2){
            viewLoginPublic.findViewById<EditText>(R.id.etCivilID).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.ca_id_max_length))
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.public_password_max))
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod =
                PasswordTransformationMethod.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).textDirection = View.TEXT_DIRECTION_LOCALE
            }

        }
    }


    /**
     * Adds a new observer tied to the fragment's lifecycle on every login attempt. The block runs
     * only when getContentIfNotHandled returns content, so repeated observers do not act twice on
     * the same response.
     */
    fun obserLoginAPIResponse() {

        loginActivityViewModel.loginResponse.observe(
            this,
            Observer<MewLiveEventEvent<LoginResponse>> { loginApiResponse ->
                loginApiResponse?.getContentIfNotHandled()?.let {
                    hideLoading()
                    // Only code 200 counts as success; any other code shows the server's
                    // responseDesc in a dialog and leaves the user on this screen.
                    if (it.responseCode == 200) {

                        // Saves the language in use at login, falling back to English when none is
                        // stored.
                        mSharedPreference!!.set(
                            SharedPrefFlag.loginLanguage,
                            LocaleManagerMew.getLanguage(activity) ?:LocaleManagerMew.mEnglishFlag
                        )

                        // These header values are used by every later request. data, userType and
                        // sessionId are asserted non-null, while a missing bpId becomes an empty
                        // string.
                        ApplicationClass.headerRequest.token = it.data!!.token
                        MewConstants.mCurrentUserType = it.data!!.userType

                        MewConstants.dashBoardType = 2
                        ApplicationClass.headerRequest.accountType = "2"
                        ApplicationClass.headerRequest.userType = it.data!!.userType!!
                        ApplicationClass.headerRequest.bpID = it.data?.bpId ?: ""
                        ApplicationClass.headerRequest.sessionID = it.data?.sessionId!!
                        // Runs after headerRequest is updated, because saveUserLoginData compares
                        // and persists headerRequest.primaryId and flag.
                        saveUserLoginData(it)
                        loginApiWorked = true
                        goToMainActivity()


                    } else {
                        showNotifyUserDialog(
                            it.responseDesc,
                            "",
                            context!!.getString(R.string.ok),
                            this@LoginPublicFragment,
                            false,
                            true
                        )
                    }
                }
            })

    }

    /**
     * Fills headerRequest with the selected flag, the typed ID and user type "2" before the call.
     * An empty secret stops here with a dialog, and the ID field's emptiness is not checked.
     */
    fun makeLoginApiCall(identifier: String) {

        if (identifier.isEmpty()) {
            val notifyUserMessage = getString(R.string.enter_empty_value, identifier)
            val buttonText = getString(R.string.btn_ok)
            showNotifyUserDialog(notifyUserMessage, "", buttonText, activity!!)
            return
        }
        ApplicationClass.headerRequest.flag = flag
        ApplicationClass.headerRequest.primaryId = viewLoginPublic.findViewById<EditText>(R.id.etCivilID).text.toString()
        ApplicationClass.headerRequest.userType = "2"
        val cm = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        val isConnected = if (cm is ConnectivityManager) {
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            activeNetwork?.isConnected == true
        } else {
            false
        }

        if (isConnected) {
            showLoading()
            loginActivityViewModel.loginUser(LoginRequestBody(identifier))
            obserLoginAPIResponse()
            observeLoginApiError()
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), context!!)
        }
    }


    /**
     * Finishing the host activity removes the login screen from the back stack; the extras tell
     * MainActivity whether the language changed and that this user is public.
     */
    fun goToMainActivity() {
        var mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.putExtra("isLanguageChanged",languageChanged)
        mainIntent.putExtra(MewConstants.isUserPublic,true)
        startActivity(mainIntent)
        activity!!.finish()
    }

    /**
     * Network or parse failures arrive as a message string; loading is hidden and the message is
     * shown in a dialog.
     */
    fun observeLoginApiError() {
        loginActivityViewModel.loginError.observe(this, Observer { loginActivityError ->
            loginActivityError?.getContentIfNotHandled()?.let {
                hideLoading()
                showNotifyUserDialog(it, "", getString(R.string.btn_ok), this, false, true)
            }
        })
    }

    /**
     * Compares the ID now in headerRequest with the one stored from the last login, using "" when
     * none is stored. A different ID turns biometrics off and clears cached data before saving.
     * The same ID reloads the saved biometric setting, so a returning user keeps fingerprint
     * login. Both paths then store the response JSON, the CA, the identifier, the logged-in
     * marker, flag, primary ID and login level.
     */
    fun saveUserLoginData(loginApiResponse: LoginResponse) {

        var userCIVILID: String? = mSharedPreference!!.get<String>(SharedPrefFlag.primaryIdKey, "")!!.toString()
        if (userCIVILID != null) {
            if (ApplicationClass.headerRequest.primaryId != userCIVILID.toString()) {
                mSharedPreference!!.set(SharedPrefFlag.isBiometricKey,false)
                // Clearing happens before the new user's values are written, so none of the
                // previous user's cached data survives.
                clearPreviousCachedData()

                //save userdata json string into shared pref
                val loginApiResponseAsJson = Gson().toJson(loginApiResponse)

                mSharedPreference!!.set(SharedPrefFlag.isBiometricKey, false)
                isBiometric = false
                mSharedPreference!!.set(SharedPrefFlag.loginUserDataKey, loginApiResponseAsJson)
                mSharedPreference!!.set(SharedPrefFlag.loginCA, loginApiResponse.data?.ca ?: "")
                MewConstants.mCurrentUserCA = loginApiResponse.data?.ca ?: ""



                ApplicationClass.headerRequest.caID = loginApiResponse.data?.ca ?: ""

                // The identifier is read from the secret field at save time, after the response
                // arrives, not at the moment of the request.
                mSharedPreference!!.set(SharedPrefFlag.identifierKey,viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
                mSharedPreference!!.set(SharedPrefFlag.isLoggedInKey,true)


                mSharedPreference!!.set(SharedPrefFlag.userFlagKey,ApplicationClass.headerRequest.flag)
                mSharedPreference!!.set(SharedPrefFlag.primaryIdKey,ApplicationClass.headerRequest.primaryId ?: "")

                // Stores the account level chosen in the spinner (1 to 4).
                mSharedPreference!!.set(SharedPrefFlag.loginLevel, LoginLevel.loginLevel)

            } else {
                if (ApplicationClass.headerRequest.primaryId == userCIVILID.toString()) {
                    //save userdata json string into shared pref
                    val loginApiResponseAsJson = Gson().toJson(loginApiResponse)
                    // Reads the biometric flag with a null default, so isBiometric stays null when
                    // nothing was ever stored for this user.
                    isBiometric = mSharedPreference!!.get(SharedPrefFlag.isBiometricKey, null)
                    mSharedPreference!!.set(SharedPrefFlag.loginUserDataKey, loginApiResponseAsJson)
                    mSharedPreference!!.set(SharedPrefFlag.loginCA, loginApiResponse.data?.ca ?: "")
                    MewConstants.mCurrentUserCA = loginApiResponse.data?.ca ?: ""
                    ApplicationClass.headerRequest.caID = loginApiResponse.data?.ca ?: ""
                    mSharedPreference!!.set(SharedPrefFlag.identifierKey,viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
                    mSharedPreference!!.set(SharedPrefFlag.isLoggedInKey,true)


                    mSharedPreference!!.set(SharedPrefFlag.userFlagKey,ApplicationClass.headerRequest.flag)
                    mSharedPreference!!.set(SharedPrefFlag.primaryIdKey,ApplicationClass.headerRequest.primaryId ?: "")

                    mSharedPreference!!.set(SharedPrefFlag.loginLevel, LoginLevel.loginLevel)

                }
            }
        } else {
            //save userdata json string into shared pref
            val loginApiResponseAsJson = Gson().toJson(loginApiResponse)
            // Same writes as the new-user branch above, with biometrics reset to false.
            mSharedPreference!!.set(SharedPrefFlag.isBiometricKey, false)
            isBiometric = false
            mSharedPreference!!.set(SharedPrefFlag.loginUserDataKey, loginApiResponseAsJson)
            mSharedPreference!!.set(SharedPrefFlag.loginCA, loginApiResponse.data?.ca ?: "")
            MewConstants.mCurrentUserCA = loginApiResponse.data?.ca ?: ""
            ApplicationClass.headerRequest.caID = loginApiResponse.data?.ca ?: ""
            mSharedPreference!!.set(SharedPrefFlag.identifierKey,viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).text.toString())
            mSharedPreference!!.set(SharedPrefFlag.isLoggedInKey,true)


            mSharedPreference!!.set(SharedPrefFlag.userFlagKey,ApplicationClass.headerRequest.flag)
            mSharedPreference!!.set(SharedPrefFlag.primaryIdKey,ApplicationClass.headerRequest.primaryId ?: "")

            mSharedPreference!!.set(SharedPrefFlag.loginLevel, LoginLevel.loginLevel)

        }
    }

    /**
     * The login view model is scoped to this fragment and built with the injected repository; its
     * initViewModel gets the Application. The HomeViewModel is scoped to the host activity, which
     * must be a LoginActivity or the cast throws.
     */
    fun initViewModels() {
        // Dependencies are injected before the view models are built
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        loginActivityViewModel =
            ViewModelProviders.of(this, LoginViewModelFactory(loginRepository)).get(LoginActivityViewModel::class.java)
        loginActivityViewModel.initViewModel(activity!!.application)

        mHomeViewModel =
            ViewModelProviders.of(this.activity as LoginActivity).get(HomeViewModel::class.java)
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }


     /**
      * Switches Arabic to English and English to Arabic, saving the choice, updating resources and
      * the request header. It then restarts LoginActivity with CLEAR_TOP and NEW_TASK; the extras
      * let the activity know the language changed and reopen this page. If the stored language is
      * neither flag, nothing is saved but the activity still restarts.
      */
     fun changeLanguage() {

        var tempLanguage = LocaleManagerMew.getLanguage(activity?.applicationContext)

        if(tempLanguage == null){
            tempLanguage = LocaleManagerMew.mEnglishFlag
        }
        if( tempLanguage == LocaleManagerMew.mArabicFlag){
            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.mEnglishFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.mEnglishFlag)
            ApplicationClass.headerRequest.language = LocaleManagerMew.mEnglishFlag

        } else if(tempLanguage == LocaleManagerMew.mEnglishFlag){
            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.mArabicFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.mArabicFlag)
            ApplicationClass.headerRequest.language = LocaleManagerMew.mArabicFlag

        }

        // create new Intent
        val i = Intent(context, LoginActivity::class.java)
        // set your required flags
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

        i.putExtra("language_change", true)
        i.putExtra("current_page", "LoginCustomerPublic")
        // restart Activity
        context!!.startActivity(i)

    }

    /**
     * Applies the same secret-field limit, masking and text direction as spinnerItemSelected, so
     * the field is set up before any spinner callback runs.
     */
    private fun setPasswordLength() {
        viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).filters = arrayOf<InputFilter>(LengthFilter(MewConstants.public_password_max))
        viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = null
        viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).transformationMethod = PasswordTransformationMethod.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            viewLoginPublic.findViewById<EditText>(R.id.etPremiseNumber).textDirection = View.TEXT_DIRECTION_LOCALE
        }
    }

}
