/*
 * Lists the user's accounts and sends taps on them to an account-details screen or a services
 * screen through the shared HomeViewModel. When MewConstants.mCurrentUserType is 2, onCreateView
 * builds an ExpandableListView. Its one outer group holds the first account of
 * BalanceChargesDashboard.accountListSelected and contains a nested CustExpListview. Other user
 * types get a RecyclerView over accountsList, and tapping a row opens an action dialog. Taps on
 * the expandable rows call onClickViewProfile, onClickParent and onClickChild, which store the
 * selected inner group in static BalanceChargesDashboard fields, redraw customAdapter and may open
 * AccountDetails. isCalledFromDashboard picks which pair of static fields is used and is handed to
 * the adapter in onCreateView, so it should be set before the view is created.
 */
package com.evterex.mewpay.ui.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.adapter.RootViewAccountAdapter
import com.evterex.mewpay.ui.accounts.interfaces.IViewProfile
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableChild
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomClickForExpandableParent
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText

/**
 * The fragment is its own listener for all four callback interfaces; the adapters receive it
 * through the listener fields declared further down.
 */
class AccountsFragment : BaseFragment(), AccountItemSelcted, CustomClickForExpandableChild,
    CustomClickForExpandableParent, IViewProfile {

    /**
     * Redraws the adapter, then onClickChildData records the tapped position and opens
     * AccountDetails for selectedCa.
     */
    override fun onClickChild(parentPost: Int, childPost: Int, selectedCa: String) {
        customAdapter.notifyDataSetChanged()
        onClickChildData(parentPost, childPost, selectedCa)
    }

    /**
     * A tap on the row body (isImageView false) updates the stored selection and opens
     * AccountDetails for selectedCCA, while an image tap only toggles expansion. isParentView true
     * means the outer row, which clears the selection to -1. False means an inner group, stored at
     * pos with the child reset to -1. For example, tapping inner group 2 from the dashboard leaves
     * parentSelectedPostion 2 and childSelectedPostion -1.
     */
    override fun onClickViewProfile(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {

        if (isParentView) {

            if (!isImageView) {


                // The dashboard pair and the inner pair are separate static fields; only the pair
                // matching isCalledFromDashboard is written.
                if (isCalledFromDashboard) {
                    BalanceChargesDashboard.parentSelectedPostion = -1
                    BalanceChargesDashboard.childSelectedPostion = -1
                } else {
                    BalanceChargesDashboard.onInnerParentSelected = -1
                    BalanceChargesDashboard.onInnerChildSelected = -1
                }
                // The return after navigating means the expansion toggle at the end runs only for
                // image taps.
                onClickParentData(pos, isImageView, isParentView, selectedCCA)
                customAdapter.notifyDataSetChanged()
                return
            }
        } else {
            if (!isImageView) {


                if (isCalledFromDashboard) {
                    BalanceChargesDashboard.parentSelectedPostion = pos
                    BalanceChargesDashboard.childSelectedPostion = -1
                } else {
                    BalanceChargesDashboard.onInnerParentSelected = pos
                    BalanceChargesDashboard.onInnerChildSelected = -1
                }
                onClickParentData(pos, isImageView, isParentView, selectedCCA)
                customAdapter.notifyDataSetChanged()
                return
            }
        }
        // Image taps toggle the expansion of the tapped group
        if (!isParentView) {
            // Here pos indexes groups of the nested CustExpListview, not of the outer list.
            val isGrpExpanded = dialogRvChild.isGroupExpanded(pos)
            if (isGrpExpanded) {
                dialogRvChild.collapseGroup(pos)
            } else {
                dialogRvChild.expandGroup(pos)
            }
        } else {

            // dialogRv is assigned in the user-type-2 branch of onCreateView, the same branch that
            // creates the adapter sending these callbacks.
            if (dialogRv!!.isGroupExpanded(pos)) {
                dialogRv!!.collapseGroup(pos)
            } else {
                dialogRv!!.expandGroup(pos)
            }
        }
    }

    /**
     * Uses the same branching as onClickViewProfile but never navigates: body taps only update the
     * stored selection and redraw, and image taps toggle expansion.
     */
    override fun onClickParent(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {

        if (isParentView) {

            if (!isImageView) {


                if (isCalledFromDashboard) {
                    BalanceChargesDashboard.parentSelectedPostion = -1
                    BalanceChargesDashboard.childSelectedPostion = -1
                } else {
                    BalanceChargesDashboard.onInnerParentSelected = -1
                    BalanceChargesDashboard.onInnerChildSelected = -1
                }
                customAdapter.notifyDataSetChanged()
                return
            }
        } else {

            if (!isImageView) {



                if (isCalledFromDashboard) {
                    BalanceChargesDashboard.parentSelectedPostion = pos
                    BalanceChargesDashboard.childSelectedPostion = -1
                } else {
                    BalanceChargesDashboard.onInnerParentSelected = pos
                    BalanceChargesDashboard.onInnerChildSelected = -1
                }
                customAdapter.notifyDataSetChanged()
                return
            }
        }
        if (!isParentView) {
            val isGrpExpanded = dialogRvChild.isGroupExpanded(pos)
            if (isGrpExpanded) {
                dialogRvChild.collapseGroup(pos)
            } else {
                dialogRvChild.expandGroup(pos)
            }
        } else {
            if (dialogRv!!.isGroupExpanded(pos)) {
                dialogRv!!.collapseGroup(pos)
            } else {
                dialogRv!!.expandGroup(pos)
            }
        }
    }


    /**
     * Opens AccountDetails for the account whose accountID matches selectedCCA, ignoring case. The
     * loop does not stop at a match, so the last match wins. When nothing matches,
     * selectedAccountIndex keeps its previous value, and that value is used as the index.
     */
    fun onClickParentData(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {


        for ((innerselectedAccountIndex, items) in BalanceChargesDashboard.accountListSelected.withIndex()) {
            if (items.accountID.equals(selectedCCA, ignoreCase = true)) {
                selectedAccountIndex = innerselectedAccountIndex
            }
        }
        val args = Bundle()
        args.putParcelable(
            MewConstants.caToSendViewAccounts,
            BalanceChargesDashboard.accountListSelected[selectedAccountIndex]
        )
        // The account is passed as a Parcelable under MewConstants.caToSendViewAccounts, the key
        // used by every AccountDetails navigation in this fragment.
        mHomeViewModelVar.replaceNewFragment(AccountDetails(), "Account Details", args)
    }

    /**
     * Unlike the parent handlers, this writes the inner selection pair whatever
     * isCalledFromDashboard holds.
     */
    fun onClickChildData(parentPost: Int, childPost: Int, selectedCa: String) {
        BalanceChargesDashboard.onInnerParentSelected = parentPost
        BalanceChargesDashboard.onInnerChildSelected = childPost
        // In this method selectedAccountIndex indexes accountListSelected, whereas
        // onAccountSelected and the services button use it on the filtered accountsList.
        for ((innerselectedAccountIndex, items) in BalanceChargesDashboard.accountListSelected.withIndex()) {
            if (items.accountID.equals(selectedCa, ignoreCase = true)) {
                selectedAccountIndex = innerselectedAccountIndex
            }
        }
        val args = Bundle()
        args.putParcelable(
            MewConstants.caToSendViewAccounts,
            BalanceChargesDashboard.accountListSelected[selectedAccountIndex]
        )
        mHomeViewModelVar.replaceNewFragment(AccountDetails(), "Account Details", args)
    }


    override fun stopScreen() {

    }

    override fun onStartScreen() {

    }


    /**
     * Index of the account last acted on; the dialog's services button and the lookups in
     * onClickParentData and onClickChildData share it.
     */
    var selectedAccountIndex = 0

    /**
     * Chooses which BalanceChargesDashboard selection pair the handlers write and onCreateView
     * restores; it is also passed to RootViewAccountAdapter.
     */
    var isCalledFromDashboard = false

    /**
     * positon indexes accountsList, the same list given to AllAccountsFragmentItemAdapter. For
     * example, a value of 2 opens the dialog for accountsList[2].
     */
    override fun onAccountSelected(positon: Int) {
        selectedAccountIndex = positon
        val data = accountsList[positon]
        showDialogAccountDetail(positon, data)
    }


    var accountsList = ArrayList<AccountsData>()

    /**
     * Runs at construction, so accountsList is a copy of accountListSelected at that moment,
     * keeping only accounts whose accountCA_ID is not the empty string. Later additions to the
     * shared list do not appear here.
     */
    init {

        accountsList.addAll(BalanceChargesDashboard.accountListSelected
            .filter { it.accountCA_ID != "" })
    }


    /**
     * Assigned only in the user-type-2 branch after the non-empty check; the callbacks that read
     * it come from that adapter.
     */
    lateinit var customAdapter: RootViewAccountAdapter
    var dialogRv: ExpandableListView? = null


    /**
     * Created once per fragment instance and reused when the view is rebuilt. The outer adapter
     * receives it, and the handlers toggle its groups.
     */
    lateinit var dialogRvChild: CustExpListview


    lateinit var mHomeViewModelVar: HomeViewModel


    /**
     * Listener references handed to the adapters; each defaults to this fragment.
     */
    var onAccountItemSelcted: AccountItemSelcted = this
    var onParentClick: CustomClickForExpandableParent = this
    var onChildClick: CustomClickForExpandableChild = this
    var onViewProfile: IViewProfile = this


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_view_accounts, container, false)

        // The ViewModel is activity-scoped, so any fragment asking MainActivity's provider gets
        // this same HomeViewModel, and every navigation here goes through its replaceNewFragment.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity)
            .get(HomeViewModel::class.java)




        // The !! throws if mCurrentUserType is null; only the value 2 picks the expandable layout,
        // and every other value picks the flat list.
        when (MewConstants.mCurrentUserType!!.toInt()) {

            2 -> {

                view.findViewById<RecyclerView>(R.id.rv_home).visibility = View.GONE
                view.findViewById<ExpandableListView>(R.id.expandable_lv).visibility =
                    View.VISIBLE
                dialogRv = view.findViewById(R.id.expandable_lv)

                // Returns before customAdapter is assigned, so no expandable callbacks can fire
                // when there are no accounts.
                if (BalanceChargesDashboard.accountListSelected.isEmpty()) {
                    view.findViewById<NormalText>(R.id.txtListEmptyError).visibility = View.VISIBLE
                    dialogRv?.visibility = View.GONE
                    return view
                }

                // Only the first selected account feeds the outer row; the Pair carries
                // BalanceChargesDashboard's popup header and child values to the adapter.
                val accountModelDat = CustomModelClassForThreeLevel(
                    BalanceChargesDashboard.accountListSelected[0].accountName,
                    BalanceChargesDashboard.accountListSelected[0].accountCA_ID,
                    BalanceChargesDashboard.accountListSelected[0].accountAddress,
                    Pair(
                        first = BalanceChargesDashboard.selectAccountPopupHeader,
                        second = BalanceChargesDashboard.selectAccountPopupChild
                    )
                )

                if(!::dialogRvChild.isInitialized) {
                    dialogRvChild = CustExpListview(context!!)
                }

                dialogRv?.setChildDivider(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.listview_horizontal_divider_child
                    )!!
                )

                // The adapter gets this fragment's listeners and the nested list, so clicks inside
                // it reach the handlers above.
                customAdapter = RootViewAccountAdapter(
                    activity!!, accountModelDat, dialogRvChild,
                    onParentClick, onChildClick, onViewProfile, 2, isCalledFromDashboard
                )

                dialogRv?.setAdapter(customAdapter)


                if (BalanceChargesDashboard.accountListSelected.isEmpty()) {
                    view.findViewById<NormalText>(R.id.txtListEmptyError).visibility = View.VISIBLE
                    dialogRv?.visibility = View.GONE
                } else {
                    view.findViewById<NormalText>(R.id.txtListEmptyError).visibility = View.GONE
                    dialogRv?.visibility = View.VISIBLE
                }
                // Opens the single outer group so the nested list shows without a tap, since the
                // group click listener below stops taps from opening it.
                dialogRv?.expandGroup(0)

                // Restores the inner group from the stored selection, where -1 means none; for
                // example, a stored 1 expands inner group 1 when the view is rebuilt.
                if (isCalledFromDashboard) {
                    if (BalanceChargesDashboard.parentSelectedPostion != -1) {
                        dialogRvChild.expandGroup(BalanceChargesDashboard.parentSelectedPostion)
                    }
                } else {

                    if (BalanceChargesDashboard.onInnerParentSelected != -1) {
                        dialogRvChild.expandGroup(BalanceChargesDashboard.onInnerParentSelected)
                    }
                }
                // Returning true marks group and child clicks as handled, so the list does not
                // expand or collapse by itself; expansion changes come only from the image-tap
                // branches.
                view.findViewById<ExpandableListView>(R.id.expandable_lv)
                    ?.setOnGroupClickListener { _, _, _, _ ->
                        true
                    }
                view.findViewById<ExpandableListView>(R.id.expandable_lv)
                    ?.setOnChildClickListener { _, _, _, _, _ ->
                        true
                    }
            }
            else -> {

                view.findViewById<RecyclerView>(R.id.rv_home).visibility = View.VISIBLE
                view.findViewById<ExpandableListView>(R.id.expandable_lv).visibility = View.GONE

                // A VERTICAL DividerItemDecoration draws the drawable between rows stacked by the
                // vertical LinearLayoutManager set below.
                val itemDecorator =
                    DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
                itemDecorator.setDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.rv_horizontal_divider
                    )!!
                )
                view.findViewById<RecyclerView>(R.id.rv_home)
                    .addItemDecoration(itemDecorator)

                view.findViewById<RecyclerView>(R.id.rv_home).apply {
                    layoutManager = LinearLayoutManager(activity!!)
                    adapter = AllAccountsFragmentItemAdapter(
                        activity!!,
                        onAccountItemSelcted,
                        accountsList
                    )

                }
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    /**
     * Builds a three-action dialog for one account of the flat list: profile opens AccountDetails
     * with data, services opens the services screen, and cancel only dismisses.
     */
    fun showDialogAccountDetail(position: Int, data: AccountsData) {


        // Throws NullPointerException if the fragment is not attached to an activity.
        val dialogBuilder = AlertDialog.Builder(activity ?: throw NullPointerException())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_accounts_details, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()

        // Each action dismisses the dialog before navigating so it does not remain over the new
        // fragment.
        dialogView.findViewById<Button>(R.id.btnShowProfile).setOnClickListener {
            alertDialog.dismiss()
            val args = Bundle()
            args.putParcelable(MewConstants.caToSendViewAccounts, data)
            mHomeViewModelVar.replaceNewFragment(AccountDetails(), "Account Details", args)
        }

        dialogView.findViewById<Button>(R.id.btnServices).setOnClickListener {
            alertDialog.dismiss()

            // Mixed when the selected accounts do not all share the selected account's type
            var isMixAccount = false
            // The check runs only when mCurrentSelectedAccount has more than one entry, but the
            // types compared come from accountsList. For example, a selected type of 1 against
            // types [1, 2, 1] sets the flag. return@forEach only ends the current lambda call, so
            // the loop goes on, but the flag can only stay true.
            if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
                val selecetdType = accountsList[selectedAccountIndex].accountType
                accountsList.forEach {
                    if (it.accountType != selecetdType) {
                        isMixAccount = true
                        return@forEach
                    }
                }
            } else {
                BalanceChargesDashboard.mCurrentSelectedAccount[0].accountType
            }
            val args = Bundle()
            // ServicesFragmentViewAccounts receives the type and accountCA_ID of
            // accountsList[selectedAccountIndex], plus the mix flag.
            args.putInt("account_type", accountsList[selectedAccountIndex].accountType)
            args.putString(
                "account_ca_id",
                accountsList[selectedAccountIndex].accountCA_ID
            )
            args.putBoolean("mix_account_type", isMixAccount)


            mHomeViewModelVar.replaceNewFragment(
                ServicesFragmentViewAccounts(),
                getString(R.string.fragmentname_services),
                args
            )


        }
        dialogView.findViewById<NormalText>(R.id.txtCancel).setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
        // Set after show; with cancelable true, the back key can dismiss the dialog.
        alertDialog.setCancelable(true);
    }


}
