/*
 * Binds a list of meters to RecyclerView rows, each showing meter number, last reading date,
 * first-register consumption, meter type text, a service-type icon and label, and a PinView for
 * entering a new reading. The PinView's box count comes from the first comma-separated part of the
 * first register's noOfDigit. Its box width is computed after layout from the view's width. Each
 * edit in the PinView, and any stored reading when a row is bound, goes to the TextChangeListener
 * with the item, box count and bind position, while a tap on the capture image goes to the
 * MeterReadingClickListener.
 */
package com.evterex.mewpay.ui.reading.adapter

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chaos.view.PinView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.reading.CustomModelClassForAdap
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.TextChangeListener
import kotlinx.android.synthetic.main.item_meter_reading.view.*

class MeterReadingDetailAdapter(
    val context: Context,
    var onItemClickListener: MeterReadingClickListener,
    var meterList: ArrayList<CustomModelClassForAdap>,
    var onTextChaned: TextChangeListener
) : RecyclerView.Adapter<MeterReadingDetailAdapter.ViewHolder>() {

    // Keeps no view references of its own; onBindViewHolder reaches the row's views through the
    // synthetic properties on itemView.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates against parent so the row gets layout params from the RecyclerView, with
        // attachToRoot false because the RecyclerView attaches the view itself.
        val view =
            context?.let {
                LayoutInflater.from(it).inflate(
                    R.layout.item_meter_reading,
                    parent,
                    false
                )
            }!!

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // One row per entry in meterList, read on every call, so the count follows whatever list
        // the public field holds at that moment.
        return meterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The meter number is written in a runnable queued on the view, so it is set after this
        // bind returns and looks up adapterPosition at that later time.
        holder.itemView.txtMeterNumVal.post {
            holder.itemView.txtMeterNumVal.setText(meterList[holder.adapterPosition].meter.meterNo)
        }
        holder.itemView.txtMeterReadingDateVal.text =
            meterList[holder.adapterPosition].meter.lastMeterReadingDate
        // Only the first register is read here and further down, so each meter needs at least one
        // register; for a meter with several, only the first one's consumption is shown.
        holder.itemView.txtMeterReadingCountVal.text =
            meterList[holder.adapterPosition].meter.registers[0].consumption
        setOtherData(meterList[holder.adapterPosition].serviceType, holder.itemView)
        // A null meterType stays null and the text view shows nothing; an empty one stays empty.
        holder.itemView.txtMeterTypeVal.text =
            meterList[holder.adapterPosition].meter.meterType?.ifEmpty {
                ""
            }
        // The tap reports adapterPosition as it is at tap time, not the bind-time position,
        // together with the item found at that index.
        holder.itemView.img_reading_capture.setOnClickListener {
            onItemClickListener.onItemClick(
                holder.adapterPosition,
                meterList[holder.adapterPosition]
            )
        }
        // A stored reading means the row is being restored. The saved text is shown and reported
        // once; the watcher added below, as on every row, reports later edits in the box.
        if (meterList[holder.adapterPosition].meterReading.length > 0) {
            // The width is set in a posted runnable because the PinView has no measured width
            // before layout. The runnable posted further down for the digit count is queued later
            // on the same view and runs after this one, so its width is the one left in place.
            holder.itemView.txt_pin_entry.post {
                (holder.itemView.txt_pin_entry).itemWidth = calculatePinViewItemWitdth(
                    meterList[holder.adapterPosition].meterReading.length,
                    holder.itemView.txt_pin_entry
                )
            }
            // Only the part before the first comma is used as the box count, e.g. "6,2" gives 6
            // boxes; the count is set before the stored text is put in.
            var resultData = meterList[position].meter.registers[0].noOfDigit.split(",")
            (holder.itemView.txt_pin_entry).itemCount = resultData[0].toInt()
            holder.itemView.txt_pin_entry.setText(meterList[holder.adapterPosition].meterReading)
            // Passes the bind-time position and the box count just taken from noOfDigit, the same
            // values later edits report.
            onTextChaned.onTextChangedCalled(
                meterList[holder.adapterPosition].meterReading, meterList[position],
                holder.itemView.txt_pin_entry.itemCount, position
            )

        }
            // Runs for every row, restored or not. The setText above happens before this watcher
            // is attached, so it does not fire for the restored text, which is why that text is
            // reported by hand above.
            var resultData = meterList[position].meter.registers[0].noOfDigit.split(",")
            var isHaveDot = false
            var text = ""
            isHaveDot = false

            // Posted for the same reason as above: the PinView's width is only known after layout.
            holder.itemView.txt_pin_entry.post {
                holder.itemView.txt_pin_entry.itemWidth = calculatePinViewItemWitdth(
                    resultData[0].toInt(), holder.itemView.txt_pin_entry
                )
            }
            (holder.itemView.txt_pin_entry).itemCount = resultData[0].toInt()
            (holder.itemView.txt_pin_entry).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each change builds enteredText and hands it to the listener with the PinView's
                // current box count. While isHaveDot is false, the whole current text is passed on
                // as it stands.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    var enteredText: String? = ""
                    if (isHaveDot) {

                        // get the position of "."
                        if (before == 0) {
                            val lastIndex = text.indexOf(".")
                            if (lastIndex - 1 == start) {
                                enteredText = s.toString().plus(".")
                                Log.d(MewConstants.mewLogs, "position text under if" + enteredText)
                                holder.itemView.txt_pin_entry.setText(enteredText)

                            } else {
                                enteredText = s.toString()
                            }
                            Log.d(MewConstants.mewLogs, "position out if " + enteredText)

                        } else {
                            val lastIndex = text.indexOf(".")
                            if (lastIndex - 1 + before == start) {


                                enteredText = s.toString().removeRange(
                                    s.toString().length - 1, s.toString().length
                                ).toString()

                                Log.d(MewConstants.mewLogs, "position text " + enteredText)
                                holder.itemView.txt_pin_entry.setText(enteredText)
                            }
                        }
                        Log.d(
                            MewConstants.mewLogs,
                            "position 1 " + start + " position 2 " + before + " pos 3 " + count
                        )
                    } else {
                        // The full text of the PinView is taken, not just the changed characters,
                        // so the listener always receives the whole reading so far.
                        enteredText = s.toString()
                    }

                    Log.d(MewConstants.mewLogs, "position text under" + enteredText)
                    // position is the value captured when this watcher was added at bind time, not
                    // adapterPosition, so the report stays tied to the item this row was bound
                    // for.
                    onTextChaned.onTextChangedCalled(
                        enteredText!!, meterList[position],
                        holder.itemView.txt_pin_entry.itemCount, position
                    )
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        // With the holder kept out of the recycled pool, it is never rebound to another item, so
        // the watcher, which is never removed, keeps reporting for the meter it was added for.
        holder.setIsRecyclable(false)

    }

    // Splits the measured width evenly among digitCount boxes and takes 3 dp off each; e.g. a 600
    // px view with 6 digits at density 2 gives 600 / 6 - 6 = 94 px. Integer division drops any
    // remainder. Needs a laid-out view, which is why both callers run it from a posted runnable.
    private fun calculatePinViewItemWitdth(digitCount: Int, txt_pin_entry: PinView?): Int {
        return (txt_pin_entry?.width)!! / digitCount - dpToPx(3)
    }

    fun dpToPx(dp: Int): Int {
        // Multiplies by the screen density and rounds to the nearest pixel, e.g. 3 dp at density
        // 2.75 is 8.25, giving 8.
        return Math.round(dp * context?.getResources()!!.getDisplayMetrics().density)
    }
    /*
    this method update the data to display on screen
     */
    private fun setOtherData(serviceType: String, itemView: View) {
        // set the view based on service type
        when (serviceType) {
            "DW" -> {
                // getDrawable with a theme argument exists from API 21 on; older devices use the
                // one-argument form. Each service type below repeats this split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(
                        context?.resources?.getDrawable(
                            R.drawable.ic_img_dw,
                            null
                        )
                    )
                } else {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_img_dw))
                }
                itemView?.txtMeterTypeBig?.text = context?.getString(R.string._dis_water)
            }
            "el", "EL" -> {
                // Both "el" and "EL" map to electricity, while the other codes match only in upper
                // case. A code not listed leaves the icon and big label untouched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(
                        context?.resources?.getDrawable(
                            R.drawable.ic_mew_electricity,
                            null
                        )
                    )
                } else {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_mew_electricity))
                }
                itemView?.txtMeterTypeBig?.text = context?.getString(R.string.electricity)
            }
            "FW" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(
                        context?.resources?.getDrawable(
                            R.drawable.ic_img_fw,
                            null
                        )
                    )
                } else {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_img_fw))
                }
                itemView?.txtMeterTypeBig?.text = context?.getString(R.string._fresh_water)
            }
            "PW" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(
                        context?.resources?.getDrawable(
                            R.drawable.ic_img_pw,
                            null
                        )
                    )
                } else {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_img_pw))
                }
                itemView?.txtMeterTypeBig?.text = context?.getString(R.string._pipe_saWater)
            }
            "SW" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(
                        context?.resources?.getDrawable(
                            R.drawable.ic_img_sw,
                            null
                        )
                    )
                } else {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_img_sw))
                }
                itemView?.txtMeterTypeBig?.text = context?.getString(R.string._sa_water)
            }
            "TW" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(
                        context?.resources?.getDrawable(
                            R.drawable.ic_img_tw,
                            null
                        )
                    )
                } else {
                    itemView?.imgMeterTypeIcon?.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_img_tw))
                }
                itemView?.txtMeterTypeBig?.text = context?.getString(R.string._tr_water)
            }
        }
    }

    fun updateItemAdap(position: Int) {

    }
}
