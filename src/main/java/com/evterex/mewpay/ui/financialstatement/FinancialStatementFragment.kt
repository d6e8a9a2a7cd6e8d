/*
 * Shows statement records for one account over a chosen date range and lets the user download a
 * record. onCreate builds the view model, attaches the response observers and picks a default
 * account ID before any view exists. onCreateView inflates the layout, refills the list from the
 * last response kept in the view model, and installs the two date pickers. Choosing an end date
 * sends a fetch with step "1", and the financialStatementResponse observer fills the RecyclerView.
 * Tapping a row either requests the statement with step "2" or builds a DownloadAndEmailRequest
 * from that row's cKey and cType. The success observer writes the returned body to disk off the
 * main thread and opens ViewBill. The steps share accountSelctedCvilId, the yyyyMMdd strings
 * startingDate and endingDate, and request.
 */
package com.evterex.mewpay.ui.financialstatement

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.downloadandemail.request.DownloadAccountStatementPayload
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.financialstatement.AccountStatmentRequest
import com.evterex.mewpay.data.financialstatement.FinancialStatementResponse
import com.evterex.mewpay.data.financialstatement.StatementModel
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.Email
import com.evterex.mewpay.data.user.profile.Mobile
import com.evterex.mewpay.data.user.profile.Profile
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.get
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementRepository
import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementViewModel
import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementViewModelFactory
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.ui.viewbill.ViewBill
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.doAsync

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_select_account.view.*
import kotlinx.android.synthetic.main.fragment_financial_statement.view.*

import okhttp3.ResponseBody

/**
 * Acts as its own AccountItemSelcted and OnItemClickListener, so row taps and account choices from
 * the adapters come back to onItemClick and onAccountSelected.
 */
class FinancialStatementFragment : BaseFragment(), AccountItemSelcted, OnItemClickListener {

    /**
     * Row index from the last onItemClick. It is kept because onRequestPermissionsResult gets no
     * position and needs one to pick the statement to download.
     */
    var clickedPosition: Int = 0
    var isDownloadSelected = false
    /**
     * Assigned only by populateDataToAdapter. onItemClick checks isInitialized, so taps before the
     * first successful load do nothing.
     */
    lateinit var financialRecords: List<StatementModel>
    lateinit var financialStatementItemAdapter: FinancialStatementItemAdapter
    /**
     * Root view inflated in onCreateView. hideRecyclerView, showRecyclerView and
     * populateDataToAdapter reach the widgets through it, so they must run only after
     * onCreateView.
     */
    lateinit var mFinancialView: View

    //view model and factory and repo
    lateinit var mHomeViewModel: HomeViewModel
    /**
     * Created in initViewModel during onCreate. It must exist before the observers attach and
     * before populateRecyclerviewWhenDataExist reads it.
     */
    lateinit var mFinancialStatementViewModel: FinancialStatementViewModel

    val menuIcons = ArrayList<Int>()
    /**
     * Filled in onCreateView either from the JSON saved in shared preferences or with a
     * placeholder profile that has code 400 and empty lists.
     */
    var loginProfileData: ProfileUserResponse? = null
    lateinit var onItemClickListener: OnItemClickListener
    //dialog box to download or Email the transactions stamments

    lateinit var emailOrDownloadDialog: androidx.appcompat.app.AlertDialog
    /**
     * Starts as the result of filterLists. The search box in the account popup then replaces it,
     * and onAccountSelected indexes into it. Adapter positions therefore refer to the list the
     * popup is currently showing.
     */
    lateinit var filteredAccounts: List<AccountsData>
    var accountsSelected: ArrayList<AccountsData> = ArrayList()
    /**
     * Account ID sent with every statement fetch and download payload. It stays empty until
     * apiCalling or onAccountSelected sets it.
     */
    var accountSelctedCvilId = ""
    lateinit var selectedAccount: AccountsData
    /**
     * Handed to the account adapters so that a selection in the popup reaches onAccountSelected.
     */
    var onAccountItemSelcted: AccountItemSelcted = this

    //request sent for the statement download
    var request: DownloadAndEmailRequest? = null

    /**
     * Filled by applicationComponent.inject in initViewModel, which must run before
     * FinancialStatementViewModelFactory is built from it.
     */
    @Inject
    lateinit var mFinancialStatementRepository: FinancialStatementRepository

    lateinit var startDatePickListener: DatePickerDialog.OnDateSetListener
    lateinit var endDatePickListener: DatePickerDialog.OnDateSetListener
    /**
     * Set to one second before the moment setStartDatePickerClickListners runs. The start picker's
     * maxDate uses it, so no later day can be chosen.
     */
    var currentDate: Long = 0
    /**
     * Display text in day/month/year form without zero padding. For example, dayOfMonth 5 and
     * monthOfYear 2 give "5/3/" followed by the year.
     */
    var startingDateToShowUser: String = ""
    var endingDateToShowUser: String = ""
    /**
     * lateinit until a start date is picked. The end-date click checks isInitialized to require a
     * start date first, then uses this value as the end picker's minDate.
     */
    lateinit var startingDatePicked: Date

    /**
     * Request format for the API. The fixed US locale keeps the digits ASCII whatever the device
     * language.
     */
    var simpleDateFormat  = SimpleDateFormat("yyyyMMdd",
        Locale.US)

    /**
     * Parses the unpadded display text back into a Date. Numeric fields separated by slashes parse
     * without needing two digits.
     */
    var simpleDateFormater: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy",
        Locale.getDefault())

    /**
     * Both dates are held in yyyyMMdd form and are empty until picked. Picking a new start date
     * clears endingDate.
     */
    var startingDate: String = ""
    var endingDate: String = ""

    /**
     * Calendar taken when the fragment is created. The start picker always opens on this date, not
     * on the last date picked.
     */
    var cal: Calendar? = Calendar.getInstance()

    /**
     * initViewModel must come first because every observe call reads mFinancialStatementViewModel.
     * The observers are tied to the fragment's lifecycle, not to the view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViewModel()
        observeFinancialStatementResponse()
        observeFinancialStatementResponseError()
        observeDownloadAndEmailFailureResponse()
        observerDownloadAndEmailSuccessResponse()
        apiCalling()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)


        mFinancialView =
            inflater.inflate(R.layout.fragment_financial_statement, container, false)

        mFinancialView.rv_financial_statement.layoutManager = LinearLayoutManager(activity)

        // HomeViewModel is scoped to MainActivity, so replaceNewFragment acts on the activity's
        // navigation shared with other screens.
        mHomeViewModel = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        //stored profile of the logged in user, or an empty profile when none is saved
        val profileUserResponseString: String? = mSharedPreference!![SharedPrefFlag.loginUserProfileDataKey]
        loginProfileData = if (profileUserResponseString.isNullOrEmpty()) {
            ProfileUserResponse(Data("", "", "", "", emptyList<Profile>(),
                UserPrivateDetails(emptyList<Email>(), emptyList<Mobile>())),
                400, "No Profile Data", "en")
        } else {
            // Gson maps the stored JSON back to ProfileUserResponse. Malformed JSON throws here.
            val profileUserResponse = Gson().fromJson(profileUserResponseString, ProfileUserResponse::class.java)
            profileUserResponse
        }
        //set item click listner
        onItemClickListener = this
        // The view model outlives the view, so after the view is rebuilt the last response fills
        // the list again without a new request.
        populateRecyclerviewWhenDataExist()
        //set date picker
        setStartDatePickerClickListners(mFinancialView)
        setEndDatePickerClickListners(mFinancialView)

        return mFinancialView
    }

    /**
     * Reads the latest response through peekContent, unlike the observer, which uses
     * getContentIfNotHandled. Only the first entry of accountStatements is shown. A null data
     * field, an empty statement list or empty statementModels all lead to the no-records text.
     */
    private fun populateRecyclerviewWhenDataExist() {
        mFinancialStatementViewModel.financialStatementResponse.value?.let {
            it.peekContent()?.let {
                it.data?.accountStatements.let {
                    if (!it.isNullOrEmpty()) {
                        it[0].statementModels.let {
                            if (it.isNullOrEmpty()) {
                                hideRecyclerView()
                            } else {
                                showRecyclerView()
                                populateDataToAdapter(it!!)
                            }
                        }
                    } else {
                        hideRecyclerView()
                    }
                }
            }
        }
    }


    fun setStartDatePickerClickListners(fragView: View) {
        // monthOfYear from the picker is zero-based, hence the +1. That text is parsed and
        // reformatted, so day 5 and month index 2 become a yyyyMMdd string ending in "0305".
        startDatePickListener = DatePickerDialog.OnDateSetListener { picker, year, monthOfYear, dayOfMonth ->
            startingDateToShowUser = "$dayOfMonth/${monthOfYear + 1}/$year"
            startingDatePicked = simpleDateFormater.parse(startingDateToShowUser)
            startingDate = simpleDateFormat.format(startingDatePicked).toString()
            //reset the ending date
            fragView.txt_start_date.text = startingDateToShowUser
            // Clearing the end date forces a new end pick. The end pick is the only step that
            // starts a fetch, so every fetch uses an end date chosen after the current start date.
            endingDate = ""
            endingDateToShowUser = ""
            fragView.txt_end_date.text = ""
        }
        val currentTime = System.currentTimeMillis()
        currentDate = currentTime - 1000

        fragView.rltv_start_date_range.setOnClickListener {

            // The dialog opens on cal's date and is capped at currentDate.
            val mDateDialog = DatePickerDialog(context,
                startDatePickListener,
                cal!!.get(Calendar.YEAR),
                cal!!.get(Calendar.MONTH),
                cal!!.get(Calendar.DAY_OF_MONTH))
            mDateDialog.datePicker.maxDate = currentDate;
            mDateDialog.show()

        }


    }

    fun setEndDatePickerClickListners(fragView: View) {

        endDatePickListener = DatePickerDialog.OnDateSetListener{ picker, year, monthOfYear, dayOfMonth ->
            endingDateToShowUser = "$dayOfMonth/${monthOfYear + 1}/$year"
            val endingDatePicked = simpleDateFormater.parse(endingDateToShowUser)
            endingDate = simpleDateFormat.format(endingDatePicked).toString()

            // The picker's maxDate is already now. A date picked for today parses to midnight, so
            // it is not after Date() and is accepted.
            if(endingDatePicked.after(Date())){
                showNotifyUserDialog("You cannot select future date",
                    "",
                    getString(R.string.ok),
                    activity!!)
                return@OnDateSetListener
            }
            fragView.txt_end_date.text = endingDateToShowUser
            // A missing service or missing active network counts as offline, and then only the
            // no-internet dialog is shown.
            val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val isConnected = connectivityManager?.activeNetworkInfo?.isConnected ?: false
            if (isConnected)
                // Arguments follow the parameter order endDate before startDate. Step "1" routes
                // to getAccountStatement.
                makeFinancialStatementApiCall(accountSelctedCvilId, "1", endingDate, startingDate)
            else
                showNotifyUserDialog(MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok),
                    this@FinancialStatementFragment,
                    true)
        }

        fragView.rltv_end_date_range.setOnClickListener {
            // Without a start date, the picker does not open and the user is asked to pick the
            // start date first.
            if (::startingDatePicked.isInitialized) {
                val mMinYear = Calendar.getInstance()
                val mMaxDatePicker = Calendar.getInstance()
                val mDateDialog = DatePickerDialog(context,
                    endDatePickListener,
                    mMinYear.get(Calendar.YEAR),
                    mMinYear.get(Calendar.MONTH),
                    mMinYear.get(Calendar.DAY_OF_MONTH))
                // The range runs from the picked start date to now, so the end date can never come
                // before the start date.
                mDateDialog.datePicker.minDate = startingDatePicked.time
                mDateDialog.datePicker.maxDate = mMaxDatePicker.timeInMillis
                mDateDialog.show()
            } else {
                showNotifyUserDialog(getString(R.string.select_start_date_warning),
                    "",
                    context!!.getString(R.string.btn_ok),
                    context!!)
            }
        }
    }


    /**
     * Shows the no-records text in place of the list. Used for empty data and for every error
     * path.
     */
    fun hideRecyclerView() {
        mFinancialView.rv_financial_statement.visibility = View.GONE
        mFinancialView.no_records_tv.visibility = View.VISIBLE


    }

    fun showRecyclerView() {
        mFinancialView.rv_financial_statement.visibility = View.VISIBLE
        mFinancialView.no_records_tv.visibility = View.GONE
    }


    /**
     * Injection fills mFinancialStatementRepository before the factory uses it. Scoping the view
     * model to this fragment keeps the last response across view recreation.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        mFinancialStatementViewModel = ViewModelProviders.of(this,
            FinancialStatementViewModelFactory(mFinancialStatementRepository)).get(
            FinancialStatementViewModel::class.java)
    }


    /**
     * Sends no request. It only picks a default account ID when none is set and dashBoardType is
     * not 2. With more than one civil ID, it takes the first account from filterLists. Otherwise,
     * with exactly one non-null entry, it takes listCivilIds[0].
     */
    private fun apiCalling() {
        if (accountSelctedCvilId.equals("") && MewConstants.dashBoardType != 2) {
            if (BalanceChargesDashboard.listCivilIds.size > 1) {
                var resultantList = filterLists()
                if (resultantList.size > 0) {
                    accountSelctedCvilId = resultantList[0].accountID ?: ""
                }
            } else if (BalanceChargesDashboard.listCivilIds.filterNotNull().size > 0) {

                accountSelctedCvilId = BalanceChargesDashboard.listCivilIds[0]
            }
        }
    }

    /**
     * Shows the loading indicator. The observers hide it when a response or error arrives. Both
     * dates are asserted non-null, but empty strings are passed through unchanged.
     */
    private fun makeFinancialStatementApiCall(caId: String, prepaidStep: String, endDate: String?, startDate: String?) {
        showLoading()
        // The request carries dashBoardType as text, a one-element ID list, the end and start
        // dates, and the step.
        val statementRequest = AccountStatmentRequest(MewConstants.dashBoardType.toString(),
            listOf(caId),
            endDate!!, startDate!!, prepaidStep)
        //step "2" downloads the statement, any other step fetches it
        if (prepaidStep.equals("2")) {
            mFinancialStatementViewModel.downloadAccountStatement(statementRequest)
        } else {
            mFinancialStatementViewModel.getAccountStatement(statementRequest)
        }
    }

    private fun observeFinancialStatementResponse() {

        mFinancialStatementViewModel.financialStatementResponse.observe(this,
            object : Observer<MewLiveEventEvent<FinancialStatementResponse>> {
                // hideLoading runs on every emission, before checking whether the content was
                // already handled.
                override fun onChanged(response: MewLiveEventEvent<FinancialStatementResponse>?) {
                    hideLoading()
                    response?.let {
                        it.getContentIfNotHandled()?.let {
                            // Code 200 fills the list. Codes 993 to 996 end the session through
                            // logoutUserSession. Any other code shows responseDesc and empties the
                            // list.
                            if (it.responseCode == 200) {
                                it?.data.let {
                                    it?.accountStatements.let {
                                        if (!it.isNullOrEmpty()) {
                                            // Only the first account statement's models are
                                            // listed, as in populateRecyclerviewWhenDataExist.
                                            it[0].statementModels.let {
                                                if (it.isNullOrEmpty()) {
                                                    hideRecyclerView()
                                                } else {
                                                    showRecyclerView()
                                                    populateDataToAdapter(it!!)
                                                }
                                            }
                                        } else {
                                            hideRecyclerView()
                                        }
                                    }
                                }
                            } else if (it.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996) {
                                logoutUserSession(activity!!)
                            } else {
                                showNotifyUserDialog(it.responseDesc,
                                    "",
                                    getString(R.string.btn_ok),
                                    this@FinancialStatementFragment,
                                    false,
                                    true)
                                hideRecyclerView()
                            }
                        }
                    }

                }
            })
    }

    /**
     * Handles the view model's error channel. Here hideLoading runs only when unhandled content is
     * present.
     */
    private fun observeFinancialStatementResponseError() {
        mFinancialStatementViewModel.financialStatementResponseError.observe(this,
            object : Observer<MewLiveEventEvent<ErrorResponse>> {
                override fun onChanged(response: MewLiveEventEvent<ErrorResponse>?) {
                    response?.let {

                        it?.getContentIfNotHandled()?.let {
                            hideLoading()
                            // Uses the same session-ending codes as the success observer. Every
                            // other error shows responseDesc and hides the list.
                            if (it.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996) {
                                logoutUserSession(context!!)
                            } else {
                                showNotifyUserDialog(it.responseDesc,
                                    "",
                                    getString(R.string.btn_ok),
                                    this@FinancialStatementFragment,
                                    false,
                                    true)
                                hideRecyclerView()
                            }
                        }
                    }

                }
            })
    }

    /**
     * Handles a successful download body. Writing to disk runs inside doAsync off the main thread,
     * and all UI work goes back through activity?.runOnUiThread, which skips it when the fragment
     * is detached.
     */
    private fun observerDownloadAndEmailSuccessResponse() {
        mFinancialStatementViewModel.billDownloadResponseSuccess.observe(this,
            object : Observer<MewLiveEventEvent<ResponseBody?>> {
                override fun onChanged(response: MewLiveEventEvent<ResponseBody?>?) {
                    hideLoading()
                    response?.let {
                        it.getContentIfNotHandled()?.let {
                            doAsync {
                                // The file name comes from a string resource with spaces replaced
                                // by underscores.
                                val result = writeResponseBodyToDisk(it,
                                    getString(R.string.fragmentname_viewtransactionhistory).replace(" ",
                                        "_"))

                                if (result.isSavedSuccessfully) {
                                    activity?.runOnUiThread {

                                        val bundle = Bundle()
                                        bundle.putParcelable(MewConstants.downloadedFileDetail,
                                            result as Parcelable)
                                        if (request != null) {
                                            bundle.putParcelable(MewConstants.downloadedFileRequest,
                                                request as Parcelable)
                                        }
                                        mHomeViewModel.replaceNewFragment(ViewBill(),
                                            "View Bill",
                                            bundle)
                                    }
                                } else {
                                    activity?.runOnUiThread {

                                        showNotifyUserDialog(getString(R.string.error),
                                            "",
                                            getString(R.string.ok),
                                            this@FinancialStatementFragment,
                                            false)
                                    }
                                }
                                // Logs the outcome of the write whether or not it succeeded.
                                Log.d(MewConstants.mewLogs,
                                    "file download was a success? " + result)
                            }.execute()
                        }
                    }

                }
            })
    }

    /**
     * Every download failure shows the same generic error message, whatever the response code.
     */
    private fun observeDownloadAndEmailFailureResponse() {
        mFinancialStatementViewModel.billDownloadResponseError.observe(this,
            object : Observer<MewLiveEventEvent<ErrorResponse>> {
                override fun onChanged(response: MewLiveEventEvent<ErrorResponse>?) {
                    response?.let {
                        it.getContentIfNotHandled()?.let {
                            hideLoading()
                            showNotifyUserDialog(MewConstants.mErrorOccured,
                                "",
                                getString(R.string.ok),
                                this@FinancialStatementFragment,
                                false)
                        }
                    }

                }
            })
    }

    /**
     * Builds a new adapter on each load rather than updating the old one. financialRecords keeps
     * the shown list so onItemClick can tell that data exists.
     */
    private fun populateDataToAdapter(financialStatementModels: List<StatementModel>) {
        financialRecords = financialStatementModels
        financialStatementItemAdapter =
                FinancialStatementItemAdapter(activity!!, financialRecords, onItemClickListener)
        mFinancialView.rv_financial_statement.adapter = financialStatementItemAdapter
    }


    /**
     * Keeps, in their original order, the accounts from accountListSelected whose accountID
     * appears in listCivilIds. It stores the result in both accountsSelected and filteredAccounts.
     */
    fun filterLists(): List<AccountsData> {

        accountsSelected = BalanceChargesDashboard.accountListSelected
        filteredAccounts = accountsSelected.filter { BalanceChargesDashboard.listCivilIds.contains(it.accountID) }

        return filteredAccounts
    }


    /**
     * Builds a non-cancellable account picker with a search box. Choices go to onAccountSelected
     * through onAccountItemSelcted.
     */
    fun showSelectAccountPopup(resultantList: List<AccountsData>) {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_account, null)
        dialogBuilder.setCancelable(false)

        val dialogRv = dialogView.findViewById<RecyclerView>(R.id.select_account_rv_popup)
        val dividerItemDecoration: DividerItemDecoration = DividerItemDecoration(
            context!!,
            DividerItemDecoration.VERTICAL
        )
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)!!)
        dialogRv.addItemDecoration(dividerItemDecoration);
        // Snapshot of the full list, so each search filters all accounts rather than the previous
        // search result.
        val originalList = filteredAccounts
        dialogRv.layoutManager = LinearLayoutManager(activity)
        var transactionHistoryAdapter =
            SelectAccountITransactionHistoryAdapter(activity!!, onAccountItemSelcted, resultantList)
        dialogRv.adapter = transactionHistoryAdapter
        dialogBuilder.setView(dialogView)

        dialogView.etSearchFaqs.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // The adapter is rebuilt with the new list, so the positions onAccountSelected
                // receives match the filteredAccounts it indexes.
                filteredAccounts = afterTextIsChanged(dialogView.etSearchFaqs.text.toString(), originalList)
                dialogRv.adapter = SelectAccountITransactionHistoryAdapter(activity!!,
                    onAccountItemSelcted,
                    filteredAccounts)
                dialogRv.adapter?.notifyDataSetChanged()
                if (filteredAccounts.isNullOrEmpty()) {
                    dialogView.no_account_txt.visibility = View.VISIBLE
                    dialogRv.visibility = View.GONE
                } else {
                    dialogView.no_account_txt.visibility = View.GONE
                    dialogRv.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        val mAlertDialog = dialogBuilder.create()
        // Sets the dialog height to 80% of the screen. The transparent background lets the layout
        // draw its own shape.
        mAlertDialog.window!!.attributes = calculateHeightForAlertDialog(mAlertDialog)
        mAlertDialog.window!!.setBackgroundDrawableResource(R.color.mew_transparent);
        mAlertDialog.show()


        // Only warns when offline and dismisses the dialog either way. No fetch is started here.
        dialogView.btnSelectedAccount.setOnClickListener {
            val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val isConnected = connectivityManager?.activeNetworkInfo?.isConnected ?: false
            if (!isConnected) {
                showNotifyUserDialog(MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok),
                    this@FinancialStatementFragment,
                    true)
            }
            mAlertDialog.dismiss()
        }
        // Cancelling closes the dialog and also leaves this screen through onBackPressed.
        dialogView.imgCancelDialog.setOnClickListener {
            mAlertDialog.dismiss()
            activity!!.onBackPressed()

        }

    }

    /**
     * Empty text returns a copy of the whole list. Otherwise an item is kept when its accountName
     * or accountID contains the text, ignoring case, so "ab" matches the name "Abc". Both fields
     * are asserted non-null.
     */
    private fun afterTextIsChanged(text: String, accountListSelected: List<AccountsData>): List<AccountsData> {
        val fitlteredSearch: ArrayList<AccountsData> = ArrayList()

        fitlteredSearch.clear()
        if (text.length == 0) {
            fitlteredSearch.addAll(accountListSelected)
        } else {
            for (item in accountListSelected) {
                if (item.accountName!!.contains(text, true)
                    || item.accountID!!.contains(text, true)) {
                    fitlteredSearch.add(item)
                }
            }
        }

        return fitlteredSearch

    }

    /**
     * Copies the dialog's current window attributes and overrides only the height. On a
     * 2000-pixel-tall display this gives 1600.
     */
    fun calculateHeightForAlertDialog(dialog: androidx.appcompat.app.AlertDialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val hight = displayMetrics.heightPixels
        val layoutParams =
            WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.height = (hight * 0.8f).toInt()
        return layoutParams
    }

    /**
     * positon indexes filteredAccounts, the list the popup was last showing. A null accountID
     * becomes an empty string.
     */
    override fun onAccountSelected(positon: Int) {
        selectedAccount = filteredAccounts[positon]
        accountSelctedCvilId = selectedAccount.accountID ?: ""
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * Only the first permission and the first result are checked. getOrNull returns null instead
     * of throwing when the arrays are empty.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        //permission result for downloading the file
        if (permissions.getOrNull(0) == Manifest.permission.WRITE_EXTERNAL_STORAGE &&
            grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
            //download file from server
            if (MewConstants.dashBoardType == 1) {
                //prepayed means there would be no option for emai and download and it will do the download api call once the permission is assigned

                makeFinancialStatementApiCall("","2",endingDate, startingDate)
            } else {//postpayed
                // Uses clickedPosition, which onItemClick saved before the permission flow.
                showEmailAndDownloadChoice(getString(R.string.download_or_email), clickedPosition)
            }
        }
    }

    /**
     * The position is saved first so the permission callback can reuse it. Without stored records,
     * or when isStoragePermissionAvailable reports false, nothing happens here, and only
     * onRequestPermissionsResult can continue the download.
     */
    override fun onItemClick(postition: Int) {
        clickedPosition = postition
        if (this::financialRecords.isInitialized) {
            if (isStoragePermissionAvailable(context!!)) {
                if (MewConstants.dashBoardType == 1) {
                    //prepayed means there would be no option for email and download and it will do the download api call once the permission is assigned

                    makeFinancialStatementApiCall("","2", endingDate, startingDate)

                } else {//postpayed
                    showEmailAndDownloadChoice(getString(R.string.download_or_email), postition)
                }
            }
        }
    }


    /**
     * Reads the last statement response through peekContent. postition indexes statementModels of
     * the first account, and that row's cKey and cType are asserted non-null. The first
     * constructor argument is 1 for download and 2 for email. Only the download request is stored
     * in the field that the success observer reads.
     */
    private fun callDownloadAndEmalApi(postition: Int, isDownloadCall: Boolean) {
        mFinancialStatementViewModel.financialStatementResponse?.value?.let {
            it.peekContent()?.let { response ->

                response.data!!?.accountStatements.let {
                    if (!it.isNullOrEmpty()) {
                        showLoading()

                        //download
                        if (isDownloadCall) {
                            request = DownloadAndEmailRequest(1, 4,
                                DownloadAccountStatementPayload(listOf(accountSelctedCvilId),
                                    response.data!!?.accountStatements!![0].statementModels!![postition]?.cKey!!,
                                    response.data!!?.accountStatements!![0]?.statementModels!![postition]?.cType!!),
                                null, null, null)

                            mFinancialStatementViewModel.getDownloadAndEmail(request!!)
                        } else//email
                        {

                            val request = DownloadAndEmailRequest(2, 4,
                                DownloadAccountStatementPayload(listOf(accountSelctedCvilId),
                                    response.data!!?.accountStatements!![0].statementModels!![postition]?.cKey!!,
                                    response.data!!?.accountStatements!![0]?.statementModels!![postition]?.cType!!),
                                null, null, null)

                            mFinancialStatementViewModel.getEmail(request)
                        }

                    }
                }

            }
        }
    }


    /**
     * message is ignored, and the call always takes the download path.
     */
    fun showEmailAndDownloadChoice(message: String, postition: Int) {
        callDownloadAndEmalApi(postition, true)
    }

    /**
     * Opens the text only when it matches Patterns.WEB_URL. Any exception while starting the
     * viewer, such as no app to handle the intent, is caught and printed.
     */
    fun openMewWebsite(urlOpen: String) {

        if (Patterns.WEB_URL.matcher(urlOpen).matches()) {
            //start the website interaction

            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(urlOpen)
                startActivity(intent)

            } catch (E: Exception) {
                E.printStackTrace()
            }
        }
    }


}
