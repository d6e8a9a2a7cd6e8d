/*
 * Shows a bill total that can be paid, lets the user edit it, and hands the amount on to the KNet
 * payment screen. onCreateView reads the amount, the accounts and some flags from the fragment
 * arguments. It writes the amount into a field that starts disabled and fills a list with the
 * accounts. A text watcher on that field keeps the pay button enabled only while the text parses
 * to a non-zero number. Tapping the edit icon unlocks the field and opens the keyboard. Tapping
 * pay packs the field text, the order identifier and any accounts into a Bundle and asks the
 * activity-scoped HomeViewModel to replace the screen with KNetPaymentFrag.
 */
package com.evterex.mewpay.ui.billpayment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewInputFilterDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The fragment is its own click listener: onCreateView registers it on both the edit icon and the
 * pay button, and onClick tells them apart by view id.
 */
class BillPaymentMethodFragment : BaseFragment() , View.OnClickListener {
    /**
     * Assigned only when the arguments carry the accounts key, so every read is guarded by an
     * isInitialized check to avoid an UninitializedPropertyAccessException.
     */
    lateinit var listOfDataToSend : ArrayList<CustomModelClassForPayment>
    /**
     * The amount as text; the argument value replaces it, and it is reset to "0.00" when pay is
     * disabled at start, which the field then shows as "0.000".
     */
    var totalSum = "0"

    var formaters: NumberFormat? = DecimalFormat.getInstance(Locale("en", "US"))
    var decimal: DecimalFormat = formaters as DecimalFormat
    lateinit var billPaymentMethodFragment: View
    lateinit var mHomeViewModelVar: HomeViewModel
    var isPartialPaymentAllowed = true
    var isAdvancePaymentAllowed: Boolean = true
    var originalBaldiyaAmount = ""
    /**
     * Sent with every payment; it stays "1" unless the arguments carry the pay order identifier.
     */
    var identifier = "1"

    init {
        // Three decimals with at least one integer digit: 12.5 formats as "12.500", 0 as "0.000"
        // and 0.1234 as "0.123".
        decimal.applyPattern("0.000")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        billPaymentMethodFragment = inflater.inflate(R.layout.fragment_bill_payment_method, container, false)
        // Scoped to the hosting MainActivity, so the same HomeViewModel instance is shared with
        // that activity's other fragments; the cast fails if the host is another activity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // The amount stays read-only until the edit icon is tapped; the decimal filter limits how
        // many digits may be typed before and after the point.
        billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled = false
        billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).setFilters(
            arrayOf<InputFilter>(MewInputFilterDecimal(MewConstants.digitsBeforZero, MewConstants.digitsAfterZero))
        )

        if (arguments != null) {
            if (arguments!!.containsKey("totalSumForBaladiya")) {
                totalSum = arguments!!.getString("totalSumForBaladiya", "0")
                // A bill below half a KD is payable; only the whole-KD Baladiya amount below rounds
                // to nothing.
                if (totalSum.toDouble() <= 0 || (arguments!!.containsKey(MewConstants.originalBaladiyaAmount) && totalSum.toDouble().roundToInt() <= 0))
                {
                    // This sets the starting state directly because the watcher is attached only
                    // after every setText call in this method, so the initial texts never reach
                    // it.
                    billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).isEnabled = false
                    billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).getBackground()
                        .setAlpha(MewConstants.dimButton)
                    totalSum = "0.00"
                }
            }
            if (arguments!!.containsKey(MewConstants.payOrderIdentifer)) {
                identifier = arguments!!.getString(MewConstants.payOrderIdentifer)
            }
            // Written in formatted form first; when the original Baladiya amount is present, the
            // block below overwrites it with a whole number, so "12.6" shows "12.600" and then
            // "13".
            billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).setText(
                decimal.format(
                    totalSum.toDouble()
                ).toString()
            )
            if (arguments!!.containsKey(MewConstants.accountsToSendBillPay)) {
                listOfDataToSend = arguments!!.getParcelableArrayList(MewConstants.accountsToSendBillPay)
            }
            if (arguments!!.containsKey(MewConstants.isPartialPayAllow)) {
                isPartialPaymentAllowed = arguments!!.getBoolean(MewConstants.isPartialPayAllow, true)
            }
            if (arguments!!.containsKey(MewConstants.isAdvancePayAllow)) {
                isAdvancePaymentAllowed = arguments!!.getBoolean(MewConstants.isAdvancePayAllow, true)
                isAdvancePaymentAllowed = true
            }
            if (arguments!!.containsKey(MewConstants.originalBaladiyaAmount)) {
                originalBaldiyaAmount = arguments!!.getString(MewConstants.originalBaladiyaAmount, "0")
                // roundToInt rounds ties upward, so 2.5 becomes 3 and 0.4 becomes 0.
                val roundedValueBaladiya = totalSum.toDouble().roundToInt()
                billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate)
                    .setText(roundedValueBaladiya.toString())
                isAdvancePaymentAllowed = false
            }
        }

        // The layout manager is set whether or not an adapter follows, so without accounts the
        // list simply stays empty.
        billPaymentMethodFragment.findViewById<RecyclerView>(R.id.rv_bill_pay)
            .setLayoutManager(LinearLayoutManager(activity))

        if(this::listOfDataToSend.isInitialized) {
            billPaymentMethodFragment.findViewById<RecyclerView>(R.id.rv_bill_pay)
                .setAdapter(ItemBillPaymentMethodtList(activity!!, listOfDataToSend))
        }


        billPaymentMethodFragment.findViewById<ImageView>(R.id.edit_amount_icon)
            .setOnClickListener(this)
        billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).setOnClickListener(
            this
        )
        // onTextChanged and afterTextChanged both run for each edit with the same test;
        // afterTextChanged runs last, so its result, including the button's alpha, is what
        // remains.
        billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        // An amount of 0, such as "0.000", disables pay, and so does a text that
                        // is no number, such as an empty field, in the catch below.
                        if(billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString().toDouble()==0.0){

                                billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).isEnabled = false
                                billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).getBackground().setAlpha(MewConstants.dimButton)

                        }else{
                            billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).isEnabled = true
                            billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).getBackground().setAlpha(MewConstants.showButton)
                        }

                    }catch (ex:Exception){
                        billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).isEnabled = false
                        billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).getBackground().setAlpha(MewConstants.dimButton)
                        ex.printStackTrace()
                    }


                }

                // Sets only the enabled state, not the alpha; "7.5" parses to 7.5 and enables pay,
                // while "." throws and disables it.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    try {
                        if(billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString().toDouble()==0.0){
                            billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).isEnabled = false

                        }else{
                            billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).isEnabled = true
                        }

                    }catch (ex:Exception){
                        billPaymentMethodFragment.findViewById<Button>(R.id.pay_btn).isEnabled = false
                        ex.printStackTrace()
                    }


                }

                // Nothing is needed before a change, since the button state comes only from the
                // new text.
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {


                }
            })
        return billPaymentMethodFragment
    }

    /**
     * A null view or an unknown id matches no branch, so the click is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.edit_amount_icon -> {
                billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled = true
                billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).isFocusable = true
                // Posted so that focus, cursor and keyboard are handled on a later pass of the UI
                // thread, after the field has been enabled and made focusable.
                billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).post(
                    Runnable {
                        billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).requestFocus()
                        // Puts the cursor after the last character, so typing extends the amount
                        // instead of inserting at its start.
                        billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).setSelection(
                            billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.length
                        )
                        var imm =
                            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // Opens the soft keyboard for the field; SHOW_IMPLICIT marks the request
                        // as not made explicitly by the user.
                        imm.showSoftInput(
                            billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate),
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    })
            }
            R.id.pay_btn -> {
                // Read as typed, without parsing; once the field has been edited, the watcher
                // keeps the button enabled only for text that parses to a non-zero number.
                val enteredamount =
                    billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString()
                isAdvancePaymentAllowed = true
                if (!isAdvancePaymentAllowed) {

                    if (enteredamount.length == 0){
                        var noSelectedPartialItems=getString(R.string.please_enter_valid_value)

                        var dialogTitle = getString(R.string.btn_ok)
                        showNotifyUserDialog(noSelectedPartialItems, "", dialogTitle, this,false,true)
                        return
                    }
                    totalSum =
                        billPaymentMethodFragment.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString()

                    var bundle = Bundle()
                    bundle.putString(MewConstants.totalAmountToSend, enteredamount)

                    bundle.putString(MewConstants.payOrderIdentifer,identifier)
                    if (this::listOfDataToSend.isInitialized) {
                        bundle.putParcelableArrayList(
                            MewConstants.accountsToSendBillPay,
                            listOfDataToSend
                        )
                    }

                    mHomeViewModelVar.replaceNewFragment(KNetPaymentFrag(), "", bundle)
                } else {
                    // The field text is forwarded unchanged, whether it is rounded or in
                    // three-decimal form. If listOfDataToSend was never given in the arguments,
                    // the bundle carries no accounts key.
                    var bundle = Bundle()
                    bundle.putString(MewConstants.totalAmountToSend, enteredamount)
                    bundle.putString(MewConstants.payOrderIdentifer,identifier)
                    if (this::listOfDataToSend.isInitialized) {
                        bundle.putParcelableArrayList(
                            MewConstants.accountsToSendBillPay,
                            listOfDataToSend
                        )
                    }

                    // replaceNewFragment gets a fresh KNetPaymentFrag, an empty string and the
                    // bundle, which carries the amount under totalAmountToSend and the identifier
                    // under payOrderIdentifer.
                    mHomeViewModelVar.replaceNewFragment(KNetPaymentFrag(), "", bundle)
                }

            }

        }
    }

    /**
     * Adds nothing to the base class; all view and argument setup happens in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Empty hook: this screen does no work when it starts or stops.
     */
    override fun onStartScreen() {

    }

    override fun stopScreen() {
    }

}
