/*
 * Lets the user pick prepaid accounts with outstanding other charges and passes their total and
 * the chosen accounts to the bill payment method screen. onCreate builds the BalanceViewModel and
 * subscribes to its response and error events. onCreateView then either reuses a response the view
 * model already holds or requests one for the civil IDs in BalanceChargesDashboard. A response
 * fills the account list, the installments field and the account spinner, and row ticks come back
 * through onCheckChanged. All handlers share two running values: innerVal, the sum of ticked rows,
 * and totalSum, the sum of whichever field checkboxes are ticked; the pay button acts only when
 * both are nonzero.
 */
package com.evterex.mewpay.ui.prepaid.billing.othercharges

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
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
import kotlinx.android.synthetic.main.fragment_othercharges.view.*
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

/**
 * The fragment is its own row click and row check listener, handed to the list adapter through
 * onItemClickListener and onCheckChangedListener, so the adapter calls back into onItemClick and
 * onCheckChanged.
 */
class OtherChargesPrepaidFragment : BaseFragment(), OnItemClickListener, OnCheckChange {

    @Inject
    lateinit var balanceRepository: BalanceRepository
    lateinit var balanceViewModel: BalanceViewModel
    /**
     * Accounts ticked in the list, in tick order, sent with the total when the pay button is
     * pressed; recreated empty in every onCreateView.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>
    lateinit var otherChargesView: View
    lateinit var mHomeViewModelVar: HomeViewModel
    var onItemClickListener: OnItemClickListener = this
    val menuIcons: ArrayList<Int> = ArrayList()
    var spinnerValue: ArrayList<String> = ArrayList()
    var formaters: NumberFormat? = DecimalFormat.getInstance(Locale("en", "US"))
    val formater = formaters as DecimalFormat
    /**
     * Sum of the amounts in whichever of the two field checkboxes are ticked, also adjusted by
     * onCheckChanged while chkOtherCharges is ticked; reset to zero in onCreateView.
     */
    var totalSum = 0.0
    /**
     * Running sum of the other charges of the ticked rows, stored at three decimals and kept from
     * going below zero.
     */
    var innerVal = 0.0

    /**
     * Runs at construction, before any handler can format an amount with formater.
     */
    init {
        formater.applyPattern("0.000")
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    override fun onItemClick(postition: Int) {
    }

    /**
     * Called by the list adapter when a row is ticked or unticked; the value parameter is not
     * used, and the amount is read again from the cached response at that position. The response
     * must be present, otherwise the !! below throws.
     */
    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {
        val otherCharges = balanceViewModel.otherChargesResponse.value?.peekContent()?.data?.otherCharges

        val customModelClassForPayment = CustomModelClassForPayment(
            otherCharges!![position].caName,
            otherCharges[position].ca
        )

        // Ticking adds the row's account and charge; unticking removes an entry equal to a freshly
        // built one and subtracts the same charge.
        if (isChecked) {
            listOfDataToSend.add(customModelClassForPayment)
            innerVal += otherCharges[position].otherCharges.toDouble()
        } else {
            listOfDataToSend.remove(customModelClassForPayment)
            innerVal -= otherCharges[position].otherCharges.toDouble()
        }

        // Keeps the sum from going negative, whatever order the ticks arrive in.
        if (innerVal < 0) {
            innerVal = 0.0
        }

        // Button alpha here depends only on whether innerVal is zero; enableDisablePayButton at
        // the end applies the same rule again to the rounded value.
        if (innerVal != 0.0) {
            otherChargesView.findViewById<Button>(R.id.btnRechargeBalance).background.alpha = MewConstants.showButton
        } else {
            otherChargesView.findViewById<Button>(R.id.btnRechargeBalance).background.alpha = MewConstants.dimButton
        }

        // Rounding through the formatter turns values such as 0.30000000000000004 into 0.3, so
        // later comparisons and displays use a three-decimal value.
        innerVal = formater.format(innerVal).toDouble()

        // While the other-charges box is ticked, totalSum follows the field as it changes.
        if (otherChargesView.chkOtherCharges.isChecked) {
            // The field still holds the previous innerVal or the response aggregate, so this swaps
            // that old amount for the new one. Example: aggregate 30.000 and installments 5.000
            // give totalSum 35.0 after initCaList ticks both boxes; ticking a 12.500 row adds 12.5
            // - 30.0, leaving 17.5.
            totalSum += innerVal - (otherChargesView.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0)
        }

        // Writing the field only after the adjustment above matters: in the other order the
        // difference would always be zero.
        otherChargesView.findViewById<EditText>(R.id.etOtherCharges).setText(
            String.format(
                Locale("en", "US"),
                "%.3f",
                innerVal
            )
        )
        // The amount shown here is innerVal alone, while the checkbox handlers show totalSum.
        otherChargesView.txtBillPaymentAmount.text =
            String.format(Locale("en", "US"), "%.3f", innerVal)

        enableDisablePayButton(innerVal)
    }

    var otherChargesNewValue = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        otherChargesView = inflater.inflate(R.layout.fragment_othercharges, container, false)


        // The list gets an rv_horizontal_divider decoration here; initCaList and initCaListAgain
        // add a further item_divider_line decoration and set a new layout manager.
        val dividerItemDecoration = DividerItemDecoration(
            context!!,
            DividerItemDecoration.VERTICAL
        )
        val horizontalDivider: Drawable? =
            ContextCompat.getDrawable(
                context!!,
                R.drawable.rv_horizontal_divider
            )
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        otherChargesView.rv_billpayment_accounts.addItemDecoration(dividerItemDecoration)
        otherChargesView.rv_billpayment_accounts.layoutManager = LinearLayoutManager(activity)
        // HomeViewModel is scoped to MainActivity, so the fragment swap below goes through the
        // activity's shared instance; the cast fails if the host is another activity.
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        otherChargesView.btnRechargeBalance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Nothing is sent unless both sums are nonzero, so a press with no ticked rows, or
                // with both field boxes unticked, does nothing.
                if (totalSum != 0.0 && innerVal != 0.0) {
                    formater.toLocalizedPattern()
                    // Rounds to three decimals before it is turned into text, e.g.
                    // 17.499999999999996 becomes 17.5 and is sent as "17.5".
                    totalSum = (formater.format(totalSum)).toDouble()
                    val bundle = Bundle()
                    // The amount travels as a string under this key, and the ticked accounts as a
                    // parcelable list under MewConstants.accountsToSendBillPay.
                    bundle.putString("totalSumForBaladiya", totalSum.toString())
                    bundle.putParcelableArrayList(
                        MewConstants.accountsToSendBillPay,
                        listOfDataToSend
                    )

                    mHomeViewModelVar
                        .replaceNewFragment(
                            BillPaymentMethodFragment(),
                            "",
                            bundle
                        )
                }
            }
        })

        // A cached response is reused; the API is only called when none is present
        var mLoadResponse = false
        // Reset happens before the cached-response branch, because initCaListAgain and later ticks
        // build on these values.
        listOfDataToSend = ArrayList()
        innerVal = 0.0
        totalSum = 0.0
        if (balanceViewModel.otherChargesResponse != null && balanceViewModel.otherChargesResponse.value != null) {
            // peekContent reads the event without consuming it; the observer uses
            // getContentIfNotHandled, so a response it has already handled is shown through this
            // branch instead.
            if (balanceViewModel.otherChargesResponse.value?.peekContent() != null) {
                mLoadResponse = true
                val mResponse = balanceViewModel.otherChargesResponse.value?.peekContent()
                // With a null aggregate the field gets empty text, which the checkbox handlers
                // skip.
                otherChargesView.etOtherCharges.setText("${mResponse?.data?.otherChargesAgg ?: ""}")

                // A response with an empty list still counts as loaded, so no new request is made
                // and only the aggregate is shown.
                if (mResponse?.data?.otherCharges.isNullOrEmpty()) {
                    mLoadResponse = true
                } else {
                    initCaListAgain()
                }
            }
        }

        if (!mLoadResponse)
            makeOtherChargesAPICall()
        // Both checkbox handlers follow one rule: ticking adds the field's current text to
        // totalSum, unticking subtracts it, and empty text changes nothing; non-empty text must
        // parse as a number. Example: ticking with "5.000" then unticking returns totalSum to its
        // earlier value if the field is not edited in between.
        otherChargesView.chkOtherChargesInstallments.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val value = otherChargesView.findViewById<EditText>(R.id.etOtherChargesInstallments).text.toString()
                if (value.isNotEmpty()) {
                    totalSum += value.toDouble()
                }
            } else {
                val value =
                    otherChargesView.findViewById<EditText>(R.id.etOtherChargesInstallments).text.toString()
                if (value.isNotEmpty()) {
                    totalSum -= value.toDouble()
                }
            }
            otherChargesView.txtBillPaymentAmount.filters =
                arrayOf<InputFilter>(
                    MewInputFilterDecimal(
                        MewConstants.digitsBeforZero,
                        MewConstants.digitsAfterZero
                    )
                )
            // Shows totalSum with three decimals in US format; enableDisablePayButton then dims
            // the button when it is zero or below.
            otherChargesView.txtBillPaymentAmount.text =
                String.format(Locale("en", "US"), "%.3f", totalSum)
            enableDisablePayButton(totalSum)
        }

        // Same rule as the installments handler, for the other charges field; onCheckChanged also
        // reads this box to decide whether totalSum tracks the field.
        otherChargesView.chkOtherCharges.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val value = otherChargesView.findViewById<EditText>(R.id.etOtherCharges).text.toString()
                if (value.isNotEmpty()) {
                    totalSum += value.toDouble()
                }
            } else {
                val value =
                    otherChargesView.findViewById<EditText>(R.id.etOtherCharges).text.toString()
                if (value.isNotEmpty()) {
                    totalSum -= value.toDouble()
                }
            }
            otherChargesView.txtBillPaymentAmount.filters =
                arrayOf<InputFilter>(
                    MewInputFilterDecimal(
                        MewConstants.digitsBeforZero,
                        MewConstants.digitsAfterZero
                    )
                )
            otherChargesView.txtBillPaymentAmount.text =
                String.format(Locale("en", "US"), "%.3f", totalSum)
            enableDisablePayButton(totalSum)
        }
        return otherChargesView

    }

    var onCheckChangedListener: OnCheckChange = this
    /**
     * Must run before anything touches balanceViewModel, which is why onCreate calls it first.
     * Injection fills balanceRepository, which the factory passes to a view model scoped to this
     * fragment.
     */
    fun initBalanceViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val viewModelProviderFactory =
            BalanceViewModelFactory(balanceRepository)
        balanceViewModel = ViewModelProviders.of(this, viewModelProviderFactory)
            .get(BalanceViewModel::class.java)
    }

    /**
     * Shows the loading indicator; the response or error observer hides it.
     */
    fun makeOtherChargesAPICall() {
        showLoading()
        val request = OtherChargesRequest(BalanceChargesDashboard.listCivilIds)
        balanceViewModel.getOtherChargesAPI(request)

    }

    /**
     * Registered in onCreate with the fragment's lifecycle. getContentIfNotHandled makes each
     * response act once, so the list is built only on its first delivery and later deliveries just
     * hide the loading indicator.
     */
    fun observeOtherChargesAPI() {
        balanceViewModel.otherChargesResponse.observe(
            this,
            Observer { event: MewLiveEventEvent<OtherChargesResponse?>? ->
                hideLoading()
                event?.getContentIfNotHandled()?.let {
                    // The aggregate is written before initCaList ticks chkOtherCharges, so that
                    // tick adds this amount to totalSum.
                    otherChargesView.etOtherCharges.setText("${it.data.otherChargesAgg ?: ""}")

                    // An empty list shows a no-record dialog and leaves the list, spinner and
                    // checkboxes untouched.
                    if (it.data.otherCharges.isNullOrEmpty()) {
                        showNotifyUserDialog(getString(R.string.no_record_found), "", getString(R.string.btn_ok), context!!)
                    } else {
                        initCaList()
                    }


                }

            })
    }

    /**
     * Errors are also consumed once; loading is hidden only when unhandled content exists, and the
     * dialog shows the response description with a warning symbol.
     */
    fun observeOtherChargesError() {
        balanceViewModel.otherChargesError.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { errorResponse ->
                hideLoading()
                showNotifyUserDialog(
                    errorResponse.responseDesc,
                    "",
                    getString(R.string.btn_ok),
                    this,
                    backpressed = true,
                    showWarningSymbol = true
                )
            }
        })
    }

    /**
     * Builds the list from the response the view model holds, sums installmentAggDue over every
     * entry into the installments field, then ticks both field checkboxes. A tick fires the
     * handlers in onCreateView only if the box was unticked, adding each field's text to totalSum;
     * installments are written first so that handler reads the new sum. Example: entries with
     * 2.000 and 3.500 show 5.500.
     */
    fun initCaList() {
        val dividerItemDecoration = DividerItemDecoration(
            context!!,
            DividerItemDecoration.VERTICAL
        )
        val horizontalDivider: Drawable? =
            ContextCompat.getDrawable(
                context!!,
                R.drawable.item_divider_line
            )
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        otherChargesView.rv_billpayment_accounts.addItemDecoration(dividerItemDecoration)
        otherChargesView.rv_billpayment_accounts.layoutManager = LinearLayoutManager(activity)
        val otherCharges =
            balanceViewModel.otherChargesResponse.value?.peekContent()?.data?.otherCharges
        val otherChargesAdapter = ItemPrepaidOtherAccountList(
            context!!,
            onItemClickListener,
            otherCharges!!,
            onCheckChangedListener
        )
        otherChargesView.rv_billpayment_accounts.adapter = otherChargesAdapter
        var otherChargesInstallments = 0.0
        for ((counter: Int, otherCharge: OtherCharge) in otherCharges.withIndex()) {
            otherChargesInstallments += otherCharge.installmentAggDue.toDouble()
        }
        otherChargesView.findViewById<EditText>(R.id.etOtherChargesInstallments).setText(
            String.format(
                Locale("en", "US"),
                "%.3f",
                otherChargesInstallments
            )
        )
        otherChargesView.findViewById<CheckBox>(R.id.chkOtherChargesInstallments).isChecked = true
        otherChargesView.findViewById<CheckBox>(R.id.chkOtherCharges).isChecked = true

        initAccountsDropDown()
    }


    /**
     * Same list, adapter and installments total as initCaList, for a response that was already
     * cached, but the two field checkboxes are left as they are, so totalSum is not changed here.
     */
    fun initCaListAgain() {
        val dividerItemDecoration = DividerItemDecoration(
            context!!,
            DividerItemDecoration.VERTICAL
        )
        val horizontalDivider: Drawable? =
            ContextCompat.getDrawable(
                context!!,
                R.drawable.item_divider_line
            )
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        otherChargesView.rv_billpayment_accounts.addItemDecoration(dividerItemDecoration)
        otherChargesView.rv_billpayment_accounts.layoutManager = LinearLayoutManager(activity)
        val otherCharges =
            balanceViewModel.otherChargesResponse.value?.peekContent()?.data?.otherCharges
        val otherChargesAdapter = ItemPrepaidOtherAccountList(
            context!!,
            onItemClickListener, otherCharges!!, onCheckChangedListener
        )
        otherChargesView.rv_billpayment_accounts.adapter = otherChargesAdapter
        var otherChargesInstallments = 0.0
        for ((counter: Int, data: OtherCharge) in otherCharges.withIndex()) {
            otherChargesInstallments += data.installmentAggDue.toDouble()
        }
        otherChargesView.findViewById<EditText>(R.id.etOtherChargesInstallments)
            .setText(
                String.format(
                    Locale("en", "US"),
                    "%.3f",
                    otherChargesInstallments
                )
            )
        initAccountsDropDown()
    }


    /**
     * Rebuilds the spinner entries from the cached response, returning early with the list cleared
     * when there are none. With more than one account an all-accounts label comes first, then each
     * caName, or empty text when it is null; two accounts give three entries.
     */
    fun initAccountsDropDown() {

        spinnerValue.clear()
        val data = balanceViewModel.otherChargesResponse.value?.peekContent()?.data
        if (data?.otherCharges.isNullOrEmpty())
            return
        if ((data?.otherCharges?.size!! > 1))
            spinnerValue.add(context!!.getString(R.string.all_accounts_label))
        for (i in data.otherCharges) {

            spinnerValue.add(i.caName ?: "")
        }
        val spinnerArrayAdapter = object : ArrayAdapter<String>(
            activity!!,
            R.layout.spinner_item,
            spinnerValue
        ) {
            // Position 0 cannot be selected and is drawn grey in the drop-down, whatever it holds;
            // every other row is black.
            override fun isEnabled(position: Int): Boolean {
                return position != 0;
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                val tv = view as TextView
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY)
                } else {
                    tv.setTextColor(Color.BLACK)
                }
                return view
            }
        }

        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item)
        otherChargesView.findViewById<AppCompatSpinner>(R.id.spinner_billing_select_account).adapter =
            spinnerArrayAdapter
    }

    /**
     * Assumes onCreateView has run, since listOfDataToSend is only assigned there.
     */
    override fun onDestroy() {
        super.onDestroy()
        listOfDataToSend.clear()
    }

    /**
     * Order matters: the view model must exist before the observers register and before
     * onCreateView reads its cached response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBalanceViewModel()
        observeOtherChargesAPI()
        observeOtherChargesError()
    }

    /**
     * Zero or negative amounts dim the button and anything above zero shows it; only the
     * background alpha changes, and the click handler makes its own check.
     */
    private fun enableDisablePayButton(dTotalAmount: Double) {
        if (dTotalAmount <= 0) {
            otherChargesView.btnRechargeBalance.background.alpha = MewConstants.dimButton
        } else
            otherChargesView.btnRechargeBalance.background.alpha = MewConstants.showButton
    }

}
