/*
 * Supplies spinner rows from a list of CustomModelClassForAdap entries, each row showing that
 * entry's meter number in a reused spinner_item view. The count and getItem read orginalData,
 * while getView reads listOfData.
 */
package com.evterex.mewpay.ui.reading.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.reading.CustomModelClassForAdap

import java.util.ArrayList

class CustomSpinnerAdapter (
    var context: Context,
    var listOfData : ArrayList<CustomModelClassForAdap>
) : BaseAdapter() {

    val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the same list reference as listOfData, not a copy, so reassigning either var makes the
     * count and the labels come from different lists.
     */
    var orginalData = listOfData


    private class ItemRowHolder(row: View?) {
        val label: TextView = row?.findViewById(R.id.spinner_tv) as TextView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view: View
        val viewHolder: ItemRowHolder

        if (convertView == null) {
            view = this.mInflater.inflate(R.layout.spinner_item, parent, false)
            viewHolder = ItemRowHolder(view)
            // Tagging the holder lets a recycled convertView reuse its label without another
            // findViewById.
            view?.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ItemRowHolder
        }

        val lp = view.layoutParams

        viewHolder.label.text = listOfData.get(position).meter.meterNo
        return view
    }

    override fun getItem(i: Int): Any {
        return orginalData[i]
    }

    override fun getCount(): Int {
        return orginalData.size
    }

    override fun getItemId(i: Int): Long {
        // Every item reports id 0.
        return 0L
    }

}
