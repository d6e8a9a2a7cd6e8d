/*
 * Shows one customer's payment history in a list and opens a receipt screen when a row is tapped.
 * onCreate builds the view model, registers its success and error observers and sends a first
 * request with empty date bounds; onCreateView wires the list and the date-range controls. Every
 * response refills the shared paymentHistoryResponseIn list, which the adapter also holds, and
 * then redraws it. Picking a start date clears any end date, and picking an end date sends a new
 * request with both bounds as yyyyMMdd strings; response codes 993 to 996 end the session.
 */
package com.evterex.mewpay.ui.transactionhistory

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.history.paymenthistory.PaymentDetail
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryRequest
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryResponse
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.isNetworkAvailable

import kotlinx.android.synthetic.main.fragment_transaction_history_payments.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Acts as its own row click listener, so taps from the adapter come back to onItemClick below.
 */
class TransactionHistoryPaymentsFragment:BaseFragment(), OnItemClickListener {
    @Inject
    lateinit var historyRepository: HistoryRepository
    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    lateinit var transactionHistoryPaymentsAdapter: TransactionHistoryPaymentsItemAdapter
    lateinit var transactionHistoryPaymentsView: View
    val menuIcons: ArrayList<Int> = ArrayList<Int>()
    lateinit var startDatePickListener: DatePickerDialog.OnDateSetListener
    lateinit var onItemClickListener: OnItemClickListener
    lateinit var currentItem: PaymentDetail
    lateinit var endDatePickListener: DatePickerDialog.OnDateSetListener
    /**
     * The same list object is handed to the adapter, so populateData changes it in place instead
     * of replacing it; it survives view recreation because it belongs to the fragment, not the
     * view.
     */
    var paymentHistoryResponseIn: MutableList<PaymentDetail> = ArrayList()
    lateinit var mHomeViewModel: HomeViewModel
    /**
     * Created with the fragment, so the start picker opens on the day the fragment was made, not
     * on the day it is opened.
     */
    var cal: Calendar? = Calendar.getInstance()
    /**
     * Request-side bounds in yyyyMMdd form; both stay empty until dates are picked.
     */
    var startingDate: String = ""
    /**
     * Whether this lateinit has been set is what tells the end-date button that a start date
     * exists.
     */
    lateinit var startingDatePicked: Date
    var endingDate: String = ""
    var  startingDateToShowUser:String = ""
    var  endingDateToShowUser:String = ""
    var  civilID:String = ""
    /**
     * Fixed English locale keeps the request digits Western, while the two display formats follow
     * the device locale.
     */
    var simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
    var simpleDateFormater = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    var dateFormaterToShowUser = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    companion object{
        fun newInstance():TransactionHistoryPaymentsFragment{
            return TransactionHistoryPaymentsFragment()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTransactionViewModel()
        // The view model must exist before the observers attach, so initTransactionViewModel runs
        // first.
        observeTransactionFailureResponse()
        observerTransactionSuccessResponse()
        // Without this argument civilID stays empty and is sent that way.
        if(arguments?.containsKey("accountSelctedCvilId") == true) {
            civilID = arguments?.getString("accountSelctedCvilId")!!
        }
        if(isNetworkAvailable(context!!)) {
            // First load uses the initial empty start and end strings, meaning no range has been
            // picked yet.
            makeTransactionHistoryApiCall(startingDate, endingDate)
        }else{
            showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this,true)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        transactionHistoryPaymentsView =
            inflater.inflate(R.layout.fragment_transaction_history_payments, container, false)
        onItemClickListener =this

        mHomeViewModel = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        setStartDatePickerClickListners()
        setEndDatePickerClickListners()
        transactionHistoryPaymentsView.rv_payment_history.layoutManager = LinearLayoutManager(activity)
        // activity!! and context!! assume the fragment is attached while its view is built.
        transactionHistoryPaymentsAdapter = TransactionHistoryPaymentsItemAdapter(activity!!, onItemClickListener,paymentHistoryResponseIn)
        transactionHistoryPaymentsView.rv_payment_history.adapter = transactionHistoryPaymentsAdapter
        // When the view is rebuilt, for example after returning from the receipt screen, the list
        // may already hold rows from an earlier response, so they are shown without a new request.
        if(paymentHistoryResponseIn.isEmpty()) {
            Log.d(TransactionHistoryPaymentsFragment::class.java.canonicalName,paymentHistoryResponseIn.size.toString())
            hideRecyclerView()
        }else{
            showRecyclerView()
            transactionHistoryPaymentsAdapter.updateList(paymentHistoryResponseIn)
        }
        // The range button and the range panel swap visibility; the close icon below swaps them
        // back.
        transactionHistoryPaymentsView.btn_date_range.setOnClickListener{
            transactionHistoryPaymentsView.btn_date_range.visibility = View.GONE
            transactionHistoryPaymentsView.constraintIDPayments.visibility = View.VISIBLE
        }

        // Switches to the bills history, passing the civil ID both to newInstance and in the
        // bundle.
        transactionHistoryPaymentsView.btn_transaction_bills.setOnClickListener {
            val accountBundle = Bundle()
            accountBundle.putString("accountSelctedCvilId",civilID)
            mHomeViewModel.replaceNewFragment(
                TransactionHistoryFragment.newInstance(civilID),
                "Transaction History",accountBundle
            )
        }
        transactionHistoryPaymentsView.imgPaymentDateClose.setOnClickListener{
            transactionHistoryPaymentsView.btn_date_range.visibility = View.VISIBLE
            transactionHistoryPaymentsView.constraintIDPayments.visibility = View.GONE
        }
        transactionHistoryPaymentsView.btn_transaction_payments.setOnClickListener {

        }
        // Restores the picked date labels when the view is recreated, since the fields outlive the
        // view.
        if(startingDate.length!=0){
            transactionHistoryPaymentsView.txt_start_date.text = startingDateToShowUser
        }
        if(endingDate.length!=0){
            transactionHistoryPaymentsView.txt_end_date.text = endingDateToShowUser
        }
        return transactionHistoryPaymentsView
    }

    fun initTransactionViewModel(){
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val viewModelFactory =
            TransactionHistoryVMFactory(historyRepository)
        transactionHistoryViewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(TransactionHistoryViewModel::class.java)
    }

    fun makeTransactionHistoryApiCall(startDate: String, endDate: String) {
        showLoading()
        // The request takes the end date before the start date.
        transactionHistoryViewModel.getPaymentHistory(PaymentHistoryRequest(civilID,endDate,startDate))
    }
    private fun showRecyclerView(){
        transactionHistoryPaymentsView.no_data_txt.visibility = View.GONE
        transactionHistoryPaymentsView.rv_payment_history.visibility = View.VISIBLE
    }
    private fun hideRecyclerView(){
        transactionHistoryPaymentsView.rv_payment_history.visibility = View.GONE
        transactionHistoryPaymentsView.no_data_txt.visibility = View.VISIBLE
        transactionHistoryPaymentsView.no_data_txt.text = context!!.getString(R.string.no_record_found)
    }
    fun observerTransactionSuccessResponse() {
        // Work runs only when getContentIfNotHandled returns content. Delivery needs a started
        // lifecycle, so by then onCreateView has set the view and adapter used here.
        transactionHistoryViewModel.paymentHistoryResponseSuccess.observe(this, Observer { event: MewLiveEventEvent<PaymentHistoryResponse?>? ->
            event?.getContentIfNotHandled()?.let { response ->
                hideLoading()
                if (response.responseCode == 200) {
                    // Both branches call populateData; with no details it clears the list, so the
                    // adapter shows nothing behind the no-data text.
                    if (response.data.paymentDetails.isNullOrEmpty()) {
                        hideRecyclerView()
                        populateData(response)
                    } else {
                        showRecyclerView()
                        populateData(response)
                    }
                } else if (response.responseCode == 993||response.responseCode == 994||response.responseCode == 995||response.responseCode == 996)  {
                    logoutUserSession(context!!)
                } else {
                    // Any other code hides the list but leaves the earlier rows in
                    // paymentHistoryResponseIn.
                    hideRecyclerView()
                }
            }
        })
    }

    private fun populateData(response: PaymentHistoryResponse) {
        paymentHistoryResponseIn.clear()
        // A null or empty detail list leaves the list cleared.
        if(response.data.paymentDetails!=null && response.data.paymentDetails.isNotEmpty()) {
            paymentHistoryResponseIn.addAll(response.data.paymentDetails.toMutableList())
        }
        transactionHistoryPaymentsAdapter.updateList(paymentHistoryResponseIn)
    }

    fun observeTransactionFailureResponse() {
        transactionHistoryViewModel.paymentHistoryResponseError.observe(this, Observer { event: MewLiveEventEvent<ErrorResponse>? ->
            event?.getContentIfNotHandled()?.let { errorResponse ->
                hideLoading()

                if (errorResponse.responseCode == 993 || errorResponse.responseCode == 994 || errorResponse.responseCode == 995 || errorResponse.responseCode == 996)  {
                    logoutUserSession(context!!)
                } else {
                    showNotifyUserDialog(errorResponse.responseDesc, "", context!!.getString(R.string.btn_ok), this, true)
                }
            }
        })
    }
    fun setStartDatePickerClickListners() {
        // DatePicker months are zero-based, hence +1. For day 5 and monthOfYear 2 the text is
        // "5/3/yyyy"; parsing with dd/MM/yyyy and reformatting gives "yyyy0305" for the request
        // and "05/03/yyyy" for display.
        startDatePickListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            startingDateToShowUser = "$dayOfMonth/${monthOfYear+1}/$year"
            startingDatePicked = simpleDateFormater.parse(startingDateToShowUser)
            startingDate = simpleDateFormat.format(startingDatePicked).toString()
            startingDateToShowUser = dateFormaterToShowUser.format(startingDatePicked).toString()
            transactionHistoryPaymentsView.txt_start_date.text = startingDateToShowUser
            // A new start invalidates the old end, because the end picker's minimum is the start
            // date; the user must pick the end again, which is what sends the request.
            endingDate = ""
            endingDateToShowUser = ""
            transactionHistoryPaymentsView.txt_end_date.text = ""
        }

        transactionHistoryPaymentsView.rltv_start_date_range.setOnClickListener {
            DatePickerDialog(
                context, startDatePickListener, cal!!.get(Calendar.YEAR), cal!!.get(
                    Calendar.MONTH
                ), cal!!.get(Calendar.DAY_OF_MONTH))
                .run {
                    // Caps the start one second before now, so future days cannot be chosen.
                    datePicker.maxDate = System.currentTimeMillis() -1000
                    show()
                }
        }

    }
    fun setEndDatePickerClickListners() {
        endDatePickListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            endingDateToShowUser = "$dayOfMonth/${monthOfYear+1}/$year"
            val endDatePicked: Date = simpleDateFormater.parse( endingDateToShowUser)
            endingDate = simpleDateFormat.format(endDatePicked).toString()
            endingDateToShowUser = dateFormaterToShowUser.format( endDatePicked).toString()
            transactionHistoryPaymentsView.txt_end_date.text = endingDateToShowUser
            if(isNetworkAvailable(context!!)) {
                // Only the end-date pick sends a ranged request; picking a start alone never does.
                makeTransactionHistoryApiCall(startingDate, endingDate)
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this,true)
            }
        }
        transactionHistoryPaymentsView.rltv_end_date_range.setOnClickListener {
            // Without a start date the end picker is not shown and a warning dialog appears
            // instead.
            if (::startingDatePicked.isInitialized) {
                val today = Calendar.getInstance()
                DatePickerDialog(context, endDatePickListener, today!!.get(
                    Calendar.YEAR), today.get(
                        Calendar.MONTH
                    ), today.get(Calendar.DAY_OF_MONTH))
                    .run {
                        datePicker.maxDate =  System.currentTimeMillis()
                        // The end date cannot fall before the chosen start, and the maximum stops
                        // it at today.
                        datePicker.minDate =   startingDatePicked.time
                        show()
                    }
            } else {
                showNotifyUserDialog(getString(R.string.select_start_date_warning),"",context!!.getString(R.string.btn_ok),context!! )
            }
        }

    }

    /**
     * Builds two parallel arrays, value and label at the same index, and hands them to the receipt
     * screen.
     */
    override fun onItemClick(postition: Int) {
        // The clicked position indexes paymentHistoryResponseIn, the same list the adapter shows,
        // so a row's position matches this index.
        val listItem = paymentHistoryResponseIn[postition]
        currentItem = listItem
        // Order must match arrayOfLabels below entry for entry; the amount gets the unit string
        // appended, so an amount of 12.5 shows as "12.5" followed by a space and that unit.
        arrayOfData =  arrayOf(
            currentItem.ca,
            currentItem.premiseNo,
            currentItem.reptNo,
            currentItem.payType,
            currentItem.payDate,
            "${currentItem.payAmnt} ${getString(R.string.unit_kd)}"
        )
        arrayOfLabels = arrayOf(
            context!!.getString(R.string.contract_number),
            context!!.getString(R.string.premise_number_label),
            context!!.getString(R.string.receipt_number),
            context!!.getString(R.string.payment_type),
            context!!.getString(R.string.date_),
            context!!.getString(R.string.amount)
        )
        val dataBundle = Bundle()
        dataBundle.putStringArray("arrayOfData", arrayOfData)
        dataBundle.putStringArray("arrayOfLabels", arrayOfLabels)
        // Tells the receipt screen which history screen opened it.
        dataBundle.putString(MewConstants.fromScreen,MewConstants.historyPaymentFrag)
        dataBundle.putString(MewConstants.fragName,getString(R.string.fragmentname_paymentreceipt))

        mHomeViewModel.replaceNewFragment(
            RechargeReceiptFragment(),
            "Transaction History", dataBundle )
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {

    }

    /**
     * Filled only in onItemClick; reading them before the first tap throws an
     * uninitialized-property exception.
     */
    lateinit var arrayOfData: Array<String>
    lateinit var arrayOfLabels: Array<String>
}
