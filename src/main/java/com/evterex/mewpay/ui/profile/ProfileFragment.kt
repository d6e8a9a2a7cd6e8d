/*
 * Shows the user's profile and, for editable accounts, lets the user change the secondary mobiles
 * and emails, the profile language and the password. getUserDataPref parses the profile JSON
 * cached in shared preferences into loginDataConverted, fills the fields and seeds mobileListOrig
 * and emailListOrig. The text watchers, click handlers and delete dialogs then edit those two
 * lists. Save validates the input and sends it through ProfileViewModel. A successful update
 * fetches the profile again, writes it back to preferences and reruns getUserDataPref.
 * onCreateView must find the views before listeners attach, and initViewModel must run before any
 * observer is registered.
 */
package com.evterex.mewpay.ui.profile

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.changepassword.ChangePasswordRequest
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.accounts.AccountsFragment
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

// Wires up the text-change listeners on the profile's email and phone
// fields and the click listeners on its buttons.
/**
 * Receives account picks from the selection popup through AccountItemSelcted.
 *
 * Profile screen that fills the primary and up to two secondary mobile numbers and email addresses
 * from the profile response cached in shared preferences, and sets the delete icons and language
 * switch from that data.
 *
 * Profile screen that edits the primary and secondary mobiles and emails. Deletions are only
 * marked on mobileListOrig and emailListOrig and are sent later by updateProfileAPI.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener, AccountItemSelcted {
    /**
     * Filled by the applicationComponent.inject call in initViewModel. Reading it before that
     * throws, because it is lateinit.
     */
    @Inject
    lateinit var profileRepo: ProfileRepository

    /**
     * Created in initViewModel and scoped to this fragment. Every observer and API method goes
     * through it, so they must run after initViewModel.
     */
    lateinit var profileViewModel: ProfileViewModel

    /**
     * The root inflated in onCreateView. Setup runs inside onCreateView, before the fragment's own
     * view is set, so setup code looks views up here rather than through requireView().
     */
    lateinit var profileView: View

    lateinit var saveProfile: Button

    var sdf = SimpleDateFormat("dd MMM yyyy h:mm a", Locale.getDefault())

    lateinit var deleteNumber: ImageView
    lateinit var deleteEmail: ImageView
    lateinit var deleteNumberSecond: ImageView
    lateinit var deleteEmailSecond: ImageView
    lateinit var changePassword: Button
    lateinit var changeLanguage: ImageView
    lateinit var addNumber: ImageView
    lateinit var addEmail: ImageView

    /**
     * The text watchers set these true when a field changes. The secondary ones drop back to false
     * when their field empties or shrinks to the bare prefix. Save reads the four secondary flags
     * to decide which fields to validate.
     */
    var isPrimaryEmailUpdated = false
    var isPrimaryMobileUpdated = false
    var isSecondaryOneEmailUpdated = false
    var isSecondaryOneMobileUpdated = false
    var isSecondaryTwoEmailUpdated = false
    var isSecondaryTwoMobileUpdated = false
    /**
     * Set true by a tap on the language switch and by a 200 reply to the language update.
     */
    var isLanguageUpdatedInProfileScreen = false
    /**
     * getUserDataPref sets these from how many mobiles and emails the loaded profile holds. At its
     * end they decide whether each delete icon is visible or invisible.
     */
    var hasSecondaryOne = false
    var hasSeondaryTwo = false
    var hasSecondaryOneEmail = false
    var hasSeondaryTwoEmail = false

    /**
     * This fragment as the AccountItemSelcted listener handed to the account list adapter in
     * showSelectAccountPopup.
     */
    var onAccountItemSelcted: AccountItemSelcted = this
    /**
     * Built in showSelectAccountPopup. onAcountItemSelcted checks isInitialized before touching
     * it, but itemSelcted dismisses it directly, so the popup must have been shown before
     * itemSelcted runs.
     */
    lateinit var selectionPopup: AlertDialog
    lateinit var selectedAccount: AccountsData
    /**
     * filterLists sets this to the dashboard's selected accounts. onAccountSelected reads the
     * accountCA_ID at the tapped position from it.
     */
    var accountsSelected = ArrayList<AccountsData>()

    lateinit var save_btnPassword: Button

    companion object {
        /**
         * Lives in the companion, so the value outlasts this fragment instance and is shared by
         * every instance.
         *
         * Shared across all instances through the companion object.
         *
         * Shared by every instance through the companion object and starts empty until some code
         * assigns it.
         */
        var accountSelctedCvilId: String = ""
    }

    /**
     * Stores a non-null selection in both the instance and the companion. A null item keeps the
     * earlier selection but still switches to accounts.
     */
    fun onAcountItemSelcted(accountItem: AccountsData?) {
        if (accountItem != null) {
            selectedAccount = accountItem
            accountSelctedCvilId = accountItem.accountID
        }
        if (::selectionPopup.isInitialized && !selectionPopup.isShowing) {
            selectionPopup.cancel()
        }
        switchToAccounts()
    }

    /** Opens the accounts screen in MainActivity, as the home screen's View Accounts tile does. */
    fun switchToAccounts() {
        // Asks for the HomeViewModel scoped to the host activity, the same instance any other
        // caller using that activity receives. The cast throws if the host is not a MainActivity.
        ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
            .replaceNewFragment(AccountsFragment(), "View Accounts")
    }

    /**
     * Holds the most recently built delete confirmation. Every Yes and No handler cancels whatever
     * this holds at tap time, which is the last one created.
     */
    lateinit var dialog: Dialog
    /**
     * Set only by filterLists, which onCreate calls when more than one account is selected.
     * onAccountSelected throws while it is still unset.
     */
    lateinit var filteredAccounts : List<AccountsData>
    lateinit var smsEmailTextView: TextView
    /**
     * The parsed profile from getUserDataPref. The delete branches of onClick, the delete dialogs
     * and updateProfileAPI read its saved email and mobile counts and values, so those reflect the
     * last load, not edits made since.
     */
    lateinit var loginDataConverted: ProfileUserResponse
    /**
     * Secondary entries in field order: index 0 goes with the first secondary field and index 1
     * with the second. Loading adds saved entries built with 1 as first argument. The watchers
     * append new ones built with 2 and id 0, or set flag 1 on saved ones. The delete dialogs set
     * flag 3. updateProfileAPI sends both lists as they stand.
     */
    var mobileListOrig = ArrayList<Mobile>()
    var emailListOrig = ArrayList<Email>()
    val emailPattern: Pattern = Patterns.EMAIL_ADDRESS
    /**
     * Cleared and refilled by getUserDataPref on each load.
     */
    var emailListOnly = ArrayList<String>()
    var mobileListOnly = ArrayList<String>()
    var accountName = ""
    /**
     * Holds "A" or "E". It is set from the loaded profile's lang, flipped by the language switch
     * and sent as the language of the next profile update.
     */
    var languageOfProfile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With several selected accounts the list is filtered for the picker and accountName stays
        // empty until onAccountSelected. With one account the name is taken directly.
        // getUserDataPref shows accountName only when the login level is not 4.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            filterLists()
        } else if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 0) {
            // The "all prepaid" / "all postpaid" entries are summary rows, so take the next account instead
            if (BalanceChargesDashboard.mCurrentSelectedAccount[0].accountName == context!!.getString(
                    R.string.all_prepaid_label
                ) || BalanceChargesDashboard.mCurrentSelectedAccount[0].accountName == context!!.getString(
                    R.string.all_postpaid_label
                )
            ) {
                // Only reached when the list has exactly one entry, so there may be no next
                // account; the name then stays empty.
                accountName = BalanceChargesDashboard.mCurrentSelectedAccount.getOrNull(1)?.accountName ?: ""
            } else {
                // A null name becomes empty, so the name view shows nothing instead of the text
                // "null".
                accountName = BalanceChargesDashboard.mCurrentSelectedAccount[0].accountName ?: ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        profileView = inflater.inflate(R.layout.fragment_profile, container, false)
        // These lookups must come first: setClickListners attaches to these fields, and
        // getUserDataPref, hideAllViews and the watchers change their visibility.
        changePassword = profileView.findViewById<Button>(R.id.change_pass_btn)
        save_btnPassword = profileView.findViewById<Button>(R.id.save_btnPassword)
        saveProfile = profileView.findViewById<Button>(R.id.save_btn)
        addEmail = profileView.findViewById<ImageView>(R.id.add_email_first)
        deleteEmail = profileView.findViewById<ImageView>(R.id.delete_email_secondary_first)
        deleteEmailSecond = profileView.findViewById<ImageView>(R.id.delete_email_secondary_second)
        addNumber = profileView.findViewById<ImageView>(R.id.add_number)
        deleteNumber = profileView.findViewById<ImageView>(R.id.delete_number)
        deleteNumberSecond = profileView.findViewById<ImageView>(R.id.delete_number_secondary_second)
        changeLanguage = profileView.findViewById<ImageView>(R.id.language_switch)
        smsEmailTextView = profileView.findViewById<TextView>(R.id.sms_email)
        // Runs before getUserDataPref, so the length filters are already on the fields when the
        // stored values are written into them.
        setMaxLengths()
        setClickListners()
        // A failure while loading the cached profile is printed. The steps below still run,
        // leaving whatever fields were filled before the failure.
        try {
            getUserDataPref()
        }catch (e:Exception){
            e.printStackTrace()
        }


        // Only a user type other than "2" at login level 4 keeps the fields editable and shows
        // Change Password, and every other case calls hideAllViews. That call comes after
        // getUserDataPref because loading turns delete icons back on.
        if(!MewConstants.mCurrentUserType.equals("2")){
        if (LoginLevel.loginLevel == 4) {
            changePassword.visibility=View.VISIBLE
        } else {
            changePassword.visibility=View.GONE
            hideAllViews()
        }
        }else{
            hideAllViews()
        }

        // Creates profileViewModel before the two observer calls below, which use it.
        initViewModel()
        hideLoading()
        observerProfileUpdateResponse()
        observerProfileError()
        // Watchers attach after the first fill, so loading values does not set the updated flags
        // or touch the lists on this pass. Later reloads through getUserDataPref run with the
        // watchers attached and do fire them.
        initEdittextChangeListener()
        return profileView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label reads login id for user type 2 and civil id otherwise. toInt() throws on a
        // type that is not numeric, and the !! throws on a null one.
        if(MewConstants.mCurrentUserType?.toInt()!! == 2){
            requireView().findViewById<LightText>(R.id.civil_id_tv).setText(getString(R.string.login_id))
        }  else{
            requireView().findViewById<LightText>(R.id.civil_id_tv).setText(getString(R.string.civil_id))
        }
    }

    /**
     * Caps every email, mobile and password field. It runs inside onCreateView, so it reaches the
     * fields through profileView.
     */
    private fun setMaxLengths() {
        val emailCurrent:AppCompatEditText = profileView.findViewById(R.id.email_et)
        emailCurrent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.email_max_length))
        val emailFirst:AppCompatEditText = profileView.findViewById(R.id.secondary_first_email_et)
        emailFirst.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.email_max_length))
        val emailSecond:AppCompatEditText = profileView.findViewById(R.id.secondary_second_email_et)
        emailSecond.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.email_max_length))
        val phoneCurrent:EditText = profileView.findViewById(R.id.mobile_et)
        // Mobiles get four characters beyond mobile_number_max_length. That leaves room for the
        // "+965" that the secondary number watchers require at the start; the same sum is their
        // length limit.
        phoneCurrent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.mobile_number_max_length+4))
        val phoneFirst:EditText = profileView.findViewById(R.id.secondary_first_number_et)
        phoneFirst.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.mobile_number_max_length+4))
        val phoneSecond:EditText = profileView.findViewById(R.id.secondary_second_number_et)
        phoneSecond.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.mobile_number_max_length+4))

        // Password limits are set on the fields' Editable text
        val currentPass:EditText = profileView.findViewById(R.id.current_pass_et)
        val currentPassEditable: Editable = currentPass.text
        currentPassEditable.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max))
        val newPass:EditText = profileView.findViewById(R.id.new_pass_et)
        val newPassEditable: Editable = newPass.text
        newPassEditable.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max))
        val confirmPass:EditText = profileView.findViewById(R.id.confirm_pass_et)
        val confirmPassEditable: Editable = confirmPass.text
        confirmPassEditable.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max))



    }

    /**
     * Attaches one watcher per email and mobile field. The secondary watchers keep mobileListOrig
     * and emailListOrig in step with what the user types.
     */
    fun initEdittextChangeListener() {
        // The primary email watcher only records a change. updateProfileAPI reads the field text
        // itself at save time.
        profileView.findViewById<AppCompatEditText>(R.id.email_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                isPrimaryEmailUpdated = true
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Non-empty text is written into emailListOrig[0]. A saved entry (non-zero id) also
            // gets flag 1, while an unsaved one only takes the new value. With no entry yet, a new
            // one is appended with 2 and id 0. Emptying the field hides the delete icon and clears
            // the flag, but leaves the list untouched.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val value = p0.toString()
                if (value.isNotEmpty()) {
                    deleteEmail.visibility = View.VISIBLE
                    isSecondaryOneEmailUpdated = true
                    if (emailListOrig.size > 0) {
                        if (emailListOrig[0].id != 0) {
                            emailListOrig[0].flag = 1
                            emailListOrig[0].value = value
                        } else {
                            emailListOrig[0].value = value
                        }
                    } else {
                        emailListOrig.add(Email(2, 0, "", value))
                    }
                } else {
                    deleteEmail.visibility = View.INVISIBLE
                    isSecondaryOneEmailUpdated = false
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Same rules as the first secondary email, one index up. When emailListOrig is empty,
            // the append below lands at index 0.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val value = p0.toString()
                if (value.isNotEmpty()) {
                    isSecondaryTwoEmailUpdated = true
                    deleteEmailSecond.visibility = View.VISIBLE
                    if (emailListOrig.size > 1) {
                        if (emailListOrig[1].id != 0) {
                            emailListOrig[1].flag = 1
                            emailListOrig[1].value = value
                        } else {
                            emailListOrig[1].value = value
                        }
                    } else {
                        emailListOrig.add(Email(2, 0, "", value))
                    }
                } else {
                    deleteEmailSecond.visibility = View.INVISIBLE
                    isSecondaryTwoEmailUpdated = false
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // As with the primary email, only the flag is set. updateProfileAPI reads the primary
        // number from the field.
        profileView.findViewById<EditText>(R.id.mobile_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                isPrimaryMobileUpdated = true
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // Captured in beforeTextChanged so that onTextChanged can put back the previous text when
        // an edit is rejected.
        var secondhryValue = ""
        profileView.findViewById<EditText>(R.id.secondary_first_number_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                secondhryValue = p0.toString()
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val fulllength = p0.toString()
                // An edit is rejected and the earlier text restored when the result is longer than
                // the filter allows or no longer starts with "+965". For example, deleting the "+"
                // from "+96512345678" leaves "96512345678", which is put back. That setText runs
                // this watcher again with the restored text.
                if (fulllength.length > (MewConstants.mobile_number_max_length + 4)) {
                    profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(secondhryValue)
                    return
                } else if (!fulllength.startsWith("+965")) {
                    profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(secondhryValue)
                    return
                }
                // The bare "+965" prefix, as a delete leaves it, is no number yet
                if (fulllength.length > 4) {
                    // Example: typing 5 into "+965" gives "+9655", five characters, so the entry
                    // is created or updated and the delete icon shows. Erasing back to "+965"
                    // hides the icon and clears the flag, but keeps the entry in mobileListOrig.
                    isSecondaryOneMobileUpdated = true
                    deleteNumber.visibility = View.VISIBLE
                    // The list takes the full text, prefix included, while loading stores values
                    // stripped. The delete dialogs compare both sides with removePrefix("+965")
                    // for that reason.
                    if (mobileListOrig.size > 0) {
                        if (mobileListOrig[0].id != 0) {
                            mobileListOrig[0].flag = 1
                            mobileListOrig[0].value = fulllength
                        } else {
                            mobileListOrig[0].value = fulllength
                        }
                    } else {
                        mobileListOrig.add(Mobile(2, 0, "", fulllength))
                    }
                } else {
                    isSecondaryOneMobileUpdated = false
                    deleteNumber.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        var secondhrySecondValue = ""
        profileView.findViewById<EditText>(R.id.secondary_second_number_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                secondhrySecondValue = p0.toString()
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Same checks as the first secondary number, but writing to index 1 of
                // mobileListOrig. When the list is empty, the append lands at index 0.
                val fulllength = p0.toString()
                if (fulllength.length > (MewConstants.mobile_number_max_length + 4)) {
                    profileView.findViewById<EditText>(R.id.secondary_second_number_et).setText(secondhrySecondValue)
                    return
                } else if (!fulllength.startsWith("+965")) {
                    profileView.findViewById<EditText>(R.id.secondary_second_number_et).setText(secondhrySecondValue)
                    return
                }

                // The bare "+965" prefix, as a delete leaves it, is no number yet
                if (fulllength.length > 4) {
                    isSecondaryTwoMobileUpdated = true
                    deleteNumberSecond.visibility = View.VISIBLE
                    if (mobileListOrig.size > 1) {
                        if (mobileListOrig[1].id != 0) {
                            mobileListOrig[1].flag = 1
                            mobileListOrig[1].value = fulllength
                        } else {
                            mobileListOrig[1].value = fulllength
                        }
                    } else {
                        mobileListOrig.add(Mobile(2, 0, "", fulllength))
                    }
                } else {
                    isSecondaryTwoMobileUpdated = false
                    deleteNumberSecond.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * Every control routes to onClick, which tells them apart by comparing the clicked view with
     * these fields, so the fields must be found before this runs.
     */
    fun setClickListners() {
        changeLanguage.setOnClickListener(this)
        changePassword.setOnClickListener(this)
        save_btnPassword.setOnClickListener(this)
        addNumber.setOnClickListener(this)
        deleteNumber.setOnClickListener(this)
        deleteNumberSecond.setOnClickListener(this)
        addEmail.setOnClickListener(this)
        deleteEmail.setOnClickListener(this)
        deleteEmailSecond.setOnClickListener(this)
        saveProfile.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v == save_btnPassword){
            // The network check uses activeNetworkInfo and treats a missing manager or a missing
            // network as offline. Offline, the no-internet message is shown and nothing is sent.
            val connectivityManager =  context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager;
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo;
            val isConnected = activeNetworkInfo?.isConnected ?: false;
            if(isConnected){
                // Checks run in this order, and the first failure shows its message and stops. The
                // order is: current empty, current shorter than password_min, new empty, new
                // shorter than password_min, new differing from confirm, new equal to current. The
                // request is sent only when all of them pass.
                if(requireView().findViewById<EditText>(R.id.current_pass_et).text.toString().isEmpty()){
                    showNotifyUserDialog(
                        getString(R.string.pls_enter_password_old_pass)
                        , "",
                        getString(R.string.btn_ok), this, false, false)
                }
                else if(requireView().findViewById<EditText>(R.id.current_pass_et).text.toString().length < MewConstants.password_min){
                    showNotifyUserDialog(
                        getString(R.string.old_pass_incorrect)
                        , "",
                        getString(R.string.btn_ok), this, false, false
                    )
                }
                else if(requireView().findViewById<EditText>(R.id.new_pass_et).text.toString().isEmpty()){
                    showNotifyUserDialog(
                        getString(R.string.please_enter_password)
                        , "",
                        getString(R.string.btn_ok), this, false, false)
                }
                else if(requireView().findViewById<EditText>(R.id.new_pass_et).text.toString().length < MewConstants.password_min){
                        showNotifyUserDialog(
                            getString(R.string.password_must_length, "Password", MewConstants.password_min.toString())
                            , "",
                            getString(R.string.btn_ok), this, false, false)
                }
                else if(requireView().findViewById<EditText>(R.id.new_pass_et).text.toString() != requireView().findViewById<EditText>(R.id.confirm_pass_et).text.toString() ){
                    // Example: new "abcdefgh" with confirm "abcdefgi" stops here with the mismatch
                    // message, before the check that compares the new password with the current
                    // one.
                    showNotifyUserDialog(getString(R.string.both_pass_donot_match), "",
                        getString(R.string.btn_ok), this, false, false)
                }else if(requireView().findViewById<EditText>(R.id.current_pass_et).text.toString() == requireView().findViewById<EditText>(R.id.new_pass_et).text.toString() ){
                    showNotifyUserDialog(getString(R.string.new_old_pass), "",
                        getString(R.string.btn_ok), this, false, false)
                }else{
                    changePasswordApiCall()
                }
            }else{
                showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
            }
        }
        else if(v == changePassword){
            // The button toggles the password section. Collapsing hides the section and its save
            // button and shows the resendarrow icon. Expanding shows both with the resendarrowdown
            // icon.
            if(requireView().findViewById<ConstraintLayout>(R.id.password_container).visibility == View.VISIBLE){
                requireView().findViewById<ConstraintLayout>(R.id.password_container).visibility = View.GONE
                save_btnPassword.visibility = View.GONE
                val drawable = ContextCompat.getDrawable(activity!!,
                    R.drawable.resendarrow)
                requireView().findViewById<android.widget.Button>(R.id.change_pass_btn)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            }else{
                val drawable = ContextCompat.getDrawable(activity!!,
                    R.drawable.resendarrowdown)
                requireView().findViewById<android.widget.Button>(R.id.change_pass_btn)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
                requireView().findViewById<ConstraintLayout>(R.id.password_container).visibility = View.VISIBLE
                save_btnPassword.visibility = View.VISIBLE
                // scroll down once the password section has been laid out
                requireView().findViewById<NestedScrollView>(R.id.scrollLayoutProfile).postDelayed({
                    requireView().findViewById<NestedScrollView>(R.id.scrollLayoutProfile).fullScroll(View.FOCUS_DOWN);
                }, 500)
            }
        }
        else if(v == addNumber){
            // The second number field opens only when the first secondary field holds text. Focus
            // then moves to it and the add button hides.
            if(requireView().findViewById<EditText>(R.id.secondary_first_number_et).text.toString().isNotEmpty()){
                requireView().findViewById<EditText>(R.id.secondary_second_number_et).visibility = View.VISIBLE
                deleteNumber.visibility = View.VISIBLE
                addNumber.visibility = View.GONE
                requireView().findViewById<EditText>(R.id.secondary_second_number_et).requestFocus()
            }
        }
        else if(v == addEmail){
            // Opens the second email row only when the first secondary email holds text, moving
            // focus to it and hiding the add button.
            if(requireView().findViewById<AppCompatEditText>(R.id.secondary_first_email_et).text.toString().isNotEmpty()){
                requireView().findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.secondary_second_email_container).requestFocus()
                deleteEmail.visibility = View.VISIBLE
                addEmail.visibility = View.GONE
            }
        }
        else if(v == deleteEmail){
            if(emailListOrig.size>0){
                // emailListOrig must be non-empty to reach this line. The !! throws if the loaded
                // profile has no email list. With more than one saved email the user must confirm,
                // while a single one has its field cleared and its unsaved entry dropped.
                if(loginDataConverted.data?.userPrivateDetails?.emails!!.size > 1){
                    showDeleteEmailDialog()
                }else{
                    // Clearing runs the first email watcher with empty text, which hides the
                    // delete icon and clears its updated flag before the entry is removed.
                    requireView().findViewById<AppCompatEditText>(R.id.secondary_first_email_et).text?.clear()
                    emailListOrig.removeAt(0)
                }
            }
        }
        else if(v == deleteEmailSecond){
            if(emailListOrig.size>1){
                // The second slot follows the same rule one position higher. A third saved email
                // goes through the confirmation dialog. Otherwise the slot is hidden and cleared
                // locally, and its unsaved entry dropped.
                if(loginDataConverted.data?.userPrivateDetails?.emails!!.size > 2){
                    showDeleteEmailSecondarySecond()
                }else{
                    requireView().findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.secondary_second_email_et).text?.clear()
                    emailListOrig.removeAt(1)
                }
            }
        }
        else if(v == deleteNumber){
            if(mobileListOrig.size>0){
                // With more than one saved mobile the user confirms deletion in a dialog. With
                // only one, the field resets to the "+965" prefix and its unsaved entry is
                // dropped.
                if(loginDataConverted.data?.userPrivateDetails?.mobiles!!.size > 1){
                    showDeleteDialog()
                }else{
                    // Resetting to the prefix runs the watcher at length 4, which hides the delete
                    // icon and clears the updated flag. The list entry is dropped afterwards.
                    requireView().findViewById<EditText>(R.id.secondary_first_number_et).setText("+965")
                    mobileListOrig.removeAt(0)
                }
            }
        }
        else if(v == deleteNumberSecond){
            if(mobileListOrig.size>1){
                // With two or fewer saved mobiles the second field is hidden and reset to the
                // prefix, and its unsaved entry is dropped.
                if(loginDataConverted.data?.userPrivateDetails?.mobiles!!.size > 2){
                    showDeleteDialogSecondarySecond()
                }else{
                    requireView().findViewById<EditText>(R.id.secondary_second_number_et).visibility = View.GONE
                    requireView().findViewById<EditText>(R.id.secondary_second_number_et).setText("+965")
                    mobileListOrig.removeAt(1)
                }
            }
        }else if(v == changeLanguage){

            // Only the local choice changes here: "A" becomes "E" and anything else becomes "A".
            // The app's locale is left alone, and the value goes out with the next Save.
            if (languageOfProfile == "A")
            {
                languageOfProfile = "E"
                profileView.findViewById<ImageView>(R.id.language_switch).setImageResource(R.drawable.eng)
            }
            else
            {
                languageOfProfile = "A"
                profileView.findViewById<ImageView>(R.id.language_switch).setImageResource(R.drawable.ara)
            }
            isLanguageUpdatedInProfileScreen = true
        }
        else if(v == saveProfile){
            // Save also needs a network. Offline it shows the no-internet message and sends
            // nothing.
            val connectivityManager =  context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager;
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo;
            val isConnected = activeNetworkInfo?.isConnected ?: false;
            if (isConnected){
                if (isSecondaryOneMobileUpdated){
                    // The count includes whatever prefix the field holds, so a value of "+965"
                    // plus eight digits is 12 characters and passes. A failed check returns before
                    // any email check or the update call.
                    if(requireView().findViewById<EditText>(R.id.secondary_first_number_et).text.toString().length < 12) {
                        showNotifyUserDialog(
                            getString(R.string.enter_valid_mobile_num), "",
                            getString(R.string.btn_ok), this, false
                        )
                        return
                    }
                }
                // An empty second field is skipped. Otherwise the same 12-character minimum
                // applies.
                if (isSecondaryTwoMobileUpdated){
                    if(requireView().findViewById<EditText>(R.id.secondary_second_number_et).text.toString() != ""){
                        if(requireView().findViewById<EditText>(R.id.secondary_second_number_et).text.toString().length < 12){
                            showNotifyUserDialog(
                                getString(R.string.enter_valid_mobile_num), "",
                                getString(R.string.btn_ok), this, false
                            )
                            return
                        }
                    }
                }
                // Emails are checked from the emailListOrig entries, not from the fields, against
                // Android's Patterns.EMAIL_ADDRESS. Because the mobile checks come first, a bad
                // number is reported before a bad email.
                if (isSecondaryOneEmailUpdated && emailListOrig.isNotEmpty()){
                    if(!emailPattern.matcher(emailListOrig.get(0).value).matches()){
                        showNotifyUserDialog(
                            getString(R.string.enter_valid_email), "",
                            getString(R.string.btn_ok), context!!
                        )
                        return
                    }
                }
                if (isSecondaryTwoEmailUpdated && emailListOrig.size>1){
                    if(!emailPattern.matcher(emailListOrig.get(1).value).matches()){
                        showNotifyUserDialog(
                            getString(R.string.enter_valid_email), "",
                            getString(R.string.btn_ok), context!!
                        )
                        return
                    }
                }
                // Reached only after every active check passes. updateProfileAPI shows the loading
                // view, and the response observers hide it.
                updateProfileAPI()
            }else{
                showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
            }
        }
    }

    fun getUserDataPref() {
        // Clearing all four lists first lets this run again after a reload without doubling the
        // entries.
        emailListOnly.clear()
        emailListOrig.clear()
        mobileListOrig.clear()
        mobileListOnly.clear()
        // Reads the JSON that saveUserProfileData writes under the same key. The !! throws when
        // mSharedPreference is null.
        val profileData: String? = with(PreferenceHelper) {
            mSharedPreference!!.get<String>(SharedPrefFlag.loginUserProfileDataKey, null)
        }
        // Without stored profile data an empty placeholder response is used
        loginDataConverted = if (profileData.isNullOrEmpty()) {
            // The placeholder has empty mobile and email lists, so the loading blocks below add
            // nothing. On a first load every delete icon then ends up invisible.
            ProfileUserResponse(
                Data(
                    "",
                    "",
                    "",
                    "",
                    listOf(),
                    UserPrivateDetails(
                        listOf(
                        ), listOf()
                    )
                ), 400, "No Profile Data", "en"
            )
        } else {
            val profileUserResponse: ProfileUserResponse =
                Gson().fromJson(profileData, ProfileUserResponse::class.java)
            profileUserResponse
        }

        // Login level 4 shows the profile's bpName. Other levels show the accountName chosen in
        // onCreate or onAccountSelected.
        if (LoginLevel.loginLevel == 4) {
            profileView.findViewById<NormalText>(R.id.user_name_tv).text =
                loginDataConverted.data.bpName
        } else {
            profileView.findViewById<NormalText>(R.id.user_name_tv).text = accountName
        }

        profileView.findViewById<LightText>(R.id.time_tv).text =
            loginDataConverted.data?.lastLogin ?: ""

        profileView.findViewById<NormalText>(R.id.user_name_tv).visibility = View.VISIBLE

        // The id comes from the shared request header, not from the stored profile.
        profileView.findViewById<EditText>(R.id.civil_id_et).setText(
            ApplicationClass.headerRequest.primaryId
        )


        if (loginDataConverted.data?.userPrivateDetails!!.mobiles != null) {

            if (loginDataConverted.data?.userPrivateDetails?.mobiles!!.isNotEmpty()) {

                if (loginDataConverted.data?.userPrivateDetails?.mobiles!!.isNotEmpty()) {
                    // Every pass rewrites the primary field from the first mobile. The entry in
                    // hand only decides whether "+965" is removed, so "+96511111111" shows as
                    // "11111111". Each pass also appends one value to mobileListOnly. A null value
                    // on an entry whose status is not "X" throws at the !!.
                    loginDataConverted.data?.userPrivateDetails?.mobiles!!.forEach {


                        if (it.status.equals("X", true) || it?.value?.contains("+965")!!) {
                            profileView.findViewById<EditText>(R.id.mobile_et).setText(
                                loginDataConverted.data!!.userPrivateDetails!!.mobiles!![0].value!!.replace(
                                    "+965",
                                    ""
                                )
                            )
                            mobileListOnly.add(
                                profileView.findViewById<EditText>(R.id.mobile_et).text.toString()
                                    .replace("+", "")
                            )
                        } else {
                            mobileListOnly.add(it.value!!)
                            profileView.findViewById<EditText>(R.id.mobile_et).setText(
                                loginDataConverted.data!!.userPrivateDetails!!.mobiles!![0].value!!
                            )
                        }


                        // Two or more mobiles show the first secondary row with its delete and add
                        // icons. The size test gives the same result on every pass.
                        if (loginDataConverted.data?.userPrivateDetails?.mobiles!!.size > 1) {
                            profileView.findViewById<EditText>(R.id.secondary_first_number_et).visibility =
                                View.VISIBLE
                            profileView.findViewById<LightText>(R.id.secondary_tv).visibility =
                                View.VISIBLE
                            profileView.findViewById<ImageView>(R.id.delete_number).visibility =
                                View.VISIBLE
                            profileView.findViewById<ImageView>(R.id.add_number).visibility =
                                View.VISIBLE
                            hasSecondaryOne = true
                        } else {
                            hasSecondaryOne = false
                        }

                        if (loginDataConverted.data?.userPrivateDetails?.mobiles!!.size > 2) {

                            profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et).visibility =
                                View.VISIBLE
                            profileView.findViewById<LightText>(R.id.secondary_tv).visibility =
                                View.VISIBLE
                            profileView.findViewById<ImageView>(R.id.delete_number_secondary_second).visibility =
                                View.VISIBLE
                            hasSeondaryTwo = true
                        } else {
                            hasSeondaryTwo = false
                        }

                    }

                    // Only lists of exactly two or three mobiles seed mobileListOrig. With a
                    // single mobile it stays empty, so a number typed into the secondary field is
                    // appended as new. Lists longer than three match neither branch.
                    if (loginDataConverted.data?.userPrivateDetails?.mobiles?.size == 2) {
                        // A value holding "+965" is stored without it, and any other value has its
                        // "+" signs removed. Example: "+96522222222" is stored as "22222222",
                        // while "96522222222" is stored unchanged.
                        if (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value!!.contains(
                                "+965"
                            )
                        ) {

                            mobileListOnly.add(
                                (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace("+965", "")
                            )
                            mobileListOrig.add(
                                Mobile(
                                    1,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].id,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].status
                                        ?: "",
                                    (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace(
                                        "+965",
                                        ""
                                    )
                                )
                            )
                        } else {
                            mobileListOnly.add((loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace("+", ""))
                            mobileListOrig.add(
                                Mobile(
                                    1,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].id,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].status
                                        ?: "",
                                    (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace(
                                        "+",
                                        ""
                                    )
                                )
                            )
                        }
                        // Filled once the entry is in the list, as for the e-mails, so the text
                        // listener edits that entry instead of adding another.
                        // The field shows the raw value, prefix included, while the lists store
                        // the stripped form. "" + value prints "null" when the value is null.
                        profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(
                            "" + loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value

                        )
                    } else if (loginDataConverted.data?.userPrivateDetails?.mobiles?.size == 3) {


                        // Index 1 is loaded the same way as in the two-mobile case. Index 2
                        // follows only when it holds text.
                        if (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value!!.contains(
                                "+965"
                            )
                        ) {
                            hasSecondaryOne = true
                            mobileListOnly.add(
                                (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace(
                                    "+965",
                                    ""
                                )
                            )
                            mobileListOrig.add(
                                Mobile(
                                    1,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].id,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].status
                                        ?: "",
                                    (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace(
                                        "+965",
                                        ""
                                    )
                                )
                            )
                        } else {
                            hasSecondaryOne = true
                            mobileListOnly.add((loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace("+", ""))
                            mobileListOrig.add(
                                Mobile(
                                    1,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].id,
                                    loginDataConverted.data?.userPrivateDetails?.mobiles!![1].status
                                        ?: "",
                                    (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace(
                                        "+",
                                        ""
                                    )
                                )
                            )
                        }
                        profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(
                            "" + loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value
                        )


                        // An empty or null third value hides the second field and its delete icon,
                        // leaving mobileListOrig with a single entry.
                        if (loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value == null || loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value!!.isEmpty()
                        ) {
                            profileView.findViewById<EditText>(R.id.secondary_second_number_et).visibility =
                                View.GONE
                            profileView.findViewById<ImageView>(R.id.delete_number_secondary_second).visibility =
                                View.GONE
                        } else {

                            if (loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value!!.contains(
                                    "+965"
                                )
                            ) {
                                hasSeondaryTwo = true
                                mobileListOnly.add(
                                    (loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value ?: "").replace(
                                        "+965",
                                        ""
                                    )
                                )
                                mobileListOrig.add(
                                    Mobile(
                                        1,
                                        loginDataConverted.data?.userPrivateDetails?.mobiles!![2].id,
                                        loginDataConverted.data?.userPrivateDetails?.mobiles!![2].status
                                            ?: "",
                                        (loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value ?: "").replace(
                                            "+965",
                                            ""
                                        )
                                    )
                                )
                            } else {
                                hasSeondaryTwo = true

                                mobileListOnly.add(loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value ?: "")
                                mobileListOrig.add(
                                    Mobile(
                                        1,
                                        loginDataConverted.data?.userPrivateDetails?.mobiles!![2].id,
                                        loginDataConverted.data?.userPrivateDetails?.mobiles!![2].status
                                            ?: "",
                                        (loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value ?: "").replace(
                                            "+",
                                            ""
                                        )
                                    )
                                )
                            }
                            profileView.findViewById<EditText>(R.id.secondary_second_number_et).setText(
                                "" + loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value
                            )
                            // With a third number showing, both secondary fields are in use, so
                            // the add button hides.
                            profileView.findViewById<ImageView>(R.id.add_number).visibility =
                                View.GONE

                            profileView.findViewById<EditText>(R.id.secondary_second_number_et).visibility =
                                View.VISIBLE
                            profileView.findViewById<ImageView>(R.id.delete_number_secondary_second).visibility =
                                View.VISIBLE

                        }
                    }
                } else {
                    profileView.findViewById<EditText>(R.id.mobile_et).visibility =
                        View.GONE
                    if (loginDataConverted.data?.userPrivateDetails?.mobiles!!.size > 1) {
                        profileView.findViewById<EditText>(R.id.secondary_first_number_et).visibility =
                            View.VISIBLE
                        profileView.findViewById<LightText>(R.id.secondary_tv).visibility =
                            View.VISIBLE
                        profileView.findViewById<ImageView>(R.id.delete_number).visibility =
                            View.VISIBLE
                        profileView.findViewById<ImageView>(R.id.add_number).visibility =
                            View.VISIBLE
                    } else {
                        profileView.findViewById<EditText>(R.id.secondary_first_number_et).visibility =
                            View.GONE
                        profileView.findViewById<LightText>(R.id.secondary_tv).visibility =
                            View.GONE
                        profileView.findViewById<ImageView>(R.id.delete_number).visibility =
                            View.GONE
                        profileView.findViewById<ImageView>(R.id.add_number).visibility =
                            View.GONE
                    }
                }
            }
        }

        if (loginDataConverted.data?.userPrivateDetails!!.emails != null) {

            if (loginDataConverted.data?.userPrivateDetails?.emails!!.isNotEmpty()) {


                if (loginDataConverted.data?.userPrivateDetails?.emails!!.isNotEmpty()) {
                    // The primary email field takes the value of each entry whose status is "X" or
                    // whose value holds "+965". The secondary rows' visibility follows the list
                    // size. A null value on an entry not marked "X" throws at the !!.
                    loginDataConverted.data?.userPrivateDetails?.emails!!.forEach { next ->
                        if (next.status.equals("X", true) || next.value!!.contains("+965")) {
                            profileView.findViewById<AppCompatEditText>(R.id.email_et).setText(
                                next.value
                            )
                            emailListOnly.add(
                                profileView.findViewById<AppCompatEditText>(R.id.email_et).text.toString()
                            )
                        }

                        if (loginDataConverted.data?.userPrivateDetails?.emails!!.size > 1) {
                            profileView.findViewById<ConstraintLayout>(R.id.secondary_first_email_container).visibility =
                                View.VISIBLE
                            hasSecondaryOneEmail = true
                        } else {
                            hasSecondaryOneEmail = false
                        }

                        if (loginDataConverted.data?.userPrivateDetails?.emails!!.size > 2) {
                            profileView.findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility =
                                View.VISIBLE
                            hasSeondaryTwoEmail = true
                        } else {
                            hasSeondaryTwoEmail = false
                        }


                    }

                    // As with mobiles, only two or three saved emails seed emailListOrig. Values
                    // go in unchanged, with null stored as empty.
                    if (loginDataConverted.data?.userPrivateDetails?.emails?.size == 2) {

                        emailListOnly.add(
                            loginDataConverted.data?.userPrivateDetails?.emails!![1].value ?: ""
                        )
                        emailListOrig.add(
                            Email(
                                1,
                                loginDataConverted.data?.userPrivateDetails?.emails!![1].id,
                                loginDataConverted.data?.userPrivateDetails?.emails!![1].status
                                    ?: "",
                                loginDataConverted.data?.userPrivateDetails?.emails!![1].value ?: ""
                            )
                        )
                        profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et)
                            .setText(
                                loginDataConverted.data?.userPrivateDetails?.emails!![1].value
                            )
                    } else if (loginDataConverted.data?.userPrivateDetails?.emails?.size == 3) {

                        emailListOnly.add(
                            loginDataConverted.data?.userPrivateDetails?.emails!![1].value ?: ""
                        )
                        emailListOrig.add(
                            Email(
                                1,
                                loginDataConverted.data?.userPrivateDetails?.emails!![1].id,
                                loginDataConverted.data?.userPrivateDetails?.emails!![1].status
                                    ?: "",
                                loginDataConverted.data?.userPrivateDetails?.emails!![1].value ?: ""
                            )
                        )

                        hasSecondaryOneEmail = true
                        profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et)
                            .setText(
                                "" + loginDataConverted.data?.userPrivateDetails?.emails!![1].value
                            )

                        // An empty third email hides the second row and leaves emailListOrig with
                        // one entry. Otherwise the row shows and the add button hides.
                        if (loginDataConverted.data?.userPrivateDetails?.emails!![2].value == null || loginDataConverted.data?.userPrivateDetails?.emails!![2].value!!.isEmpty()
                        ) {
                            profileView.findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility =
                                View.GONE
                        } else {
                            emailListOnly.add(
                                loginDataConverted.data?.userPrivateDetails?.emails!![2].value ?: ""
                            )
                            emailListOrig.add(
                                Email(
                                    1,
                                    loginDataConverted.data?.userPrivateDetails?.emails!![2].id,
                                    loginDataConverted.data?.userPrivateDetails?.emails!![2].status
                                        ?: "",
                                    loginDataConverted.data?.userPrivateDetails?.emails!![2].value
                                        ?: ""
                                )
                            )
                            hasSeondaryTwoEmail = true
                            profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et)
                                .setText(
                                    "" + loginDataConverted.data?.userPrivateDetails?.emails!![2].value
                                )
                            profileView.findViewById<ImageView>(R.id.add_email_first).visibility =
                                View.GONE
                            profileView.findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility =
                                View.VISIBLE
                        }
                    }


                } else {
                    profileView.findViewById<AppCompatEditText>(R.id.email_et).visibility =
                        View.GONE
                    if (loginDataConverted.data?.userPrivateDetails?.emails!!.size > 1) {

                        profileView.findViewById<ConstraintLayout>(R.id.secondary_first_email_container).visibility =
                            View.VISIBLE
                    } else {
                        profileView.findViewById<ConstraintLayout>(R.id.secondary_first_email_container).visibility =
                            View.GONE
                    }
                }
            }
        }

        // Icon visibility is settled last, from the has flags, so it overrides the per-row
        // settings made above.
        if (!hasSecondaryOneEmail) {
            deleteEmail.visibility = View.INVISIBLE
        } else {
            deleteEmail.visibility = View.VISIBLE
        }
        if (!hasSeondaryTwoEmail) {
            deleteEmailSecond.visibility = View.INVISIBLE
        } else {
            deleteEmailSecond.visibility = View.VISIBLE
        }
        if (!hasSecondaryOne) {
            deleteNumber.visibility = View.INVISIBLE
        } else {
            deleteNumber.visibility = View.VISIBLE
        }
        if (!hasSeondaryTwo) {
            deleteNumberSecond.visibility = View.INVISIBLE
        } else {
            deleteNumberSecond.visibility = View.VISIBLE
        }

        with(LocaleManagerMew) {
            val applicationContext = activity?.applicationContext
            // Makes sure LocaleManagerMew has preferences before the saved language is read from
            // them.
            if (mSharedPreference == null) {
                mSharedPreference = PreferenceHelper.defaultPrefs(applicationContext!!)
            }
            val mLang: String? = with(PreferenceHelper) {
                mSharedPreference!!.get<String>(SELECTED_LANGUAGE, null)
            }
            if (mLang == null) {
                mEnglishFlag
            }
            // The switch icon and languageOfProfile follow the profile's lang. "A" in either case
            // gives the ara icon and "A", and anything else, including empty, gives the eng icon
            // and "E".
            if (loginDataConverted.data!!.lang.equals("A", true)) {
                languageOfProfile = "A"
                profileView.findViewById<ImageView>(R.id.language_switch)
                    .setImageResource(R.drawable.ara)
            } else {
                languageOfProfile = "E"
                profileView.findViewById<ImageView>(R.id.language_switch)
                    .setImageResource(R.drawable.eng)

            }


        }
    }

    /**
     * Confirmation for removing the first secondary email. onClick opens it only when the loaded
     * profile has more than one email.
     */
    fun showDeleteEmailDialog() {
        val builder = AlertDialog.Builder(context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_delete_number, null)
        val yesBtn = dialogLayout.findViewById<TextView>(R.id.yes_btn)

        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirming sets flag 3 on each entry whose value equals the first email field
                // and whose id equals emailListOrig[0].id. The entry stays in the list so
                // updateProfileAPI sends it. Clearing the field then runs the watcher's empty
                // branch, which hides the icon and leaves the list alone.
                for (email in emailListOrig) {
                    if (view!!.findViewById<AppCompatEditText>(R.id.secondary_first_email_et).text.toString() == email.value
                        && email.id == emailListOrig[0].id
                    ) {
                        email.flag = 3
                    }
                }
                view!!.findViewById<AppCompatEditText>(R.id.secondary_first_email_et).setText("")
                deleteEmail.visibility = View.INVISIBLE
                dialog.cancel()
            }
        })


        val emailsList: List<com.evterex.mewpay.data.user.profile.Email>?

        emailsList = loginDataConverted.data?.userPrivateDetails?.emails

        if (emailsList!!.size > 1)
            dialogLayout.findViewById<TextView>(R.id.delete_txt).setText(
                getString(
                    R.string.delete_msg,
                    "email ",view!!.findViewById<AppCompatEditText>(R.id.secondary_first_email_et).text
                )
            )
        val noBtn = dialogLayout.findViewById<TextView>(R.id.no_btn)
        noBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
            }
        })

        builder.setView(dialogLayout)
        dialog = builder.create()
        dialog.show()
    }

    fun showDeleteEmailSecondarySecond() {
        val builder = AlertDialog.Builder(context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_delete_number, null)

        val yesBtn = dialogLayout.findViewById<TextView>(R.id.yes_btn)

        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same marking as the first email dialog, against index 1. Afterwards the second
                // row is hidden and the add button shown again, so the row can be reopened.
                for (email in emailListOrig) {
                    if (view!!.findViewById<AppCompatEditText>(R.id.secondary_second_email_et).text.toString() == email.value
                        && email.id == emailListOrig[1].id
                    ) {
                        email.flag = 3
                    }

                }

                view!!.findViewById<AppCompatEditText>(R.id.secondary_second_email_et).setText("")
                view!!.findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility =
                    View.GONE
                deleteEmailSecond.visibility = View.GONE
                addEmail.visibility = View.VISIBLE


                dialog.cancel()
            }
        })

        val emailsList: List<com.evterex.mewpay.data.user.profile.Email>?

        emailsList = loginDataConverted.data?.userPrivateDetails?.emails

        // The message names the third saved email from the loaded profile, not the field text. The
        // caller opens this dialog only when more than two emails were loaded, so index 2 exists.
        dialogLayout.findViewById<TextView>(R.id.delete_txt).setText(
            getString(
                R.string.delete_msg,
                "email ", emailsList!![2].value
            )
        )
        val noBtn = dialogLayout.findViewById<TextView>(R.id.no_btn)
        noBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
            }
        })


        builder.setView(dialogLayout)
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Confirmation for removing the first secondary number. onClick opens it only when the loaded
     * profile has more than one mobile.
     */
    fun showDeleteDialog() {
        val builder = AlertDialog.Builder(context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_delete_number, null)

        val yesBtn = dialogLayout.findViewById<TextView>(R.id.yes_btn)

        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // removePrefix on both sides lets the field text "+96512345678" match a list value
                // of either "12345678" (as loaded) or "+96512345678" (as rewritten by the
                // watcher). The matching entry gets flag 3 and stays in the list.
                for (mobile in mobileListOrig) {
                    if (view!!.findViewById<EditText>(R.id.secondary_first_number_et).text.toString().removePrefix("+965") == mobile.value.removePrefix("+965")&&
                        mobile.id==mobileListOrig[0].id)
                        mobile.flag = 3

                }
                // Resetting to "+965" leaves four characters, so the watcher clears the updated
                // flag and Save skips this field's length check.
                view!!.findViewById<EditText>(R.id.secondary_first_number_et).setText("+965")
                deleteNumber.visibility = View.INVISIBLE
                dialog.cancel()
            }
        })

        dialogLayout.findViewById<TextView>(R.id.delete_txt).setText(
            getString(
                R.string.delete_msg,
                "number ",view!!.findViewById<EditText>(R.id.secondary_first_number_et).text
            )
        )

        val noBtn = dialogLayout.findViewById<TextView>(R.id.no_btn)
        noBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
            }
        })

        builder.setView(dialogLayout)
        dialog = builder.create()
        dialog.show()
    }

    fun showDeleteDialogSecondarySecond() {
        val builder = AlertDialog.Builder(context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_delete_number, null)

        val yesBtn = dialogLayout.findViewById<TextView>(R.id.yes_btn)

        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                for (mobile in mobileListOrig) {

                    if (view!!.findViewById<EditText>(R.id.secondary_second_number_et).text.toString().removePrefix("+965") == mobile.value.removePrefix("+965")&&
                        mobile.id==mobileListOrig[1].id)
                        mobile.flag = 3

                }
                // After marking, the second field resets to the prefix and hides, and the add
                // button returns.
                view!!.findViewById<EditText>(R.id.secondary_second_number_et).setText("+965")
                view!!.findViewById<EditText>(R.id.secondary_second_number_et).visibility = View.GONE
                deleteNumberSecond.visibility = View.GONE
                addNumber.visibility = View.VISIBLE

                dialog.cancel()
            }
        })

        val phoneList: List<com.evterex.mewpay.data.user.profile.Mobile>?

        phoneList = loginDataConverted.data?.userPrivateDetails?.mobiles

        // The message uses the third saved mobile, the one this field was loaded from. The caller
        // opens the dialog only when more than two were loaded.
        dialogLayout.findViewById<TextView>(R.id.delete_txt).setText(
            getString(
                R.string.delete_msg,
                "number ", phoneList!![2].value
            )
        )
        val noBtn = dialogLayout.findViewById<TextView>(R.id.no_btn)
        noBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
            }
        })


        builder.setView(dialogLayout)
        dialog = builder.create()
        dialog.show()
    }

    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        // Runs after the inject call above, which fills profileRepo. The ViewModel is scoped to
        // this fragment through ViewModelProviders.
        val factory = ProfileViewModelFactory(profileRepo)
        profileViewModel =
            ViewModelProviders.of(this, factory).get(ProfileViewModel::class.java)
    }

    fun updateProfileAPI() {
        // Loading stays up until one of the update observers hides it.
        showLoading()
        var addedPhoneList: ArrayList<Mobile> = ArrayList<Mobile>()
        var addedEmailList: ArrayList<Email> = ArrayList<Email>()
        val emailsList: List<com.evterex.mewpay.data.user.profile.Email>?


        if (loginDataConverted.data?.userPrivateDetails?.emails != null) {
            emailsList = loginDataConverted.data?.userPrivateDetails?.emails

            for (email in emailsList!!) {
                if (email.status.equals("X", true)) {
                    addedEmailList.add(
                        Email(
                            1,
                            email.id,
                            email.status ?: "",
                            profileView.findViewById<AppCompatEditText>(R.id.email_et).text.toString()
                        )
                    )
                } else {
                    addedEmailList.add(Email(1, email.id, email.status ?: "", email.value ?: ""))
                }
            }

        }

        // The primary mobile is sent as its field shows it, with the "+965" the field leaves out.
        loginDataConverted.data?.userPrivateDetails?.mobiles?.forEach { mobile ->
            if (mobile.status.equals("X", true)) {
                addedPhoneList.add(
                    Mobile(
                        1,
                        mobile.id,
                        mobile.status ?: "",
                        (if (mobile.value?.contains("+965") == true) "+965" else "") +
                                profileView.findViewById<EditText>(R.id.mobile_et).text.toString()
                    )
                )
            }
        }

        // The request carries the primary email and mobile as edited, then the original lists,
        // including any entries flagged 3 by the delete dialogs, plus the current
        // languageOfProfile.
        val request =
            ProfileUpdateRequest(
                addedEmailList.filter { it.status.equals("X", true) } + emailListOrig,
                addedPhoneList + mobileListOrig,
                languageOfProfile
            )
        // The reply arrives through profileUpdateSuccess or profileUpdateError, both observed
        // since onCreateView.
        profileViewModel.updateUserProfile(request)
    }


    fun observerProfileUpdateResponse() {
        profileViewModel.profileUpdateSuccess.observe(this, Observer {
            Log.d(MewConstants.mewLogs, "update profile response: " + it.toString())
            // On 200 the home screen is told to refresh its profile, and this screen reloads the
            // profile, passing on the server message to show afterwards. Loading stays up until
            // that reload answers. Any other code, or a null result, hides loading and shows the
            // server's description.
            if (it != null && it.responseCode === 200) {
                HomePostpaidFragment.doProfileCallOnDataChanged = true
                getUserProfileApiCall(MewConstants.mCurrentUserCA, it.data?.message)
            } else {
                hideLoading()
                showNotifyUserDialog(it?.responseDesc, "", getString(R.string.btn_ok), context!!)
            }
        })
    }

    fun observerProfileError() {
        profileViewModel.profileUpdateError.observe(this, Observer {
            // Errors only hide loading and log. No message reaches the user.
            hideLoading()
            Log.d(MewConstants.mewLogs, "update profile error: " + it.toString())
        })
    }

    fun observerUpdateSapLanguageResponse() {
        // Both outcomes hide loading first. A 200 marks the language as updated, and any other
        // code shows responseDesc.
        profileViewModel.updateSapLanguageResponse.observe(this, Observer {
            hideLoading()
            if (it != null && it.responseCode === 200) {
                isLanguageUpdatedInProfileScreen = true
            } else {
                showNotifyUserDialog(it?.responseDesc, "", getString(R.string.btn_ok), this, true)
            }
        })
    }

    fun observerSapLanguageError() {
        profileViewModel.updateSapErrorResponse.observe(this, Observer {
            hideLoading()
            showNotifyUserDialog(it?.responseDesc, "", context!!.getString(R.string.btn_ok), this, true)
        })
    }

    fun getUserProfileApiCall(caId: String?, messageFromServer: String?) {
        // Observers are registered on each call, before the request goes out. Login level 4 asks
        // with an empty id; other levels send the given id, with null sent as empty.
        observeUserProfileResponse(messageFromServer)
        observeUserProfileError()
        var profileUserRequest: GetProfileRequest? = null
        if (LoginLevel.loginLevel == 4) {
            profileUserRequest = GetProfileRequest("")
        } else {
            profileUserRequest = GetProfileRequest(caId ?: "")
        }
        profileViewModel.getUserProfileApiCall(profileUserRequest!!)
    }

    fun observeUserProfileResponse(messageFromServer: String?) {
        // Observed with the activity as lifecycle owner, so the observer stays registered for the
        // activity's lifetime rather than this fragment's. The payload is acted on only when
        // getContentIfNotHandled returns it.
        profileViewModel.userProfileResponse.observe(activity!!, Observer {

            it?.getContentIfNotHandled()?.let {

                hideLoading()
                if (it.responseCode == 200) {
                    // A non-empty listProfile shows the server message from the update. The
                    // response is then cached and getUserDataPref refills the screen from it, so
                    // the fields and lists match the server again.
                    if (it?.data?.listProfile?.isNotEmpty()!!) {
                        showNotifyDialog(messageFromServer, "", getString(R.string.btn_ok), this, false)
                    }
                    saveUserProfileData(it)
                    getUserDataPref()

                }
            }
        })
    }

    fun observeUserProfileError() {
        profileViewModel.userProfileError.observe(activity!!, Observer {
            it?.getContentIfNotHandled()?.let {
                hideLoading()
            }
        })
    }

    fun saveUserProfileData(profileUserResponse: ProfileUserResponse) {
        val gson = Gson()
        val json = gson.toJson(profileUserResponse)
        // Stored under the key that getUserDataPref reads, so the next load picks up this
        // response.
        PreferenceHelper.set(mSharedPreference!!, SharedPrefFlag.loginUserProfileDataKey, json)

    }

    fun changeLanguage() {

        // Flips the app locale between the Arabic and English flags, updating the request header,
        // the saved preference and the resources. A current value matching neither flag changes
        // nothing, but MainActivity is still restarted.
        var currentLanguage = LocaleManagerMew.getCurrentLanguageHelper(activity?.applicationContext)
        if (currentLanguage == LocaleManagerMew.mArabicFlag) {
            ApplicationClass.headerRequest.language = LocaleManagerMew.mEnglishFlag
            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.mEnglishFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.mEnglishFlag)
        } else if (currentLanguage == LocaleManagerMew.mEnglishFlag) {
            ApplicationClass.headerRequest.language = LocaleManagerMew.mArabicFlag
            LocaleManagerMew.persistLanguagePreference(context!!, LocaleManagerMew.mArabicFlag)
            LocaleManagerMew.updateResources(context!!, LocaleManagerMew.mArabicFlag)
        }

        // Restart the main screen in a fresh task so the new locale is applied everywhere
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context!!.startActivity(intent)
    }



    override fun onAccountSelected(positon:Int) {


        // selectedAccount comes from filteredAccounts. The name shown is the accountCA_ID of
        // accountsSelected at the same position.
        selectedAccount=filteredAccounts[positon]

        accountName = accountsSelected?.get(positon)?.accountCA_ID ?: ""


        profileView.findViewById<NormalText>((R.id.user_name_tv)).setText(accountName)
        profileView.findViewById<NormalText>((R.id.user_name_tv)).setVisibility(View.VISIBLE)
    }

    fun filterLists(): List<AccountsData> {
        // filteredAccounts keeps only the accounts whose accountID appears in listCivilIds.
        // Example: selected accounts with ids A, B and C and listCivilIds holding B leave just B.
        accountsSelected = BalanceChargesDashboard.mCurrentSelectedAccount
        filteredAccounts = accountsSelected.filter { BalanceChargesDashboard.listCivilIds.contains(it.accountID) }
        return filteredAccounts

    }

    fun updateUserSapLanguage(){
        showLoading()
        // Asks for the opposite of the current app language: an Arabic preference sends "E" and
        // anything else sends "A". The email and mobile lists are empty, and the replies go to the
        // language observers.
        var preferences = LocaleManagerMew.getMewPrefLanguage(activity?.applicationContext)
        when(preferences){
            LocaleManagerMew.mArabicFlag->{
                var emailList= ArrayList<Email>()
                var mobileList= ArrayList<Mobile>()
                var profileLanguage= ProfileUpdateRequest(emailList,mobileList,"E")
                profileViewModel.updateUserProfileSapLanguage(profileLanguage)

            }
            else->{
                var emailList= ArrayList<Email>()
                var mobileList= ArrayList<Mobile>()
                var profileLanguage= ProfileUpdateRequest(emailList,mobileList,"A")
                profileViewModel.updateUserProfileSapLanguage(profileLanguage)
            }
        }
    }

    /**
     * Change Password API Call and Observation and Error Handling
     */
    fun changePasswordApiCall() {
        // These observers are registered on each call, before the request is sent.
        observeChangePassword()
        observeChangePasswordError()
        showLoading()
        var currentPasswordEdt = profileView.findViewById<EditText>(R.id.current_pass_et).text.toString()
        var newPasswordEdt = profileView.findViewById<EditText>(R.id.new_pass_et).text.toString()

        var changePasswordRequest = ChangePasswordRequest(currentPasswordEdt,newPasswordEdt)
        profileViewModel.changePasswordAPI(changePasswordRequest)
    }

    fun observeChangePassword() {
        profileViewModel.changePaswordSuccessResponse.observe(this, Observer {
            it?.let { changePasswordResponse ->
                changePasswordResponse.getContentIfNotHandled()?.let {
                    hideLoading()
                    // Code 999 shows the logout dialog with the server's message, and its button
                    // ends the session. Any other code shows responseDesc in a plain notice.
                    if(it != null && it.responseCode == 999 ){
                        logoutUserShowDialog(it.data.message,"",this.context!!.getString(R.string.ok), this.context!!)
                    }else{
                        showNotifyUserDialog(it.responseDesc,"",getString(R.string.btn_ok),this,false, false)
                    }
                }
            }
        })
    }

    fun observeChangePasswordError() {
        profileViewModel.changePaswordFailureResponse.observe(this, Observer {
            it?.let { changePasswordErrorResponse ->
                changePasswordErrorResponse.getContentIfNotHandled()?.let {
                    hideLoading()
                    showNotifyUserDialog(it.responseDesc,"",this.context!!.getString(R.string.ok),this, false, true)
                }
            }
        })
    }

    fun showSelectAccountPopup(resultantList: List<AccountsData>) {

        val mBuilder = AlertDialog.Builder(activity!!)
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_account, null)
        mBuilder.setView(dialogView)
        // The popup ignores back and outside taps. The confirm button dismisses it, and the cancel
        // image is hidden though it still carries a dismiss listener.
        mBuilder.setCancelable(false)
        val rvTransactionHistoryTypes = dialogView.findViewById<View>(R.id.rvTransactionHistoryTypes) as RecyclerView
        val btnSelectedAccount = dialogView.findViewById<TextView>(R.id.btnSelectedAccount)
        val dividerItemDecoration = DividerItemDecoration(this.context!!, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.context!!,R.drawable.rv_horizontal_divider)!!)
        rvTransactionHistoryTypes.addItemDecoration(dividerItemDecoration)
        rvTransactionHistoryTypes.layoutManager = LinearLayoutManager(activity!!)
        // The adapter receives this fragment as its AccountItemSelcted listener.
        val transactionsHistoryAdapterMew =
            SelectAccountITransactionHistoryAdapter(activity!!, onAccountItemSelcted, resultantList)
        rvTransactionHistoryTypes.adapter = transactionsHistoryAdapterMew
        selectionPopup = mBuilder.create()
        selectionPopup.show()

        btnSelectedAccount.setOnClickListener {
            selectionPopup.dismiss()
        }

        var imgCancelDialog = dialogView.findViewById<ImageView>(R.id.imgCancelDialog)
        imgCancelDialog.visibility = View.GONE
        dialogView.findViewById<ImageView>(R.id.imgCancelDialog).setOnClickListener {
            selectionPopup.dismiss()
        }
        }

    fun itemSelcted(item: AccountsData) {
        // Dismisses the popup, then asks the server to switch the profile language through
        // updateUserSapLanguage.
        selectionPopup.dismiss()
        //update Profile Language
        updateUserSapLanguage()
    }

    fun showNotifyDialog(message:String?, title:String, buttonText:String, context: Fragment, flag: Boolean){
        try {
            // One dialog is reused. The first call, with both dialogBuilder and alertDialog null,
            // inflates and builds it; later calls only refresh the texts, rebind the button and
            // show it again. With flag true the button also calls onBackPressed on the host
            // activity.
            if(dialogBuilder == null && alertDialog == null){
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)
                dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage).text = message
                dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel).text = title
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart).text = buttonText
                alertDialog = dialogBuilder!!.create()
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart).setOnClickListener {
                    if(flag){
                        alertDialog!!.dismiss()
                        context.activity!!.onBackPressed()
                    }else{
                        alertDialog!!.dismiss()
                    }
                }
                alertDialog!!.show()
                // setCancelable(false) runs only when this path builds the dialog. Later shows
                // reuse the same dialog object.
                alertDialog!!.setCancelable(false)
            }
            else{

                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.setOnClickListener {
                    if(flag){
                        alertDialog!!.dismiss()
                        context.activity!!.onBackPressed()
                    }else{
                        alertDialog!!.dismiss()
                    }
                }

                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText
                alertDialog?.show()
            }
        }catch (e:Exception){
            // A failure while building or showing is printed and no dialog appears.
            e.printStackTrace()
        }

    }

    @SuppressLint("SetTextI18n")
    fun logoutUserShowDialog(

        message: String?,
        title: String,

        buttonText: String,
        context: Context
    ) {
        try {
            // Shares the reused dialog with showNotifyDialog. Whichever call builds it first
            // creates it, and later calls only swap the texts and the button action, which here
            // dismisses and calls logoutUserSession.
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context)
                dialogView =
                    layoutInflater
                        .inflate(R.layout.dialog_app_update, null)

                dialogBuilder!!.setView(dialogView);

                val txtAppUpdateMessage =
                    dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage);
                txtAppUpdateMessage.setText(message);

                val txtAppUpdateLabel =
                    dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel);
                txtAppUpdateLabel.setText(title);
                val txtLetsStart =
                    dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                txtLetsStart.setText(buttonText)
                val imageViewErrorIcon =
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon)

                // The error icon is hidden only when this call builds the dialog. A dialog that
                // already exists keeps its icon as it was.
                imageViewErrorIcon.visibility = View.GONE
                alertDialog = dialogBuilder!!.create();
                val generateButton =
                    dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                generateButton.setOnClickListener(object : View.OnClickListener {


                    override fun onClick(v: View?) {
                        alertDialog!!.dismiss()
                        logoutUserSession(activity!!)

                    }


                })
                alertDialog!!.show()
                alertDialog!!.setCancelable(false)

            } else {
                // Dialog already exists: rebind the button and refresh its texts
                dialogView?. findViewById<NormalText>(R.id.txtLetsStart)
                    ?. setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            alertDialog?.dismiss()
                            logoutUserSession(activity!!)
                        }
                    })

                dialogView?. findViewById<BoldText>(R.id.txtAppUpdateMessage)
                    ?. setText(message)

                dialogView?. findViewById<NormalText>(R.id.txtAppUpdateLabel)
                    ?. setText(title)

                dialogView?. findViewById<NormalText>(R.id.txtLetsStart)
                    ?. setText(buttonText)
                alertDialog?.let { alertDialog!!.show() }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun hideAllViews() {

        // Read-only mode: hides the add and delete icons, Change Password, Save, the language
        // switch, the sms_email text and the email edit icon. It then makes each email, mobile and
        // civil id field non-focusable and disabled.
        val deleteNumberFirstBtn = profileView.findViewById(R.id.delete_number) as ImageView
        deleteNumberFirstBtn.visibility = View.GONE

        val deleteNumberSecondBtn =
            profileView.findViewById(R.id.delete_number_secondary_second) as ImageView
        deleteNumberSecondBtn.visibility = View.GONE

        val deleteEmailFirstBtn =
            profileView.findViewById(R.id.delete_email_secondary_first) as ImageView
        deleteEmailFirstBtn.visibility = View.GONE

        val deleteEmailSecondBtn =
            profileView.findViewById(R.id.delete_email_secondary_second) as ImageView
        deleteEmailSecondBtn.visibility = View.GONE

        val addNumberFirstBtn = profileView.findViewById(R.id.add_number) as ImageView
        addNumberFirstBtn.visibility = View.GONE

        val addNumberSecondBtn =
            profileView.findViewById(R.id.add_number_second) as ImageView
        addNumberSecondBtn.visibility = View.GONE


        val addEmailFirstBtn =
            profileView.findViewById(R.id.add_email_first) as ImageView
        addEmailFirstBtn.visibility = View.GONE

        val addEmailSecondBtn = profileView.findViewById(R.id.add_email_second) as ImageView
        addEmailSecondBtn.visibility = View.GONE


        val changePassBtn = profileView.findViewById(R.id.change_pass_btn) as Button
        changePassBtn.visibility = View.GONE

        val saveBtn = profileView.findViewById(R.id.save_btn) as Button
        saveBtn.visibility = View.GONE

        val langSwitch = profileView.findViewById(R.id.language_switch) as ImageView
        langSwitch.visibility = View.GONE

        val sms = profileView.findViewById(R.id.sms_email) as TextView
        sms.visibility = View.GONE

        val emailEt = profileView.findViewById<AppCompatEditText>(R.id.email_et)
        emailEt.setFocusable(false)

        val emailEt2 = profileView.findViewById<AppCompatEditText>(R.id.email_et)
        emailEt2.isEnabled = false

        val emailEdit = profileView.findViewById<ImageView>(R.id.email_edit)
        emailEdit.visibility =View.GONE



        val firstEmailEt = profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et)
        firstEmailEt.setFocusable(false)

        val firstEmailEt2 = profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et)
        firstEmailEt2.isEnabled = false

        val secondEmailEt = profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et)
        secondEmailEt.setFocusable(false)

        val secondEmail = profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et)
        secondEmail.isEnabled = false



        val mobileNumberEt = profileView.findViewById<EditText>(R.id.mobile_et)
        mobileNumberEt.setFocusable(false)

        val mobileNumberEt2 = profileView.findViewById<EditText>(R.id.mobile_et)
        mobileNumberEt2.isEnabled = false


        val firstNumberEt = profileView.findViewById<EditText>(R.id.secondary_first_number_et)
        firstNumberEt.setFocusable(false)

        val firstNumberEt2 = profileView.findViewById<EditText>(R.id.secondary_first_number_et)
        firstNumberEt2.isEnabled = false

        val secondNumber = profileView.findViewById<EditText>(R.id.secondary_second_number_et)
        secondNumber.setFocusable(false)

        val secondNumberEt2 = profileView.findViewById<EditText>(R.id.secondary_second_number_et)
        secondNumberEt2.isEnabled = false

        val civilIdEt = profileView.findViewById<EditText>(R.id.civil_id_et)
        civilIdEt.setFocusable(false)

        val civilIdEt2 = profileView.findViewById<EditText>(R.id.civil_id_et)
        civilIdEt2.isEnabled = false
    }

    /**
     * Empty overrides. This screen does its setup in onCreateView.
     */
    override fun onStartScreen() {

    }

    override fun stopScreen() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
