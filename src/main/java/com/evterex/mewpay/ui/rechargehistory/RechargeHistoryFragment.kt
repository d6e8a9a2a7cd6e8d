/*
 * Loads and lists recharge history, either for one civil ID passed in the fragment arguments or
 * for every civil ID held in BalanceChargesDashboard. An optional date range narrows the list.
 * onCreate builds the fragment-scoped view model and registers the success and failure observers
 * before onCreateView sends the first request, so every response reaches a live observer. A
 * success builds the list adapter and a failure shows a dialog. Picking a start date clears the
 * end date, and picking an end date sends a new request. Tapping a row packs paired label and
 * value arrays into a bundle and asks the activity-scoped HomeViewModel to show
 * RechargeReceiptFragment.
 */
package com.evterex.mewpay.ui.rechargehistory

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.history.recharge.RechageHistory
import com.evterex.mewpay.data.history.recharge.RechargeHistoryRequest
import com.evterex.mewpay.data.history.recharge.RechargeHistoryResponse
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RechargeHistoryVMFactory
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RechargeHistoryViewModel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class RechargeHistoryFragment : BaseFragment(),
    OnItemClickListener {
    lateinit var mHomeViewModel: HomeViewModel
    /**
     * Set to one second before the current time when the start picker is wired, and used as that
     * picker's upper limit.
     */
    var currentDate: Long = 0
    lateinit var startDatePickListener: DatePickerDialog.OnDateSetListener
    lateinit var endDatePickListener: DatePickerDialog.OnDateSetListener
    /**
     * Request dates use this compact pattern with a fixed locale, so digits stay ASCII whatever
     * the device language.
     */
    var simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    var simpleDateFormater = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * The start picker opens on this calendar's date, which is the moment the fragment was
     * created, not the last date picked.
     */
    var cal: Calendar? = Calendar.getInstance()
    /**
     * Both range strings stay empty until the user picks dates, and empty values are what the
     * first request carries.
     */
    var startingDate: String = ""
    var endingDate: String = ""
    var startingDateToShowUser: String = ""
    var endingDateToShowUser: String = ""
    /**
     * The end picker checks whether this is initialized to force a start date first; it also
     * becomes the end picker's minimum.
     */
    lateinit var startingDatePicked: Date
    val menuIcons: ArrayList<Int> = ArrayList()
    lateinit var rechagrHistoryViewModel: RechargeHistoryViewModel
    @Inject
    lateinit var historyRepository: HistoryRepository
    lateinit var arrayOfData: Array<String>
    lateinit var arrayOfLabels: Array<String>
    /**
     * A value longer than one character restricts requests to this single ID; otherwise the
     * dashboard's list of IDs is used.
     */
    var accountSelctedCvilId: String = ""
    lateinit var currentItem: RechageHistory
    /**
     * Set to this fragment in onCreateView and handed to each adapter built in populateData.
     */
    lateinit var onItemClickListener: OnItemClickListener

    /**
     * Position indexes the list held in the latest success response, which is the same list given
     * to the adapter. The value is read with peekContent rather than taken through
     * getContentIfNotHandled.
     */
    override fun onItemClick(postition: Int) {
        var listItems = rechagrHistoryViewModel.rechargeHistorySuccessResponse.value!!
            .peekContent()!!.data.rechageHistoryList
        currentItem = listItems.get(postition)
        // Entries must stay in the same order as arrayOfLabels, because the receipt screen pairs
        // the two arrays index by index.
        arrayOfData = arrayOf<String>(
            currentItem.ca,
            currentItem.premise,
            currentItem.reptNo,
            currentItem.payType,
            currentItem.payDate,
            currentItem.payAmnt.toString() +" "+ getString(R.string.unit_kd)
        )

        // Label order mirrors arrayOfData: contract, premise, receipt, payment type, date, amount.
        arrayOfLabels = arrayOf<String>(
            context!!.getString(R.string.contract_number),
            context!!.getString(R.string.premise_number_label),
            context!!.getString(R.string.receipt_number),
            context!!.getString(
                R.string.payment_type
            ),
            context!!.getString(
                R.string.date_
            ),
            context!!.getString(
                R.string.amount
            )
        )


        // The receipt fragment reads these keys, so any renamed key must also change there.
        var bundle = Bundle()
        bundle.putStringArray("arrayOfData", arrayOfData)
        bundle.putStringArray("arrayOfLabels", arrayOfLabels)
        bundle.putString(MewConstants.fragName,getString(R.string.fragmentname_rechargehistory))
        bundle.putString(MewConstants.fromScreen,MewConstants.rechargeHistoryFrag)
        // Navigation goes through the shared HomeViewModel rather than a direct fragment
        // transaction from here.
        mHomeViewModel.replaceNewFragment(newValue = RechargeReceiptFragment(), fragment = "Recharge Receipt"
            , bundleDataForFrag = bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val fragView = inflater.inflate(R.layout.fragment_recharge_history, container, false)
        // Must be assigned before any success response reaches populateData, which passes it to
        // the adapter.
        onItemClickListener = this
        val rv_agreement_statement = fragView.findViewById<RecyclerView>(
            R.id.rv_recharge_history
        )
        rv_agreement_statement.layoutManager = LinearLayoutManager(activity)
        // Scoped to the hosting MainActivity, so this instance is shared with the activity and
        // other fragments.
        mHomeViewModel = ViewModelProviders.of(activity as MainActivity).get(
            HomeViewModel::class.java
        )
        // An empty argument leaves the previous ID in place instead of clearing it.
        if (arguments != null && arguments!!.containsKey("accountSelctedCvilId")) {
            var accountSelctedCvilId1 = arguments!!.getString("accountSelctedCvilId")
            if (accountSelctedCvilId1.length > 0) {
                this.accountSelctedCvilId = accountSelctedCvilId1
            }
        }
        // On first load both date strings are still empty and the request covers no date range;
        // coming back from a receipt it asks again for the range picked before.
        makeRechargeHistoryApiCall(startingDate, endingDate)
        setStartDatePickerClickListners(fragView)
        setEndDatePickerClickListners(fragView)
        // The range button and the date panel swap visibility: opening shows the panel, and the
        // close icon below restores the button.
        fragView.findViewById<RelativeLayout>(
            R.id.btn_date_range
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                fragView.findViewById<RelativeLayout>(
                    R.id.btn_date_range
                ).visibility = View.GONE
                fragView.findViewById<ConstraintLayout>(R.id.constraintIDPayments).visibility =
                    View.VISIBLE
            }
        })
        fragView.findViewById<ImageView>(R.id.imgPaymentDateClose).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                fragView.findViewById<RelativeLayout>(
                    R.id.btn_date_range
                ).visibility = View.VISIBLE
                fragView.findViewById<ConstraintLayout>(R.id.constraintIDPayments).visibility =
                    View.GONE
            }
        })

        return fragView
    }

    /**
     * Observers use the fragment, not its view, as lifecycle owner. They therefore survive view
     * re-creation when the user returns from the receipt screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run first, because both observe functions read rechagrHistoryViewModel.
        initViewModel()
        observeRechargeHistorySuccess()
        observeRechargeHistoryError()
    }

    /**
     * These toggles need an attached view and run only from the observers once layout exists.
     */
    private fun showRecyclerView() {
        view!!.findViewById<TextView>(R.id.no_data_txt).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.rv_recharge_history).visibility = View.VISIBLE
    }

    private fun hideRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.rv_recharge_history).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.no_data_txt).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.no_data_txt).text = context!!.resources.getString(R.string.no_record_found)
    }

    /**
     * The dialog and the loading-indicator hide run only for content not yet handled, so a
     * replayed event does not pop the dialog again.
     */
    private fun observeRechargeHistoryError() {
        rechagrHistoryViewModel.rechargeHistoryFailureResponse.observe(
            this,
            Observer<MewLiveEventEvent<ErrorResponse>?> {
                if (it != null) {
                    val responseFailure = it.getContentIfNotHandled()
                    responseFailure?.let {
                        hideLoading()
                        hideRecyclerView()
                        showNotifyUserDialog(
                            responseFailure.responseDesc, "",
                            getString(R.string.btn_ok),
                            this, false, true
                        )
                    }
                }
            })
    }

    private fun observeRechargeHistorySuccess() {
        rechagrHistoryViewModel.rechargeHistorySuccessResponse.observe(
            this,
            Observer<MewLiveEventEvent<RechargeHistoryResponse>?> {
                // Loading is hidden on every emission, even one whose content was already handled.
                hideLoading()
                if (it != null) {
                    val response = it.getContentIfNotHandled()
                    response?.let {
                        // A null or empty list shows the no-record text and reports the server's
                        // responseDesc in a dialog.
                        if (response.data.rechageHistoryList != null && response.data.rechageHistoryList.isNotEmpty()) {
                            showRecyclerView()
                            populateData(response.data.rechageHistoryList)
                        } else {
                            hideRecyclerView()
                            showNotifyUserDialog(
                                response.responseDesc, "",
                                getString(R.string.btn_ok),
                                this, false, true
                            )
                        }
                    }
                }
            })
    }

    /**
     * A fresh adapter replaces the old one on each success, so the list shows only the latest
     * response.
     */
    private fun populateData(rechageHistoryList: List<RechageHistory>) {
        val rv_recharge_history = view!!.findViewById<RecyclerView>(
            R.id.rv_recharge_history
        )
        rv_recharge_history.adapter = RechargeHistoryItemAdapter(
            activity!!,
            onItemClickListener,
            rechageHistoryList
        )
    }

    fun initViewModel() {

        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val mFactory = RechargeHistoryVMFactory(historyRepository)
        rechagrHistoryViewModel = ViewModelProviders.of(this, mFactory).get(
            RechargeHistoryViewModel::class.java
        )

    }


    /**
     * No request is sent on a start pick; the range is only applied once the end date is chosen.
     */
    fun setStartDatePickerClickListners(fragView: View) {
        startDatePickListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int
            ) {
                // DatePicker months are zero-based, hence the +1. For example, dayOfMonth 5 and
                // monthOfYear 2 give 5/3/year, which parses back and formats as year0305.
                startingDateToShowUser = "$dayOfMonth/${monthOfYear + 1}/$year"
                val startingDatePicked1: Date =
                    simpleDateFormater.parse(startingDateToShowUser)
                startingDatePicked = startingDatePicked1
                startingDate = simpleDateFormat.format(startingDatePicked1).toString()
                fragView.findViewById<TextView>(
                    R.id.txt_start_date
                ).text = startingDateToShowUser
                // A new start date invalidates any earlier end date, so the end date is cleared
                // and must be picked again.
                endingDate = ""
                endingDateToShowUser = ""
                fragView.findViewById<TextView>(
                    R.id.txt_end_date
                ).text = ""


            }
        }
        // Capping the start picker at one second before now keeps the start date at today or
        // earlier.
        currentDate = System.currentTimeMillis() - 1000
        fragView.findViewById<RelativeLayout>(
            R.id.rltv_start_date_range
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val datePickerDialog = DatePickerDialog(
                    context,
                    startDatePickListener,
                    cal!!.get(Calendar.YEAR),
                    cal!!.get(Calendar.MONTH),
                    cal!!.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.datePicker.maxDate = currentDate
                datePickerDialog.show()
            }
        })
    }

    /**
     * Only this listener triggers a dated request, and only after a start date exists and the
     * network is up.
     */
    fun setEndDatePickerClickListners(fragView: View) {
        endDatePickListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int
            ) {
                endingDateToShowUser = "$dayOfMonth/${monthOfYear + 1}/$year"
                var endingDatePicked: Date =
                    simpleDateFormater.parse(endingDateToShowUser)
                // endingDate is assigned before the future-date check below.
                endingDate = simpleDateFormat.format(endingDatePicked).toString()
                if (endingDatePicked.after(Date())) {
                    var okbtn = getString(R.string.ok)
                    showNotifyUserDialog(
                        "You cannot select future date",
                        "",
                        okbtn,
                        activity!!
                    )

                } else {
                    fragView.findViewById<TextView>(
                        R.id.txt_end_date
                    ).text = endingDateToShowUser
                    // Connectivity is read from the active network. With no network or no
                    // ConnectivityManager, a no-internet dialog is shown and nothing is requested.
                    var isNetworkAvailabe = false
                    val cm =
                        context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
                    isNetworkAvailabe = activeNetwork?.isConnected ?: false
                    if (isNetworkAvailabe) {
                        makeRechargeHistoryApiCall(startingDate, endingDate)
                    } else {
                        val title = MewConstants.noInternet
                        showNotifyUserDialog(
                            title,
                            "",
                            getString(R.string.btn_ok),
                            this@RechargeHistoryFragment,
                            true
                        )
                    }
                }
            }
        }

        fragView.findViewById<RelativeLayout>(
            R.id.rltv_end_date_range
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The end picker is bounded between the chosen start instant and the current time,
                // and it opens on today.
                if (::startingDatePicked.isInitialized) {
                    val icalmin = Calendar.getInstance()
                    val icalmax = Calendar.getInstance()

                    val datePickerDialog = DatePickerDialog(
                        context,
                        endDatePickListener,
                        icalmin.get(Calendar.YEAR),
                        icalmin.get(Calendar.MONTH),
                        icalmin.get(Calendar.DAY_OF_MONTH)
                    )
                    datePickerDialog.datePicker.minDate = startingDatePicked.time
                    datePickerDialog.datePicker.maxDate = icalmax.timeInMillis
                    datePickerDialog.show()
                } else {
                    // Without a start date, the user gets a warning and no picker opens.
                    showNotifyUserDialog(
                        getString(R.string.select_start_date_warning), "",
                        context!!.getString(R.string.btn_ok), context!!
                    )
                }
            }
        })

    }

    /**
     * With neither a usable selected ID nor any dashboard IDs, nothing is requested and no loading
     * indicator is shown.
     */
    private fun makeRechargeHistoryApiCall(startingDate: String, endingDate: String) {
        if (accountSelctedCvilId.length > 1) {
            showLoading()
            // The arguments are positional, with endingDate before startingDate, so any reordering
            // must match RechargeHistoryRequest's parameter order.
            val rechargeHistoryRequest =
                RechargeHistoryRequest(
                    arrayListOf(accountSelctedCvilId),
                    endingDate, startingDate
                )
            rechagrHistoryViewModel.getRechargeHitory(rechargeHistoryRequest)
        } else {
            // A null or empty dashboard list skips the call silently.
            if (BalanceChargesDashboard.listCivilIds != null && BalanceChargesDashboard.listCivilIds.isNotEmpty()) {
                showLoading()
                val rechargeHistoryRequest =
                    RechargeHistoryRequest(
                        BalanceChargesDashboard.listCivilIds.toList(),
                        endingDate, startingDate
                    )
                rechagrHistoryViewModel.getRechargeHitory(rechargeHistoryRequest)
            }

        }
    }

    /**
     * BaseFragment requires these hooks, and this screen has nothing to start or stop in them.
     */
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

}
