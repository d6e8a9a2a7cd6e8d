package com.evterex.mewpay.ui.consumption

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.netrepository.ConsumptionRepository
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.adapter.data.ConsumptionFeedModel
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.widgets.NDSpinner
import com.ryanharter.android.tooltips.ToolTip
import com.ryanharter.android.tooltips.ToolTipLayout
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_consumption_graph.view.*
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * The fragment implements its own axis formatter and selection callbacks, so the lateinit callback
 * fields can point back to it.
 */
class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
    NDSpinner.StorageSpinnerSelectionCallback, IYearSelected{

    lateinit var consumptionFragmentView: View
    private val xAxisValues = ArrayList<String>()

    @Inject
    lateinit var consumptionRepository: ConsumptionRepository

    @Inject lateinit var mewAppRoomDb: MewAppLocalDb

    lateinit var iAxisValueFormatter: IAxisValueFormatter
    lateinit var onMeterSelected: NDSpinner.StorageSpinnerSelectionCallback
    lateinit var onYearSelected: IYearSelected

    private var meteListSize = 0
    private var meterSelected = false

    private val spinnerValueMeterId = ArrayList<String>()

    private var monthValuesAdded = false

    private var selectedYearPosition = 0

    private val hashMapOfMonths = HashMap<Int, String>()

    private var electricitySelected = true

    lateinit var consumptionViewModel: ConsumptionViewModel

    /**
     * Three fixed slots; onYearSelected overwrites the third, the first two keep these values.
     */
    private var title = arrayOf("Period","Year 2016", "Year 2016")

    private val titles = ArrayList<String>()

    private var recyclerData = ArrayList<ConsumptionFeedModel>()


    private var disposable = CompositeDisposable()

    // RECYCLER TOOL TIP
    lateinit var recyclerViewToolTip: RecyclerView

    // RECYLER TOOL TIP ADAPTER
    lateinit var tooltipRecyclerAdapter: ConsumptionYearFilterAdapter

    lateinit var toolTipContainer: ToolTipLayout
    lateinit var contentViewTool: View
    lateinit var tooltipFilter: ToolTip
    private var isDismisedToolTip: Boolean = false

    private var selectedAccountIndex = 0
    private var selectedAccountNo = ""
    private var selectedMeterNo = ""
    private var spinnerValueAccount = ArrayList<String>()
    private var divisionType = ""
    private var isAllAccountSelected = false
    private var selectedCaID = ""

    override fun onMeterSelected(position: Int, meterNo: String) {

        // Position indexes spinnerValueAccount, so the account list must be filled before a
        // selection arrives or get throws.
        selectedAccountNo = spinnerValueAccount.get(position)

        selectedMeterNo = meterNo

        Log.d("YEAR_POSITION","--->" + selectedAccountNo)
    }


    override fun onYearSelected(position: Int) {
        selectedYearPosition = position


        // Position indexes the view model's year list, so an out-of-range value throws, and
        // consumptionFragmentView must be initialized before this runs.
        consumptionFragmentView.spinnerYear.text = consumptionViewModel.getConsumptionCurrentAndPreviousYearList().get(position)
        // Only index 2 is replaced with the chosen year, and titles is cleared and refilled so it
        // always mirrors all three entries of title.
        title.set(2, "Year"+consumptionFragmentView.spinnerYear.text )
        titles.clear()
        titles.addAll(title)

        Log.d("YEAR_POSITION","--->" + selectedYearPosition)
    }





}
