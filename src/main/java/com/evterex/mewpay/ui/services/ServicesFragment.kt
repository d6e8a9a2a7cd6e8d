/*
 * Builds a two-column grid of service tiles and turns each tap into a fragment swap through the
 * activity-scoped HomeViewModel.replaceNewFragment. The titles, detail texts and icons depend on
 * MewConstants.mCurrentUserType and MewConstants.dashBoardType. For user type 2, the bill payment
 * and transaction history tiles first check the bpLevel of the first entry in
 * BalanceChargesDashboard.globallSelectedAccount. Depending on that level they either navigate at
 * once or open a MewMultiLevelDialogFrag account picker. The picker reports back through
 * onClickParent or onClickChild, which record the chosen account, and then onSelectBtnClicked,
 * which fills the shared mCurrentSelectedAccount and listCivilIds lists and opens the screen saved
 * in onRecyclerItemClicked.
 */
package com.evterex.mewpay.ui.services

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
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.home.homedialogfrag.MewMultiLevelDialogFrag
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment
import com.evterex.mewpay.ui.tariff.TariffViewFragment
import com.evterex.mewpay.ui.tips.TipsFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.utils.MewConstants

/**
 * Serves as the adapter's tap listener and the picker dialog's callback target, so all navigation
 * from this screen passes through its overrides.
 */
class ServicesFragment : Fragment(), OnItemClickListener, OnDialogFragClickEvents {

    /**
     * Handed to ServicesItemAdapter so tile taps come back to onItemClick.
     */
    var onItemClickListener: OnItemClickListener = this
    /**
     * Created lazily in showSelectAccountPopup and reused by every later picker dialog shown from
     * this fragment instance.
     */
    lateinit var dialogRvChild: CustExpListview
    /**
     * Icon order must line up with the title and detail string arrays, because the adapter
     * position is the only key that onItemClick switches on.
     */
    val menuIcons = ArrayList<Int>()
    val menuIconsPrepaid = ArrayList<Int>()
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Handed to MewMultiLevelDialogFrag so its parent, child and select-button events reach this
     * fragment.
     */
    var onDialogFragClickEvents: OnDialogFragClickEvents = this
    /**
     * Index into BalanceChargesDashboard.accountListSelected. It stays -1 until onClickParent or
     * onClickChild finds a match, and onSelectBtnClicked reads it with get(), so a confirm without
     * a matching click first would throw.
     */
    var selectedAccountIndex = -1
    /**
     * Holds the bpLevel of the account picked in the dialog, or 0 when that level is null.
     */
    var accountSelctedPositionLevelInner: Int = 0
    /**
     * Sent under the MewConstants.nextDueDate key whenever BillPaymentSummaryFragment is opened
     * from the user-type-2 paths.
     */
    var nextDueDateToSend: String = ""
    /**
     * Tile position that opened the picker, read later by onSelectBtnClicked to choose the
     * destination: 0 opens bill payment, 2 transaction history and 3 track request.
     */
    var onRecyclerItemClicked = 0

    /**
     * Picker callback for a top-level row. It resolves selectedCCA to an index in
     * accountListSelected and leaves the onInner selection fields untouched.
     */
    override fun onClickParent(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {

        // The match on accountID ignores case. If several accounts match, the last one wins, and
        // bpLevel must hold an integer string or null, or toInt throws.
        for (po in BalanceChargesDashboard.accountListSelected.indices) {
            if (BalanceChargesDashboard.accountListSelected.get(po).accountID.equals(
                    (selectedCCA),
                    true
                )
            ) {
                selectedAccountIndex = po
                accountSelctedPositionLevelInner =
                    BalanceChargesDashboard.accountListSelected.get(po).bpLevel?.toInt() ?: 0

            }
        }


    }

    /**
     * Picker callback for a nested row. It stores the parent and child positions on
     * BalanceChargesDashboard, then runs the same case-insensitive lookup as onClickParent. For
     * example, with accounts A, B, C and selectedCa "b" matching B, selectedAccountIndex becomes
     * 1.
     */
    override fun onClickChild(parentPost: Int, childPost: Int, selectedCa: String) {
        BalanceChargesDashboard.onInnerParentSelected = parentPost
        BalanceChargesDashboard.onInnerChildSelected = childPost

        for (po in BalanceChargesDashboard.accountListSelected.indices) {
            if (BalanceChargesDashboard.accountListSelected.get(po).accountID.equals(
                    (selectedCa),
                    true
                )
            ) {
                selectedAccountIndex = po
                accountSelctedPositionLevelInner =
                    BalanceChargesDashboard.accountListSelected.get(po).bpLevel?.toInt() ?: 0

            }
        }


    }

    /**
     * Confirms the picker choice. It rebuilds the shared selection from selectedAccountIndex and
     * then navigates; a false argument leaves everything unchanged.
     */
    override fun onSelectBtnClicked(isBtnSelect: Boolean) {
        if (isBtnSelect) {

            // Both lists are emptied first so accounts from an earlier selection do not carry into
            // the new one.
            BalanceChargesDashboard.mCurrentSelectedAccount.clear()
            BalanceChargesDashboard.listCivilIds.clear()


            // Resets the inner parent and child markers to -1 once the choice is confirmed.
            BalanceChargesDashboard.onInnerParentSelected = -1
            BalanceChargesDashboard.onInnerChildSelected = -1
            // A level-2 account takes along every account related to it
            if (BalanceChargesDashboard.accountListSelected.get(selectedAccountIndex).bpLevel != null
                && BalanceChargesDashboard.accountListSelected.get(selectedAccountIndex).bpLevel.toInt() == 2
            ) {
                // The ccaRelated match here is case-sensitive, unlike the lookup in the click
                // callbacks. If account P (level 2) is chosen and accounts X and Y have ccaRelated
                // equal to P's accountID, both are added along with their accountIDs; P itself is
                // added only if its own ccaRelated equals its accountID.
                for (data in BalanceChargesDashboard.accountListSelected) {
                    if (data.ccaRelated.equals(BalanceChargesDashboard.accountListSelected.get(selectedAccountIndex).accountID)) {
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                        BalanceChargesDashboard.listCivilIds.add(data.accountID)
                    }
                }
            } else {
                // Other levels, and a null level, select just the chosen account. Note that
                // listCivilIds receives accountCA_ID on this path, not accountID.
                BalanceChargesDashboard.mCurrentSelectedAccount.add(BalanceChargesDashboard.accountListSelected.get(selectedAccountIndex))
                BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected.get(selectedAccountIndex).accountCA_ID)

            }



            // Any other stored position updates the selection lists but opens nothing.
            if (onRecyclerItemClicked == 0) {
                // MewConstants.mBillPayment is set to 0 before every bill payment summary is
                // opened from this class.
                MewConstants.mBillPayment = 0
                val args = Bundle()
                args.putString(MewConstants.nextDueDate, nextDueDateToSend)
                mHomeViewModelVar.replaceNewFragment(
                    BillPaymentSummaryFragment(),
                    "Bill Payment",
                    args
                )
            }
             else if (onRecyclerItemClicked == 3) {
                mHomeViewModelVar.replaceNewFragment(TrackRequestFragment(), "TRACK REQUEST")
            }  else if (onRecyclerItemClicked == 2) {
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryFragment(),
                    "Transaction History"
                )
            }
        }
    }




    /**
     * Inflates the grid and picks one of three tile sets. The user-type check comes before
     * dashBoardType, so user type 2 always gets the public set whatever the dashboard type.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_services, container, false)
        // The ViewModel is taken from the host activity, so it is shared with other fragments of
        // that activity; the cast requires the host to be MainActivity.
        mHomeViewModelVar =
            (ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java))
        // mCurrentUserType must be non-null and hold an integer string, or the !! or toInt throws
        // here.
        if (MewConstants.mCurrentUserType!!.toInt() == 2) {
            initMenuIconsPublic()
            root.findViewById<RecyclerView>(R.id.rv_home).layoutManager =
                GridLayoutManager(activity, 2)

            // The adapter also receives showUpdateMeter from the ViewModel. The array positions it
            // draws become the positions passed back to onItemClick.
            root.findViewById<RecyclerView>(R.id.rv_home).adapter =
                ServicesItemAdapter(
                    activity!!,
                    resources.getStringArray(R.array.menu_titles_fragment_services_public),
                    resources.getStringArray(R.array.menu_titles_fragment_services_details_public),
                    menuIcons,
                    onItemClickListener,
                    mHomeViewModelVar.showUpdateMeter
                )
        } else {
            // Dashboard type 2 shares the public icon list but uses the non-public title and
            // detail arrays.
            if (MewConstants.dashBoardType == 2) {
                initMenuIconsPublic()
                root.findViewById<RecyclerView>(R.id.rv_home).layoutManager =
                    GridLayoutManager(activity, 2)

                root.findViewById<RecyclerView>(R.id.rv_home).adapter =
                    ServicesItemAdapter(
                        activity!!,
                        resources.getStringArray(R.array.menu_titles_fragment_services),
                        resources.getStringArray(R.array.menu_titles_fragment_services_details),
                        menuIcons,
                        onItemClickListener,
                        mHomeViewModelVar.showUpdateMeter
                    )
            } else {

                // Every other dashboard type uses the separate prepaid icon list and prepaid
                // titles, while reusing the details array of dashboard type 2.
                initMenuIconsPrepaid()
                root.findViewById<RecyclerView>(R.id.rv_home).layoutManager =
                    GridLayoutManager(activity, 2)
                root.findViewById<RecyclerView>(R.id.rv_home).adapter = ServicesItemAdapter(
                    activity!!,
                    resources.getStringArray(R.array.menu_titles_fragment_servicesprepaid),
                    resources.getStringArray(R.array.menu_titles_fragment_services_details),
                    menuIconsPrepaid,
                    onItemClickListener,
                    mHomeViewModelVar.showUpdateMeter
                )
            }
        }

        return root
    }


    /**
     * Appends six icons, including track requests and meter reading, to menuIcons in an order that
     * differs from initMenuIconsPublic.
     */
    fun initMenuIcons() {
        menuIcons.add(R.drawable.ic_bill_payment)
        menuIcons.add(R.drawable.ic_mew_wallet)
        menuIcons.add(R.drawable.ic_mew_view_transaction_new)
        menuIcons.add(R.drawable.ic_understand_bill)
        menuIcons.add(R.drawable.ic_track_requests)
        menuIcons.add(R.drawable.ic_update_meter_reading)

    }


    /**
     * Appends to menuIcons without clearing it, so each call adds six more entries after any
     * already there.
     */
    private fun initMenuIconsPublic() {
        menuIcons.add(R.drawable.ic_bill_payment)
        menuIcons.add(R.drawable.ic_mew_wallet)
        menuIcons.add(R.drawable.ic_mew_view_transaction_new)

        menuIcons.add(R.drawable.ic_tips)
        menuIcons.add(R.drawable.ic_mew_view_tarrif_new)
        menuIcons.add(R.drawable.ic_mew_calculate_tarrif_new)
    }

    /**
     * Fills a separate list with the same six icons as initMenuIconsPublic, appending without
     * clearing.
     */
    private fun initMenuIconsPrepaid() {
        menuIconsPrepaid.add(R.drawable.ic_bill_payment)
        menuIconsPrepaid.add(R.drawable.ic_mew_wallet)
        menuIconsPrepaid.add(R.drawable.ic_mew_view_transaction_new)
        menuIconsPrepaid.add(R.drawable.ic_tips)
        menuIconsPrepaid.add(R.drawable.ic_mew_view_tarrif_new)
        menuIconsPrepaid.add(R.drawable.ic_mew_calculate_tarrif_new)
    }

    /**
     * Maps a tile position to a screen, checking the user type first, then dashBoardType 2, then
     * falling back to prepaid. Positions 1, 3, 4 and 5 lead to the same screens in all three
     * modes.
     */
    override fun onItemClick(postition: Int) {


        if (MewConstants.mCurrentUserType!!.toInt() == 2) {
            if (postition == 0) {
                if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                    // globallSelectedAccount must hold at least one entry. A level-1 account opens
                    // the picker for bill payment instead of navigating.
                    if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 1
                    ) {

                        showSelectAccountPopup(0)

                    } else {
                        // A level-2 account skips the picker: every account whose ccaRelated
                        // equals its accountID is collected, and bill payment opens directly.
                        if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null
                            && BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel.toInt() == 2
                        ) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.clear()
                            BalanceChargesDashboard.listCivilIds.clear()



                            for (data in BalanceChargesDashboard.accountListSelected) {
                                if (data.ccaRelated.equals(
                                        BalanceChargesDashboard.globallSelectedAccount.get(
                                            0
                                        ).accountID
                                    )
                                ) {
                                    BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                                    BalanceChargesDashboard.listCivilIds.add(data.accountID)
                                }
                            }

                            MewConstants.mBillPayment = 0
                            val args = Bundle()
                            args.putString(MewConstants.nextDueDate, nextDueDateToSend)
                            mHomeViewModelVar.replaceNewFragment(
                                BillPaymentSummaryFragment(),
                                "Bill Payment",args
                            )
                        } else {
                            // Any other level, including null, selects only that one account and
                            // opens bill payment.
                            BalanceChargesDashboard.mCurrentSelectedAccount.clear()
                            BalanceChargesDashboard.listCivilIds.clear()
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(
                                BalanceChargesDashboard.globallSelectedAccount.get(
                                    0
                                )
                            )
                            BalanceChargesDashboard.listCivilIds.add(
                                BalanceChargesDashboard.globallSelectedAccount.get(
                                    0
                                ).accountID
                            )
                            MewConstants.mBillPayment = 0
                            val args = Bundle()
                            args.putString(MewConstants.nextDueDate, nextDueDateToSend)
                            mHomeViewModelVar.replaceNewFragment(
                                BillPaymentSummaryFragment(),
                                "Bill Payment", args
                            )

                        }


                    }
                } else {
                    MewConstants.mBillPayment = 0
                    val args = Bundle()
                    args.putString(MewConstants.nextDueDate, nextDueDateToSend)

                    mHomeViewModelVar.replaceNewFragment(
                        BillPaymentSummaryFragment(),
                        "Bill Payment",args
                    )
                }
            }
            else if (postition == 1) {
                // Position 1 always opens PayOthersFragment.
                mHomeViewModelVar.replaceNewFragment(PayOthersFragment(), "BILLS & PAYMENTS")
            } else if (postition == 2) {

                if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                    // Transaction history: levels 1 and 2 both open the picker with position 2,
                    // and level 3 navigates directly. Any other level, or a null level, does
                    // nothing.
                    if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 1
                    ) {

                        showSelectAccountPopup(2)

                    } else {
                        if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null
                            && BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel.toInt() == 2
                        ) {
                            showSelectAccountPopup(2)
                        } else {
                            if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null
                                && BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel.toInt() == 3
                            ) {
                                // Only listCivilIds is replaced here; mCurrentSelectedAccount
                                // keeps whatever an earlier selection left in it.
                                BalanceChargesDashboard.listCivilIds.clear()
                                BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.globallSelectedAccount.get(0).accountID)
                                mHomeViewModelVar.replaceNewFragment(
                                    TransactionHistoryFragment(),
                                    "Transaction History"
                                )

                            }
                        }


                    }
                } else {
                    mHomeViewModelVar.replaceNewFragment(
                        TransactionHistoryFragment(),
                        "Transaction History"
                    )
                }
            }

            else
                if (postition == 3) {
                    mHomeViewModelVar.replaceNewFragment(TipsFragment(), "Tips")

                } else if (postition == 5) {
                    mHomeViewModelVar.replaceNewFragment(
                        TariffCalculatorFragment(),
                        "Calculate Tariff"
                    )
                }
                else if (postition == 4) {
                mHomeViewModelVar.replaceNewFragment(TariffViewFragment(), "View Tarrif")
            }
        } else if (MewConstants.dashBoardType == 2) {
            if (postition == 0) {
                MewConstants.mBillPayment = 0
                mHomeViewModelVar.replaceNewFragment(BillPaymentSummaryFragment(), "Bill Payment")
            } else if (postition == 1) {
                mHomeViewModelVar.replaceNewFragment(PayOthersFragment(), "BILLS & PAYMENTS")
            } else if (postition == 2) {
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryFragment(),
                    "Transaction History"
                )
            } else if (postition == 3) {
                mHomeViewModelVar.replaceNewFragment(TipsFragment(), "Tips")

            } else if (postition == 5) {
                mHomeViewModelVar.replaceNewFragment(
                    TariffCalculatorFragment(),
                    "Calculate Tariff"
                )
            } else if (postition == 4) {
                mHomeViewModelVar.replaceNewFragment(TariffViewFragment(), "View Tarrif")
            }
        } else {
            if (postition == 0) {
                mHomeViewModelVar.replaceNewFragment(BalanceRechargeFragment(), "Bill Payment")
            } else if (postition == 1) {
                mHomeViewModelVar.replaceNewFragment(PayOthersFragment(), "BILLS & PAYMENTS")
            } else if (postition == 2) {
                mHomeViewModelVar.replaceNewFragment(RechargeHistoryFragment(), "Recharge History")
            } else if (postition == 3) {
                mHomeViewModelVar.replaceNewFragment(TipsFragment(), "Tips")

            } else if (postition == 5) {
                mHomeViewModelVar.replaceNewFragment(
                    TariffCalculatorFragment(),
                    "Calculate Tariff"
                )
            } else if (postition == 4) {
                mHomeViewModelVar.replaceNewFragment(TariffViewFragment(), "View Tarrif")
            }
        }


    }

    /**
     * Opens the account picker for tile position i, building its header from the first account in
     * accountListSelected.
     */
    private fun showSelectAccountPopup(i: Int) {
        // Stored before the dialog is shown so that onSelectBtnClicked later knows which screen to
        // open.
        onRecyclerItemClicked = i

        val tempChildData =
            Pair(
                BalanceChargesDashboard.selectAccountPopupHeader,
                BalanceChargesDashboard.selectAccountPopupChild
            )


        // accountListSelected must be non-empty. Its first entry supplies the name, CA id and
        // address shown at the top of the picker.
        val custModel =
            CustomModelClassForThreeLevel(
                BalanceChargesDashboard.accountListSelected.get(0).accountName,
                BalanceChargesDashboard.accountListSelected.get(0).accountCA_ID,
                BalanceChargesDashboard.accountListSelected.get(0).accountAddress,
                tempChildData
            )


        // The isInitialized check means the CustExpListview is built once and the same view is
        // passed to every later dialog.
        if (!::dialogRvChild.isInitialized) {
            dialogRvChild =
                CustExpListview(
                    context!!
                )
        }

        // Position 0 passes 2 to newInstance, and positions 2 or 3 pass 3. Any other i shows no
        // dialog, although onRecyclerItemClicked has already been overwritten.
        if (i == 0) {
            var mDialogFrag =
                MewMultiLevelDialogFrag.newInstance(
                    activity!!,
                    custModel,
                    dialogRvChild,
                    onDialogFragClickEvents,
                    2,
                    false
                )
            // fragmentManager must be non-null here, which holds only while the fragment is
            // attached.
            mDialogFrag.show(fragmentManager!!, "dialog")

        } else if (i == 2 || i == 3) {
            var mDialogFrag =
                MewMultiLevelDialogFrag.newInstance(
                    activity!!,
                    custModel,
                    dialogRvChild,
                    onDialogFragClickEvents,
                    3,
                    false
                )
            mDialogFrag.show(fragmentManager!!, "dialog")
        }

    }
}
