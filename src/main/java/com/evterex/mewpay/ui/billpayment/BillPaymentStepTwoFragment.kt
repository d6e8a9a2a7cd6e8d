/*
 * Shows step two of a bill payment: it requests a bill summary for one account, shows the
 * account's balance and charges, and lets the user go on to payment or download the bill as a PDF.
 * onCreateView reads the account from the arguments, sets visibility according to the payment
 * mode, wires the list and buttons, then calls prepareListData, initTransactionViewModel and
 * makeBillSummaryApiCall in that order, because the API call needs the view model created just
 * before it. The success observer fills the account fields through populateRestOfTheData and
 * builds the expandable list groups from the response. The pay button hands the stored balance and
 * account list to BillPaymentMethodFragment through the activity's HomeViewModel. The download
 * area builds a request from invoice details kept from the summary, writes the returned PDF to
 * disk on a background task and opens ViewBill.
 */
package com.evterex.mewpay.ui.billpayment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.downloadandemail.request.PublicPrivateBillDetailsPayload
import com.evterex.mewpay.data.history.billsummary.BillSummaryRequest
import com.evterex.mewpay.data.history.billsummary.Data
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel.ParentItemData
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryVMFactory
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryViewModel
import com.evterex.mewpay.ui.viewbill.ViewBill
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.doAsync
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.TreeMap
import javax.inject.Inject

/**
 * Navigation never uses fragment transactions here; every screen change goes through
 * HomeViewModel.replaceNewFragment with a title and a Bundle.
 */
class BillPaymentStepTwoFragment : BaseFragment() {

    lateinit var billPaymentStepTwoFragmentView: View
    /**
     * Group headers in display order. They are rebuilt from each successful summary response and
     * passed to ExpandableListAdapter together with listDataChild.
     */
    lateinit var listDataHeader: ArrayList<ParentItemData>
    /**
     * Child rows for each group, keyed by the header object itself. Lookups therefore need the
     * same ParentItemData instance that was added to listDataHeader.
     */
    lateinit var listDataChild: HashMap<ParentItemData, List<Pair<String, Any>>>
    var listAdapter: ExpandableListAdapter? = null
    var expListView: ExpandableListView? = null
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Account name and number pairs sent to the payment method screen as a parcelable list.
     * populateRestOfTheData adds one pair for each successful response, and onDestroy clears the
     * list.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>
    /**
     * Set in init from the US-locale NumberFormat, cast to DecimalFormat, with the pattern
     * "0.000". Formatting therefore always gives three decimals, for example 12.5 becomes
     * "12.500".
     */
    val formater: DecimalFormat
    /**
     * Rows collected for the due-installments group. This field is cleared in prepareListData on
     * each view creation, and a response appends its rows to it.
     */
    var joined: List<Pair<String, Any>> = emptyList()

    var formaters = NumberFormat.getInstance(Locale("en", "US"))

    /**
     * Balance rounded to three decimals. For example, "15.4567" formats to "15.457", which is
     * stored as 15.457.
     */
    var totalSum = 0.0
    var invoiceDate: String = ""
    var invoiceDocNo: String = ""
    /**
     * Account number from the latest summary; it becomes the recipient in the PDF download
     * payload.
     */
    var recipientCaId: String = ""
    /**
     * Stays -1 when the arguments carry no position.
     */
    var position = -1
    /**
     * When this stays empty, makeBillSummaryApiCall falls back to the first civil id held by
     * BalanceChargesDashboard.
     */
    var caToSend: String = ""
    /**
     * Trimmed balance text from the response. It is "0" until a response arrives and is sent as
     * "totalSumForBaladiya" when the user pays.
     */
    var totalSumToSend: String = "0"
    /**
     * Index of the most recently expanded group; -1 means no group has been expanded yet.
     */
    var previousGroup = -1

    lateinit var transactionHistoryViewModel: TransactionHistoryViewModel
    /**
     * Assigned only in fetchPdfBill. The download observer checks isInitialized before putting it
     * into the bundle for ViewBill.
     */
    lateinit var request: DownloadAndEmailRequest

    /**
     * Filled by applicationComponent.inject in initTransactionViewModel. Reading it before that
     * call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var historyRepository: HistoryRepository

    /**
     * Runs at construction, so formater has its pattern before any response is formatted.
     */
    init {
        formater = formaters as DecimalFormat
        formater.applyPattern("0.000")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        billPaymentStepTwoFragmentView =
            inflater.inflate(R.layout.fragment_bill_payment_steptwo, container, false)
        // Scoped to the hosting activity, so this fragment shares the HomeViewModel instance with
        // the other screens. The cast fails if the host is not MainActivity.
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // Reads totalSumToSend and listOfDataToSend at click time. A click before the summary
        // arrives therefore sends "0" and an empty list.
        billPaymentStepTwoFragmentView.findViewById<Button>(R.id.btnPayBillStep1)
            .setOnClickListener {
                val data = Bundle()
                data.putString("totalSumForBaladiya", totalSumToSend)
                data.putParcelableArrayList(
                    MewConstants.accountsToSendBillPay,
                    listOfDataToSend
                )
                mHomeViewModelVar.replaceNewFragment(
                    BillPaymentMethodFragment(),
                    "Bill Payment", data
                )
            }

        // The fragment needs an arguments bundle. With null arguments, the !! on the safe-call
        // result throws.
        if (arguments?.containsKey(MewConstants.position)!!) {
            position = arguments!!.getInt(MewConstants.position)
        }

        if (arguments?.containsKey(MewConstants.caToSend)!!) {
            caToSend = arguments!!.getString(MewConstants.caToSend)!!
        }

        // A new list on each view creation, so the list holds only accounts added after this view
        // was built.
        listOfDataToSend = ArrayList()

        // Payment mode 1 hides the charges list and shows the edit icon. Mode 2 hides the pay
        // button and the icon. Mode 0 hides only the icon. Any other value keeps the layout
        // defaults.
        if (MewConstants.mBillPayment == 1) {
            billPaymentStepTwoFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList).visibility =
                View.GONE
            billPaymentStepTwoFragmentView.findViewById<ImageView>(R.id.edit_amount_icon).visibility =
                View.VISIBLE
        }
        if (MewConstants.mBillPayment == 2) {
            billPaymentStepTwoFragmentView.findViewById<Button>(R.id.btnPayBillStep1).visibility =
                View.GONE
            billPaymentStepTwoFragmentView.findViewById<ImageView>(R.id.edit_amount_icon).visibility =
                View.GONE
        }
        if (MewConstants.mBillPayment == 0) {
            billPaymentStepTwoFragmentView.findViewById<ImageView>(R.id.edit_amount_icon).visibility =
                View.GONE
        }
        // The amount field only shows the balance set by populateRestOfTheData and cannot be
        // edited.
        billPaymentStepTwoFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled =
            false
        // The group state is read before the list toggles it: an open group that is about to close
        // gets the light background, and a closed one gets the solid blue. Returning false lets
        // the default expand and collapse behaviour go ahead.
        billPaymentStepTwoFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
            .setOnGroupClickListener { parent, v, groupPosition, id ->

                if (parent.isGroupExpanded(groupPosition))
                    v.findViewById<Button>(R.id.btnHeaderPay).setBackgroundResource(R.drawable.br_round_corner_blue_light)
                else
                    v.findViewById<Button>(R.id.btnHeaderPay).setBackgroundResource(R.drawable.br_round_corner_blue)
                false
            }
        // Keeps only one group open. For example, expanding group 2 while group 0 is open
        // collapses group 0 and stores 2 in previousGroup.
        billPaymentStepTwoFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
            .setOnGroupExpandListener {
                if (it != previousGroup)
                    billPaymentStepTwoFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
                        .collapseGroup(previousGroup)
                previousGroup = it

            }
        // When the storage permission check fails, the PDF is fetched only from
        // onRequestPermissionsResult, once write permission has been granted.
        billPaymentStepTwoFragmentView.findViewById<ConstraintLayout>(R.id.download_bill_container)
            .setOnClickListener {
                if (
                    isStoragePermissionAvailable(context!!)
                )
                    fetchPdfBill()
            }

        // prepareListData must run before any response arrives, because the response observer
        // appends to the lists it creates.
        prepareListData()
        initTransactionViewModel()
        makeBillSummaryApiCall()
        // Runs after the payment mode checks, so user type "2" hides the pay button even in mode
        // 1.
        if (ApplicationClass.headerRequest.userType == "2" ||
            ApplicationClass.headerRequest.userType.equals("2") ||
            ApplicationClass.headerRequest.userType!!.contains("2")
        )
            billPaymentStepTwoFragmentView.findViewById<Button>(R.id.btnPayBillStep1).visibility =
                View.GONE

        return billPaymentStepTwoFragmentView
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first permission in the result is inspected. This assumes a single-permission
        // request; an empty result from an interrupted request is ignored.
        if (permissions.isEmpty() || grantResults.isEmpty()) return
        val permission = permissions[0]
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    fetchPdfBill()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Empties the account list so it is not carried into a later payment.
        listOfDataToSend.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }


    /**
     * Injection must come first, because the factory is built from historyRepository.
     * ViewModelProviders.of(this) scopes the view model to this fragment.
     */
    fun initTransactionViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(
            this@BillPaymentStepTwoFragment
        )
        val factory =
            TransactionHistoryVMFactory(
                historyRepository
            )
        transactionHistoryViewModel =
            ViewModelProviders.of(this, factory).get(
                TransactionHistoryViewModel::class.java
            )
    }

    /**
     * Connectivity is read from the active network. Without a connection, a no-internet dialog is
     * shown and no request is made.
     */
    private fun fetchPdfBill() {
        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            // The observers are registered before the request is sent, so the result of this call
            // reaches them.
            showLoading()
            observeBillDownloadResponse()
            observeBillDownloadError()
            // The payload carries the invoice date, document number and account number kept from
            // the last successful bill summary.
            request = DownloadAndEmailRequest(
                1,
                3,
                null,
                null,
                PublicPrivateBillDetailsPayload(
                    invoiceDate,
                    invoiceDocNo,
                    recipientCaId
                ),
                null
            )
            transactionHistoryViewModel.getDownloadAndEmail(request)
        } else
            showNotifyUserDialog(
                MewConstants.noInternet,
                "",
                getString(R.string.btn_ok),
                this, true
            )
    }

    private fun observeBillDownloadError() {
        // Stops the loading indicator and shows a generic error dialog, only when the event's
        // content has not already been handled.
        transactionHistoryViewModel.billDownloadResponseError.observe(this,
            Observer {
                it?.run {
                    if (getContentIfNotHandled() != null) {
                        hideLoading()
                        showNotifyUserDialog(
                            MewConstants.mErrorOccured,
                            "",
                            getString(R.string.ok),
                            this@BillPaymentStepTwoFragment, false
                        )
                    }
                }
            })
    }

    /**
     * The response body is written to disk inside doAsync, off the main thread. Anything that
     * touches views or navigation is posted back with runOnUiThread, and activity?. skips it if
     * the fragment has been detached.
     */
    private fun observeBillDownloadResponse() {
        transactionHistoryViewModel.billDownloadResponseSuccess.observe(this,
            Observer { it1 ->
                it1?.run {

                    getContentIfNotHandled()?.let { it ->
                        doAsync({
                            // The file name comes from a string resource with spaces turned into
                            // underscores, so "a b" becomes "a_b".
                            val fileName = getString(
                                R.string.fragmentname_viewtransactionhistory
                            ).replace(" ", "_")

                            val downloadedResponse = writeResponseBodyToDisk(it, fileName)

                            // On success, the saved file details and, when present, the request go
                            // to ViewBill. On failure, an error dialog is shown.
                            if (downloadedResponse.isSavedSuccessfully) {
                                activity?.runOnUiThread {
                                    val bundle = Bundle()
                                    bundle.run {
                                        putParcelable(
                                            MewConstants.downloadedFileDetail,
                                            downloadedResponse
                                        )
                                        if (::request.isInitialized)
                                            putParcelable(
                                                MewConstants.downloadedFileRequest,
                                                request
                                            )
                                    }
                                    mHomeViewModelVar.replaceNewFragment(
                                        ViewBill(),
                                        "View Bill",
                                        bundle
                                    )
                                }
                            } else
                                activity?.runOnUiThread {
                                    showNotifyUserDialog(
                                        getString(R.string.error),
                                        "",
                                        getString(R.string.ok),
                                        this@BillPaymentStepTwoFragment, false
                                    )
                                }

                            Log.d(
                                MewConstants.mewLogs,
                                "file download was a success? $downloadedResponse"
                            )
                        }).execute()
                        hideLoading()
                    }
                }
            })
    }


    /**
     * Sends the summary request only when a network is connected. The success and error observers
     * are registered first so they catch this response.
     */
    fun makeBillSummaryApiCall() {

        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            showLoading()
            observeBillSummaryResponse()
            observeBillSummaryError()
            // The fallback indexes listCivilIds at 0, which needs a non-empty list.
            if (caToSend != "")
                transactionHistoryViewModel.getBillSummary(
                    BillSummaryRequest(
                        caToSend
                    )
                )
            else
                transactionHistoryViewModel.getBillSummary(
                    BillSummaryRequest(
                        BalanceChargesDashboard.listCivilIds[0]
                    )
                )
        } else
            showNotifyUserDialog(
                MewConstants.noInternet,
                "",
                getString(R.string.btn_ok),
                this, true
            )
    }

    /*
	 * Preparing the list data
	 */
    private fun prepareListData() {
        // New, empty header and child collections, with the installment rows reset as well.
        listDataHeader = ArrayList<ParentItemData>()
        listDataChild = HashMap<ParentItemData, List<Pair<String, Any>>>()
        joined = emptyList()
    }

    /**
     * GET bill summary response
     */
    fun observeBillSummaryResponse() {
        // On responseCode 200, it stores the invoice details, fills the account fields, then adds
        // up to four groups in this order: consumption charges, due installments, previous bill
        // and non-energy charges. Finally it installs a new adapter.
        transactionHistoryViewModel.billSummaryResponseSuccess.observe(this,
            Observer { it1 ->
                it1?.run {

                    getContentIfNotHandled()?.let { it ->
                        hideLoading()
                        if (it.responseCode == 200) {
                            // The stored invoice date and id change only when the response carries
                            // non-null values. Otherwise the earlier values stay.
                            it.data.latestInvoidDate?.let {
                                invoiceDate = it
                            }

                            it.data.latestInvoiceId?.let {
                                invoiceDocNo = it
                            }

                            // The due date label is shown only when consumptionNextDue has text,
                            // and it is hidden otherwise.
                            if (it.data.consumptionNextDue.isNotEmpty()) {
                                billPaymentStepTwoFragmentView.findViewById<TextView>(R.id.tv_dueDate).apply {
                                    visibility = View.VISIBLE
                                    text = getString(R.string.due_date, it.data.consumptionNextDue)
                                }

                            } else
                                billPaymentStepTwoFragmentView.findViewById<TextView>(R.id.tv_dueDate).apply {
                                    visibility = View.GONE
                                }

                            // LinkedHashMap keeps insertion order, so installment rows follow
                            // setOfItemsOrder and not the server's key order.
                            val hashMapOfBreakDown = LinkedHashMap<String, Any>()
                            val setOfItemsOrder = listOf(
                                "installmentNo",
                                "dueAmount",
                                "nextDueAmount",
                                "nextDueDate",
                                "overDueInstallments",
                                "remainingInstallments",
                                "totalAmount",
                                "totalOpen"
                            )

                            // With several installment entries, each entry's rows are followed by
                            // a ("Divider", "true") pair. For example, two entries give rows,
                            // divider, rows, divider. A single entry gives its rows with no
                            // divider.
                            it.data.dueInstallments?.breakdown?.run {
                                if (this.isNotEmpty()) {

                                    if (this.size > 1) {
                                        (0 until this.size).forEach { itKey ->
                                            val mapOfBreakDownData =
                                                this[itKey]


                                            // Null fields are dropped so they never become rows.
                                            // Keys not in setOfItemsOrder are also skipped by the
                                            // loop below.
                                            val newMap =
                                                mapOfBreakDownData.filterValues { it != null }

                                            val setOfKeys = newMap.keys

                                            setOfItemsOrder.forEach { itOrder ->

                                                if (itOrder in setOfKeys) {
                                                    hashMapOfBreakDown.put(
                                                        itOrder,
                                                        newMap.getValue(itOrder)
                                                    )
                                                }

                                            }
                                            joined =
                                                joined + hashMapOfBreakDown.toList() + listOf(Pair("Divider", "true"))
                                        }
                                    } else {
                                        val mapOfBreakDownData =
                                            this[0]


                                        val newMap =
                                            mapOfBreakDownData.filterValues { it != null }

                                        val setOfKeys = newMap.keys

                                        setOfItemsOrder.forEach { itOrder ->

                                            if (itOrder in setOfKeys) {
                                                hashMapOfBreakDown.put(
                                                    itOrder,
                                                    newMap.getValue(itOrder)
                                                )
                                            }

                                        }
                                        joined =
                                            joined + hashMapOfBreakDown.toList()
                                    }

                                }
                            }

                            // Only non-null values whose trimmed text is not "0.000" are kept, so
                            // zero charges never become rows. A missing consumptionCharges gives
                            // an empty map.
                            val sortedMapOfConsumptionCharges = it.data.consumptionCharges?.breakdown?.filterValues { it != null && it.toString().trim() != "0.000" }.orEmpty()
                            // Called before the groups are built, so the account name, number and
                            // balance appear even if no charge groups remain.
                            populateRestOfTheData(it.data)

                            it.data.consumptionCharges?.run {
                                // The header is added first and removed again when every
                                // consumption value was filtered out. For example, a breakdown of
                                // only "0.000" values shows no consumption group.
                                if(breakdown.isNotEmpty())
                                {
                                    val consumptionHeader = ParentItemData(
                                        0,
                                        getString(R.string.consumtion_charges),
                                        "${context!!.getString(R.string.total)}:" + " " + it.data.consumptionCharges?.totalAmount
                                    )
                                    listDataHeader.add(consumptionHeader)

                                    // iterate over a copy, the header may be removed inside the loop
                                    listDataHeader.toList().forEach { itHeader ->
                                        if (itHeader.label == getString(R.string.consumtion_charges)) {
                                            val secondHashMapOfBreakDown =
                                                sortedMapOfConsumptionCharges

                                            if (secondHashMapOfBreakDown.isEmpty())
                                                listDataHeader.remove(consumptionHeader)
                                            else
                                                listDataChild[itHeader] =
                                                    secondHashMapOfBreakDown.toList()
                                        }
                                    }
                                }

                            }

                            // The installments group appears only when at least one installment
                            // row was collected.
                            if (joined.isNotEmpty()) {
                                listDataHeader.add(
                                    ParentItemData(
                                        R.drawable.ic_installments,
                                        getString(R.string.due_installments),
                                        "${context!!.getString(R.string.total)}:" + " " + it.data.dueInstallments?.totalAmount
                                    )
                                )
                                listDataHeader.forEach { itHeader ->
                                    if (itHeader.label == getString(R.string.due_installments))
                                        listDataChild[itHeader] = joined
                                }
                            }

                            // Only the integer part of the amount decides whether the group is
                            // shown. "12.500" gives 12, so the group is added. "0.750" gives 0, so
                            // it is not. Text that is not a number throws inside the try, leaves 0
                            // and hides the group.
                            if (!it.data.previousBillAmount.isNullOrEmpty()) {
                                var isZero = false
                                var splitResult1PreviousBill = 0

                                try {
                                    val splitResultPreviousBill =
                                        it.data.previousBillAmount.split(".")

                                    if (splitResultPreviousBill.size > 1)
                                        splitResult1PreviousBill = splitResultPreviousBill[0].toInt()

                                    else
                                        splitResult1PreviousBill =
                                            it.data.previousBillAmount.toInt()

                                    // The header below is added only when the integer part is
                                    // above zero, so every previous bill header built here gets
                                    // isZero false.
                                    isZero = splitResult1PreviousBill <= 0

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                if (splitResult1PreviousBill > 0) {
                                    listDataHeader.add(
                                        ParentItemData(
                                            R.drawable.ic_previous_total,
                                            getString(R.string.total_previous_bill),
                                            "${context!!.getString(R.string.total)}:" + " " + it.data.previousBillAmount,
                                            isZero
                                        )
                                    )

                                    // The group has one child row: the last month bill label
                                    // paired with the raw amount text.
                                    listDataHeader.forEach { itHeader ->
                                        if (itHeader.label == getString(R.string.total_previous_bill)) {
                                            val previousBillAmount =
                                                getString(R.string.last_month_bill)
                                            listDataChild[itHeader!!] = listOf(
                                                Pair(
                                                    previousBillAmount,
                                                    it.data.previousBillAmount
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                            // Non-energy rows are limited to the five keys in
                            // setOfEnergyOrderItems, in that order, and values equal to "0.000"
                            // are dropped. If nothing is left, the header is removed again.
                            it.data.nonEnergyCharges?.run {
                                if (breakdown.isNotEmpty()) {
                                    val nonEnergyHeader = ParentItemData(
                                        R.drawable.ic_ranch,
                                        getString(R.string.non_energy_charges),
                                        "${context!!.getString(R.string.total)}:" + " " + it.data.nonEnergyCharges?.totalAmount
                                    )
                                    listDataHeader.add(nonEnergyHeader)
                                    var hashEnergy = mapOf<String, Any>()

                                    var hashEnergyNonEmpty = LinkedHashMap<String, Any>()
                                    val setOfEnergyOrderItems = listOf(
                                        "disconnectionFee",
                                        "reconnectionFee",
                                        "installationCharges",
                                        "penalties",
                                        "others"
                                    )

                                    // iterate over a copy, the header may be removed inside the loop
                                    listDataHeader.toList().forEach { itHeader ->
                                        if (itHeader.label == getString(R.string.non_energy_charges)) {
                                            val energyCharges =
                                                it.data.nonEnergyCharges?.breakdown?.filterValues { it.toString().trim() != "0.000" }
                                            val keys = energyCharges?.keys
                                            setOfEnergyOrderItems.forEach { itOrder ->
                                                if (itOrder in keys!!) {
                                                    // Takes just the entry for the current key and
                                                    // copies its value into the ordered map.
                                                    hashEnergy =
                                                        (energyCharges?.filterKeys { it == itOrder })!!
                                                    hashEnergyNonEmpty[itOrder] =
                                                        hashEnergy.getValue(itOrder)
                                                }
                                            }

                                            if (hashEnergyNonEmpty.isEmpty())
                                                listDataHeader.remove(nonEnergyHeader)
                                            else
                                                listDataChild[itHeader] =
                                                    hashEnergyNonEmpty.toList()
                                        }
                                    }
                                }
                            }


                            // A new adapter is created from the current header and child
                            // collections each time a successful response arrives.
                            listAdapter = ExpandableListAdapter(
                                activity!!, listDataHeader,
                                listDataChild
                            )
                            Log.d(MewConstants.mewLogs, joined.toString())
                            billPaymentStepTwoFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
                                .setAdapter(listAdapter)
                            billPaymentStepTwoFragmentView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList).setChildDivider(
                                context!!.resources.getDrawable(R.color.mew_transparent)
                            )

                        } else {
                            // These four codes end the session through logoutUserSession. Any
                            // other non-200 code shows the server's responseDesc in a dialog.
                            if (it.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996) {
                                logoutUserSession(context!!)
                            } else {
                                showNotifyUserDialog(
                                    it.responseDesc,
                                    "",
                                    context!!.getString(R.string.btn_ok),
                                    this@BillPaymentStepTwoFragment,
                                    true
                                )

                            }
                        }
                    }
                }
            })
    }

    /**
     * Returns only the entries of maps whose keys appear in listToSortWith. As a HashMap, the
     * result follows hashing order.
     */
    fun sortbykey(maps: Map<String, Any>, listToSortWith: List<String>): Map<String, Any> {

        val TreeCopy = TreeMap<String, Any>()
        val HashCopy = HashMap<String, Any>()
        TreeCopy.putAll(maps)
        for (Index in listToSortWith) {
            if (maps.containsKey(Index)) {
                HashCopy.put(Index, maps.getValue(Index))
            }
        }
        return HashCopy
    }

    /**
     * Records the account for payment, the recipient for the PDF request and the balance, then
     * shows them. data.ca must be non-null, because the !! throws otherwise.
     */
    private fun populateRestOfTheData(data: Data) {

        val nameAndCa = CustomModelClassForPayment(
            data.caName, data.ca
        )
        listOfDataToSend.add(nameAndCa)

        recipientCaId = data.ca!!
        totalSumToSend = (data.balance ?: "").trim()
        formater.toLocalizedPattern()
        totalSumToSend.toDoubleOrNull()?.let { totalSum = formater.format(it).toDouble() }
        // The button background alpha comes from MewConstants.showButton.
        billPaymentStepTwoFragmentView.findViewById<Button>(R.id.btnPayBillStep1).background.setAlpha(
            MewConstants.showButton
        )

        billPaymentStepTwoFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate).setText(
            totalSumToSend
        )

        billPaymentStepTwoFragmentView.findViewById<TextView>(R.id.caName).text =
            data.caName ?: ""
        billPaymentStepTwoFragmentView.findViewById<TextView>(R.id.txtBillPaymentAccountNumber).text =
            data.ca ?: ""

    }

    /**
     * On a summary error there is no invoice to download, so the download area is hidden before
     * the session-expiry codes are checked. Those codes log the user out, and any other error
     * shows responseDesc.
     */
    fun observeBillSummaryError() {
        transactionHistoryViewModel.billSummaryResponseError.observe(this,
            Observer {
                it?.run {
                    it.getContentIfNotHandled()?.run {
                        hideLoading()
                        billPaymentStepTwoFragmentView.findViewById<ConstraintLayout>(R.id.download_bill_container).visibility =
                            View.GONE
                        if (responseCode == 993 || responseCode == 994 || responseCode == 995 || responseCode == 996) {
                            logoutUserSession(context!!)
                        } else {
                            showNotifyUserDialog(
                                responseDesc,
                                "",
                                context!!.getString(R.string.ok),
                                this@BillPaymentStepTwoFragment,
                                true
                            )
                        }

                    }
                }
            })
    }

}
