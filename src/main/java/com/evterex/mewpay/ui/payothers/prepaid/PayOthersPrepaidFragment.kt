/*
 * Shows another customer's account amounts from the fragment arguments and lets the user pick one
 * of three radio options: prepaid recharge, other charges, or baladiya charges. Each option's
 * listener copies its amount into totalSumToSend and calls showHideBtn, which enables the submit
 * button only for a nonzero amount. Two text watchers keep totalSumToSend current while the user
 * edits the active field. On submit, a check on baladiya overpayment runs first, then the code
 * builds a Bundle and hands either RechargePaymentMethodFragment or BillPaymentMethodFragment to
 * the activity-scoped HomeViewModel.
 */
package com.evterex.mewpay.ui.payothers.prepaid

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.NormalText

/**
 * The fields below are shared state between the argument parsing in onViewCreated, the radio and
 * text listeners, and the submit handler.
 */
class PayOthersPrepaidFragment : BaseFragment() {
    val menuIcons: ArrayList<Int> = arrayListOf()
    /**
     * Set in onViewCreated from the activity's ViewModelProvider, so it is the HomeViewModel
     * instance held by the host activity rather than one owned by this fragment.
     */
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Stays "" when the argument key is absent, and becomes "0" when the key exists but holds a
     * null value, because getString only falls back to its default in those cases.
     */
    var totalBalance = ""
    var otherCharges = ""
    var baladiyaCharges = ""
    var caName = ""
    var ca_number: String = ""
    var totalSumToSend: String = ""
    /**
     * Created fresh in onViewCreated. Each submit in the two payment branches appends one entry,
     * and nothing here clears it between clicks.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated and returned here. The result of the super call is not used.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.payothers_prepaid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // With no arguments, the block is skipped and all five display fields keep their ""
        // defaults.
        arguments?.apply {
            if (containsKey("total_balance")) {
                totalBalance = getString("total_balance", "0")
            }
            if (containsKey("baladiya")) {
                baladiyaCharges = getString("baladiya", "0")
            }
            if (containsKey("other_charges")) {
                otherCharges = getString("other_charges", "0")
            }
            if (containsKey("ca_name")) {
                caName = getString("ca_name", "0")
            }
            if (containsKey("ca_number")) {
                ca_number = getString("ca_number", "0")
            }
        }

        // Reset on every view creation so entries from an earlier view do not carry over.
        listOfDataToSend = arrayListOf()
        // The amounts are written into the edit texts before any TextWatcher is attached, so these
        // setText calls never reach the watchers.
        view.findViewById<AppCompatEditText>(R.id.etTotalConsumption).setText("" + totalBalance)

        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo)
            .setText("" + otherCharges)
        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya)
            .setText("" + baladiyaCharges)
        view.findViewById<NormalText>(R.id.txtAccountNamePayOthers)
            .setText("" + caName)
        view.findViewById<ExtraBoldText>(R.id.txtAccountNumberPayOthers)
            .setText("" + ca_number)

        // Exactly one of three branches runs: the baladiya overpayment dialog, the prepaid
        // recharge navigation, or bill payment navigation for the other two options.
        view.findViewById<Button>(R.id.submit_btnPayOthers)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Blocks paying more than the baladiya charge. Example: baladiyaCharges
                    // "12.500" and the user types "15" gives 15.0 > 12.5, so the dialog shows and
                    // nothing is navigated. Unparseable text on either side counts as 0.0.
                    if (view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersTwoBaladiya).isChecked
                        && (totalSumToSend.toDoubleOrNull() ?: 0.0) > (baladiyaCharges.toDoubleOrNull() ?: 0.0)
                    ) {
                        showNotifyUserDialog(
                            getString(R.string.advance_pay_not_allowed),
                            "",
                            getString(R.string.btn_ok),
                            this@PayOthersPrepaidFragment,
                            backpressed = false,
                            showWarningSymbol = false
                        )
                    } else if (view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersOne).isChecked) {
                        //Recharge for prepaid Case
                        val payData = CustomModelClassForPayment(caName, ca_number)
                        listOfDataToSend.add(payData)
                        // The recharge screen receives the amount as a Double. An unparseable
                        // amount is sent as 0.0 instead of failing.
                        val bundle = Bundle()
                        if (totalSumToSend.toDoubleOrNull() != null) {
                            bundle.putDouble("totalSum", totalSumToSend.toDouble())
                        } else {
                            bundle.putDouble("totalSum", 0.0)
                        }
                        bundle.putString("caName", "" + caName)
                        bundle.putString("caID", "" + ca_number)
                        // Marks the account as prepaid for the recharge screen. This bundle
                        // carries no account list, unlike the bill payment branch.
                        bundle.putBoolean("prepaidAccount", true)
                        // Navigation goes through the shared HomeViewModel rather than a fragment
                        // transaction here.
                        mHomeViewModelVar.replaceNewFragment(
                            RechargePaymentMethodFragment(),
                            "Bill Payment",
                            bundle
                        )
                    } else {
                        // Only text that parses to exactly zero stops navigation. Example: "0.000"
                        // stops it, while "" gives null, which is not equal to 0.0. In practice,
                        // showHideBtn keeps the button disabled for empty or unparseable text.
                        if (totalSumToSend.toDoubleOrNull() != 0.0) {
                            val payData = CustomModelClassForPayment(caName, ca_number)
                            listOfDataToSend.add(payData)
                            val bundle = Bundle()

                            // Unlike the recharge branch, the amount is passed as the raw string,
                            // not as a Double.
                            bundle.putString(
                                "totalSumForBaladiya",
                                totalSumToSend
                            )
                            bundle.putBoolean(MewConstants.isAdvancePayAllow, false)
                            // The original baladiya charge is added only when the baladiya option
                            // is checked. For other charges, this key is absent from the bundle.
                            if (view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersTwoBaladiya).isChecked) {
                                bundle.putString(
                                    MewConstants.originalBaladiyaAmount,
                                    baladiyaCharges
                                )
                            }

                            // putParcelableArrayList requires CustomModelClassForPayment to be
                            // Parcelable.
                            bundle.putParcelableArrayList(
                                MewConstants.accountsToSendBillPay,
                                listOfDataToSend
                            )
                            mHomeViewModelVar.replaceNewFragment(
                                BillPaymentMethodFragment(),
                                "Bill Payment",
                                bundle
                            )
                        }
                    }
                }
            })
        // The three radio buttons are made mutually exclusive by hand. Each listener unchecks the
        // other two when it becomes selected. Those uncheck calls fire the other listeners with
        // false, and they ignore that case.
        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersOne)
            .setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isSelected: Boolean) {
                    if (isSelected) {
                        view.findViewById<Button>(R.id.submit_btnPayOthers)
                            .text = getString(R.string.recharge)
                        view.findViewById<NormalText>(R.id.txtLabelTotalAmountDue)
                            .text = getString(R.string.total_balance_kd)
                        // For the recharge option, the amount comes from the total balance field's
                        // current text, not from the totalBalance field.
                        totalSumToSend = view.findViewById<AppCompatEditText>(
                            R.id.etTotalConsumption
                        ).text.toString()
                        // Updates the submit button for the new amount. Example: a total balance
                        // of "0" leaves recharge disabled.
                        showHideBtn(totalSumToSend)

                        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersTwo)
                            .isChecked = false
                        view.findViewById<AppCompatRadioButton>(
                            R.id.radioPayOthersTwoBaladiya
                        ).isChecked = false
                    }
                }

            })

        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersTwo)
            .setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isSelected: Boolean) {
                    if (isSelected) {
                        view.findViewById<Button>(R.id.submit_btnPayOthers).text =
                            getString(R.string.pay)
                        view.findViewById<NormalText>(R.id.txtLabelTotalAmountDue)
                            .text = String.format(
                            getString(R.string.outstanding_due_amount_kd),
                            getString(R.string.other_charges_wo_kd)
                        )
                        totalSumToSend =
                            view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).text.toString()
                        showHideBtn(totalSumToSend)

                        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersOne).isChecked =
                            false
                        view.findViewById<AppCompatRadioButton>(
                            R.id.radioPayOthersTwoBaladiya
                        ).isChecked = false

                        // Only the selected option's amount field is editable, and its edit icon
                        // is shown. The baladiya field is disabled and its icon hidden, so its
                        // watcher cannot fire from user typing.
                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).isEnabled =
                            true
                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).isClickable =
                            true
                        view.findViewById<ImageView>(R.id.edit_amount_consumption).visibility =
                            View.VISIBLE

                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya).isEnabled =
                            false
                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya).isClickable =
                            false
                        view.findViewById<ImageView>(R.id.edit_amount_baldia).visibility =
                            View.INVISIBLE

                        // The int-valued focusable setter exists only from API 26. On older
                        // devices this step is skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).focusable =
                                View.FOCUSABLE
                        }
                    }
                }

            })

        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersTwoBaladiya)
            .setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isSelected: Boolean) {
                    if (isSelected) {

                        view.findViewById<Button>(R.id.submit_btnPayOthers).text =
                            getString(R.string.pay)
                        view.findViewById<NormalText>(R.id.txtLabelTotalAmountDue)
                            .text = String.format(
                            getString(R.string.outstanding_due_amount_kd),
                            getString(R.string.baladiya_charges_txt)
                        )
                        // For the baladiya option, the amount comes from the baladiya field's
                        // current text. That text may already differ from baladiyaCharges if the
                        // user edited it earlier.
                        totalSumToSend =
                            view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya).text.toString()
                        showHideBtn(totalSumToSend)

                        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersOne).isChecked =
                            false
                        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersTwo).isChecked =
                            false

                        // Mirrors the other-charges listener: the baladiya field becomes editable
                        // and the other-charges field is locked.
                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya).isEnabled =
                            true
                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya).isClickable =
                            true
                        view.findViewById<ImageView>(R.id.edit_amount_baldia).visibility =
                            View.VISIBLE

                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).isEnabled =
                            false
                        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).isClickable =
                            false
                        view.findViewById<ImageView>(R.id.edit_amount_consumption).visibility =
                            View.INVISIBLE

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).focusable =
                                View.FOCUSABLE
                        }
                    }
                }

            })

        // The isFocused guard means only typing in this field updates totalSumToSend and the
        // button. Text changes while the field is not focused are ignored.
        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwo).isFocused) {
                        totalSumToSend = s?.toString() ?: throw NullPointerException()
                        showHideBtn(totalSumToSend)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )

        // Same pattern as the other-charges watcher: the amount follows the user's edits only
        // while the baladiya field has focus.
        view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (view.findViewById<AppCompatEditText>(R.id.etTotalConsumptionTwoBaladiya).isFocused) {

                        totalSumToSend = s?.toString() ?: throw NullPointerException()
                        showHideBtn(totalSumToSend)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
        // Done last so every listener above is already attached. Checking the recharge option runs
        // its listener, which loads the total balance into totalSumToSend and sets the initial
        // button state.
        view.findViewById<AppCompatRadioButton>(R.id.radioPayOthersOne).isChecked = true
    }

    /**
     * Any value that parses to a nonzero number enables the button at full alpha. Zero, null, or
     * unparseable text disables it and dims it. Examples: "5.250" enables, "0" dims, and "-3"
     * enables because only zero is excluded. The view!! calls throw if this runs when the fragment
     * has no view.
     */
    fun showHideBtn(data: String?) {
        if ((data?.toDoubleOrNull() ?: 0.0) != 0.0) {
            view!!.findViewById<Button>(R.id.submit_btnPayOthers).background.alpha =
                MewConstants.showButton
            view!!.findViewById<Button>(R.id.submit_btnPayOthers).isEnabled = true
        } else {
            view!!.findViewById<Button>(R.id.submit_btnPayOthers).background.alpha =
                MewConstants.dimButton
            view!!.findViewById<Button>(R.id.submit_btnPayOthers).isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * onStartScreen and stopScreen have empty bodies, and onCreate only delegates to its super
     * call, so all screen setup happens in onViewCreated.
     */
    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

}
