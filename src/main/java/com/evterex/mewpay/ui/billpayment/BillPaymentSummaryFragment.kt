/*
 * Lists account balances for bill payment, lets the user tick rows to build a payment total, and
 * passes the picks on to later payment screens. onCreate injects the repository, builds the
 * fragment-scoped BalanceViewModel and subscribes to its success and error events. onCreateView
 * fills the account spinner from BalanceChargesDashboard.mCurrentSelectedAccount and reuses any
 * response the view model already holds. Each spinner pick requests balances for every id in
 * BalanceChargesDashboard.listCivilIds or for one of them, and the success observer rebuilds the
 * list adapter. onCheckChanged keeps totalSum, checkChangeCount and listOfDataToSend in step, and
 * the two buttons read that state to open the next screen through the activity-scoped
 * HomeViewModel.
 */
package com.evterex.mewpay.ui.billpayment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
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
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceCA
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetRequest
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.ui.prepaid.billing.adapter.ItemPostpaidAccountList
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModel
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

/**
 * The fragment implements the list, check and dialog callbacks itself and hands itself to the
 * adapter and to showNotifyUserDialog as the listener.
 */
class BillPaymentSummaryFragment : BaseFragment(),
        OnItemClickListener,
        OnCheckChange,
        OnDialogFragClickEvents{
    /**
     * Scans accountListSelected for an accountID equal to selectedCCA, ignoring case. The loop
     * does not break, so the last match wins, and with no match the earlier selection and level
     * are kept.
     */
    override fun onClickParent(pos: Int, isImageView: Boolean, isParentView: Boolean, selectedCCA: String) {
        val l = BalanceChargesDashboard.accountListSelected.size
        for (i in 0 until l) {
            if (BalanceChargesDashboard.accountListSelected[i].accountID.equals(selectedCCA, ignoreCase = true)) {
                selectedAccountIndex = i
                // A null bpLevel counts as 0; toInt() throws if it is not a numeric string.
                accountSelctedPositionLevelInner = BalanceChargesDashboard.accountListSelected[i].bpLevel?.toInt() ?: 0
            }
        }


    }

    /**
     * Uses the same lookup as onClickParent, keyed on selectedCa, so a parent or child click
     * leaves the same selection state.
     */
    override fun onClickChild(parentPost: Int, childPost: Int, selectedCa: String) {
        val l = BalanceChargesDashboard.accountListSelected.size
        for (i in 0 until l) {
            if (BalanceChargesDashboard.accountListSelected[i].accountID.equals(selectedCa, ignoreCase = true)) {
                selectedAccountIndex = i
                accountSelctedPositionLevelInner = BalanceChargesDashboard.accountListSelected[i].bpLevel?.toInt() ?: 0
            }
        }
    }

    /**
     * Appends to the shared listCivilIds; nothing here clears it or skips ids already present, so
     * repeated confirmations can add the same id again.
     */
    override fun onSelectBtnClicked(isBtnSelect: Boolean) {
        if (isBtnSelect) {
            val accountToSend = BalanceChargesDashboard.accountListSelected[selectedAccountIndex]
            // For a level-2 account, every account whose ccaRelated equals the picked accountID
            // (case-sensitive, unlike the lookups above) is added. Example: picked id X with two
            // accounts whose ccaRelated is X adds those two accountIDs, not X itself.
            if (accountToSend.bpLevel!=null &&
                    accountToSend.bpLevel.toInt() == 2) {
                for (data in BalanceChargesDashboard.accountListSelected) {
                    if (data.ccaRelated == BalanceChargesDashboard.accountListSelected[selectedAccountIndex].accountID) {
                        BalanceChargesDashboard.listCivilIds.add(data.accountID)
                    }
                }
            } else {
                // Any other level, including a null bpLevel, adds the picked account's own
                // accountCA_ID.
                BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[selectedAccountIndex].accountCA_ID)
            }
        }
    }

    /**
     * Index into accountListSelected. It stays 0 until a dialog click matches, so
     * onSelectBtnClicked then uses the first account.
     */
    var selectedAccountIndex =0
    var accountSelctedPositionLevelInner = 0
    /**
     * When false, the next spinner selection makes no request and only sets this back to true.
     */
    var doDropDownCall: Boolean = false
    lateinit var listOfCa: List<BalanceCA>
    /**
     * Running total of ticked row values, rounded to three decimals after each check change.
     */
    var totalSum: Double = 0.0
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    var nextDueDae = ""
    var onItemClickListener: OnItemClickListener = this
    var onCheckChangedListener: OnCheckChange = this
    /**
     * Number of ticked rows. The summary button shows only when it is exactly 1.
     */
    var checkChangeCount = 0
    /**
     * Spinner row texts. Their indexes match spinner positions, which onItemSelected maps onto
     * listCivilIds.
     */
    var spinnerValue = ArrayList<String>()
    lateinit var itemPrepaidAccountList: ItemPostpaidAccountList
    lateinit var billPaymentSummaryFragmentView: View
    /**
     * Rows ticked for payment, sent to BillPaymentMethodFragment as a parcelable list.
     */
    lateinit var listOfDataToSend : ArrayList<CustomModelClassForPayment>
    val menuIcons = ArrayList<Int>()
    var positionToSend =-1
    lateinit var balanceViewModel: BalanceViewModel
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Text of the spinner row last selected, forwarded with the pay-bill request.
     */
    var caTtile :String =""
    lateinit var dialogRvChild: CustExpListview

    /**
     * Filled by the inject call in initBalanceViewModel; it must be set before the view model
     * factory is built.
     */
    @Inject
    lateinit var balanceRepository: BalanceRepository
    var onDialogFragClickEvents: OnDialogFragClickEvents = this
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Kept in a field because the helper methods look up their views through it.
        billPaymentSummaryFragmentView = inflater.inflate(R.layout.fragment_bill_payment, container, false)
        // The same fragment instance can create its view more than once, so old entries are
        // dropped before refilling.
        spinnerValue.clear()

        // The "all accounts" row is added only with more than one account, so position 0 means
        // "all" only then. Example: accounts A and B give rows [all, A, B].
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            spinnerValue.add(context!!.getString(R.string.all_accounts_label))
        }
        for (data in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // Each row shows the name over the CA id; a null id leaves the second line empty.
            spinnerValue.add(data.accountName+ "\n" + "${data.accountCA_ID?:""}")
        }

        // Only the drop-down rows are forced to black text; the closed spinner keeps the style of
        // spinner_item.
        val adapter = object : ArrayAdapter<String>(activity, R.layout.spinner_item, spinnerValue) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view: TextView = super.getDropDownView(position, convertView, parent) as TextView
                view.setTextColor(Color.BLACK)
                return view
            }
        }
        adapter.setDropDownViewResource(R.layout.spinner_item)
        billPaymentSummaryFragmentView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account).adapter=adapter
        val itemDecor = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        itemDecor.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.item_divider_line)!!)
        billPaymentSummaryFragmentView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).addItemDecoration(itemDecor)

        billPaymentSummaryFragmentView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).layoutManager =
                LinearLayoutManager(activity)

        // Scoped to the activity, so the navigation calls below go through the view model that
        // MainActivity shares.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity)[HomeViewModel::class.java]
        if (MewConstants.mBillPayment == 2) {
            billPaymentSummaryFragmentView.findViewById<Button>(R.id.btnPayBill).visibility = View.GONE
        } else {
            billPaymentSummaryFragmentView.findViewById<Button>(R.id.btnPayBill).visibility = View.VISIBLE
        }

        // Does nothing until at least one row is ticked. The total is passed as a string here but
        // as a double by the summary button.
        billPaymentSummaryFragmentView.findViewById<Button>(R.id.btnPayBill).setOnClickListener {
            if (listOfDataToSend.size > 0) {
                val bundle =  Bundle()
                bundle.putString("totalSumForBaladiya",totalSum.toString())
                bundle.putString(MewConstants.caTtile,caTtile)
                bundle.putParcelableArrayList(MewConstants.accountsToSendBillPay, listOfDataToSend)
                mHomeViewModelVar.replaceNewFragment(
                        BillPaymentMethodFragment(),
                        "",
                        bundle
                )
            }
        }

        // Runs before the resets further down, so checkChangeCount may still hold a count from an
        // earlier view of this instance.
        if (MewConstants.mBillPayment != 2) {
            if (checkChangeCount == 1) {
                billPaymentSummaryFragmentView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                        View.VISIBLE
            } else {
                billPaymentSummaryFragmentView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                        View.GONE
            }
        }

        // Opens step two for the first ticked row. A zero total does nothing, even when rows are
        // ticked.
        billPaymentSummaryFragmentView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).setOnClickListener {
            if (totalSum != 0.0) {
                val bundle = Bundle()
                bundle.putDouble("totalSumForBaladiya", totalSum)
                // The adapter's first checked position is used both as the bundle position and as
                // the index into listOfCa.
                bundle.putInt(MewConstants.position, itemPrepaidAccountList.getCheckedList()[0])
                bundle.putString(MewConstants.caToSend, listOfCa[itemPrepaidAccountList.getCheckedList()[0]].ca)
                mHomeViewModelVar.replaceNewFragment(BillPaymentStepTwoFragment(), "", bundle)
            }

        }
        // Reset after the listeners are wired but before any cached data is shown.
        totalSum =0.0
        checkChangeCount = 0

        // Must be created before initAccountSelectionListener, because the first spinner callback
        // clears this list.
        listOfDataToSend=ArrayList()

        initAccountSelectionListener()
        // If a response is already cached, the flag is cleared so the first spinner selection does
        // not repeat the request; that selection then sets the flag back to true.
        doDropDownCall = true
        // Reads the held value with peekContent rather than getContentIfNotHandled, the call used
        // by the observer.
        balanceViewModel.balanceChargesCAGetResponse?.value?.peekContent()?.apply {
            doDropDownCall = false
            if (data.listBalanceCA.isEmpty()) {
                hideRecyclerView()
            } else {
                showRecyclerView()
                populateData(this)
            }
        }
        // Any user type containing "2" hides the pay button, overriding the visibility chosen
        // above.
        if(ApplicationClass.headerRequest.userType=="2" || ApplicationClass.headerRequest.userType!!.contains("2")){
            billPaymentSummaryFragmentView.findViewById<Button>(R.id.btnPayBill).visibility = View.GONE
        }

        return billPaymentSummaryFragmentView
    }
    /**
     * Clears the payment state when the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        totalSum = 0.0
        listOfDataToSend.clear()
        checkChangeCount = 0
    }
    fun initAccountSelectionListener() {

        val spinnerBillingAccount = billPaymentSummaryFragmentView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account)
        spinnerBillingAccount.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The list and title change on every pick, while totalSum and checkChangeCount
                // reset only when a request is made.
                listOfDataToSend.clear()
                caTtile = spinnerValue[position]
                val selctedItem = parent.getItemAtPosition(position).toString()
                if (doDropDownCall) {
                    totalSum = 0.0
                    checkChangeCount = 0
                    // The label check together with position 0 picks the "all accounts" row, which
                    // requests every id in listCivilIds at once.
                    if (position == 0 && spinnerValue[position].equals(
                                    context!!.getString(R.string.all_accounts_label),
                                    ignoreCase = true
                            )
                    ) {
                        // A missing ConnectivityManager or no active network counts as offline and
                        // shows the no-internet dialog.
                        val connectivityManager =
                                context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val networkInfo = connectivityManager?.activeNetworkInfo
                        val isConnected = networkInfo?.isConnected ?: false
                        if (isConnected) {
                            makeGetBalanceApiCall()
                        } else {
                            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@BillPaymentSummaryFragment, true)
                        }
                    } else {
                        val connectivityManager =
                                context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val networkInfo = connectivityManager?.activeNetworkInfo
                        val isConnected = networkInfo?.isConnected ?: false
                        if (isConnected) {

                            // With several civil ids the spinner starts with the "all accounts" entry
                            if (BalanceChargesDashboard.mCurrentSelectedAccount.size>1) {
                                // With an "all accounts" row the positions are shifted by one.
                                // Example: rows [all, A, B] and two ids, so picking B at position
                                // 2 requests listCivilIds[1].
                                if (BalanceChargesDashboard.listCivilIds.size > 1) {
                                    makeGetBalanceApiCall(BalanceChargesDashboard.listCivilIds[position-1])
                                } else {
                                    makeGetBalanceApiCall(BalanceChargesDashboard.listCivilIds[position])
                                }
                            } else {
                                // Without the label row, positions map directly onto listCivilIds
                                // in each branch below.
                                if (BalanceChargesDashboard.mCurrentSelectedAccount[0].bpLevel?.toInt() == 3) {
                                    makeGetBalanceApiCall(BalanceChargesDashboard.listCivilIds[position])
                                } else {
                                    if (BalanceChargesDashboard.listCivilIds.size > 1) {
                                        makeGetBalanceApiCall(BalanceChargesDashboard.listCivilIds[position])
                                    } else {
                                        makeGetBalanceApiCall(BalanceChargesDashboard.listCivilIds[position])
                                    }
                                }
                            }



                        } else {
                            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this@BillPaymentSummaryFragment, true)

                        }
                    }
                } else {
                    // Re-arms requests after a selection that was skipped.
                    doDropDownCall = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    fun observerApiSuccessResponse() {
        // Observed with the fragment as lifecycle owner. getContentIfNotHandled is used so one
        // delivered event is not processed again.
        balanceViewModel.balanceChargesCAGetResponse.observe(this,
                Observer<MewLiveEventEvent<BalanceChargesCAGetResponse?>> {

                    it?.getContentIfNotHandled()?.apply {
                        hideLoading()

                        // A 200 with an empty list shows the no-data text instead of the list.
                        if (responseCode == 200) {

                            if (data?.listBalanceCA!!.isEmpty()) {
                                hideRecyclerView()
                            } else {
                                showRecyclerView()
                                populateData(this)
                            }
                        } else if(responseCode == 993
                                || responseCode == 994 ||
                                responseCode == 995 ||
                                responseCode == 996){
                            // Codes 993 to 996 end the session instead of showing a message.
                            logoutUserSession(context!!)
                        }
                        else {
                            // Any other code shows the server's responseDesc in a dialog.
                            showNotifyUserDialog(responseDesc, "", context!!.getString(R.string.ok), this@BillPaymentSummaryFragment, true)
                        }

                    }
                })
    }

    private fun showRecyclerView() {
        billPaymentSummaryFragmentView.findViewById<TextView>(R.id.no_data_txt)
                .visibility = View.GONE
        billPaymentSummaryFragmentView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
                .visibility = View.VISIBLE
    }

    private fun hideRecyclerView() {
        billPaymentSummaryFragmentView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts)
                .visibility = View.GONE
        billPaymentSummaryFragmentView.findViewById<TextView>(R.id.no_data_txt)
                .visibility = View.VISIBLE
    }

    private fun populateData(response: BalanceChargesCAGetResponse) {
        // Replaces the rows that the check and click callbacks index into, so those positions
        // refer to this response.
        listOfCa = response.data.listBalanceCA
        totalSum = 0.0
        // Shows the reset total, which Double.toString renders as "0.0".
        billPaymentSummaryFragmentView.findViewById<TextView>(R.id.txtBillPaymentAmount).setText(totalSum.toString())
        // A new adapter is built per response, with this fragment as both the click and the check
        // listener through the fields above.
        itemPrepaidAccountList = ItemPostpaidAccountList(activity!!, onItemClickListener, listOfCa,onCheckChangedListener)

        billPaymentSummaryFragmentView.findViewById<RecyclerView>(R.id.rv_billpayment_accounts).adapter =
                itemPrepaidAccountList

        // In mode 2 the summary button shows only when there is at most one row.
        if (MewConstants.mBillPayment == 2) {
            if (listOfCa.size > 1) {
                billPaymentSummaryFragmentView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility = View.GONE
            } else {
                billPaymentSummaryFragmentView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility = View.VISIBLE
            }
        }
    }

    fun observerApiErrorResponse() {
        // Handles failures the same way as non-200 success responses: codes 993 to 996 log out,
        // anything else shows responseDesc.
        balanceViewModel.balanceChargesCAGetError.observe(this,
                Observer<MewLiveEventEvent<ErrorResponse?>> { errorVal ->
                    errorVal?.getContentIfNotHandled()?.apply {
                        hideLoading()
                        if(responseCode == 993
                                || responseCode == 994 ||
                                responseCode == 995 ||
                                responseCode == 996){
                            logoutUserSession(context!!)
                        } else {
                            showNotifyUserDialog(responseDesc, "", context!!.getString(R.string.ok), this@BillPaymentSummaryFragment, true)
                        }

                    }
                })
    }

    /**
     * Injection must come first, because the factory is built from the injected balanceRepository.
     */
    fun initBalanceViewModel() {
        (activity!!.application as ApplicationClass)
                .applicationComponent.inject(this@BillPaymentSummaryFragment)
        val myViewModelFactory = BalanceViewModelFactory(
                balanceRepository
        )
        balanceViewModel =
                ViewModelProviders.of(this, myViewModelFactory)[BalanceViewModel::class.java]
    }

    /**
     * Requests balances for every id in the shared listCivilIds.
     */
    fun makeGetBalanceApiCall() {
        showLoading()

        val getBalanceCA = BalanceChargesCAGetRequest(BalanceChargesDashboard.listCivilIds)
        balanceViewModel.getBalanceRechargeCA(getBalanceCA)
    }

    /**
     * Wraps a single id in a one-element list so it uses the same request type.
     */
    fun makeGetBalanceApiCall(caID: String) {
        showLoading()

        val listCA = ArrayList<String>()
        listCA.add(caID)
        val getBalanceCA = BalanceChargesCAGetRequest(listCA)
        balanceViewModel.getBalanceRechargeCA(getBalanceCA)
    }

    /**
     * The view model is created before the observers subscribe to it. This all runs before
     * onCreateView, which reads balanceViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBalanceViewModel()
        observerApiSuccessResponse()
        observerApiErrorResponse()
    }

    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {
        // For dashboard types 0 and 1, a further check is ignored once the sum is above zero.
        // Unchecking still updates the list, count and total.
        if(((MewConstants.dashBoardType == 0)||(MewConstants.dashBoardType == 1)) && (totalSum>0) && isChecked){
            return
        }
            // A new instance is built on each call, so the remove below finds a match only through
            // CustomModelClassForPayment equality.
            val model2 =
                    CustomModelClassForPayment(listOfCa[position].caName, listOfCa[position].ca)
            if (isChecked) {
                listOfDataToSend.add(model2)
                checkChangeCount += 1
                totalSum += value


            } else {
                listOfDataToSend.remove(model2)
                checkChangeCount -= 1
                totalSum -= value
            }
            formater.toLocalizedPattern()
            val x: String = formater.format(totalSum)
            totalSum = x.toDouble()

            // Sets the alpha of the pay button's background drawable to MewConstants.showButton on
            // every check change.
            var doubleRaw: Drawable = billPaymentSummaryFragmentView.findViewById<Button>(R.id.btnPayBill).background
            doubleRaw.alpha = MewConstants.showButton
            billPaymentSummaryFragmentView.findViewById<TextView>(R.id.txtBillPaymentAmount).setText(totalSum.toString())
            // Outside mode 2, the summary button follows the tick count: shown for exactly one row
            // and hidden for zero or several.
            if (MewConstants.mBillPayment != 2) {
                if (checkChangeCount == 1) {
                    billPaymentSummaryFragmentView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                            View.VISIBLE
                } else {
                    billPaymentSummaryFragmentView.findViewById<RelativeLayout>(R.id.billSummaryBtn_container).visibility =
                            View.GONE
                }
            }
    }

    /**
     * Rows with a balance of zero or less are ignored. Example: a balance of "0" converts to 0.0
     * and returns before navigating.
     */
    override fun onItemClick(postition: Int) {
        if (listOfCa[postition].balance.toDouble() <= 0) {
            return
        }
            val bundle = Bundle()
            bundle.putInt(MewConstants.position, postition)
            bundle.putString(MewConstants.caToSend, listOfCa[postition].ca)
             if (MewConstants.mBillPayment == 2) {
                 mHomeViewModelVar.replaceNewFragment(
                         BillPaymentStepTwoFragment(),
                         "Bill Payment",
                         bundle
                 )
             } else {
                 // Writes the global mode, which affects button visibility on later views that
                 // read MewConstants.mBillPayment.
                 MewConstants.mBillPayment = 0
                mHomeViewModelVar.replaceNewFragment(
                        BillPaymentStepTwoFragment(),
                        "Bill Payment",
                        bundle
                )
            }
    }

    /**
     * Asks for an en-US number format so the decimal separator is always '.'.
     */
    var formaters: NumberFormat? =  DecimalFormat.getInstance(Locale("en", "US"))

    /**
     * Cast so the pattern can be applied; it throws if getInstance returns some other NumberFormat
     * subtype.
     */
    val formater: DecimalFormat = formaters as DecimalFormat
    /**
     * Property initializers and init blocks run in the order they are declared, so formater is
     * already assigned when the pattern is applied.
     */
    init {
        formater.applyPattern("0.000")
    }
}
