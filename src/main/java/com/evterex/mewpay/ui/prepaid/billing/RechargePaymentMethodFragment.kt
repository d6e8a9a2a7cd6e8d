/*
 * Shows a recharge screen for one account and lets the user pay either by voucher or by an
 * editable amount. The account name, ID and prepaid flag come in through the fragment arguments,
 * and the amount field starts locked until the edit icon is tapped. Two radio buttons pick the
 * method, and the recharge button's enabled state follows the chosen method and the amount text. A
 * voucher payment is sent through BalanceViewModel, and its result or error comes back through the
 * LiveData observed in subscribe. A card payment is not sent from here: the amount and account go
 * in a Bundle to KNetPaymentFrag through the shared HomeViewModel.
 */
package com.evterex.mewpay.ui.prepaid.billing

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.network.voucher.VoucherApiRequest
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag
import com.evterex.mewpay.ui.main.MainActivity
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
 * The inflated root view is kept in rechargePaymentMethodFragment, and every method looks its
 * widgets up from it, so none of them may run before onCreateView has assigned it.
 */
class RechargePaymentMethodFragment : BaseFragment() , View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var rechargePaymentMethodFragment: View
    var totalSum = "0"
    var isPrepaidAccount: Boolean = false
    var caID = ""
    var caName = ""


    var identifier:String="1"
    /**
     * Property initializers and the init block run in declaration order, so decimal already holds
     * this US-locale instance when init applies its pattern.
     */
    var formaters: NumberFormat? = DecimalFormat.getInstance(Locale("en", "US"))
    var decimal:DecimalFormat=formaters as DecimalFormat

    /**
     * Pattern "0.000" always gives three decimals and a leading zero with '.' as separator, so
     * 12.5 shows as "12.500" and 0.0 as "0.000".
     */
    init {
        decimal.applyPattern("0.000")
    }

    /**
     * Stays unset until initBalanceViewModel injects it, and the factory there needs it.
     */
    @Inject
    lateinit var balanceRepository: BalanceRepository
    lateinit var balanceViewModel: BalanceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // The two radio buttons behave as one group: checking one unchecks the other
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The voucher branch enables the recharge button whatever the amount is, because the
        // voucher path does not use the amount field.
        if(buttonView?.id ==R.id.radioChooseVoucherPayment){
            if(isChecked){
                rechargePaymentMethodFragment.findViewById<RadioButton>(R.id.radioChoosePayment).isChecked = false
                rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).setEnabled(false)
                rechargePaymentMethodFragment.findViewById<ImageView>(R.id.edit_amount_icon).visibility=View.GONE
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled=true
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).background.setAlpha(MewConstants.showButton)
            }
        }else{
            // Back on amount payment, the button state is worked out again from the current amount
            // text.
            if(isChecked){
                rechargePaymentMethodFragment.findViewById<RadioButton>(R.id.radioChooseVoucherPayment).isChecked = false
                rechargePaymentMethodFragment.findViewById<ImageView>(R.id.edit_amount_icon).visibility=View.VISIBLE
                rechargePaymentMethodFragment.findViewById<EditText>(R.id.etVoucherAccountNum).clearFocus()
                checkIfNotZero()
            }
        }
    }
    override fun onStartScreen() {
    }
    override fun stopScreen() {
    }
    /**
     * Sets the recharge button from the amount text: exactly zero dims and disables it, and any
     * other integer enables it.
     */
    fun checkIfNotZero(){
        try {
            // toInt only accepts plain integers, so "0" disables the button, while text such as
            // "12.500", "0.000" or "" throws and ends up in the catch.
            if (rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString().toInt() == 0)
            {
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled = false
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).background.setAlpha(MewConstants.dimButton)
            } else {
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled = true
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).background.setAlpha(MewConstants.showButton)
            }
        }catch (e:Exception)
        {
            // Any text that fails to parse leaves the button enabled and fully shown.
            rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled = true
            rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).background.setAlpha(MewConstants.showButton)
            e.printStackTrace()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Resize mode shrinks the window when the keyboard opens, so the amount field and button
        // stay in view.
        activity!!.window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        rechargePaymentMethodFragment = inflater.inflate(R.layout.fragment_recharge_payment_method, container, false)
        // The amount stays locked until the edit icon's click reaches enableEditText.
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled=false
        rechargePaymentMethodFragment.findViewById<ImageView>(R.id.edit_amount_icon).setOnClickListener(this)
        // Limits how many digits may be typed before and after the decimal point, using the bounds
        // in MewConstants.
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).filters = arrayOf<InputFilter>(MewInputFilterDecimal(MewConstants.digitsBeforZero,MewConstants.digitsAfterZero))
        initListeners()
        // Scoped to the activity, so this is the same HomeViewModel that MainActivity and its
        // other fragments share, and it handles the later switch of fragments.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        // Only runs when arguments exist, and only then is the amount field filled. Keys that are
        // absent keep the field defaults.
        arguments?.apply {
            if (containsKey("totalSum")) {
                totalSum = getDouble("totalSum", 0.0).toString()
                totalSum="0.00"
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled = false
                rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).background.setAlpha(MewConstants.dimButton)

            }
            if (containsKey("caID")) {
                caID = getString("caID", "")
            }
            if (containsKey("caName")) {
                caName = getString("caName", "")
            }
            if (containsKey("prepaidAccount")) {
                isPrepaidAccount = getBoolean("prepaidAccount", false)
            }

            // Goes through decimal, so the field shows a three-decimal value such as "0.000".
            rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).setText(
                decimal.format(totalSum.toDouble()).toString()
            )
        }
        rechargePaymentMethodFragment.findViewById<TextView>(R.id.user_name_tv).text = caName
        rechargePaymentMethodFragment.findViewById<TextView>(R.id.txtBillPaymentAccountNumber).text =
                caID

        // The lambda is only created here; onRechargeClick runs later, once the view model below
        // exists.
        rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).setOnClickListener {
            onRechargeClick()
        }
        // Must come before subscribe, because subscribe reads the lateinit balanceViewModel and
        // would throw if it were still unset.
        initBalanceViewModel()
        subscribe()
        // Added after setText above, so filling in the initial amount does not fire this watcher.
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                // At this point the EditText still holds the text from before the edit, so the
                // check uses the old value.
                checkIfNotZero()
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                try {
                    // The same integer test as checkIfNotZero, but it only toggles isEnabled and
                    // leaves the background alpha as it is.
                    if (rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString().toInt() == 0)
                    {
                        rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled = false
                    } else {
                        rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled = true
                    }
                }catch (e:Exception)
                {
                    rechargePaymentMethodFragment.findViewById<Button>(R.id.rechargeButton).isEnabled = true
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        return rechargePaymentMethodFragment
    }


    /**
     * Injection has to run first, because the factory is built from the injected
     * balanceRepository. The ViewModel is scoped to this fragment.
     */
    fun initBalanceViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val viewModelProviderFactory = BalanceViewModelFactory(balanceRepository)
        balanceViewModel = ViewModelProviders.of(this, viewModelProviderFactory).get(BalanceViewModel::class.java)

    }

    /**
     * Sends the payment by whichever radio button is checked. If neither is checked, a click does
     * nothing.
     */
    private fun onRechargeClick() {
        if(rechargePaymentMethodFragment.findViewById<RadioButton>(R.id.radioChooseVoucherPayment).isChecked){
            rechargeWithVoucher()
        }else if (rechargePaymentMethodFragment.findViewById<RadioButton>(R.id.radioChoosePayment).isChecked)
        {
            val totalSum=rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString().trim()



            // The amount is cut to whole units before the check, so "0.750" becomes 0 and is
            // refused, while "1.250" becomes 1 and goes through.
            if(totalSum.isEmpty() || totalSum.toDouble().toInt() == 0){
                val message = getString(R.string.please_enter_valid_value)
                val okTitle = getString(R.string.btn_ok)
                showNotifyUserDialog(message, "", okTitle, this, false, true)
                return
            }
            if(totalSum.isEmpty()){
                val message = getString(R.string.please_enter_valid_value)
                val okTitle = getString(R.string.btn_ok)
                showNotifyUserDialog(message, "", okTitle, this, false, true)
                return
            }else{
                this.totalSum = rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).toString().trim()
            }
            // The payment screen gets one account entry, built from this fragment's caName and
            // caID.
            val accounts=ArrayList<CustomModelClassForPayment>()
            accounts.add(CustomModelClassForPayment(caName,caID))
            val bundle = Bundle()
            bundle.putString(MewConstants.totalAmountToSend, totalSum)
            bundle.putParcelableArrayList(MewConstants.accountsToSendBillPay,accounts)
            // The same literal "4" is also sent as the second field of VoucherApiRequest in
            // rechargeWithVoucher.
            bundle.putString(MewConstants.payOrderIdentifer,"4")
            mHomeViewModelVar.replaceNewFragment(KNetPaymentFrag(), "",bundle)
        }
    }

    /**
     * Both observers are bound to the fragment's lifecycle. Each one reacts only when
     * getContentIfNotHandled returns a value, then hides the loader started in rechargeWithVoucher
     * and shows the message.
     */
    private fun subscribe() {
        balanceViewModel.voucherApiResponse.observe(this, Observer {
            // it.data!! throws if a response arrives with no data, so a success event is expected
            // to always carry it.
            it?.getContentIfNotHandled()?.let { it ->
                hideLoading()
                ShowNotifyUserDialogeWithPopedTillEndForVoucher(it.data!!.message, "", getString(R.string.btn_ok), this, true, true)
            }
        })
        balanceViewModel.otherChargesError.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { it ->
                hideLoading()
                ShowNotifyUserDialogeWithPopedTillEndForVoucher(it.responseDesc, "", getString(R.string.btn_ok), this, true, true)
            }
        })
    }

    /**
     * Any non-empty voucher text is sent as it is. Empty text only brings up the invalid-value
     * dialog, with no request and no loader.
     */
    private fun rechargeWithVoucher() {
        if(rechargePaymentMethodFragment.findViewById<EditText>(R.id.etVoucherAccountNum).text.toString().length >0){
        val userRequestObject = VoucherApiRequest(
                caID,
                "4",
                rechargePaymentMethodFragment.findViewById<EditText>(R.id.etVoucherAccountNum).text.toString()
        )
        // The loader stays up until one of the two observers in subscribe calls hideLoading.
        showLoading()
        balanceViewModel.payByVoucher(userRequestObject)}else{
            val message = getString(R.string.please_enter_valid_value)
            val okTitle = getString(R.string.btn_ok)
            showNotifyUserDialog(message, "", okTitle, this, false, true)
        }
    }


    /**
     * Both buttons send their changes to onCheckedChanged, which makes them exclude each other.
     */
    private fun initListeners() {
        rechargePaymentMethodFragment.findViewById<RadioButton>(R.id.radioChooseVoucherPayment).setOnCheckedChangeListener(this)
        rechargePaymentMethodFragment.findViewById<RadioButton>(R.id.radioChoosePayment).setOnCheckedChangeListener(this)
    }

    /**
     * Opens the amount field for editing and brings up the keyboard.
     */
    fun enableEditText(){
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled=true
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isFocusable=true
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled=true
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isFocusable=true
        // Focus, cursor and keyboard are deferred to the view's message queue, so they take effect
        // after the enable and focusable changes above are applied.
        rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).post {
            rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).requestFocus()
            rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).setSelection(rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.length)
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(rechargePaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate), InputMethodManager.SHOW_IMPLICIT)
        }
    }
    /**
     * The only view given this click listener is the edit-amount icon, so any click here opens the
     * amount field for editing.
     */
    override fun onClick(p0: View?) {
        enableEditText()
    }


}
