package com.evterex.mewpay.ui.consumption

import android.content.Context
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.widgets.NDSpinner

// Shows and hides the aggregate text views depending on the selected account and year,
// and holds the selected year.
class ConsumptionGraphFragment : BaseFragment(), IAxisValueFormatter, NDSpinner.StorageSpinnerSelectionCallback, IYearSelected {

    lateinit var consumptionFragmentView: View


    private var selectedAccountIndex = 0
    var selectedYearPosition = 0

    private var spinnerValueAccount =
            ArrayList<String>()

    lateinit var selectedYearName: String

    private fun hideAggText() {
        // selectedAccountIndex must be a valid index into spinnerValueAccount, so the list has to
        // be filled before this runs.
        val selAccount = spinnerValueAccount.get(selectedAccountIndex)
        // The aggregate texts show only for the all-accounts entry with a single year chosen.
        // Needs an attached fragment (context!! throws otherwise) and selectedYearName already
        // set.
        if (selAccount.equals(context!!.getString(R.string.all_accounts_label)) && selectedYearName != getString(R.string._all)) {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.VISIBLE
        } else {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.GONE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.GONE
        }
    }

    private fun showAggText() {
        val selAccount = spinnerValueAccount.get(selectedAccountIndex)
        // Applies the same visibility rule as hideAggText.
        if (selAccount.equals(context!!.getString(R.string.all_accounts_label)) && selectedYearName != getString(R.string._all)) {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.VISIBLE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.VISIBLE
        } else {
            consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.GONE
            consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.GONE
        }
    }

    /**
     * Hides both texts regardless of account or year.
     */
    fun hideAggTextFeedIn() {
        consumptionFragmentView.findViewById<TextView>(R.id.agg_text).visibility = View.GONE
        consumptionFragmentView.findViewById<TextView>(R.id.agg_long_text).visibility = View.GONE
    }

}
