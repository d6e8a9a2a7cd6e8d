package com.evterex.mewpay.ui.consumption

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphCaMeterResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.netrepository.ConsumptionRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModelFactory
import com.evterex.mewpay.widgets.NDSpinner
import java.util.ArrayList

import javax.inject.Inject

class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
    NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {

    private var selectedAccountIndex = 0

    lateinit var onMeterSelected: NDSpinner.StorageSpinnerSelectionCallback

    lateinit var consumptionViewModel: ConsumptionViewModel

    @Inject
    lateinit var consumptionRepository: ConsumptionRepository

    lateinit var consumptionFragmentView: View

    private var spinnerValueMeterId = ArrayList<String>()
    private var spinnerValueAccount = ArrayList<String>()

    fun parseConsumptionGraphCA(convertingObject: String?): ConsumptionGraphCaResponse =
        Gson().fromJson<ConsumptionGraphCaResponse>(
            convertingObject,
            ConsumptionGraphCaResponse::class.java
        )

    fun parseConsumptionGraphCAMeter(convertingObject: String?): MeterGraphCaMeterResponse =
        Gson().fromJson<MeterGraphCaMeterResponse>(
            convertingObject,
            MeterGraphCaMeterResponse::class.java
        )


    fun initMeterSelectionView(meterList: List<String>) {
        ArrayList<String>()
        // The list is cleared before refilling because the adapter below is built on this same
        // list, so repeated calls would otherwise pile up entries.
        spinnerValueMeterId.clear()
        // The "all meter ids" entry is added only when there are meters, so an empty list leaves
        // the spinner empty. Otherwise spinner position n maps to meterList[n - 1].
        if (meterList.isNotEmpty()) {
            spinnerValueMeterId.add(getString(R.string.all_meter_ids))
            spinnerValueMeterId.addAll(meterList)
        }
        val meterSpinnerAdapter =
            object : ArrayAdapter<String>(activity, R.layout.spinner_item, spinnerValueMeterId) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val mDropDownView = super.getDropDownView(position, convertView, parent)

                    // This cast only holds while the root of R.layout.spinner_item is a TextView.
                    // Any other root throws ClassCastException.
                    val textView = mDropDownView as TextView
                    textView.setTextColor(Color.BLACK)
                    return mDropDownView
                }

                // Every row stays selectable, including the leading "all" entry.
                override fun isEnabled(position: Int): Boolean {
                    return true
                }
            }

        meterSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item)
        consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).apply {
            adapter = meterSpinnerAdapter
            // onMeterSelected is lateinit and must be assigned before this call, or it throws
            // UninitializedPropertyAccessException.
            setSelectionCallback(onMeterSelected)
        }
    }

    fun initAccountSelectionView() {
        spinnerValueAccount.clear()
        // With more than one account, position 0 of the account spinner is the "all accounts"
        // entry, so account entries are shifted by one. Meter selection is only offered for a
        // single account.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).visibility =
                View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).text =
                context!!.getString(R.string.all_accounts_label)
            // No single account is chosen here, so there is no account ID to show.
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumptionCAN).text =
                ""
            spinnerValueAccount.add(context!!.getString(R.string.all_accounts_label))
            // INVISIBLE rather than GONE keeps the spinner's space in the layout.
            consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).visibility =
                View.INVISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).visibility =
                View.INVISIBLE
        } else {
            consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).visibility =
                View.VISIBLE

            // A non-zero selectedAccountIndex is read as a spinner position that counts the
            // leading "all" entry, hence the minus one.
            if (selectedAccountIndex != 0) {
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumptionCAN).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountID
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountName
            } else {
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumptionCAN).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountID
                consumptionFragmentView.findViewById<TextView>(R.id.txtAccountgraphConsumption).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountName
            }
            consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).visibility =
                View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).visibility =
                View.VISIBLE
        }

        for (obj in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // Each row shows the name and the CA ID on two lines. A null CA ID shows as an empty
            // second line.
            spinnerValueAccount.add("${obj.accountName}\n${obj.accountCA_ID ?: ""}")
        }


        val accountSpinnerAdapter =
            object :
                ArrayAdapter<String>(activity, R.layout.spinner_item_graph, spinnerValueAccount) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val mDropDownView = super.getDropDownView(position, convertView, parent)

                    // The first entry is shown greyed out
                    val textView = mDropDownView as TextView
                    if (position == 0) {
                        textView.setTextColor(Color.GRAY)
                    } else {
                        textView.setTextColor(Color.BLACK)
                    }
                    return mDropDownView
                }

                override fun isEnabled(position: Int): Boolean {
                    return true
                }
            }

        accountSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item)
        consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_account).apply {
            findViewById<NDSpinner>(R.id.spinner_select_account).adapter = accountSpinnerAdapter
            setSelectionCallback(onAccountSelected)
        }

    }


    fun showFeedValeus(view: View) {
        // Only one of the two buttons is highlighted at a time. Feed-in hides the status text, and
        // electricity shows it again.
        view.findViewById<Button>(R.id.btnGraphFeedIn).setTextColor(resources.getColor(android.R.color.white))
        view.findViewById<Button>(R.id.btnGraphFeedIn).setBackgroundResource(R.drawable.bg_rectangle_blue)
        view.findViewById<TextView>(R.id.txt_service_request_status).visibility = View.GONE
        view.findViewById<Button>(R.id.btnGraphElectricity).setTextColor(resources.getColor(android.R.color.black))
        view.findViewById<Button>(R.id.btnGraphElectricity).setBackgroundResource(R.drawable.bg_rectangle_white)
    }

    fun showElectricityValues(view: View) {
        // A fresh adapter is set each time electricity is chosen, which drops the previous list
        // state.
        view.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
            ConsumptionItemAdapter(
                activity!!
            )
        view.findViewById<Button>(R.id.btnGraphElectricity)
            .setTextColor(resources.getColor(android.R.color.white))
        view.findViewById<Button>(R.id.btnGraphElectricity)
            .setBackgroundResource(R.drawable.bg_rectangle_blue)
        view.findViewById<Button>(R.id.btnGraphFeedIn)
            .setTextColor(resources.getColor(android.R.color.black))
        view.findViewById<Button>(R.id.btnGraphFeedIn)
            .setBackgroundResource(R.drawable.bg_rectangle_white)
        view.findViewById<TextView>(R.id.txt_service_request_status).visibility = View.VISIBLE
    }




    /**
     * initViewModel runs first so that consumptionViewModel is assigned before any later call
     * reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observerConsumptionApiResponse()
        observeConsumptionApiError()
        observeMeterConsumptionResponse()
        observeMeterConsumptionError()

    }

    fun initViewModel() {
        (activity!!.application as ApplicationClass).getApplicationComponent().inject(this)

        // ViewModelProviders keys the view model to this fragment, so it is kept across
        // configuration changes instead of being rebuilt.
        consumptionViewModel =
            ViewModelProviders.of(this, ConsumptionViewModelFactory(consumptionRepository))
                .get(ConsumptionViewModel::class.java)
    }


    var limitLineValue: String = ""
    var monthValuesAdded: Boolean = false


}
