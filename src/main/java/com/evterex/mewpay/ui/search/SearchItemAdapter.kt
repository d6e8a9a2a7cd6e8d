/*
 * Shows search results as rows with alternating shades and an icon chosen from each row's
 * redirectApp, and filters them by title as the user types. It keeps two lists: a copy of the
 * initial results made in init, and a filtered list that is the very list passed in, so filtering
 * also changes the caller's searchResult list. filterSearchItems rebuilds the filtered list,
 * reports its size through EmptyListCallBack, then redraws. Row clicks go to CustomOnItemClick
 * with the row position and the redirectApp, or "Dummy" when that is null or empty.
 */
package com.evterex.mewpay.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.search.SearchResult
import com.evterex.mewpay.utils.EmptyListCallBack
import kotlinx.android.synthetic.main.item_search_view.view.*

class SearchItemAdapter(
    val context: Context,
    val searchResult: ArrayList<SearchResult>?,
    var menuIcons: ArrayList<Int>,
    var onItemClickListener: CustomOnItemClick,
    var onEmptyStateChanged : EmptyListCallBack
) :
    RecyclerView.Adapter<SearchItemAdapter.ViewHolder>() {
    // Holds no view references itself; rows are reached through the synthetic accessors on
    // itemView.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Copy of the initial results that this class does not change after init, so every filter
    // starts from the full set.
    var _listSearchItemOriginal: ArrayList<SearchResult>? = ArrayList<SearchResult>()
    // Same list object as searchResult, not a copy; filterSearchItems clears and refills it in
    // place.
    var _listSearchItemFiltered: ArrayList<SearchResult>? = searchResult

    init {
        // searchResult must be non-null here, or construction throws NullPointerException.
        _listSearchItemOriginal!!.addAll(searchResult!!)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_search_view, parent, false)
        val vh = ViewHolder(view)
        val height = parent.measuredHeight / 4
        return vh
    }

    override fun getItemCount(): Int {
        return if (_listSearchItemFiltered != null) _listSearchItemFiltered!!.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Odd positions get the light shade and even ones the dark, so rows 0 and 2 are dark and
        // rows 1 and 3 light.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }

        // A row with a null redirectApp falls back to the default icon.
        holder.itemView.imgSearchType.setImageResource(
            getIcon(
                _listSearchItemFiltered?.get(position)!!.redirectApp ?: ""
            )
        )
        holder.itemView.txtSearchTypeLabel.text = _listSearchItemFiltered?.get(position)!!.title
        holder.itemView.txtSearchTypeValue.text = _listSearchItemFiltered?.get(position)!!.description

        // On click the row is read again from the filtered list, using the position captured when
        // this row was bound.
        holder.itemView.setOnClickListener {
            // A null or empty redirectApp sends the fixed "Dummy" string instead, so the listener
            // always gets a non-null value.
            if (_listSearchItemFiltered?.get(position)!!.redirectApp.isNullOrEmpty()) {
                onItemClickListener.onItemClicked(position, "Dummy")
            } else {
                onItemClickListener.onItemClicked(
                    position,
                    _listSearchItemFiltered?.get(position)!!.redirectApp!!
                )
            }

        }

    }

    // Maps a redirectApp code to a drawable, ignoring case; for example "view_bill" gives
    // ic_view_bill, while an unknown or empty code gives ic_transaction_history_small, the same
    // icon used for TRANSAC_HISTORY and PAYMENT_HISTORY.
    private fun getIcon(data: String): Int {
        return when {
            data.equals("BILL_PAY_SERVICE", ignoreCase = true) -> {
                R.drawable.ic_bill_payment
            }
            data.equals("PAY_OTHERS", ignoreCase = true) -> {
                R.drawable.ic_pay_other
            }
            data.equals("TRANSAC_HISTORY", ignoreCase = true) -> {
                R.drawable.ic_transaction_history_small
            }
            data.equals("TRACK_REQUEST", ignoreCase = true) -> {
                R.drawable.ic_track_requests
            }
            data.equals("Meter_Reading", ignoreCase = true) -> {
                R.drawable.ic_update_meter_reading_small
            }
            data.equals("UNDERSTAND_BILL", ignoreCase = true) -> {
                R.drawable.ic_understand_bill
            }
            data.equals("VIEW_TARIFF", ignoreCase = true) -> {
                R.drawable.ic_tariff_information
            }
            data.equals("PAYMENT_HISTORY", ignoreCase = true) -> {
                R.drawable.ic_transaction_history_small
            }
            data.equals("VIEW_BILL", ignoreCase = true) -> {
                R.drawable.ic_view_bill
            }
            data.equals("INSTALLMENTS", ignoreCase = true) -> {
                R.drawable.ic_installments
            }
            data.equals("ACCOUNT_STATEMENT", ignoreCase = true) -> {
                R.drawable.ic_icon_account_statement
            }
            data.equals("TARIFF_CALCULATOR", ignoreCase = true) -> {
                R.drawable.ic_mew_calculate_tarrif_new
            }
            else -> {
                R.drawable.ic_transaction_history_small
            }
        }
    }

    // Empty text restores all original rows; otherwise it keeps the rows whose title contains the
    // text, ignoring case, in their original order, so "bill" keeps both "View Bill" and
    // "Understand Bill".
    fun filterSearchItems(item: String) {
        _listSearchItemFiltered!!.clear()
        if (item.isEmpty()) {
            _listSearchItemFiltered!!.addAll(_listSearchItemOriginal!!)
        } else {
            for (listItem in _listSearchItemOriginal!!) {
                if (listItem.title.contains(item, ignoreCase = true)) {
                    _listSearchItemFiltered!!.add(listItem)
                }
            }
        }
        // The empty-state callback runs before the redraw and gets the filtered count, which is 0
        // when nothing matches.
        onEmptyStateChanged.onEmptyStateChanged(_listSearchItemFiltered!!.size)
        notifyDataSetChanged()
    }


}
