/*
 * Lists prepaid charges for the user's accounts, lets the user tick rows to build a total, and
 * hands that total to the payment-method or summary screen. onCreate injects the repository,
 * builds the fragment-scoped BalanceViewModel and registers the response and error observers.
 * onCreateView then fills the account spinner, wires the list and buttons, and requests charges
 * for every civil ID. Each successful response goes through populateData, which installs a fresh
 * adapter and resets the running total, tick count and selected-accounts list. The adapter reports
 * ticks back through onCheckChanged, which keeps totalSumForBaladiya, checkChangeCount and
 * listOfDataToSend in step and decides which buttons are live.
 */
package com.evterex.mewpay.ui.prepaid.billing

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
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
import androidx.lifecycle.Observer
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
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.baldiya.BaladiyaPostPaidPaymentMethodFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPrePaidSummaryFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.ui.prepaid.billing.adapter.ItemPrepaidBaladiyaAccountList
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModel
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewInputFilterDecimal

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

/**
 * Acts as its own OnItemClickListener and OnCheckChange, and hands itself to the list adapter
 * through the two listener fields below.
 */
class BaladiyaPrepaidFragment : BaseFragment(), OnItemClickListener, OnCheckChange {
    var onItemClickListener: OnItemClickListener = this
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var baladiyaPrepaidView: View
    /**
     * Parallel to spinnerCAID: spinner entry i is shown from spinnerValue[i] and fetched with
     * spinnerCAID[i], and index 0 holds the all-accounts label in both when there is more than one
     * account.
     */
    var spinnerValue = ArrayList<String>()
    var spinnerCAID = ArrayList<String>()
    var onCheckChangedListener: OnCheckChange = this
    val menuIcons = ArrayList<Int>()
    /**
     * Position of the row whose change left exactly one row ticked; stays -1 until that happens.
     */
    var checkPositon = -1
    var formaters: NumberFormat? = DecimalFormat.getInstance(Locale("en", "US"))
    val formater: DecimalFormat
    /**
     * Running total of the ticked rows' balances, kept at three decimals by onCheckChanged and
     * reset whenever the list or the account choice changes.
     */
    var totalSumForBaladiya = 0.000

    /**
     * Number of currently ticked rows; the summary container is shown only while this is exactly
     * 1.
     */
    var checkChangeCount = 0
    /**
     * When false, the next spinner selection event is swallowed instead of fetching, and the flag
     * turns true again.
     */
    var doDropDownCall = false
    /**
     * Set to the changed row's position when exactly one row was ticked before that change.
     */
    var checkChangePosition: Int = -1


    /**
     * Charges from the latest response; row positions reported by the adapter index into this
     * list.
     */
    var baldiyaChargesList: List<BaladiyaCharge>? = null


    @Inject
    lateinit var balanceRepository: BalanceRepository

    /**
     * Scoped to this fragment, so its last response outlives the view and is replayed in
     * onCreateView.
     */
    lateinit var balanceViewModel: BalanceViewModel

    /**
     * Name and CA of each ticked row, passed to the payment-method screen.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>

    init {
        this.formater = formaters as DecimalFormat
        // Pattern 0.000 gives exactly three decimals with no grouping, e.g. 1234.5 formats as
        // 1234.500.
        formater.applyPattern("0.000")
        this.checkChangePosition = -1
    }

    override fun onStartScreen() {
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_baladiya_prepaid, container, false)
        baladiyaPrepaidView = view

        spinnerValue.clear()
        spinnerCAID.clear()

        listOfDataToSend = ArrayList()

        // The all-accounts entry depends on the full account count, including accounts with status
        // X that get no spinner row below.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            spinnerValue.add(
                getContext()!!
                    .getString(R.string.all_accounts_label)
            )
            spinnerCAID.add(
                getContext()!!
                    .getString(R.string.all_accounts_label)
            )
        }

        for (data in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // Accounts whose status is X, in either case, are left out of the spinner.
            if (!data.caStatus.equals("X", true)){
                spinnerValue.add(
                    data.accountName + "\n" + (if (data.accountCA_ID == null) "" else data.accountCA_ID)
                )
                spinnerCAID.add(data.accountCA_ID)
            }
        }

        val spinnerValueAdapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(activity, R.layout.spinner_item, spinnerValue) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent)
                    val tv: TextView = view as TextView
                    tv.setTextColor(Color.BLACK)
                    return view
                }
            }
        spinnerValueAdapter.setDropDownViewResource(R.layout.spinner_item)
        baladiyaPrepaidView!!.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account).adapter =
            spinnerValueAdapter
        val divider = DividerItemDecoration(getContext()!!, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(getContext()!!, R.drawable.item_divider_line)!!)
        baladiyaPrepaidView!!.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
            .addItemDecoration(divider)
        baladiyaPrepaidView!!.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).layoutManager =
            LinearLayoutManager(getActivity())

        // Scoped to the hosting MainActivity, so replaceNewFragment navigates through the
        // activity's shared model.
        val mHomeViewModel: HomeViewModel = ViewModelProviders.of(
            activity as MainActivity
        ).get(HomeViewModel::class.java)
        mHomeViewModelVar = mHomeViewModel

        baladiyaPrepaidView.findViewById<Button>(R.id.btnRechargeBalance).setOnClickListener {
            // Acts only on a non-zero rounded total; the total goes as a string and the ticked
            // accounts as a parcelable list, empty if none were recorded.
            if (totalSumForBaladiya != 0.0) {
                val bundle = Bundle()
                bundle.putString(
                    "totalSumForBaladiya",
                    totalSumForBaladiya.toString()
                )
                if (::listOfDataToSend.isInitialized) {
                    bundle.putParcelableArrayList(
                        MewConstants.accountsToSendBillPay,
                        listOfDataToSend
                    )
                } else {
                    listOfDataToSend = ArrayList<CustomModelClassForPayment>()
                    bundle.putParcelableArrayList(
                        MewConstants.accountsToSendBillPay,
                        listOfDataToSend
                    )
                }
                mHomeViewModelVar.replaceNewFragment(BaladiyaPostPaidPaymentMethodFragment(), "", bundle)
            }
        }

        val billSummaryBtn_container =
        baladiyaPrepaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container)
        // Stays hidden until onCheckChanged sees exactly one ticked row.
        billSummaryBtn_container.visibility = View.GONE
        // The total still holds what the previous view left, so zero shows the no-data label until
        // a response says otherwise.
        if (totalSumForBaladiya==0.000){
            val txtNoDataFound = baladiyaPrepaidView.findViewById<TextView>(R.id.nodataFound)
            txtNoDataFound.visibility = View.VISIBLE
        }

        baladiyaPrepaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container)
            .setOnClickListener {
                // With a zero total the no-data label is shown instead of navigating.
                if (totalSumForBaladiya != 0.000) {
                    val billPaymentSummary = BaldiyaPrePaidSummaryFragment()
                    val bundle_summary = Bundle()
                    bundle_summary.putDouble(
                        "totalSumForBaladiya",
                        totalSumForBaladiya
                    )

                    // Stored in the companion object so the summary fragment can find the one
                    // checked charge: the first (only) row in the adapter's checked list.
                    baldiyaChargeItem = baldiyaChargesList?.getOrNull((baladiyaPrepaidView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).adapter as ItemPrepaidBaladiyaAccountList).checkedItemsList[0])

                    mHomeViewModelVar.replaceNewFragment(billPaymentSummary, "", bundle_summary)
                }else{
                    val txtNoDataFound = baladiyaPrepaidView.findViewById<TextView>(R.id.nodataFound)
                    txtNoDataFound.visibility = View.VISIBLE
                }
            }

        // Arms the spinner so its selection events trigger fetches.
        doDropDownCall = true

        // A response already held by the view model is drawn at once, and the flag is cleared so
        // the spinner's first selection event does not fetch again.
        balanceViewModel.balanceRechargeBaladiyaResponse?.value?.peekContent()?.let {
            doDropDownCall = false
            populateData(it)
        }

        // Every new view starts with no total, whatever a replayed response did.
        totalSumForBaladiya = 0.000

        initAccountSelectionListener()

        // Always requests charges for all civil IDs, whatever the spinner currently shows.
        makeGetBalanceApiCall()

        return baladiyaPrepaidView
    }

    /**
     * Must run before onCreateView, which reads balanceViewModel; the injection fills
     * balanceRepository, which the factory needs.
     */
    fun initBalanceViewModel() {

        (activity!!.application as ApplicationClass).applicationComponent.inject(this)

        balanceViewModel = ViewModelProviders.of(this, BalanceViewModelFactory(balanceRepository)).get(BalanceViewModel::class.java)
    }


    fun makeGetBalanceApiCall() {

        // The loading indicator is hidden by whichever observer receives the outcome.
        showLoading()

        val balanceChargesBillerGetRequest = BalanceChargesCAGetRequest(BalanceChargesDashboard.listCivilIds)

        balanceViewModel.getBalanceRechargeBaladiya(balanceChargesBillerGetRequest)

    }

    /**
     * Same request as above, narrowed to the single given CA ID.
     */
    fun makeGetBalanceApiCall(caID: String) {

        showLoading()

        val caList: ArrayList<String> = arrayListOf(caID)

        val balanceChargesBillerGetRequest = BalanceChargesCAGetRequest(caList)
        balanceViewModel.getBalanceRechargeBaladiya(balanceChargesBillerGetRequest)

    }

    /**
     * Registered in onCreate with the fragment as lifecycle owner, so it lives until the fragment
     * is destroyed, not just its view; any code other than 200 counts as a failure.
     */
    fun observerBaladiyaApiResponse() {

        balanceViewModel.balanceRechargeBaladiyaResponse.observe(this@BaladiyaPrepaidFragment, Observer {
            it?.let { event ->
                event.getContentIfNotHandled()?.let {
                    hideLoading()
                    if (it.responseCode != 200) {
                        // Codes 993 to 996 log the user out
                        when (it.responseCode) {
                            993, 994, 995, 996 -> {
                                logoutUserSession(getContext()!!)
                            }
                            else -> {
                                showNotifyUserDialog(
                                    it.responseDesc,
                                    "",
                                    getContext()!!.getString(R.string.ok),
                                    this,
                                    true
                                )
                            }
                        }

                    } else {

                        populateData(it)
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the list from a response and resets all tick state, since the new adapter starts
     * with nothing ticked.
     */
    private fun populateData(response: BalanceRechargeBaladiyaResponse) {
        baldiyaChargesList = response.data.baladiyaCharges

        if (baldiyaChargesList != null && baldiyaChargesList!!.size > 0) {
            val txtNoDataFound = baladiyaPrepaidView.findViewById<TextView>(R.id.nodataFound)
            txtNoDataFound.visibility = View.INVISIBLE
        } else {
            val txtNoDataFound = baladiyaPrepaidView.findViewById<TextView>(R.id.nodataFound)
            txtNoDataFound.visibility = View.VISIBLE
        }
        // Stored in the companion whether or not the amount is empty.
        totalAmount = response.data.aggAmount

        // A missing aggregate amount also shows the no-data label, even when charges exist.
        if (!response.data.aggAmount.isNullOrEmpty()) {
            baladiyaPrepaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).text =
                response.data.aggAmount
            Log.d(
                "printvaoue",
                baladiyaPrepaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).text.toString()
            )
        } else {
            val txtNoDataFound = baladiyaPrepaidView.findViewById<TextView>(R.id.nodataFound)
            txtNoDataFound.visibility = View.VISIBLE
        }

        // A new adapter is created on every response, which discards the previous check state, so
        // the counters start again with it.
        checkChangeCount = 0
        totalSumForBaladiya = 0.000
        listOfDataToSend.clear()
        baladiyaPrepaidView!!.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
            .setAdapter(
                ItemPrepaidBaladiyaAccountList(
                    activity!!, onItemClickListener,
                    baldiyaChargesList, onCheckChangedListener
                )
            )
    }

    /**
     * Handles failures delivered on the separate error stream, with the same logout-or-dialog
     * choice as the response observer.
     */
    fun observeBaladiyaApiError() {

        balanceViewModel.balanceChargesBaladiayError.observe(this@BaladiyaPrepaidFragment, Observer {
            it?.let { event ->
                event.getContentIfNotHandled()?.let {
                    hideLoading()
                    // Codes 993 to 996 log the user out
                    when (it.responseCode) {
                        993, 994, 995, 996 -> {
                            logoutUserSession(getContext()!!)
                        }
                        else -> {
                            showNotifyUserDialog(
                                it.responseDesc,
                                "",
                                getContext()!!.getString(R.string.ok),
                                this,
                                true
                            )
                        }
                    }

                }
            }
        })

    }

    fun initAccountSelectionListener() {

        baladiyaPrepaidView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account).setOnItemSelectedListener(
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val item = parent.getItemAtPosition(position).toString()

                    if (doDropDownCall) {

                        // Each new account choice starts the total over before the fetch.
                        totalSumForBaladiya = 0.000

                        // Index 0 means all accounts only when its text is the all-accounts label;
                        // with a single account, index 0 is that account.
                        if (position == 0 && spinnerValue[position]
                                .equals(
                                    getContext()!!
                                        .getString(R.string.all_accounts_label), true
                                )
                        ) {
                            makeGetBalanceApiCall()
                        } else {
                            makeGetBalanceApiCall(spinnerCAID[position])
                        }

                    } else {
                        doDropDownCall = true
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            })

    }

    /**
     * Hides the no-data label so it does not linger when the fragment returns.
     */
    override fun onPause() {
        val txtNoDataFound = baladiyaPrepaidView.findViewById<TextView>(R.id.nodataFound)
        txtNoDataFound.visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        totalSumForBaladiya = 0.000

        initBalanceViewModel()

        // A missing active network counts as offline.
        val connectivityManager = getContext()!!.getSystemService(Context.CONNECTIVITY_SERVICE)

        val isConnected = if (connectivityManager is ConnectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.isConnected ?: false
        } else false

        // Observers are registered whatever the network state at creation. Offline, the user is
        // also told there is no connection.
        observerBaladiyaApiResponse()
        observeBaladiyaApiError()
        if (!isConnected) {

            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the ticked accounts when the fragment is destroyed.
        listOfDataToSend.clear()
    }

    /**
     * Stores the tapped charge in the companion and opens the summary only when its balance parses
     * above zero; positions outside the list give null.
     */
    override fun onItemClick(postition: Int) {
        baldiyaChargeItem = baldiyaChargesList?.getOrNull(postition)
        if (baldiyaChargeItem?.balance?.toDouble()!! > 0) {
            val billPaymentSummary = BaldiyaPrePaidSummaryFragment()
            mHomeViewModelVar.replaceNewFragment(billPaymentSummary, "Bill Summary")
        }

    }
    override fun stopScreen() {
    }

    /**
     * value is the row's balance, added to the sum when the row is ticked and subtracted when it is
     * unticked. checkChangeCount counts checked rows.
     */
    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {
        // Uses the count from before this change; the visibility it sets is replaced by the check
        // after the count is updated.
        if (checkChangeCount == 1) {
            checkChangePosition = position
            baladiyaPrepaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.VISIBLE
        } else {
            baladiyaPrepaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.GONE
        }
        // Built fresh on each call; remove below drops an element equal to it, so matching relies
        // on this class's equality.
        val data = CustomModelClassForPayment(
            baldiyaChargesList!![position].caName,
            baldiyaChargesList!![position].ca
        )
        if (isChecked) {
            listOfDataToSend.add(data)

            checkChangeCount++
            totalSumForBaladiya += value
            Log.d("onCheckedChanged++", totalSumForBaladiya.toString())

        } else {
            listOfDataToSend.remove(data)
            checkChangeCount--
            totalSumForBaladiya -= value

            Log.d("onCheckedChanged--", totalSumForBaladiya.toString())

        }

        // E.g. ticking balances 1.250 and 2.500 gives a count of 2 and hides the summary;
        // unticking 2.500 brings the count to 1, shows it, and records the unticked row's
        // position.
        if (checkChangeCount == 1) {
            checkPositon = position
            baladiyaPrepaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.VISIBLE
        } else {
            baladiyaPrepaidView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                View.GONE
        }

        // Clamps drift below zero from repeated subtraction.
        if (totalSumForBaladiya < 0) {
            totalSumForBaladiya = 0.0
        }

        formater.toLocalizedPattern()

        // Rounds to three places (DecimalFormat rounds half-even by default), e.g. 0.1 + 0.2 =
        // 0.30000000000000004 formats as 0.300 and parses back as 0.3.
        var roudnumcheck = formater.format(totalSumForBaladiya)
        totalSumForBaladiya = roudnumcheck.toDouble()

        // The recharge button is dimmed, not disabled; its click handler checks the total itself.
        if (totalSumForBaladiya != 0.0) {
            baladiyaPrepaidView.findViewById<Button>(R.id.btnRechargeBalance).background.alpha =
                MewConstants.showButton
        } else {
            baladiyaPrepaidView.findViewById<Button>(R.id.btnRechargeBalance).background.alpha =
                MewConstants.dimButton
        }

        baladiyaPrepaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).filters =
            arrayOf<InputFilter>(
                MewInputFilterDecimal(
                    MewConstants.digitsBeforZero,
                    MewConstants.digitsAfterZero
                )
            )
        // Shown with exactly three decimals in en-US form, e.g. 0.3 as 0.300.
        baladiyaPrepaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).text =
            String.format(Locale("en", "US"), "%.3f", totalSumForBaladiya)
        Log.d(
            "printvaoue11",
            baladiyaPrepaidView.findViewById<TextView>(R.id.txtBillPaymentAmount).text.toString()
        )
    }
    /**
     * Shared by all instances. totalAmount is lateinit, so reading it before any response reaches
     * populateData throws.
     */
    companion object {

        lateinit var totalAmount: String
        var baldiyaChargeItem: BaladiyaCharge? = null

    }

}
