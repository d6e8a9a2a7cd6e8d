/*
 * Backs an ExpandableListView of FAQ entries in which each group shows a question and its single
 * child shows that question's answer. Every lookup reads _listDataHeaderFiltered. The two filter
 * methods rebuild that list from the snapshot in _listDataHeaderOriginal and then call
 * notifyDataSetChanged. The filters do not combine: each one starts again from the full snapshot,
 * so a category filter discards an earlier text search and the other way round. Group rows
 * alternate gray backgrounds by their current position.
 */
package com.evterex.mewpay.ui.faq

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.evterex.mewpay.R
import com.evterex.mewpay.data.faqs.Faq
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.LightText

class ExpandableFaqsListAdapter(
    val _context: Context,
    var _listDataHeader: ArrayList<Faq>,
    private val _listChild: List<Faq>
) :
    BaseExpandableListAdapter() {
    var _listDataHeaderFiltered: ArrayList<Faq>
    var _listDataHeaderOriginal: ArrayList<Faq>

    /**
     * The filtered list is the same ArrayList object as _listDataHeader, the one passed in, so
     * filtering clears and refills the caller's list. The original is a separate copy taken here,
     * and entries added to the passed list afterwards disappear on the next filter.
     */
    init {
        _listDataHeaderFiltered = _listDataHeader
        _listDataHeaderOriginal = ArrayList<Faq>()
        _listDataHeaderOriginal.addAll(_listDataHeaderFiltered)
    }

    /**
     * childPosition is ignored because each group has exactly one child, which is the group's
     * answer.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Any? {
        return _listDataHeaderFiltered[groupPosition].answer
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int,
        isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        var convertView = convertView
        val View_Child_Text = getChild(groupPosition, childPosition) as String
        if (convertView == null) {
            val infalInflater =
                _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent means the root layout params of item_faqs_child are not
            // applied. A recycled convertView is reused as it is, and only its text is replaced.
            convertView = infalInflater.inflate(R.layout.item_faqs_child, null)
        }
        val View_Child_FAQS = convertView!!.findViewById<LightText>(R.id.txtFaqAnswer)
        View_Child_FAQS.text =
            View_Child_Text
        return convertView
    }

    // Each question has exactly one answer
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any? {
        return _listDataHeaderFiltered[groupPosition].question
    }

    override fun getGroupCount(): Int {
        return _listDataHeaderFiltered.size
    }

    /**
     * Ids are positions, which shift whenever a filter runs, so hasStableIds reports them as
     * unstable.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        var convertView = convertView
        val View_Group_Text = getGroup(groupPosition) as String
        if (convertView == null) {
            val infalInflater =
                _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.item_faqs_parent, null)
        }
        if (groupPosition % 2 == 1) {
            convertView!!.setBackgroundResource(R.color.colorLightGrayBackground)
        } else {
            convertView!!.setBackgroundResource(R.color.colorDarkGrayBackground)
        }
        val FAQs_Group = convertView.findViewById<LightText>(R.id.txtFaqs)
        FAQs_Group.text =
            View_Group_Text
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun filterFaqList(query: String) {
        _listDataHeaderFiltered.clear()
        // An empty query restores every entry. Otherwise an entry is kept when the query is a
        // case-insensitive substring of its question, so "pay" keeps "How do I Pay?".
        if (query.isEmpty()) {
            _listDataHeaderFiltered
                    .addAll(_listDataHeaderOriginal)
        } else {
            for (value in _listDataHeaderOriginal) {
                if (value.question.contains(query, ignoreCase = true)
                ) {
                    _listDataHeaderFiltered.add(value)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun filterFaqCategory(categoryID: String) {
        _listDataHeaderFiltered.clear()
        // The select_all label, compared without regard to case, restores every entry. Any other
        // value must equal an entry's categoryName, again ignoring case.
        if (categoryID.equals(_context.getString(R.string.select_all), ignoreCase = true)) {
            _listDataHeaderFiltered
                    .addAll(_listDataHeaderOriginal)
        } else {
            for (value in _listDataHeaderOriginal) {
                if (value.categoryName.equals(categoryID, ignoreCase = true)
                ) {
                    _listDataHeaderFiltered.add(value)
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        super.onGroupCollapsed(groupPosition)
        Log.d(MewConstants.mewLogs, "inner adapter log"+groupPosition)
    }
}
