/*
 * Shows a two-column grid of bill payment services and sends each tap to a screen through the
 * activity-scoped HomeViewModel. onCreate reads the next due date argument, and onCreateView picks
 * the service list by MewConstants.dashBoardType. onItemClick branches on user type, dashboard
 * type and the bpLevel of the first globally selected account. It then either fills the shared
 * BalanceChargesDashboard lists and opens a screen directly, or shows the account selection
 * dialog. The dialog reports back through onClickParent or onClickChild, which record the chosen
 * account, and then onSelectBtnClicked, which rebuilds the shared lists and opens the screen
 * remembered in onRecyclerItemClicked.
 */
package com.evterex.mewpay.ui.billpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.BillPayemntServices
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.home.homedialogfrag.MewMultiLevelDialogFrag
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsPrePaidFragment
import com.evterex.mewpay.utils.MewConstants

/**
 * Registers itself both as the grid's item click listener and as the dialog's callback receiver,
 * so every user action comes back to methods of this class.
 */
class BillPaymentServicesFragment : Fragment(), OnItemClickListener, OnDialogFragClickEvents {

    /**
     * Handed to BillPaymentServicesAdapter so that grid taps arrive in onItemClick below.
     */
    var onItemClickListener: OnItemClickListener = this
    lateinit var mHomeViewModelVar: HomeViewModel
    /**
     * Grid position (0, 2 or 3) that opened the account dialog, kept so onSelectBtnClicked can
     * open the matching screen after the user confirms.
     */
    var onRecyclerItemClicked: Int = 0
    /**
     * Stays empty unless the fragment arguments carry MewConstants.nextDueDate, and is forwarded
     * unchanged to BillPaymentSummaryFragment.
     */
    var nextDueDateToSend = ""

    /**
     * Index into BalanceChargesDashboard.accountListSelected of the account picked in the dialog,
     * or -1 until a parent or child click finds a match.
     */
    var selectedAccountIndex: Int = -1
    /**
     * bpLevel of the picked account as an Int, with 0 when that account has no bpLevel.
     */
    var accountSelctedPositionLevelInner: Int = 0

    /**
     * Passed to MewMultiLevelDialogFrag so that its parent, child and select events come back to
     * this fragment.
     */
    var onDialogFragClickEvents: OnDialogFragClickEvents = this

    /**
     * List view for the dialog, created on the first popup and reused for every later one.
     */
    lateinit var dialogRvChild : CustExpListview

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses attachToRoot false because the fragment framework attaches the returned view
        // itself.
        var root = inflater.inflate(R.layout.fragment_billpayment_services, container, false)
        var rvBillServices: RecyclerView = root.findViewById(R.id.rvBillServices)
        // Two columns, so the five services fill rows of two, two and one.
        rvBillServices.layoutManager = GridLayoutManager(activity, 2)

        // Grid positions here must match the branches in onItemClick: a dashboard type of 2 uses
        // the bill payment titles, and any other value uses the prepaid titles.
        if (MewConstants.dashBoardType == 2) {
            rvBillServices.adapter = BillPaymentServicesAdapter(
                activity!!, initBillPaymentServiceList(), onItemClickListener
            )
        } else {
            rvBillServices.adapter = BillPaymentServicesAdapter(
                activity!!, initBillPaymentServiceListPrepaid(), onItemClickListener
            )
        }

        // Scoped to MainActivity so that replaceNewFragment drives the activity's shared
        // navigation; the cast throws if the host is any other activity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the due date is in place before any tap can
        // forward it; the !! throws if the key is present but maps to null.
        if (arguments != null && arguments!!.containsKey(MewConstants.nextDueDate)) {
            nextDueDateToSend = arguments!!.getString(MewConstants.nextDueDate)!!
        }
    }

    /**
     * Builds five entries using title indices 0, 1, 2, 3 and 5 of
     * menu_titles_billpayment_services, so index 4 is skipped and the array needs at least six
     * items.
     */
    fun initBillPaymentServiceList(): ArrayList<BillPayemntServices> {
        var serviceList: ArrayList<BillPayemntServices> = ArrayList<BillPayemntServices>()
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_bill_payment),
                resources.getStringArray(R.array.menu_titles_billpayment_services)[0]
            )
        )
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_mew_wallet),
                resources.getStringArray(R.array.menu_titles_billpayment_services)[1]
            )
        )
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_viewtransaction_arrows),
                resources.getStringArray(R.array.menu_titles_billpayment_services)[2]
            )
        )
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_financial_statement),
                resources.getStringArray(R.array.menu_titles_billpayment_services)[3]
            )
        )
        // This entry sits at grid position 4 while its title comes from array index 5.
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_icon_account_statement),
                resources.getStringArray(R.array.menu_titles_billpayment_services)[5]
            )
        )
        return serviceList
    }

    /**
     * Builds five entries using title indices 0, 1, 2, 4 and 5 of the prepaid array, so grid
     * position 3 shows index 4 and position 4 shows index 5.
     */
    fun initBillPaymentServiceListPrepaid(): ArrayList<BillPayemntServices> {
        var serviceList: ArrayList<BillPayemntServices> = ArrayList<BillPayemntServices>()
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_bill_payment),
                resources.getStringArray(R.array.menu_titles_billpayment_services_prepaid)[0]
            )
        )
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_mew_wallet),
                resources.getStringArray(R.array.menu_titles_billpayment_services_prepaid)[1]
            )
        )
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_transaction_history),
                resources.getStringArray(R.array.menu_titles_billpayment_services_prepaid)[2]
            )
        )
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_icon_account_statement),
                resources.getStringArray(R.array.menu_titles_billpayment_services_prepaid)[4]
            )
        )
        serviceList.add(
            BillPayemntServices(
                resources.getDrawable(R.drawable.ic_viewtransaction_arrows),
                resources.getStringArray(R.array.menu_titles_billpayment_services_prepaid)[5]
            )
        )
        return serviceList
    }

    /**
     * The branches check mCurrentUserType first, then dashBoardType, then fall back to the prepaid
     * routes; the !! and toInt throw if the user type is null or not numeric.
     */
    override fun onItemClick(postition: Int) {
        if (MewConstants.mCurrentUserType!!.toInt() == 2) {
            if (postition == 0) {
                if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                    // checking account level
                    if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 1
                    ) {
                        // Level 1 means an account must be picked first, so the dialog opens and
                        // routing continues in onSelectBtnClicked with position 0.
                        showSelectAccountPopup(0)
                    } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 2
                    ) {
                        // Level 2 collects every account whose ccaRelated equals the selected
                        // account's ID; for example, with three accounts of which two name that
                        // ID, both of them land in both shared lists.
                        BalanceChargesDashboard.listCivilIds.clear()
                        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
                        for (i in 0 until BalanceChargesDashboard.accountListSelected.size) {
                            if (BalanceChargesDashboard.accountListSelected.get(i).ccaRelated.equals(
                                    BalanceChargesDashboard.globallSelectedAccount.get(0).accountID
                                )
                            ) {
                                BalanceChargesDashboard.mCurrentSelectedAccount.add(
                                    BalanceChargesDashboard.accountListSelected.get(
                                        i
                                    )
                                )
                                BalanceChargesDashboard.listCivilIds.add(
                                    BalanceChargesDashboard.accountListSelected.get(
                                        i
                                    ).accountID
                                )
                            }
                        }
                        // The bill payment and position 3 entries open the same
                        // BillPaymentSummaryFragment class, and this global (0 here, 2 for
                        // position 3) plus the title and arguments are what set them apart.
                        MewConstants.mBillPayment = 0
                        var mArguments = Bundle()
                        mArguments.putString(MewConstants.nextDueDate, nextDueDateToSend)
                        mHomeViewModelVar.replaceNewFragment(
                            BillPaymentSummaryFragment(),
                            "Bill Payment",
                            mArguments
                        )
                    } else {
                        // Any other level, including a null bpLevel, treats the selected account
                        // alone as the target and uses its accountID.
                        BalanceChargesDashboard.listCivilIds.clear()
                        BalanceChargesDashboard.mCurrentSelectedAccount.clear()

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

                        var mArguments = Bundle()
                        mArguments.putString(MewConstants.nextDueDate, nextDueDateToSend)
                        mHomeViewModelVar.replaceNewFragment(
                            BillPaymentSummaryFragment(),
                            "Bill Payment",
                            mArguments
                        )

                    }
                } else {
                    MewConstants.mBillPayment = 0
                    var mArguments = Bundle()
                    mArguments.putString(MewConstants.nextDueDate, nextDueDateToSend)
                    mHomeViewModelVar.replaceNewFragment(
                        BillPaymentSummaryFragment(),
                        "Bill Payment",
                        mArguments
                    )
                }
            } else if (postition == 1) {
                // Pay For Others needs no account preparation, so it opens directly.
                mHomeViewModelVar.replaceNewFragment(PayOthersFragment(), "Pay For Others")
            } else if (postition == 2) {
                if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                    // Levels 1 and 2 both open the dialog with position 2, so transaction history
                    // for those levels is routed from onSelectBtnClicked.
                    if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 1
                    ) {
                        showSelectAccountPopup(2)
                    } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 2
                    ) {
                        showSelectAccountPopup(2)
                    } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 3
                    ) {
                        // Level 3 clears and refills only listCivilIds, leaving
                        // mCurrentSelectedAccount with whatever it held before; a bpLevel that is
                        // null or any other value opens nothing.
                        BalanceChargesDashboard.listCivilIds.clear()
                        BalanceChargesDashboard.listCivilIds.add(
                            BalanceChargesDashboard.globallSelectedAccount.get(0).accountID
                        )
                        mHomeViewModelVar.replaceNewFragment(
                            TransactionHistoryFragment(),
                            "Transaction History"
                        )
                    }
                } else {
                    // Unreachable while the outer check is true, because the user type is the same
                    // value already tested.
                    mHomeViewModelVar.replaceNewFragment(
                        TransactionHistoryFragment(),
                        "Transaction History"
                    )
                }

            } else if (postition == 3) {
                if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                    if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 1
                    ) {
                        showSelectAccountPopup(3)
                    } else if (BalanceChargesDashboard.globallSelectedAccount.get(0).bpLevel != null && BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ).bpLevel.toInt() == 2
                    ) {
                        // Same child collection as the level 2 bill payment path, but it ends with
                        // mBillPayment 2 and passes no due date arguments.
                        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
                        BalanceChargesDashboard.listCivilIds.clear()
                        for (i in 0 until BalanceChargesDashboard.accountListSelected.size) {
                            if (BalanceChargesDashboard.accountListSelected.get(i).ccaRelated.equals(
                                    BalanceChargesDashboard.globallSelectedAccount.get(0).accountID
                                )
                            ) {
                                BalanceChargesDashboard.mCurrentSelectedAccount.add(
                                    BalanceChargesDashboard.accountListSelected.get(
                                        i
                                    )
                                )
                                BalanceChargesDashboard.listCivilIds.add(
                                    BalanceChargesDashboard.accountListSelected.get(
                                        i
                                    ).accountID
                                )
                            }
                        }
                        MewConstants.mBillPayment = 2
                        mHomeViewModelVar.replaceNewFragment(
                            BillPaymentSummaryFragment(),
                            "Transaction History"
                        )
                    } else {
                        // For a null bpLevel or any level other than 1 or 2, the selected account
                        // itself becomes the single target.
                        BalanceChargesDashboard.listCivilIds.clear()
                        BalanceChargesDashboard.mCurrentSelectedAccount.clear()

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
                        MewConstants.mBillPayment = 2
                        mHomeViewModelVar.replaceNewFragment(
                            BillPaymentSummaryFragment(),
                            "Transaction History"
                        )
                    }
                } else {
                    MewConstants.mBillPayment = 2
                    mHomeViewModelVar.replaceNewFragment(
                        BillPaymentSummaryFragment(),
                        "Transaction History"
                    )
                }
            } else if (postition == 5) {
                // nothing to open for this position
            } else if (postition == 4) {
                // Position 4 opens the financial statement, although its grid entry uses the
                // account statement icon and title index 5.
                mHomeViewModelVar.replaceNewFragment(
                    FinancialStatementFragment(),
                    "Financial Statement"
                )
            }
        } else if (MewConstants.dashBoardType == 2) {
            // Users of another type on dashboard type 2 skip all account-level handling and open
            // screens directly with the shared lists untouched.
            if (postition == 0) {
                MewConstants.mBillPayment = 0
                var mArguments = Bundle()
                mArguments.putString(MewConstants.nextDueDate, nextDueDateToSend)
                mHomeViewModelVar.replaceNewFragment(
                    BillPaymentSummaryFragment(),
                    "Bill Payment",
                    mArguments
                )
            } else if (postition == 1) {
                mHomeViewModelVar.replaceNewFragment(PayOthersFragment(), "Pay For Others")
            } else if (postition == 2) {
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryFragment(),
                    "Transaction History"
                )
            } else if (postition == 3) {
                // Mirrors the type 2 user's position 3 route without preparing accounts.
                MewConstants.mBillPayment = 2
                mHomeViewModelVar.replaceNewFragment(
                    BillPaymentSummaryFragment(),
                    "Transaction History"
                )
            } else if (postition == 5) {
                mHomeViewModelVar.replaceNewFragment(
                    FinancialStatementFragment(),
                    "Financial Statement"
                )
            } else if (postition == 4) {
                // Position 4 on this dashboard opens the same financial statement screen.
                mHomeViewModelVar.replaceNewFragment(
                    FinancialStatementFragment(),
                    "Financial Statement"
                )
            }
        } else {
            // Prepaid routes: position 0 opens BalanceRechargeFragment instead of the bill
            // summary, and none of these routes touch the shared account lists.
            if (postition == 0) {
                mHomeViewModelVar.replaceNewFragment(
                    BalanceRechargeFragment(),
                    "Bill Payment"
                )
            } else if (postition == 1) {
                mHomeViewModelVar.replaceNewFragment(PayOthersFragment(), "Pay For Others")
            } else if (postition == 2) {
                // Recharge history
                mHomeViewModelVar.replaceNewFragment(
                    RechargeHistoryFragment(),
                    "Recharge History"
                )
            } else if (postition == 3) {
                // Financial statement
                mHomeViewModelVar.replaceNewFragment(
                    FinancialStatementFragment(),
                    "Financial Statement"
                )
            } else if (postition == 4) {
                // Prepaid transaction history
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryPaymentsPrePaidFragment(),
                    "Transaction History"
                )
            }
        }
    }

    // Shows the multi-level account selection dialog for the clicked service
    private fun showSelectAccountPopup(onClik: Int) {
        // Saved before the dialog opens because the user's confirmation arrives later, in
        // onSelectBtnClicked.
        onRecyclerItemClicked = onClik
        // The dialog header takes its name, ID and address from the first entry of
        // accountListSelected, so an empty list throws here.
        var accountName =
            BalanceChargesDashboard.accountListSelected.get(0).accountName
        var accountId =
            BalanceChargesDashboard.accountListSelected.get(0).accountCA_ID
        var accountAddress =
            BalanceChargesDashboard.accountListSelected.get(0).accountAddress

        var childList = BalanceChargesDashboard.selectAccountPopupChild
        var parentList = BalanceChargesDashboard.selectAccountPopupHeader
        // Header rows come first and child rows second; this pair feeds the expandable list in the
        // dialog.
        var mPair = Pair(parentList, childList)

        var modelClassForLevel =
            CustomModelClassForThreeLevel(accountName, accountId, accountAddress, mPair)

        var accountsList = BalanceChargesDashboard.accountListSelected

        // The isInitialized check lets the same list view be reused; context!! throws if the
        // fragment is not attached.
        if(!::dialogRvChild.isInitialized)
        dialogRvChild = CustExpListview(context!!)

        when (onClik) {

            // Positions 0 and 3 share one dialog setup, and position 2 differs only in passing 3
            // instead of 2 as the fifth argument; any other value shows nothing.
            0, 3 -> {
                var mFrag: MewMultiLevelDialogFrag = MewMultiLevelDialogFrag.newInstance(
                    activity!!,
                    modelClassForLevel,
                    dialogRvChild,
                    onDialogFragClickEvents,
                    2,
                    false
                )
                // Shown with this fragment's fragmentManager under the tag "dialog".
                mFrag.show(fragmentManager!!, "dialog")
            }

            2 -> {
                var mFrag: MewMultiLevelDialogFrag = MewMultiLevelDialogFrag.newInstance(
                    activity!!,
                    modelClassForLevel,
                    dialogRvChild,
                    onDialogFragClickEvents,
                    3,
                    false
                )
                mFrag.show(fragmentManager!!, "dialog")
            }

        }
    }

    /**
     * Acts only on a true flag, and needs selectedAccountIndex to have been set to a valid index
     * by a parent or child click beforehand.
     */
    override fun onSelectBtnClicked(isBtnSelect: Boolean) {
        if (isBtnSelect == true) {

            // Clears the inner parent and child selection stored by onClickChild, so the next
            // popup opens with nothing marked.
            BalanceChargesDashboard.onInnerParentSelected = -1
            BalanceChargesDashboard.onInnerChildSelected = -1

            BalanceChargesDashboard.listCivilIds.clear()
            BalanceChargesDashboard.mCurrentSelectedAccount.clear()

            if (BalanceChargesDashboard.accountListSelected.get(selectedAccountIndex).bpLevel != null && BalanceChargesDashboard.accountListSelected.get(
                    selectedAccountIndex
                ).bpLevel.toInt() == 2
            ) {
                // A level 2 pick expands to all accounts whose ccaRelated equals the picked
                // account's ID, matching the level 2 paths in onItemClick.
                for (data in BalanceChargesDashboard.accountListSelected) {
                    if (data.ccaRelated.equals(
                            BalanceChargesDashboard.accountListSelected.get(
                                selectedAccountIndex
                            ).accountID
                        )
                    ) {
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                        BalanceChargesDashboard.listCivilIds.add(data.accountID)
                    }
                }
            } else {
                // Any other level adds the picked account alone; this path puts accountCA_ID into
                // listCivilIds, whereas the direct paths in onItemClick use accountID.
                BalanceChargesDashboard.mCurrentSelectedAccount.add(
                    BalanceChargesDashboard.accountListSelected.get(
                        selectedAccountIndex
                    )
                )
                BalanceChargesDashboard.listCivilIds.add(
                    BalanceChargesDashboard.accountListSelected.get(selectedAccountIndex).accountCA_ID
                )
            }

            // Opens the same destinations as the direct paths in onItemClick for positions 0, 3
            // and 2, with the same mBillPayment values.
            if (onRecyclerItemClicked == 0) {
                MewConstants.mBillPayment = 0
                var mArguments = Bundle()
                mArguments.putString(MewConstants.nextDueDate, nextDueDateToSend)
                mHomeViewModelVar.replaceNewFragment(
                    BillPaymentSummaryFragment(),
                    "Bill Payment",
                    mArguments
                )
            } else if (onRecyclerItemClicked == 3) {
                MewConstants.mBillPayment = 2
                mHomeViewModelVar.replaceNewFragment(
                    BillPaymentSummaryFragment(),
                    "Transaction History"
                )
            } else if (onRecyclerItemClicked == 2) {
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryFragment(),
                    "Transaction History"
                )
            }
        }

    }

    override fun onClickParent(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {
        // Matches accountID to selectedCCA ignoring case; the loop does not stop early, so the
        // last match wins, and with no match the previous selection is kept.
        for (i in 0 until BalanceChargesDashboard.accountListSelected.size) {
            if (BalanceChargesDashboard.accountListSelected.get(i).accountID.equals(
                    selectedCCA,
                    true
                )
            ) {
                selectedAccountIndex = i
                accountSelctedPositionLevelInner =
                    BalanceChargesDashboard.accountListSelected.get(i).bpLevel?.toInt() ?: 0
            }
        }
    }

    override fun onClickChild(parentPost: Int, childPost: Int, selectedCa: String) {
        // Stores the inner positions in shared dashboard state, and onSelectBtnClicked resets both
        // to -1.
        BalanceChargesDashboard.onInnerParentSelected = parentPost
        BalanceChargesDashboard.onInnerChildSelected = childPost
        // Uses the same case-insensitive, last-match-wins lookup as onClickParent.
        for (i in 0 until BalanceChargesDashboard.accountListSelected.size) {
            if (BalanceChargesDashboard.accountListSelected.get(i).accountID.equals(
                    selectedCa,
                    true
                )
            ) {
                selectedAccountIndex = i
                accountSelctedPositionLevelInner =
                    BalanceChargesDashboard.accountListSelected.get(i).bpLevel?.toInt() ?: 0
            }
        }
    }

}
