/*
 * Binds a two-level account list into an expandable list: each group row shows a
 * PublicUserCCAIDModel, and its child rows come from the map entry keyed by that group. The
 * adapter keeps one selection. It is either a group on its own (child position -1) or a
 * group/child pair. It is seeded at construction from BalanceChargesDashboard and changed by row
 * clicks, which repaint the old and new highlighted rows and report the chosen id through the two
 * click callbacks. Every bind rereads the stored positions, so the highlight follows positions
 * rather than recycled views.
 */
package com.evterex.mewpay.ui.home.homeexpandableadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.accounts.PublicUserCAIDModel
import com.evterex.mewpay.data.dashboard.accounts.PublicUserCCAIDModel
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText

/**
 * Every group in expandableListTitle needs an entry in expandableListDetail, because getChild and
 * getChildrenCount dereference the lookup with !! and throw on a missing key. A selectionLevel of
 * 3 blocks group selection, and isCalledFromDashboard picks which saved positions seed the
 * selection.
 */
class HomePublicExpandableAdapter(
    private val context: Context,
    private val expandableListTitle: List<PublicUserCCAIDModel>,
    private val expandableListDetail: HashMap<PublicUserCCAIDModel, List<PublicUserCAIDModel>>,
    val onParentClick: CustomClickForExpandableParent,
    val onChildClick: CustomClickForExpandableChild,
    val selectionLevel: Int,
    val isCalledFromDashboard: Boolean
) : BaseExpandableListAdapter() {
    /**
     * The row view last painted with the selection colour, kept so a click can clear it without
     * rebinding the whole list.
     */
    private var lastSelectedView: View? = null
    /**
     * -1 means no child is selected; combined with a group position, it marks that group header
     * itself as the selection.
     */
    private var lastSelectedPositionChild = -1
    /**
     * -1 means nothing is selected at group level.
     */
    private var lastSelectedPositionGroup = -1
    override fun getChild(listPosition: Int, expandedListPosition: Int): PublicUserCAIDModel {
        return expandableListDetail[expandableListTitle[listPosition]]!![expandedListPosition]
    }

    /**
     * The id is only the position inside its group, so ids repeat across groups; hasStableIds
     * returns false, so the list does not rely on them.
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
    ): View? {
        var convertView = convertView
        val childData = getChild(listPosition, expandedListPosition)
        // Recycled rows are reused as they are, so every field and the background below are set on
        // each bind to overwrite what the previous item left.
        if (convertView == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent means the root's XML layout parameters are not applied.
            convertView = layoutInflater.inflate(R.layout.item_homepublic_child_list, null)
        }
        val accImage = convertView!!.findViewById<ImageView>(R.id.imgAccountPic)
        // The account picture is always hidden in this list.
        accImage.visibility = View.GONE
        val txtCANam = convertView.findViewById<NormalText>(R.id.txtAccountName)
        txtCANam.text = childData.caname
        val txtCANum = convertView.findViewById<BoldText>(R.id.account_num_child)
        txtCANum.text = childData.ca
        val txtAdress = convertView.findViewById<LightText>(R.id.txtAccountAddressChild)
        txtAdress.text = childData.address
        val card_conatiner =
            convertView.findViewById<LinearLayout>(R.id.main_container)
        // Example: with group 2, child 1 stored, only the row at group 2, index 1 gets colorAccent
        // and becomes lastSelectedView; every other row, including recycled ones that were
        // highlighted, is reset to white.
        if (lastSelectedPositionChild == expandedListPosition && lastSelectedPositionGroup == listPosition) {
            lastSelectedView = convertView
            lastSelectedView!!.setBackgroundResource(R.color.colorAccent)
        } else convertView.setBackgroundResource(R.color.colorTxtWhite)

        // The listener captures this bind's positions and data and is reattached on every bind, so
        // a recycled row always reports the item it currently shows.
        card_conatiner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                lastSelectedPositionChild = expandedListPosition
                lastSelectedPositionGroup = listPosition
                // With no earlier selection only this row is painted; otherwise the earlier row is
                // reset to white first. There is no notifyDataSetChanged here, so other visible
                // rows are not rebound.
                if (lastSelectedView == null) {
                    convertView!!.setBackgroundResource(R.color.colorAccent)
                } else {
                    lastSelectedView!!.setBackgroundResource(R.color.colorTxtWhite)
                    convertView!!.setBackgroundResource(R.color.colorAccent)
                }
                lastSelectedView = convertView
                // Reports the group index, the child index and the child's ca value.
                onChildClick.onClickChild(listPosition, expandedListPosition, childData.ca)
            }
        })
        return convertView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // Throws if the group has no map entry.
        return expandableListDetail[expandableListTitle[listPosition]]!!
            .size
    }

    override fun getGroup(listPosition: Int): Any {
        return expandableListTitle[listPosition]
    }

    override fun getGroupCount(): Int {
        return expandableListTitle.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        var convertView = convertView
        // The cast holds because getGroup returns an element of expandableListTitle.
        val groupData = getGroup(listPosition) as PublicUserCCAIDModel
        if (convertView == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(
                R.layout.item_home_public_parent_list, null
            )
        }
        // A header is highlighted only when its group is stored with child -1; if a child of that
        // group is the selection, the header keeps the plain group colour. In both branches the
        // arrow shows down when expanded and next when collapsed.
        if (lastSelectedPositionGroup == listPosition && lastSelectedPositionChild == -1) {
            lastSelectedView = convertView
            lastSelectedView!!.setBackgroundResource(R.color.colorAccent)
            if (isExpanded) {
                val imgArrow = convertView!!.findViewById<ImageView>(R.id.imgAccountNext)
                imgArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_blue_down
                    )
                )
            } else {
                val imgArrow = convertView!!.findViewById<ImageView>(R.id.imgAccountNext)
                imgArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_next_blue
                    )
                )
            }
        } else {
            // Unselected headers use multi_level_cca_bg rather than white, which also resets
            // recycled headers.
            convertView!!.setBackgroundResource(R.color.multi_level_cca_bg)
            if (isExpanded) {
                val imgArrow = convertView.findViewById<ImageView>(R.id.imgAccountNext)
                imgArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_blue_down
                    )
                )
            } else {
                val imgArrow = convertView.findViewById<ImageView>(R.id.imgAccountNext)
                imgArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_next_blue
                    )
                )
            }
        }
        val parentContainer =
            convertView!!.findViewById<ConstraintLayout>(R.id.header_view)
        val img =
            convertView.findViewById<ImageView>(R.id.imgAccountNext)
        parentContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // At selectionLevel 3 only child rows can be chosen; header clicks show a toast
                // and change nothing.
                if (selectionLevel != 3) {
                    // Setting child to -1 makes the header the selection, so no child row matches
                    // in getChildView afterwards.
                    lastSelectedPositionChild = -1
                    lastSelectedPositionGroup = listPosition
                    if (lastSelectedView == null) {
                        convertView!!.setBackgroundResource(R.color.colorAccent)
                    } else {
                        lastSelectedView!!.setBackgroundResource(R.color.multi_level_cca_bg)
                        convertView!!.setBackgroundResource(R.color.colorAccent)
                    }
                    lastSelectedView = convertView
                    onParentClick.onClickParent(listPosition, false, false, groupData.cca)
                    // Rebinds all rows, so any child row still painted from an earlier selection
                    // is cleared by its own bind.
                    notifyDataSetChanged()
                } else {
                    Toast.makeText(
                        context,
                        "Selection allowed only to CA Level",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        // An arrow click reports the group with the second argument true and an empty id, without
        // touching the selection. It then flips the icon at once, using the isExpanded value
        // captured at this bind.
        img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onParentClick.onClickParent(listPosition, true, false, "")
                if (isExpanded) {
                    val imgArrow = convertView!!.findViewById<ImageView>(R.id.imgAccountNext)
                    imgArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_next_blue
                        )
                    )
                } else {
                    val imgArrow = convertView!!.findViewById<ImageView>(R.id.imgAccountNext)
                    imgArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_blue_down
                        )
                    )
                }
            }
        })
        val txtAccName = convertView.findViewById<BoldText>(R.id.header_account_name)
        txtAccName.text = groupData.ccaname
        val txtAccNum = convertView.findViewById<BoldText>(R.id.header_acc_num)
        txtAccNum.text = groupData.cca
        val txtAddress = convertView.findViewById<LightText>(R.id.txtAccountAddress)
        // The address is hidden on headers, though child rows show theirs.
        txtAddress.visibility = View.GONE
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child reports as selectable; selection itself is tracked by the container click
     * listener in getChildView.
     */
    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * Runs after the field initializers above, so these values replace the -1 defaults. Dashboard
     * use reads childSelectedPostion and parentSelectedPostion; any other use reads
     * onInnerChildSelected and onInnerParentSelected.
     */
    init {
        lastSelectedPositionChild = -1
        lastSelectedPositionGroup = lastSelectedPositionChild
        if (isCalledFromDashboard) {
            lastSelectedPositionChild = BalanceChargesDashboard.childSelectedPostion
            lastSelectedPositionGroup = BalanceChargesDashboard.parentSelectedPostion
        } else {
            lastSelectedPositionChild = BalanceChargesDashboard.onInnerChildSelected
            lastSelectedPositionGroup = BalanceChargesDashboard.onInnerParentSelected
        }
    }
}
