/*
 * Adapts a list of bill groups and their key/value rows for an expandable list. Each group header
 * shows its label, a total formatted with a currency unit, and an icon chosen by matching the
 * label against localized strings. Each header is also hidden when its isZero flag holds. Child
 * rows are found by using the header object as a key into the child map, so every header in the
 * list needs an entry there. Each child Pair's first element picks a caption and sometimes an
 * icon, and its second element is the shown value. Both view methods get recycled views, so each
 * bind resets visibility and text before applying the row's case.
 */
package com.evterex.mewpay.ui.billpayment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel.ParentItemData
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.ExtraBoldText

/**
 * The order of _listDataHeader sets the group positions. _listDataChild maps each header to its
 * rows in display order, including "Divider" rows that only draw a separator line.
 */
class ExpandableListAdapter(
    private val _context: Context,
    private val _listDataHeader: List<ParentItemData>,
    private var _listDataChild: Map<ParentItemData, List<Pair<String, Any?>>>
) : BaseExpandableListAdapter() {
    /**
     * The lookup goes in two steps, from position to header to row list. A header missing from the
     * map throws at the non-null assertion, and a childPosition outside the list throws an index
     * error.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Pair<String, Any?> {
        return _listDataChild[_listDataHeader[groupPosition]]!![childPosititon]
    }

    /**
     * The id is only the position within the group, so children of different groups share ids;
     * hasStableIds reports false to match.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int,
        isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {

        // A recycled convertView is reused as it is, so every visibility and text set below must
        // be set again for each row.
        var view = convertView
        if (convertView == null) {
            val infalInflater = _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = infalInflater.inflate(R.layout.item_billpayment_child_list, null)
        }

        val contentView = view!!.findViewById<View>(R.id.contentView) as ConstraintLayout

        val txtServiceName = view.findViewById<View>(R.id.txtAccountName) as TextView

        val txtServiceNo = view.findViewById<View>(R.id.txtAccountNameBold) as TextView

        val txtServiceNoo = view.findViewById<View>(R.id.account_num_child) as TextView

        val txtAmount = view.findViewById<View>(R.id.account_num_child_bold) as TextView

        val dividerCustom: View = view.findViewById(R.id.dividerCustom)
        val dividerCustomSecond: View = view.findViewById(R.id.dividerCustomSecond)
        val icon: ImageView = view.findViewById(R.id.imgAccountPic)
        // This sets the default layout: the plain caption and plain value are visible and the bold
        // pair is hidden. Only the "installmentNo" branch swaps these.
        txtServiceNo.visibility = View.GONE
        txtAmount.visibility = View.GONE
        txtServiceName.visibility = View.VISIBLE
        txtServiceNoo.visibility = View.VISIBLE

        // The value is tested both for null and for the literal text "null". Either case takes the
        // final else branch, which only blanks the two plain texts and leaves dividers, icon and
        // contentView as the recycled view had them.
        if (getChild(groupPosition, childPosition).second != null
            && getChild(groupPosition, childPosition).second!! != "null"
        ) {
            // A "Divider" child with value "true" is shown as a separator line only
            if (getChild(groupPosition, childPosition).first == "Divider" && getChild(groupPosition, childPosition).second == "true") {
                dividerCustom.visibility = View.VISIBLE
                dividerCustomSecond.visibility = View.GONE
                contentView.visibility = View.GONE
            }else{
                contentView.visibility = View.VISIBLE
                dividerCustomSecond.visibility = View.VISIBLE
                dividerCustom.visibility = View.GONE

                // The cast throws if a non-null value is anything but a String.
                val mAmount = getChild(groupPosition, childPosition).second as String

                // This maps the row key to a localized caption. Only the five water keys also
                // change the icon; other keys keep whatever image the recycled view showed.
                // Unknown keys get an empty caption. "overDueInstallments" and
                // "otherDueInstallments" share one caption.
                val serviceName = when (getChild(groupPosition, childPosition).first) {
                    "electricityWater" -> {
                        _context.getString(R.string._electricity)
                    }

                    "dueAmount" -> {
                        _context.getString(R.string._due_amount)
                    }

                    "freshWater" -> {
                        icon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_fw))
                        _context.getString(R.string._fresh_water)
                    }

                    "distilledWater" -> {
                        icon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_dw))
                        _context.getString(R.string._dis_water)
                    }

                    "pipeSaltWater" -> {
                        icon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_pw))
                        _context.getString(R.string._pipe_saWater)
                    }

                    "saltWater" -> {
                        icon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_sw))
                        _context.getString(R.string._sa_water)
                    }

                    "treatedWater" -> {
                        icon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_tw))
                        _context.getString(R.string._tr_water)
                    }

                    "installmentNo" -> {
                        _context.getString(R.string.installment_1)
                    }

                    "totalAmount" -> {
                        _context.getString(R.string.total_amount)
                    }

                    "paidAmount" -> {
                        _context.getString(R.string._paid_amount)
                    }

                    "remainingInstallments" -> {
                        _context.getString(R.string.remaining_installment)
                    }

                    "nextDueDate" -> {
                        _context.getString(R.string._next_due_date)
                    }

                    "overDueInstallments" -> {
                        _context.getString(R.string.overdue_installment)
                    }
                    "otherDueInstallments" -> {
                        _context.getString(R.string.overdue_installment)
                    }

                    "disconnectionFee" -> {
                        _context.getString(R.string._diconnection_fee)
                    }

                    "reconnectionFee" -> {
                        _context.getString(R.string._recon_fee)
                    }

                    "installationCharges" -> {
                        _context.getString(R.string._installation_charges)
                    }

                    "penalties" -> {
                        _context.getString(R.string._penalties)
                    }

                    "creditMemo" -> {
                        _context.getString(R.string._creditMemo)
                    }

                    "debitMemo" -> {
                        _context.getString(R.string._debitMemo)
                    }

                    "generalRequestCredit" -> {
                        _context.getString(R.string._generalRequestCredit)
                    }

                    "pipeRentalDebit" -> {
                        _context.getString(R.string._pipeRentalDebit)
                    }

                    "takalifDebit" -> {
                        _context.getString(R.string._takalifDebit)
                    }

                    "others" -> {
                        _context.getString(R.string._others)
                    }

                    "totalOpen" -> {
                        _context.getString(R.string.totalRemaningAmount)
                    }

                    // Unlike the fixed keys around it, this branch matches the localized
                    // last_month_bill text itself, so that row's key must equal the string in the
                    // current locale.
                    _context.getString(R.string.last_month_bill) -> {
                        _context.getString(R.string.last_month_bill)
                    }

                    "nextDueAmount" -> {
                        _context.getString(R.string.monthlyAmount)
                    }

                    else -> {
                        ""
                    }
                }

                // This chooses how the value is shown. Keys not listed here leave the value text
                // from the recycled view. For example, "paidAmount" with value "12.500" gets the
                // paid-amount caption, and its value is filled from the fromated_amount pattern
                // with "12.500" and the unit_kd text as arguments.
                when (getChild(groupPosition, childPosition).first) {
                    "installmentNo" -> {
                        txtServiceNoo.text = mAmount
                        // INVISIBLE rather than GONE keeps the plain pair's space in the layout
                        // while the bold pair shows the caption and value.
                        txtServiceName.visibility = View.INVISIBLE
                        txtServiceNoo.visibility = View.INVISIBLE
                        txtServiceNo.visibility = View.VISIBLE
                        txtAmount.visibility = View.VISIBLE
                        txtAmount.text = mAmount
                        txtServiceNo.text = serviceName

                    }

                    "remainingInstallments", "nextDueDate",
                    "overDueInstallments", "otherDueInstallments" -> {
                        txtServiceNoo.text = mAmount
                    }

                    "electricityWater", "dueAmount", "freshWater",
                    "distilledWater", "pipeSaltWater", "saltWater",
                    "treatedWater", "totalAmount", "paidAmount",
                    "disconnectionFee", "reconnectionFee", "installationCharges",
                    "penalties", "creditMemo", "debitMemo",
                    "generalRequestCredit", "pipeRentalDebit", "takalifDebit",
                    "others", "totalOpen", _context.getString(R.string.last_month_bill),
                    "nextDueAmount" -> {
                        txtServiceNoo.text = _context.getString(
                            R.string.fromated_amount, mAmount, _context.getString(
                                R.string.unit_kd
                            )
                        )
                    }
                }
                // This checks that a next row exists. For 3 rows at childPosition 2, the test is 3
                // <= 2, which is false, so the last row keeps its bottom divider.
                if (childPosition + 1 <= _listDataChild[_listDataHeader[groupPosition]]!!.size - 1) {
                    val nextIsDivider = getChild(
                        groupPosition,
                        childPosition + 1
                    ).first == "Divider" && getChild(
                        groupPosition,
                        childPosition + 1
                    ).second == "true"
                    if (nextIsDivider) {
                        // When the next row is a separator, this row's own bottom line is hidden
                        // so that only the separator's line shows.
                        dividerCustomSecond.visibility = View.GONE
                    }
                }
                // For "installmentNo" this text is set as well, but it stays invisible.
                txtServiceName.text = serviceName
            }

            // Icon visibility follows the group label, compared with localized strings, so header
            // labels must come from the same resources. A group with any other label keeps the
            // recycled icon visibility.
            if (_listDataHeader[groupPosition].label == _context.getString(R.string.due_installments)) {
                icon.visibility = View.GONE
            } else if (_listDataHeader[groupPosition].label == _context.getString(
                    R.string.non_energy_charges
                )
            ) {
                icon.visibility = View.GONE
            } else if (_listDataHeader[groupPosition].label == _context.getString(
                    R.string.total_previous_bill
                )
            ) {
                icon.visibility = View.GONE
            } else if (_listDataHeader[groupPosition].label == _context.getString(
                    R.string.consumtion_charges
                )
            ) {
                icon.visibility = View.VISIBLE
            }
        } else {
            // This clears the plain texts so a recycled row does not show an earlier value.
            txtServiceName.text = ""
            txtServiceNoo.text = ""
        }

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // This throws if the header has no entry in the child map.
        return _listDataChild[_listDataHeader[groupPosition]]!!.size
    }


    override fun getGroup(groupPosition: Int): Any {
        // Returns the header object itself, which is also the key into the child map.
        return _listDataHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return _listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        // The id is the position, so it changes if the header list is reordered.
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        // Group views are recycled the same way as child views, so every field below is set on
        // each bind.
        var view = convertView
        if (convertView == null) {
            val infalInflater =
                _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = infalInflater.inflate(R.layout.item_billpayment_parent_list, null)
        }
        val lblListHeader: ExtraBoldText = view!!.findViewById(R.id.billPaymentParentType)
        lblListHeader.text = _listDataHeader[groupPosition].label

        val lblListAmount: BoldText = view.findViewById(R.id.txtAccountNumber)

        // The group total uses the same amount pattern and unit as the child money rows.
        lblListAmount.text = _context.getString(
            R.string.fromated_amount,
            _listDataHeader[groupPosition].totalAmount,
            _context.getString(R.string.unit_kd)
        )
        // The button background shows the expanded state. It is set in both branches so that a
        // recycled view does not keep the other state.
        if (isExpanded) {
            view.findViewById<Button>(R.id.imgAccountNext)
                .setBackgroundResource(R.drawable.br_round_corner_blue_light)
        } else {
            view.findViewById<Button>(R.id.imgAccountNext)
                .setBackgroundResource(R.drawable.br_round_corner_blue)
        }
        // The header icon is picked by the same label comparison used for child icon visibility.
        // Any other label keeps the image of the recycled view.
        if (_listDataHeader[groupPosition].label == _context.getString(R.string.due_installments)) {
            view.findViewById<ImageView>(R.id.imgAccountPic)
                .setImageDrawable(_context.resources.getDrawable(R.drawable.ic_installments))
        } else if (_listDataHeader[groupPosition].label == _context.getString(R.string.non_energy_charges)
        ) {
            view.findViewById<ImageView>(R.id.imgAccountPic)
                .setImageDrawable(_context.resources.getDrawable(R.drawable.ic_ranch))
        } else if (_listDataHeader[groupPosition].label == _context.getString(R.string.consumtion_charges)) {
            view.findViewById<ImageView>(R.id.imgAccountPic)
                .setImageDrawable(_context.resources.getDrawable(R.drawable.ic_mew_electricity))
        } else if (_listDataHeader[groupPosition].label == _context.getString(R.string.total_previous_bill)) {
            view.findViewById<ImageView>(R.id.imgAccountPic)
                .setImageDrawable(_context.resources.getDrawable(R.drawable.ic_previous_total))
        }
        // Groups for which isZero() is true are hidden. Other groups are shown, including in a
        // reused view that was hidden earlier.
        if (_listDataHeader[groupPosition].isZero) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
        return view
    }

    override fun hasStableIds(): Boolean {
        // Returning false tells the list that ids may change with the data, which fits ids taken
        // from positions.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Every child reports selectable, including "Divider" rows and rows with empty values.
        return true
    }
}
