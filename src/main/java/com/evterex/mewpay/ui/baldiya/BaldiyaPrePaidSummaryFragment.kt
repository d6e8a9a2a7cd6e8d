/*
 * Shows a summary of one prepaid municipal charge, read from the static baldiyaChargeItem on
 * BaladiyaPrepaidFragment, and hands its payment details to the payment-method screen.
 * onCreateView inflates the layout and takes the activity-scoped HomeViewModel. It then creates
 * empty list containers and injects the repository to build the transaction view model. Next it
 * fills the text fields and a one-row expandable list. The amount field starts disabled until the
 * edit icon is tapped. The pay button puts the amount, account name, account number and a
 * one-entry account list into a Bundle, then asks HomeViewModel to replace the screen with
 * BaladiyaPostPaidPaymentMethodFragment.
 */
package com.evterex.mewpay.ui.baldiya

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
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.baldiya.baldiyaexpandableadapter.BaldiyaExpandableListAdapter
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel.ParentItemData
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPrepaidFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryVMFactory
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryViewModel
import com.evterex.mewpay.utils.MewConstants

import javax.inject.Inject

/**
 * Everything shown comes from BaladiyaPrepaidFragment.baldiyaChargeItem, which must be set before
 * this view is created, since populateData and addDataToList dereference it with !!.
 */
class BaldiyaPrePaidSummaryFragment : BaseFragment(), View.OnClickListener {

    /**
     * Taken from the MainActivity scope, so replaceNewFragment acts on the host's shared view
     * model.
     */
    lateinit var mHomeViewModelVar: HomeViewModel

    var listAdapter: BaldiyaExpandableListAdapter? = null
    lateinit var listDataHeader: ArrayList<ParentItemData>
    /**
     * Keyed by the header objects themselves; each header maps to a single label and value pair.
     */
    lateinit var listDataChild: HashMap<ParentItemData,Pair<String, Any?>>
    lateinit var baldiyaSummaryFragmentView: View

    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>

    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    /**
     * Filled by the inject call in initTransactionViewModel and read only after it.
     */
    @Inject
    lateinit var historyRepository: HistoryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baldiyaSummaryFragmentView = inflater.inflate(R.layout.fragment_bill_payment_steptwo, container, false)

        // Must be set before the pay button can be clicked, since the click handler calls
        // replaceNewFragment on it.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        prepareListData()
        // Created after prepareListData and before populateData, which appends the single account
        // entry to it.
        listOfDataToSend = ArrayList()

        initTransactionViewModel()

        baldiyaSummaryFragmentView.findViewById<ImageView>(R.id.edit_amount_icon).setOnClickListener(this)
        val editDatePicker = baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate)
        // This field holds the amount, not a date, and stays read-only until onClick enables it.
        editDatePicker.isEnabled = false

        val scannedCardLayout = baldiyaSummaryFragmentView.findViewById<ConstraintLayout>(R.id.download_bill_container)
        scannedCardLayout.visibility = View.GONE

        //Initiate Next Button Clicks
        baldiyaSummaryFragmentView.findViewById<Button>(R.id.btnPayBillStep1).setOnClickListener{
            // Nothing to pay when the balance is zero
            if (BaladiyaPrepaidFragment.baldiyaChargeItem?.balance?.toDouble() == 0.0){
                return@setOnClickListener
            }
            val bundleToSend = Bundle()
            // The amount in the balance field is passed as the raw string, not as a parsed number,
            // when it is a number not above the balance; otherwise the balance is.
            val editedAmount = editDatePicker.text.toString().toDoubleOrNull()
            // Example with balance "12.500": typing "5" sends "5", typing "20" or "abc" sends
            // "12.500". If the balance is null, the limit falls back to 0.0, so only a typed
            // amount of zero or less is kept.
            bundleToSend.putString("totalSumForBaladiya",
                if (editedAmount != null && editedAmount <= (BaladiyaPrepaidFragment.baldiyaChargeItem?.balance?.toDoubleOrNull() ?: 0.0))
                    editDatePicker.text.toString() else BaladiyaPrepaidFragment.baldiyaChargeItem?.balance)
            bundleToSend.putString(MewConstants.caTtile, BaladiyaPrepaidFragment.baldiyaChargeItem?.caName)
            bundleToSend.putString(MewConstants.caToSend, BaladiyaPrepaidFragment.baldiyaChargeItem?.ca)

            val accountsNumbers = listOfDataToSend
            // The same list instance is put in the Bundle, holding the one entry added by
            // populateData.
            bundleToSend.putParcelableArrayList(MewConstants.accountsToSendBillPay, accountsNumbers)
            mHomeViewModelVar.replaceNewFragment(BaladiyaPostPaidPaymentMethodFragment(),"Bill Payment", bundleToSend)
        }

        if (BaladiyaPrepaidFragment.baldiyaChargeItem?.balance?.toDouble() == 0.0) {
            // Only the look is dimmed; the button still takes clicks, and the zero check in the
            // handler stops them.
            baldiyaSummaryFragmentView.findViewById<Button>(R.id.btnPayBillStep1).background.setAlpha(MewConstants.dimButton)
        } else {
            baldiyaSummaryFragmentView.findViewById<Button>(R.id.btnPayBillStep1).background.setAlpha(MewConstants.showButton)
        }

        populateData(baldiyaSummaryFragmentView)

        addDataToList()
        return baldiyaSummaryFragmentView
    }

    private fun addDataToList() {
        // Adding header and child data
        listDataHeader.add(ParentItemData(0, getString(R.string._baladiya), BaladiyaPrepaidFragment.baldiyaChargeItem?.balance.toString()))
        // The child is keyed by header index 0, which is the header just added to the list that
        // prepareListData emptied, and shows the balance followed by the KD unit string.
        listDataChild[listDataHeader[0]] = Pair(getString(R.string.muncipality_fee),(BaladiyaPrepaidFragment.baldiyaChargeItem!!.balance.toString()+ context!!.getString(R.string.unit_kd)))
        // The adapter is given the same header list and child map, so it sees whatever they hold.
        listAdapter = BaldiyaExpandableListAdapter(activity!!, listDataHeader, listDataChild)
        // setting list adapter
        baldiyaSummaryFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList).setDivider(null);
        baldiyaSummaryFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList).setAdapter(listAdapter)
    }

    private fun populateData(baldiyaSummaryFragmentView: View) {


        listOfDataToSend.add(CustomModelClassForPayment(BaladiyaPrepaidFragment.baldiyaChargeItem?.caName,
            BaladiyaPrepaidFragment.baldiyaChargeItem?.ca))

        // The amount field is pre-filled with the full balance, so paying without editing sends
        // the balance.
        baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate).setText(BaladiyaPrepaidFragment.baldiyaChargeItem!!.balance)


        baldiyaSummaryFragmentView.findViewById<TextView>(R.id.caName).text = BaladiyaPrepaidFragment.baldiyaChargeItem?.caName
        baldiyaSummaryFragmentView.findViewById<TextView>(R.id.txtBillPaymentAccountNumber).text = BaladiyaPrepaidFragment.baldiyaChargeItem?.ca
    }


    fun initTransactionViewModel(){
        (activity!!.application as ApplicationClass)
            .applicationComponent
            .inject(this)
        val myVMFactory = TransactionHistoryVMFactory(historyRepository)
        // Scoped to this fragment, so the view model lives as long as this fragment does.
        transactionHistoryViewModel = ViewModelProviders.of(this, myVMFactory).get(TransactionHistoryViewModel::class.java)
    }


    private fun prepareListData() {
        // Fresh containers on each view creation mean a recreated view starts with no old rows.
        listDataHeader = ArrayList<ParentItemData>()
        listDataChild = HashMap<ParentItemData,Pair<String, Any?>>()

    }

    fun enableEditText(){
        val editDatePicker = baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate)
        editDatePicker.isEnabled = true
        // Nothing in this class disables the field again once it has been enabled.
        editDatePicker.isFocusable = true
    }

    override fun onClick(v: View?) {
        // The edit_amount_icon is the only view given this listener, so any click here comes from
        // that icon.
        enableEditText()
    }

    override fun stopScreen() {
    }

    override fun onStartScreen() {
    }
}
