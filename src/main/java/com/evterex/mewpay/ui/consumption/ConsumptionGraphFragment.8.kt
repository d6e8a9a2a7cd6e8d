package com.evterex.mewpay.ui.consumption

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.adapter.ConsumptionFeedItemAdapter
import com.evterex.mewpay.ui.consumption.adapter.data.ConsumptionFeedModel
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.utils.GraphColor
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.NDSpinner

class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
    NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {

    var graphColorList: ArrayList<GraphColor> = ArrayList()

    var recyclerData = ArrayList<ConsumptionFeedModel>()

    lateinit var consumptionViewModel: ConsumptionViewModel


    fun observerConsumptionApiResponse() {
        consumptionViewModel.consumptionGraphCaResponse.observe(
                this,
                Observer<MewLiveEventEvent<ConsumptionGraphCaResponse>> {
                    hideLoading()
                    // contentIfNotHandled yields the payload once per event, so a redelivered
                    // event, such as after the observer is re-attached, only hides the loader and
                    // leaves the chart and list as they are.
                    it?.contentIfNotHandled?.let {
                        // The empty state is shown if any one of the CA list, the summary years or
                        // the summary unit is null or empty, even when the other two hold data.
                        if (it.getData()?.listCA.isNullOrEmpty() ||
                                it.getData()?.allAccountsConsumptionSummary?.listYear.isNullOrEmpty() ||
                                it.getData()?.allAccountsConsumptionSummary?.unit.isNullOrEmpty()
                        ) {
                            val noDataText = getString(R.string.no_data_available)
                            consumptionFragmentView.findViewById<BarChart>(R.id.chartGraph).apply {
                                setNoDataText(noDataText)
                                // context!! requires the fragment to still be attached when the
                                // event arrives.
                                setNoDataTextColor(ContextCompat.getColor(this@ConsumptionGraphFragment.context!!, R.color.colorTextdefault))
                                // Clearing the chart drops the previous response's data so that
                                // the no-data text is drawn instead of stale bars.
                                clear()
                                animateY(MewConstants.animationValForGraph)
                                invalidate()
                            }

                            // A new adapter over the emptied list replaces the old one so that
                            // earlier rows vanish together with the chart data.
                            recyclerData.clear()
                            consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
                                    ConsumptionFeedItemAdapter(context!!, activity!!, recyclerData)
                        }else{
                            // Only responses that pass the emptiness check are written to the
                            // database.
                            insertConsumptionGraphCaResponseDB(it)

                            //All Account Selected
                            when {
                                // More than one selected account takes the combined path, and the
                                // single-account index below is used there only to pick the meter
                                // list.
                                BalanceChargesDashboard.mCurrentSelectedAccount.size > 1 -> {

                                    graphColorList.clear()
                                    selectedAccountNo = context!!.getString(R.string.all_accounts_label)

                                    // User type 2 reads the CCA consumption of the account chosen in the inner dialog
                                    val caList:List<Year>
                                    val unit:String?
                                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                                        // selectedBP is the inner dialog's first account only when
                                        // its bpLevel is 2, and an empty string otherwise.
                                        val selectedBP: String? =
                                                if (BalanceChargesDashboard.selectedAccountByInnerDialog.isNullOrEmpty() || BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel?.toInt() != 2) {
                                                    ""
                                                } else {
                                                    BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                                                }
                                        // At least one ccaModel must have a cca equal to
                                        // selectedBP, because get(0) on an empty filter result
                                        // throws.
                                        caList = it.getData()!!.allCCAAccountsConsumption.ccaModels.filter {
                                            selectedBP == it.cca
                                        }.get(0).listYear

                                      // The same filter runs a second time, so unit and caList
                                      // always come from the same first matching ccaModel.
                                      unit = it.getData()!!.allCCAAccountsConsumption.ccaModels.filter {
                                            selectedBP == it.cca
                                        }.get(0).unit
                                    }else{
                                        caList = it.getData()!!.allAccountsConsumptionSummary.listYear
                                        unit = it.getData()!!.allAccountsConsumptionSummary.unit
                                    }
                                    // Colours follow year position: 0 blue, 1 green, 2 indigo, 3
                                    // brown. Years from index 4 on get no entry here, so
                                    // graphColorList can be shorter than caList.
                                    caList.forEachIndexed { index, obj ->

                                        when (index) {
                                            0 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorBlue, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                            1 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorGreen, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                            2 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorIndigo, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                            3 -> {
                                                val graphColorModel =
                                                        GraphColor(R.color.graphColorBrown, obj.year!!)
                                                graphColorList.add(graphColorModel)
                                            }
                                        }
                                    }
                                    // The combined view passes an empty limit line, while the
                                    // single-account paths pass the account's
                                    // avgPremiseAvgConsumption.
                                    setLimitLineValue("")
                                    // The "All" year label is set only when there is more than one
                                    // year to choose between.
                                    if (caList.size > 1) {
                                        setSelectedYearName(getString(R.string._all))
                                    }
                                    populateGraphData(caList)
                                    // unit must be non-null here, and for user type 2 it comes
                                    // from the matched ccaModel rather than the summary checked
                                    // above.
                                    populatePeekLegend(unit!!)
                                    populateRecyclerView(caList)
                                    // Meter numbers follow the same off-by-one mapping as the
                                    // single-account path. For example, index 3 reads listCA[2],
                                    // and index 0 reads listCA[0].
                                    if (selectedAccountIndex != 0) {
                                        initMeterSelectionView(it.getData()!!.listCA[selectedAccountIndex - 1].meterNos)
                                    } else {
                                        initMeterSelectionView(it.getData()!!.listCA[selectedAccountIndex].meterNos)
                                    }
                                }
                                else -> {
                                    // The colour list is rebuilt for each response so that colours
                                    // from a previously shown account do not carry over.
                                    graphColorList.clear()

                                    // A non-zero index is shifted by one against the CA list
                                    if (selectedAccountIndex != 0) {
                                        // The account number is peeked from the ViewModel's
                                        // current event, which does not consume it, while the
                                        // chart data below comes from the payload just taken from
                                        // the event.
                                        selectedAccountNo = consumptionViewModel.consumptionGraphCaResponse
                                                .value?.peekContent()?.getData()?.listCA!![selectedAccountIndex - 1].ca
                                        it.getData()!!.listCA[selectedAccountIndex - 1].listYear.forEachIndexed { index, obj ->
                                            when (index) {
                                                0 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBlue,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                1 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorGreen,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                2 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorIndigo,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                3 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBrown,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                else -> {
                                                    // In the single-account paths, every year after the
                                                    // fourth shares the tips4 colour, so graphColorList
                                                    // always has one entry per year.
                                                    val graphColorModel = GraphColor(
                                                            R.color.tips4,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                            }
                                        }
                                        // The limit line, bars, legend unit and list rows all read
                                        // the same listCA entry, so index selectedAccountIndex - 1
                                        // must be valid in listCA. For example, an index of 1
                                        // reads listCA[0].
                                        setLimitLineValue(it.getData()!!.listCA[selectedAccountIndex - 1].avgPremiseAvgConsumption)
                                        populateGraphData(it.getData()!!.listCA[selectedAccountIndex - 1].listYear)
                                        populatePeekLegend(it.getData()!!.listCA[selectedAccountIndex - 1].unit)
                                        populateRecyclerView(it.getData()!!.listCA[selectedAccountIndex - 1].listYear)


                                        initMeterSelectionView(it.getData()!!.listCA[selectedAccountIndex - 1].meterNos)

                                        // The "All" label is set after the meter view is built,
                                        // and only when the account has more than one year.
                                        if (it.getData()!!.listCA[selectedAccountIndex - 1].listYear.size > 1) {
                                            setSelectedYearName(getString(R.string._all))
                                        }

                                    } else {
                                        // Index 0 maps directly onto the CA list
                                        if (consumptionViewModel.consumptionGraphCaResponse
                                                        .value?.peekContent()?.getData()?.listCA != null &&
                                                consumptionViewModel.consumptionGraphCaResponse
                                                        .value?.peekContent()?.getData()?.listCA!!.size > selectedAccountIndex) {
                                            // The account number is assigned only when listCA is
                                            // long enough for the index, and otherwise keeps its
                                            // previous value.
                                            selectedAccountNo = consumptionViewModel.consumptionGraphCaResponse
                                                    .value?.peekContent()?.getData()?.listCA!![selectedAccountIndex].ca
                                        }
                                        // Unlike the guarded read above, this access and the ones
                                        // after it require listCA to be non-empty.
                                        it.getData()!!.listCA[selectedAccountIndex].listYear.forEachIndexed { index, obj ->
                                            when (index) {
                                                0 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBlue,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                1 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorGreen,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                2 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorIndigo,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                3 -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.graphColorBrown,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                                else -> {
                                                    val graphColorModel = GraphColor(
                                                            R.color.tips4,
                                                            obj.year!!
                                                    )
                                                    graphColorList.add(graphColorModel)
                                                }
                                            }
                                        }
                                        // The limit line is set before the bars are populated, in
                                        // the same order as the shifted-index path.
                                        setLimitLineValue(it.getData()!!.listCA[selectedAccountIndex].avgPremiseAvgConsumption)
                                        populateGraphData(it.getData()!!.listCA[selectedAccountIndex].listYear)
                                        populatePeekLegend(it.getData()!!.listCA[selectedAccountIndex].unit)
                                        populateRecyclerView(it.getData()!!.listCA[selectedAccountIndex].listYear)

                                        initMeterSelectionView(it.getData()!!.listCA[selectedAccountIndex].meterNos)

                                        if (it.getData()!!.listCA[selectedAccountIndex].listYear.size > 1) {
                                            setSelectedYearName(getString(R.string._all))
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

}
