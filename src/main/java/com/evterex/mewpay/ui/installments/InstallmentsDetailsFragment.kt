/*
 * Shows the figures of one installment, which arrive as a Parcelable in the fragment's arguments.
 * onCreate reads that object first, and onCreateView then fills each value view of
 * fragment_installment_details from it. Money values go through the fromated_amount string with
 * the unit_kd unit. Dates, counts and the installment number are shown as given. If no object was
 * passed, the layout is shown unchanged.
 */
package com.evterex.mewpay.ui.installments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.R
import com.evterex.mewpay.data.installment.InstallmentAmount
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.settings.OnItemClickListener
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

class InstallmentsDetailsFragment : BaseFragment(), OnItemClickListener {

    override fun onItemClick(postition: Int) {
    }

    /**
     * Stays null unless the arguments bundle holds the "installmentDetails" key, and onCreate is
     * the only place that sets it.
     */
    var installmentDetails: InstallmentAmount?=null
    lateinit var onItemClickListener: OnItemClickListener
    val menuIcons = ArrayList<Int>()

    lateinit var mHomeViewModelVar: HomeViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_installment_details, container, false)

        // The activity is cast to MainActivity, so hosting this fragment in any other activity
        // throws a ClassCastException here. Scoping to the activity returns the HomeViewModel held
        // by that activity rather than one owned by this fragment.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // The Fragment lifecycle runs onCreate before onCreateView, so installmentDetails is
        // already read from the arguments by this point. When it is null, the whole block is
        // skipped.
        installmentDetails?.let {

            val txtInstallmentNumberVal: BoldText = root.findViewById(R.id.txtInstallmentNumberVal)
            txtInstallmentNumberVal.text = it.installmentNo
            val txtInstallmentTotalOpenValue: NormalText = root.findViewById(R.id.txtInstallmentTotalOpenValue)
            // This view and txtOpenToBePaidTotalOpenValue both show totalOpen, formatted with the
            // same amount string and unit.
            txtInstallmentTotalOpenValue.text = getString(R.string.fromated_amount, it.totalOpen, getString(R.string.unit_kd))
            val txtOpenToBePaidTotalOpenValue: NormalText = root.findViewById(R.id.txtOpenToBePaidTotalOpenValue)
            txtOpenToBePaidTotalOpenValue.text = getString(R.string.fromated_amount, it.totalOpen, getString(R.string.unit_kd))
            val txtInstallmentDueAmountValue: NormalText = root.findViewById(R.id.txtInstallmentDueAmountValue)
            txtInstallmentDueAmountValue.text = getString(R.string.fromated_amount, it.dueAmount, getString(R.string.unit_kd))
            val txtInstallmentPaidAmountValue: NormalText = root.findViewById(R.id.txtInstallmentPaidAmountValue)
            txtInstallmentPaidAmountValue.text = getString(R.string.fromated_amount, it.paidAmount, getString(R.string.unit_kd))
            val txtInstallmentRemainingValue: NormalText = root.findViewById(R.id.txtInstallmentRemainingValue)
            // Remaining, overdue and date fields are assigned as they are, without the amount
            // formatting used for money values.
            txtInstallmentRemainingValue.text = it.remainingInstallment
            val txtInstallmentDueDateValue: NormalText = root.findViewById(R.id.txtInstallmentDueDateValue)
            txtInstallmentDueDateValue.text = it.nextDueDate
            val txtInstallmentOverDueValue: NormalText = root.findViewById(R.id.txtInstallmentOverDueValue)
            txtInstallmentOverDueValue.text = it.overDueInstallments
            val txtInstallmentNextDueValue: NormalText = root.findViewById(R.id.txtInstallmentNextDueValue)
            txtInstallmentNextDueValue.text = getString(R.string.fromated_amount, it.nextDueAmount, getString(R.string.unit_kd))
            val txtInstallmentStartDateValue: NormalText = root.findViewById(R.id.txtInstallmentStartDateValue)
            txtInstallmentStartDateValue.text = it.startDate

        }

        return root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments is null when the fragment was created without a bundle, and then
        // installmentDetails stays null.
        arguments?.let {
            // A bundle without this key also leaves installmentDetails null instead of failing.
            if (it.containsKey("installmentDetails"))
                installmentDetails = it.getParcelable("installmentDetails")
        }

    }

    override fun stopScreen() {

    }

    override fun onStartScreen() {
    }

}
