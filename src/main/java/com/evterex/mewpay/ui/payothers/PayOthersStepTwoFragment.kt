/*
 * Shows one account's amounts with two mutually exclusive radio options, paying the bill amount or
 * paying the baladiya charges, and forwards the chosen amount to the payment method screen.
 * onCreate reads the arguments into the string fields, and onCreateView then prefills the two
 * amount fields and account labels from them. The radio listeners switch which amount field is
 * editable and copy that field's text into totalSumToSend, while the text watchers keep it updated
 * as the user types. showHideBtnBill and showHideBtn enable the submit button only for a nonzero
 * amount. On submit, the amount and account are packed into a Bundle, and the shared HomeViewModel
 * is asked to replace the screen with BillPaymentMethodFragment.
 */
package com.evterex.mewpay.ui.payothers

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.utils.MewConstants

import kotlinx.android.synthetic.main.payothers_steptwo.view.*

class PayOthersStepTwoFragment : BaseFragment() {

    lateinit var payOtherPostView: View
    lateinit var mHomeViewModelVar: HomeViewModel
    // These default to empty and are overwritten in onCreate from the arguments. totalBalance
    // prefills the first field, and baladiyaCharges prefills the second field and also caps the
    // baladiya option.
    var totalBalance = ""
    var otherCharges = ""
    var baladiyaCharges = ""
    var caName = ""
    var ca_number = ""
    var totalSumToSend = ""
    // Recreated in every onCreateView, and each accepted submit click appends one entry for the
    // current account.
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>
    val menuIcons = ArrayList<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        payOtherPostView = inflater.inflate(R.layout.payothers_steptwo, container, false)
        // Scoped to the hosting MainActivity, so the instance is shared with that activity's other
        // fragments. The cast throws if the host is any other activity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(
            HomeViewModel::class.java
        )
        listOfDataToSend = ArrayList()
        // A field is prefilled only when it is empty.
        if(payOtherPostView.etTotalConsumption.text.toString().isNullOrEmpty()){
            payOtherPostView.etTotalConsumption.setText(totalBalance.trim())
        }
        if(payOtherPostView.etTotalConsumptionTwo.text.toString().isNullOrEmpty()){
            payOtherPostView.etTotalConsumptionTwo.setText(baladiyaCharges.trim())
        }
        payOtherPostView.txtAccountNamePayOthers.setText(caName.trim())
        payOtherPostView.txtAccountNumberPayOthers.setText(ca_number.trim())
        payOtherPostView.submit_btn.setOnClickListener {
            // Blocks the baladiya option when the typed amount exceeds the charges. For example,
            // charges "12.5" and an amount of "15" give 15.0 > 12.5, so the dialog is shown. An
            // unparsable charges string counts as 0.0, so any positive amount is then blocked.
            if (payOtherPostView.radioPayOthersTwo.isChecked && (totalSumToSend.toDoubleOrNull() ?: 0.0) > (baladiyaCharges.toDoubleOrNull() ?: 0.0)) {
                showNotifyUserDialog(
                    getString(R.string.advance_pay_not_allowed),
                    "",
                    getString(R.string.btn_ok),
                    this@PayOthersStepTwoFragment,
                    false,
                    false
                )
            } else {
                var mCustomModel =
                    CustomModelClassForPayment(caName, ca_number)
                listOfDataToSend.add(mCustomModel)
                val bundle = Bundle()
                bundle.putString("totalSumForBaladiya",totalSumToSend)
                // This screen always sends false for the advance-pay flag.
                bundle.putBoolean(MewConstants.isAdvancePayAllow,false)
                val mBillPaymentMethods = BillPaymentMethodFragment()
                // The original charges and the order identifier "2" are added only for the
                // baladiya option.
                if (payOtherPostView.radioPayOthersTwo.isChecked){
                    bundle.putString(MewConstants.originalBaladiyaAmount,baladiyaCharges)
                    bundle.putString(MewConstants.payOrderIdentifer,"2")
                }
                bundle.putParcelableArrayList(
                    MewConstants.accountsToSendBillPay,
                    listOfDataToSend
                )
                mHomeViewModelVar.replaceNewFragment(
                    mBillPaymentMethods,
                    "Bill Payment",
                    bundle
                )
            }
        }
        payOtherPostView.etTotalConsumptionTwo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The focus check limits updates to text the user types into this field. setText
                // calls made while the field is unfocused do not change totalSumToSend.
                if (payOtherPostView.etTotalConsumptionTwo.isFocused) {
                    totalSumToSend = s?.toString()!!
                    showHideBtn(totalSumToSend)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        payOtherPostView.etTotalConsumption.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (payOtherPostView.etTotalConsumption.isFocused) {
                    totalSumToSend = s?.toString()!!
                    showHideBtnBill(totalSumToSend)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // The two buttons are kept exclusive by hand, because each listener unchecks the other.
        // The resulting callback with isChecked false does nothing.
        payOtherPostView.radioPayOthersOne.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                payOtherPostView.txtLabelTotalAmountDue.text = String.format(
                    getString(R.string.outstanding_due_amount_kd),
                    getString(R.string._due_amount)
                )
                // Re-reads this field's text so that switching options re-evaluates the button
                // against the newly active amount.
                totalSumToSend = payOtherPostView.etTotalConsumption.text.toString()
                showHideBtnBill(totalSumToSend)
                payOtherPostView.etTotalConsumption.isEnabled = true
                payOtherPostView.etTotalConsumption.isClickable = true
                payOtherPostView.edit_amount_consumption.isVisible = true
                payOtherPostView.etTotalConsumptionTwo.isEnabled = false
                payOtherPostView.etTotalConsumptionTwo.isClickable = false
                payOtherPostView.edit_amount_consumptionTwo.isInvisible = true
                // The int focusable setter requires API 26, and 1 is View.FOCUSABLE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    payOtherPostView.etTotalConsumption.focusable = 1
                }
                payOtherPostView.radioPayOthersTwo.isChecked = false
            }
        }

        payOtherPostView.radioPayOthersTwo.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                payOtherPostView.txtLabelTotalAmountDue.text = String.format(
                    getString(R.string.outstanding_due_amount_kd),
                    getString(R.string.baladiya_charges_txt)
                )
                totalSumToSend = payOtherPostView.etTotalConsumptionTwo.text.toString()
                showHideBtn(totalSumToSend)
                payOtherPostView.etTotalConsumptionTwo.isEnabled = true
                payOtherPostView.etTotalConsumptionTwo.isClickable = true
                payOtherPostView.edit_amount_consumptionTwo.isVisible = true
                payOtherPostView.etTotalConsumption.isEnabled = false
                payOtherPostView.etTotalConsumption.isClickable = false
                payOtherPostView.edit_amount_consumption.isInvisible = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    payOtherPostView.etTotalConsumptionTwo.focusable = 1
                }
                payOtherPostView.radioPayOthersOne.isChecked = false
            }
        }
        // The listeners are registered before this line, so checking here runs the option-one
        // setup. Because the button was just checked, the first branch below is the one taken.
        payOtherPostView.radioPayOthersOne.isChecked = true
        if(payOtherPostView.radioPayOthersOne.isChecked){
            totalSumToSend = payOtherPostView.etTotalConsumption.text.toString()
        showHideBtnBill(totalSumToSend)}
       else if(payOtherPostView.radioPayOthersTwo.isChecked){
            totalSumToSend = payOtherPostView.etTotalConsumptionTwo.text.toString()
            showHideBtn(totalSumToSend)
        }


        return payOtherPostView
    }

    // Labels the button "pay" and enables it only when the text parses to a nonzero number. For
    // example, "3.5" enables it, while "", "abc" and "0.00" all become 0.0 and dim and disable it.
    fun showHideBtnBill(data: String) {
        payOtherPostView.submit_btn.setText(resources.getString(R.string.pay))

        when {
            (data.toDoubleOrNull() ?: 0.0) != 0.0 -> {
                payOtherPostView.submit_btn.background.alpha = MewConstants.showButton
                payOtherPostView.submit_btn.isEnabled = true
            }
            else -> {
                payOtherPostView.submit_btn.background.alpha = MewConstants.dimButton
                payOtherPostView.submit_btn.isEnabled = false
            }
        }

    }

        // Does the same as showHideBtnBill but uses the baladiya label and also accepts null,
        // which disables the button.
        fun showHideBtn(data: String?) {
            payOtherPostView.submit_btn.setText(resources.getString(R.string.payBaladiya))

            when {
                // As in showHideBtnBill, a null, empty or unparsable value, or one that parses
                // to zero, disables the button.
                (data?.toDoubleOrNull() ?: 0.0) != 0.0 -> {
                    payOtherPostView.submit_btn.background.alpha = MewConstants.showButton
                    payOtherPostView.submit_btn.isEnabled = true
                }
                else -> {
                    payOtherPostView.submit_btn.isEnabled = false
                    payOtherPostView.submit_btn.background.alpha = MewConstants.dimButton
                }
            }

        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Each value is read only if its key is present. The "0" default applies when a
            // present key maps to null, and !! then leaves a non-null string.
            val bundle = this.arguments
            if (bundle != null) {
                if (bundle.containsKey("total_consumption")) {
                    totalBalance = bundle!!.getString("total_consumption", "0")!!
                }
                if (bundle.containsKey("baladiya")) {
                    baladiyaCharges = bundle!!.getString("baladiya", "0")!!
                }
                if (bundle.containsKey("other_charges")) {
                    otherCharges = bundle!!.getString("other_charges", "0")!!
                }
                if (bundle.containsKey("ca_name")) {
                    caName = bundle!!.getString("ca_name", "0")!!
                }
                if (bundle.containsKey("ca_number")) {
                    ca_number = bundle!!.getString("ca_number", "0")!!
                }
            }

        }

        // Both BaseFragment screen hooks do nothing here.
        override fun onStartScreen() {

        }

        override fun stopScreen() {

        }
    }
