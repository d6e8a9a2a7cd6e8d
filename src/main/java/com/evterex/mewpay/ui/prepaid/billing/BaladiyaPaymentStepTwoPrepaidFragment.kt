/*
 * Shows the prepaid account's bill summary. On view creation it reads the account ID from the
 * arguments, checks connectivity and asks TransactionHistoryViewModel for a bill summary. The
 * success observer fills in the balance, name and account number and builds up to three expandable
 * groups: consumption charges, due installments and non-energy charges. The header and child
 * collections are recreated in onCreateView, filled only by that observer and then handed to
 * ExpandableListAdapter. The pay button forwards totalAmount, caName and ca, all set from the
 * response, to a payment-method screen chosen by MewConstants.dashBoardType.
 */
package com.evterex.mewpay.ui.prepaid.billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.history.billsummary.BillSummaryRequest
import com.evterex.mewpay.data.history.billsummary.BillSummaryResponse
import com.evterex.mewpay.data.history.billsummary.Data
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel.ParentItemData
import com.evterex.mewpay.ui.billpayment.ExpandableListAdapter
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryVMFactory
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryViewModel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.BoldText

import kotlinx.android.synthetic.main.fragment_bill_payment_steptwo.view.*

import javax.inject.Inject

/**
 * Its own View.OnClickListener implementation is registered on the edit amount icon; the pay
 * button and the expandable list use anonymous listeners instead.
 */
class BaladiyaPaymentStepTwoPrepaidFragment : BaseFragment(), View.OnClickListener {

    /**
     * Filled by the application component's inject call in initTransactionViewModel, so it must
     * not be read before that method runs.
     */
    @Inject
    lateinit var historyRepository: HistoryRepository

    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Group headers in display order; created empty by prepareListData and appended to only by the
     * bill summary success observer.
     */
    lateinit var listDataHeader: ArrayList<ParentItemData>
    /**
     * Maps each header object to its rows as key/value pairs; a header with no entry here shows no
     * children.
     */
    lateinit var listDataChild: HashMap<ParentItemData, List<Pair<String, Any?>>>
    var listAdapter: ExpandableListAdapter? = null
    var expListView: ExpandableListView? = null


    lateinit var baladiyaPaymentStepTwoPrepaidView: View

    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel

    /**
     * Position of the currently expanded group, -1 before any group has been expanded; used to
     * keep at most one group open.
     */
    var previousGroup = -1

    /**
     * caID comes from the fragment arguments and keys the request, while ca and caName come from
     * the response and are what the recharge path forwards.
     */
    var caName: String = ""
    var ca: String = ""
    var caID: String = ""
    /**
     * Starts as "0" and is replaced by the response balance, or by an empty string when the
     * balance is null, before the pay button forwards it.
     */
    var totalAmount: String = "0"

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Installment rows flattened across all due installments; rebuilt from empty on each
     * successful response.
     */
    var joined = listOf<Pair<String, Any?>>()
    var tempComsumption = HashMap<String, Any>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        baladiyaPaymentStepTwoPrepaidView =
            inflater.inflate(R.layout.fragment_bill_payment_steptwo, container, false)

        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)


        baladiyaPaymentStepTwoPrepaidView.btnPayBillStep1.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    var bundle = Bundle()

                    // A dashBoardType of 2 forwards only the total under its own key; every other
                    // value takes the prepaid recharge path with the account details.
                    if (MewConstants.dashBoardType == 2) {
                        bundle.putString("totalSumForBaladiya", totalAmount)

                        mHomeViewModelVar.replaceNewFragment(
                            BillPaymentMethodFragment(),
                            "Bill Payment",
                            bundle
                        )
                    } else {
                        bundle.putString("totalSum", totalAmount)
                        bundle.putString("caName", caName)
                        // The extra named caID carries ca, the account number taken from the
                        // response, not the caID field read from the arguments.
                        bundle.putString("caID", ca)
                        bundle.putBoolean("prepaidAccount", true)

                        mHomeViewModelVar.replaceNewFragment(
                            RechargePaymentMethodFragment(),
                            "Bill Payment",
                            bundle
                        )
                    }

                }

            }
        )

        baladiyaPaymentStepTwoPrepaidView.expandableBillPaymentList.setOnGroupClickListener(


            object : ExpandableListView.OnGroupClickListener {

                override fun onGroupClick(
                    parent: ExpandableListView,
                    v: View,
                    groupPosition: Int,
                    id: Long
                ): Boolean {

                    // This listener runs before the default toggle, so an expanded group is about
                    // to collapse and gets the right-pointing arrow, while a collapsed one gets
                    // the down arrow.
                    if (parent.isGroupExpanded(groupPosition)) {
                        v.findViewById<ImageView>(R.id.imageIsExpandable).setImageDrawable(
                            ContextCompat.getDrawable(
                                context!!,
                                R.drawable.ic_next_blue
                            )
                        )
                    } else {
                        v.findViewById<ImageView>(R.id.imageIsExpandable).setImageDrawable(
                            ContextCompat.getDrawable(
                                context!!,
                                R.drawable.ic_blue_down
                            )
                        )
                    }
                    // Returning false lets ExpandableListView perform the expand or collapse
                    // itself after the icon is swapped.
                    return false
                }
            }
        )


        baladiyaPaymentStepTwoPrepaidView.expandableBillPaymentList.setOnGroupExpandListener(

            object : ExpandableListView.OnGroupExpandListener {
                override fun onGroupExpand(groupPosition: Int) {

                    // Collapsing the previous group keeps a single group open; e.g. with group 0
                    // open, expanding group 2 collapses group 0 and stores 2.
                    if (groupPosition != previousGroup)
                        baladiyaPaymentStepTwoPrepaidView.expandableBillPaymentList.collapseGroup(
                            previousGroup
                        )

                    previousGroup = groupPosition
                }


            }
        )


        baladiyaPaymentStepTwoPrepaidView.findViewById<BoldText>(R.id.txtBillPaymentAmount).setText(
            getString(
                R.string.total_balance_kd
            )
        )

        baladiyaPaymentStepTwoPrepaidView.findViewById<ConstraintLayout>(R.id.download_bill_container).visibility =
            View.GONE

        // Must run before any response arrives, since both collections are lateinit and the
        // observer appends to them.
        prepareListData()

        // Without a caID argument, caID stays empty and the bill summary request is sent with an
        // empty ID.
        if (arguments != null) {
            arguments?.let {
                if (it.containsKey("caID")) {
                    caID = it.getString("caID", "")
                }
            }
        }

        //Hide Unit and editIcon
        baladiyaPaymentStepTwoPrepaidView.findViewById<ImageView>(R.id.edit_amount_icon).visibility =
            View.GONE
        baladiyaPaymentStepTwoPrepaidView.findViewById<TextView>(R.id.txtUnit).visibility =
            View.GONE

        //Recharge Text Name for Prepaid
        baladiyaPaymentStepTwoPrepaidView.findViewById<Button>(R.id.btnPayBillStep1).setText(
            getString(
                R.string.recharge
            )
        )

        // The icon was set GONE just above, so while it stays hidden this listener receives no
        // taps.
        baladiyaPaymentStepTwoPrepaidView.edit_amount_icon.setOnClickListener(this)

        // Disabled so the balance shown in this field is read-only until enableEditText runs.
        baladiyaPaymentStepTwoPrepaidView.txtBillPaymentDueDate.setEnabled(false)


        // Must come before the connectivity check, because makeBillSummaryApiCall uses
        // transactionHistoryViewModel.
        initTransactionViewModel()

        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        // False when the service is unavailable, there is no active network, or it is not
        // connected; in each of those cases the no-internet dialog appears instead of the request.
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            makeBillSummaryApiCall()
        } else {
            showNotifyUserDialog(
                MewConstants.noInternet,
                "", getString(R.string.btn_ok), this, true
            )
        }

        return baladiyaPaymentStepTwoPrepaidView
    }

    /**
     * Injects historyRepository first because the factory needs it; the view model is scoped to
     * this fragment rather than to the activity.
     */
    fun initTransactionViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory = TransactionHistoryVMFactory(historyRepository)
        transactionHistoryViewModel =
            ViewModelProviders.of(this, factory).get(TransactionHistoryViewModel::class.java)
    }

    /**
     * The observers are attached before the request is issued; the loading indicator is hidden
     * only when one of them receives non-null content.
     */
    fun makeBillSummaryApiCall() {
        showLoading()
        observeBillSummaryResponse()
        observeBillSummaryError()
        //hit bill summary api
        transactionHistoryViewModel.getBillSummary(BillSummaryRequest(caID))
    }

    fun observeBillSummaryResponse() {
        transactionHistoryViewModel.billSummaryResponseSuccess.observe(
            this,
            object : Observer<MewLiveEventEvent<BillSummaryResponse?>> {
                override fun onChanged(event: MewLiveEventEvent<BillSummaryResponse?>?) {
                    event.let { event ->
                        val billSummaryResponse = event?.getContentIfNotHandled()
                        // Null content, whether from a null event or one already handled, skips
                        // all handling, including hideLoading.
                        if (billSummaryResponse != null) {
                            hideLoading()
                            if (billSummaryResponse.responseCode == 200) {

                                // Reset so that installment rows from an earlier response are not
                                // repeated.
                                joined = listOf()
                                if (billSummaryResponse.data.dueInstallments?.breakdown != null && !billSummaryResponse.data.dueInstallments.breakdown.isEmpty()) {

                                    // With two or more installments, each installment's non-null
                                    // fields are followed by a Divider row; e.g. two installments
                                    // of two fields each give 2+1+2+1 = 6 rows. A single
                                    // installment gets no divider.
                                    if (billSummaryResponse.data.dueInstallments.breakdown.size > 1) {
                                        for (i in 0 until billSummaryResponse.data.dueInstallments.breakdown.size) {
                                            val map =
                                                billSummaryResponse.data.dueInstallments.breakdown[i]
                                            val map_filtered =
                                                map.filter { it.value != null && it != null }
                                            joined =
                                                 joined + map_filtered.toList()
                                            joined = joined + listOf<Pair<String, Any>>(
                                                Pair(
                                                    "Divider",
                                                    "true"
                                                )
                                            )

                                        }
                                    } else {
                                        val map =
                                            billSummaryResponse.data.dueInstallments.breakdown[0]
                                        val map_filtered =
                                            map.filter { it.value != null && it != null }
                                        joined = joined + map_filtered.toList()
                                    }

                                }

                                var comsumption =
                                    billSummaryResponse.data.consumptionCharges?.breakdown.orEmpty()
                                var comsumption_filtered: Map<String, Any> = HashMap<String, Any>()

                                // keep only the charges that are not zero
                                for(entry in comsumption){
                                    // The test compares text, so only values that print exactly as
                                    // 0.000 after trimming are dropped; e.g. {a=12.500, b=0.000}
                                    // keeps only a, while 0 or 0.00 would be kept.
                                    if(entry.value!=null && entry.value.toString().trim()!="0.000"){
                                        comsumption_filtered = comsumption_filtered+ mapOf(Pair(entry.key,entry.value))
                                    }
                                }


                                // Runs before the groups are built, so the account fields are set
                                // even when no group ends up with rows.
                                populateRestOfTheData(billSummaryResponse.data)

                                // This checks the raw breakdown, so the header is created even
                                // when every charge was filtered out as zero; the loop below
                                // removes it in that case.
                                if (billSummaryResponse.data.consumptionCharges != null &&
                                    billSummaryResponse.data.consumptionCharges!!.breakdown != null &&
                                    !billSummaryResponse.data.consumptionCharges!!.breakdown.isEmpty()
                                ) {
                                    // Icon 0 means this header has no icon resource; the total
                                    // reads as the localized word for total, a colon, a space and
                                    // the amount.
                                    val consumptionHeader = ParentItemData(
                                        0,
                                        getString(R.string.consumtion_charges),
                                        context!!.getString(R.string.total) + ":" + " " + billSummaryResponse.data.consumptionCharges!!.totalAmount.toString()
                                    )
                                    listDataHeader.add(consumptionHeader)


                                    // The header was just added, so the label lookup finds it;
                                    // with no nonzero charges it is removed, and the loop stops
                                    // because the list it iterates has changed.
                                    consumptionHeaders@ for (parentData: ParentItemData in listDataHeader) {
                                        when (parentData.label) {
                                            getString(R.string.consumtion_charges) -> {
                                                if (comsumption_filtered.isEmpty()) {
                                                    listDataHeader.remove(consumptionHeader)
                                                    // the header list is being iterated, so stop after changing it
                                                    break@consumptionHeaders
                                                } else
                                                    listDataChild.put(
                                                        parentData,
                                                        comsumption_filtered.toList()
                                                    )
                                            }
                                        }
                                    }
                                }



                                //Due Installments
                                if (joined.isNotEmpty()) {
                                    // Headers appear in insertion order: consumption charges, then
                                    // due installments, then non-energy charges.
                                    listDataHeader.add(
                                        ParentItemData(
                                            R.drawable.ic_installments,
                                            getString(R.string.due_installments),
                                            context!!.getString(R.string.total) + ":" + " " + billSummaryResponse.data.dueInstallments?.totalAmount.toString()
                                        )
                                    )
                                    for (parentData: ParentItemData in listDataHeader) {
                                        when (parentData.label) {
                                            getString(R.string.due_installments) -> {
                                                listDataChild.put(parentData, joined)
                                            }
                                        }
                                    }

                                }
                                if (billSummaryResponse.data.nonEnergyCharges?.breakdown != null && !billSummaryResponse.data.nonEnergyCharges.breakdown.isEmpty()) {
                                    val nonEnergyHeader = ParentItemData(
                                        R.drawable.ic_ranch,
                                        getString(R.string.non_energy_charges),
                                        context!!.getString(R.string.total) + ":" + " " + billSummaryResponse.data.nonEnergyCharges.totalAmount.toString()
                                    )
                                    listDataHeader.add(nonEnergyHeader)
                                    // mutableMapOf keeps insertion order, so the rows follow the
                                    // order of the key list below.
                                    var data = mutableMapOf<String, Any>()
                                    // Only these keys are shown, in this order; any other key in
                                    // the breakdown is dropped.
                                    val list = listOf<String>(
                                        "disconnectionFee",
                                        "reconnectionFee",
                                        "installationCharges",
                                        "penalties",
                                        "others"
                                    )
                                    nonEnergyHeaders@ for (parentData: ParentItemData in listDataHeader) {
                                        when (parentData.label) {
                                            getString(R.string.non_energy_charges) -> {

                                                // Drops entries whose value prints as 0.000; e.g.
                                                // {penalties=5.000, others=0.000, lateFee=1.000}
                                                // keeps penalties and lateFee, and the key list then
                                                // keeps only penalties.
                                                val myNewMap = billSummaryResponse.data.nonEnergyCharges?.breakdown
                                                    ?.filter { it.value.toString().trim()!="0.000"}

                                                val keyList = myNewMap?.keys

                                                for (x in list) {
                                                    if (keyList!!.contains(x))
                                                        data.put(x, myNewMap!!.getValue(x))

                                                }

                                                // With nothing left to show, the header is removed
                                                // and the loop stops because the header list has
                                                // changed; otherwise the rows are stored under this
                                                // header.
                                                if (data.isEmpty()) {
                                                    listDataHeader.remove(nonEnergyHeader)
                                                    // the header list is being iterated, so stop after changing it
                                                    break@nonEnergyHeaders
                                                } else {
                                                    listDataChild.put(parentData, data.toList())
                                                }
                                            }
                                        }
                                    }

                                }


                                // A new adapter is built on each successful response from the
                                // current header and child collections.
                                listAdapter = ExpandableListAdapter(
                                    activity!!,
                                    listDataHeader,
                                    listDataChild
                                )
                                Log.d(MewConstants.mewLogs, joined.toString())
                                baladiyaPaymentStepTwoPrepaidView.expandableBillPaymentList.setAdapter(
                                    listAdapter
                                )

                            } else if (billSummaryResponse.responseCode == 993 ||
                                billSummaryResponse.responseCode == 994 ||
                                billSummaryResponse.responseCode == 995 ||
                                billSummaryResponse.responseCode == 996
                            ) {
                                logoutUserSession(context!!)
                            } else {
                                showNotifyUserDialog(
                                    billSummaryResponse.responseDesc,
                                    "",
                                    context!!.getString(R.string.btn_ok),
                                    this@BaladiyaPaymentStepTwoPrepaidFragment,
                                    true
                                )
                            }
                        }
                    }
                }
            })
    }

    private fun populateRestOfTheData(data: Data) {

        // A null balance leaves totalAmount empty, and the pay button then forwards that empty
        // value.
        totalAmount = data?.balance?.let { (it) } ?: ""
        caName = data.caName?.let { (it) } ?: ""
        ca = data.ca?.let { (it) } ?: ""


        // The balance is written to txtBillPaymentDueDate, the same field that enableEditText
        // unlocks.
        baladiyaPaymentStepTwoPrepaidView.txtBillPaymentDueDate.setText(data.balance ?: "")
        baladiyaPaymentStepTwoPrepaidView.caName.setText(data.caName ?: "")
        baladiyaPaymentStepTwoPrepaidView.txtBillPaymentAccountNumber.setText(data.ca ?: "")
    }


    /**
     * Mirrors the success path's failure handling: codes 993 to 996 log the user out, and any
     * other error shows its description with an OK button, after hiding the loading indicator.
     */
    fun observeBillSummaryError() {
        transactionHistoryViewModel.billSummaryResponseError.observe(
            this,
            object : Observer<MewLiveEventEvent<ErrorResponse>> {
                override fun onChanged(error: MewLiveEventEvent<ErrorResponse>?) {
                    error.let { error ->
                        val err = error?.getContentIfNotHandled()
                        if (err != null) {
                            hideLoading()
                            if (err.responseCode == 993 ||
                                err.responseCode == 994 ||
                                err.responseCode == 995 ||
                                err.responseCode == 996
                            ) {
                                logoutUserSession(context!!)
                            } else {
                                showNotifyUserDialog(
                                    err.responseDesc,
                                    "",
                                    context!!.getString(R.string.ok),
                                    this@BaladiyaPaymentStepTwoPrepaidFragment,
                                    true
                                )
                            }
                        }
                    }
                }
            })
    }

    /*
     * Preparing the list data
     */
    private fun prepareListData() {
        // Fresh collections on every onCreateView, so a recreated view starts without groups from
        // an earlier response.
        listDataHeader = ArrayList()
        listDataChild = HashMap()
    }

    private fun processResultFromServer(data: Data) {
        data.consumptionCharges?.breakdown?.mapKeys { entry ->
            when (entry.key) {
                "electricityWater" -> { entry.key to "NEW DATA" }
                else -> { }
            }
        }


        if (data.consumptionCharges?.breakdown != null && !data.consumptionCharges.breakdown.isEmpty()) {
            // For Billing Details
            listDataChild.put(
                listDataHeader[0],
                data.consumptionCharges?.breakdown?.toList()!!
            ) // Header, Child data

        }
    }

    /**
     * Makes the balance field editable and focusable; no method in this class disables it again.
     */
    fun enableEditText() {
        baladiyaPaymentStepTwoPrepaidView.txtBillPaymentDueDate.setEnabled(true)
        baladiyaPaymentStepTwoPrepaidView.txtBillPaymentDueDate.setFocusable(true)
    }

    /**
     * Registered on the edit amount icon in onCreateView; any click delivered here unlocks the
     * balance field.
     */
    override fun onClick(v: View) {
        enableEditText()
    }


}
