package com.evterex.mewpay.ui.profile

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.AccountItemSelcted
import javax.inject.Inject

/**
 * Profile screen that edits secondary mobiles and emails. Deletions are only marked on
 * mobileListOrig and emailListOrig and are sent later by updateProfileAPI.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener, AccountItemSelcted {

    var mobileListOrig: ArrayList<Mobile> = arrayListOf()
    var emailListOrig: ArrayList<Email> = arrayListOf()
    lateinit var loginDataConverted: ProfileUserResponse
    private var languageOfProfile: String = ""
    lateinit var profileView: View
    lateinit var dialog: Dialog

    @Inject
    lateinit var profileRepo: ProfileRepository

    lateinit var profileViewModel: ProfileViewModel


    fun showDeleteEmailDialog() {
        val builder = AlertDialog.Builder(context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_delete_number, null)
        val yesBtn = dialogLayout.findViewById<TextView>(R.id.yes_btn)

        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the entry whose id equals emailListOrig[0].id and whose value equals the
                // field text gets flag 3. Duplicate values held by other ids are left unchanged.
                // If emailListOrig is empty, this throws IndexOutOfBoundsException.
                for (email in emailListOrig) {
                    if (view!!.findViewById<AppCompatEditText>(R.id.secondary_first_email_et).text.toString() == email.value
                        && email.id == emailListOrig[0].id
                    ) {
                        email.flag = 3
                    }
                }
                view!!.findViewById<AppCompatEditText>(R.id.secondary_first_email_et).setText("")
                getDeleteEmail().visibility = View.INVISIBLE
                // The dialog property is reassigned on every show. Cancelling here closes
                // whichever dialog was created last.
                dialog.cancel()
            }
        })


        val emailsList: List<com.evterex.mewpay.data.user.profile.Email>?

        emailsList = loginDataConverted.data?.userPrivateDetails?.emails

        // The confirmation text is only filled in when the user has more than one email. Otherwise
        // the layout's own delete_txt is shown. A null emails list throws here.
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
                // Same matching rule as the first secondary email, but keyed on emailListOrig[1].
                // At least two entries are needed.
                for (email in emailListOrig) {
                    if (view!!.findViewById<AppCompatEditText>(R.id.secondary_second_email_et).text.toString() == email.value
                        && email.id == emailListOrig[1].id
                    ) {
                        email.flag = 3
                    }

                }

                view!!.findViewById<AppCompatEditText>(R.id.secondary_second_email_et).setText("")
                // The whole second-email row is hidden and the add button returns, so a new second
                // email can be entered.
                view!!.findViewById<ConstraintLayout>(R.id.secondary_second_email_container).visibility =
                    View.GONE
                getDeleteEmailSecond().visibility = View.GONE
                getAddEmail().visibility = View.VISIBLE


                dialog.cancel()
            }
        })

        val emailsList: List<com.evterex.mewpay.data.user.profile.Email>?

        emailsList = loginDataConverted.data?.userPrivateDetails?.emails

        // The message reads index 2 of the profile emails, so at least three entries are required.
        // Fewer throw IndexOutOfBoundsException before the dialog is shown.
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

    fun showDeleteDialog() {
        val builder = AlertDialog.Builder(context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_delete_number, null)

        val yesBtn = dialogLayout.findViewById<TextView>(R.id.yes_btn)

        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Marks only the mobile with the first entry's id whose value matches the field
                // text.
                for (mobile in mobileListOrig) {
                    if (view!!.findViewById<EditText>(R.id.secondary_first_number_et).text.toString() == mobile.value&&
                        mobile.id==mobileListOrig[0].id)
                        mobile.flag = 3

                }
                // The field is reset to the "+965" prefix rather than emptied, so the next entry
                // starts with it.
                view!!.findViewById<EditText>(R.id.secondary_first_number_et).setText("+965")
                getDeleteNumber().visibility = View.INVISIBLE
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

                    if (view!!.findViewById<EditText>(R.id.secondary_second_number_et).text.toString() == mobile.value&&
                        mobile.id==mobileListOrig[1].id)
                        mobile.flag = 3

                }
                // Prefix reset as for the first number. The field itself is then hidden and the
                // add button shown again.
                view!!.findViewById<EditText>(R.id.secondary_second_number_et).setText("+965")
                view!!.findViewById<EditText>(R.id.secondary_second_number_et).visibility = View.GONE
                getDeleteNumberSecond().visibility = View.GONE
                getAddNumber().visibility = View.VISIBLE

                // Records that the second secondary mobile changed.
                setSecondaryTwoMobileUpdated(true)

                dialog.cancel()
            }
        })

        val phoneList: List<com.evterex.mewpay.data.user.profile.Mobile>?

        phoneList = loginDataConverted.data?.userPrivateDetails?.mobiles

        // Index 2 of the profile mobiles is displayed, so three entries are needed or this throws.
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

    /**
     * Injection must run before the factory is built, because profileRepo is a lateinit filled by
     * inject. Reading it earlier throws UninitializedPropertyAccessException.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory = ProfileViewModelFactory(profileRepo)
        // ViewModelProviders keeps the view model scoped to this fragment, so repeated calls
        // return the same instance.
        profileViewModel =
            ViewModelProviders.of(this, factory).get(ProfileViewModel::class.java)
    }

    fun updateProfileAPI() {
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


        // The request carries the original lists, including any entries flagged 3 by the delete
        // dialogs, plus the current languageOfProfile.
        val request =
            ProfileUpdateRequest(
                emailListOrig as ArrayList<Email>,
                mobileListOrig as ArrayList<Mobile>,
                languageOfProfile
            )
        // showLoading was called above, so the loading state stays on until the update result is
        // handled elsewhere.
        profileViewModel.updateUserProfile(request)
    }


}
