/*
 * Shows the user's Baladiya charges for one chosen account or for all accounts, and lets them pick
 * rows to pay or open a single charge's summary. Charges are loaded through BalanceViewModel: a
 * spinner selection triggers a request, the observers registered in onCreate receive the result or
 * the error, and populateData puts the charge list into a RecyclerView adapter. That adapter
 * reports row clicks and check changes back to this fragment through the two listener interfaces.
 * The checks add up a running total and a list of selected accounts, which Pay Bill passes on in a
 * Bundle; the chosen charge and the aggregate amount go into companion fields.
 */
package com.evterex.mewpay.ui.baldiya

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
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
import com.evterex.mewpay.data.dashboard.baladiyabalancerecharge.BaladiyaCharge
import com.evterex.mewpay.data.dashboard.baladiyabalancerecharge.BalanceRechargeBaladiyaResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetRequest
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.ui.prepaid.billing.adapter.ItemPostPaidBaladiyaAccountList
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
 * Acts as its own row-click and check-change listener, so the adapter built in populateData calls
 * straight back into onItemClick and onCheckChanged.
 */
class BaldiyaFragment : BaseFragment(), OnItemClickListener, OnCheckChange {


    lateinit var baladiyaPostpaidView: View
    lateinit var mHomeViewModelVar: HomeViewModel
    var baldiyaChargesList: List<BaladiyaCharge>? = null
    /**
     * Running sum of the values of the rows that are checked now. It is rounded to three decimals
     * after every change and reset whenever the selection starts over.
     */
    var totalSumForBaladiyaPrepaidFrag = 0.0
    lateinit var itemPrepaidAccountList: ItemPostPaidBaladiyaAccountList

    @Inject
    lateinit var balanceRepository: BalanceRepository
    lateinit var balanceViewModel: BalanceViewModel

    /**
     * Created in onCreateView, so onDestroy and onCheckChanged need the view to have been built
     * first.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>

    public var onItemClickListener: OnItemClickListener = this
    /**
     * spinnerValue and spinnerCAID are filled in step, so a spinner position indexes both: the
     * display label in one and the CA id to request in the other.
     */
    var spinnerValue = arrayListOf<String>()
    var spinnerCAID = arrayListOf<String>()
    var onCheckChangedListener: OnCheckChange = this
    val menuIcons = ArrayList<Int>()
    var isFirstCall = true
    var formaters: NumberFormat? = NumberFormat.getInstance(Locale("en", "US"))
    val formater: DecimalFormat = formaters as DecimalFormat
    /**
     * Number of rows checked now, raised and lowered by onCheckChanged.
     */
    var checkChangeCount = 0

    /**
     * Kept on the companion so other screens can read the chosen charge and the total as
     * BaldiyaFragment fields. Reading totalAmount before any response has arrived throws, because
     * it is lateinit.
     */
    companion object {
        lateinit var totalAmount: String
        var baldiyaChargeItem: BaladiyaCharge? = null
    }

    init {
        // "0.000" gives at least one integer digit and exactly three fraction digits, so 3.75 is
        // formatted as "3.750".
        formater.applyPattern("0.000")
    }

    override fun onDestroy() {
        super.onDestroy()
        listOfDataToSend.clear()
        totalSumForBaladiyaPrepaidFrag = 0.0
        checkChangeCount = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baladiyaPostpaidView = inflater.inflate(R.layout.fragment_baladiya_payment, container, false)
        spinnerValue.clear()
        spinnerCAID.clear()
        // The combined entry is added only when more than one account is held. The count is taken
        // before accounts with status "X" are dropped. With a single account, position 0 is that
        // account itself.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size>1) {
            spinnerValue.add(this.context!!.getString(R.string.all_accounts_label))
            spinnerCAID.add(this.context!!.getString(R.string.all_accounts_label))
        }
        for (data in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // Accounts whose caStatus equals "X", ignoring case, get no spinner entry.
            if (!data.caStatus.equals("X",true)) {
                // The label is the account name with the CA id on a second line, or an empty
                // second line when the id is null.
                spinnerValue.add(data.accountName + "\n" + (data.accountCA_ID ?: ""))
                spinnerCAID.add(data.accountCA_ID)
            }
        }




        //items
        val spinnerAdapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(activity as Context, R.layout.spinner_item, spinnerValue) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val v = super.getDropDownView(position, convertView, parent)
                    (v as TextView).setTextColor(Color.BLACK)
                    return v
                }
            }
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item)
        baladiyaPostpaidView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account).adapter =
            spinnerAdapter
        //Setting Divider Line
        val dividerItemDecoration =
            DividerItemDecoration(this.context!!, DividerItemDecoration.VERTICAL)

        val dividerDrawable =
            ContextCompat.getDrawable(this.context!!, R.drawable.item_divider_line);
        dividerItemDecoration.setDrawable(dividerDrawable!!);
        baladiyaPostpaidView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
            .addItemDecoration(dividerItemDecoration)
        val recyclerView =
            baladiyaPostpaidView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
        recyclerView.layoutManager = LinearLayoutManager(activity as Context)

        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        //clicking on Pay Bill
        baladiyaPostpaidView.findViewById<Button>(R.id.btnPayBill).setOnClickListener {
            // A zero total means nothing is selected, so the tap does nothing. Otherwise the
            // bundle carries the total as a string, the current spinner label, a false advance-pay
            // flag and the selected accounts.
            if (totalSumForBaladiyaPrepaidFrag != 0.0) {
                val bundle = Bundle()
                bundle.putString("totalSumForBaladiya", totalSumForBaladiyaPrepaidFrag.toString())
                bundle.putString(MewConstants.caTtile, caTtile)
                bundle.putBoolean(MewConstants.isAdvancePayAllow, false)
                bundle.putParcelableArrayList(
                    MewConstants.accountsToSendBillPay,
                    listOfDataToSend
                )
                mHomeViewModelVar.replaceNewFragment(
                    BaladiyaPostPaidPaymentMethodFragment(),
                    "", bundle

                )
            }
        }   //onclick Ends

        // The summary button stays hidden unless exactly one row is checked. onCheckChanged only
        // ever hides it.
        if (checkChangeCount != 1) {
            baladiyaPostpaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.GONE
        }
        baladiyaPostpaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container)
            .setOnClickListener {
                if (totalSumForBaladiyaPrepaidFrag != 0.0) {
                    val bundle = Bundle()
                    bundle.putString("totalSumForBaladiya", totalSumForBaladiyaPrepaidFrag.toString())
                    MewConstants.mBillPayment = 3
                    // The charge for the first index in the adapter's checked list goes into the
                    // companion field read by the summary screen.
                    baldiyaChargeItem = baldiyaChargesList?.getOrNull(itemPrepaidAccountList.getCheckedList()[0])
                    mHomeViewModelVar.replaceNewFragment(
                        BaldiyaPostPaidSummaryFragment(),
                        "", bundle
                    )
                }
            }
        // The selection state is reset here and doDropDownCall is set to true before the listener
        // is attached. This lets the spinner's first selection callback, which fires on initial
        // layout, perform the first load.
        checkChangeCount = 0
        totalSumForBaladiyaPrepaidFrag = 0.0
        listOfDataToSend = ArrayList()
        doDropDownCall = true

        initAccountSelectionListener()
        // Pay Bill is hidden whenever userType contains "2", which includes the exact value "2".
        // In the else branch a null userType throws because of !!.
        if(ApplicationClass.headerRequest.userType == "2" || ApplicationClass.headerRequest.userType.equals("2"))
        {
            baladiyaPostpaidView.findViewById<Button>(R.id.btnPayBill).visibility =View.GONE
        }else
        {
            if(ApplicationClass.headerRequest.userType!!.contains("2"))
            {
                baladiyaPostpaidView.findViewById<Button>(R.id.btnPayBill).visibility =View.GONE
            }
        }


        return baladiyaPostpaidView
    }

    /**
     * Must run before the observers are registered, because injection fills balanceRepository and
     * the factory needs it to build balanceViewModel.
     */
    fun initBalanceViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory = BalanceViewModelFactory(balanceRepository = balanceRepository)
        balanceViewModel =
            ViewModelProviders.of(this, factory).get(BalanceViewModel::class.java)
    }


    /**
     * The all-accounts request sends BalanceChargesDashboard.listCivilIds, not the CA ids
     * collected for the spinner.
     */
    fun makeGetBalanceApiCall() {
        showLoading()
        val request = BalanceChargesCAGetRequest(caids = BalanceChargesDashboard.listCivilIds)
        balanceViewModel.getBalanceRechargeBaladiya(balanceChargesCAGetRequest = request)
    }

    fun makeGetBalanceApiCall(caID: String) {

        showLoading()
        // A single CA id is sent in the caids list of the request.
        val id: MutableList<String> = arrayListOf( caID )
        val request = BalanceChargesCAGetRequest(caids = id)
        balanceViewModel.getBalanceRechargeBaladiya(balanceChargesCAGetRequest = request)
    }

    /**
     * Observed with the fragment as lifecycle owner. An event whose content is already handled is
     * skipped. The list is shown only when data holds at least a first charge; null data, a null
     * list or an empty list show the no-data text instead.
     */
    fun observerBaladiyaApiResponse() {
        balanceViewModel.balanceRechargeBaladiyaResponse.observe(this,
            androidx.lifecycle.Observer<MewLiveEventEvent<BalanceRechargeBaladiyaResponse?>> { event ->
                event?.let {
                    it.getContentIfNotHandled()?.let { it ->
                        hideLoading()
                        it.data?.baladiyaCharges?.getOrNull(0)?.let { it1 ->
                            showRecyclerView()
                            populateData(it)
                        } ?: hideRecyclerView()
                    }
                }
            }
        )
    }

    private fun showRecyclerView() {
        baladiyaPostpaidView.findViewById<TextView>(R.id.no_data_txt).visibility = View.GONE
        baladiyaPostpaidView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).visibility =
            View.VISIBLE
    }

    private fun hideRecyclerView() {
        baladiyaPostpaidView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).visibility =
            View.GONE
        baladiyaPostpaidView.findViewById<TextView>(R.id.no_data_txt).visibility = View.VISIBLE
    }


    /**
     * Called only after data and its first charge were found non-null. Each response replaces the
     * adapter with a new one built over the new list.
     */
    private fun populateData(response: BalanceRechargeBaladiyaResponse) {
        baldiyaChargesList = response.data.baladiyaCharges
        //total amount
        totalAmount = response.data.aggAmount
        Log.e("totalAmount","populateData: "+totalAmount)
        Log.d("Testinggggg:",response.data.aggAmount)
        Log.d("Testinggggg:",response.data.baladiyaCharges.toString())

        // The header first shows the server's aggregate amount. The first check change overwrites
        // it with the sum of the selection.
        baladiyaPostpaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).text =
            "" + response.data.aggAmount
        itemPrepaidAccountList = ItemPostPaidBaladiyaAccountList(
            activity!!,
            onItemClickListener,
            baldiyaChargesList,
            onCheckChangedListener,
        )
        baladiyaPostpaidView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).adapter =
            itemPrepaidAccountList


    }


    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * Response codes 993 to 996 end the user session. Any other error shows its description in a
     * dialog with a single OK button.
     */
    fun observeBaladiyaApiError() {
        balanceViewModel.balanceChargesBaladiayError.observe(this,
            androidx.lifecycle.Observer<MewLiveEventEvent<ErrorResponse?>> { event ->
                event?.let {
                    it.getContentIfNotHandled()?.let { it ->
                        hideLoading()
                        when (it.responseCode) {
                            993, 994, 995, 996 -> {
                                logoutUserSession(this.context!!)
                            }
                            else -> {
                                showNotifyUserDialog(
                                    it.responseDesc,
                                    "",
                                    this.context!!.getString(R.string.ok),
                                    this, true
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * While false, the next spinner selection only sets it to true and fetches nothing.
     * onCreateView sets it to true before attaching the listener.
     */
    var doDropDownCall = false
    fun initAccountSelectionListener() {

        baladiyaPostpaidView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val item = parent.getItemAtPosition(position).toString()
                // The label is stored even when the fetch is skipped, so Pay Bill always sends the
                // label of the entry on screen.
                caTtile = spinnerValue[position]

                if (doDropDownCall) {
                    // The totals and selected accounts are cleared before a new list is fetched,
                    // because the new list's indices replace the old ones.
                    totalSumForBaladiyaPrepaidFrag = 0.0
                    checkChangeCount = 0
                    listOfDataToSend.clear()
                    // Position 0 means all accounts only when the combined label is actually
                    // present. With one account, position 0 falls to the else branch and requests
                    // that account's CA id.
                    if (position == 0 && spinnerValue[position]?.equals(this@BaldiyaFragment.context!!.getString(R.string.all_accounts_label),
                            true) == true
                    ) {
                        val connManager =
                            context!!.getSystemService(Context.CONNECTIVITY_SERVICE)

                        // The request is sent only when there is an active, connected network.
                        // When offline, a no-internet dialog is shown and the displayed list is
                        // left as it is.
                        var isConnected = false
                        if (connManager is ConnectivityManager) {
                            val activeNetwork: NetworkInfo? = connManager.activeNetworkInfo
                            isConnected = activeNetwork?.isConnected == true
                        }
                        if (isConnected) {
                            makeGetBalanceApiCall()
                        } else {

                            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@BaldiyaFragment,true)
                        }
                    } else {
                        val connManager =
                            context!!.getSystemService(Context.CONNECTIVITY_SERVICE)

                        var isConnected = false
                        if (connManager is ConnectivityManager) {
                            val activeNetwork: NetworkInfo? = connManager.activeNetworkInfo
                            isConnected = activeNetwork?.isConnected == true
                        }
                        if (isConnected) {
                            makeGetBalanceApiCall(spinnerCAID[position])
                        } else {
                            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@BaldiyaFragment,true)

                        }
                    }
                } else {
                    doDropDownCall = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * The view model is created first and both observers are attached after it, because they read
     * balanceViewModel. Registering them here, once per fragment instance, keeps recreated views
     * from adding duplicate observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        totalSumForBaladiyaPrepaidFrag = 0.0
        checkChangeCount = 0
        initBalanceViewModel()
        observerBaladiyaApiResponse()
        observeBaladiyaApiError()
    }

    ///item on click
    override fun onItemClick(postition: Int) {

        // The balance string is parsed as a Double, and a zero or negative balance ignores the
        // click; for example "0.000" parses to 0.0 and returns. A null balance throws.
        var latestBalance: Double = baldiyaChargesList!!.get(postition).balance!!.toDouble()
        if (latestBalance <= 0.0) {
            return
        }
        MewConstants.mBillPayment = 3 //on click
        baldiyaChargeItem = baldiyaChargesList?.getOrNull(postition)
        mHomeViewModelVar.replaceNewFragment(
            BaldiyaPostPaidSummaryFragment(),
            "Bill Summary"
        )
    }

    var caTtile: String = ""
    var checkPositon: Int = -1

    //check_is_tekcked
    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {
        // The entry is built fresh from the row's name and CA id. Whether remove below finds the
        // earlier added entry depends on how CustomModelClassForPayment defines equality.
        val data = CustomModelClassForPayment(
            caName = baldiyaChargesList!!.get(position).caName,
            ca = baldiyaChargesList!!.get(position).ca
        )

        if (isChecked) {
            listOfDataToSend.add(data)
            checkChangeCount += 1
            totalSumForBaladiyaPrepaidFrag += value
            Log.d("totalSum", "onCheckChanged: " + totalSumForBaladiyaPrepaidFrag)
        } else {
            listOfDataToSend.remove(data)
            checkChangeCount -= 1
            totalSumForBaladiyaPrepaidFrag -= value
        }

        // When exactly one row is checked, its position is recorded. Any other count hides the
        // summary button.
        if (checkChangeCount == 1) {
            checkPositon = position

        } else {
            baladiyaPostpaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.GONE
        }

        // Subtracting a value can leave a slightly negative sum, so it is clamped at zero before
        // rounding.
        if (totalSumForBaladiyaPrepaidFrag < 0) {
            totalSumForBaladiyaPrepaidFrag = 0.0
        }
        formater.toLocalizedPattern()
        // Rounds through text to three decimals. For example, checking 1.5 and then 2.25 gives
        // 3.75, formatted as "3.750" and parsed back as 3.75; unchecking 1.5 leaves 2.25.
        totalSumForBaladiyaPrepaidFrag = formater.format(totalSumForBaladiyaPrepaidFrag).toDouble()
        // Pay Bill is drawn at full or dimmed alpha to match whether anything is selected. The
        // click handler still checks the total itself.
        if (totalSumForBaladiyaPrepaidFrag != 0.0) {
            baladiyaPostpaidView.findViewById<Button>(R.id.btnPayBill).background.alpha =
                MewConstants.showButton
        } else {
            baladiyaPostpaidView.findViewById<Button>(R.id.btnPayBill).background.alpha =
                MewConstants.dimButton
        }
        baladiyaPostpaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).filters = arrayOf<InputFilter>(
            MewInputFilterDecimal(MewConstants.digitsBeforZero, MewConstants.digitsAfterZero)
        )
        // Always written in the en-US locale with three decimals, so 2.25 is shown as "2.250".
        baladiyaPostpaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).text = String.format(Locale("en","US"),"%.3f",totalSumForBaladiyaPrepaidFrag)
    }
}
