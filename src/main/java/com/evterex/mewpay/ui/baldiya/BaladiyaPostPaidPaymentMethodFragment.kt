/*
 * Shows the payment-method step for a postpaid bill. The due total and an optional accounts list
 * come from the fragment arguments. The total is shown as a whole number in a locked amount field,
 * and the accounts are listed in a RecyclerView. The edit icon unlocks the field and opens the
 * keyboard. The pay button checks the entered amount against the due total, then hands the amount
 * and accounts to KNetPaymentFrag through HomeViewModel.replaceNewFragment. totalSum is the state
 * shared between setup and the pay handler, so onCreateView must have run before any click is
 * handled.
 */
package com.evterex.mewpay.ui.baldiya

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.billpayment.ItemBillPaymentMethodtList
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewInputFilterDecimal

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

import kotlin.math.roundToInt

class BaladiyaPostPaidPaymentMethodFragment : BaseFragment(), View.OnClickListener {
    lateinit var baladiyaPostPaidFragView: View
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Set only when the arguments carry MewConstants.accountsToSendBillPay, so every use is
     * guarded with isInitialized.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>

    public var formaters: NumberFormat? =
        DecimalFormat.getInstance(Locale("en", "US"))
    /**
     * The cast keeps the same object as formaters, so the pattern applied in init affects both
     * references.
     */
    var decimal: DecimalFormat = formaters as DecimalFormat

    init {
        decimal.applyPattern("0.000")
    }

    /**
     * Holds the due total as text. It is replaced from the arguments in onCreateView and
     * overwritten with the entered amount after a successful pay tap.
     */
    public var totalSum: String = "0.00"
    /**
     * The en-US locale makes parsing read "." as the decimal point whatever the device locale is,
     * so "15.750" parses to 15.75.
     */
    val nf: NumberFormat = NumberFormat.getInstance(Locale("en", "US"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        baladiyaPostPaidFragView = inflater.inflate(
            R.layout.fragment_bill_payment_method,
            container,
            false
        )
        // The view model is scoped to MainActivity, so the replaceNewFragment call below acts on
        // the activity's shared instance.
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // The field starts locked, and only the edit icon handler enables it.
        baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled = false

        // Replaces any existing filters with a single MewInputFilterDecimal built from the
        // MewConstants digit limits.
        baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).filters =
            arrayOf<InputFilter>(
                MewInputFilterDecimal(
                    MewConstants.digitsBeforZero,
                    MewConstants.digitsAfterZero
                )
            )

        if (arguments != null) {
            if ((arguments!!.containsKey("totalSumForBaladiya"))) {
                totalSum = arguments!!.getString("totalSumForBaladiya", "0.00")
            }
            // Rounds the due total down to a whole amount for the prefilled field, so
            // "12.400" shows as 12 and "12.600" as 12.
            val tempTotalAmountToPayForPayButton: Int = totalSum.toDouble().toInt()
            baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).setText(
                "" + tempTotalAmountToPayForPayButton
            )
            if (arguments!!.containsKey(MewConstants.accountsToSendBillPay)) {
                listOfDataToSend =
                    arguments!!.getParcelableArrayList<CustomModelClassForPayment>(MewConstants.accountsToSendBillPay)!!
            }
        }
        baladiyaPostPaidFragView.findViewById<RecyclerView>(R.id.rv_bill_pay).layoutManager =
            LinearLayoutManager(activity as Context?)

        // Without the accounts list no adapter is attached, and the RecyclerView shows nothing.
        if (this::listOfDataToSend.isInitialized) {
            baladiyaPostPaidFragView.findViewById<RecyclerView>(R.id.rv_bill_pay).adapter =
                ItemBillPaymentMethodtList(activity!! as Context, listOfDataToSend)
        }
        baladiyaPostPaidFragView.findViewById<ImageView>(R.id.edit_amount_icon).setOnClickListener(
            this
        )
        baladiyaPostPaidFragView.findViewById<Button>(R.id.pay_btn)
            .setOnClickListener(this)

        return baladiyaPostPaidFragView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * BaseFragment hooks, left empty so starting or stopping the screen does nothing here.
     */
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    override fun onClick(view: View?) {
        // The !! throws if the click arrives with a null view.
        when (view!!.id) {

            R.id.edit_amount_icon -> {
                baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).isEnabled =
                    true
                baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).isFocusable =
                    true

                // Posting defers focus, cursor placement and the keyboard request to a later pass
                // of the UI thread, after the field has been enabled. The cursor goes to the end
                // of the existing digits.
                baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).post {
                    baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate)
                        .requestFocus()
                    baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).setSelection(
                        baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.length
                    )

                    val imgr: InputMethodManager =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imgr.showSoftInput(
                        baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate),
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }

            }
            R.id.pay_btn -> {
                var tempTotalAmountToSend: String =
                    baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString()
                tempTotalAmountToSend = tempTotalAmountToSend.trim()
                // Only whole amounts are accepted; a non-zero or empty fraction is rejected
                if (tempTotalAmountToSend.isEmpty() || (tempTotalAmountToSend.contains(".") && (tempTotalAmountToSend.split(
                        "."
                    )[1].isEmpty() || tempTotalAmountToSend.split(".")[1].toDouble() > 0))
                ) {
                    showNotifyUserDialog(
                        getString(R.string.please_enter_valid_value), "",
                        getString(R.string.btn_ok), this as Fragment, false, true
                    )

                } else {
                    val tempVarDueAmount = nf.parse(totalSum).toString()
                    val tempDueAmount = tempVarDueAmount.trim().toDouble()
                    val tempVarDueAmountNew = nf.parse(
                        baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString()
                    ).toString()
                    // Paying more than the due total is refused. With a due total of "15.750", an
                    // entry of 16 gets the advance-pay dialog and 15 proceeds.
                    if (tempDueAmount < tempVarDueAmountNew.trim().toDouble()) {
                        showNotifyUserDialog(
                            getString(R.string.advance_pay_not_allowed), "",
                            getString(R.string.btn_ok), this as Fragment, false, true
                        )

                    } else {
                        // Later pay taps on this instance compare against this entered amount, not
                        // the original due total.
                        totalSum =
                            baladiyaPostPaidFragView.findViewById<EditText>(R.id.txtBillPaymentDueDate).text.toString()
                        val dataForViewBill = Bundle()
                        // The trimmed text from the validation step is sent, not the raw field
                        // text parsed above.
                        dataForViewBill.putString(
                            MewConstants.totalAmountToSend,
                            tempTotalAmountToSend
                        )
                        // Passed as a fixed string value.
                        dataForViewBill.putString(MewConstants.payOrderIdentifer, "2")
                        if (this::listOfDataToSend.isInitialized) {
                            dataForViewBill.putParcelableArrayList(
                                MewConstants.accountsToSendBillPay,
                                listOfDataToSend
                            )
                        }
                        // The bundle becomes the arguments for the KNet step.
                        mHomeViewModelVar.replaceNewFragment(
                            KNetPaymentFrag(), "",
                            dataForViewBill
                        )
                    }
                }
            }
        }
    }
}
