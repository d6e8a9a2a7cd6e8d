/*
 * Shows a summary of other charges, meaning installments and a non-energy charge passed in the
 * fragment arguments, in an expandable list, and hands the total on to a payment-method screen.
 * onCreateView inflates the layout, wires the pay button and the group click handler, resets the
 * list collections, reads caID and hides unused controls. It then injects the repository and
 * builds the transaction-history view model. Only when a connection is reported does it read the
 * charges from the arguments and set the list adapter; otherwise a no-internet dialog is shown.
 */
package com.evterex.mewpay.ui.prepaid.billing.othercharges

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.history.billsummary.Data
import com.evterex.mewpay.data.othercharges.InstallAmount
import com.evterex.mewpay.data.othercharges.NonEngCharge
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel.ParentItemData
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryVMFactory
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryViewModel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.BoldText

import javax.inject.Inject

class OtherChargesSummaryFragment : BaseFragment(), View.OnClickListener{
    /**
     * Filled by the injection in initTransactionViewModel, not at construction, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var historyRepository:HistoryRepository
    lateinit var baladiyaPaymentStepTwoPrepaidView: View
    lateinit var listDataHeader: ArrayList<ParentItemData>
    /**
     * Maps each group header to its child rows as label and value pairs; a null value is allowed
     * for a header with no rows.
     */
    lateinit var listDataChild: HashMap<ParentItemData, List<Pair<String, Any>>?>
    var tempComsumption = HashMap<String,Any>()
    var joined:List<Pair<String,Any>> = emptyList()
    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    var listAdapter: OtherChargesExpandableListAdapter? = null
    var expListView: ExpandableListView? = null
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Stays empty unless the arguments carry a "caID" entry when onCreateView runs.
     */
    var caID:String = ""
    /**
     * Starts at "0" and is passed as a string, unchanged, to whichever payment screen the pay
     * button opens.
     */
    var totalAmount = "0"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baladiyaPaymentStepTwoPrepaidView = inflater.inflate(R.layout.fragment_bill_payment_steptwo, container, false)
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        // The pay button routes by MewConstants.dashBoardType: with 2, totalAmount goes under
        // "totalSumForBaladiya" to BillPaymentMethodFragment; with any other value, under
        // "totalSum" to RechargePaymentMethodFragment.
        baladiyaPaymentStepTwoPrepaidView.findViewById<Button>(R.id.btnPayBillStep1).setOnClickListener{
            val bundle = Bundle()
            if(MewConstants.dashBoardType==2) {
                bundle.putString("totalSumForBaladiya",totalAmount)
                mHomeViewModelVar.replaceNewFragment(BillPaymentMethodFragment(), "Bill Payment",bundle)
            }
            else{
                bundle.putString("totalSum",totalAmount)
                mHomeViewModelVar.replaceNewFragment(RechargePaymentMethodFragment(), "Bill Payment",bundle)
            }

        }

        baladiyaPaymentStepTwoPrepaidView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
            .apply {
                // Switches the details button style by the group's expanded state
                setOnGroupClickListener { parent, v, groupPosition, id ->

                    if (parent.isGroupExpanded(groupPosition)){
                        v.findViewById<Button>(R.id.btnAmountDetails).setBackgroundResource(R.drawable.br_round_corner_blue_light)
                    }
                    else {
                        v.findViewById<Button>(R.id.btnAmountDetails).setBackgroundResource(R.drawable.br_round_corner_blue)
                    }
                    // Returning false lets the list still run its own expand or collapse, so the
                    // style is picked from the state before the toggle: a group that is expanded
                    // when clicked gets the light background as it collapses.
                    false

                }
            }
        baladiyaPaymentStepTwoPrepaidView.findViewById<BoldText>(R.id.txtBillPaymentAmount).apply {
            setText(getString(R.string.total_balance_kd))
        }
        val downloadViewLayout = baladiyaPaymentStepTwoPrepaidView.findViewById<ConstraintLayout>(R.id.download_bill_container)
        downloadViewLayout.visibility = View.GONE
        // Creates listDataHeader and listDataChild; this must happen before
        // processResultFromServer reads them, or the lateinit access throws.
        prepareListData()
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("caID")) {
                // getString with a default returns "" when the key maps to null.
                caID = bundle.getString("caID", "")
            }
        }
        baladiyaPaymentStepTwoPrepaidView.findViewById<ImageView>(R.id.edit_amount_icon).visibility = View.GONE
        baladiyaPaymentStepTwoPrepaidView.findViewById<TextView>(R.id.txtUnit).visibility = View.GONE
        // The listener routes to onClick, which makes the due-date field editable.
        baladiyaPaymentStepTwoPrepaidView.findViewById<ImageView>(R.id.edit_amount_icon).setOnClickListener(this)
        baladiyaPaymentStepTwoPrepaidView.findViewById<EditText>(R.id.txtBillPaymentDueDate).apply {
            this.isEnabled = false
        }

        initTransactionViewModel()

        // The safe cast yields null if the service is not a ConnectivityManager; the "== true"
        // check then treats null as offline and shows the dialog.
        val cm =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if (cm?.activeNetworkInfo?.isConnected == true) {
            makeBillSummaryApiCall()
        } else {
            val message = MewConstants.noInternet
            val btnText = getString(R.string.btn_ok)
            showNotifyUserDialog(message, "", btnText, this, true)
        }
        return baladiyaPaymentStepTwoPrepaidView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun initTransactionViewModel() {
        // Throws if the fragment is not attached to an activity.
        val app = activity!!.application
        (app as ApplicationClass).applicationComponent.inject(this)
        val factory = TransactionHistoryVMFactory(historyRepository = historyRepository)
        // The factory hands the injected repository to the view model, which is scoped to this
        // fragment rather than to the activity.
        transactionHistoryViewModel = ViewModelProviders.of(this,factory).get((TransactionHistoryViewModel::class.java))
    }

    fun makeBillSummaryApiCall(){
        val bundle = arguments
        if (bundle != null) {
            // Both keys are required; if either is missing, the list is left without an adapter
            // and no message is shown.
            if (bundle.containsKey("installments") && bundle.containsKey("nonEnergy")) {
                // These casts throw if a stored value is null or of another type, even though the
                // key exists.
                val installments = bundle.getParcelableArrayList<InstallAmount>("installments") as ArrayList<InstallAmount>
                val nonEnergy = bundle.getParcelable<NonEngCharge>("nonEnergy") as NonEngCharge
                populateSummaryAdapter(installments,nonEnergy)
            }
        }
    }

    fun populateSummaryAdapter(installments: ArrayList<InstallAmount>, nonEnergy: NonEngCharge) {
        val installmentList:ArrayList<Pair<String, Any>> = arrayListOf()
        val nonEngList:ArrayList<Pair<String, Any>> = arrayListOf()

        // Sets whatever listAdapter holds at this moment, which may be null.
        baladiyaPaymentStepTwoPrepaidView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList).apply {
            setAdapter(listAdapter)

        }
    }
    fun observeBillSummaryError() {
        transactionHistoryViewModel.billSummaryResponseError.observe(
            this,
            { result: MewLiveEventEvent<ErrorResponse>? ->
                result?.let {
                    // The nested let skips a null event, and also an event for which
                    // getContentIfNotHandled returns null.
                    result.getContentIfNotHandled()?.let { errResponse ->
                        hideLoading()
                        // Response codes 993 to 996 end the user session; any other code shows
                        // responseDesc in a dialog.
                        if (errResponse!!.responseCode == 993
                            || errResponse!!.responseCode == 994
                            || errResponse!!.responseCode == 995
                            || errResponse!!.responseCode == 996
                        ) {
                            logoutUserSession(context!!)
                        } else {
                            showNotifyUserDialog(
                                errResponse!!.responseDesc, "", context!!.getString(R.string.ok), this, true
                            )
                        }
                    }
                }
            })
    }

    /**
     * Runs on every onCreateView, so a recreated view starts with empty headers and rows.
     */
    private fun prepareListData() {
        listDataHeader = arrayListOf()
        listDataChild = HashMap()
    }

    private fun populateRestOfTheData(data: Data) {
    }

    private fun processResultFromServer(data:Data){
        val tempComsumption = data.consumptionCharges?.breakdown?.
            mapKeys { if(it.key == "electricityWater") it.key to "NEW DATA" }
        // A breakdown is stored only when it is non-null and non-empty, under the first header.
        // This requires listDataHeader to hold at least one entry, or the index throws
        // IndexOutOfBoundsException.
        if (data.consumptionCharges?.breakdown!= null && data.consumptionCharges?.breakdown!!.isNotEmpty()) {
            listDataChild.put(listDataHeader[0], data.consumptionCharges?.breakdown?.toList())
        }
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * Reverses the disabling done in onCreateView, making the due-date field editable and
     * focusable.
     */
    fun enableEditText(){
        baladiyaPaymentStepTwoPrepaidView.findViewById<EditText>(R.id.txtBillPaymentDueDate).apply {
            this.isEnabled = true
            this.isFocusable = true
        }
    }

    override fun onClick(v: View?) {
        enableEditText()
    }
}
