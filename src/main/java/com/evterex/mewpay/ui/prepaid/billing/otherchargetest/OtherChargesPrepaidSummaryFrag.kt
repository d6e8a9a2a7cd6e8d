/*
 * Shows a summary of one prepaid account's other charges, read from the shared otherChargeItem
 * held by OtherChargesPrepaidFrag, and leads on to bill payment. onCreateView inflates the layout,
 * fills the amount and account fields, and builds an expandable list with up to two groups, due
 * installments and non-energy charges, each holding label-value child rows. The pay button passes
 * the amount, account name, account number and a one-entry account list to
 * BillPaymentMethodFragment through the activity-scoped HomeViewModel, unless the amount is zero.
 * prepareListData and the listOfDataToSend reset must run before populateData and addDataToList
 * fill those collections.
 */
package com.evterex.mewpay.ui.prepaid.billing.otherchargetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel.ParentItemData
import com.evterex.mewpay.ui.billpayment.ExpandableListAdapter
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidFrag.Companion.otherChargeItem
import com.evterex.mewpay.utils.MewConstants

class OtherChargesPrepaidSummaryFrag : BaseFragment() {

    lateinit var otherChargeSummaryView: View
    /**
     * Holds the single account entry added by populateData, sent to the payment screen as a
     * parcelable list.
     */
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>
    lateinit var mHomeViewModelVar: HomeViewModel
    var listAdapter: ExpandableListAdapter? = null
    /**
     * Groups of the expandable list, in the order they were added.
     */
    lateinit var listDataHeader: ArrayList<ParentItemData>
    /**
     * Child rows per group, keyed by the group object; each pair is a field key and its value.
     */
    lateinit var listDataChild: HashMap<ParentItemData, List<Pair<String, Any>>>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        otherChargeSummaryView = inflater.inflate(R.layout.fragment_oc_step_two, container, false)
        // Scoped to the hosting MainActivity rather than this fragment, so the instance outlives
        // this screen when replaceNewFragment swaps it out.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        prepareListData()
        listOfDataToSend = ArrayList()

        // This field shows the other-charges amount set in populateData; it is disabled so the
        // amount cannot be edited.
        val txtBillPaymentDueDate = otherChargeSummaryView.findViewById<EditText>(R.id.txtBillPaymentDueDate)
        txtBillPaymentDueDate.isEnabled = false


        otherChargeSummaryView.findViewById<Button>(R.id.btnPayBillStep1).setOnClickListener {
            // A zero amount does nothing on click, and the button is also dimmed below. If
            // otherCharges is null the safe call gives null, which is not 0.0, so the payment
            // screen still opens.
            if(otherChargeItem?.otherCharges?.toDouble()==0.0){
                //Payment of 0 is not allowed
            }else{
                val bundle: Bundle = Bundle()
                bundle.putString("totalSumForBaladiya", otherChargeItem?.otherCharges)
                bundle.putString(MewConstants.caTtile, otherChargeItem?.caName)
                bundle.putString(MewConstants.caToSend, otherChargeItem?.ca)
                bundle.putParcelableArrayList(MewConstants.accountsToSendBillPay, listOfDataToSend)
                mHomeViewModelVar.replaceNewFragment(BillPaymentMethodFragment(), "Bill Payment", bundle)
            }

        }

        // Same zero test as the click handler, applied once at creation to set the button's
        // opacity.
        if (otherChargeItem?.otherCharges?.toDouble() ==0.0){
            otherChargeSummaryView.findViewById<Button>(R.id.btnPayBillStep1).background.setAlpha(MewConstants.dimButton)
        }else{
            otherChargeSummaryView.findViewById<Button>(R.id.btnPayBillStep1).background.setAlpha(MewConstants.showButton)
        }

        // Sets the background of a Button inside the clicked group row based on whether the group
        // was expanded before the click; returning false lets ExpandableListView run its default
        // expand or collapse.
        otherChargeSummaryView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
            .setOnGroupClickListener { expandableListView, view, position, id ->
                if (expandableListView.isGroupExpanded(position)) {
                    view.findViewById<Button>(R.id.btnPayBillStep1)
                        .setBackgroundResource(R.drawable.br_round_corner_blue_light)
                } else {
                    view.findViewById<Button>(R.id.btnPayBillStep1)
                        .setBackgroundResource(R.drawable.br_round_corner_blue)
                }

                false
            }
        hideDownloadContainer()
        // populateData must follow the listOfDataToSend reset above, since it appends to that
        // list.
        populateData(otherChargeSummaryView)
        addDataToList()

        return otherChargeSummaryView
    }

    private fun prepareListData() {

        listDataHeader = ArrayList()
        listDataChild = HashMap()

    }



    private fun hideDownloadContainer() {
        otherChargeSummaryView.findViewById<ImageView>(R.id.imgDownloadBill).visibility = View.GONE
        otherChargeSummaryView.findViewById<TextView>(R.id.download_tv).visibility = View.GONE
    }

    /**
     * Appends the account name and number as the only payment entry and copies the amount, name
     * and number into their views.
     */
    private fun populateData(baldiyaSummaryFragmentView: View) {

        listOfDataToSend.add(
            CustomModelClassForPayment(
                otherChargeItem?.caName,
                otherChargeItem?.ca
            )
        )
        baldiyaSummaryFragmentView.findViewById<EditText>(R.id.txtBillPaymentDueDate)
            .setText(otherChargeItem?.otherCharges)
        baldiyaSummaryFragmentView.findViewById<TextView>(R.id.caName)
            .setText(otherChargeItem?.caName)
        baldiyaSummaryFragmentView.findViewById<TextView>(R.id.txtBillPaymentAccountNumber)
            .setText(otherChargeItem?.ca)

    }


    private fun addDataToList() {
        // Accumulates every child row of the installments group across all installments.
        var installmentKeyList = emptyList<Pair<String, Any>>()


        // Fixed display order of installment fields; any key not listed here never reaches the
        // rows.
        val sortedList = listOf("installmentNo","dueAmount","nextDueAmount","nextDueDate","otherDueInstallments","remainingInstallments","totalAmount","totalOpen","paidAmount")
        // Shared across the loops below and cleared before each installment, so each pass appends
        // only that installment's fields.
        val unsortedmap = linkedMapOf<String,Any>()
        // With several installments, each one is filtered only for null and "0.000" values and is
        // followed by a Divider pair. Example: {installmentNo=1, dueAmount=0.000,
        // totalAmount=50.000} gives installmentNo 1, totalAmount 50.000, then Divider.
        // installAmount must be non-null, since !! throws otherwise.
        if(otherChargeItem?.installAmount!!.size>1){
            for (i in otherChargeItem?.installAmount!!.indices) {
                unsortedmap.clear()
                val sortedListMap = otherChargeItem?.installAmount?.get(i)?.filterValues { it != null && it.toString().trim() != "0.000" }
                val a = sortedListMap?.keys
                for (element in sortedList) {
                    if (a!!.contains(element)) {

                        val filteredMap = sortedListMap?.filterKeys { it==element }
                        unsortedmap[element] = filteredMap!!.getValue(element)
                    }
                }
                installmentKeyList = installmentKeyList + unsortedmap.toList() + listOf("Divider" to "true")
            }
        }else{
            // Zero or one installment: a stricter filter applies and no divider is added.
            for (i in otherChargeItem?.installAmount!!.indices) {

                val sortedListMap = otherChargeItem?.installAmount?.get(i)
                // Drops null and blank values; a "0.000" or "00" value is dropped only for the
                // listed keys and kept for any other key. Example: {installmentNo=00,
                // dueAmount=0.000, remainingInstallments=0.000} keeps installmentNo and
                // remainingInstallments and drops dueAmount.
                val filterNonZeroValues  = sortedListMap?.filter {
                        when {
                            it.value ==null -> false //getRidOfNull
                            it.value.toString().trim()=="" ->false
                            (it.value.toString().trim() == "0.000" || it.value.toString().trim() == "00") -> when (it.key){ //getRidOf0.000
                                "otherDueInstallments" -> false //some exception
                                "nextDueDate"->false
                                "nextDueAmount"->false
                                "totalAmount"->false
                                "totalOpen"->false
                                "paidAmount"->false

                                "dueAmount" ->false
                                else ->true
                            }
                            else -> true
                        } //getRidOfEmptyValues
                    }
                val a = filterNonZeroValues!!.keys


                // Copies surviving fields in the sortedList order, so the rows appear in that
                // order whatever order the source map has.
                for (element in sortedList) {
                    if (a.contains(element)) {

                        val filteredMap = filterNonZeroValues.filterKeys { it==element }
                        unsortedmap[element] = filteredMap.getValue(element)
                    }
                }
                installmentKeyList = installmentKeyList + unsortedmap.toList()
            }
        }


        // The installments group is added only when at least one row survived filtering; its
        // subtitle is the localized Total label, a colon and installmentAggDue.
        if (installmentKeyList.isNotEmpty()) {
            val header = getString(R.string.due_installments)
            val str =
                getContext()!!.getString(R.string.total) + ":" +" " + otherChargeItem?.installmentAggDue
            listDataHeader.add(
                ParentItemData(
                    R.drawable.ic_installments,
                    header,
                    str
                )
            )
            // Attaches the rows by matching the group label rather than by holding the object just
            // created.
            for (item in listDataHeader) {
                if (item.label == getString(R.string.due_installments)) {
                    listDataChild[item] = installmentKeyList
                }
            }
        }
        val nonEngCharg = otherChargeItem?.nonEngCharge
        // The non-energy group is considered only when the map exists and has entries.
        if (nonEngCharg != null && nonEngCharg.isNotEmpty()) {
            val header = getString(R.string.non_energy_charges)
            val str =
                getContext()!!.getString(R.string.total) + ":" +" " + otherChargeItem?.nonEnergyAgg
            val model = ParentItemData(
                R.drawable.ic_ranch,
                header,
                str
            )
            listDataHeader.add(model)

            val unsortedMap = linkedMapOf<String,Any>()
            val sortedList = listOf("disconnectionFee", "reconnectionFee", "installationCharges", "penalties", "others")


            // Only exact "0.000" values are removed here; null or blank values stay, and rows
            // follow the map's own iteration order.
            val filterNonZeroValue = nonEngCharg.filter { it.value.toString().trim()!="0.000" }

            val a = filterNonZeroValue!!.keys
            for (element in a) {
                val filteredMap = filterNonZeroValue.filterKeys { it==element }
                unsortedMap[element] = filteredMap.getValue(element)
            }

            // iterate over a copy, the header may be removed inside the loop
            for (item in listDataHeader.toList()) {
                if (item.label == getString(R.string.non_energy_charges)) {
                    // If every value was zero the header is removed, so no empty group is shown.
                    if (unsortedMap.isEmpty()) {
                        listDataHeader.remove(model)
                    }
                    else{
                        listDataChild[item] = unsortedMap.toList()
                    }
                }
            }
        }
        // The adapter receives the finished header and child collections; activity!! requires the
        // fragment to be attached.
        listAdapter = ExpandableListAdapter(activity!!, listDataHeader, listDataChild)
        otherChargeSummaryView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
            .setDivider(null)
        otherChargeSummaryView.findViewById<ExpandableListView>(R.id.expandableBillPaymentList)
            .setAdapter(listAdapter)
    }

    /**
     * Nothing runs here; all setup happens in onCreateView.
     */
    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }


}
