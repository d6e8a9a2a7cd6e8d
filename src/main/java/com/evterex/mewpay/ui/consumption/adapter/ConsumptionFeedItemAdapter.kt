/*
 * Renders a table as RecyclerView rows, one row per ConsumptionFeedModel. Each row is built at
 * bind time from TextView cells added into the row's main_container. The row at position 0 is a
 * header in blue with white text, while later rows show their raw strings over alternating gray
 * backgrounds. Cell width is worked out from the display width, which is read from the Activity's
 * window manager on every bind.
 */
package com.evterex.mewpay.ui.consumption.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.consumption.adapter.data.ConsumptionFeedModel
import com.evterex.mewpay.utils.MewConstants

class ConsumptionFeedItemAdapter(
    val context: Context,
    val activity: Activity,
    val listYearData: ArrayList<ConsumptionFeedModel>
) : RecyclerView.Adapter<ConsumptionFeedItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_consumption_feed_values_adapter, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return listYearData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val displayMetrics = DisplayMetrics()
        val windowManager =
            activity.windowManager!!
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val height: Int = displayMetrics.heightPixels

        val width: Int = displayMetrics.widthPixels

        // At most three columns share the screen width
        val actualWidth = if (listYearData[position].dataList.size > 3) (width - 16) / 3 else (width - 16) / listYearData[position].dataList.size

        Log.d(MewConstants.mewLogs, "Width ->$width")

        // Cells from earlier binds are cleared from main_container before this row's cells are
        // appended.
        holder.itemView.findViewById<LinearLayout>(R.id.main_container).removeAllViews()
        listYearData[position].dataList.forEach {
            // Every value in the header row becomes a header cell. The period label is kept as it
            // is, and any other value is passed as the argument to the year_formated_graph string.
            if (position == 0) {
                val tv = TextView(context)
                tv.layoutParams =
                    LinearLayout.LayoutParams(actualWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        setMargins(3, 0, 0, 0)
                    }
                tv.gravity = Gravity.CENTER
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                tv.setBackgroundResource(R.color.colorTxtBlue)
                // Padding is in pixels, 26 vertical for header cells against 22 for data cells, so
                // header cells stand slightly taller.
                tv.setPadding(8, 26, 8, 26)
                tv.setTextColor(Color.parseColor("#FFFFFF"))
                if (it.equals(context.getString(R.string.period), ignoreCase = true)) {
                    tv.text = it
                } else {
                    tv.text = context.getString(R.string.year_formated_graph, it)
                }
                holder.itemView.findViewById<LinearLayout>(R.id.main_container).addView(tv)
            } else {
                val tv = TextView(context)
                tv.layoutParams =
                    LinearLayout.LayoutParams(actualWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        setMargins(3, 0, 0, 0)
                    }
                tv.gravity = Gravity.CENTER
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                // Position 0 is the header, so data rows 1, 3 and 5 get the light background and
                // rows 2 and 4 the dark one.
                if (position % 2 == 1) {
                    tv.setBackgroundResource(R.color.colorLightGrayBackground)
                } else {
                    tv.setBackgroundResource(R.color.colorDarkGrayBackground)
                }
                tv.setPadding(8, 22, 8, 22)
                tv.setTextColor(Color.parseColor("#000000"))
                tv.text = it
                holder.itemView.findViewById<LinearLayout>(R.id.main_container).addView(tv)
            }
        }
    }
}
