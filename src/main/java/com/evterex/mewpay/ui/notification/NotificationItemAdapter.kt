/*
 * Shows a list of notifications as RecyclerView rows, each with a message, a read-status icon and
 * a relative time label. onCreateViewHolder inflates the row layout. onBindViewHolder reads the
 * item at the bound position and finds every child view by id on each bind, because ViewHolder
 * keeps no view references. The lastUpdated string is parsed with sdf and turned into a label by
 * PrettyTime. getFormatedTimeAgo builds a second label from string resources, which here only goes
 * to the log.
 */
package com.evterex.mewpay.ui.notification

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.notification.getall.X
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.ocpsoft.prettytime.PrettyTime

class NotificationItemAdapter(
    val context: Context,
    var menuIcons: ArrayList<Int>,
    var notificationList: List<X>
) : RecyclerView.Adapter<NotificationItemAdapter.ViewHolder>() {


    /**
     * Reads lastUpdated strings laid out as year-month-day and then 24-hour time, with seconds. No
     * zone is set, so the device's default time zone applies.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationItemAdapter.ViewHolder {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_notification_activity, parent, false)

        return NotificationItemAdapter.ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count follows notificationList. Assigning a new list shows up only after the
        // adapter is notified of the change.
        return notificationList.size
    }

    override fun onBindViewHolder(holder: NotificationItemAdapter.ViewHolder, position: Int) {
            // Alternates row shading: position 0 gets the dark background, position 1 the light
            // one, and so on.
            if (position % 2 == 1) {
            holder.itemView.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            holder.itemView.setBackgroundResource(R.color.colorDarkGrayBackground)
        }

        holder.itemView.findViewById<NormalText>(R.id.txtNotification).text =
            notificationList[position].message

        // readStatus is compared ignoring case. "0" hides the icon but keeps its space, and "1"
        // shows it. Any other value leaves the visibility set by an earlier bind of this recycled
        // holder.
        if (notificationList[position].readStatus.equals("0", true)) {
            holder.itemView.findViewById<ImageView>(R.id.imgNotificationReadStatus).visibility =
                View.INVISIBLE
        } else if (notificationList[position].readStatus.equals("1", true)) {
            holder.itemView.findViewById<ImageView>(R.id.imgNotificationReadStatus).visibility =
                View.VISIBLE
        }

        // A lastUpdated value that sdf cannot parse throws ParseException. The exception is
        // printed, and the time text is left as it was.
        try {
            if (!notificationList[position].readStatus.isNullOrEmpty()) {
                val d1 = sdf.parse(notificationList[position].lastUpdated)
                val now = System.currentTimeMillis()

                DateUtils.getRelativeTimeSpanString(d1.time, now, DateUtils.MINUTE_IN_MILLIS)
                val p = PrettyTime(Locale.getDefault())
                // PrettyTime measures the parsed moment against the current time and words the gap
                // in the default locale.
                val time_ago = p.format(Date(d1.time))
                Log.d(MewConstants.mewLogs, "time ago L: " + d1.time)
                Log.d(MewConstants.mewLogs, "time ago L: " + getFormatedTimeAgo(d1))

                holder.itemView.findViewById<NormalText>(R.id.txtNotificationTime).text =
                    time_ago.toString()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    /**
     * These are unit sizes in milliseconds. For example, DAY_MILLIS = 24 × 60 × 60 × 1000 =
     * 86,400,000, which fits in an Int.
     */
    val SECOND_MILLIS = 1000
    val MINUTE_MILLIS = 60 * SECOND_MILLIS
    val HOUR_MILLIS = 60 * MINUTE_MILLIS
    val DAY_MILLIS = 24 * HOUR_MILLIS
    var simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd HH:MM:ss", Locale.getDefault())


    /**
     * Returns a label made of a count followed by a localized unit string. The count is the whole
     * units elapsed from past until now. The calendar's timeInMillis is epoch milliseconds, so the
     * UTC zone does not change the difference. If any exception occurs, an empty string is
     * returned.
     */
    fun getFormatedTimeAgo(past: Date): String {

       return try {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val now = calendar.timeInMillis
            val now1 = now
            val seconds = TimeUnit.MILLISECONDS.toSeconds(now1 - past.time)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(now1 - past.time)
            val hours = TimeUnit.MILLISECONDS.toHours(now1 - past.time)
            val days = TimeUnit.MILLISECONDS.toDays(now1 - past.time)
            val weeks = TimeUnit.MILLISECONDS.toDays(now1 - past.time)
            // The branches are tested in order, so each threshold only sees gaps that passed the
            // earlier ones. A 90-second gap gives "1" plus min_ago, and 3 h 10 min gives "3" plus
            // hrs_ago. A 45-day gap falls through to the literal "45 days ago". A past time in the
            // future gives negative seconds and lands in the first branch.
            if (seconds < 60) {
                ""+seconds +" "+ context.getString(R.string.a_moment_ago)
            } else if (minutes < 2) {
                ""+minutes +" "+ context.getString(R.string.min_ago)
            } else if (minutes < 60) {
                ""+minutes +" "+ context.getString(R.string.mins_ago)
            } else if (hours < 2) {
                ""+hours+ " " + context.getString(R.string.hr_ago)
            } else if (hours < 24) {
                ""+hours+ " "+ context.getString(R.string.hrs_ago)
            } else if (days < 2) {
                ""+days +" "+ context.getString(R.string.day_ago)
            } else if (days < 30) {
                ""+days + " "+ context.getString(R.string.days_ago)
            } else {
                "$days days ago"
            }
        } catch (e: Exception) {
           ""
        }

    }
}
