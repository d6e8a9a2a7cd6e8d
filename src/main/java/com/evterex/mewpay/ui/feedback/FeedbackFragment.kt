/*
 * Shows a list of feature feedback entries fetched from the server and lets the user send their
 * ratings back. onCreateView builds the view model and, only when a network is connected,
 * registers observers and requests the entries using the identifier stored in shared preferences.
 * A successful response rebuilds feedbackOverAll and gives it to FeedbackItemAdapter, which
 * reports changes through onFeedbackSelected. Tapping submit sends feedbackOverAll with that
 * identifier. Response codes 993 to 996 end the session, and any other non-200 code shows the
 * server's description.
 */
package com.evterex.mewpay.ui.feedback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.featurefeedback.FeatureFeedbackResponse
import com.evterex.mewpay.data.featurefeedback.FeedbackType
import com.evterex.mewpay.data.featurefeedback.submit.FeatureFeedbackSubmitResponse
import com.evterex.mewpay.data.featurefeedback.submit.Feedback
import com.evterex.mewpay.data.featurefeedback.submit.SubmitFeedback
import com.evterex.mewpay.data.user.login.LoginRequestBody
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.getData
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import javax.inject.Inject

/**
 * Serves as its own click listener and as the OnFeedbackSelected callback that the adapter
 * receives through feedbackSelected.
 */
class FeedbackFragment : BaseFragment(), View.OnClickListener, OnFeedbackSelected {

    lateinit var feedbackFragmentViewModel: FeedbackViewModel
    lateinit var feedbackView: View
    /**
     * Filled only by getUserSubmittedFeedback, which appends and never clears it, so each call
     * adds every server entry again.
     */
    var feedbackDataClassList = ArrayList<FeedbackDataClass>()
    /**
     * This is the list sent on submit; getOverallResponseToSubmit and onFeedbackSelected replace
     * it as a whole instead of editing it.
     */
    var feedbackOverAll = ArrayList<Feedback>()
    /**
     * Set in makeFeatureFeedbackAPI and reused by submitUserFeedback, so submitting relies on the
     * fetch having run first.
     */
    var identifier: String? = ""

    @Inject
    lateinit var feedbackRepository: FeedbackRepository

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * Takes the adapter's list reference as it stands, so submit sends whatever that list holds at
     * tap time.
     */
    override fun onFeedbackSelected(overAllSubmitFeedback: ArrayList<Feedback>) {
        feedbackOverAll = overAllSubmitFeedback
        Log.d(MewConstants.mewLogs, "Feedback: $overAllSubmitFeedback")
    }

    override fun onClick(v: View?) {
        // Only the submit button is wired to this listener in onCreateView, so every other id
        // falls through.
        when (v?.id) {
            R.id.btnSumbitFeedback -> {
                submitUserFeedback()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        feedbackView = inflater.inflate(R.layout.fragment_feedback, container, false)
        feedbackView.findViewById<Button>(R.id.btnSumbitFeedback).setOnClickListener(this)
        // Must be assigned before the response observer builds the adapter, because
        // feedbackSelected is lateinit.
        feedbackSelected = this

        // The view model is built before the network check, so it exists even when no request
        // follows.
        initViewModel()

        val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        // Comparing with true treats a null manager or no active network as disconnected.
        val isConnected: Boolean = activeNetwork?.isConnected == true
        // When offline, no observer is registered and no request is made; only the no-internet
        // dialog appears.
        if (isConnected) {
            observeFeatureFeedbackResponse()
            observerApiError()
            makeFeatureFeedbackAPI()
        } else {
            showNotifyUserDialog(
                    MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok),
                    this,
                    false
            )
        }
        return feedbackView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Assigned to this fragment in onCreateView and handed to each adapter created on a successful
     * response.
     */
    lateinit var feedbackSelected: OnFeedbackSelected

    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this@FeedbackFragment)
        val factory = FeedbackViewModelFactory(feedbackRepository)
        // Scoped to this fragment, so the view model used by the fetch and submit methods is the
        // same instance.
        feedbackFragmentViewModel = ViewModelProviders.of(this, factory)
            .get(FeedbackViewModel::class.java)
    }

    fun observeFeatureFeedbackResponse() {
        // Loading is shown before observing, and each branch below hides it.
        showLoading()
        feedbackFragmentViewModel.feedbackResponse
                .observe(this, object : Observer<MewLiveEventEvent<FeatureFeedbackResponse>> {
                    override fun onChanged(event: MewLiveEventEvent<FeatureFeedbackResponse>?) {
                        // Only content returned by getContentIfNotHandled is handled; a null
                        // result is skipped.
                        event?.getContentIfNotHandled()?.let {
                            if (it?.responseCode == 200) {
                                // getOverallResponseToSubmit assigns a new list, so it must run
                                // before the adapter is built for the adapter and submit to share
                                // one list.
                                hideLoading()
                                // Setting LayoutManager To RecyclerView
                                feedbackView.findViewById<RecyclerView>(R.id.rvFeedback).layoutManager =
                                        LinearLayoutManager(activity)

                                // This rebuilds feedbackOverAll from the server's entries on each
                                // successful delivery.
                                getOverallResponseToSubmit()

                                // Setting Adapter To Recycler View
                                feedbackView.findViewById<RecyclerView>(R.id.rvFeedback).adapter =
                                        FeedbackItemAdapter(
                                                activity!!,
                                                it.data,
                                                feedbackOverAll,
                                                feedbackSelected
                                        )
                            } else if (it?.responseCode == 993 || it?.responseCode == 994 ||
                                    it?.responseCode == 995 || it?.responseCode == 996
                            ) {
                                // Codes 993 to 996 log the user out instead of showing a dialog;
                                // each observer below applies the same split.
                                hideLoading()
                                logoutUserSession(activity!!)
                            } else {
                                hideLoading()
                                // Any other code shows the server's responseDesc with a plain OK
                                // button.
                                showNotifyUserDialog(
                                        it?.responseDesc,
                                        "",
                                        "OK",
                                        this@FeedbackFragment,
                                        true
                                )
                            }
                        }
                    }
                })
    }

    fun makeFeatureFeedbackAPI() {
        // The stored identifier is asserted non-null when LoginRequestBody is built.
        val identifier: String? = mSharedPreference!!.getData(
                SharedPrefFlag.identifierKey, String::class
        )
        this.identifier = identifier
        feedbackFragmentViewModel.getFeedbackFeatureAPI(LoginRequestBody(this.identifier!!))
    }

    fun observerApiError() {
        feedbackFragmentViewModel.feedbackResponseError
                .observe(this, object : Observer<MewLiveEventEvent<ErrorResponse>> {
                    override fun onChanged(event: MewLiveEventEvent<ErrorResponse>?) {
                        // Handles the error stream of the fetch with the same logout-or-dialog
                        // split as the response observer.
                        event?.getContentIfNotHandled()?.let { errorResponse ->
                            if (errorResponse?.responseCode == 993 || errorResponse?.responseCode == 994 ||
                                    errorResponse?.responseCode == 995 || errorResponse?.responseCode == 996
                            ) {
                                hideLoading()
                                logoutUserSession(context!!)
                            } else {
                                hideLoading()
                                showNotifyUserDialog(
                                        errorResponse?.responseDesc,
                                        "",
                                        "OK",
                                        this@FeedbackFragment,
                                        true
                                )
                            }
                        }
                    }
                })
    }

    fun getFeedbackList(): ArrayList<FeedbackType> {
        val feedbackTypesList = ArrayList<FeedbackType>()
        // Reads the current response with peekContent instead of taking it through
        // getContentIfNotHandled.
        val response = feedbackFragmentViewModel.feedbackResponse?.value?.peekContent()
        if (response != null && response?.data?.feedbackTypes != null) {
            for (feedbackTypes in response?.data?.feedbackTypes!!) {
                // Only types whose categoryId is 2 are returned.
                if (feedbackTypes.categoryId == 2) {
                    feedbackTypesList.add(feedbackTypes)
                }
            }
        }

        // As a side effect, also appends the submitted entries to feedbackDataClassList.
        getUserSubmittedFeedback()

        return feedbackTypesList
    }

    fun getUserSubmittedFeedback() {
        val response = feedbackFragmentViewModel.feedbackResponse?.value?.peekContent()
        if (response != null && response?.data?.featureFeedbackList != null) {
            for (feedback in response?.data?.featureFeedbackList!!) {
                feedbackDataClassList.add(
                        FeedbackDataClass(
                                feedback.featuresFeedbackId,
                                Integer.parseInt(feedback.feedbackValue)
                        )
                )
            }
        }
    }

    fun submitUserFeedback() {
        // The observers are registered after the submit call, and each tap registers another pair
        // on this fragment.
        showLoading()
        feedbackFragmentViewModel.submitFeatureFeedback(SubmitFeedback(feedbackOverAll, identifier!!))
        observeSubmitResponse()
        observeSubmitErro()
    }

    fun getOverallResponseToSubmit() {
        // Starting from an empty list drops entries left from an earlier delivery or from
        // onFeedbackSelected.
        feedbackOverAll = ArrayList()
        val response = feedbackFragmentViewModel.feedbackResponse.value?.peekContent()
        if (response != null && response?.data?.featureFeedbackList != null) {
            for (feedback in response?.data?.featureFeedbackList!!) {
                // type is parsed as an integer, and value goes through Float to Int, which
                // truncates: type "3" with value "4.7" gives Feedback(3, 4).
                feedbackOverAll.add(
                        Feedback(
                                Integer.parseInt(feedback.type),
                                feedback.feedbackValue.toFloat().toInt()
                        )
                )
            }
        }
    }

    fun observeSubmitResponse() {
        feedbackFragmentViewModel.feedbackSubmitResponse
                .observe(this, object : Observer<MewLiveEventEvent<FeatureFeedbackSubmitResponse>> {
                    override fun onChanged(event: MewLiveEventEvent<FeatureFeedbackSubmitResponse>?) {
                        event?.getContentIfNotHandled()?.let {
                            // Loading is hidden before branching, so every outcome clears it.
                            hideLoading()
                            if (it?.responseCode == 200) {
                                // On success, the message from the response data is shown, with a
                                // sixth argument of false that the other dialogs here do not pass.
                                showNotifyUserDialog(
                                        it.data.message,
                                        "",
                                        getString(R.string.ok),
                                        this@FeedbackFragment,
                                        true,
                                        false
                                )
                            } else if (it?.responseCode == 993 || it?.responseCode == 994 ||
                                    it?.responseCode == 995 || it?.responseCode == 996
                            ) {
                                logoutUserSession(context!!)
                            } else {
                                showNotifyUserDialog(
                                        it?.responseDesc,
                                        "",
                                        getString(R.string.ok),
                                        this@FeedbackFragment,
                                        true
                                )
                            }
                        }
                    }
                })
    }

    fun observeSubmitErro() {
        feedbackFragmentViewModel.feedbackSubmitError
                .observe(this, object : Observer<MewLiveEventEvent<ErrorResponse>> {
                    override fun onChanged(event: MewLiveEventEvent<ErrorResponse>?) {
                        // Handles submit errors with the same logout-or-dialog split, hiding
                        // loading first.
                        event?.getContentIfNotHandled()?.let { submitErro ->
                            hideLoading()
                            if (submitErro?.responseCode == 993 || submitErro?.responseCode == 994 ||
                                    submitErro?.responseCode == 995 || submitErro?.responseCode == 996
                            ) {
                                logoutUserSession(context!!)
                            } else {
                                showNotifyUserDialog(
                                        submitErro?.responseDesc,
                                        "",
                                        "OK",
                                        this@FeedbackFragment,
                                        true
                                )
                            }
                        }
                    }
                })
    }
}
