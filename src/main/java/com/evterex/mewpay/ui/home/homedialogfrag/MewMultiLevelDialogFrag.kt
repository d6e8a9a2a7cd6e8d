/*
 * Shows an account picker dialog: a tree of accounts in an expandable list with a nested
 * expandable list, plus, when opened from the dashboard, a search box that swaps the tree for a
 * flat filtered list. Selection state lives in static fields of BalanceChargesDashboard. The
 * dashboard mode uses parentSelectedPostion and childSelectedPostion, and other callers use
 * onInnerParentSelected and onInnerChildSelected. accountListSelected holds every account, and
 * originalListAccounts holds the current search result. Clicks update these fields and are
 * forwarded to the caller's OnDialogFragClickEvents. The select button maps a search pick back to
 * tree positions, notifies the caller and dismisses. Instances must come from newInstance, since
 * onCreateView reads the fields it sets.
 */
package com.evterex.mewpay.ui.home.homedialogfrag

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.SelectAccountItemAdapter
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableChild
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableParent
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.home.homeexpandableadapter.RootHomePublicExpandableAdapter
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.MewCustomEditText
import com.evterex.mewpay.widgets.NormalText

/**
 * Acts as its own parent, child and account-item listener through the fields below, so the
 * adapters call back into this instance.
 */
class MewMultiLevelDialogFrag : BaseDialogFragment(), CustomClickForExpandableChild,
        CustomClickForExpandableParent , AccountItemSelcted {

    /**
     * Starts at 0, so pressing select after a search without tapping a row uses the first search
     * result.
     */
    var accountSelctedPositionLocal = 0

    /**
     * Called by SelectAccountItemAdapter through onAccountItemSelcted. It only records the row;
     * nothing is applied until the select button is pressed.
     */
    override fun onAccountSelected(positon: Int) {
        accountSelctedPositionLocal = positon
    }

    /**
     * The lateinit fields are assigned only in newInstance. An instance built any other way throws
     * on first access in onCreateView or in a click callback.
     */
    lateinit var customModelClassForThreeLevel: CustomModelClassForThreeLevel
    lateinit var secondLevelELV: CustExpListview
    lateinit var localContext: Activity
    lateinit var onDialogClickEvent: OnDialogFragClickEvents
    /**
     * The top-level list, found in onCreateView. dialogRvChild is the nested list supplied by the
     * caller and handed to the adapter.
     */
    var dialogRv: ExpandableListView? = null
    var dialogRvChild: CustExpListview? = null
    lateinit var customAdapter: RootHomePublicExpandableAdapter
    var onAccountItemSelcted: AccountItemSelcted = this
    /**
     * Passed to the adapter. On the select button, level 1 lets the dialog close even when no
     * inner parent or child is recorded.
     */
    var selectionLevel = 1
    var onParentClick: CustomClickForExpandableParent = this
    var onChildClick: CustomClickForExpandableChild = this
    /**
     * Chooses which pair of static position fields the callbacks write and onCreateView reads, and
     * whether the search box is shown.
     */
    var isCalledFromDashboard = true

    companion object {
        fun newInstance(
                context: Activity,
                customObject: CustomModelClassForThreeLevel,
                secondLevelELV: CustExpListview,
                onDialogClick: OnDialogFragClickEvents,
                selectionLevel: Int,
                isFromDashboard: Boolean
        ): MewMultiLevelDialogFrag {
            // Inputs are stored directly on fields rather than in fragment arguments.
            val frag = MewMultiLevelDialogFrag()
            val args = Bundle()
            frag.customModelClassForThreeLevel = customObject
            frag.localContext = context
            frag.dialogRvChild = secondLevelELV
            frag.selectionLevel = selectionLevel
            frag.onDialogClickEvent = onDialogClick
            frag.isCalledFromDashboard = isFromDashboard
            return frag
        }
    }

    /**
     * Redraws the tree and forwards the click. It does not write the static positions itself; the
     * log only reads them.
     */
    override fun onClickChild(parentPost: Int, childPost: Int, selectedCa: String) {
        customAdapter.notifyDataSetChanged()
        onDialogClickEvent.onClickChild(parentPost, childPost, selectedCa)
        Log.d(
                MewConstants.mewLogs, "Group Pos in frag" + BalanceChargesDashboard.parentSelectedPostion
                + " Group childs -" + BalanceChargesDashboard.childSelectedPostion
        )
    }

    /**
     * The two flags pick one of three cases. With both false, a nested row was chosen: pos becomes
     * the parent and the child is cleared to -1. With isParentView only, a top row was chosen and
     * both positions become -1. Any image tap only toggles expansion of group pos, in
     * dialogRvChild or in dialogRv, without notifying the caller or redrawing.
     */
    override fun onClickParent(pos: Int, isImageView: Boolean, isParentView: Boolean, selectedCCA: String) {
        Log.d(
                MewConstants.mewLogs, "Group Pos in frag" + BalanceChargesDashboard.parentSelectedPostion
                + " Group childss " + BalanceChargesDashboard.childSelectedPostion
        )
        if (!isParentView && !isImageView) {
            if (isCalledFromDashboard) {
                BalanceChargesDashboard.parentSelectedPostion = pos
                BalanceChargesDashboard.childSelectedPostion = -1
            } else {
                BalanceChargesDashboard.onInnerParentSelected = pos
                BalanceChargesDashboard.onInnerChildSelected = -1
            }
            onDialogClickEvent.onClickParent(pos, isImageView, isParentView, selectedCCA)
            customAdapter.notifyDataSetChanged()
        } else if (isParentView && !isImageView) {
            if (isCalledFromDashboard) {
                BalanceChargesDashboard.parentSelectedPostion = -1
                BalanceChargesDashboard.childSelectedPostion = -1
            } else {
                BalanceChargesDashboard.onInnerParentSelected = -1
                BalanceChargesDashboard.onInnerChildSelected = -1
            }
            onDialogClickEvent.onClickParent(pos, isImageView, isParentView, selectedCCA)
            customAdapter.notifyDataSetChanged()
        } else {
            if (!isParentView) {
                // The !! throws if dialogRvChild is null, so the nested list must have been
                // supplied.
                if (dialogRvChild?.isGroupExpanded(pos)!!) {
                    dialogRvChild?.collapseGroup(pos)
                } else {
                    dialogRvChild?.expandGroup(pos)
                }
            } else {
                if (dialogRv?.isGroupExpanded(pos)!!) {
                    dialogRv?.collapseGroup(pos)
                } else {
                    dialogRv?.expandGroup(pos)
                }
            }
        }
    }

    /**
     * Builds the tree, the search list and their listeners. It relies on newInstance fields and on
     * the fragment being attached, because activity!! and context!! throw otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_account_multi_level, container, false)
        dialogRv = view.findViewById<View>(R.id.listViewDialog) as ExpandableListView
        // The !! throws if the divider drawable cannot be loaded.
        dialogRv?.setChildDivider(ContextCompat.getDrawable(localContext, R.drawable.listview_horizontal_divider_child)!!)

        if (isCalledFromDashboard) {
            view.findViewById<ConstraintLayout>(R.id.search_container).visibility = View.VISIBLE
        } else {
            view.findViewById<ConstraintLayout>(R.id.search_container).visibility = View.GONE
        }
        // The adapter gets this fragment's click listeners, so row and image taps come back to
        // onClickParent and onClickChild.
        customAdapter = RootHomePublicExpandableAdapter(
                activity!!,
                customModelClassForThreeLevel,
                dialogRvChild!!,
                onParentClick,
                onChildClick,
                selectionLevel,
                isCalledFromDashboard
        )
        dialogRv?.setAdapter(customAdapter)
        // An empty account list shows the no-account text in place of the tree.
        if (BalanceChargesDashboard.accountListSelected.size <= 0) {
            view.findViewById<NormalText>(R.id.no_account_txt).visibility = View.VISIBLE
            dialogRv?.visibility = View.GONE
        } else {
            view.findViewById<NormalText>(R.id.no_account_txt).visibility = View.GONE
            dialogRv?.visibility = View.VISIBLE
        }
        dialogRv?.expandGroup(0)
        // Restores the previous selection by expanding its group in the nested list; for example,
        // a stored parent position of 2 expands group 2. A value of -1 means nothing is recorded,
        // so nothing is expanded.
        if (isCalledFromDashboard) {
            if (BalanceChargesDashboard.parentSelectedPostion != -1) {
                dialogRvChild?.expandGroup(BalanceChargesDashboard.parentSelectedPostion)
            }
        } else {
            if (BalanceChargesDashboard.onInnerParentSelected != -1) {
                dialogRvChild?.expandGroup(BalanceChargesDashboard.onInnerParentSelected)
            }
        }
        // Group clicks are consumed so the groups keep their expansion state
        dialogRv?.setOnGroupClickListener { parent, v, groupPosition, id -> true }
        // The button acts only if an inner parent or child is recorded, or selectionLevel is 1;
        // otherwise taps are ignored and the dialog stays open. The check reads the onInner fields
        // in both modes.
        view.findViewById<TextView>(R.id.btnSelectedAccount).setOnClickListener {
            if (BalanceChargesDashboard.onInnerParentSelected != -1
                    || BalanceChargesDashboard.onInnerChildSelected != -1 || selectionLevel == 1
            ) {
                if (isCalledFromDashboard) {
                    // Account selection is applied only when the lists differ in size, that is,
                    // while a search narrows the list. Otherwise the recorded positions are left
                    // as they are.
                    if ((BalanceChargesDashboard.originalListAccounts.size
                                    != BalanceChargesDashboard.accountListSelected.size)
                    ) {
                        doAccountSelectionWork()
                    }
                }
                // The caller is notified before the dialog is dismissed.
                onDialogClickEvent.onSelectBtnClicked(true)
                dialog!!.dismiss()
            }
        }
        // Returning true marks child clicks as handled, so the list does no default child
        // processing.
        dialogRv?.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            true
        }
        var etSearchFaqs = view.findViewById<MewCustomEditText>(R.id.etSearchFaqs)
        var dialogRecycler = view.findViewById<RecyclerView>(R.id.recycler_select_account_popup)
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)!!
        )
        dialogRecycler.addItemDecoration(dividerItemDecoration)
        // Snapshots the full list into originalListAccounts, so the two sizes match until a search
        // narrows it. With 10 accounts and a search matching 3, the sizes are 10 and 3 and the
        // pick is applied; after clearing the search, both are 10 again.
        BalanceChargesDashboard.originalListAccounts.clear()
        BalanceChargesDashboard.originalListAccounts.addAll(BalanceChargesDashboard.accountListSelected)
        dialogRecycler.layoutManager = LinearLayoutManager(activity!!)
        // The first adapter shows the full list; each search replaces it.
        dialogRecycler.adapter = SelectAccountItemAdapter(activity!!, onAccountItemSelcted, BalanceChargesDashboard.accountListSelected)
        // Only afterTextChanged does work. It runs on every edit, so the list is refiltered on
        // each keystroke.
        etSearchFaqs.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Clearing the search text brings back the expandable view and the whole list, so
                // a pick in the tree is not overwritten by an earlier search hit.
                if (p0?.toString().isNullOrEmpty()) {
                    // A fresh copy is taken, so later filtering never changes accountListSelected.
                    BalanceChargesDashboard.originalListAccounts = ArrayList(BalanceChargesDashboard.accountListSelected)
                    showExpandableView(view)
                } else {
                    hideExpandableView(view)
                    // The filtered result becomes originalListAccounts, and a new adapter is built
                    // over it, so row positions from the old list no longer apply.
                    BalanceChargesDashboard.originalListAccounts = afterTextIsChanged(
                            etSearchFaqs.text.toString(), BalanceChargesDashboard.accountListSelected
                    )
                    accountSelctedPositionLocal = 0
                    dialogRecycler.adapter =
                            SelectAccountItemAdapter(activity!!, onAccountItemSelcted, BalanceChargesDashboard.originalListAccounts)
                    dialogRecycler.adapter?.notifyDataSetChanged()
                    // When nothing matches, the flat list is hidden and the shared no-account text
                    // is shown.
                    if (BalanceChargesDashboard.originalListAccounts.size <= 0) {
                        view.findViewById<NormalText>(R.id.no_account_txt).visibility = View.VISIBLE
                        dialogRecycler.visibility = View.GONE
                    } else {
                        view.findViewById<NormalText>(R.id.no_account_txt).visibility = View.GONE
                        dialogRecycler.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Closing with the cancel image dismisses without calling the caller's listener.
        view.findViewById<ImageView>(R.id.imgCancelDialog).setOnClickListener { dialog!!.dismiss() }
        // A transparent window background lets the layout's own background show at the dialog
        // edges.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    /**
     * Turns the search pick at accountSelctedPositionLocal into tree positions. It first stores
     * the pick's index in the full list, then its level, then the parent and child positions.
     * Level 1 clears both positions. Level 2 sets the parent to the count of level-2 accounts
     * before it. Level 3 sets the parent to the index of its related level-2 account and the child
     * to its index among accounts sharing ccaRelated.
     */
    private fun doAccountSelectionWork() {

        // accountSelctedPositionLocal refers to the list the selection adapter was showing. It is
        // reset to 0 whenever a search changes that list, so it indexes originalListAccounts.
        if (!BalanceChargesDashboard.originalListAccounts.isNullOrEmpty()) {
            val positon = accountSelctedPositionLocal
            // The two branches differ. At index 0 with more than one result, the scan has no
            // break, so the last full-list index with that ID is kept; otherwise the first match
            // is kept.
            if (positon == 0 && BalanceChargesDashboard.originalListAccounts.size > 1) {
                if (BalanceChargesDashboard.originalListAccounts.isNullOrEmpty()) {

                } else {
                    if (BalanceChargesDashboard.accountListSelected.isEmpty()) {

                    } else {
                        for (j in BalanceChargesDashboard.accountListSelected.indices) {
                            if (BalanceChargesDashboard.originalListAccounts[positon].accountID.equals(
                                            BalanceChargesDashboard.accountListSelected[j].accountID
                                    )
                            ) {
                                BalanceChargesDashboard.accountSelctedPosition = j
                            }
                        }
                    }
                }
            } else {
                if (BalanceChargesDashboard.originalListAccounts.isNullOrEmpty()) {

                } else {
                    if (BalanceChargesDashboard.accountListSelected.isEmpty()) {

                    } else {
                        for (j in BalanceChargesDashboard.accountListSelected.indices) {
                            if (BalanceChargesDashboard.accountListSelected[j].accountID.equals(
                                            BalanceChargesDashboard.originalListAccounts[positon].accountID
                                    )
                            ) {
                                BalanceChargesDashboard.accountSelctedPosition = j
                                break
                            }
                        }
                    }
                }
            }

            val accountsData = BalanceChargesDashboard.originalListAccounts[positon]
            // toInt throws NumberFormatException if bpLevel is not numeric.
            BalanceChargesDashboard.accountSelctedPositionLevel = accountsData.bpLevel.toInt()
            if (accountsData.bpLevel == "1") {
                BalanceChargesDashboard.parentSelectedPostion = -1
                BalanceChargesDashboard.childSelectedPostion = -1
            } else if (accountsData.bpLevel == "2") {

                // Example: with levels [2 (X), 3, 2 (Y), 3] and Y picked, i=0 fails the match and
                // counts X, so parentCount is 1; i=2 matches Y and sets the parent to 1. The match
                // is tested before counting, so the result is the number of level-2 accounts
                // before the pick.
                var parentCount = 0
                for (i in BalanceChargesDashboard.accountListSelected.indices) {

                    if (accountsData.accountID.equals(BalanceChargesDashboard.accountListSelected[i].accountID)) {

                        // The loop has no break, so if account IDs repeat, the last match wins.
                        BalanceChargesDashboard.parentSelectedPostion = parentCount
                        BalanceChargesDashboard.childSelectedPostion = -1
                    }
                    if (BalanceChargesDashboard.accountListSelected[i].bpLevel.equals("2")) {
                        parentCount++
                    }
                }
            } else {
                // The parent position is the index of the related level-2 account among the level-2 accounts
                var childCount = 0
                // Example: ccaRelated Y with [2 (X), 3, 2 (Y)] counts X, then breaks at Y, giving
                // 1. If no level-2 account matches, childCount ends as the total number of level-2
                // accounts.
                for (i in BalanceChargesDashboard.accountListSelected.indices) {
                    if (BalanceChargesDashboard.accountListSelected[i].bpLevel.equals("2")) {
                        if (accountsData.ccaRelated.equals(BalanceChargesDashboard.accountListSelected[i].accountID)) {
                            break
                        }
                        childCount++
                    }
                }
                // Search results are drawn from accountListSelected, so the pick shares its own
                // ccaRelated and appears in childs. selectedChild therefore ends at its index
                // there, and the last one wins if IDs repeat.
                var childs = BalanceChargesDashboard.accountListSelected.filter { (accountsData.ccaRelated == it.ccaRelated) }
                var selectedChild = -1
                if (childs.isNotEmpty()) {
                    for (i in childs.indices) {
                        if (accountsData.accountID == childs[i].accountID) {
                            selectedChild = i
                        }
                    }
                }
                BalanceChargesDashboard.parentSelectedPostion = childCount
                BalanceChargesDashboard.childSelectedPostion = selectedChild
            }
        }
        Log.d(
                MewConstants.mewLogs, "Group Pos in frag" + BalanceChargesDashboard.parentSelectedPostion
                + " Group childss " + BalanceChargesDashboard.childSelectedPostion
        )
    }

    /**
     * Keeps the accounts whose name or ID contains the text, ignoring case; for example, "ab"
     * keeps the name "Main Abc". Empty text returns a copy of the whole list. The !! on name and
     * ID throws if either is null.
     */
    private fun afterTextIsChanged(
            toString: String,
            accountListSelected: ArrayList<AccountsData>
    ): ArrayList<AccountsData> {
        var tempFilterList = ArrayList<AccountsData>()
        tempFilterList.clear()
        if (toString.isEmpty()) {
            tempFilterList.addAll(accountListSelected)
        } else {
            for (item in accountListSelected) {
                if (item.accountName!!.contains(toString, true) ||
                        item.accountID!!.contains(toString, true)
                ) {
                    tempFilterList.add(item)
                }
            }
        }
        return tempFilterList
    }

    /**
     * Shows the tree and hides the flat search list; hideExpandableView below does the reverse.
     */
    fun showExpandableView(view: View) {
        var recyclerLayout = view.findViewById<RecyclerView>(R.id.recycler_select_account_popup)
        recyclerLayout.visibility = View.GONE
        var expLayoutList = view.findViewById<ExpandableListView>(R.id.listViewDialog)
        expLayoutList.visibility = View.VISIBLE
    }

    fun hideExpandableView(view: View) {
        var recyclerLayout = view.findViewById<ExpandableListView>(R.id.listViewDialog)
        recyclerLayout.visibility = View.GONE
        var expLayoutList = view.findViewById<RecyclerView>(R.id.recycler_select_account_popup)
        expLayoutList.visibility = View.VISIBLE
    }

    override fun getTheme(): Int {
        return super.getTheme()
    }

    /**
     * Resizes the window on each start, once the dialog exists; the dialog is null for a fragment
     * not shown as a dialog, and then nothing is changed.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window!!.setAttributes(calculateHeightForAlertDialog(it))
        }
    }

    /**
     * Starts from the dialog's current window attributes, so only width and height change. For
     * example, a 1080×2160 display gives 1015×2030, since 1080×0.94 is 1015.2 and 2160×0.94 is
     * 2030.4, both truncated by toInt.
     */
    fun calculateHeightForAlertDialog(dialog: Dialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceWidth = displayMetrics.widthPixels
        val deviceHeight = displayMetrics.heightPixels

        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.attributes)
        // Dialog takes 94% of the screen in both directions
        params.height = (deviceHeight * 0.94f).toInt()
        params.width = (deviceWidth * 0.94f).toInt()
        return params
    }
}
