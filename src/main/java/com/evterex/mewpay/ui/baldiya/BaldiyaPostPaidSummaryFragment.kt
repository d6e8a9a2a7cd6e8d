/*
 * Shows a summary of the municipality postpaid charge held in BaldiyaFragment.baldiyaChargeItem
 * and forwards a payment request to the payment-method screen. onCreateView gets the
 * activity-scoped HomeViewModel and creates the empty list structures. It then injects the
 * repository, fills the due date, amount and account views, and builds a one-group expandable
 * list. The amount field starts disabled, and tapping the edit icon enables it. The pay button
 * then sends either the typed amount or the balance, with the account name, number and account
 * list, through HomeViewModel.replaceNewFragment.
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
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryVMFactory
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryViewModel
import com.evterex.mewpay.utils.MewConstants

import javax.inject.Inject

/**
 * Every shown value comes from the shared BaldiyaFragment.baldiyaChargeItem rather than from
 * fragment arguments. When that item is null, the text views receive null and the list texts read
 * "null".
 */
class BaldiyaPostPaidSummaryFragment : BaseFragment(), View.OnClickListener {


    override fun onStartScreen() {}
    override fun stopScreen() {}
    /**
     * Header rows of the expandable list. They are created empty by prepareListData and filled
     * with one row by addDataToList.
     */
    lateinit var listDataHeader: ArrayList<ParentItemData>
    /**
     * Maps each header row to its single child pair of a label and an amount text with the
     * currency unit appended.
     */
    lateinit var listDataChild: HashMap<ParentItemData, Pair<String, Any>>
    var listAdapter: BaldiyaExpandableListAdapter? = null
    lateinit var baldiyaSummaryFragmentView: View
    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Accounts handed to the payment screen as a parcelable list. populateData adds one entry per
     * call.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>
    @Inject
    lateinit var historyRepository: HistoryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baldiyaSummaryFragmentView = inflater.inflate(R.layout.fragment_baladiya_postpaid_steptwo, container, false)
        // Scoped to MainActivity so this fragment shares the instance that performs fragment
        // replacement. The cast fails if the host is another activity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        // Must run before populateData and addDataToList, which add to these collections.
        prepareListData()
        listOfDataToSend = arrayListOf()
        // Injection fills historyRepository, which the factory needs, so it has to come before the
        // view model is created.
        initTransactionViewModel()


        val editEditTextImage = baldiyaSummaryFragmentView.findViewById<ImageView>(R.id.edit_amount_icon)
        editEditTextImage.setOnClickListener(this)

        val dueDateEditText = baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate)
        // The field stays disabled until the edit icon is tapped. The pay handler also reads this
        // enabled state to decide whether a typed amount counts.
        dueDateEditText.isEnabled = false

        baldiyaSummaryFragmentView.findViewById<Button>(R.id.btnPayBillStep1).setOnClickListener(View.OnClickListener {

            // Nothing to pay when the balance is zero
            if(BaldiyaFragment.baldiyaChargeItem?.balance!= null && BaldiyaFragment.baldiyaChargeItem?.balance!!.toDouble() == 0.0){
                return@OnClickListener
            }


            var arguments = Bundle()
            // An edited amount is passed on when it is a number not above the balance; otherwise
            // the balance is, and the payment step refuses more than that.
            val editedAmount = dueDateEditText.text.toString().toDoubleOrNull()
            // With balance "12.500" and the field enabled, typing "5" sends "5". Typing "20" or
            // "abc" sends "12.500" instead. If the balance is null or not a number, the cap
            // becomes 0.0, so only amounts of zero or less pass.
            arguments.putString("totalSumForBaladiya",
                if (dueDateEditText.isEnabled && editedAmount != null && editedAmount <= (BaldiyaFragment.baldiyaChargeItem?.balance?.toDoubleOrNull() ?: 0.0))
                    dueDateEditText.text.toString() else BaldiyaFragment.baldiyaChargeItem?.balance)

            arguments.putString(MewConstants.caTtile, BaldiyaFragment.baldiyaChargeItem?.caName)
            arguments.putString(MewConstants.caToSend, BaldiyaFragment.baldiyaChargeItem?.ca)
            arguments.putParcelableArrayList(MewConstants.accountsToSendBillPay, listOfDataToSend)
            // Passes the bundle to the payment-method fragment with the title "Bill Payment".
            mHomeViewModelVar.replaceNewFragment(BaladiyaPostPaidPaymentMethodFragment(),
                "Bill Payment",arguments)
        })

        // At zero balance the button is only dimmed. It still receives clicks, and the handler
        // above returns early for them.
        if(BaldiyaFragment.baldiyaChargeItem?.balance!= null && BaldiyaFragment.baldiyaChargeItem?.balance!!.toDouble() == 0.0){

            baldiyaSummaryFragmentView.findViewById<Button>(R.id.btnPayBillStep1).background.alpha = MewConstants.dimButton

        }else{
            baldiyaSummaryFragmentView.findViewById<Button>(R.id.btnPayBillStep1).background.alpha = MewConstants.showButton

        }

        // The listener runs before the toggle, so isGroupExpanded reports the old state. A group
        // about to collapse turns dark blue, and one about to expand turns light blue.
        baldiyaSummaryFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
            .setOnGroupClickListener(ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id ->


                if (parent.isGroupExpanded(groupPosition)) {
                    v.findViewById<Button>(R.id.totalAmountButton)
                        .setBackgroundResource(R.drawable.br_round_corner_blue)
                } else {
                    v.findViewById<Button>(R.id.totalAmountButton)
                        .setBackgroundResource(R.drawable.br_round_corner_blue_light)

                }

                // Returning false lets the list carry out its default expand or collapse.
                return@OnGroupClickListener false
            })

        hideDownloadContainer()
        // populateData fills the amount field and listOfDataToSend, which the pay handler later
        // reads.
        populateData(baldiyaSummaryFragmentView)
        addDataToList()


        // Any user type containing "2" hides the pay button, leaving only the summary.
        if (ApplicationClass.headerRequest.userType == "2" ||
            ApplicationClass.headerRequest.userType.equals("2") || ApplicationClass.headerRequest.userType!!.contains("2")) {
            baldiyaSummaryFragmentView.findViewById<Button>(R.id.btnPayBillStep1).visibility=View.GONE
        }

        return baldiyaSummaryFragmentView
    }

    private fun hideDownloadContainer() {
        val imgDownloadBill =
            baldiyaSummaryFragmentView.findViewById<ImageView>(R.id.imgDownloadBill)
        imgDownloadBill.visibility = View.GONE

        val download_tv =
            baldiyaSummaryFragmentView.findViewById<TextView>(R.id.download_tv)

        download_tv.visibility = View.GONE
    }

    private fun addDataToList() {
        val serviceNamePopulate = (getString(R.string._baladiya))
        // Adds the single header row with id 0, the service name and "Total: " followed by the
        // balance.
        listDataHeader.add(
            ParentItemData(
                0, serviceNamePopulate,
                context!!.getString(R.string.total) + ":" + " " +  BaldiyaFragment.baldiyaChargeItem?.balance.toString()
            )
        )
        // The header at index 0 is the row added just above, because prepareListData emptied the
        // list in this same onCreateView.
        listDataChild[listDataHeader[0]] = Pair(
            (
                    getString(R.string.muncipality_fee)),
            BaldiyaFragment.baldiyaChargeItem?.balance.toString() + context!!.getString(R.string.unit_kd)
        )

        this.listAdapter = BaldiyaExpandableListAdapter(activity!!, listDataHeader, listDataChild)
        // A null divider removes the separator lines between rows.
        baldiyaSummaryFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList).setDivider(null)

        // setting list adapter
        baldiyaSummaryFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList).setAdapter(listAdapter)
    }


    private fun populateData(baldiyaSummaryFragmentView: View) {

        // The due-date row is shown only when a non-empty due date exists, and hidden otherwise.
        if(BaldiyaFragment.baldiyaChargeItem!=null && BaldiyaFragment.baldiyaChargeItem?.dueDate!=null&&
            BaldiyaFragment.baldiyaChargeItem?.dueDate!!.length>0){
            baldiyaSummaryFragmentView.findViewById<TextView>(R.id.tv_dueDate).visibility = View.VISIBLE
            baldiyaSummaryFragmentView.findViewById<TextView>(R.id.tv_dueDate).setText(
                getString(R.string.due_date, BaldiyaFragment.baldiyaChargeItem?.dueDate))
        }else{

            baldiyaSummaryFragmentView.findViewById<TextView>(R.id.tv_dueDate).visibility = View.GONE

        }

        // Adds one account (name and number), which the pay handler passes on.
        listOfDataToSend.add(CustomModelClassForPayment(BaldiyaFragment.baldiyaChargeItem?.caName,
            BaldiyaFragment.baldiyaChargeItem?.ca))

        // The balance prefilled here is the text the pay handler compares against the balance when
        // the field has been enabled.
        baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate).setText(BaldiyaFragment.baldiyaChargeItem?.balance)
        baldiyaSummaryFragmentView.findViewById<TextView>(R.id.caName).text = BaldiyaFragment.baldiyaChargeItem?.caName
        baldiyaSummaryFragmentView.findViewById<TextView>(R.id.txtBillPaymentAccountNumber).text = BaldiyaFragment.baldiyaChargeItem?.ca?:null
    }

    /**
     * Also builds a TransactionHistoryViewModel scoped to this fragment from the injected
     * repository.
     */
    fun initTransactionViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val vmFactory = TransactionHistoryVMFactory(historyRepository)
        transactionHistoryViewModel =
            ViewModelProviders.of(this, vmFactory).get(TransactionHistoryViewModel::class.java)
    }

    /***********************************************************************************************
     * Creates the empty header list and child map for the expandable list.
     */
    private fun prepareListData() {
        listDataHeader = ArrayList()
        listDataChild = HashMap()
    }

    /**
     * Only the edit-amount icon registers this listener, so any click here enables amount editing.
     */
    override fun onClick(view: View?) {
        enableEditText()
    }

    /**
     * After this runs, the pay handler accepts a typed amount that does not exceed the balance.
     */
    fun enableEditText(){
        baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate).setEnabled(true)
        baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate).setFocusable(true);
    }
}
