/*
 * Shows one civil ID's payment history in a list, lets the user narrow it to a date range, and
 * opens a receipt screen for a tapped payment. onCreate injects the repository, builds
 * TransactionHistoryViewModel and subscribes to its success and error streams. It then takes a
 * civil ID from the arguments, from an account-selection popup, or from BalanceChargesDashboard,
 * and requests the history. Results come back through the observers, which copy payment details
 * into paymentHistoryResponseIn, the list the adapter displays. That list and the picked dates are
 * fragment fields, so onCreateView redraws them when the view is rebuilt. A start date must be
 * picked before an end date, and picking an end date sends a new request.
 */
package com.evterex.mewpay.ui.transactionhistory

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.history.paymenthistory.PaymentDetail
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryRequest
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryResponse
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText

import kotlinx.android.synthetic.main.fragment_transaction_history_payments.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class TransactionHistoryPaymentsPrePaidFragment : BaseFragment(), OnItemClickListener,
    AccountItemSelcted {


    /**
     * Root view inflated in onCreateView; every helper that touches widgets reads through it, so
     * those helpers must run only after onCreateView.
     */
    lateinit var transactionHistoryPaymentsView: View
    lateinit var onItemClickListener: OnItemClickListener
    lateinit var transactionHistoryPaymentsAdapter: TransactionHistoryPaymentsItemAdapter


    /**
     * Set by injection in initTransactionViewModel, which must happen before the view model
     * factory is built from it.
     */
    @Inject
    lateinit var historyRepository: HistoryRepository
    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    lateinit var mHomeViewModel: HomeViewModel
    /**
     * These three hold the tapped payment and the data and label arrays handed to the receipt
     * screen; onItemClick sets them.
     */
    lateinit var currentItem: PaymentDetail
    lateinit var arrayOfData: Array<String>
    lateinit var arrayOfLabels: Array<String>
    /**
     * Set by filterLists, then replaced on each search edit in the popup; the Select button
     * indexes into it with selectedAccountIndex.
     */
    lateinit var filteredAccounts: MutableList<AccountsData>
    /**
     * Self-reference passed to the account adapters, so a tapped row reaches onAccountSelected.
     */
    var onAccountItemSelcted: AccountItemSelcted = this

    /**
     * Position in filteredAccounts; updated by onAccountSelected and reset to 0 on every search
     * edit, because the old position would point into a different list.
     */
    var selectedAccountIndex = 0
    val menuIcons = arrayListOf<Int>()
    /**
     * Backing list shared with the adapter; it survives view rebuilds, so returning from a receipt
     * shows the last results without a new request.
     */
    var paymentHistoryResponseIn = mutableListOf<PaymentDetail>()


    var cal = Calendar.getInstance()
    /**
     * startingDate and endingDate hold yyyyMMdd request strings; they stay empty until picked, and
     * the requests sent from onCreate pass them as they stand.
     */
    var startingDate: String = ""
    var endingDate: String = ""
    /**
     * Display strings in dd/MM/yyyy form, written back into the date fields by onCreateView.
     */
    var startingDateToShowUser: String = ""
    var endingDateToShowUser: String = ""

    var civilID = ""
    var accountsSelected = ArrayList<AccountsData>()
    lateinit var startDatePickListener: DatePickerDialog.OnDateSetListener
    lateinit var endDatePickListener: DatePickerDialog.OnDateSetListener
    /**
     * Formats dates for requests; the English locale keeps the output digits independent of the
     * device locale.
     */
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
    /**
     * Parses the d/M/yyyy strings built by the picker listeners; the pattern also accepts a
     * single-digit day or month.
     */
    var simpleDateFormater: SimpleDateFormat =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    var dateFormaterToShowUser = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())


    /**
     * Set only by the start picker; the end picker checks ::isInitialized to require a start date
     * first, and uses its time as the earliest selectable end.
     */
    lateinit var startingDatePicked: Date


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        transactionHistoryPaymentsView =
            inflater.inflate(R.layout.fragment_transaction_history_payments, container, false)
        onItemClickListener = this

        // Scoped to MainActivity, so this fragment shares that activity's HomeViewModel instance
        // and navigates through its replaceNewFragment.
        val currentActivity = activity as MainActivity
        mHomeViewModel = ViewModelProviders.of(currentActivity).get(HomeViewModel::class.java)

        // Both picker setups attach click listeners to views of the layout inflated just above, so
        // they must come after the inflation.
        setStartDatePickerClickListners()
        setEndDatePickerClickListners()
        transactionHistoryPaymentsView.btn_transaction_bills.visibility = View.GONE
        transactionHistoryPaymentsView.rv_payment_history.layoutManager =
            LinearLayoutManager(activity)
        // The adapter receives the same list object that populateData later clears and refills in
        // place.
        transactionHistoryPaymentsAdapter = TransactionHistoryPaymentsItemAdapter(
            activity!!, onItemClickListener, paymentHistoryResponseIn!!
        )
        transactionHistoryPaymentsView.rv_payment_history.adapter =
            transactionHistoryPaymentsAdapter

        // On first creation the list is still empty because the observer has not delivered yet;
        // after a return from another screen it still holds the previous results.
        if (paymentHistoryResponseIn.isEmpty()) {
            Log.d(
                TransactionHistoryPaymentsFragment::class.java.canonicalName,
                paymentHistoryResponseIn.size.toString()
            )
            hideRecyclerView()
        } else {
            showRecyclerView()
            transactionHistoryPaymentsAdapter.updateList(paymentHistoryResponseIn!!)
        }


        // The range button hides itself and reveals the date panel; the close icon at the handler
        // below reverses this.
        transactionHistoryPaymentsView.btn_date_range.setOnClickListener {
            transactionHistoryPaymentsView.btn_date_range.visibility = View.GONE
            transactionHistoryPaymentsView.constraintIDPayments.visibility = View.VISIBLE

        }


        // The bills button is hidden above; its handler opens TransactionHistoryFragment for the
        // current civil ID, passed both to newInstance and in a bundle under the key onCreate
        // reads.
        transactionHistoryPaymentsView.btn_transaction_bills.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("accountSelctedCvilId", civilID)

            mHomeViewModel.replaceNewFragment(
                TransactionHistoryFragment.newInstance(civilID),
                "Transaction History",
                bundle
            )

        }


        transactionHistoryPaymentsView.imgPaymentDateClose.setOnClickListener {
            transactionHistoryPaymentsView.btn_date_range.visibility = View.VISIBLE
            transactionHistoryPaymentsView.constraintIDPayments.visibility = View.GONE
        }
        transactionHistoryPaymentsView.btn_transaction_payments.setOnClickListener {
            // Nothing to do here
        }

        // Restores dates picked before the view was rebuilt.
        if (startingDate.isNotEmpty()) {
            transactionHistoryPaymentsView.txt_start_date.text = startingDateToShowUser

        }


        if (endingDate.isNotEmpty()) {
            transactionHistoryPaymentsView.txt_end_date.text = endingDateToShowUser

        }

        return transactionHistoryPaymentsView

    }

    /**
     * Must run before the observers are attached and before any request, because both use
     * transactionHistoryViewModel; injection comes first since the factory needs
     * historyRepository, and ViewModelProviders.of(this) scopes the model to this fragment.
     */
    fun initTransactionViewModel() {
        //Dagger layer
        val appComponent: ApplicationClass = activity!!.application as ApplicationClass
        appComponent.applicationComponent.inject(this)
        transactionHistoryViewModel = ViewModelProviders.of(
            this, TransactionHistoryVMFactory(
                historyRepository
            )
        ).get(
            TransactionHistoryViewModel::class.java
        )
    }

    /**
     * Shows loading, then hands the request to the view model; the result arrives only through the
     * two observers, which hide the loading. The request takes civil ID, end date, then start
     * date, in that order.
     */
    fun makeTransactionHistoryApiCall(startDate: String, endDate: String) {
        showLoading()
        transactionHistoryViewModel.getPaymentHistory(
            PaymentHistoryRequest(
                civilID, endDate, startDate
            )
        )
    }

    private fun showRecyclerView() {
        transactionHistoryPaymentsView.no_data_txt.visibility = View.GONE
        transactionHistoryPaymentsView.rv_payment_history.visibility = View.VISIBLE
    }

    private fun hideRecyclerView() {
        transactionHistoryPaymentsView.rv_payment_history.visibility = View.GONE
        transactionHistoryPaymentsView.no_data_txt.visibility = View.VISIBLE
        transactionHistoryPaymentsView.no_data_txt.text = context!!.getString(R.string.no_record_found)
    }

    /**
     * An event whose getContentIfNotHandled returns null is skipped. For code 200, populateData
     * runs in both branches, so an empty response also clears the old rows, and visibility follows
     * whether details were present. Codes 993 to 996 call logoutUserSession. Any other code hides
     * the list but leaves its contents.
     */
    fun observerTransactionSuccessResponse() {
        transactionHistoryViewModel.paymentHistoryResponseSuccess.observe(
            this,
            Observer {
                if (it != null)
                    it.getContentIfNotHandled()?.let {
                        hideLoading()

                        when (it.responseCode) {
                            200 -> {
                                if (it.data.paymentDetails.isNullOrEmpty()) {
                                    populateData(it)
                                    hideRecyclerView()
                                } else {
                                    showRecyclerView()
                                    populateData(it)
                                }

                            }
                            993, 994, 995, 996 -> {
                                logoutUserSession(context!!)
                            }
                            else -> {
                                hideRecyclerView()
                            }
                        }
                    }
            })
    }


    /**
     * Clears and refills the shared list rather than replacing it, because the adapter holds this
     * same object; null or empty details leave it empty.
     */
    private fun populateData(it: PaymentHistoryResponse) {
        paymentHistoryResponseIn?.clear()
        if(!it.data.paymentDetails.isNullOrEmpty())paymentHistoryResponseIn?.addAll(it.data.paymentDetails.toMutableList())
        transactionHistoryPaymentsAdapter.updateList(paymentHistoryResponseIn!!)
    }

    /**
     * Codes 993 to 996 log out as in the success path; any other code shows responseDesc in a
     * dialog and leaves the list as it is.
     */
    fun observeTransactionFailureResponse() {
        transactionHistoryViewModel.paymentHistoryResponseError.observe(
            this,
            Observer {
                it?.getContentIfNotHandled()?.let {
                    hideLoading()
                    when (it.responseCode) {
                        993, 994, 995, 996 -> {
                            logoutUserSession(context!!)
                        }

                        else -> {
                            showNotifyUserDialog(
                                it.responseDesc,
                                "",
                                context!!.getString(R.string.btn_ok),
                                this, true
                            )
                        }
                    }
                }
            })
    }


    /**
     * Builds the start-date listener and opens the picker from the start field; picking a start
     * date sends no request by itself.
     */
    fun setStartDatePickerClickListners() {

        startDatePickListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            startingDateToShowUser = "$dayOfMonth/${monthOfYear + 1}/$year"

            // Picker months are zero-based, hence the +1: day 5 with monthOfYear 2 gives "5/3/…",
            // which parses to a Date and then formats as …0305 for requests and 05/03/… for
            // display.
            startingDatePicked = simpleDateFormater.parse(startingDateToShowUser)
            startingDate = simpleDateFormat.format(startingDatePicked)
            startingDateToShowUser = dateFormaterToShowUser.format(startingDatePicked)
            transactionHistoryPaymentsView.txt_start_date.text = startingDateToShowUser
            // Clearing the end date makes the user pick it again, which sends the request for the
            // new range; the end picker's minDate also depends on the new start.
            endingDate = ""
            endingDateToShowUser = ""
            transactionHistoryPaymentsView.txt_end_date.text = ""

        }

        // The dialog opens on the date held by cal, the Calendar created with the fragment;
        // maxDate keeps later days out of reach.
        transactionHistoryPaymentsView.rltv_start_date_range.setOnClickListener {
            val dialog = DatePickerDialog(
                context,
                startDatePickListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
            dialog.datePicker.maxDate = System.currentTimeMillis() - 1000;

            dialog?.show()
        }

    }


    /**
     * The end-date listener formats endingDate in the same way as the start listener, then sends
     * the request with both dates only when a network is connected; otherwise it shows the
     * no-internet dialog.
     */
    fun setEndDatePickerClickListners() {
        endDatePickListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                endingDateToShowUser = "$dayOfMonth/${monthOfYear + 1}/$year"
                var dateEndPicked = simpleDateFormater.parse(endingDateToShowUser)
                endingDate = simpleDateFormat.format(dateEndPicked!!)
                endingDateToShowUser = dateFormaterToShowUser.format(dateEndPicked)
                transactionHistoryPaymentsView.txt_end_date.text = endingDateToShowUser

                // Counts as online only when activeNetworkInfo is non-null and connected; onCreate
                // and the popup's Select button repeat the same check.
                var isInternetAvailable = false
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    isInternetAvailable = true
                }
                if (isInternetAvailable) {
                    makeTransactionHistoryApiCall(
                        startingDate, endingDate
                    )
                } else {
                    showNotifyUserDialog(MewConstants.noInternet,"", getString(R.string.btn_ok), this, true)

                }

            }

        transactionHistoryPaymentsView.rltv_end_date_range.setOnClickListener {
            // Opens only once a start date exists. The picker starts on today from a fresh
            // Calendar, and its range runs from the start date's time to now.
            if (::startingDatePicked.isInitialized) {

                val cal: Calendar = Calendar.getInstance()

                val dialog = DatePickerDialog(
                    context,
                    endDatePickListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )
                dialog?.datePicker?.maxDate = System.currentTimeMillis()

                dialog?.datePicker?.minDate = startingDatePicked.time
                dialog?.show()
            } else {

                // Without a start date, a warning dialog is shown through the four-argument
                // overload.
                showNotifyUserDialog(
                    getString(R.string.select_start_date_warning),
                    "",
                    context!!.getString(R.string.btn_ok),
                    context!!
                )
            }
        }

    }


    companion object {

        /**
         * Creates the fragment without arguments, so onCreate falls back to the civil IDs held by
         * BalanceChargesDashboard.
         */
        fun newInstance(): TransactionHistoryPaymentsPrePaidFragment {
            return TransactionHistoryPaymentsPrePaidFragment()
        }
    }


    /**
     * The view model and both observers are set up before any request below, so no response can
     * arrive without a listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initTransactionViewModel()
        observeTransactionFailureResponse()
        observerTransactionSuccessResponse()

        arguments?.let { bundle ->

            if (bundle.containsKey("accountSelctedCvilId")) {
                // Only a non-empty civil ID from the arguments is taken and requested at once.
                if (bundle.getString("accountSelctedCvilId").isNotEmpty()) {
                    civilID = bundle.getString("accountSelctedCvilId")
                    makeTransactionHistoryApiCall(
                        startingDate, endingDate
                    )
                }
            }
        }

        // Also runs after the arguments branch; a civil ID found there makes it take the final
        // else branch.
        if (civilID.isEmpty()) {


            // With several civil IDs the user chooses in the popup; if filtering leaves no
            // accounts, neither a popup nor a request follows.
            if (BalanceChargesDashboard.listCivilIds.size > 1) {

                val resultantList = filterLists()
                if (resultantList.isNotEmpty()) {
                    // The first filtered account is taken before the popup opens; Select takes
                    // the account at selectedAccountIndex.
                    civilID = resultantList[0].accountID ?: ""
                    showSelectAccountPopup(resultantList)
                }
            } else {
                // With zero or one civil ID, the single ID is used if present; with none, civilID
                // keeps its current value.
                if(BalanceChargesDashboard.listCivilIds.isNotEmpty())civilID = BalanceChargesDashboard.listCivilIds[0]

                var isInternetAvailable = false
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    isInternetAvailable = true
                }
                if (isInternetAvailable) {
                    makeTransactionHistoryApiCall(
                        startingDate, endingDate
                    )
                } else {
                    showNotifyUserDialog(MewConstants.noInternet,"", getString(R.string.btn_ok), this, true)

                }
            }
        } else {
            var isInternetAvailable = false
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                isInternetAvailable = true
            }
            if (isInternetAvailable) {
                makeTransactionHistoryApiCall(
                    startingDate, endingDate
                )
            } else {
                showNotifyUserDialog(MewConstants.noInternet,"", getString(R.string.btn_ok), this, true)

            }
        }


    }


    /**
     * Keeps the accounts from BalanceChargesDashboard.accountListSelected whose accountID appears
     * in listCivilIds, in their original order, and stores them in filteredAccounts for the popup.
     */
    fun filterLists(): List<AccountsData> {

        accountsSelected = BalanceChargesDashboard.accountListSelected
        filteredAccounts = accountsSelected.filter {
            BalanceChargesDashboard.listCivilIds.contains(
                it.accountID
            )
        }.toMutableList()

        return filteredAccounts
    }

    /**
     * Reads the latest success response with peekContent rather than paymentHistoryResponseIn, so
     * the position relies on the adapter rows following that response's paymentDetails order,
     * which populateData copies unchanged.
     */
    override fun onItemClick(postition: Int) {

        val payments =
            transactionHistoryViewModel.paymentHistoryResponseSuccess.value!!.peekContent()!!

        currentItem = payments.data.paymentDetails.get(postition)
        // Six values, paired by index with the six labels below; null fields become empty strings,
        // and the amount gets the unit text appended.
        arrayOfData =  arrayOf(
            currentItem.ca?: "",
            currentItem.premiseNo?: "",currentItem.reptNo?: "",
            currentItem.payType?: "",currentItem.payDate?: "",
            currentItem.payAmnt + " "+getString(R.string.unit_kd)
        )
        arrayOfLabels = arrayOf(
            context!!.getString(R.string.contract_number) , context!!.getString(R.string.premise_number_label),
                context!!.getString(R.string.receipt_number), context!!.getString(R.string.payment_type),
                context!!.getString(R.string.date_),
                context!!.getString(R.string.amount)
        )
        // Bundle for RechargeReceiptFragment, carrying both arrays; fromScreen marks the
        // payment-history origin.
        val bundle = Bundle().apply {
            putStringArray("arrayOfData", arrayOfData)
            putStringArray("arrayOfLabels", arrayOfLabels)
            putString(MewConstants.fromScreen, MewConstants.historyPaymentFrag)
            putString(
                MewConstants.fragName,
                getString(R.string.fragmentname_paymentreceipt)
            )
        }

        mHomeViewModel.replaceNewFragment(
            RechargeReceiptFragment(), "Transaction History",
            bundle
        )
    }





    /**
     * Account chooser that can be left only with Select or the cancel icon, since it is not
     * cancelable. Rows report taps through onAccountSelected into selectedAccountIndex.
     */
    fun showSelectAccountPopup(resultantList: List<AccountsData>) {


        val builder = AlertDialog.Builder(activity!!)
        val dialogView: View =
            this.layoutInflater.inflate(R.layout.dialog_select_account, null)
        builder.setCancelable(false);
        val dialogRv = dialogView.findViewById(R.id.rvSelectAccountsLabels) as RecyclerView
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        dialogRv.addItemDecoration(dividerItemDecoration)
        // Keeps the list from filterLists, so every search filters the full set, not the result of
        // the previous search.
        var originalList = filteredAccounts

        dialogRv.layoutManager = LinearLayoutManager(activity)
        var accountAdapter = SelectAccountITransactionHistoryAdapter(
            activity!!, onAccountItemSelcted, resultantList
        )
        dialogRv.adapter = accountAdapter
        builder.setView(dialogView)
        val searchEt = dialogView.findViewById(R.id.etSearchFaqs) as EditText
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Each edit builds a new adapter over the fresh result and resets the index; an
                // empty result replaces the list with no_account_txt.
                filteredAccounts = afterTextIsChanged(
                    dialogView.findViewById<EditText>(R.id.etSearchFaqs).text.toString(),
                    originalList!!
                )
                selectedAccountIndex = 0

                dialogRv.adapter = SelectAccountITransactionHistoryAdapter(
                    activity!!, onAccountItemSelcted, filteredAccounts!!
                )
                dialogRv.adapter?.notifyDataSetChanged()
                if (filteredAccounts!!.isEmpty()) {

                    dialogView.findViewById<NormalText>(R.id.no_account_txt).visibility =
                        View.VISIBLE

                    dialogRv.visibility = View.GONE


                } else {
                    dialogView.findViewById<NormalText>(R.id.no_account_txt).visibility =
                        View.GONE

                    dialogRv.visibility = View.VISIBLE

                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }
        })
        val b = builder.create()

        // The window background is a transparent color, so only the inflated layout's own drawing
        // shows.
        b.window!!.setBackgroundDrawableResource(R.color.mew_transparent)



        b.show()




        // Uses the account at selectedAccountIndex in the current filtered list; with no match
        // nothing happens and the dialog stays open. Otherwise it dismisses after either the
        // request or the no-internet dialog.
        dialogView.findViewById<TextView>(R.id.btnSelectedAccount).setOnClickListener({

            if (filteredAccounts.isNotEmpty()) {
                civilID = filteredAccounts[selectedAccountIndex].accountID ?: ""

                var isInternetAvailable = false
                val connectivityManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    isInternetAvailable = true
                }
                if (isInternetAvailable) {
                    makeTransactionHistoryApiCall(
                        startingDate, endingDate
                    )
                } else {
                    showNotifyUserDialog(MewConstants.noInternet,"", getString(R.string.btn_ok), this, true)

                }
                b.dismiss()
            }
        })
        val cancleIV = dialogView.findViewById(R.id.imgCancelDialog) as ImageView
        // Cancelling closes the dialog and leaves the screen through onBackPressed, since no
        // account has been chosen.
        cancleIV.setOnClickListener(View.OnClickListener {
            b.dismiss()
            activity!!.onBackPressed()
        })

    }


    /**
     * Called by the account adapter with the tapped row's position in the list that adapter was
     * built from.
     */
    override fun onAccountSelected(positon: Int) {
        selectedAccountIndex = positon
    }

    /**
     * An empty query returns every account; any other query keeps accounts whose accountName or
     * accountID contains it, ignoring case. For example, "12" matches the ID "A123". A non-empty
     * query expects both fields to be non-null.
     */
    private fun afterTextIsChanged(
        toString: String,
        accountListSelected: List<AccountsData>
    ): MutableList<AccountsData> {
        var resultantFilteredList = mutableListOf<AccountsData>()
        resultantFilteredList.clear()
        if (toString.length == 0) {
            resultantFilteredList.addAll(accountListSelected!!)
        } else {
            for (data in accountListSelected!!) {
                if (
                    (data.accountName!!.contains(toString, ignoreCase = true)) || (data.accountID!!.contains(
                        toString,
                        ignoreCase = true
                    ))
                )
                    resultantFilteredList.add(data)
            }
        }
        return resultantFilteredList
    }


    override fun onStartScreen() {
    }

    override fun stopScreen() {

    }

    /**
     * Copies the dialog window's current attributes and sets height to 80% of the screen, so a
     * 2000 px tall display gives 1600; the caller must apply the returned params.
     */
    fun calculateHeightForAlertDialog(dialog: AlertDialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeightPixels = displayMetrics.heightPixels
        //Set the height of the dialog to 80% of the screen height
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.height = (screenHeightPixels * 0.8F).toInt()
        return layoutParams
    }
}
