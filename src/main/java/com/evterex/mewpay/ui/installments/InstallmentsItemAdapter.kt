/*
 * Binds a list of InstallmentAmount to item_installments rows. onCreateViewHolder copies each
 * label's inflated text into that view's tag. onBindViewHolder then builds the label text from
 * that tag and adds the item's values. Rows alternate their background by position, and a tap
 * forwards the row's position to the supplied OnItemClickListener.
 */
package com.evterex.mewpay.ui.installments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.installment.InstallmentAmount
import com.evterex.mewpay.ui.settings.OnItemClickListener
import kotlinx.android.synthetic.main.item_installments.view.*

class InstallmentsItemAdapter(
        val context: Context,
        var onItemClickListener: OnItemClickListener,
        var installmentsList: List<InstallmentAmount>?
) : RecyclerView.Adapter<InstallmentsItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstallmentsItemAdapter.ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_installments, parent, false)
        // This runs once for each inflated view, while the text still holds the layout's original
        // label and before any bind has overwritten it.
        view.txtInstallmentNumber.tag = view.txtInstallmentNumber.text
        view.txtInstallmentTotal.tag = view.txtInstallmentTotal.text
        view.txtInstallmentTotalValue.tag = view.txtInstallmentTotalValue.text
        return ViewHolder(
                view
        )
    }

    // A null or empty list gives 0 rows, so onBindViewHolder, which dereferences installmentsList
    // with !!, is only called when the list is non-null.
    override fun getItemCount(): Int = if (installmentsList == null || (installmentsList!!.size == 0))
        0 else installmentsList!!.size


    override fun onBindViewHolder(holder: InstallmentsItemAdapter.ViewHolder, position: Int) {

        // Even positions get the dark background and odd ones the light, so position 0 is dark, 1
        // is light and 2 is dark again.
        if (position % 2 == 1) {

            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        // Prefixes with the layout label kept in the view's tag at creation, so a recycled holder
        // does not grow on each rebind.
        holder.itemView.txtInstallmentNumber.text = "${holder.itemView.txtInstallmentNumber.tag} ${installmentsList!![position].installmentNo}"
        holder.itemView.txtInstallmentTotal.text = "${holder.itemView.txtInstallmentTotal.tag}: ${(context).getString(R.string.fromated_amount, installmentsList!![position].dueAmount, (context).getString(R.string.unit_kd))}"
         // This view only gets its tag label followed by a space, with no value from the item.
         holder.itemView.txtInstallmentTotalValue.text = "${holder.itemView.txtInstallmentTotalValue.tag} "
        holder.itemView.dateValueTV.text = installmentsList!![position].nextDueDate
        // The lambda captures the position at bind time, so a tap reports the index this holder
        // was last bound to.
        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(position) }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
