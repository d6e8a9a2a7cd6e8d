/*
 * Feeds an Android expandable list with two levels of accounts: each group is a
 * PublicUserCCAIDModel, and its children are the PublicUserCAIDModel list stored under that group
 * in the detail map. The selected row is tracked as a pair of group and child indices. The pair
 * starts from static fields on BalanceChargesDashboard and is then changed by click listeners
 * attached in getGroupView and getChildView. Each bind paints a row colorAccent when its indices
 * match the pair, and lastSelectedView keeps the row painted last so the next click can repaint it
 * first. Clicks are forwarded to the three callback objects passed in.
 */
package com.evterex.mewpay.ui.accounts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.accounts.PublicUserCAIDModel
import com.evterex.mewpay.data.dashboard.accounts.PublicUserCCAIDModel
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.accounts.interfaces.IViewProfile
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableChild
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableParent
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText

class ChildViewAccountAdapter(
    context: Context,
    expandableListTitle: List<PublicUserCCAIDModel>,
    expandableListDetail: HashMap<PublicUserCCAIDModel, List<PublicUserCAIDModel>>,
    val onParentClick: CustomClickForExpandableParent, val onChildClick: CustomClickForExpandableChild,
    val onViewProfileClick: IViewProfile,
    val selectionLevel: Int,
    val isCalledFromDashboard: Boolean
) : BaseExpandableListAdapter() {
    private val context: Context? = context
    private val expandableListTitle: List<PublicUserCCAIDModel> =
        expandableListTitle
    private val expandableListDetail: HashMap<PublicUserCCAIDModel, List<PublicUserCAIDModel>> =
        expandableListDetail
    /**
     * A value of -1 means no child is selected. A group index with child -1 means the group row
     * itself is the selection, which is the case getGroupView checks for.
     */
    private var lastSelectedPositionChild: Int = -1
    private var lastSelectedPositionGroup: Int = -1
    private var lastSelectedView: View? = null

    /**
     * Restores an earlier selection. The dashboard caller reads the
     * childSelectedPostion/parentSelectedPostion pair, and any other caller reads the
     * onInnerChildSelected/onInnerParentSelected pair.
     */
    init {
        lastSelectedPositionChild = -1
        lastSelectedPositionGroup = -1
        if (isCalledFromDashboard) {
            lastSelectedPositionChild = BalanceChargesDashboard.childSelectedPostion
            lastSelectedPositionGroup = BalanceChargesDashboard.parentSelectedPostion
        } else {
            lastSelectedPositionChild = BalanceChargesDashboard.onInnerChildSelected
            lastSelectedPositionGroup = BalanceChargesDashboard.onInnerParentSelected
        }
    }


    /**
     * Resolves the group key by index, then the child inside that group's list. The !! throws if
     * the map has no entry for that group.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): PublicUserCAIDModel {
        return this.expandableListDetail[this.expandableListTitle[listPosition]]!![expandedListPosition]
    }

    /**
     * Child ids repeat across groups (the first child of every group is 0), which fits
     * hasStableIds returning false.
     */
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
        var convertViewed = convertView
        val child: PublicUserCAIDModel = getChild(listPosition, expandedListPosition)
        // A recycled row is reused as it is, so every field set below must be set on each bind to
        // clear the previous item's values.
        if (convertViewed == null) {
            val layoutInflater =
                this.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertViewed = layoutInflater.inflate(R.layout.item_child_view_account, null)
        }

        val accountPic = convertViewed!!.findViewById<View>(R.id.imgAccountPic) as ImageView
        accountPic.visibility = View.GONE
        val accountName = convertViewed.findViewById<View>(R.id.txtAccountName) as NormalText
        accountName.text = child.caname

        val accountNo = convertViewed.findViewById<View>(R.id.account_num_child) as LightText
        accountNo.text = child.ca

        val accountAddress = convertViewed.findViewById<View>(R.id.txtAccountAddressChild) as LightText
        accountAddress.text = child.address

        // Only the row whose group and child indices both match is painted. For example, with the
        // pair (1, 0), only the first child of the second group gets colorAccent, and every other
        // child is reset to white.
        if (lastSelectedPositionChild == expandedListPosition && lastSelectedPositionGroup == listPosition) {
            lastSelectedView = convertViewed
            convertViewed.setBackgroundResource(R.color.colorAccent)
        } else {
            convertViewed.setBackgroundResource(R.color.colorTxtWhite)
        }
        // For highlighting the set for clicked child
        val btnViewProfileChild = convertViewed.findViewById<View>(R.id.btnViewProfileChild) as Button
        // The listener is replaced on each bind, so it captures the positions of the item bound
        // now and not of an earlier occupant of this recycled view.
        btnViewProfileChild.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                lastSelectedPositionChild = expandedListPosition
                lastSelectedPositionGroup = listPosition
                // On the first click nothing was painted before, so the view is only recorded.
                // Otherwise the old row is turned white before this one is painted, because no
                // notifyDataSetChanged follows to redraw it.
                if (lastSelectedView == null)
                    lastSelectedView = convertViewed
                else
                    lastSelectedView!!.setBackgroundResource(R.color.colorTxtWhite)
                lastSelectedView = convertViewed
                convertViewed.setBackgroundResource(R.color.colorAccent)

                // Passes the child's ca value along with both positions.
                onChildClick.onClickChild(listPosition, expandedListPosition, child.ca)

            }
        })

        return convertViewed
    }

    /**
     * Uses the same lookup as getChild, so a group missing from the map fails here as well.
     */
    override fun getChildrenCount(listPosition: Int): Int {
        return this.expandableListDetail[this.expandableListTitle[listPosition]]!!.size
    }

    override fun getGroup(listPosition: Int): Any {
        return this.expandableListTitle[listPosition]
    }

    override fun getGroupCount(): Int {
        return this.expandableListTitle.size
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
        var convertViewed = convertView

        val group: PublicUserCCAIDModel = getGroup(listPosition) as PublicUserCCAIDModel

        if (convertViewed == null) {
            val layoutInflater =
                this.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertViewed = layoutInflater.inflate(R.layout.item_parent_view_account, null)
        }

        // A group is highlighted only when no child is selected. The arrow icon follows isExpanded
        // in both branches, so only the background differs.
        if (lastSelectedPositionGroup == listPosition && lastSelectedPositionChild == -1) {
            lastSelectedView = convertViewed
            convertViewed!!.setBackgroundResource(R.color.colorAccent)
            if (isExpanded)
                convertViewed!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_blue_down))
            else
                convertViewed!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_next_blue))

        } else {
            convertViewed!!.setBackgroundResource(R.color.multi_level_cca_bg)
            if (isExpanded)
                convertViewed!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_blue_down))
            else
                convertViewed!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_next_blue))
        }
        val btnViewProfile = convertViewed!!.findViewById<View>(R.id.btnViewProfile) as Button
        btnViewProfile.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // The profile button always sends the group's cca with the flags false and true,
                // whatever the current selection is.
                onViewProfileClick.onClickViewProfile(listPosition, false, true, group.cca)
            }
        })

        val accountNameGroup = convertViewed!!.findViewById<View>(R.id.header_view) as ConstraintLayout
        accountNameGroup.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // When selectionLevel is 3, headers cannot be selected and only a toast is shown.
                // Any other level makes this group the selection.
                if (selectionLevel != 3) {
                    lastSelectedPositionChild = -1//set child pos to -1 because in case it had value then it will be highlighted
                    lastSelectedPositionGroup = listPosition
                    if (lastSelectedView == null)
                        lastSelectedView = convertViewed
                    else
                        lastSelectedView!!.setBackgroundResource(R.color.multi_level_cca_bg)
                    lastSelectedView = convertViewed
                    // Sends the group's cca with the flags true and false, the reverse of the
                    // profile button.
                    onParentClick.onClickParent(listPosition, true, false, group.cca)
                    notifyDataSetChanged()
                } else {
                    Toast.makeText(context!!, "Selection allowed only to CA Level", Toast.LENGTH_SHORT).show()
                }
            }
        })


        val imgAccountNext = convertViewed!!.findViewById<View>(R.id.imgAccountNext) as ImageView
        imgAccountNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The arrow sends an empty string instead of the cca and leaves the selection
                // indices unchanged.
                onParentClick.onClickParent(listPosition, true, false, "")

                // The icon is flipped against the isExpanded value captured at bind time. The
                // notifyDataSetChanged that follows rebinds the row, and getGroupView then sets
                // the icon from the list's current isExpanded.
                if (isExpanded)
                    convertViewed!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_next_blue))
                else
                    convertViewed!!.findViewById<ImageView>(R.id.imgAccountNext).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_blue_down))
                notifyDataSetChanged()
            }
        })

        val accountName = convertViewed!!.findViewById<View>(R.id.account_name) as BoldText
        accountName.text = group.ccaname


        val accountNum = convertViewed!!.findViewById<View>(R.id.acc_num) as LightText
        accountNum.text = group.cca


        val accountAddress = convertViewed!!.findViewById<View>(R.id.txtAccountAddress) as LightText
        // Group rows hide the address, while child rows show it and hide the picture instead.
        accountAddress.visibility = View.GONE

        return convertViewed!!
    }

    /**
     * Returning false lets the list treat ids as unreliable across data changes, which matches the
     * position-based ids above.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }
}
