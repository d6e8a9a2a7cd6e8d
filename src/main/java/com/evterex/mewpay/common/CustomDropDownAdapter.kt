/*
 * Tints the open list's rows black in code, while the closed spinner keeps the styling of its own
 * layout.
 */
package com.evterex.mewpay.common

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.evterex.mewpay.R

/**
 * Spinner adapter over plain strings in the app's spinner rows: the closed spinner uses
 * spinner_item_login and the open list spinner_item, with black text.
 */
class CustomDropDownAdapter(context: Context, items: Array<String>) :
    ArrayAdapter<String>(context, R.layout.spinner_item_login, items) {

    init {
        setDropDownViewResource(R.layout.spinner_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast holds only while spinner_item's root is a TextView, which ArrayAdapter with no
        // field id already requires.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.setTextColor(Color.BLACK)
        return view
    }
}
