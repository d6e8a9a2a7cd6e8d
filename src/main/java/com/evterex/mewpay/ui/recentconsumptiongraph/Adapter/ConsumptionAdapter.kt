/*
 * Lays out a table of text cells in a RecyclerView, one row per ConsumptionFeedModel, where each
 * string in the row's dataList becomes a TextView appended to the row's main_container. The cell
 * width is worked out on every bind from the screen width, so a row of up to three cells fills the
 * screen and a longer row uses cells a third of the width. Row 0 is styled as a blue header with
 * white text, and the later rows alternate light and dark gray backgrounds with black text.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph.Adapter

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

import kotlinx.android.synthetic.main.item_consumption_feed_values_adapter.view.*

import java.util.ArrayList

/**
 * Adapter for consumption feed values
 *
 * @param context Context of Adapter
 * @param activity Activity used to read the display metrics
 * @param listGraphData ArrayList of All feed data
 *
 */
class ConsumptionAdapter (val context: Context, val activity: Activity,
                          val listGraphData: ArrayList<ConsumptionFeedModel>):RecyclerView.Adapter<ConsumptionAdapter.ViewHolder>(){
    /**
     * The row is inflated against the parent so that it gets the parent's layout params, but
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consumption_feed_values_adapter,
            parent, false)
        )
    }

    override fun getItemCount(): Int {
        return listGraphData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The display metrics are read from the activity's window on every bind, so the cell width
        // follows the current screen width.
        val displayMetrics = DisplayMetrics()
        val windowsManager = activity.windowManager
        windowsManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        val targetWidth = displayMetrics.widthPixels
        var getTargetWidth : Int
        // With a 1080 px wide screen and five cells, each cell is (1080-16)/3 = 354 px wide, so
        // the row is wider than the screen. With two cells, each cell is (1080-16)/2 = 532 px
        // wide.
        if (listGraphData.get(position).dataList.size > 3){
            getTargetWidth = (targetWidth-16)/3

        }else{
            // An empty dataList has no cells, so the divisor is kept at one or more.
            getTargetWidth = (targetWidth-16)/maxOf(1, listGraphData.get(position).dataList.size)
        }
        // This logs the full screen width, not the computed cell width.
        Log.d(MewConstants.mewLogs,"Width ->"+targetWidth)
        // Cells are appended to main_container on every bind, so the cells a recycled holder
        // kept from its earlier row are removed first.
        holder.itemView.main_container.removeAllViews()
        // Each string becomes one cell, and the cells keep the order of dataList.
        for(i in listGraphData.get(position).dataList){
            // Only the position decides header styling, so whatever row 0 holds is drawn as the
            // header.
            if(position == 0)
            {
                /**
                 * Inflate First Row
                 * Set width of the text view and margin of LayoutParams
                 */
                val feedValues = TextView(context)
                // The width, the 3 px left margin and the padding below are raw pixels, not dp.
                val params = LinearLayout.LayoutParams(getTargetWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(3, 0, 0, 0)
                feedValues.layoutParams = params
                feedValues.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                feedValues.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                feedValues.setBackgroundResource(R.color.colorTxtBlue)
                feedValues.setPadding(8,26,8,26)
                feedValues.setTextColor(Color.parseColor("#FFFFFF"))
                /**
                 * Check whether the cell is the period header
                 */
                if(i.equals(context.getString(R.string.period),true))
                {
                    feedValues.setText(i)
                }
                else{
                    feedValues.setText(i)
                }
                holder.itemView.main_container.addView(feedValues)
            }
            else{
                val feedValues = TextView(context)
                val params = LinearLayout.LayoutParams(getTargetWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(3, 0, 0, 0)
                feedValues.layoutParams = params
                feedValues.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                feedValues.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                // Odd positions (1, 3, ...) get the light gray background and even ones (2, 4,
                // ...) get the dark gray background; position 0 never reaches this branch.
                if(position%2==1)
                {
                    feedValues.setBackgroundResource(R.color.colorLightGrayBackground)
                }
                else{
                    feedValues.setBackgroundResource(R.color.colorDarkGrayBackground)
                }
                feedValues.setPadding(8,22,8,22)
                feedValues.setTextColor(Color.parseColor("#000000"))
                feedValues.setText(i)
                holder.itemView.main_container.addView(feedValues)
            }
        }
    }

    /**
     * The holder keeps no fields of its own; the cells are reached through the synthetic accessors
     * on itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
