package com.evterex.mewpay.ui.profile

import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.utils.MewConstants
import java.util.regex.Pattern

class ProfileFragment : BaseFragment(), View.OnClickListener, AccountItemSelcted {
    lateinit var profileView:View
    lateinit var saveProfile: Button
    lateinit var changePassword: Button
    lateinit var save_btnPassword: Button
    lateinit var deleteNumber: ImageView
    lateinit var addNumber: ImageView
    lateinit var deleteNumberSecond: ImageView
    lateinit var deleteEmailSecond: ImageView
    lateinit var deleteEmail: ImageView
    lateinit var addEmail: ImageView
    lateinit var changeLanguage: ImageView
    lateinit var loginDataConverted: ProfileUserResponse
    private var isSecondaryOneEmailUpdated:Boolean = false
    private var isSecondaryTwoEmailUpdated:Boolean = false
    private var isSecondaryOneMobileUpdated:Boolean = false
    private var isSecondaryTwoMobileUpdated:Boolean = false
    private var isLanguageUpdatedInProfileScreen = false
    private var mobileListOrig = ArrayList<Mobile>()
    private var emailListOrig = ArrayList<Email>()
    private val emailPattern: Pattern = Patterns.EMAIL_ADDRESS
    private var languageOfProfile = ""


    /**
     * All clicks land here and are matched by view identity. A view matching none of the branches
     * is ignored.
     */
    override fun onClick(v: View?) {
        if(v == save_btnPassword){
            // Connectivity is checked before any validation. With no active network the noInternet
            // dialog replaces every other message.
            val connectivityManager =  context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager;
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo;
            val isConnected = activeNetworkInfo?.isConnected ?: false;
            if(isConnected){
                // The checks run in order and stop at the first failure, so the user sees one
                // dialog at a time. The API is called only when every check passes.
                if(requireView().findViewById<EditText>(R.id.current_pass_et).text.toString().isEmpty()){
                    showNotifyUserDialog(
                        getString(R.string.pls_enter_password_old_pass)
                        , "",
                        getString(R.string.btn_ok), this, false, false)
                }
                else if(requireView().findViewById<EditText>(R.id.current_pass_et).text.toString().length < MewConstants.password_min){
                    // A current password shorter than the minimum cannot be right, so it is
                    // rejected here without a server call.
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
            // This toggles the password section. The arrow drawable shows the open or closed
            // state, and the save button is shown and hidden together with the container.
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
            // A second number field opens only after the first holds text, so the second slot is
            // never filled while the first is empty. The add button is swapped for the delete
            // button.
            if(requireView().findViewById<EditText>(R.id.secondary_first_number_et).text.toString().isNotEmpty()){
                requireView().findViewById<EditText>(R.id.secondary_second_number_et).visibility = View.VISIBLE
                deleteNumber.visibility = View.VISIBLE
                addNumber.visibility = View.GONE
                requireView().findViewById<EditText>(R.id.secondary_second_number_et).requestFocus()
            }
        }
        else if(v == addEmail){
            // A second email opens under the same rule as the numbers: the first field must be
            // non-empty.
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
                // while a single one only has its field cleared on screen.
                if(loginDataConverted.data?.userPrivateDetails?.emails!!.size > 1){
                    showDeleteEmailDialog()
                }else{
                    requireView().findViewById<AppCompatEditText>(R.id.secondary_first_email_et).text?.clear()
                }
            }
        }
        else if(v == deleteEmailSecond){
            if(emailListOrig.size>1){
                // The second slot follows the same rule one position higher. A third saved email
                // goes through the confirmation dialog. Otherwise the slot is hidden and cleared
                // locally.
                if(loginDataConverted.data?.userPrivateDetails?.emails!!.size > 2){
                    showDeleteEmailSecondarySecond()
                }else{
                    requireView().findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.secondary_second_email_et).text?.clear()
                }
            }
        }
        else if(v == deleteNumber){
            if(mobileListOrig.size>0){
                // With more than one saved mobile the user confirms deletion in a dialog. With
                // only one, the field just resets to the "+965" prefix.
                if(loginDataConverted.data?.userPrivateDetails?.mobiles!!.size > 1){
                    showDeleteDialog()
                }else{
                    requireView().findViewById<EditText>(R.id.secondary_first_number_et).setText("+965")
                }
            }
        }
        else if(v == deleteNumberSecond){
            if(mobileListOrig.size>1){
                // With two or fewer saved mobiles the second field is hidden. The first field, not
                // the second, is the one reset to the prefix.
                if(loginDataConverted.data?.userPrivateDetails?.mobiles!!.size > 2){
                    showDeleteDialogSecondarySecond()
                }else{
                    requireView().findViewById<EditText>(R.id.secondary_second_number_et).visibility = View.GONE
                    requireView().findViewById<EditText>(R.id.secondary_first_number_et).setText("+965")
                }
            }
        }else if(v == changeLanguage){

            // Any value other than "A", including the empty start value, switches to "A". The flag
            // records that the language was changed on this screen.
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
            val connectivityManager =  context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager;
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo;
            val isConnected = activeNetworkInfo?.isConnected ?: false;
            if (isConnected){
                if (isSecondaryOneMobileUpdated){
                    // The count includes whatever prefix the field holds, so a value of "+965"
                    // plus eight digits is 12 characters and passes, while the bare "+965" left by
                    // a delete fails. A failed check returns before any email check or the update
                    // call.
                    if(requireView().findViewById<EditText>(R.id.secondary_first_number_et).text.toString().length < 12) {
                        showNotifyUserDialog(
                            getString(R.string.enter_valid_mobile_num), "",
                            getString(R.string.btn_ok), this, false
                        )
                        return
                    }
                }
                if (isSecondaryTwoMobileUpdated){
                    // An empty second number is allowed and skips the length check, so a second
                    // slot the user has cleared does not block saving.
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
                // These checks match the values held in emailListOrig, not the text in the email
                // fields. The size guards keep get(0) and get(1) within range when the list is
                // shorter.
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
                updateProfileAPI()
            }else{
                showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
            }
        }
    }

}
