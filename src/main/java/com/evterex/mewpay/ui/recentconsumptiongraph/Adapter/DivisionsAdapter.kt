/*
 * Shows the division names as a list in which one row is highlighted with a blue background and
 * white text, while every other row has a white background and black text. The highlighted row is
 * held in the adapter field mCurrentSelected, which starts at 0. A click stores that row's
 * position, redraws all rows through notifyDataSetChanged, and then passes the position to the
 * listener.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.main.OnItemClickListener

import kotlinx.android.synthetic.main.item_division_row.view.*

import java.util.ArrayList

/**
 * Division and subdivision adapter
 *
 * @param context Context of calling activity
 * @param divisions List for each division
 * @param onItemClickListener Listener notified when a division is clicked
 */
class DivisionsAdapter(val context: Context,
                       var divisions: ArrayList<String>,
                       var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<DivisionsAdapter.ViewHolder>() {

    /**
     * This is cleared after the first bind of position 0 and is never set back to true.
     */
    private var mFirstLoad = true
    /**
     * This is not checked against the size of divisions; if the list shrinks below this index, no
     * row matches and none is highlighted.
     */
    private var mCurrentSelected = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_division_row, parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        /** * Bind data*/
        holder.itemView.division.text = divisions[position]

        /** * click listener*/
        holder.itemView.division.setOnClickListener {
            // The new selection is stored and the refresh is requested before the listener runs.
            mCurrentSelected = position
            notifyDataSetChanged()
            onItemClickListener.onItemClick(position)
        }

        if (mFirstLoad && position == 0) {
            holder.itemView.division.background =
                context.resources.getDrawable(R.drawable.bg_rectangle_blue)
            mFirstLoad = false
        }

        /** * Change UI*/
        if (mCurrentSelected == position) {
            holder.itemView.division.background =
                context.resources.getDrawable(R.drawable.bg_rectangle_blue)
            holder.itemView.division.setTextColor(context.resources.getColor(R.color.colorTxtWhite))
        } else {
            holder.itemView.division.background =
                context.resources.getDrawable(R.drawable.bg_rectangle_white)
            holder.itemView.division.setTextColor(context.resources.getColor(R.color.colorTxtBlack))
        }
    }

    override fun getItemCount(): Int {
        return divisions.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
