/*
 * Shows a prepaid account's other charges as a checkable list, keeps a running total of the ticked
 * rows, and hands the selection on to a bill summary screen or to payment. onCreate injects the
 * repository, builds the BalanceViewModel and registers observers for its response and error
 * events. onCreateView fills an account spinner from
 * BalanceChargesDashboard.mCurrentSelectedAccount and renders any response the view model already
 * holds. A spinner selection triggers the request, and the observer rebuilds the list adapter with
 * the result. Each checkbox change updates listOfDataToSend, checkChangeCount and totalSum
 * together, and the summary button is shown only while exactly one row is checked.
 */
package com.evterex.mewpay.ui.prepaid.billing.otherchargetest

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.othercharges.OtherCharge
import com.evterex.mewpay.data.othercharges.OtherChargesRequest
import com.evterex.mewpay.data.othercharges.OtherChargesResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.ui.prepaid.billing.adapter.ItemPrepaidOtherAccountList
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModel
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewInputFilterDecimal
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

/**
 * The fragment is its own row-click and check-change listener; both references are handed to the
 * list adapter in populateData.
 */
class OtherChargesPrepaidFrag : BaseFragment(), OnItemClickListener, OnCheckChange {
    @Inject
    lateinit var balanceRepository: BalanceRepository
    lateinit var balanceViewModel: BalanceViewModel
    lateinit var otherChargesView: View

    /**
     * Set by populateData; positions reported by the adapter index straight into this list in
     * onCheckChanged and onItemClick.
     */
    var otherChargesList: List<OtherCharge>? = null
    var otherChargesNewValue = 0
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>
    /**
     * Records the row position whenever the checked count becomes exactly one.
     */
    var checkPositon: Int = -1
    var onItemClickListener: OnItemClickListener = this
    var onCheckChangedListener: OnCheckChange = this
    val menuIcons = ArrayList<Int>()
    /**
     * spinnerValue holds the labels and spinnerCAID the CA IDs, index for index, so a spinner
     * position looks up its CA ID directly. With two active accounts A and B the lists are [all,
     * "A\nca1", "B\nca2"] and [all, ca1, ca2].
     */
    var spinnerValue = ArrayList<String>()
    var spinnerCAID = ArrayList<String>()
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var itemPrepaidAccountList: ItemPrepaidOtherAccountList
    /**
     * The US-locale NumberFormat is cast to DecimalFormat so the pattern below can be applied to
     * it.
     */
    var formaters: NumberFormat? = NumberFormat.getInstance(Locale("en", "US"))
    val formater: DecimalFormat = formaters as DecimalFormat
    /**
     * Set to false when a held response has just been rendered, so the spinner's initial selection
     * callback is swallowed instead of repeating the request.
     */
    var doDropDownCall = false
    /**
     * Number of currently checked rows; +1 on check, -1 on uncheck.
     */
    var checkChangeCount = 0
    /**
     * Label of the selected spinner entry, passed to the payment screen.
     */
    var caTtile = ""

    init {
        // "0.000" is what rounds totalSum to three decimals in onCheckChanged.
        formater.applyPattern("0.000")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        otherChargesView = inflater.inflate(R.layout.fragment_othecharges_prepaid, container, false)
        spinnerValue.clear()
        spinnerCAID.clear()
        // The size is counted before accounts with status "X" are dropped, so the all-accounts
        // entry depends on the full list, not the shown one.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            spinnerValue.add(context!!.getString(R.string.all_accounts_label))
            spinnerCAID.add(context!!.getString(R.string.all_accounts_label))
        }
        BalanceChargesDashboard.mCurrentSelectedAccount.forEach {
            // Accounts whose status is "X" (any case) get no spinner entry.
            if (!it.caStatus.equals("X", true)) {
                // The label is the account name and CA ID on two lines; a null CA ID becomes an
                // empty second line.
                spinnerValue.add("${it.accountName}\n${it.accountCA_ID ?: ""}")
                spinnerCAID.add(it.accountCA_ID)
            }
        }
        val adapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(activity as Context, R.layout.spinner_item, spinnerValue) {
                // Only the drop-down rows are forced to black text; the closed spinner uses the
                // layout's styling.
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    var view = super.getDropDownView(position, convertView, parent)
                    val tv = view as TextView
                    tv.setTextColor(Color.BLACK)
                    return view
                }
            }
        adapter.setDropDownViewResource(R.layout.spinner_item)
        otherChargesView.findViewById<AppCompatSpinner>(R.id.spinner_oc_select_account).adapter =
            adapter

        val itemDecorator =
            DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        itemDecorator.setDrawable(
            ContextCompat.getDrawable(
                context!!,
                R.drawable.item_divider_line
            )!!
        )
        otherChargesView.findViewById<RecyclerView>(R.id.rv_oc_accounts).addItemDecoration(
            (itemDecorator)
        )

        listOfDataToSend = ArrayList()

        // vertical scrolling list of accounts
        otherChargesView.findViewById<RecyclerView>(R.id.rv_oc_accounts).layoutManager =
            (LinearLayoutManager(activity))
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        // Before the reset further down, this reflects whatever count a previous view of this
        // instance left behind.
        if (checkChangeCount == 1) {
            otherChargesView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.VISIBLE
        } else
            otherChargesView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.GONE
        otherChargesView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // A zero total does nothing; otherwise the summary screen gets the total and the
                // charge at the first checked adapter position.
                if (totalSum != (0.0)) {
                    val bundle = Bundle()
                    bundle.putString(
                        "totalSumForBaladiya",
                        totalSum.toString()
                    )//Pass Total Sum Value From other Charges
                    MewConstants.mBillPayment = 3
                    otherChargeItem =
                        otherChargesList?.getOrNull(itemPrepaidAccountList.getCheckedList()[0])
                    mHomeViewModelVar.replaceNewFragment(
                        OtherChargesPrepaidSummaryFrag(),
                        "",
                        bundle
                    )
                }
            }
        })
        // Unlike the summary button, payment is opened whatever the total is, carrying the total,
        // the spinner label and the selected accounts.
        otherChargesView.findViewById<Button>(R.id.btnPayBill)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val bundle = Bundle()
                    bundle.putString(
                        "totalSumForBaladiya",
                        totalSum.toString()
                    )//Pass Total Sum Value From other Charges
                    bundle.putString(MewConstants.payOrderIdentifer, "3")
                    bundle.putString(MewConstants.caTtile, caTtile)
                    // If the list was never created, an empty one is made and sent, so the bundle
                    // always carries a list.
                    if (::listOfDataToSend.isInitialized) {
                        bundle.putParcelableArrayList(
                            MewConstants.accountsToSendBillPay,
                            listOfDataToSend
                        )  // List of accounts selected
                    } else {
                        listOfDataToSend = ArrayList()
                        bundle.putParcelableArrayList(
                            MewConstants.accountsToSendBillPay,
                            listOfDataToSend
                        )  // List of accounts selected
                    }
                    mHomeViewModelVar
                        .replaceNewFragment(BillPaymentMethodFragment(), "", bundle)

                }
            })

        // Each new view starts with no rows checked and a zero total; doDropDownCall true lets the
        // first spinner callback make the request.
        checkChangeCount = 0
        totalSum = 0.0
        doDropDownCall = true
        // peekContent reads the held response without marking it handled, and clearing
        // doDropDownCall stops the spinner's initial callback from requesting it again.
        balanceViewModel.otherChargesResponse.value?.peekContent()?.let {
            doDropDownCall = false
            //Check otherCharges
            if (it.data.otherCharges.isNullOrEmpty()) {
                hideRecyclerView()
                otherChargesView.findViewById<TextView>(R.id.no_data_txt).visibility = View.VISIBLE
            } else {
                showRecyclerView()
                otherChargesView.findViewById<TextView>(R.id.no_data_txt).visibility =
                    View.INVISIBLE
                populateData(it)
            }
        }
        // The listener goes on after the adapter is set, and the spinner still reports its initial
        // selection once laid out.
        initAccountSelectionListener()

        return otherChargesView
    }

    /**
     * The all-accounts request sends every civil ID from BalanceChargesDashboard.listCivilIds.
     */
    fun makeOtherChargesAPICall() {
        showLoading()
        val request = OtherChargesRequest(BalanceChargesDashboard.listCivilIds)
        balanceViewModel.getOtherChargesAPI(request)
    }

    /**
     * A single account is requested by wrapping its CA ID in a one-element list.
     */
    fun makeOtherChargesAPICall(caID: String) {
        showLoading()
        val listcaid = arrayListOf(caID)
        val request = OtherChargesRequest(listcaid)
        balanceViewModel.getOtherChargesAPI(request)
    }

    /** Handle Account Selection Listener */
    fun initAccountSelectionListener() {

        otherChargesView.findViewById<AppCompatSpinner>(R.id.spinner_oc_select_account).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val text = parent.getItemAtPosition(position).toString()
                    // The label is stored even when the request below is skipped.
                    caTtile = spinnerValue[position]
                    if (doDropDownCall) {
                        // A new result will replace the list adapter, so the selection state from
                        // the old rows is cleared first.
                        totalSum = 0.0
                        checkChangeCount = 0
                        listOfDataToSend.clear()

                        // Position 0 counts as all accounts only when its label matches; with a
                        // single account, position 0 is that account and falls to the per-account
                        // branch.
                        if (position == 0 && spinnerValue[position].equals(
                                context!!.getString(R.string.all_accounts_label),
                                true
                            )
                        ) {
                            // If the system service is not a ConnectivityManager, or there is no
                            // active network, the device counts as offline and a no-internet
                            // dialog is shown.
                            val connMgr = context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
                            var isConnected = false
                            if (connMgr is ConnectivityManager) {
                                isConnected = connMgr.activeNetworkInfo?.isConnected ?: false
                            }
                            if (isConnected) {
                                makeOtherChargesAPICall()
                            } else {
                                showNotifyUserDialog(
                                    MewConstants.noInternet,
                                    "",
                                    getString(R.string.btn_ok),
                                    this@OtherChargesPrepaidFrag,
                                    true
                                )
                            }
                        } else {
                            // Same connectivity test as above, but the request carries only the CA
                            // ID at this spinner position.
                            val connMgr = context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
                            var isConnected = false
                            if (connMgr is ConnectivityManager) {
                                isConnected = connMgr.activeNetworkInfo?.isConnected ?: false
                            }
                            if (isConnected) {
                                makeOtherChargesAPICall(spinnerCAID[position])
                            } else {
                                showNotifyUserDialog(
                                    MewConstants.noInternet,
                                    "",
                                    getString(R.string.btn_ok),
                                    this@OtherChargesPrepaidFrag,
                                    true
                                )
                            }
                        }
                    } else {
                        // Re-arms the flag so only the one initial callback after rendering a held
                        // response is swallowed.
                        doDropDownCall = true
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }
    }

    /**
     * Must run before any observer is registered or the view reads balanceViewModel; injection
     * fills balanceRepository, which the factory needs. The view model is scoped to this fragment.
     */
    fun initBalanceViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)

        val viewModelProviderFactory =
            BalanceViewModelFactory(balanceRepository)
        balanceViewModel = ViewModelProviders.of(
            this,
            viewModelProviderFactory
        )[BalanceViewModel::class.java]
    }

    fun observeOtherChargesAPI() {
        // getContentIfNotHandled yields each response once, so a re-delivered event does not
        // rebuild the list. The amount field shows the aggregate, or stays empty when it is null.
        balanceViewModel.otherChargesResponse.observe(
            this,
            androidx.lifecycle.Observer<MewLiveEventEvent<OtherChargesResponse?>?> {
                it?.getContentIfNotHandled()?.let {
                    hideLoading()
                    otherChargesView.findViewById<EditText>(R.id.txtBillPaymentAmount)
                        .setText("${it.data.otherChargesAgg ?: ""}")
                    //Check otherCharges
                    if (it.data.otherCharges.isNullOrEmpty()) {
                        hideRecyclerView()
                    } else {
                        showRecyclerView()
                        populateData(it)
                    }
                }
            })
    }

    /**
     * Replaces the list, the shared totalAmount and the adapter together; the new adapter starts
     * with its own check state.
     */
    private fun populateData(it: OtherChargesResponse) {
        otherChargesList = it.data.otherCharges
        totalAmount = it.data.otherChargesAgg
        otherChargesView.findViewById<EditText>(R.id.txtBillPaymentAmount)
            .setText("${it.data.otherChargesAgg}")
        itemPrepaidAccountList = ItemPrepaidOtherAccountList(
            activity!!,
            onItemClickListener,
            otherChargesList!!,
            onCheckChangedListener
        )

        otherChargesView.findViewById<RecyclerView>(R.id.rv_oc_accounts).adapter =
            itemPrepaidAccountList

    }

    /**
     * Each error event is handled once: the loader is hidden and responseDesc is shown in a dialog
     * with a warning symbol.
     */
    fun observeOtherChargesError() {
        balanceViewModel.otherChargesError.observe(this, androidx.lifecycle.Observer {
            it?.getContentIfNotHandled()?.let {
                hideLoading()

                showNotifyUserDialog(
                    it.responseDesc,
                    "",
                    getString(R.string.btn_ok),
                    this,
                    true,
                    showWarningSymbol = true
                )
            }
        })
    }

    /**
     * The empty-state text and the list are toggled as a pair so only one of them is visible.
     */
    private fun showRecyclerView() {
        otherChargesView.findViewById<TextView>(R.id.no_data_txt).visibility = View.GONE
        otherChargesView.findViewById<RecyclerView>(R.id.rv_oc_accounts).visibility = View.VISIBLE
    }

    private fun hideRecyclerView() {
        otherChargesView.findViewById<RecyclerView>(R.id.rv_oc_accounts).visibility = View.GONE
        otherChargesView.findViewById<TextView>(R.id.no_data_txt).visibility = View.VISIBLE
    }

    /**
     * The view model has to exist before onCreateView runs, because that method reads its held
     * response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        totalSum = 0.0
        checkChangeCount = 0
        initBalanceViewModel()
        observeOtherChargesAPI()
        observeOtherChargesError()
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * Kept in the companion so they outlive this fragment instance and can be read without a
     * reference to it.
     */
    companion object {
        var otherChargeItem: OtherCharge? = null
        lateinit var totalAmount: String
    }

    /**
     * The tapped charge is stored even when navigation is skipped; only an amount above zero opens
     * the summary.
     */
    override fun onItemClick(postition: Int) {
        otherChargeItem = otherChargesList?.getOrNull(postition)
        if (otherChargeItem?.otherCharges?.toDouble()!! > 0) {//skip zeros
            mHomeViewModelVar.replaceNewFragment(OtherChargesPrepaidSummaryFrag(), "Bill Summary")
        }


    }

    /**
     * Running sum of the values of checked rows, clamped at zero and rounded to three decimals
     * after every change.
     */
    var totalSum = 0.0
    var innerVal: Double = 0.0
    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {

        // The entry is keyed by CA name and CA ID; removal finds it through
        // CustomModelClassForPayment equality.
        val caName = otherChargesList!![position].caName
        val caID = otherChargesList!![position].ca
        val dataToPass = CustomModelClassForPayment(caName, caID)
        if (isChecked) {
            listOfDataToSend.add(
                dataToPass
            )
            checkChangeCount++
            totalSum += value
        } else {
            listOfDataToSend.remove(
                dataToPass
            )
            checkChangeCount--
            totalSum -= value
        }

        // With two or more rows checked, or none, the summary button is hidden.
        if (checkChangeCount == 1) {
            checkPositon = position
            otherChargesView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.VISIBLE
        } else
            otherChargesView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.GONE

        // Clamps the total at zero if subtractions take it below zero.
        if (totalSum < 0)
            totalSum = 0.0
        formater.toLocalizedPattern()
        // Formatting and parsing back rounds the total: 2.5 plus 0.1 gives 2.6000000000000001,
        // formatted as "2.600" and parsed back as 2.6.
        totalSum = formater.format(totalSum).toDouble()

        // Limits what the user can type to the allowed digits before and after the decimal point.
        otherChargesView.findViewById<EditText>(R.id.txtBillPaymentAmount).filters =
            arrayOf<InputFilter>(
                MewInputFilterDecimal(MewConstants.digitsBeforZero, MewConstants.digitsAfterZero)
            )
        // Shown with three decimals in US format, so 2.6 appears as "2.600".
        otherChargesView.findViewById<EditText>(R.id.txtBillPaymentAmount).setText(
            String.format(
                Locale("en", "US"),
                "%.3f",
                totalSum
            )
        )
    }
}
