package com.evterex.mewpay.ui.home

import android.content.Context
import android.net.ConnectivityManager
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.homedialogfrag.MewMultiLevelDialogFrag
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.MewConstants

class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted,
    OnDialogFragClickEvents {

    companion object {
        var doProfileCallOnDataChanged = false
    }

    private var electricityGraphNum = 1
    private var fwConsumptionGraphNum = 1
    private var pwConsumptionGraphNum = 1
    private var swConsumptionGraphNum = 1
    private var twConsumptionGraphNum = 1
    private val transactionHistoryFragNum = 0
    private val instalmentFragNum = 0
    private var onRecyclerItemClicked = 0
    private val baladiyaFragNum = 0
    private var electricityConsumptionNum = 1
    private var fwConsumptionNum = 1
    private var dwConsumptionNum = 1
    private var pwConsumptionNum = 1
    private var swConsumptionNum = 1
    private var twConsumptionNum = 1
    private var onDialogFragClickEvents: OnDialogFragClickEvents = this

    private fun showSelectAccountPopup(currentTappedPosition: Int) {
        onRecyclerItemClicked = currentTappedPosition

        // Index 0 is read before the null check below, so a null or empty accountListSelected
        // fails here and the check never guards it.
        val parentProducts = CustomModelClassForThreeLevel(
            (BalanceChargesDashboard.accountListSelected[0] as AccountsData).accountName,
            (BalanceChargesDashboard.accountListSelected[0] as AccountsData).accountCA_ID,
            (BalanceChargesDashboard.accountListSelected[0] as AccountsData).accountAddress,
                Pair(BalanceChargesDashboard.selectAccountPopupHeader,
                    BalanceChargesDashboard.selectAccountPopupChild))


        if (BalanceChargesDashboard.accountListSelected != null) {
            // dialogRvChild is created once per fragment and then reused on every later popup, so
            // its state carries over between dialogs.
            if (!::dialogRvChild.isInitialized) {
                dialogRvChild = CustExpListview(context!!)
            }

            // Several of these constants share a value: the graph and consumption numbers are all
            // 1, and baladiya, transaction history and instalment are all 0. A tap at 0 therefore
            // always takes this first branch, and the else-if below is reached only for positions
            // outside these values. Any position that matches neither branch shows no dialog.
            if (currentTappedPosition == baladiyaFragNum ||
                currentTappedPosition == electricityConsumptionNum ||
                currentTappedPosition == fwConsumptionNum ||
                currentTappedPosition == dwConsumptionNum ||
                currentTappedPosition == pwConsumptionNum ||
                currentTappedPosition == swConsumptionNum ||
                currentTappedPosition == twConsumptionNum ||
                currentTappedPosition == electricityGraphNum ||
                currentTappedPosition == fwConsumptionGraphNum ||
                currentTappedPosition == pwConsumptionGraphNum ||
                currentTappedPosition == swConsumptionGraphNum ||
                currentTappedPosition == twConsumptionGraphNum
            ) {

                // The first branch passes level 2 to the dialog and the else-if passes level 3.
                // Both use false for the last argument, while the no-argument overload passes
                // level 1 and true.
                val multiLevelDialFrag: MewMultiLevelDialogFrag =
                    MewMultiLevelDialogFrag.newInstance(
                            activity!!,
                            parentProducts,
                            dialogRvChild,
                            onDialogFragClickEvents,
                            2,
                            false
                    )
                multiLevelDialFrag.show(fragmentManager!!, "dialog")
            } else if (currentTappedPosition == transactionHistoryFragNum || currentTappedPosition == instalmentFragNum) {

                val multiLevelDialFrag: MewMultiLevelDialogFrag =
                    MewMultiLevelDialogFrag.newInstance(
                            activity!!,
                            parentProducts,
                            dialogRvChild,
                            onDialogFragClickEvents,
                            3,
                            false
                    )
                multiLevelDialFrag.show(fragmentManager!!, "dialog")
            }
        }
    }

    fun showSelectAccountPopup() {
        // Resetting to 0 makes this entry point act like a tap at position 0 for anything that
        // later reads onRecyclerItemClicked.
        onRecyclerItemClicked = 0

        val parentProducts: CustomModelClassForThreeLevel?

        // Fall back to the globally selected account when no account list is available
        parentProducts = if (BalanceChargesDashboard.accountListSelected == null || BalanceChargesDashboard.accountListSelected.isEmpty()) {
            CustomModelClassForThreeLevel(
                    (BalanceChargesDashboard.globallSelectedAccount[0] as AccountsData).accountName,
                    (BalanceChargesDashboard.globallSelectedAccount[0] as AccountsData).accountCA_ID,
                    (BalanceChargesDashboard.globallSelectedAccount[0] as AccountsData).accountAddress,
                    Pair(
                            BalanceChargesDashboard.selectAccountPopupHeader,
                            BalanceChargesDashboard.selectAccountPopupChild
                    ))
        } else {
            CustomModelClassForThreeLevel(
                    (BalanceChargesDashboard.accountListSelected[0] as AccountsData).accountName,
                    (BalanceChargesDashboard.accountListSelected[0] as AccountsData).accountCA_ID,
                    (BalanceChargesDashboard.accountListSelected[0] as AccountsData).accountAddress,
                    Pair(BalanceChargesDashboard.selectAccountPopupHeader,
                                    BalanceChargesDashboard.selectAccountPopupChild)
            )
        }

        // When the list is null, the header above was still built from globallSelectedAccount, but
        // no dialog is shown.
        if (BalanceChargesDashboard.accountListSelected != null) {
            if (!::dialogRvChild.isInitialized) {
                dialogRvChild = CustExpListview(context!!)
            }

            val multiLevelDialFrag: MewMultiLevelDialogFrag = MewMultiLevelDialogFrag.newInstance(
                activity!!,
                parentProducts,
                dialogRvChild,
                onDialogFragClickEvents,
                1,
                true
            )
            multiLevelDialFrag.show(fragmentManager!!, "dialog")
        }
    }


    private fun afterTextIsChanged(
            s: String,
            accountsDataList: ArrayList<AccountsData>
    ): ArrayList<AccountsData> {
        val arrayList = ArrayList<AccountsData>()
        // The list is newly created, so this clear has no effect.
        arrayList.clear()
        // An empty query returns a copy of the whole list. Otherwise the match is a
        // case-insensitive substring search on either the name or the id. For example, "ab"
        // matches a name of "Abc". A null accountName or accountID throws.
        if (s.isEmpty()) {
            arrayList.addAll(accountsDataList)
        } else {
            accountsDataList.forEach {
                if (it.accountName!!.contains(s, ignoreCase = true) || it.accountID!!.contains(
                            s,
                                ignoreCase = true
                    )
                ) {
                    arrayList.add(it)
                }
            }
        }

        return arrayList

    }

    lateinit var dialogRvChild: CustExpListview


    /**
     * All three shared lists are cleared first so the new selection fully replaces the previous
     * one. The given index must be within accountListSelected.
     */
    fun initDefaultAccountCivilList(currentTappedPosition: Int) {
        BalanceChargesDashboard.listCivilIds.clear()
        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
        BalanceChargesDashboard.globallSelectedAccount.clear()
        BalanceChargesDashboard.listCivilIds.add((BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).accountCA_ID)
        // A bpLevel of 2 marks a parent account. The parent and each account whose ccaRelated
        // equals the parent's accountID go into globallSelectedAccount, but only the children go
        // into mCurrentSelectedAccount. Any other account goes into both lists on its own. A
        // non-numeric bpLevel makes toInt throw.
        if ((BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).bpLevel != null && (BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).bpLevel!!.toInt() == 2) {
            BalanceChargesDashboard.globallSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
            BalanceChargesDashboard.accountListSelected.forEach { accData ->
                if (accData.ccaRelated == (BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).accountID) {
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(accData)
                    BalanceChargesDashboard.globallSelectedAccount.add(accData)
                }
            }
        } else {
            BalanceChargesDashboard.mCurrentSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
            BalanceChargesDashboard.globallSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
        }

    }

    fun refreshBalanceForAccount(currentTappedPosition: Int) {

        BalanceChargesDashboard.listCivilIds.clear()
        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
        BalanceChargesDashboard.globallSelectedAccount.clear()

        // Unlike initDefaultAccountCivilList, only the tapped account goes into
        // globallSelectedAccount here. Related children go only into mCurrentSelectedAccount, and
        // only for a level-2 parent.
        BalanceChargesDashboard.globallSelectedAccount.add(BalanceChargesDashboard.accountListSelected[currentTappedPosition])
        if ((BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).bpLevel != null && (BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).bpLevel!!.toInt() == 2) {
            BalanceChargesDashboard.accountListSelected.forEach { accData ->
                if (accData.ccaRelated == (BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).accountID) {
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(accData)
                }
            }
        }

        // listCivilIds ends up holding just the tapped account's CA id, and that list is what gets
        // sent for refresh.
        BalanceChargesDashboard.listCivilIds.add((BalanceChargesDashboard.accountListSelected[currentTappedPosition] as AccountsData).accountCA_ID)

        var isNetWorkConnected = false
        val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        // The result of getSystemService is type-checked rather than cast. If it is not a
        // ConnectivityManager, the app is treated as offline.
        if (connectivityManager is ConnectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo, meaning no active network, counts as not connected.
            isNetWorkConnected = networkInfo?.isConnected ?: false

        }

        if (isNetWorkConnected) {
            refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
        } else {
            // When offline, the shared selection lists have already been replaced, even though no
            // refresh runs.
            showNotifyUserDialog(
                MewConstants.noInternet,
                "",
                getString(R.string.btn_ok),
                this,
                true
            )
        }

    }


}
