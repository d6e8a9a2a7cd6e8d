package com.evterex.mewpay.ui.profile

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText

/**
 * Profile screen that fills the primary and up to two secondary mobile numbers and email addresses
 * from the profile response cached in shared preferences, and sets the delete icons and language
 * switch from that data.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener,
    AccountItemSelcted {
    lateinit var deleteEmail: ImageView
    lateinit var deleteEmailSecond: ImageView
    lateinit var deleteNumber: ImageView
    lateinit var deleteNumberSecond: ImageView
    lateinit var loginDataConverted: ProfileUserResponse
    private var languageOfProfile: String = ""
    private var mobileListOnly: ArrayList<String> = ArrayList()
    private var mobileListOrig: ArrayList<Mobile> = ArrayList()
    private var emailListOnly: ArrayList<String> = ArrayList()
    private var hasSecondaryOneEmail: Boolean = false
    private var hasSeondaryTwoEmail: Boolean = false
    private var hasSecondaryOne: Boolean = false
    private var hasSeondaryTwo: Boolean = false
    private var emailListOrig: ArrayList<Email> = ArrayList()
    private var accountName = ""
    lateinit var profileView: View

    /**
     * Rebuilds every field from the cached profile on each call; the four lists are cleared first
     * so repeated calls do not pile up duplicate entries.
     */
    fun getUserDataPref() {
        emailListOnly.clear()
        emailListOrig.clear()
        mobileListOrig.clear()
        mobileListOnly.clear()
        val profileData: String? = with(PreferenceHelper) {
            mSharedPreference!!.get<String>(SharedPrefFlag.loginUserProfileDataKey, null)
        }
        // Without stored profile data an empty placeholder response is used
        loginDataConverted = if (profileData.isNullOrEmpty()) {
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

        // At login level 4 the name comes from the profile's bpName; at any other level it comes
        // from accountName, which stays empty unless set elsewhere.
        if (LoginLevel.getLoginLevel() == 4) {
            profileView.findViewById<NormalText>(R.id.user_name_tv).text =
                loginDataConverted.data.bpName
        } else {
            profileView.findViewById<NormalText>(R.id.user_name_tv).text = accountName
        }

        profileView.findViewById<LightText>(R.id.time_tv).text =
            loginDataConverted.data?.lastLogin ?: ""

        profileView.findViewById<NormalText>(R.id.user_name_tv).visibility = View.VISIBLE

        profileView.findViewById<EditText>(R.id.civil_id_et).setText(
            ApplicationClass.headerRequest.primaryId
        )


        // A null userPrivateDetails throws here; only a null mobiles list is skipped.
        if (loginDataConverted.data?.userPrivateDetails!!.mobiles != null) {

            if (loginDataConverted.data?.userPrivateDetails?.mobiles!!.isNotEmpty()) {

                if (loginDataConverted.data?.userPrivateDetails?.mobiles!!.isNotEmpty()) {
                    loginDataConverted.data?.userPrivateDetails?.mobiles!!.forEach {


                        // Every mobile in the list writes the first entry, index 0, into
                        // mobile_et, so the field always ends up showing mobiles[0] whichever
                        // entry matched. A null value on an entry whose status is not "X" throws
                        // on the !!.
                        if (it.status.equals("X", true) || it?.value?.contains("+965")!!) {
                            profileView.findViewById<EditText>(R.id.mobile_et).setText(
                                loginDataConverted.data!!.userPrivateDetails!!.mobiles!![0].value!!.replace(
                                    "+965",
                                    ""
                                )
                            )
                            // Reads the text back from the field just set, so the entry added is
                            // mobiles[0] with "+965" and then any "+" removed, not the current
                            // item's value. With three mobiles this adds that same number three
                            // times.
                            mobileListOnly.add(
                                profileView.findViewById<EditText>(R.id.mobile_et).text.toString()
                                    .replace("+", "")
                            )
                        } else {
                            // Here the raw value of the current item is added, with its "+" kept.
                            mobileListOnly.add(it.value!!)
                            profileView.findViewById<EditText>(R.id.mobile_et).setText(
                                loginDataConverted.data!!.userPrivateDetails!!.mobiles!![0].value!!
                            )
                        }


                        // The size checks sit inside the loop and give the same result on every
                        // pass; they set the secondary flags from the list size, not from the
                        // current item.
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

                            // With more than two mobiles this shows secondary_second_email_et, the
                            // email field, not secondary_second_number_et. The number field is
                            // shown later, in the size == 3 branch.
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

                    // Only sizes 2 and 3 fill the secondary fields; a list of four or more is
                    // matched by neither branch, so no secondary numbers are added to the lists.
                    if (loginDataConverted.data?.userPrivateDetails?.mobiles?.size == 2) {
                        // The field shows the raw value, prefix included, while the lists store
                        // the stripped form. "" + value prints "null" when the value is null.
                        profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(
                            "" + loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value

                        )
                        // A null value at index 1 throws here before the ?: "" fallbacks below are
                        // reached.
                        if (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value!!.contains(
                                "+965"
                            )
                        ) {

                            // "+96512345678" becomes "12345678" when the prefix is present;
                            // otherwise only "+" is removed, so "+44123" becomes "44123".
                            mobileListOnly.add(
                                (loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value ?: "").replace("+965", "")
                            )
                            // The leading 1 is passed the same way for every secondary Mobile and
                            // Email built in this method.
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
                    } else if (loginDataConverted.data?.userPrivateDetails?.mobiles?.size == 3) {


                        profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(
                            "" + loginDataConverted.data?.userPrivateDetails?.mobiles!![1].value
                        )

                        // The flag is set to true in both branches, whatever the prefix check
                        // finds.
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


                        // An empty or null third number hides its field and delete icon and leaves
                        // nothing in the lists for it, while hasSeondaryTwo stays true from the
                        // loop, so deleteNumberSecond is still shown below.
                        if (loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value == null || loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value!!.isEmpty()
                        ) {
                            profileView.findViewById<EditText>(R.id.secondary_second_number_et).visibility =
                                View.GONE
                            profileView.findViewById<ImageView>(R.id.delete_number_secondary_second).visibility =
                                View.GONE
                        } else {

                            profileView.findViewById<EditText>(R.id.secondary_second_number_et).setText(
                                "" + loginDataConverted.data?.userPrivateDetails?.mobiles!![2].value
                            )
                            // The same prefix rule as for index 1 applies, except that in the else
                            // branch mobileListOnly gets the unstripped value while mobileListOrig
                            // gets the "+"-stripped one.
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
                            // With three numbers filled the add button is hidden, so at most three
                            // mobiles are shown.
                            profileView.findViewById<ImageView>(R.id.add_number).visibility =
                                View.GONE

                            profileView.findViewById<EditText>(R.id.secondary_second_number_et).visibility =
                                View.VISIBLE
                            profileView.findViewById<ImageView>(R.id.delete_number_secondary_second).visibility =
                                View.VISIBLE

                        }
                    }
                } else {
                    // This branch repeats the isNotEmpty test of its outer if and so is never
                    // taken; a non-empty list always goes through the loop above.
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

        // Emails use the same structure as mobiles, with the same null and size rules.
        if (loginDataConverted.data?.userPrivateDetails!!.emails != null) {

            if (loginDataConverted.data?.userPrivateDetails?.emails!!.isNotEmpty()) {


                if (loginDataConverted.data?.userPrivateDetails?.emails!!.isNotEmpty()) {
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

                    // Unlike the mobile paths, email values are stored unchanged, with no prefix
                    // stripped.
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

                        // An empty third email hides its container but leaves hasSeondaryTwoEmail
                        // true from the loop, so deleteEmailSecond stays visible.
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
                            // Once a third email is present, add_email_first is hidden so no more
                            // can be added.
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

        // INVISIBLE, not GONE, keeps each icon's layout space, so rows stay aligned when there is
        // no secondary entry.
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
            // Creates the preferences on first use; a fragment with no attached activity throws on
            // the !!.
            if (mSharedPreference == null) {
                mSharedPreference = PreferenceHelper.defaultPrefs(applicationContext!!)
            }
            val mLang: String? = with(PreferenceHelper) {
                mSharedPreference!!.get<String>(SELECTED_LANGUAGE, null)
            }
            // This expression only reads mEnglishFlag and uses the result for nothing; mLang has
            // no effect on what follows.
            if (mLang == null) {
                mEnglishFlag
            }
            // Only the profile's lang field decides the switch: "A", in any case, gives Arabic and
            // any other value, including the empty placeholder, gives English.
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

}
