package com.evterex.mewpay.ui.consumption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.CA
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NDSpinner
import com.evterex.mewpay.widgets.NormalText

/**
 * Acts as its own axis formatter, meter-selection callback and year-selected callback, and assigns
 * itself to the matching fields in onCreateView.
 */
class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
        NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {

    /**
     * Objects
     */
    lateinit var iAxisValueFormatter: IAxisValueFormatter
    lateinit var onMeterSelected: NDSpinner.StorageSpinnerSelectionCallback
    lateinit var onYearSelected: IYearSelected
    lateinit var consumptionViewModel: ConsumptionViewModel
    lateinit var consumptionFragmentView: View
    /**
     * Spinner position. Whether it is offset by one depends on how many accounts are selected (see
     * the year filter handler).
     */
    var selectedAccountIndex: Int = 0
    /**
     * Stays "" when the arguments carry no division, which leaves the consumption type buttons
     * visible.
     */
    private var divisionType = ""
    /**
     * A CA number, the all-accounts label, or "" when the selected position has no matching CA.
     */
    var selectedAccountNo: String = ""





    /**
     * Builds the view, wires the year filter and the feed-in/electricity toggles, applies the
     * division and title arguments, then loads month data and, if nothing is cached, the graph
     * data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        //Attaching and Making reference of layout file view
        consumptionFragmentView = inflater.inflate(R.layout.fragment_consumption_graph, container, false)

        //Initializing adapter and attaching button listeners
        consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).layoutManager = LinearLayoutManager(activity)
        consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter = ConsumptionItemAdapter(activity!!)
        initTooltipView()
        consumptionFragmentView.findViewById<ImageView>(R.id.imgFilterYears).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // selectedAccountNo holds either a CA number, "" or the localized all-accounts
                // label. This check compares against the resource string, so it depends on the
                // label text in the current locale.
                if (selectedAccountNo == context!!.getString(R.string.all_accounts_label)) {
                    var  mAccountID = ""
                    var listYear: List<Year>?
                    var  unit = ""
                    // mCurrentUserType must be a numeric string, or toInt throws. For type 2 the
                    // CCA model is used, keyed by the inner-dialog account only when its bpLevel
                    // is 2. Otherwise mAccountID stays "" and must match a model whose cca is "".
                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                        if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()) {
                            val bpLevel =
                                BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                            if (bpLevel != null && bpLevel.toInt() == 2) {
                                mAccountID =
                                    BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                            }
                        }
                        // The safe call covers only a null list. If no model matches mAccountID,
                        // get(0) throws on the empty result.
                        listYear = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                            mAccountID == it.cca
                        }?.get(0)?.listYear
                        unit =
                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                mAccountID == it.cca
                            }!![0].unit
                    } else {
                        listYear =
                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                        unit =
                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                    }

                    initYearFilter(listYear!!)
                } else {
                    if (selectedAccountIndex != 0) {
                        selectedAccountNo =
                            if ((consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!).any {
                                    // listCA and mCurrentSelectedAccount are read at the same
                                    // index, so both lists must be in the same order. If no CA in
                                    // listCA matches that account, selectedAccountNo becomes ""
                                    // and the year filter is not rebuilt.
                                    it.ca == BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex - 1].accountCA_ID
                                }) consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex - 1].ca else ""
                        if (selectedAccountNo != "") {
                            val listYears =
                                consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex - 1].listYear
                            initYearFilter(listYears)
                        }
                    } else {
                        // With more than one account, position 0 stands for the combined view and
                        // position i maps to list entry i - 1. With a single account, position 0
                        // is that account itself, so no offset is applied below.
                        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
                            var listYear: List<Year>?
                            var  mAccountID = ""
                            var  unit = ""
                            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                                if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()) {
                                    val bpLevel =
                                        BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                                    if (bpLevel != null && bpLevel.toInt() == 2) {
                                        mAccountID =
                                            BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                                    }
                                }
                                listYear =
                                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                        mAccountID == it.cca
                                    }
                                        ?.get(0)?.listYear
                                        unit =
                                            consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                                mAccountID == it.cca
                                            }!![0].unit
                            } else {
                                listYear =
                                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear
                                    unit = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit
                            }

                                initYearFilter(listYear!!)
                        } else {
                            // Single-account case: the unshifted index is used for both lists.
                            selectedAccountNo =
                                if ((consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!).any {
                                        it.ca == BalanceChargesDashboard.mCurrentSelectedAccount[selectedAccountIndex].accountCA_ID
                                    }) consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex].ca else ""
                            if (selectedAccountNo != "") {
                                val listYears =
                                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!![selectedAccountIndex].listYear
                                initYearFilter(listYears)
                            }
                        }
                    }
                }
            }
        })
        // Assigned before the year filter can be opened, since that click builds the filter that
        // reports back through this field.
        onYearSelected = this
        consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The button backgrounds and text colours below are swapped by hand, so the two
                // handlers must stay mirror images of each other.
                setElectricitySelected(false)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).background = resources.getDrawable(R.drawable.bg_rectangle_white)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).setTextColor(resources.getColor(R.color.colorTxtBlack))
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).background =resources.getDrawable(R.drawable.bg_rectangle_blue)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).setTextColor(resources.getColor(R.color.colorTxtWhite))

                setLimitLineValue("")
                var listYears  : List<Year>
                var list = listOf<CA>()
                if(selectedAccountIndex != 0) {
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                            listYears =  list.get(selectedAccountIndex-1).listYear
                    initYearFilterFeedIn(listYears)
                }
                else{
                    // Any failure here is swallowed, including a null listCA or a missing entry.
                    // The year filter is then left as it was and the click still goes on to
                    // populate the graph below.
                    try{
                        list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!! as List<CA>
                        listYears =  (list.get(selectedAccountIndex).listYear)
                        initYearFilterFeedIn(listYears)

                    }
                    catch (e: Exception){

                    }
                }
                var unit = ""
               var listYear: List<Year>?
                if (selectedAccountNo == context!!.getString(R.string.all_accounts_label)){
                    var accountID = ""
                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                        if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()){
                            var bpLevel = BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                            if(bpLevel !=null && bpLevel.toInt() == 2){
                                accountID =  BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID

                            }
                        }
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })?.get(0)?.listYear
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })!![0].unit
                    } else {
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear)
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit)
                    }
                    setLimitLineValue("")
                    // Feed-in shows only the first year. If listYear holds 3 years, the graph and
                    // list each get 1 entry, while the electricity handler passes all 3.
                    populateGraphData(listYears = listOf(listYear!!.get(0)))
                    populatePeekLegend(unit)
                    populateRecyclerView(listYear =  listOf(listYear.get(0)))
                }else {
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                    // There is no break, so every CA whose ca equals selectedAccountNo repopulates
                    // the legend, graph and list, and the last match is what remains shown.
                    list.forEach { item ->
                        if (item.ca == selectedAccountNo) {
                            populatePeekLegend(item.unit)
                            // Requires the matching CA to have a non-null, non-empty listYear, or
                            // this throws.
                            populateGraphData(listYears = listOf(item.listYear!!.get(0)))
                            populateRecyclerView(listYear = listOf(item.listYear!!.get(0)))
                        }
                    }
                }

            }

        })
        consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
            setElectricitySelected(true)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).background =resources.getDrawable(R.drawable.bg_rectangle_blue)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphElectricity).setTextColor(resources.getColor(R.color.colorTxtWhite))
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).background = resources.getDrawable(R.drawable.bg_rectangle_white)
                consumptionFragmentView.findViewById<Button>(R.id.btnGraphFeedIn).setTextColor(resources.getColor(R.color.colorTxtBlack))
                var listYears  : List<Year>
                var list = listOf<CA>()
                if(selectedAccountIndex != 0) {
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                    listYears =  (list.get(selectedAccountIndex-1).listYear)
                    initYearFilterFeedIn(listYears)
                }
                else{
                    // Requires listCA to be non-null with an entry at this index. No exception is
                    // caught in this handler.
                    list = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!
                    listYears =  (list.get(selectedAccountIndex).listYear)
                    initYearFilterFeedIn(listYears)
                }
                var unit = ""
                var listYear: List<Year>? = listOf()
                if (selectedAccountNo == context!!.getString(R.string.all_accounts_label)){
                    var accountID = ""
                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                        if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog!!.isNotEmpty()) {
                            val bpLevel =
                                BalanceChargesDashboard.selectedAccountByInnerDialog!![0].bpLevel
                            if (bpLevel != null && bpLevel.toInt() == 2) {
                                accountID =
                                    BalanceChargesDashboard.selectedAccountByInnerDialog!![0].accountID
                            }
                        }
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })?.get(0)?.listYear
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allCCAAccountsConsumption?.ccaModels?.filter {
                                    accountID == it.cca
                                })!![0].unit
                    } else {
                        listYear =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary?.listYear)
                        unit =
                                (consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.allAccountsConsumptionSummary!!.unit)
                    }

                    setLimitLineValue("")
                    // Electricity shows every year of the summary, unlike the feed-in handler,
                    // which shows only the first.
                    populateGraphData(listYears = listYear!!)
                    populatePeekLegend(unit)
                    populateRecyclerView(listYear = listYear)
                }else {
                    consumptionViewModel.consumptionGraphCaResponse.value?.peekContent()?.data?.listCA!!.forEach { item ->
                        if (item.ca == selectedAccountNo) {
                            populatePeekLegend(item.unit)
                            populateGraphData(listYears = item.listYear)
                            populateRecyclerView(listYear = item.listYear)
                        }
                    }
                }
            }
        })
        if (arguments != null) {
            if (arguments!!.containsKey(MewConstants.dynamicDashboardMaping)) {

                divisionType = arguments!!.getString(MewConstants.dynamicDashboardMaping)!!
                // Any division other than "EL" hides the electricity/feed-in toggle and the left
                // legend. The !! throws if the key is present but mapped to null.
                if (divisionType != "EL") {
                    consumptionFragmentView.findViewById<LinearLayout>(R.id.linConsumptionTypeButtons).visibility = View.GONE
                    consumptionFragmentView.findViewById<NormalText>(R.id.graphLegendLeft).visibility = View.GONE
                }

            }
        }
        //if the arguments carry a fragment name, show it as the title
        if (arguments != null) {
            // The "" default is used when the key maps to null.
            if (arguments!!.containsKey("fragment_name")) {
                consumptionFragmentView.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = (arguments!!.getString("fragment_name", ""))
            }
        }

        //Making access month data and graph data calls.
        initAccountSelectionView()
        iAxisValueFormatter = this
        onMeterSelected = this
        // Checked before makeMonthsData runs, so the graph call is made only when no response is
        // cached yet; a response kept in the view model is reused when the view is recreated.
        val needMeterCall = consumptionViewModel.consumptionGraphCaResponse.value?.peekContent() == null
        makeMonthsData()
        if (needMeterCall)
            makeGraphCaCall()
        return consumptionFragmentView
    }

}
