package com.evterex.mewpay.ui.consumption

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphRequest
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.NDSpinner
import com.ryanharter.android.tooltips.ToolTip
import com.ryanharter.android.tooltips.ToolTipLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter, NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {

    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    lateinit var consumptionFragmentView: View

    private var electricitySelected: Boolean = true
    var divisionType: String = ""

    lateinit var toolTipContainer: ToolTipLayout
    lateinit var tooltipFilter: ToolTip
    lateinit var recyclerViewToolTip: RecyclerView
    lateinit var onYearSelected: IYearSelected

    private var selectedYearName: String? = null
    lateinit var tooltipRecyclerAdapter: ConsumptionYearFilterAdapter

    private var hashMapOfMonths = HashMap<Int, String>()

    private var disposable = CompositeDisposable()

    private fun initTooltipView() {

        toolTipContainer = consumptionFragmentView.findViewById(R.id.tooltip_container)
        val layoutInflater = LayoutInflater.from(context)

        val tooltipFilterLayout =
                layoutInflater.inflate(R.layout.item_consumption_graph_filters, null)

        val tooltipText = layoutInflater.inflate(R.layout.activity_main, null)

        val closeFilterPopupText = tooltipText.findViewById<TextView>(R.id.txtCloseFilterPopup)

        recyclerViewToolTip = tooltipFilterLayout.findViewById(R.id.rv_consumption_values_filter)
        recyclerViewToolTip.layoutManager =
                LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)

        tooltipFilter = ToolTip.Builder(activity!!)
                .gravity(Gravity.BOTTOM)
                .anchor(consumptionFragmentView.findViewById<ImageView>(R.id.imgFilterYears))
                .contentView(tooltipFilterLayout)
                .build()

        // The close text inside the filter content dismisses the whole tooltip container.
        tooltipFilterLayout.findViewById<TextView>(R.id.txtCloseFilterPopup).setOnClickListener {
            toolTipContainer.dismiss(true)
        }

    }


    fun initYearFilterFeedIn(yearList: List<Year>) {

        var yearStringList = arrayListOf<String>()

        // For electricity, the "all" entry is placed first, so it becomes the default selection.
        // Otherwise the first year from yearList is the default.
        if (electricitySelected) {
            selectedYearName = getString(R.string._all)
            yearStringList.add(getString(R.string._all))
        }

        yearList.forEach {
            yearStringList.add(it.year)
        }

        // Index 0 needs at least one entry. When electricity is not selected, yearList must not be
        // empty or this throws IndexOutOfBoundsException.
        selectedYearName = yearStringList[0]

        tooltipRecyclerAdapter = ConsumptionYearFilterAdapter(context!!, activity!!, yearStringList, onYearSelected)
        tooltipRecyclerAdapter.notifyDataSetChanged()
        recyclerViewToolTip.adapter = tooltipRecyclerAdapter
        // Report the default entry right away so the graph loads for it without a user tap.
        onYearSelected.onYearSelected(0, yearStringList[0])
    }

    fun initYearFilter(yearList: List<Year>) {

        // Close a visible popup before rebuilding it, so the old year list is not left on screen.
        if (toolTipContainer.isShown) {
            toolTipContainer.dismiss(true)
        }

        var yearStringList = arrayListOf<String>()

        if (electricitySelected) {
            selectedYearName = getString(R.string._all)
            yearStringList.add(getString(R.string._all))
        }

        yearList.forEach {
            yearStringList.add(it.year)
        }

        selectedYearName = yearStringList[0]


        if (!this::tooltipRecyclerAdapter.isInitialized) {
            tooltipRecyclerAdapter = ConsumptionYearFilterAdapter(context!!, activity!!, yearStringList, onYearSelected)
            recyclerViewToolTip.adapter = tooltipRecyclerAdapter
        } else {
            tooltipRecyclerAdapter = ConsumptionYearFilterAdapter(context!!, activity!!, yearStringList, onYearSelected)
            recyclerViewToolTip.adapter?.notifyDataSetChanged()
        }

        // Clearing first keeps a single filter tooltip in the container across repeated calls.
        toolTipContainer.removeAllViews()
        toolTipContainer.addTooltip(tooltipFilter)

    }


    /**
     * Keys 1 to 12 are month numbers, with 1 for January.
     */
    private fun makeMonthsData() {
        hashMapOfMonths[1] = getString(R.string._jan)
        hashMapOfMonths[2] = getString(R.string._feb)
        hashMapOfMonths[3] = getString(R.string._mar)
        hashMapOfMonths[4] = getString(R.string._apr)
        hashMapOfMonths[5] = getString(R.string._may)
        hashMapOfMonths[6] = getString(R.string._june)
        hashMapOfMonths[7] = getString(R.string._jul)
        hashMapOfMonths[8] = getString(R.string._aug)
        hashMapOfMonths[9] = getString(R.string._sep)
        hashMapOfMonths[10] = getString(R.string._oct)
        hashMapOfMonths[11] = getString(R.string._nov)
        hashMapOfMonths[12] = getString(R.string._dec)
        // Key 13 maps to "" so a lookup for it gives a blank label rather than null.
        hashMapOfMonths[13] = ""
    }


    private fun makeGraphCaCall() {

        // accountType must hold an integer. A null value becomes "", and toInt() then throws
        // NumberFormatException while this call is built, before anything is subscribed.
        disposable.add(
                mewAppRoomDb.apiHeaderDao().getConsumptionGraphCaResponse((ApplicationClass.Companion.headerRequest.accountType
                        ?: "").toInt(), divisionType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                            // An empty cache result sends a network request with the loader
                            // showing. Otherwise only the first cached row is published and the
                            // loader is hidden.
                            if (it.isNullOrEmpty()) {
                                showLoading()
                                consumptionViewModel.getConsumptionGraphCa(ConsumptionGraphRequest(MewConstants.dashBoardType, divisionType))
                            } else {
                                hideLoading()
                                consumptionViewModel.consumptionGraphCaResponse.value = MewLiveEventEvent(it[0])
                            }

                        }, {

                            // If the local read fails, fall back to the same network request as
                            // for an empty cache.
                            showLoading()
                            consumptionViewModel.getConsumptionGraphCa(ConsumptionGraphRequest(MewConstants.dashBoardType, divisionType))

                        })

        )

    }


}
