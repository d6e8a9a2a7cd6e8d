/*
 * Binds a list of BalanceCA accounts into rows that show the name, the account number and the
 * balance with a unit string, and keeps at most one row's radio button checked. Rows whose
 * caStatus is x (any case) are greyed out and ignore taps. Other rows are coloured by their
 * rounded balance, pass row taps to onItemClickListener and report radio changes to onCheckChange
 * with the row's balance. The selection lives in two places: selectedPosition, which every bind
 * reads, and lastCheckRadioButton, the view currently checked, which the check listener unchecks
 * when another row is chosen. MewConstants.dashBoardType, read on every bind, decides whether each
 * row shows the radio or the checkbox.
 */
package com.evterex.mewpay.ui.prepaid.billing.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceCA
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.NormalText
import kotlin.math.roundToInt

/**
 * listCA is indexed both at bind time and inside the listeners created then, so a listener reads
 * whatever list this var holds when it fires.
 */
class ItemPrepaidAccountList(
    val context: Context,
    var onItemClickListener: OnItemClickListener,
    var listCA: List<BalanceCA>,
    var onCheckChange: OnCheckChange
) :
    RecyclerView.Adapter<ItemPrepaidAccountList.ViewHolder>() {


    /**
     * Holds the checked radio view, not a position. Because holders are recycled, binds clear it
     * when the same view is rebound to a flagged row or to a position other than selectedPosition.
     */
    var lastCheckRadioButton: RadioButton? = null
    /**
     * Starts at NO_POSITION and is set by the first non-flagged bind. After that, only a radio
     * becoming checked changes it.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION
    var lastSelectedPosition: Int = 0
    lateinit var checkedItemsList: java.util.ArrayList<Int>

    init {
        checkedItemsList = ArrayList<Int>()
    }

    /**
     * Counts the automatic report sent during a bind in dashboard types 0 and 1. Once it is above
     * zero no bind sends another, so at most one such report happens per adapter instance.
     */
    var checkCount: Int = 0
    public var isFirstDisables: Boolean = false

    /**
     * Returns the list instance the adapter holds, not a copy, so the caller and the adapter share
     * it.
     */
    fun getCheckedList(): java.util.ArrayList<Int> {
        return checkedItemsList
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_account_list_prepaid, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCA.size
    }

    /**
     * The click and check listeners created below capture this position, so they report the
     * position as of this bind even if items move without a rebind.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.findViewById<NormalText>(R.id.txtAccountName).text =
            listCA.get(position).caName
        holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber).text =
            listCA.get(position).ca
        holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType).text =
            (listCA.get(position).balance + " " + context.getString(R.string.unit_kd))


        // flagged account status: show emergency text and disable the row
        if (listCA.get(position).caStatus.equals("x", true)) {

            holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility = View.VISIBLE
            holder.itemView.findViewById<NormalText>(R.id.emergency_txt).text =
                context.getString(R.string._emergency_display_text)

            // Context.getColor(int) exists from API 23; older versions go through
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //include v23
                holder.itemView.findViewById<NormalText>(R.id.txtAccountName).setTextColor(
                    context.getColor(
                        R.color.colorTextGray
                    )
                )
                holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                    .setTextColor(context.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                    .setTextColor(
                        context.getColor(R.color.colorTextGray)
                    )
                holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)
                    .setTextColor(context.getColor(R.color.colorTextGray))

            } else {  //include v22...
                holder.itemView.findViewById<NormalText>(R.id.txtAccountName)
                    .setTextColor(context.resources.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                    .setTextColor(context.resources.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                    .setTextColor(context.resources.getColor(R.color.colorTextGray))
                holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)
                    .setTextColor(context.resources.getColor(R.color.colorTextGray))
            }
            // Listeners are removed before the radio is unchecked, so the change fires no
            // onCheckChange callback and the row ignores taps.
            holder.itemView.setOnClickListener(null)
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).setOnCheckedChangeListener(null)
            // The recycled view may have held the selection for another row. If it stayed
            // referenced, a later check elsewhere would uncheck this disabled row's view.
            if (lastCheckRadioButton === holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)) lastCheckRadioButton = null
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).isClickable = true
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).isChecked = false
            // Clickable is turned back off after unchecking so the user cannot select a flagged
            // row.
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).isClickable = false
            holder.itemView.findViewById<Button>(R.id.imgAccountNext)
                .setBackgroundResource(R.drawable.bg_round_corner_grey)


        }
        else {

            // status not flagged: emergency text only as a marker for the emergency flag
            holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility = View.GONE
            if(listCA.get(position).emergencyFlag.equals("x", true)) {
                holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<NormalText>(R.id.emergency_txt).text = ""
            } else {
                holder.itemView.findViewById<NormalText>(R.id.emergency_txt).visibility =
                    View.GONE
            }
            if (listCA.get(position).balance.toDouble().roundToInt() > 0) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //include v23
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName)
                        .setTextColor(context.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                        .setTextColor(context.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                        .setTextColor(context.getColor(R.color.colorTxtBlack))
                } else {  //include v22...
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName)
                        .setTextColor(context.resources.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                        .setTextColor(context.resources.getColor(R.color.colorTxtBlack))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                        .setTextColor(context.resources.getColor(R.color.colorTxtBlack))
                }
                holder.itemView.findViewById<Button>(R.id.imgAccountNext)
                    .background = context.resources.getDrawable(R.drawable.br_round_corner_blue)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //include v23
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName)
                        .setTextColor(context.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                        .setTextColor(context.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                        .setTextColor(context.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)
                        .setTextColor(context.getColor(R.color.colorTextGray))
                } else {  //include v22...
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountName)
                        .setTextColor(context.resources.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<NormalText>(R.id.txtAccountNumber)
                        .setTextColor(context.resources.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<ExtraBoldText>(R.id.txtAccountType)
                        .setTextColor(context.resources.getColor(R.color.colorTextGray))
                    holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)
                        .setTextColor(context.resources.getColor(R.color.colorTextGray))
                }
                holder.itemView.findViewById<Button>(R.id.imgAccountNext)
                    .setBackground(context.resources.getDrawable(R.drawable.bg_round_corner_grey))
            }



            // Set again on every non-flagged bind, replacing the null listener an earlier flagged
            // bind may have left on this recycled view.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClickListener.onItemClick(position)
                }
            })
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).isClickable = true
            // The first non-flagged row bound while no position is selected becomes the default
            // selection; every bind then checks only the row at the selected position, so only
            // one row is checked per adapter instance.
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).setOnCheckedChangeListener(null)
            // For example, if rows 0 and 1 are flagged and row 2 is the first other row bound, row
            // 2 becomes the default selection and is checked on this and every later bind.
            if (selectedPosition == RecyclerView.NO_POSITION) selectedPosition = position
            // The listener was removed just before, so restoring the checked state during a bind
            // never calls onCheckChange.
            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).isChecked = position == selectedPosition
            // Points lastCheckRadioButton at the view that now shows the selected row. A recycled
            // view now showing another row is dropped, so it is not later unchecked on behalf of
            // the wrong row.
            if (position == selectedPosition) {
                lastCheckRadioButton =
                    holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)
            } else if (lastCheckRadioButton === holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)) {
                lastCheckRadioButton = null
            }

            holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio)
                .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        // Unchecking the previous view first fires that view's own listener with
                        // isChecked false. That listener reports its own position to onCheckChange
                        // and sets lastCheckRadioButton to itself. Control then returns here, this
                        // view becomes lastCheckRadioButton, and this position is reported last;
                        // moving from row 0 to row 3 calls onCheckChanged for 0, then for 3.
                        val checkRadioButton = buttonView as RadioButton
                        // keep a single selection across rows
                        if (lastCheckRadioButton != null) lastCheckRadioButton!!.isChecked =
                            false

                        lastCheckRadioButton = checkRadioButton
                        // Only a check moves selectedPosition, so the unchecking callback for the
                        // previous row leaves it unchanged.
                        if (isChecked) selectedPosition = position

                        // Passes true and the row's balance, parsed again from listCA at callback
                        // time, in both the checking and the unchecking call.
                        onCheckChange.onCheckChanged(
                            position,
                            true,
                            listCA.get(position).balance.toDouble()
                        )

                    }

                })
            // Dashboard types other than 0 and 1 show the checkbox instead of the radio. The radio
            // keeps its listener and checked state but is invisible.
            if (MewConstants.dashBoardType != 1 && MewConstants.dashBoardType != 0) {

                holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).visibility =
                    View.INVISIBLE
                holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).visibility =
                    View.VISIBLE
            } else {

                holder.itemView.findViewById<RadioButton>(R.id.imgAccountRadio).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).visibility =
                    View.INVISIBLE

                // In types 0 and 1, the first bind that finds this row's checkbox unchecked while
                // checkCount is zero reports that row once. On the first non-flagged bind, this is
                // the row just made the default selection, whose programmatic check sent no
                // callback.
                if (holder.itemView.findViewById<CheckBox>(R.id.imgAccountPic).isChecked
                    || checkCount > 0
                ) {
                } else {
                    checkCount += 1
                    onCheckChange.onCheckChanged(
                        position,
                        true,
                        listCA.get(position).balance.toDouble()
                    )
                }

            }


        }

    }

    /**
     * Holds only the inflated row; each bind looks up the child views with findViewById every
     * time.
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
    }
}
