package com.evterex.mewpay.ui.consumption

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
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * The fragment itself serves as the spinner selection callback, chart axis formatter and
 * year-selection listener, so it can be passed wherever any of these is expected.
 */
class ConsumptionGraphFragment : BaseFragment(), NDSpinner.StorageSpinnerSelectionCallback,
    IAxisValueFormatter, IYearSelected {

    var spinnerValueMeterId = ArrayList<String>()
    var spinnerValueAccount = ArrayList<String>()
    lateinit var consumptionFragmentView: View

    /**
     * Injected fields are lateinit, so reading them before injection runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var consumptionRepository: ConsumptionRepository
    lateinit var consumptionViewModel: ConsumptionViewModel

    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb
    var hashMapOfMonths = HashMap<Int, String>()

    var title = arrayOf("Period", "Year 2016", "Year 2016")
    var titles = ArrayList<String>()

    var recyclerData = ArrayList<ConsumptionFeedModel>()

    /**
     * Starts at 0, the first account entry.
     */
    var selectedAccountIndex = 0
    lateinit var recyclerViewToolTip: RecyclerView
    lateinit var tooltipFilter: ToolTip
    lateinit var tooltipRecyclerAdapter: ConsumptionYearFilterAdapter
    lateinit var onYearSelected: IYearSelected
    lateinit var iAxisValueFormatter: IAxisValueFormatter
    /**
     * Holds Rx subscriptions so they can all be disposed together in one call.
     */
    var disposable = CompositeDisposable()

    var selectedMeterNo = ""
    var divisionType = ""
    var selectedAccountNo = ""
    /**
     * Defaults to true, so electricity is selected until changed.
     */
    var electricitySelected = true

    var isDismisedToolTip: Boolean = false

    lateinit var contentViewTool: View
    lateinit var onMeterSelected: NDSpinner.StorageSpinnerSelectionCallback

    var isAllAccountSelected = false

    fun getOnAccountSelected(): NDSpinner.StorageSpinnerSelectionCallback {
        return onAccountSelected
    }

    fun setOnAccountSelected(onAccountSelected1: NDSpinner.StorageSpinnerSelectionCallback) {
        onAccountSelected = onAccountSelected1
    }

}
