/*
 * Shows one account's details. onCreate reads an AccountsData parcelable from the arguments and
 * sets up a ProfileViewModel with its two observers, then onCreateView requests the profile for
 * that account's ID. A 200 response fills the name, civil ID, mobile and email fields. The loading
 * indicator goes up before the request and comes down in whichever observer gets content first,
 * success or error. initViewModel must run before either observer is attached, because both read
 * the lateinit profileViewModel.
 */
package com.evterex.mewpay.ui.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.user.profile.Email
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.profile.ProfileRepository
import com.evterex.mewpay.ui.profile.ProfileViewModel
import com.evterex.mewpay.ui.profile.ProfileViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import kotlinx.android.synthetic.main.fragment_account_details.view.*
import javax.inject.Inject

class AccountDetails : BaseFragment() {
    /**
     * Stays null when the arguments lack the key, and then the profile request at onCreateView
     * goes out with an empty account ID.
     */
    var accoundData: AccountsData? = null

    /**
     * Filled by the application component in initViewModel; the factory reads it right after, so
     * injection must come first.
     */
    @Inject
    lateinit var profileRepo: ProfileRepository
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the observer calls, since reading profileViewModel before it is assigned
        // throws UninitializedPropertyAccessException.
        initViewModel()
        observeProfileSuccessResponse()
        observeProfileErrorResponse()

        arguments?.let {
            if (it.containsKey(MewConstants.caToSendViewAccounts)) {
                accoundData = it.getParcelable(MewConstants.caToSendViewAccounts)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_account_details, container, false)
        // Runs each time the view is created, so recreating the view sends the request again; the
        // observers set up in onCreate handle the reply.
        getProfileDetails(accoundData?.accountID ?: "")
        return view
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    private fun getProfileDetails(caToSend: String) {
        showLoading()
        profileViewModel.getUserProfileApiCall(GetProfileRequest(caToSend))
    }

    /**
     * activity!! needs the fragment to be attached, which holds during onCreate;
     * ViewModelProviders.of(this) scopes the view model to this fragment.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)

        val factory = ProfileViewModelFactory(profileRepo)
        profileViewModel =
            ViewModelProviders.of(this, factory).get(ProfileViewModel::class.java)
    }

    fun observeProfileSuccessResponse() {
        // The UI is touched only when getContentIfNotHandled yields non-null content; loading is
        // hidden for any such content, but fields change only for code 200.
        profileViewModel.userProfileResponse.observe(this, Observer { t ->
            t?.let { t1 ->
                t1.getContentIfNotHandled()?.apply {
                    hideLoading()
                    if (responseCode == 200) {
                        getUserDataPref(this)
                    }
                }
            }
        })
    }

    fun observeProfileErrorResponse() {
        // The error path only hides loading; fields keep whatever they showed before.
        profileViewModel.userProfileError.observe(this, Observer { t ->
            t?.let { t1 ->
                t1.getContentIfNotHandled()?.apply {
                    hideLoading()

                }
            }
        })
    }

    /**
     * The parameter is non-null, so its ?. calls never short-circuit, and userPrivateDetails!!
     * throws if the details are missing; view!! requires the fragment's view to exist when the
     * response arrives.
     */
    fun getUserDataPref(loginDataConverted: ProfileUserResponse) {
        view!!.apply {
            user_name_tv.setText(accoundData?.accountName ?: "")
            user_name_tv.visibility = View.VISIBLE
            // The civil ID comes from the shared header request, not from the profile response.
            civil_id_et.setText(ApplicationClass.headerRequest.primaryId)
            // Taken only when the mobile list is non-null and non-empty; mobiles[0] always goes to
            // mobile_et.
            if (!(loginDataConverted?.data?.userPrivateDetails!!.mobiles == null || loginDataConverted?.data?.userPrivateDetails?.mobiles!!.isEmpty())) {
                // mobile_et shows the first mobile, as on the profile screen. The visibility
                // checks repeat per entry but depend only on the list size.
                mobile_et.setText(loginDataConverted?.data?.userPrivateDetails!!.mobiles!![0].value)
                for (m in loginDataConverted?.data?.userPrivateDetails!!.mobiles!!) {
                    if (loginDataConverted?.data?.userPrivateDetails?.mobiles?.size!! > 1) {
                        secondary_first_number_et.visibility = View.VISIBLE
                        secondary_tv.visibility = View.VISIBLE
                    } else {
                        secondary_first_number_et.visibility = View.GONE
                        secondary_tv.visibility = View.GONE
                    }

                    // With more than two mobiles this shows secondary_second_number_et; the
                    // size == 3 branch below may hide it again when the third value is empty.
                    if (loginDataConverted?.data?.userPrivateDetails?.mobiles?.size!! > 2) {
                        secondary_second_number_et.visibility = View.VISIBLE
                        secondary_tv.visibility = View.VISIBLE
                    } else {
                        secondary_second_number_et.visibility = View.GONE
                    }
                }

                loginDataConverted?.apply {
                    // Example: mobiles [A, B] shows secondary_first_number_et with B and hides
                    // secondary_second_number_et; the "" + prefix builds the String passed to
                    // setText.
                    if (data?.userPrivateDetails?.mobiles?.size == 2) {
                        secondary_first_number_et.setText(
                            "" + (loginDataConverted?.data?.userPrivateDetails?.mobiles!!.get(
                                1
                            )).value
                        )
                    }
                }

                loginDataConverted?.apply {
                    // Example: mobiles [A, B, C] puts B in the first secondary field and C in the
                    // second; with C empty the second field is hidden. With four or more entries
                    // neither size branch matches, so the loop's visibility settings stand and no
                    // secondary text is set here.
                    if (data?.userPrivateDetails?.mobiles?.size == 3) {
                        secondary_first_number_et.setText(
                            "" + (loginDataConverted?.data?.userPrivateDetails?.mobiles!!.get(
                                1
                            )).value
                        )

                        if ((loginDataConverted?.data?.userPrivateDetails?.mobiles!!.get(2)).value.isNullOrEmpty()) {
                            secondary_second_number_et.visibility = View.GONE
                        } else {
                            secondary_second_number_et.setText(
                                "" + (loginDataConverted?.data?.userPrivateDetails?.mobiles!!.get(
                                    2
                                )).value
                            )
                            secondary_second_number_et.visibility = View.VISIBLE
                        }
                    }
                }

            } else if ((loginDataConverted?.data?.userPrivateDetails?.mobiles?.size ?: 0) > 1) {
                secondary_first_number_et.visibility = View.VISIBLE
                secondary_tv.visibility = View.VISIBLE
            } else {
                // Hides both secondary mobile views alongside the label.
                secondary_first_number_et.visibility = View.GONE
                secondary_tv.visibility = View.GONE
            }

            // Same pattern for emails, except the primary field is chosen by status rather than by
            // position.
            if (!(loginDataConverted?.data?.userPrivateDetails!!.emails == null || loginDataConverted?.data?.userPrivateDetails?.emails!!.isEmpty())) {
                for (e in loginDataConverted?.data?.userPrivateDetails!!.emails!!) {
                    val email: Email = e
                    // Only emails whose status equals "X", ignoring case, fill email_et; if
                    // several match the last one wins, and if none match email_et keeps its
                    // previous text.
                    if (email.status.equals("X", true)) {
                        email_et.setText(email.value)
                    }
                    // Unlike the mobile loop, these checks only make the email containers visible
                    // and never hide them.
                    if (loginDataConverted?.data?.userPrivateDetails?.emails?.size!! > 1) {
                        secondary_first_email_container.visibility = View.VISIBLE
                    }

                    if (loginDataConverted?.data?.userPrivateDetails?.emails?.size!! > 2) {
                        secondary_second_email_container.visibility = View.VISIBLE
                    }
                }

                loginDataConverted?.apply {
                    // For two emails the second goes straight into secondary_first_email_et
                    // without the "" + prefix.
                    if (data?.userPrivateDetails?.emails?.size == 2) {
                        secondary_first_email_et.setText(loginDataConverted?.data?.userPrivateDetails?.emails!!.get(1).value)
                    }
                }

                loginDataConverted?.apply {
                    if (data?.userPrivateDetails?.emails?.size == 3) {
                        secondary_first_email_et.setText(
                            "" + (loginDataConverted?.data?.userPrivateDetails?.emails!!.get(
                                1
                            )).value
                        )


                            // With three emails an empty third value hides the second container
                            // again after the loop showed it; otherwise the value is shown.
                            if ((loginDataConverted?.data?.userPrivateDetails?.emails!!.get(2)).value.isNullOrEmpty()) {
                                secondary_second_email_container.visibility = View.GONE
                            } else {
                                secondary_second_email_et.setText(
                                    "" + (loginDataConverted?.data?.userPrivateDetails?.emails!!.get(
                                        2
                                    )).value
                                )
                                secondary_second_email_container.visibility = View.VISIBLE
                            }

                    }
                }


            } else if ((loginDataConverted?.data?.userPrivateDetails?.emails?.size ?: 0) > 1) {
                // Makes the first secondary email container visible.
                secondary_first_email_container.visibility = View.VISIBLE
            } else {
                // Hides the first secondary email container.
                secondary_first_email_container.visibility = View.GONE
            }
        }

    }


}
