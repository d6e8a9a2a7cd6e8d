/*
 * Shows the bill history of one account id, fetched through TransactionHistoryViewModel, and lets
 * the user narrow it by a date range or by bill status and request a bill document. onCreate picks
 * the account id in one of three ways: from the arguments, from a single entry in
 * BalanceChargesDashboard.listCivilIds, or through an account picker dialog when there are
 * several. It then checks connectivity and sends the request. LiveData observers registered in
 * onCreate draw the list, open dialogs or log the user out. The companion id accountSelctedCvilId,
 * filteredAccounts and selectedAccountIndex carry the chosen account between the picker, the
 * request builder and the download call, and choosing an end date sends a new request.
 */
package com.evterex.mewpay.ui.transactionhistory

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.downloadandemail.request.PublicPrivateBillDetailsPayload
import com.evterex.mewpay.data.history.billhistory.BillHistoryRequest
import com.evterex.mewpay.data.history.billhistory.BillHistoryResponse
import com.evterex.mewpay.data.history.billhistory.InvoiceDetail
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.utils.MewConstants

import kotlinx.android.synthetic.main.dialog_select_account.view.*
import kotlinx.android.synthetic.main.fragment_transaction_history.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Serves as the row click callback for the bill list and as the selection callback for the account
 * picker; onItemClickListener and onAccountItemSelcted both point back to this instance.
 */
class TransactionHistoryFragment  : BaseFragment(), OnItemClickListener,AccountItemSelcted {

    var frag: Fragment? = null

    val menuIcons = ArrayList<Int>()
    lateinit var mHomeViewModel: HomeViewModel
    lateinit var  onItemClickListener: OnItemClickListener
    lateinit var  transactionHistoryView: View
    lateinit var  startDatePickListener: DatePickerDialog.OnDateSetListener
    lateinit var  endDatePickListener: DatePickerDialog.OnDateSetListener
    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    lateinit var transactionHistoryAdapter: TransactionHistoryItemAdapter
    /**
     * Read once, when the fragment is constructed, so the start date picker always opens on the
     * day the fragment was created rather than on the last date the user picked.
     */
    var cal: Calendar? = Calendar.getInstance()
    var startingDate = ""
    var endingDate = ""
    var startingDateToShowUser = ""
    var endingDateToShowUser = ""
    /**
     * Index into filteredAccounts. It is set by onAccountSelected when the user taps a picker row
     * and reset to 0 after each search.
     */
    var selectedAccountIndex = 0
    var onAccountItemSelcted:AccountItemSelcted = this
    var accountsSelected:ArrayList<AccountsData> = ArrayList<AccountsData>()
    /**
     * This is the form sent in BillHistoryRequest: four year digits followed by a zero-padded
     * month and day, so day 5 of the third month becomes year digits plus 0305. Locale.ENGLISH
     * keeps the digits Western whatever the device locale.
     */
    var simpleDateFormat = SimpleDateFormat("yyyyMMdd",Locale.ENGLISH)
    /**
     * Parses the d/M/yyyy text built from the picker values; parsing with dd/MM also accepts
     * single-digit day and month fields such as 5/3.
     */
    var simpleDateFormater = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * Formats the parsed date back with zero padding, so 5/3 is shown as 05/03 in the date fields.
     */
    var dateFormaterToShowUser = java.text.SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * Assigned by filterLists to the accounts whose id is in listCivilIds, then replaced by the
     * search results inside the picker. makeTransactionHistoryApiCall reads the selected entry
     * from it.
     */
    lateinit var filteredAccounts:List<AccountsData>
    lateinit var selectedAccount: AccountsData

    @Inject
    lateinit var historyRepository: HistoryRepository

    var request: DownloadAndEmailRequest? = null
    /**
     * Bill status keys taken from the first three listBillStatus entries by populateData and
     * compared with InvoiceDetail.paymentStatus when a radio filter is checked; each stays 0 until
     * a response supplies all three keys.
     */
    var idOne:Int = 0
    var idTwo:Int = 0
    var idThree:Int = 0
    /**
     * Upper limit for the start date picker, computed in setStartDatePickerClickListners as the
     * current time minus one second.
     */
    var currentDate:Long = 0
    /**
     * Set when the arguments contain the MewConstants.sendFragFlow key; the picker's select button
     * then opens the payments screen instead of reloading bills.
     */
    var sendToPaymentHistoryFrag = false

    /**
     * Set only by the start picker. The end picker refuses to open until it is initialized and
     * then uses its time as the minimum date.
     */
    lateinit var startingDatePicked: Date
    lateinit var emailOrDownloadDialog: AlertDialog
    var isDownloadSelected = false
    /**
     * Kept so that onRequestPermissionsResult, which arrives later, can resume the download for
     * the row that was tapped.
     */
    var itemClickedPostion = 0

    companion object {
        /**
         * Lives in the companion object, so every instance shares one value and it outlives a
         * single fragment; onDestroy clears it again.
         */
        var accountSelctedCvilId = ""
        /**
         * Attaches arguments only for a non-empty id. An empty input leaves arguments null, so
         * onCreate falls back to the dashboard account lists.
         */
        fun newInstance(stringData:String): TransactionHistoryFragment {
            val transactionHistoryFragment= TransactionHistoryFragment()
            val args = Bundle()
            if(stringData.isNotEmpty()) {
                args.putString("accountSelctedCvilId", stringData)
                transactionHistoryFragment.arguments = args
            }
            return transactionHistoryFragment
        }
    }

    /**
     * Passes the current account id in a Bundle to the activity-scoped HomeViewModel, which
     * replaces this screen with TransactionHistoryPaymentsFragment. It relies on mHomeViewModel,
     * which is assigned in onCreateView.
     */
    private fun callPaymentHistoryFrag() {
        val b = Bundle()
        b.putString("accountSelctedCvilId", accountSelctedCvilId)
        mHomeViewModel.replaceNewFragment(TransactionHistoryPaymentsFragment.newInstance(),"TRANSACTION HISTORY", b)
    }

    /**
     * Builds the view model and registers all four observers before any request is sent, with the
     * fragment as lifecycle owner, so they are attached once per fragment instance rather than
     * once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTransactionViewModel()
        observeTransactionFailureResponse()
        observerTransactionSuccessResponse()
        observeDownloadAndEmailFailureResponse()
        observerDownloadAndEmailSuccessResponse()
        // An id passed in the arguments is stored and requested at once without a connectivity
        // check. Because the id is now non-empty, control also reaches the connectivity-checked
        // request in the else branch below.
        if(arguments != null && arguments!!.containsKey("accountSelctedCvilId")
            && arguments!!.getString("accountSelctedCvilId")!!.isNotEmpty()){
            accountSelctedCvilId = arguments!!.getString("accountSelctedCvilId")!!
            makeTransactionHistoryApiCall(startingDate,endingDate)
        }
        if(accountSelctedCvilId.isEmpty()) {
            // With several ids, the first matching account becomes the current id and the picker
            // opens; the request waits for the picker's select button. If no account matches, no
            // request is sent.
            if (BalanceChargesDashboard.listCivilIds.size > 1) {
                val resultantList = filterLists()
                if (resultantList.isNotEmpty()) {
                    accountSelctedCvilId = resultantList[0].accountID ?:""
                    showSelectAccountPopup(resultantList)
                }

            } else {
                // With exactly one id that id is used. With none, the id stays as it was and the
                // request is still sent.
                if(BalanceChargesDashboard.listCivilIds.isNotEmpty()) {
                    accountSelctedCvilId = BalanceChargesDashboard.listCivilIds[0]
                }
                // A service that is not a ConnectivityManager, or a missing active network, counts
                // as offline; the request is then skipped and the no-internet dialog is shown.
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
                var isConnected = false
                if (connectivityManager is ConnectivityManager) {
                    val networkInfo: NetworkInfo? =
                        connectivityManager.activeNetworkInfo
                    isConnected = networkInfo?.isConnected ?: false
                }
                if (isConnected) {
                    makeTransactionHistoryApiCall(startingDate, endingDate)
                } else {
                    showNotifyUserDialog(
                        MewConstants.noInternet,
                        "",
                        getString(R.string.btn_ok),
                        this,
                        true
                    )
                }
            }
        }else {
            // Same connectivity gate for an id that was already set, whether it came from the
            // arguments or from the companion value left by an earlier screen.
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
            var isConnected = false
            if (connectivityManager is ConnectivityManager) {
                val networkInfo: NetworkInfo? =
                    connectivityManager.activeNetworkInfo
                isConnected = networkInfo?.isConnected ?: false
            }
            if (isConnected) {
                makeTransactionHistoryApiCall(startingDate, endingDate)
            } else {
                showNotifyUserDialog(
                    MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok),
                    this,
                    true
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        transactionHistoryView = inflater.inflate(R.layout.fragment_transaction_history, container, false)
        onItemClickListener = this
        transactionHistoryView.rv_payment_history.layoutManager = LinearLayoutManager(activity)
        // The HomeViewModel is scoped to the activity, so it is shared with the other screens
        // hosted by MainActivity; the cast throws if the host is any other activity.
        mHomeViewModel = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        if(this.arguments!=null){
            // Only the presence of the sendFragFlow key matters, not its value.
            if (arguments?.containsKey(MewConstants.sendFragFlow)!!){
                sendToPaymentHistoryFrag = true
            }
            if(arguments?.containsKey("accountSelctedCvilId")!!){
                accountSelctedCvilId = arguments?.getString("accountSelctedCvilId","")?:""
            }
        }
        setStartDatePickerClickListners()
        setEndDatePickerClickListners()
        // The date button hides the radio filter with GONE, while the filter button hides the date
        // container with INVISIBLE, so the date row keeps its space.
        transactionHistoryView.btn_date_range.setOnClickListener {
            transactionHistoryView.date_container.visibility = View.VISIBLE
            transactionHistoryView.radio_payment_filter.visibility = View.GONE
        }

        transactionHistoryView.btn_filter_options.setOnClickListener {
            transactionHistoryView.date_container.visibility = View.INVISIBLE
            transactionHistoryView.radio_payment_filter.visibility = View.VISIBLE
        }

        transactionHistoryView.btn_transaction_bills.setOnClickListener {
        }

        transactionHistoryView.btn_transaction_payments.setOnClickListener{
            callPaymentHistoryFrag()
        }

        // Each radio button filters the last response by one of the three status keys taken from
        // listBillStatus.
        transactionHistoryView.radio_payment_filter.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.radioPaymentFilterOne -> filterFaqList(idOne)
                R.id.radioPaymentFilterTwo -> filterFaqList(idTwo)
                R.id.radioPaymentFilterThree -> filterFaqList(idThree)
            }
        }
        // peekContent reads the last response without consuming the event. When the view is
        // rebuilt, for example on return from the back stack, the list is redrawn even though the
        // observer already handled that event.
        transactionHistoryViewModel.billHistoryResponseSuccess.value?.peekContent()?.let{
            if(it.data.invoiceDetails!=null && it.data.invoiceDetails.isNotEmpty()){
                showRecyclerView()
                populateData(it)
            } else {
                hideRecyclerView()
            }
        }
        return transactionHistoryView
    }

    /**
     * Clears the shared companion id so that the next instance starts from its own arguments or
     * from the dashboard lists.
     */
    override fun onDestroy() {
        super.onDestroy()
        accountSelctedCvilId = ""
    }

    /**
     * Injection has to run before historyRepository is read by the factory. The view model is
     * scoped to this fragment, so it and its LiveData outlive view recreation.
     */
    fun initTransactionViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory = TransactionHistoryVMFactory(historyRepository)
        transactionHistoryViewModel = ViewModelProviders.of(this, factory).get(TransactionHistoryViewModel::class.java)
    }

    private fun showRecyclerView() {
        transactionHistoryView.no_data_txt.visibility = View.GONE
        transactionHistoryView.rv_payment_history.visibility = View.VISIBLE
    }

    private fun hideRecyclerView() {
        transactionHistoryView.rv_payment_history.visibility = View.GONE
        transactionHistoryView.no_data_txt.visibility = View.VISIBLE
        // Besides swapping visibility, this fills the empty-state text, which the callers rely on
        // instead of setting it themselves.
        transactionHistoryView.no_data_txt.text = context!!.resources.getString(R.string.no_record_found)
    }

    /**
     * Shows the loading indicator; it is hidden only in the success and failure observers once a
     * response or an error arrives.
     */
    fun makeTransactionHistoryApiCall(startDate: String, endDate: String) {
        showLoading()
        if(accountSelctedCvilId.isNotEmpty()) {
            // With several civil ids the index from the popup wins over the current id.
            // selectedAccountIndex points into filteredAccounts, which is the search-filtered list
            // when the user searched. The search listener resets the index to 0, the row the new
            // adapter shows as selected, whenever that list changes, so it stays in range.
            if(BalanceChargesDashboard.listCivilIds.size>1) {
                if (this::filteredAccounts.isInitialized && filteredAccounts.isNotEmpty()) {
                    selectedAccount = filteredAccounts[selectedAccountIndex]
                    accountSelctedCvilId = selectedAccount.accountID ?:""
                }
            }
        }
        // BillHistoryRequest takes the id first, then the end date, then the start date.
        val  request = BillHistoryRequest(accountSelctedCvilId,endDate,startDate)
        transactionHistoryViewModel.getBillHistory(request)
    }

    /**
     * Handles one bill history response. Code 200 toggles the list according to invoiceDetails and
     * rebuilds the list from the data, a fixed set of session codes logs the user out, and any
     * other code shows responseDesc and hides the list.
     */
    fun observerTransactionSuccessResponse() {
        transactionHistoryViewModel.billHistoryResponseSuccess.observe(this, Observer {
            it?.let {
                // getContentIfNotHandled hands each response out once, so the dialogs and the
                // logout are not repeated when the observer becomes active again.
                it.getContentIfNotHandled()?.let {
                    hideLoading()
                    if (it.responseCode == 200) {
                        if(it.data.invoiceDetails==null || it.data.invoiceDetails.isEmpty()) {
                            hideRecyclerView()
                        } else {
                            showRecyclerView()
                        }
                        // The adapter and status labels are rebuilt only when listBillStatus has
                        // entries; with invoices but no statuses the list is made visible while
                        // keeping whatever adapter it already had.
                        if(it.data.listBillStatus!=null && it.data.listBillStatus.isNotEmpty()){
                            populateData(it)
                        }
                    }
                    else if (it.responseCode ==993 || it.responseCode ==994 || it.responseCode ==995 ||it.responseCode ==996){
                        logoutUserSession(context!!)
                    }else{
                        showNotifyUserDialog(
                            it.responseDesc,
                            "",
                            context!!.getString(R.string.btn_ok),
                            context!!
                        )
                        hideRecyclerView()
                    }
                }
            }
        })
    }

    /**
     * Keeps the invoices of the last response whose paymentStatus equals the key. For example,
     * with idTwo equal to 2 only invoices with status 2 remain. An empty result shows the
     * no-record text.
     */
    fun filterFaqList(query: Int) {
        var faqList = ArrayList<InvoiceDetail>()
        transactionHistoryViewModel.billHistoryResponseSuccess.value?.peekContent()?.let {
            if(it.data.invoiceDetails!=null && it.data.invoiceDetails.isNotEmpty()){
                for (question in it.data.invoiceDetails) {
                    if (question.paymentStatus ==query)
                        faqList.add(question)
                }
            }
        }
        updateFilterData(faqList)
    }

    /**
     * Every call installs a new adapter. The download path reads rows from
     * transactionHistoryAdapter, so a tapped position always refers to the list currently shown.
     */
    private fun updateFilterData(data: ArrayList<InvoiceDetail>?) {
        if(data==null || data.isEmpty()) {
            transactionHistoryView.rv_payment_history.visibility = View.GONE
            transactionHistoryView.no_data_txt.visibility = View.VISIBLE
            transactionHistoryView.no_data_txt.text = context!!.resources.getString(R.string.no_record_found)
        }else {
            transactionHistoryAdapter = TransactionHistoryItemAdapter(activity!!,onItemClickListener, data)
            transactionHistoryView.rv_payment_history.adapter = transactionHistoryAdapter
            transactionHistoryView.rv_payment_history.visibility = View.VISIBLE
            transactionHistoryView.no_data_txt.visibility = View.GONE
        }
    }

    /**
     * Installs the full invoice list and labels the three radio buttons with the first three
     * status values. The keys are copied only when all three are non-null; otherwise the previous
     * ids stay in place.
     */
    private fun populateData(it: BillHistoryResponse) {
        transactionHistoryAdapter = TransactionHistoryItemAdapter(activity!!,onItemClickListener,it.data.invoiceDetails)
        transactionHistoryView.rv_payment_history.adapter = transactionHistoryAdapter
        it.data?.listBillStatus?.let {list->
            if(list.size>0) {
                transactionHistoryView.radioPaymentFilterOne.text = list[0].value
                transactionHistoryView.radioPaymentFilterTwo.text = list[1].value
                transactionHistoryView.radioPaymentFilterThree.text = list[2].value
                if (list[0].key != null && list[1].key !=null && list[2].key != null) {
                    idOne = list[0].key!!
                    idTwo = list[1].key!!
                    idThree = list[2].key!!
                }
            }
        }
    }

    /**
     * Errors with one of the session codes log the user out; any other error shows its description
     * through the same notify dialog used for connection problems.
     */
    fun observeTransactionFailureResponse(){
        transactionHistoryViewModel.billHistoryResponseError.observe(this, Observer {
            it?.let {
                it.getContentIfNotHandled()?.let {
                    hideLoading()
                    if(it.responseCode ==993 || it.responseCode ==994 || it.responseCode ==995 ||it.responseCode ==996){
                        logoutUserSession(context!!)
                    }else{
                        showNotifyUserDialog(it.responseDesc,"",context!!.getString(R.string.btn_ok),this,true)
                    }
                }
            }
        })
    }

    /**
     * The picker month is zero-based, so 1 is added before parsing. For example, day 5 with month
     * index 2 gives the text 5/3 followed by the year. Picking a start date sends no request; it
     * clears the end date so that a full range has to be picked again.
     */
    fun setStartDatePickerClickListners(){
        startDatePickListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            startingDateToShowUser = "$day/${month + 1}/$year"
            startingDatePicked = simpleDateFormater.parse(startingDateToShowUser)
            startingDate = simpleDateFormat.format(startingDatePicked)
            startingDateToShowUser = dateFormaterToShowUser.format(startingDatePicked)
            transactionHistoryView.txt_start_date.text = startingDateToShowUser
            endingDate = ""
            endingDateToShowUser = ""
            transactionHistoryView.txt_end_date.text = ""
        }
        // Computed once, when the listeners are installed, so the start picker's maximum stays
        // fixed at that moment for the life of the view.
        currentDate = System.currentTimeMillis()-1000
        transactionHistoryView.rltv_start_date_range.setOnClickListener {
            val  year = cal!!.get(Calendar.YEAR)
            val  month = cal!!.get(Calendar.MONTH)
            val  day = cal!!.get(Calendar.DAY_OF_MONTH)
            val dialog = DatePickerDialog(context, startDatePickListener,year,month,day)
            dialog.datePicker.maxDate = currentDate
            dialog.show()
        }
    }

    /**
     * Only the end picker sends a request. The future-date check runs after endingDate is updated,
     * and a rejected date returns before the text field and the request are touched.
     */
    fun setEndDatePickerClickListners(){
        endDatePickListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            endingDateToShowUser = "$day/${month + 1}/$year"
            val endDate = simpleDateFormater.parse(endingDateToShowUser)
            endingDate = simpleDateFormat.format(endDate)
            endingDateToShowUser = dateFormaterToShowUser.format(endDate)
            if(endDate.after(Date())){
                showNotifyUserDialog("You cannot select future date","",getString(R.string.ok),activity!!)
                return@OnDateSetListener
            }
            transactionHistoryView.txt_end_date.text = endingDateToShowUser
            // Same offline gate as in onCreate. The request uses the start and end dates held in
            // the fields at this moment.
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
            var isConnected = false
            if (connectivityManager is ConnectivityManager) {
                val networkInfo: NetworkInfo? =
                    connectivityManager.activeNetworkInfo
                isConnected = networkInfo?.isConnected ?: false
            }
            if (isConnected) {
                makeTransactionHistoryApiCall(startingDate, endingDate)
            } else {
                showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this,true)
            }
        }
        // Opens on today with the start date as minimum and the present moment as maximum, so an
        // end date before the start date or in the future cannot be picked in the dialog.
        transactionHistoryView.rltv_end_date_range.setOnClickListener {
            if(this::startingDatePicked.isInitialized) {
                val cal = Calendar.getInstance()
                val maxDate = Calendar.getInstance()
                val dialog = DatePickerDialog(
                    context,
                    endDatePickListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )
                dialog.datePicker.minDate = startingDatePicked.time
                dialog.datePicker.maxDate =maxDate.timeInMillis
                dialog.show()
            }else{
                showNotifyUserDialog(getString(R.string.select_start_date_warning),"",context!!.getString(R.string.btn_ok),context!!)
            }
        }
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    private fun observerDownloadAndEmailSuccessResponse() {
        // Successful download or email responses are handled by DownloadAndEmailObserver, which is
        // given this fragment.
        transactionHistoryViewModel.billDownloadResponseSuccess.observe(this, DownloadAndEmailObserver<Any>(this))
    }

    private fun observeDownloadAndEmailFailureResponse() {
        // Any download error shows the same generic message and hides the loading indicator; the
        // payload is not inspected.
        transactionHistoryViewModel.billDownloadResponseError.observe(this, Observer {
            it?.let {
                it.getContentIfNotHandled()?.let {
                    hideLoading()
                    showNotifyUserDialog(MewConstants.mErrorOccured ,"",getString(R.string.ok),this,false)
                }
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Resumes only when the first requested permission is WRITE_EXTERNAL_STORAGE and it was
        // granted, using the stored row position.
        if (permissions.size > 0 && grantResults.size > 0 && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showEmailAndDownloadChoice(getString(R.string.download_or_email),itemClickedPostion)
        }
    }

    /**
     * Stores the position first, so that a later permission grant can resume with it. Without the
     * permission nothing else happens here.
     */
    override fun onItemClick(postition: Int) {
        itemClickedPostion = postition
        if(isStoragePermissionAvailable(context!!))
            showEmailAndDownloadChoice(getString(R.string.download_or_email),postition)
    }

    /**
     * Runs only when the last response has invoices. The row is taken from the adapter currently
     * shown, which may be a filtered list. Download and email differ in the first constructor
     * argument (1 or 2), and only the download request is kept in the request field.
     */
    private fun callDownloadAndEmalApi(postition: Int,isDownloadCalled: Boolean) {
        transactionHistoryViewModel.billHistoryResponseSuccess.value?.peekContent()?.let {
            if(it.data.invoiceDetails!=null && it.data.invoiceDetails.isNotEmpty()){
                showLoading()
                if(isDownloadCalled) {
                    request = DownloadAndEmailRequest(1,
                        3,
                        null,
                        null,
                        PublicPrivateBillDetailsPayload(
                            transactionHistoryAdapter.billHistoryResponce[postition].invoiceDate!!,
                            transactionHistoryAdapter.billHistoryResponce[postition].invoiceDocNo!!,
                            accountSelctedCvilId),
                        null)
                    transactionHistoryViewModel.getDownloadAndEmail(request!!)
                }else{
                    val request = DownloadAndEmailRequest(2,3, null, null, PublicPrivateBillDetailsPayload(
                        transactionHistoryAdapter.billHistoryResponce[postition].invoiceDate!!,transactionHistoryAdapter.billHistoryResponce[postition].invoiceDocNo!!,accountSelctedCvilId),null)
                    transactionHistoryViewModel.getEmail(request)
                }
            }
        }
    }

    fun showEmailAndDownloadChoice(message:String,position: Int){
        // Goes straight to the download request for the given row; the message parameter is not
        // read.
        callDownloadAndEmalApi(position,true)
    }

    /**
     * Builds a non-cancelable account picker. Row taps set selectedAccountIndex through
     * onAccountSelected, the search box filters the list, and the select button sends the request
     * or opens the payments screen.
     */
    fun showSelectAccountPopup(resultantList: List<AccountsData>) {
        val builder = AlertDialog.Builder(activity!!)
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_account, null)
        builder.setCancelable(false)
        val dialogRv: RecyclerView = dialogView.findViewById(R.id.rvCivilIds)
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                context!!,
                R.drawable.rv_horizontal_divider
            )!!
        )
        dialogRv.addItemDecoration(dividerItemDecoration)
        // Captured once when the dialog opens, so every search filters the full account list
        // rather than the previous search result. It requires filterLists to have run first.
        val originalList :List<AccountsData> = filteredAccounts
        dialogRv.layoutManager = LinearLayoutManager(activity)
        val adapter = SelectAccountITransactionHistoryAdapter(
            activity!!,
            onAccountItemSelcted,resultantList
        )
        dialogRv.adapter = adapter
        builder.setView(dialogView)

       // Each edit rebuilds the adapter from the filtered list and resets the index to 0. An empty
       // result hides the list and shows the no-account text.
       dialogView.etSearchFaqs.addTextChangedListener(object :TextWatcher{
           override fun afterTextChanged(s: Editable?) {
               filteredAccounts = afterTextIsChanged(dialogView.etSearchFaqs.text.toString(),originalList)
               selectedAccountIndex = 0
               dialogRv.adapter = SelectAccountITransactionHistoryAdapter(
                   activity!!,
                   onAccountItemSelcted,filteredAccounts
               )
               dialogRv.adapter?.notifyDataSetChanged()
               if(filteredAccounts.isEmpty()){
                   dialogView.no_account_txt.visibility = View.VISIBLE
                   dialogRv.visibility = View.GONE
               }else{
                   dialogView.no_account_txt.visibility = View.GONE
                   dialogRv.visibility = View.VISIBLE
               }
           }
           override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
           }
           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
           }
       })
        val alertDialog = builder.create()
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawableResource(R.color.mew_transparent)
        alertDialog.show()
        // Does nothing while the search leaves no accounts. Otherwise the dialog is dismissed
        // whether or not the device is online.
        dialogView.btnSelectedAccount.setOnClickListener {
            if(filteredAccounts.isNotEmpty()){
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
                var isConnected = false
                if (connectivityManager is ConnectivityManager) {
                    val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                    isConnected = networkInfo?.isConnected ?: false
                }
                if (isConnected) {
                    // sendToPaymentHistoryFrag is read at click time, after onCreateView has set
                    // it, even though the dialog itself was opened from onCreate.
                    if(sendToPaymentHistoryFrag )
                        callPaymentHistoryFrag() else makeTransactionHistoryApiCall(startingDate, endingDate)
                } else {
                    showNotifyUserDialog(
                        MewConstants.noInternet,
                        "",
                        getString(R.string.btn_ok),
                        this,
                        true
                    )
                }
                alertDialog.dismiss()
            }
        }
        // Since the dialog cannot be cancelled, this is the only way out without choosing an
        // account, and it also leaves this screen.
        dialogView.imgCancelDialog.setOnClickListener {
                alertDialog.dismiss()
                activity!!.onBackPressed()
        }
    }
    /**
     * Matches case-insensitively on accountName or accountID and keeps the original order; an
     * empty query returns a new list holding every account.
     */
    private fun afterTextIsChanged(
        toString: String,
        accountListSelected: List<AccountsData>
    ): List<AccountsData> {
        val lstResult = ArrayList<AccountsData>()
        lstResult.clear()
        if (toString.isEmpty()){
            lstResult.addAll(accountListSelected)
        }else {
            accountListSelected.forEach {
                if (it.accountName!!.contains(toString, true) ||
                    it.accountID!!.contains(toString, true)
                ) {
                    lstResult.add(it)
                }
            }
        }
        return lstResult
    }

    /**
     * Receives the row index from the picker adapter; it points into whatever list that adapter
     * was built from.
     */
    override fun onAccountSelected(positon: Int) {
        selectedAccountIndex = positon
    }

    /**
     * Keeps the dashboard accounts whose accountID is in listCivilIds, in their original order.
     * For example, accounts A, B and C with ids listed only for A and C give [A, C]. The result is
     * stored in filteredAccounts for the picker and the request builder.
     */
    fun filterLists():List<AccountsData> {
        accountsSelected = BalanceChargesDashboard.accountListSelected
        val resultantList = accountsSelected.filter { BalanceChargesDashboard.listCivilIds.contains(it.accountID) }
        filteredAccounts = resultantList
        return filteredAccounts
    }

    /**
     * Copies the dialog window's attributes and sets the height to 80 percent of the display
     * height, so a display 2000 px tall gives 1600. The parameters are returned, not applied to
     * the window.
     */
    fun calculateHeightForAlertDialog(dialog: AlertDialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceWidth = displayMetrics.widthPixels
        val deviceHeight = displayMetrics.heightPixels

        val lp = WindowManager.LayoutParams()
        val window: Window = dialog.window!!
        lp.copyFrom(window.attributes)
        lp.height = (deviceHeight * 0.8f).toInt()

        return lp
    }



}
