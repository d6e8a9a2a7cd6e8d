/*
 * ExpandableListView calls getGroupCount and getChildrenCount to size the list, then getGroupView
 * and getChildView to draw it; views are reused through convertView. Headers and map keys must be
 * equal ParentItemData values, because every child lookup goes through the map using the header at
 * that position.
 */
package com.evterex.mewpay.ui.baldiya.baldiyaexpandableadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import com.evterex.mewpay.R
import com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel.ParentItemData

/**
 * Adapter for the baladiya (municipality) charge summary: each ParentItemData header shows its
 * label and total, and owns one (label, amount) row, looked up in _listDataChild by that header.
 * The rows use the layouts of the bill payment list (ExpandableListAdapter); the values come
 * formatted from the caller.
 */
class BaldiyaExpandableListAdapter(
    private val _context: Context,
    private val _listDataHeader: List<ParentItemData>,
    private val _listDataChild: Map<ParentItemData, Pair<String, Any?>>
) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosititon: Int): Pair<String, Any?> {
        // The !! throws NullPointerException for a header with no map entry. getChildrenCount
        // reports 0 for such a header, so the list does not ask for its child.
        return _listDataChild[_listDataHeader[groupPosition]]!!
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int,
        isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        // Inflated with attachToRoot false, so the list attaches the row itself.
        val view = convertView ?: LayoutInflater.from(_context)
            .inflate(R.layout.item_billpayment_child_list, parent, false)
        val child = getChild(groupPosition, childPosition)

        // Every visibility is set on each bind, so the shared row layout shows only the plain name
        // and amount, without the picture or bold texts, even when the view is reused.
        view.findViewById<View>(R.id.contentView).visibility = View.VISIBLE
        view.findViewById<View>(R.id.dividerCustom).visibility = View.GONE
        view.findViewById<View>(R.id.dividerCustomSecond).visibility = View.VISIBLE
        view.findViewById<View>(R.id.imgAccountPic).visibility = View.GONE
        view.findViewById<View>(R.id.txtAccountNameBold).visibility = View.GONE
        view.findViewById<View>(R.id.account_num_child_bold).visibility = View.GONE

        view.findViewById<TextView>(R.id.txtAccountName).text = child.first
        // A null amount shows as an empty string; any other value uses its toString, so 12.5 shows
        // as "12.5".
        view.findViewById<TextView>(R.id.account_num_child).text = child.second?.toString() ?: ""
        return view
    }

    /**
     * One row per header that has an entry in the map.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (_listDataChild.containsKey(_listDataHeader[groupPosition])) 1 else 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return _listDataHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return _listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        val view = convertView ?: LayoutInflater.from(_context)
            .inflate(R.layout.item_billpayment_parent_list, parent, false)
        view.findViewById<TextView>(R.id.billPaymentParentType).text = _listDataHeader[groupPosition].label
        view.findViewById<TextView>(R.id.txtAccountNumber).text = _listDataHeader[groupPosition].totalAmount
        return view
    }

    /**
     * Ids are plain positions, so they are not reported as stable across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
