/*
 * Shows one account as a single group in an ExpandableListView. Its one child is a nested
 * ExpandableListView, filled by a HomePublicExpandableAdapter built from the two halves of
 * customObject.listOFChilderen. The header is inflated only when publicLoginLevel is 1. Starting
 * selection is read from static fields on BalanceChargesDashboard, and isCalledFromDashboard picks
 * which pair of fields is used. Header and arrow clicks report through onParenClick, and
 * previousGroup keeps at most one inner group open at a time.
 */
package com.evterex.mewpay.ui.home.homeexpandableadapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText

class RootHomePublicExpandableAdapter(
    private val context: Context,
    private val customObject: CustomModelClassForThreeLevel,
    var secondLevelELV: CustExpListview,
    val onParenClick: CustomClickForExpandableParent,
    val onChildClick: CustomClickForExpandableChild,
    val selectionLevel: Int = 1,
    val isCalledFromDashboard: Boolean
) : BaseExpandableListAdapter() {

    /**
     * Read once from LoginLevel.loginLevel when the adapter is built. getGroupView compares it
     * with 1 to decide whether any header is drawn.
     */
    var publicLoginLevel = LoginLevel.loginLevel
    /**
     * The header view that currently has the colorAccent highlight. A header click uses it to
     * reset the old highlight to multi_level_bp_bg before highlighting the new header.
     */
    private var lastSelectedView: View? = null
    /**
     * Child and group selection indexes, where -1 means nothing is selected. They are seeded in
     * init and cleared by a header click.
     */
    private var lastSelectedPosition = -1
    private var lastSelectedPositionGroup = -1
    /**
     * Inner group that was expanded last, or -1 before any expansion. getChildView re-expands it
     * and the expand listener collapses it.
     */
    var previousGroup = -1

    /**
     * Dashboard callers take the childSelectedPostion and parentSelectedPostion pair. Other
     * callers take the onInnerChildSelected and onInnerParentSelected pair.
     */
    init {
        if (isCalledFromDashboard) {
            lastSelectedPosition = BalanceChargesDashboard.childSelectedPostion
            lastSelectedPositionGroup = BalanceChargesDashboard.parentSelectedPostion
        } else {
            lastSelectedPosition = BalanceChargesDashboard.onInnerChildSelected
            lastSelectedPositionGroup = BalanceChargesDashboard.onInnerParentSelected
        }
    }


    /**
     * Returns the child index itself rather than a data object.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Int {
        return expandedListPosition
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The pair's first element is the inner group list and its second element is the detail
        // data. Both are passed straight to the inner adapter.
        val lstChild = customObject.listOFChilderen.first
        val detail = customObject.listOFChilderen.second
        // convertView is ignored. Each bind installs a new inner adapter on the same
        // secondLevelELV and returns that one instance.
        secondLevelELV.setAdapter(
            HomePublicExpandableAdapter(
                context,
                lstChild,
                detail,
                onParenClick,
                onChildClick,
                selectionLevel,
                isCalledFromDashboard
            )
        )
        val vDivider = ContextCompat.getDrawable(context, R.drawable.listview_horizontal_divider_parent)
        // The double-bang throws if the divider drawable cannot be resolved.
        secondLevelELV.divider = vDivider!!
        secondLevelELV.setChildDivider(context.resources.getDrawable(R.color.mew_transparent))
        secondLevelELV.setGroupIndicator(null)
        // Returning true consumes inner group taps, so inner groups open and close only through
        // the expandGroup and collapseGroup calls here.
        secondLevelELV.setOnGroupClickListener { _, _, _, _ -> true }
        secondLevelELV.setOnGroupCollapseListener { }
        // previousGroup takes priority over the stored selection. For example, previousGroup -1
        // with parentSelectedPostion 2 expands inner group 2, while previousGroup 0 expands group
        // 0 whatever is stored.
        if (isCalledFromDashboard) {
            if (previousGroup != -1) {
                secondLevelELV.expandGroup(previousGroup)
            } else {
                if (BalanceChargesDashboard.parentSelectedPostion != -1) {
                    secondLevelELV.expandGroup(BalanceChargesDashboard.parentSelectedPostion)
                }
            }
        } else {
            if (previousGroup != -1) {
                secondLevelELV.expandGroup(previousGroup)
            } else {
                if (BalanceChargesDashboard.onInnerParentSelected != -1) {
                    secondLevelELV.expandGroup(BalanceChargesDashboard.onInnerParentSelected)
                }
            }
        }
        // Keeps a single inner group open. If group 1 was open and group 3 expands, group 1 is
        // collapsed and previousGroup becomes 3.
        secondLevelELV.setOnGroupExpandListener { groupPosition ->

            if (groupPosition != previousGroup)
                secondLevelELV.collapseGroup(previousGroup)
            previousGroup = groupPosition
        }

        // Rebinds the outer list after an inner child click. Returning false leaves the click
        // unconsumed.
        secondLevelELV.setOnChildClickListener { _, _, _, _, _ ->
            notifyDataSetChanged()
            false
        }
        return secondLevelELV
    }

    /**
     * The single child is always the nested list.
     */
    override fun getChildrenCount(listPosition: Int): Int {
        return 1
    }

    /**
     * Returns the same customObject for any position, because there is only one group.
     */
    override fun getGroup(listPosition: Int): Any {
        return customObject
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView: View? = convertView
        // An empty FrameLayout is returned when publicLoginLevel is not 1, so no header is drawn.
        var returnView: View = FrameLayout(context)

        if (this.publicLoginLevel == 1) {
            val result = getGroup(listPosition) as (CustomModelClassForThreeLevel)
            if (convertView == null) {
                val infalInflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = infalInflater.inflate(R.layout.item_home_public_parent_list, null)
            }

            // The header is highlighted with colorAccent only when neither a parent nor a child is
            // selected in the chosen fields. Outside the dashboard, selectionLevel must also be 1.
            // Otherwise the header gets multi_level_bp_bg.
            if (isCalledFromDashboard) {
                if (BalanceChargesDashboard.parentSelectedPostion == -1 && BalanceChargesDashboard.childSelectedPostion == -1) {
                    lastSelectedView = convertView
                    convertView!!.setBackgroundResource(R.color.colorAccent)
                } else {
                    convertView!!.setBackgroundResource(R.color.multi_level_bp_bg)
                }
            } else {
                if (BalanceChargesDashboard.onInnerParentSelected == -1 && BalanceChargesDashboard.onInnerChildSelected == -1 && selectionLevel == 1) {
                    lastSelectedView = convertView
                    convertView!!.setBackgroundResource(R.color.colorAccent)
                } else {
                    convertView!!.setBackgroundResource(R.color.multi_level_bp_bg)
                }
            }

            // The arrow points down while the group is expanded and sideways while it is
            // collapsed.
            if (isExpanded) {
                convertView!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_blue_down
                    )
                )
            } else {
                convertView!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_next_blue
                    )
                )
            }

            // Clears the left margin of header_view, and also the start margin on API 17 and
            // above.
            val getConstLayPar = convertView!!.findViewById<ConstraintLayout>(R.id.header_view)
                .layoutParams as (ConstraintLayout.LayoutParams)
            getConstLayPar.leftMargin = 0
            if (Build.VERSION.SDK_INT >= 17) {
                getConstLayPar.marginStart = 0
            }
            convertView.findViewById<ConstraintLayout>(R.id.header_view).layoutParams =
                getConstLayPar
            // A header tap does something only at selectionLevel 1. It clears both stored
            // positions, moves the highlight to this header and reports the tap with a second
            // argument of false.
            convertView.findViewById<ConstraintLayout>(R.id.header_view)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (selectionLevel == 1) {
                            lastSelectedPositionGroup = -1
                            lastSelectedPosition = -1
                            lastSelectedView = if (lastSelectedView == null) {
                                convertView!!.setBackgroundResource(R.color.colorAccent)
                                convertView
                            } else {
                                lastSelectedView!!.setBackgroundResource(R.color.multi_level_bp_bg)
                                convertView!!.setBackgroundResource(R.color.colorAccent)
                                convertView
                            }
                            onParenClick.onClickParent(
                                listPosition,
                                false,
                                true,
                                result.bpID
                            )
                        }
                    }
                })

            // An arrow tap reports with a second argument of true and flips the icon from the
            // isExpanded value captured at bind time. notifyDataSetChanged then rebinds, and the
            // icon is redrawn from the list's actual expanded state.
            convertView.findViewById<ImageView>(R.id.imgAccountNext)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onParenClick.onClickParent(listPosition, true, true, result.bpID)
                        if (isExpanded) {
                            convertView!!.findViewById<ImageView>(R.id.imgAccountNext)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_next_blue
                                    )
                                )
                        } else {
                            convertView!!.findViewById<ImageView>(R.id.imgAccountNext)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_blue_down
                                    )
                                )
                        }
                        notifyDataSetChanged()
                    }
                })
            convertView.findViewById<BoldText>(R.id.header_account_name).setText(result.title)
            convertView.findViewById<BoldText>(R.id.header_acc_num).setText(result.bpID)
            // A null or empty address hides the address line.
            if (result.address.isNullOrEmpty()) {
                convertView.findViewById<LightText>(R.id.txtAccountAddress).visibility = View.GONE
            } else {
                convertView.findViewById<LightText>(R.id.txtAccountAddress).setText(result.address)
            }
            returnView = convertView
        }

        return returnView
    }

    /**
     * Gives callers the shared nested list that getChildView returns.
     */
    fun getChildRV(): View {
        return secondLevelELV
    }

    /**
     * There is always exactly one group, the account held in customObject.
     */
    override fun getGroupCount(): Int {

        return 1
    }

    /**
     * Ids are plain positions, so they are reported as unstable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row, here the nested list, accepts selection.
     */
    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }
}
