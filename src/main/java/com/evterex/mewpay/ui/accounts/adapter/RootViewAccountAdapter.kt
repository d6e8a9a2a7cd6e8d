/*
 * Adapts a three-level account model to an expandable list with one top-level header whose single
 * child is a second-level expandable list, backed by a ChildViewAccountAdapter built from the
 * model's children pair. The header is inflated only when the login level read at construction
 * equals 1; otherwise an empty FrameLayout stands in for it. Saved selection comes from
 * BalanceChargesDashboard's shared positions, taking the dashboard pair or the inner pair
 * according to isCalledFromDashboard. Header and arrow taps go to the parent-click callback and
 * then refresh the adapter. The nested list keeps one group open at a time through previousGroup.
 */
package com.evterex.mewpay.ui.accounts.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.accounts.interfaces.IViewProfile
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableChild
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableParent
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText

/**
 * The same secondLevelELV instance is handed back as the only child view on every bind, so the
 * caller owns one nested list that this adapter reconfigures each time.
 */
class RootViewAccountAdapter(
    private val context: Context,
    private val customObject: CustomModelClassForThreeLevel,
    var secondLevelELV: CustExpListview, val onParenClick: CustomClickForExpandableParent,
    val onChildClick: CustomClickForExpandableChild, val onViewProfileClick: IViewProfile,
    val selectionLevel: Int=1, val isCalledFromDashboard: Boolean) : BaseExpandableListAdapter() {
    /**
     * Copied once from LoginLevel when the adapter is created, so a later change to the login
     * level is seen only if this field is reassigned.
     */
    var publicLoginLevel: Int = LoginLevel.loginLevel
    /**
     * Seeded in init from the shared selection state and never changed elsewhere in this class.
     */
    private var lastSelectedPosition: Int=-1
    private var lastSelectedPositionGroup: Int=-1
    /**
     * Set to the header view only when no saved selection exists.
     */
    private var lastSelectedView: View?=null
    /**
     * Index of the second-level group currently open, or -1 when none is open. It re-expands that
     * group after each rebuild and identifies the group to collapse when another one opens.
     */
    var previousGroup=-1
    /**
     * Dashboard callers read childSelectedPostion and parentSelectedPostion; all other callers
     * read the onInner pair.
     */
    init{
        if(isCalledFromDashboard) {
            lastSelectedPosition = BalanceChargesDashboard.childSelectedPostion
            lastSelectedPositionGroup = BalanceChargesDashboard.parentSelectedPostion
        }else{
            lastSelectedPosition = BalanceChargesDashboard.onInnerChildSelected
            lastSelectedPositionGroup = BalanceChargesDashboard.onInnerParentSelected
        }
    }
    /**
     * Returns the child index itself rather than a model object; with one child per group this is
     * always 0.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): Int {
        return expandedListPosition
    }
    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }
    /**
     * Each bind installs a new ChildViewAccountAdapter and new listeners on the shared nested list
     * and ignores convertView. Every notifyDataSetChanged therefore rebuilds the second level from
     * customObject.
     */
    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val listOfBP = customObject.listOFChilderen.first
        val mapOfBP = customObject.listOFChilderen.second
        secondLevelELV!!.setAdapter(ChildViewAccountAdapter(context,listOfBP,mapOfBP,onParenClick,onChildClick,onViewProfileClick,selectionLevel,isCalledFromDashboard))
        secondLevelELV!!.setDivider(ContextCompat.getDrawable(context!!, R.drawable.listview_horizontal_divider_parent)!!)
        secondLevelELV!!.setChildDivider(context!!.resources.getDrawable(R.color.mew_transparent))
        secondLevelELV!!.setGroupIndicator(null)
        // Consume group clicks so tapping a second-level group does not toggle it
        secondLevelELV!!.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                return true
            }
        })

        secondLevelELV!!.setOnGroupCollapseListener(object : ExpandableListView.OnGroupCollapseListener {
            override fun onGroupCollapse(groupPosition: Int) {
            }
        })

        // previousGroup wins over the saved shared position because it tracks taps made while this
        // adapter is alive. For example, with previousGroup at -1 and parentSelectedPostion at 2,
        // group 2 is expanded. On the first bind no expand listener exists yet, so this expansion
        // does not update previousGroup.
        if(isCalledFromDashboard) {
            if (previousGroup != -1) {
                secondLevelELV!!.expandGroup(previousGroup)
            } else if (BalanceChargesDashboard.parentSelectedPostion != -1) {
                secondLevelELV!!.expandGroup(BalanceChargesDashboard.parentSelectedPostion)
            }
        }else{
            if (previousGroup != -1) {
                secondLevelELV!!.expandGroup(previousGroup)
            } else if (BalanceChargesDashboard.onInnerParentSelected != -1) {
                secondLevelELV!!.expandGroup(BalanceChargesDashboard.onInnerParentSelected)
            }

        }

        // Makes the nested list behave like an accordion. If group 1 is open and group 3 expands,
        // group 1 is collapsed and previousGroup becomes 3.
        secondLevelELV!!.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                if (groupPosition != previousGroup) {
                    secondLevelELV!!.collapseGroup(previousGroup)
                }
                previousGroup = groupPosition
            }
        })

        // Refreshing the outer adapter re-runs getChildView, so the nested adapter is rebuilt
        // after each child tap. Returning false leaves the click unconsumed.
        secondLevelELV!!.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView,
                v: View,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                notifyDataSetChanged()
                return false
            }
        })
        return secondLevelELV!!
    }
    /**
     * Exactly one group with exactly one child, the nested list.
     */
    override fun getChildrenCount(listPosition: Int): Int {
        return 1 }
    override fun getGroup(listPosition: Int): Any {
        return customObject }
    override fun getGroupCount(): Int {
        return 1 }
    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong() }
    /**
     * Exposes the shared nested list so callers can reach it directly.
     */
    fun getChildRV(): View {
        return secondLevelELV!! }

    override fun hasStableIds(): Boolean {
        return false }

    /**
     * Binds the single account header, reusing convertView when the list supplies one.
     */
    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Only login level 1 gets a real header; any other level yields an empty FrameLayout.
        if(publicLoginLevel==1) {
            var convertView = convertView
            if (convertView == null) {
                val layoutInflater =
                    this.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = layoutInflater.inflate(R.layout.item_parent_view_account, null)!!
            }
            val groupData = getGroup(listPosition) as CustomModelClassForThreeLevel



            // With no saved selection (both positions -1), the header keeps its default background
            // and is remembered as lastSelectedView. Otherwise it gets the multi-level background.
            // The inner case also requires selectionLevel 1 to count as unselected.
            if(isCalledFromDashboard) {
                if (BalanceChargesDashboard.parentSelectedPostion == -1 && BalanceChargesDashboard.childSelectedPostion == -1) {
                    lastSelectedView = convertView
                } else {
                    convertView.setBackgroundResource(R.color.multi_level_bp_bg)
                }
            }else{
                if (BalanceChargesDashboard.onInnerParentSelected == -1 && BalanceChargesDashboard.onInnerChildSelected == -1 && selectionLevel==1) {
                    lastSelectedView = convertView
                } else {
                    convertView.setBackgroundResource(R.color.multi_level_bp_bg)
                }
            }

            // The arrow reflects the expansion state passed in for this bind: down when expanded,
            // next when collapsed.
            if (isExpanded) {
                convertView.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_blue_down))
            } else {
                convertView.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_next_blue))
            }
            // Clears the header's left and start margins so it sits flush. marginStart is set only
            // on API 17 and newer.
            val layoutParams: ConstraintLayout.LayoutParams =
                convertView.findViewById<ConstraintLayout>(R.id.header_view).layoutParams as ConstraintLayout.LayoutParams

                layoutParams!!.leftMargin = 0;                                                             //Left margin in pixels

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams!!.marginStart = 0;}                                                       //Start margin in pixels on Android 4.2 or newer
            convertView.findViewById<ConstraintLayout>(R.id.header_view).setLayoutParams(layoutParams)

            // Reports listPosition and the account's bpID to the profile callback, with fixed
            // flags false and true.
            convertView.findViewById<Button>(R.id.btnViewProfile).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    onViewProfileClick!!.onClickViewProfile(
                        listPosition,false,
                        true,
                        groupData.bpID
                    )
                }
            })

            // A header tap does something only at selectionLevel 1. It flips the arrow on the
            // captured view to the opposite of the isExpanded value captured at bind time, then
            // refreshes, which rebinds the header with the list's actual state.
            convertView.findViewById<ConstraintLayout>(R.id.header_view).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (selectionLevel == 1) {
                        onParenClick!!.onClickParent(
                            listPosition,
                            true,
                            true,
                            groupData.bpID
                        )
                        if(isExpanded){
                            convertView.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_next_blue))
                        }else{
                            convertView.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_blue_down))
                        }
                        notifyDataSetChanged()
                }
                }
            })
            // Repeats the header tap behaviour for the arrow itself, but without the
            // selectionLevel check, so the arrow works at every level.
            convertView.findViewById<ImageView>(R.id.imgAccountNext).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    onParenClick!!.onClickParent(
                        listPosition,
                        true,
                        true,
                        groupData.bpID
                    )
                    if(isExpanded){
                        convertView.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_next_blue))
                    }else{
                        convertView.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!,R.drawable.ic_blue_down))
                    }
                    notifyDataSetChanged()

                }
            })

                convertView.findViewById<BoldText>(R.id.account_name).setText(groupData.title)

            convertView.findViewById<LightText>(R.id.acc_num).setText(groupData.bpID)

            // A null or empty address hides the address row; otherwise the address text is shown.
            if(groupData.address.isNullOrEmpty()){
                convertView.findViewById<LightText>(R.id.txtAccountAddress).setVisibility(View.GONE)
            }else{
                convertView.findViewById<LightText>(R.id.txtAccountAddress).setText(groupData.address)
            }


            return convertView
        }else{
            return FrameLayout(context)
        }
    }
    /**
     * Children must be selectable for the nested list's clicks to reach its listeners.
     */
    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean { return true }
}
