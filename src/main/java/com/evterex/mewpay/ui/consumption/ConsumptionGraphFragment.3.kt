package com.evterex.mewpay.ui.consumption

import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.utils.GraphColor
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.widgets.NDSpinner

class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter, NDSpinner.StorageSpinnerSelectionCallback,
    IYearSelected {

    lateinit var consumptionFragmentView: View
    var xAxisValues = ArrayList<String>()
    var meteListSize: Int = 0
    private var selectedAccountIndex: Int = 0

    private var selectedYearName = ""
    var selectedCaID: String = ""
    var spinnerValueMeterId: ArrayList<String> = ArrayList()

    private var selectedMeterNo: String = ""
    private var selectedAccountNo: String = ""
    private var limitLineValue: String = ""

    private val GROUPED_CHART_MAGICAL_NUMBER = 1.0f
    private val GROUPED_CHART_BAR_SPACING = 0.05f
    private val GROUPED_CHART_GROUP_SPACING = 0.2f
    private var graphColorList = ArrayList<GraphColor>()

    lateinit var consumptionViewModel: ConsumptionViewModel


    override fun onItemSelected(position: Int) {

        // Position 0 with the "all meter ids" entry shows the whole account, using its yearly
        // totals and average line.
        if (position == 0 && spinnerValueMeterId[position] == getString(R.string.all_meter_ids)) {
            var isAccountSelected = false
            meterSelected = false


            // This needs the CA response to be loaded. A null data or listCA throws here.
            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach {

                if (it.ca == selectedAccountNo) {

                    isAccountSelected = true
                    limitLineValue = it.avgPremiseAvgConsumption

                    populateGraphData(it.listYear)

                    // Only the Arabic and English preferences set the legend unit. Any other value
                    // leaves the legend unchanged.
                    when (LocaleManagerMew.getLanguagePref(activity!!)) {
                        LocaleManagerMew.mArabicFlag -> {
                            populatePeekLegend(it.unitAR)
                        }
                        LocaleManagerMew.mEnglishFlag -> {
                            populatePeekLegend(it.unit)

                        }
                    }


                    populateRecyclerView(it.listYear)
                }


            }

            // When the account is not in the response, the chart and list are cleared and the
            // meter selector is hidden.
            if (!isAccountSelected) {

                val emptyYearList: List<Year> = emptyList()
                populateGraphData(emptyYearList)
                populateRecyclerView(emptyYearList)
                consumptionFragmentView.findViewById<NDSpinner>(R.id.spinner_select_meter).visibility = View.INVISIBLE
                consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).visibility = View.INVISIBLE
            }

        } else {
            // The spinner offsets meter positions by one only when it starts with the "all meter
            // ids" entry. Position 1 reads meterNos[0], and position 3 reads meterNos[2].
            if (spinnerValueMeterId[0] == getString(R.string.all_meter_ids)) {
                // minus 1 because the first entry is the "all meter ids" item

                meterSelected = true


                if (selectedAccountIndex == 0) {
                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                        meteListSize = it.meterNos.size
                        selectedMeterNo = it.meterNos[position - 1]

                    }
                } else {

                    consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).text =
                            context!!.getString(R.string.meter_id)

                    var isAccountSelected = false

                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach {

                        // Account index 0 is handled in the branch above, so the shared account
                        // list is read one slot lower. selectedAccountIndex 2 reads
                        // mCurrentSelectedAccount[1].
                        if (it.ca == (BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1] as AccountsData).accountCA_ID) {
                            isAccountSelected = true
                        }
                    }


                    if (isAccountSelected) {
                        consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                            meteListSize = it.meterNos.size
                            selectedMeterNo = it.meterNos[position - 1]

                        }


                    } else {
                        // Clearing the meter number stops the call below when the account has no
                        // CA entry.
                        meteListSize = 0
                        selectedMeterNo = ""
                    }
                }

                // An empty meter number means no matching CA was found, so no request is sent.
                if (selectedMeterNo != "") {
                    makeGraphCaMeterConsumptionApiCall(selectedMeterNo)
                }
            } else {

                // Without the "all meter ids" entry, spinner positions map directly onto meterNos.
                meterSelected = true


                if (selectedAccountIndex == 0) {
                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                        meteListSize = it.meterNos.size
                        selectedMeterNo = it.meterNos[position]

                    }
                } else {
                    consumptionFragmentView.findViewById<TextView>(R.id.txtMeterLabel).text =
                            context!!.getString(R.string.meter_id)

                    var isAccountSelected = false

                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach {

                        if (it.ca == (BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1] as AccountsData).accountCA_ID) {
                            isAccountSelected = true
                        }
                    }


                    if (isAccountSelected) {
                        consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.firstOrNull { it.ca == selectedCaID }?.let {

                            meteListSize = it.meterNos.size
                            selectedMeterNo = it.meterNos[position]
                        }


                    } else {
                        meteListSize = 0
                        selectedMeterNo = ""
                    }
                }
            }
        }


    }


    /**
     * This is false while the whole account is shown and true once a single meter is chosen.
     */
    var meterSelected = false
    /**
     * The axis value is made non-negative and truncated to pick a label, so 2.6 shows
     * xAxisValues[2] and -1.4 shows xAxisValues[1]. Positions past the end of the list get an
     * empty label.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val yearStartMonth = Math.abs(value).toInt()

        return if (yearStartMonth < xAxisValues.size) {
            xAxisValues[yearStartMonth]
        } else {
            ""
        }
    }


}
