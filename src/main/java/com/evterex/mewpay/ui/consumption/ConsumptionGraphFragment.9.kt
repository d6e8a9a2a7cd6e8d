package com.evterex.mewpay.ui.consumption

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.graph.ca.Year
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphCaMeterResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.roomdb.asyncUtil.InsertConsumptionGraphCaResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.adapter.ConsumptionFeedItemAdapter
import com.evterex.mewpay.ui.consumption.adapter.data.ConsumptionFeedModel
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.NDSpinner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter,
    NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {

    lateinit var consumptionFragmentView: View

    lateinit var consumptionViewModel: ConsumptionViewModel

    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    private var hashMapOfMonths: HashMap<Int, String> = HashMap()

    private var titles: ArrayList<String> = ArrayList<String>()
    private var recyclerData: ArrayList<ConsumptionFeedModel> = ArrayList()

    private var divisionType = ""

    private var electricitySelected: Boolean = true

    private fun insertConsumptionGraphCaResponseDB(it: ConsumptionGraphCaResponse?) {
        // accountType must be numeric: a null (turned into an empty string) or non-numeric value
        // makes toInt throw NumberFormatException.
        InsertConsumptionGraphCaResponse(
            mewAppRoomDb.apiHeaderDao()
        ).execute(
            it, (ApplicationClass.headerRequest.accountType.orEmpty()).toInt(), divisionType
        )
    }

    private fun populateRecyclerView(listYear: List<Year>) {
        recyclerData.clear()

        titles.clear()
        // The period header is added only when there is at least one year, so an empty response
        // leaves no column titles.
        if (listYear.isNotEmpty()) {
            titles.add(getString(R.string.period))
        }

        var i = 0
        for (year in listYear) {
            i++

            titles.add(year.year)
        }

        // The title row is always added first, but the empty branch clears it again, so no years
        // gives an empty adapter.
        recyclerData.add(ConsumptionFeedModel(titles))

        if (listYear.isNotEmpty()) {
            // After the loop i equals listYear.size, so this is the last year. Its month count
            // sets the number of rows, so every earlier year must have at least that many
            // graphDetails entries or the column lookup below throws.
            val dataCountLoop = listYear[i - 1].graphDetails.size
            // one row per month of the last year
            for (loopNumber in 0 until dataCountLoop) {

                // holds the month and the value of each year for this row
                var itemRow: ArrayList<Any> = ArrayList()

                // Throws if hashMapOfMonths has no label for this month number; the map must
                // already hold every month the response can contain.
                itemRow.add(
                    hashMapOfMonths[listYear[i - 1].graphDetails[loopNumber].month]!!
                )

                // Walks the years in list order, so each value column lines up with the year title
                // added above, after the leading period column.
                for (year in 0..i - 1) {
                    // Electricity shows aggregate consumption; otherwise the feed-in figure is
                    // shown.
                    if (electricitySelected) {
                        itemRow.add(listYear[year].graphDetails[loopNumber].consumptionAggregate)
                    } else {
                        itemRow.add(listYear[year].graphDetails[loopNumber].feedInConsumption)
                    }
                }

                recyclerData.add(ConsumptionFeedModel(itemRow))
            }

            // set recycler view
            consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
                ConsumptionFeedItemAdapter(
                    this.context!!, activity!!, recyclerData
                )


        } else {
            // clear the list data
            recyclerData.clear()
            // data feed
            consumptionFragmentView.findViewById<RecyclerView>(R.id.rv_consumption_values).adapter =
                ConsumptionFeedItemAdapter(
                    this.context!!, activity!!, recyclerData
                )
        }
    }


    // observe error

    fun observeConsumptionApiError() {
        consumptionViewModel.consumptionGraphCaError.observe(
            this, androidx.lifecycle.Observer<MewLiveEventEvent<ErrorResponse>> {
                // The loader is hidden for every emitted event, even one whose content is not
                // acted on.
                hideLoading()
                it?.contentIfNotHandled?.let {
                    when (it.responseCode) {
                        // these codes end the user session
                        996, 995, 994, 993 -> logoutUserSession(activity!!)
                        // otherwise the error description is shown to the user
                        else -> this.showNotifyUserDialog(it.responseDesc, "", "OK", this, true)
                    }
                }
            })
    }


    /**
     * Caches the meter graph response with a weekday stamp, then fills the limit line, year
     * filter, legend, graph and table from it.
     */
    fun observeMeterConsumptionResponse() {
        consumptionViewModel.consumptionGraphCaMeterResponse.observe(this, androidx.lifecycle.Observer<MewLiveEventEvent<MeterGraphCaMeterResponse>> {
                    hideLoading()
                    it?.contentIfNotHandled?.let {

                        // cache value in shared preference for later reference
                        if(MewConstants.dashBoardType==2){
                            val json = Gson().toJson(it)
                            Log.d(MewConstants.mewLogs,"prepaid json: $json")

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionGraphResponseMeter,
                                json
                            )

                            val c2: Calendar = Calendar.getInstance()
                            val date = c2.getTime()
                            // Only the English weekday name is stored, for example "Monday",
                            // whatever the app language; the stamp gives no date, so the same
                            // value comes back a week later.
                            val sdf =
                                SimpleDateFormat("EEEE", Locale.ENGLISH)
                            val todayDate : String = sdf.format(date.getTime())

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,
                                todayDate
                            )

                            Log.d(MewConstants.mewLogs,"prepaid data cached: true")
                        }
                        else
                        {
                            val json = Gson().toJson(it)
                            Log.d(MewConstants.mewLogs,"prepaid json: $json")

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionGraphResponseMeterPrepaid,
                                json
                            )

                            val c2: Calendar = Calendar.getInstance()
                            val date = c2.getTime()
                            val sdf =
                                SimpleDateFormat("EEEE", Locale.ENGLISH)
                            val todayDate : String = sdf.format(date.getTime())

                            PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,
                                todayDate
                            )

                            Log.d(MewConstants.mewLogs,"prepaid data cached: true")
                        }

                        // set limit line value
                        setLimitLineValue(it.data.ca.premiseAvgConsumption ?: "")

                        // years filter list
                        val listYear = it.data.ca.listYear!!

                        initYearFilter(listYear)



                        // set legend
                        when (LocaleManagerMew.getSelectedLanguage(activity!!)) {
                            LocaleManagerMew.mArabicFlag -> {
                                populatePeekLegend(it.data.ca.unitAR)
                            }
                            LocaleManagerMew.mEnglishFlag -> {
                                populatePeekLegend(it.data.ca.unit)
                            }
                        }

                        // populate graph data
                        populateGraphData(it.data.ca.listYear)

                        // fill recycler view
                        populateRecyclerView(it.data.ca.listYear)
                    }
                })
    }
}
