package com.evterex.mewpay.ui.consumption

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphRequestCA
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.utils.GraphColor
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.NDSpinner
import com.evterex.mewpay.widgets.NormalText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter, NDSpinner.StorageSpinnerSelectionCallback,
    IYearSelected {

    lateinit var consumptionFragmentView: View

    lateinit var consumptionViewModel: ConsumptionViewModel

    fun observeMeterConsumptionError() {
        consumptionViewModel.consumptionGraphCaMeterError.observe(this, Observer<MewLiveEventEvent<ErrorResponse>> {
            hideLoading()
            it?.getContentIfNotHandled()?.let {
                // Response codes 993-996 end the user session
                if (it.responseCode != 993 && it.responseCode != 994
                    && it.responseCode != 995
                    && it.responseCode != 996
                ) {
                    showNotifyUserDialog(it.responseDesc, "", "OK", this, true)
                } else {
                    // This throws if the fragment is no longer attached to an activity.
                    logoutUserSession(this.activity!!)
                }
            }
        })
    }

    fun makeGraphCaMeterConsumptionApiCall(meterNo: String) {

        val graphResponse: String?
        val postPaidTime: String?
        if (MewConstants.dashBoardType == 2) {
            graphResponse =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionGraphResponseMeter,
                    null
                )

            postPaidTime =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,
                    null
                )
        } else {
            graphResponse =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionGraphResponseMeterPrepaid,
                    null
                )
            postPaidTime =
                mSharedPreference!!.getString(
                    SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,
                    null
                )
        }

        // Get date
        val calendar = Calendar.getInstance()
        val date = calendar.time
        val sdf = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val currentTime = sdf.format(date.time)
        // The cache counts as fresh only when its stored weekday name equals today's, so a
        // response saved on the same weekday a week earlier is still reused. A null response
        // always forces a network call. Locale.ENGLISH keeps the name the same whatever the device
        // language.
        if (graphResponse == null || currentTime != postPaidTime) {

            showLoading()

            // A null or non-numeric accountType throws NumberFormatException here, because an
            // empty string cannot be parsed.
            val meterRequestApiCall = MeterGraphRequestCA(
                ApplicationClass.headerRequest.accountType.orEmpty().toInt(),
                semester = "",
                meterNumber = meterNo
            )
            consumptionViewModel.getConsumptionGraphCaMeter(meterRequestApiCall)
        } else {
            // A cached response for the current day is available
            showLoading()

            val meterRequestApiCall = MeterGraphRequestCA(
                ApplicationClass.headerRequest.accountType.orEmpty().toInt(),
                semester = "",
                meterNumber = meterNo
            )
            consumptionViewModel.getMeterData(meterRequestApiCall)
            Log.d(MewConstants.mewLogs, "prepaid data cached found: true")
            Log.d(MewConstants.mewLogs, "prepaid data cached found: true")
        }

    }

    val GROUPED_CHART_MAGICAL_NUMBER = 1f
    val GROUPED_CHART_GROUP_SPACING = 0.00f
    val GROUPED_CHART_BAR_SPACING = 0.00f

    fun getBarWidth(barEntryCount: Int): Float {
        // The group spans one x unit split evenly, e.g. 4 entries give (1 - 0) / 4 - 0 = 0.25. A
        // count of zero gives Infinity rather than throwing.
        return (GROUPED_CHART_MAGICAL_NUMBER - GROUPED_CHART_GROUP_SPACING) / barEntryCount - GROUPED_CHART_BAR_SPACING
    }

    var graphColorList: java.util.ArrayList<GraphColor> = java.util.ArrayList()

    private fun populatePeekLegend(unit: String) {
        val leftUnitTv = consumptionFragmentView.findViewById<NormalText>(R.id.graphUnitLeft)
        leftUnitTv.text = getString(R.string._unit, unit)
    }
}
