/*
 * Feeds an ExpandableListView with billing charge rows, where each group row shows a header's
 * title and formatted amount and each child row shows a labelled value from a list of key/value
 * pairs. Both lists are constructor state: group positions index the header list, while child
 * positions index the child list directly, so every group expands to the same children. Child keys
 * are mapped by a when block to localized labels, some amounts get the unit suffix appended, and
 * water keys also swap the row icon. Both view builders reuse a recycled row when the list passes
 * one in, so any field a call does not set keeps the value from that row's earlier use.
 */
package com.evterex.mewpay.ui.prepaid.billing.othercharges

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.evterex.mewpay.R
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.ExtraBoldText

/**
 * Group titles in _listDataHeader also act as keys, because getGroupView and getChildView compare
 * them against localized string resources to pick icons, so they must hold exactly that resource
 * text in the current locale.
 */
class OtherChargesExpandableListAdapter(
    private val _context: Context,
    private val _listDataHeader: ArrayList<Pair<String, Any?>>,
    private var _listDataChild: ArrayList<Pair<String, Any?>>
) : BaseExpandableListAdapter() {

    /**
     * groupPosition is ignored and the child is looked up by childPosition alone, which is what
     * makes every group share one child list; an index at or past the child list size throws.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Pair<String, Any?> {
        return _listDataChild.get(childPosititon)
    }

    /**
     * Child ids equal positions, so the same id repeats in each group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        // A new row is inflated only when the list has no recycled view to hand back.
        if (convertView == null) {
            val infalInflater =
                _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            convertView = infalInflater.inflate(R.layout.item_billpayment_child_list, null)
        }

        // The !! relies on convertView having been assigned above, and the casts need these ids to
        // exist in item_billpayment_child_list.
        val tvTitle = convertView!!.findViewById(R.id.txtTitle) as TextView
        val txtAmount = convertView.findViewById(R.id.txtAmount) as TextView
        val dividerCustom: View = convertView.findViewById(R.id.dividerCustom)
        val ImgIcon: ImageView = convertView.findViewById(R.id.imgAccountPic)

        // Title and amount are cleared first so a recycled row never shows a previous child's
        // text, even when this child is skipped or falls to the else branch.
        var childText = ""
        tvTitle.text = ""
        txtAmount.text = ""
        // Entries whose value is Kotlin null or the literal string "null" are otherwise skipped, so
        // a recycled row shows an empty title and amount but keeps its previous icon and divider state.
        if (getChild(groupPosition, childPosition).second != null && getChild(
                groupPosition,
                childPosition
            ).second != "null"
        ) {
            Log.d(
                MewConstants.mewLogs,
                "Second Value" + getChild(groupPosition, childPosition).second
            )

            // A child keyed "Divider" with value "true" draws only the divider line and leaves the
            // title and amount empty. Any other non-null entry hides
            // the divider and fills the row.
            if (!(getChild(groupPosition, childPosition).first == "Divider" && getChild(
                    groupPosition,
                    childPosition
                ).second == "true")
            ) {
                dividerCustom.visibility = View.GONE

                // This cast requires every non-null child value to be a String; a number or other
                // object throws ClassCastException here.
                childText = getChild(groupPosition, childPosition).second as String
                // Keys fall into two formats: money keys such as totalAmount or paidAmount append
                // the unit_kd string, so a value "3.250" shows as "3.250" followed by that unit
                // text, while keys such as installmentNo, nextDueDate or penalties show the value
                // unchanged.
                when (getChild(groupPosition, childPosition).first) {
                    "electricityWater" -> {
                        tvTitle.text = _context.getString(R.string._electricity)

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "totalAmount" -> {
                        tvTitle.text = _context.getString(R.string.amount)

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "dueAmount" -> {
                        tvTitle.text = _context.getString(R.string._due_amount)

                        txtAmount.text = childText
                    }
                    "others" -> {
                        tvTitle.text = _context.getString(R.string._others)

                        txtAmount.text = childText
                    }
                    "overDueInstallments" -> {
                        tvTitle.text = _context.getString(R.string.overdue_installment)

                        txtAmount.text = childText
                    }
                    "totalOpen" -> {
                        tvTitle.text = _context.getString(R.string._total_open)

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "installmentNo" -> {
                        tvTitle.text = _context.getString(R.string._installment_no)

                        txtAmount.text = childText
                    }
                    "nextDueDate" -> {
                        tvTitle.text = _context.getString(R.string._next_due_date)

                        txtAmount.text = childText
                    }
                    "paidAmount" -> {
                        tvTitle.text = _context.getString(R.string._paid_amount)

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "remainingInstallments" -> {
                        tvTitle.text = _context.getString(R.string.remaining_installment)

                        txtAmount.text = childText
                    }
                    "installationCharges" -> {
                        tvTitle.text = _context.getString(R.string._installation_charges)

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "disconnectionFee" -> {
                        tvTitle.text = _context.getString(R.string._diconnection_fee)

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "penalties" -> {
                        tvTitle.text = _context.getString(R.string._penalties)

                        txtAmount.text = childText
                    }
                    "freshWater" -> {
                        tvTitle.text = _context.getString(R.string._fresh_water)
                        // Only the five water keys change the icon; every other key leaves
                        // whatever drawable the recycled row already had.
                        ImgIcon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_fw))

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "saltWater" -> {
                        tvTitle.text = _context.getString(R.string._sa_water)
                        ImgIcon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_sw))

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "treatedWater" -> {
                        tvTitle.text = _context.getString(R.string._tr_water)
                        ImgIcon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_tw))

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "distilledWater" -> {
                        tvTitle.text = _context.getString(R.string._dis_water)
                        ImgIcon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_dw))

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    "pipeSaltWater" -> {
                        tvTitle.text = _context.getString(R.string._pipe_saWater)
                        ImgIcon.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_img_pw))

                        txtAmount.text = childText + _context.getString(R.string.unit_kd)
                    }
                    else -> {
                        // An unknown key blanks the title, and the amount stays empty from the
                        // reset above, so the row renders blank rather than showing the raw value.
                        tvTitle.text = ""
                    }
                }


            } else {
                // Reached only for the Divider entry whose value is "true"; its title and amount
                // remain empty from the reset.
                dividerCustom.visibility = View.VISIBLE
            }

            // Icon visibility follows the group's title, not the child key: installments and
            // non-energy groups hide it, the consumption group shows it, and any other title
            // leaves the recycled row's visibility unchanged; divider rows pass through this check
            // too.
            if (_listDataHeader.get(groupPosition).first == _context.getString(R.string.due_installments)) {
                ImgIcon.visibility = View.GONE
            } else if (_listDataHeader.get(groupPosition).first == _context.getString(R.string.non_energy_charges)) {
                ImgIcon.visibility = View.GONE
            } else if (_listDataHeader.get(groupPosition).first == _context.getString(R.string.consumtion_charges)) {
                ImgIcon.visibility = View.VISIBLE
            }
        }

        return convertView
    }

    /**
     * Every group reports the full child list size, whatever groupPosition is.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return _listDataChild.size

    }

    /**
     * Returns the whole header pair, typed as Any, so callers must cast it back.
     */
    override fun getGroup(groupPosition: Int): Any {
        return _listDataHeader.get(groupPosition)
    }

    override fun getGroupCount(): Int {
        return _listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        if (convertView == null) {
            val infalInflater =
                _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Group rows recycle the same way as child rows, using the parent layout.
            convertView = infalInflater.inflate(R.layout.item_billpayment_parent_list, null)
        }

        val txtAccountType = convertView!!.findViewById(R.id.billPaymentParentType) as ExtraBoldText

        // The header's first value is both the displayed title and the key compared below.
        txtAccountType.text = _listDataHeader.get(groupPosition).first

        val txtAccountNumber = convertView.findViewById(R.id.txtAccountNumber) as BoldText

        // The fromated_amount format receives the header's second value and the unit string as its
        // two arguments, in that order.
        txtAccountNumber.text = _context.getString(
            R.string.fromated_amount,
            _listDataHeader.get(groupPosition).second, _context.getString(R.string.unit_kd)
        )

        // A title matching none of the three localized strings leaves the recycled row's previous
        // icon in place.
        if (_listDataHeader.get(groupPosition).first == _context.getString(R.string.due_installments)) {
            val imgAccountPic = convertView.findViewById(R.id.imgAccountPic) as ImageView
            imgAccountPic.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_installments))
        } else if (_listDataHeader.get(groupPosition).first == _context.getString(R.string.non_energy_charges)) {
            val imgAccountPic = convertView.findViewById(R.id.imgAccountPic) as ImageView
            imgAccountPic.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_ranch))
        } else if (_listDataHeader.get(groupPosition).first == _context.getString(R.string.consumtion_charges)) {
            val imgAccountPic = convertView.findViewById(R.id.imgAccountPic) as ImageView
            imgAccountPic.setImageDrawable(_context.resources.getDrawable(R.drawable.ic_mew_electricity))
        }

        return convertView
    }

    /**
     * False tells the list that ids may change with the data, which matches ids that are only
     * positions.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row accepts selection, divider rows included.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }


}
