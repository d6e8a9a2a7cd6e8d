/*
 * Shows each Notification as a row with its label and a switch, and passes switch toggles to the
 * OnCheckChange callback along with the row position. A switch shows on when the item's state is
 * 1. The one exception is the position last passed to updateSwitchStatus, whose switch shows the
 * stored isCheck value instead.
 */
package com.evterex.mewpay.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.notification.settings.Notification
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import kotlinx.android.synthetic.main.item_settings_notification.view.*

class SettingsNotificationItemAdapter(
    val context: Context,
    var notificationList: ArrayList<Notification>,
    val onCheckChange: OnCheckChange
) : RecyclerView.Adapter<SettingsNotificationItemAdapter.ViewHolder>() {

    // Starts at -1, so no row is overridden until updateSwitchStatus is called, because positions
    // start at 0.
    var lastCheckPosition: Int = -1
    var isCheck: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        return ViewHolder(inflater.inflate(R.layout.item_settings_notification, parent, false))
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.txtNotificationType.text = notificationList[position].label
        // The listener is removed before isChecked is set, so switching the value while binding a
        // recycled row does not fire onCheckChanged for the old row.
        holder.itemView.notification_switch.setOnCheckedChangeListener(null)

        if (lastCheckPosition == position) holder.itemView.notification_switch.isChecked =
            isCheck
        else holder.itemView.notification_switch.isChecked = notificationList[position].state == 1

        // The third argument is always 0.0 from this adapter, and the lambda keeps the position it
        // was bound with.
        holder.itemView.notification_switch.setOnCheckedChangeListener { _, b ->
            onCheckChange.onCheckChanged(position, b, 0.0)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Only one override is kept. For example, updateSwitchStatus(true, 2) followed by
    // updateSwitchStatus(false, 5) makes row 2 show its list state again. notifyDataSetChanged
    // then rebinds every row.
    fun updateSwitchStatus(isCheckStatus: Boolean, position: Int) {
        this.isCheck = isCheckStatus
        this.lastCheckPosition = position
        notifyDataSetChanged()
    }
}
