/*
 * Shows a two-column grid of service shortcuts for one account and sends taps to other screens
 * through the activity-scoped HomeViewModel. onCreateView reads the account type and CA id from
 * the arguments, then gives ServicesItemAdapter either the public (type 2) or the prepaid (type 1)
 * titles and icons; the adapter reports taps back through onItemClick. A second path runs through
 * an account-picker dialog. showSelectAccountPopup records the chosen service,
 * onClickParent/onClickChild record the tapped account, and onSelectBtnClicked fills the
 * BalanceChargesDashboard selection lists and then navigates. Each of these steps reads state that
 * the step before it left in this fragment's fields or in BalanceChargesDashboard.
 */
package com.evterex.mewpay.ui.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.billpayment.BillPaymentServicesFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.home.homedialogfrag.MewMultiLevelDialogFrag
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.services.OnItemClickListener
import com.evterex.mewpay.ui.services.ServicesItemAdapter
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment
import com.evterex.mewpay.ui.tariff.TariffViewFragment
import com.evterex.mewpay.ui.tips.TipsFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.ui.understandbill.UnderstandBillFragment
import com.evterex.mewpay.utils.MewConstants

/**
 * Acts as its own grid-tap listener and its own dialog-event listener, through onItemClickListener
 * and onDialogFragClickEvents, which both hold this.
 */
class ServicesFragmentViewAccounts : Fragment(), OnItemClickListener, OnDialogFragClickEvents {
    /**
     * Only the CCA string is used; pos and the two view flags are ignored.
     */
    override fun onClickParent(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {
        // Matches the id against accountID ignoring case. If several accounts match, the last one
        // wins. If none match, selectedAccountIndex keeps its previous value.
        for (i in BalanceChargesDashboard.accountListSelected.indices) {
            if (BalanceChargesDashboard.accountListSelected[i].accountID.equals(
                    selectedCCA,
                    true
                )
            ) {
                selectedAccountIndex = i
                // The !! throws if the matched account has no bpLevel. This level is what
                // onSelectBtnClicked later switches on, through the same index.
                accountSelctedPositionLevelInner =
                    BalanceChargesDashboard.accountListSelected[i].bpLevel!!.toInt()
            }

        }
    }

    /**
     * Set together with selectedAccountIndex whenever a dialog row matches an account.
     */
    var accountSelctedPositionLevelInner: Int = 0
    /**
     * Does the same account lookup as onClickParent, and also stores the parent/child positions of
     * the inner list on BalanceChargesDashboard.
     */
    override fun onClickChild(parentPost: Int, childPost: Int, selectedCa: String) {
        // These positions stay set until onSelectBtnClicked resets them to -1.
        BalanceChargesDashboard.onInnerParentSelected = parentPost
        BalanceChargesDashboard.onInnerChildSelected = childPost
        for (i in BalanceChargesDashboard.accountListSelected.indices) {
            if (BalanceChargesDashboard.accountListSelected[i].accountID.equals(
                    selectedCa,
                    true
                )
            ) {

                selectedAccountIndex = i
                accountSelctedPositionLevelInner =
                    BalanceChargesDashboard.accountListSelected[i].bpLevel!!.toInt()
            }

        }

    }

    /**
     * Does nothing when the flag is false. Needs selectedAccountIndex to have been set by
     * onClickParent or onClickChild first: its initial -1 is not a valid index into
     * accountListSelected.
     */
    override fun onSelectBtnClicked(isBtnSelect: Boolean) {
        if(isBtnSelect){
            BalanceChargesDashboard.onInnerParentSelected = -1
            BalanceChargesDashboard.onInnerChildSelected = -1
            // Both lists are cleared first, so each confirmation replaces the previous selection
            // rather than adding to it.
            BalanceChargesDashboard.listCivilIds.clear()
            BalanceChargesDashboard.mCurrentSelectedAccount.clear()
            // A null bpLevel makes this null, which falls to the else branch.
            when (BalanceChargesDashboard.accountListSelected[selectedAccountIndex].bpLevel?.toInt()) {
                // Level 2 selects every account related to the chosen one
                2 -> {
                    // Example: if the chosen account has accountID "X" and two other entries have
                    // ccaRelated "X", both are added. listCivilIds then gets their two accountIDs,
                    // while the chosen account itself is added only if its own ccaRelated is "X".
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated == BalanceChargesDashboard.accountListSelected[selectedAccountIndex].accountID) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }
                }

                else -> {
                    // Non-level-2 accounts are selected alone. Unlike the level-2 branch, this
                    // branch records accountCA_ID rather than accountID.
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.accountListSelected[selectedAccountIndex]
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        BalanceChargesDashboard.accountListSelected[selectedAccountIndex].accountCA_ID
                    )
                }
            }

                // Chooses the screen from the service index that showSelectAccountPopup stored: 0
                // opens bill payment, 3 opens meter reading, 2 opens transaction history. Any
                // other value leaves the selection filled but does not navigate.
                if(onRecyclerItemClicked == 0) {
                    // Resets the shared bill-payment flag before the summary screen opens, as the
                    // direct "Bill Payment\nService" tap also does.
                    MewConstants.mBillPayment = 0
                    val mBundleForNewAct = Bundle()
                    mBundleForNewAct.putString(MewConstants.nextDueDate, nextDueDateToSend)
                mHomeViewModelVar.replaceNewFragment(
                        BillPaymentSummaryFragment(),
                        "Bill Payment",
                    mBundleForNewAct
                    )
                }else if(onRecyclerItemClicked == 3) {
                    mHomeViewModelVar.replaceNewFragment(
                        MeterReadingFragment(),
                        "UPDATE METER READING"
                    )
                }else if(onRecyclerItemClicked == 2){
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryFragment(),
                        "Transaction History"
                    )
                }
        }
    }


    /**
     * The title is looked up from a "_second" string array by the adapter's position, and string
     * equality picks the branch. A title with no branch does nothing, and a position beyond the
     * array throws.
     */
    override fun onItemClick(postition: Int) {
        // Every type other than 2, including the default -1, uses the prepaid list.
        val menuList = if (mAccountType == 2)
            resources.getStringArray(R.array.menu_titles_fragment_services_public_view_second)
        else
            resources.getStringArray(R.array.menu_titles_fragment_servicesprepaid_view_second)

        if (mAccountType == 2) {
            when (menuList[postition]) {
                "Understand Bill" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        UnderstandBillFragment(),
                        "Understand Bill"
                    )
                }
                "Transaction\nHistory" -> {
                    // Passes this fragment's CA id under the key "accountSelctedCvilId". The same
                    // key is used for meter reading and for both history screens.
                    val mBundleForNewAct = Bundle()
                    mBundleForNewAct.putString("accountSelctedCvilId", mAccountCaID)

                    mHomeViewModelVar.replaceNewFragment(
                        TransactionHistoryFragment(),
                        "Transaction History",
                        mBundleForNewAct
                    )
                }
                "Update Meter\nReading" -> {
                    val mBundleForNewAct = Bundle()
                    mBundleForNewAct.putString("accountSelctedCvilId", mAccountCaID)
                    mHomeViewModelVar.replaceNewFragment(
                        MeterReadingFragment(),
                        "UPDATE METER READING",
                        mBundleForNewAct
                    )
                }
                "Track Requests" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TrackRequestFragment(),
                        "TRACK REQUEST"
                    )
                }
                "General\nInstructions \n" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TipsFragment(),
                        "Tips"
                    )
                }
                "View\nTariff" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TariffViewFragment(),
                        "View Tarrif"
                    )
                }
                "Tariff\nCalculator" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TariffCalculatorFragment(),
                        "Calculate Tariff"
                    )
                }
                "Bill Payment\nService" -> {
                    // Unlike the dialog path, this tap passes no bundle, so the next due date is
                    // not handed over.
                    MewConstants.mBillPayment = 0
                    mHomeViewModelVar.replaceNewFragment(
                        BillPaymentSummaryFragment(),
                        "Bill Payment"
                    )

                }
                "Pay for\nothers" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        PayOthersFragment(),
                        "BILLS & PAYMENTS"
                    )
                }
                "Billing Complaints" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TrackRequestFragment(),
                        "TRACK REQUEST"
                    )
                }
            }
        } else {
            // Both "General\nInstructions" spellings, with and without the trailing " \n", lead to
            // TipsFragment, so either form in the array works.
            when (menuList[postition]) {
                "Track Requests" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TrackRequestFragment(),
                        "Recharge History"
                    )
                }
                "General\nInstructions" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TipsFragment(),
                        "Tips"
                    )
                }
                "General\nInstructions \n" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TipsFragment(),
                        "Tips"
                    )
                }
                "View\nTariff" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TariffViewFragment(),
                        "View Tarrif"
                    )
                }
                "Tariff\nCalculator" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        TariffCalculatorFragment(),
                        "Calculate Tariff"
                    )
                }
                "Pay for\nothers" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        PayOthersFragment(),
                        "BILLS & PAYMENTS"
                    )
                }

                "Balance\n&Recharge" -> {
                    mHomeViewModelVar.replaceNewFragment(
                        BillPaymentServicesFragment(),
                        "BILLS & PAYMENTS"
                    )
                }

                "Transaction\nHistory" -> {
                    val mBundleForNewAct = Bundle()
                    mBundleForNewAct.putString("accountSelctedCvilId", mAccountCaID)
                    mHomeViewModelVar.replaceNewFragment(
                        TransactionHistoryFragment(),
                        "Transaction History", mBundleForNewAct
                    )
                }
                "Recharge\nHistory" -> {
                    val mBundleForNewAct = Bundle()
                    mBundleForNewAct.putString("accountSelctedCvilId", mAccountCaID)
                    mHomeViewModelVar.replaceNewFragment(
                        RechargeHistoryFragment(),
                        "Recharge History", mBundleForNewAct
                    )
                }
            }
        }
    }

    /**
     * Created once on first use and then reused by every dialog opened from this fragment.
     */
    lateinit var dialogRvChild: CustExpListview

    /**
     * Stores i before building the dialog, because onSelectBtnClicked reads it later to choose the
     * destination. Needs accountListSelected to be non-empty, since entry 0 supplies the header
     * info.
     */
    private fun showSelectAccountPopup(i: Int) {
        onRecyclerItemClicked = i

        // Header data comes from the first account plus the popup header/child pair kept on
        // BalanceChargesDashboard.
        val mCsInfo = CustomModelClassForThreeLevel(
            BalanceChargesDashboard.accountListSelected[0].accountName,
            BalanceChargesDashboard.accountListSelected[0].accountCA_ID,
            BalanceChargesDashboard.accountListSelected[0].accountAddress,
            Pair(
                BalanceChargesDashboard.selectAccountPopupHeader,
                BalanceChargesDashboard.selectAccountPopupChild
            )
        )

        // The isInitialized check avoids building a second list view when the popup is shown
        // again.
        if (!this::dialogRvChild.isInitialized) {
            dialogRvChild = CustExpListview(context!!)
        }
        // Service 0 opens the dialog with 2 and services 2 and 3 open it with 3. For any other i
        // the value is still stored, but no dialog appears.
        if (i == 0) {
            val newFragment = MewMultiLevelDialogFrag.newInstance(
                activity!!,
                mCsInfo,
                dialogRvChild,
                onDialogFragClickEvents,
                2,
                false
            )
            newFragment.show(fragmentManager!!, "dialog")
        } else if (i == 2 || i == 3) {
            val newFragment = MewMultiLevelDialogFrag.newInstance(
                activity!!,
                mCsInfo,
                dialogRvChild,
                onDialogFragClickEvents,
                3,
                false
            )
            newFragment.show(fragmentManager!!, "dialog")
        }

    }

    /**
     * Index of the service that opened the account popup; 0 until showSelectAccountPopup sets it.
     */
    var onRecyclerItemClicked = 0
    var onItemClickListener: OnItemClickListener = this
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * 2 selects the public menu and 1 the prepaid menu. It stays -1 when the arguments lack
     * "account_type".
     */
    var mAccountType = -1
    /**
     * Falls back to an empty string when the argument is absent.
     */
    var mAccountCaID = ""
    var mMixAccount = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_services, container, false)
        // Scoped to the hosting MainActivity, so the same HomeViewModel instance is shared with
        // other fragments there. The cast throws if the fragment is hosted by another activity.
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        if (arguments != null) {
            // The type is read only when the key exists. The id and mix flag use
            // getString/getBoolean defaults instead.
            if (arguments!!.containsKey("account_type"))
                mAccountType = arguments!!.getInt("account_type")
            mAccountCaID = arguments!!.getString("account_ca_id", "")
            mMixAccount = arguments!!.getBoolean("mix_account_type", true)
        }
        // Each branch pairs a title array and a detail array with the matching icon list, and
        // passes showUpdateMeter on to the adapter.
        if (mAccountType == 2) {
            initMenuIconsPublic()
            val mServicesListSecond =
                root.findViewById<RecyclerView>(R.id.rv_home)
            // Two columns, so five icons fill two full rows and one half row.
            mServicesListSecond.layoutManager = GridLayoutManager(activity, 2)
            val mAdapterSecond =
                ServicesItemAdapter(
                    activity!!, resources.getStringArray(R.array.menu_titles_fragment_services_public_view),
                    resources.getStringArray(R.array.menu_titles_fragment_services_details_public_view),
                    menuIcons, onItemClickListener, mHomeViewModelVar.showUpdateMeter
                )
            mServicesListSecond.adapter = mAdapterSecond
        } else if (mAccountType == 1) {
            initMenuIconsPrepaid()
            val mServicesListSecond =
                root.findViewById<RecyclerView>(R.id.rv_home)
            mServicesListSecond.layoutManager = GridLayoutManager(activity, 2)
            val mAdapterSecond =
                ServicesItemAdapter(
                    activity!!,
                    resources.getStringArray(R.array.menu_titles_fragment_servicesprepaid_view),
                    resources.getStringArray(R.array.menu_titles_fragment_services_details_view),
                    menuIconsPrepaid,
                    onItemClickListener, mHomeViewModelVar.showUpdateMeter
                )
            mServicesListSecond.adapter = mAdapterSecond
        }
        return root
    }

    /**
     * Filled by initMenuIconsPublic or initMenuIcons. Being a field, it outlives a single
     * onCreateView call.
     */
    val menuIcons = ArrayList<Int>()
    val menuIconsPrepaid = ArrayList<Int>()

    /**
     * Appends five icons to the same list the public menu uses. Nothing here clears the list, so
     * every call adds to what is already there.
     */
    fun initMenuIcons() {
        menuIcons.add(R.drawable.ic_mew_wallet)
        menuIcons.add(R.drawable.ic_mew_view_transaction_new)
        menuIcons.add(R.drawable.ic_understand_bill)
        menuIcons.add(R.drawable.ic_track_requests)
        menuIcons.add(R.drawable.ic_update_meter_reading)
    }

    /**
     * Appends the five public-menu icons in grid order. Running onCreateView again on the same
     * instance appends another five.
     */
    private fun initMenuIconsPublic() {
        menuIcons.add(R.drawable.ic_mew_wallet)
        menuIcons.add(R.drawable.ic_mew_view_transaction_new)
        menuIcons.add(R.drawable.ic_tips)
        menuIcons.add(R.drawable.ic_mew_view_tarrif_new)
        menuIcons.add(R.drawable.ic_mew_calculate_tarrif_new)
    }

    /**
     * Appends the five prepaid-menu icons to their own list, which is also never cleared here.
     */
    private fun initMenuIconsPrepaid() {
        menuIconsPrepaid.add(R.drawable.ic_mew_wallet)
        menuIconsPrepaid.add(R.drawable.ic_mew_view_transaction_new)
        menuIconsPrepaid.add(R.drawable.ic_tips)
        menuIconsPrepaid.add(R.drawable.ic_mew_view_tarrif_new)
        menuIconsPrepaid.add(R.drawable.ic_mew_calculate_tarrif_new)
    }

    /**
     * Set by the dialog click callbacks and read by onSelectBtnClicked to index
     * accountListSelected.
     */
    var selectedAccountIndex = -1
    /**
     * Only read in onSelectBtnClicked, where it goes into the bundle under
     * MewConstants.nextDueDate.
     */
    var nextDueDateToSend = ""
    /**
     * Handed to MewMultiLevelDialogFrag, so the dialog's clicks reach onClickParent, onClickChild
     * and onSelectBtnClicked above.
     */
    var onDialogFragClickEvents: OnDialogFragClickEvents = this
}
