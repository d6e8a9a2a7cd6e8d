package com.evterex.mewpay.ui.profile

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.LightText

class ProfileFragment : BaseFragment(), View.OnClickListener, AccountItemSelcted {

    lateinit var profileView: View

    private var accountName:String = ""



     lateinit var deleteEmail:ImageView
     lateinit var deleteEmailSecond:ImageView
     lateinit var addEmail: ImageView


     lateinit var addNumber: ImageView
     lateinit var deleteNumber: ImageView
     lateinit var deleteNumberSecond: ImageView
     lateinit var changeLanguage:ImageView
     lateinit var smsEmailTextView:TextView
     lateinit var changePassword:Button
    lateinit var save_btnPassword:Button
     lateinit var saveProfile:Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With more than one selected account filterLists() decides the name; with none,
        // accountName stays empty.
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
                // Only reached when the list has exactly one entry, so index 1 is past the end and
                // throws when that entry is a summary row.
                accountName = BalanceChargesDashboard.mCurrentSelectedAccount[1].accountName ?: ""
            } else {
                accountName = BalanceChargesDashboard.mCurrentSelectedAccount[0].accountName ?: ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every findViewById below depends on this layout containing those ids; a missing id makes
        // the lateinit assignment throw on a null result.
        profileView = inflater.inflate(R.layout.fragment_profile, container, false)
        changePassword = profileView.findViewById<Button>(R.id.change_pass_btn)
        save_btnPassword = profileView.findViewById<Button>(R.id.save_btnPassword)
        saveProfile = profileView?.findViewById<Button>(R.id.save_btn)
        addEmail = profileView.findViewById<ImageView>(R.id.add_email_first)
        deleteEmail = profileView.findViewById<ImageView>(R.id.delete_email_secondary_first)
        deleteEmailSecond = profileView.findViewById<ImageView>(R.id.delete_email_secondary_second)
        addNumber = profileView.findViewById<ImageView>(R.id.add_number)
        deleteNumber = profileView.findViewById<ImageView>(R.id.delete_number)
        deleteNumberSecond = profileView.findViewById<ImageView>(R.id.delete_number_secondary_second)
        changeLanguage = profileView.findViewById<ImageView>(R.id.language_switch)
        smsEmailTextView = profileView.findViewById<TextView>(R.id.sms_email)
        setMaxLengths()
        setClickListners()
        // A failure while loading saved user data is only logged, so the view still returns with
        // whatever fields were filled before the exception.
        try {
            getUserDataPref()
        }catch (e:Exception){
            e.printStackTrace()
        }


        // Only non-"2" user types at login level 4 keep the change-password button; every other
        // case also runs hideAllViews().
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

        // The view model is initialised before the observers below subscribe to its update and
        // error responses.
        initViewModel()
        hideLoading()
        observerProfileUpdateResponse()
        observerProfileError()
        initEdittextChangeListener()
        return profileView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "!!" throws if mCurrentUserType is null, and toInt() throws on non-numeric text,
        // unlike the string comparison in onCreateView.
        if(MewConstants.mCurrentUserType?.toInt()!! == 2){
            // The label reads "login id" for user type 2 and "civil id" for all others.
            requireView().findViewById<LightText>(R.id.civil_id_tv).setText(getString(R.string.login_id))
        }  else{
            requireView().findViewById<LightText>(R.id.civil_id_tv).setText(getString(R.string.civil_id))
        }
    }

    /**
     * Every field is looked up in profileView, so this must run after inflation in onCreateView.
     */
    private fun setMaxLengths() {
        val emailCurrent:AppCompatEditText = profileView.findViewById(R.id.email_et)
        // The current and both secondary email fields share the same email_max_length cap.
        emailCurrent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.email_max_length))
        val emailFirst:AppCompatEditText = profileView.findViewById(R.id.secondary_first_email_et)
        emailFirst.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.email_max_length))
        val emailSecond:AppCompatEditText = profileView.findViewById(R.id.secondary_second_email_et)
        emailSecond.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.email_max_length))
        val phoneCurrent:EditText = profileView.findViewById(R.id.mobile_et)
        // Mobile fields allow four characters beyond mobile_number_max_length, e.g. a limit of 8
        // lets 12 characters in.
        phoneCurrent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.mobile_number_max_length+4))
        val phoneFirst:EditText = profileView.findViewById(R.id.secondary_first_number_et)
        phoneFirst.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.mobile_number_max_length+4))
        val phoneSecond:EditText = profileView.findViewById(R.id.secondary_second_number_et)
        phoneSecond.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.mobile_number_max_length+4))

        // Password limits are set on the fields' Editable text
        val currentPass:EditText = profileView.findViewById(R.id.current_pass_et)
        val currentPassEditable: Editable = currentPass.text
        // Assigning filters to the Editable replaces any filters it already had, such as ones
        // declared in the layout.
        currentPassEditable.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max))
        val newPass:EditText = profileView.findViewById(R.id.new_pass_et)
        val newPassEditable: Editable = newPass.text
        newPassEditable.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max))
        val confirmPass:EditText = profileView.findViewById(R.id.confirm_pass_et)
        val confirmPassEditable: Editable = confirmPass.text
        confirmPassEditable.filters =  arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.password_max))



    }

}
