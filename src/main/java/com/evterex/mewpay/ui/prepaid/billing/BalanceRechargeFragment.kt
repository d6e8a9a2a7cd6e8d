/*
 * Shows the prepaid accounts' balances and lets the user pick one to recharge or view its bill
 * summary. An account spinner, filled from BalanceChargesDashboard, drives a balance request
 * through BalanceViewModel. Responses arrive through two LiveData observers registered in
 * onCreate, and a successful one fills the RecyclerView through populateData. Checkbox changes
 * from the list adapter come back through onCheckChanged, which sets totalSum and checkPosition.
 * The navigation handlers then read those two fields to build the Bundle for the next fragment.
 * The view model must exist before onCreateView, because onCreateView reads its cached response.
 */
package com.evterex.mewpay.ui.prepaid.billing

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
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
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceCA
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetRequest
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.ui.prepaid.billing.adapter.ItemPrepaidAccountList
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModel
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.text.DecimalFormat
import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

class BalanceRechargeFragment : BaseFragment(),OnItemClickListener,OnCheckChange {
    @Inject
    lateinit var balanceRepository: BalanceRepository
    /**
     * Created in initBalanceViewModel from onCreate; onCreateView and both observers dereference
     * it, so it must be set before the view is built.
     */
    lateinit var balanceViewModel : BalanceViewModel
    /**
     * Replaced on every successful load; gotoRechargePaymentMethodFragment checks isInitialized
     * and the index range before reading it.
     */
    lateinit var listOfCa: List<BalanceCA>
    /**
     * Holds the aggregate balance after a load, then the rounded value of the last checkbox
     * change; it is put into the outgoing Bundle as "totalSum".
     */
    var totalSum: Double = 0.toDouble()
    lateinit var  mHomeViewModelVar: HomeViewModel
    /**
     * Both point at this fragment and are handed to ItemPrepaidAccountList, so row taps and
     * checkbox changes come back to onItemClick and onCheckChanged.
     */
    var onItemClickListener: OnItemClickListener = this
    var onCheckChangedListener: OnCheckChange = this
    lateinit var balanceRechargeView : View
    private var checkChangeCount: Int = 0
    val menuIcons = ArrayList<Int>()
    var spinnerValue = ArrayList<String>()
    /**
     * When false, the next spinner selection event is swallowed once instead of starting a
     * request; onCreateView sets it false only when a cached response is shown.
     */
    var doDropDownCall = false
    var formaters = DecimalFormat.getInstance(Locale("en", "US"))
    val formater = formaters as DecimalFormat
    private var checkPosition = -1


    /**
     * Runs after the property initializers above it, so formater already exists when the pattern
     * is applied.
     */
    init {
        // Three fraction digits: 12.34567 formats as "12.346".
        formater.applyPattern("0.000")
        checkPosition = -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        balanceRechargeView = inflater.inflate(R.layout.fragment_balance_recharge, container, false)


        spinnerValue.clear()
        // The "all accounts" entry is only added when there is more than one account, which shifts
        // every account entry down by one index.
        if(BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            spinnerValue.add(context!!.getString(R.string.all_accounts_label))
        }

        for(data in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // Each entry is the account name and, on a second line, its CA id or nothing when that
            // id is null.
            spinnerValue.add(data.accountName + "\n" + (data.accountCA_ID ?: ""))
        }


        val adapter =
            object :
                ArrayAdapter<String>(activity, R.layout.spinner_item , spinnerValue){
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    // Drop-down rows are forced to black text; the closed spinner keeps the
                    // spinner_item layout's colour.
                    val v = super.getDropDownView(position, convertView, parent) as TextView
                    v.setTextColor(Color.BLACK)
                    return v
                }
            }

        adapter.setDropDownViewResource(R.layout.spinner_item )

    balanceRechargeView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account).setAdapter(adapter)

        val itemDecorator = DividerItemDecoration(context!!, RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.item_divider_line)
        itemDecorator.setDrawable(drawable!!)
        balanceRechargeView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).addItemDecoration(itemDecorator)
        balanceRechargeView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).layoutManager = LinearLayoutManager(activity)
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        balanceRechargeView.findViewById<Button>(R.id.btnRechargeBalance)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Navigation runs first so the Bundle still carries the current totalSum;
                        // it is zeroed only afterwards.
                        gotoRechargePaymentMethodFragment()
                        totalSum = 0.0

                    }
                })
        val view = balanceRechargeView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container)
        // The summary container starts hidden, but its click listener is still attached below.
        view.visibility = View.GONE
        balanceRechargeView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Does nothing while totalSum is zero, for example before any load or
                        // checkbox change.
                        if(totalSum != 0.0)
                        {
                            //goto step 2 fragment
                            val bundle = Bundle()
                            bundle.putDouble("totalSum", totalSum)
                            bundle.putString("caID",listOfCa.get(checkPosition).ca)
                            mHomeViewModelVar.replaceNewFragment(BaladiyaPaymentStepTwoPrepaidFragment(),"",bundle)
                        }

                    }
                })
// Zeroed on each view creation; populateData or onCheckChanged sets it again.
totalSum=0.0

        doDropDownCall = true

        //handle the dropdown event calling
        var balancesData = balanceViewModel.balanceChargesCAGetResponse
        // A response may already be held by the view model, for example when the view is rebuilt;
        // it is read with peekContent rather than getContentIfNotHandled and shown directly.
        if (balancesData.value != null && balancesData.value!!.peekContent() != null) {
            // Setting the flag false makes the spinner's first selection event skip the request,
            // so the cached data is not fetched again.
            doDropDownCall = false
            var response = balancesData.value!!.peekContent()

            // An empty listBalanceCA shows the no-data text instead of the list.
            if(response!!.data?.listBalanceCA!!.isEmpty() )
            {
                hideRecyclerView()
            }
          else {
                showRecyclerView()
                populateData(response)
            }

        }

        // Attached after the adapter is set; the selection event it receives then consults
        // doDropDownCall.
        initAccountSelectionListener()

        return balanceRechargeView
    }
    private fun gotoRechargePaymentMethodFragment() {
        //goto to RechargePaymentMethodFragment
        if (!::listOfCa.isInitialized || checkPosition !in listOfCa.indices) return
        val bundle = Bundle()
        bundle.putDouble("totalSum", totalSum)
        bundle.putString("caName", listOfCa.get(checkPosition).caName)
        bundle.putString("caID", listOfCa.get(checkPosition).ca)
        // Marks the recharge as prepaid for RechargePaymentMethodFragment.
        bundle.putBoolean("prepaidAccount", true)
        mHomeViewModelVar.replaceNewFragment(RechargePaymentMethodFragment(),"",bundle)
    }
    fun initAccountSelectionListener() {
        balanceRechargeView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position).toString()

                if (doDropDownCall) {
                    // Position 0 is treated as "all accounts" only if its text matches the label,
                    // ignoring case; with a single account position 0 is that account and falls to
                    // the else branch.
                    if (position == 0 && spinnerValue[position].equals(context!!.getString(R.string.all_accounts_label),true)) {
                        var status = false
                        // A missing ConnectivityManager or active network counts as offline, and
                        // the user is shown the no-internet dialog instead.
                        val connManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val networkInfo =
                            connManager?.activeNetworkInfo
                        if (networkInfo != null && networkInfo.isConnected) {
                            status = true
                        }
                        if (status) {
                            //make billing history api call
                            makeGetBalanceApiCall()
                        } else {
                            //show alert
                            showNotifyUserDialog(MewConstants.noInternet, "", context!!.getString(R.string.ok), this@BalanceRechargeFragment,true)
                        }
                    } else {
                        var status = false
                        val connManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val networkInfo =
                            connManager?.activeNetworkInfo
                        if (networkInfo != null && networkInfo.isConnected) {
                            status = true
                        }
                        if (status) {
                         // the first entry is "all accounts" when more than one account is shown
                         if(BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
                                makeGetBalanceApiCall(BalanceChargesDashboard.listCivilIds[position-1])
                            } else {
                                makeGetBalanceApiCall(BalanceChargesDashboard.listCivilIds[position])
                            }
                        } else {
                            //show alert
                            showNotifyUserDialog(MewConstants.noInternet, "", context!!.getString(R.string.ok), this@BalanceRechargeFragment, true)
                        }


                    }
                } else {
                    // skip this selection once, the data was already loaded
                    doDropDownCall = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }


    /**
     * Injection must come first, since the factory is built from the injected balanceRepository.
     */
    fun initBalanceViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent
            .inject(this)
        val mFactory = BalanceViewModelFactory(balanceRepository)
        // Scoped to this fragment, so the view model, and its last response, outlive a rebuilt
        // view.
        balanceViewModel = ViewModelProviders.of(this, mFactory)
            .get(BalanceViewModel::class.java)
    }

    fun makeGetBalanceApiCall() {
        showLoading()
        // Requests balances for every id in listCivilIds in one call.
        var request = BalanceChargesCAGetRequest(BalanceChargesDashboard.listCivilIds)
        balanceViewModel.getBalanceRechargeCA(request)
    }

    fun makeGetBalanceApiCall(caID: String) {
        showLoading()
        // Wraps the single id in a one-element list, reusing the same request type and view model
        // call.
        var request = BalanceChargesCAGetRequest(arrayListOf(caID))
        balanceViewModel.getBalanceRechargeCA(request)
    }
    private fun showRecyclerView() {
        balanceRechargeView.findViewById<TextView>(R.id.no_data_txt).visibility = View.GONE
        balanceRechargeView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).visibility = View.VISIBLE
    }

    private fun hideRecyclerView() {
        balanceRechargeView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).visibility = View.GONE
        balanceRechargeView.findViewById<TextView>(R.id.no_data_txt).visibility = View.VISIBLE
    }
    fun observerApiSuccessResponse() {
        // Observing with the fragment as owner ties the observer to the fragment's lifecycle
        // rather than to its view.
        balanceViewModel.balanceChargesCAGetResponse.observe(this,
            object : androidx.lifecycle.Observer<MewLiveEventEvent<BalanceChargesCAGetResponse?>> {
                override fun onChanged(data: MewLiveEventEvent<BalanceChargesCAGetResponse?>?) {
                    // getContentIfNotHandled yields each event at most once, so a re-delivered
                    // event does nothing.
                    data?.getContentIfNotHandled()?.let {
                        hideLoading()
                        // Only code 200 fills the list; 993 to 996 log the user out, and any other
                        // code shows responseDesc in a dialog.
                        if(it.responseCode == 200){
                            if(it.data?.listBalanceCA!!.isEmpty())
                            {
                                hideRecyclerView()
                            }
                            else
                            {
                                showRecyclerView()
                                populateData(it)
                            }

                        }
                        else if (it.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996 ) {
                            // session response codes end the user session
                            logoutUserSession(context!!)
                        }
                        else{
                            //show alert
                            showNotifyUserDialog(it.responseDesc, "", context!!.getString(R.string.ok), this@BalanceRechargeFragment, true)
                        }

                    }
                }
            })
    }

    private fun populateData(response: BalanceChargesCAGetResponse) {
        listOfCa = response.data!!.listBalanceCA
        // A new list clears the selection, so the summary and recharge handlers see no chosen
        // entry until a checkbox changes.
        checkPosition = -1
        balanceRechargeView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).adapter = ItemPrepaidAccountList(activity!!, onItemClickListener,listOfCa,onCheckChangedListener)
        // The displayed total starts as the server's aggregate balance across the returned
        // accounts.
        totalSum = response!!.data!!.aggBalance.toDouble()
        Log.e("totalAmount","totalSum: "+totalSum)
        balanceRechargeView.findViewById<TextView>(R.id.txtBillPaymentAmount).text = totalSum.toString()
    }

    fun observerApiErrorResponse() {
        balanceViewModel.balanceChargesCAGetError.observe(this,
            object : androidx.lifecycle.Observer<MewLiveEventEvent<ErrorResponse?>> {
                override fun onChanged(data: MewLiveEventEvent<ErrorResponse?>?) {
                    // Mirrors the success observer's session handling: 993 to 996 log out,
                    // anything else shows responseDesc.
                    data?.getContentIfNotHandled()?.let {
                        hideLoading()
                      if (it.responseCode ==  993 || it.responseCode == 994 || it.responseCode ==  995 || it.responseCode ==  996 ) {
                            // session response codes end the user session
                            logoutUserSession(context!!)
                        }
                        else{
                            //show alert
                            showNotifyUserDialog(it.responseDesc, "", context!!.getString(R.string.ok), this@BalanceRechargeFragment, true)
                        }

                    }
                }
            })
    }


    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: both observer methods dereference balanceViewModel, so it must be built
        // before them.
        initBalanceViewModel()
        observerApiSuccessResponse()
        observerApiErrorResponse()
    }
    override fun onItemClick(postition: Int) {

        //goto step 2 fragment
        val bundle = Bundle()
        bundle.putString("caID", listOfCa.get(postition).ca)
        // roundToInt rounds halves up, so a balance of 0.4 stays on this screen while 0.5 or 0.6
        // opens the step-two fragment.
        if(listOfCa.get(postition).balance.toDouble().roundToInt() > 0)
            mHomeViewModelVar.replaceNewFragment(BaladiyaPaymentStepTwoPrepaidFragment(),"", bundle)


    }

    fun getCheckChangeCount(): Int {
        return checkChangeCount
    }

    fun setCheckChangeCount(checkChangeCount: Int) {
        this.checkChangeCount = checkChangeCount
    }
    fun getCheckPosition(): Int {
        return checkPosition
    }

    fun setCheckPosition(checkPosition: Int) {
        this.checkPosition = checkPosition
    }


    /**
     * Called by the adapter with the row's value; isChecked is not read here.
     */
    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {
        totalSum = value

        formater.toLocalizedPattern()
        // Rounds to three decimals and parses back: 12.34567 becomes "12.346" and then 12.346.
        val finalValue = formater.format(totalSum)
        totalSum = finalValue.toDouble()

        // checkPosition picks the entry whose caName and ca are sent on recharge and on the bill
        // summary tap; it is -1 after each list load until a checkbox changes, and the summary
        // tap's get(-1) then throws.
        checkPosition = position
        // The list summary shows the rounded value through Double.toString, so 12.300 displays as
        // 12.3.
        balanceRechargeView.findViewById<TextView>(R.id.txtBillPaymentAmount).text = totalSum.toString()
   }


}
