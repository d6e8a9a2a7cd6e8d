package com.evterex.mewpay.ui.home

import android.content.Context
import android.net.ConnectivityManager
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.utils.MewConstants

class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener,
    AccountItemSelcted,
    OnDialogFragClickEvents {

    /**
     * This must be assigned before refreshBalanceForAccount runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dashboardAccountsResponse: DashboardAccountsResponse

    // Rebuilds the selected accounts and the civil IDs for the chosen position,
    // then refreshes the balance when the device is online.
    fun refreshBalanceForAccount(
        accountSelectedPosition: Int,
        originalList: ArrayList<AccountsData>
    ) {
        // Both lists are shared static state, cleared first so each call starts empty. Both the
        // public block and the prepaid/postpaid block below can append to them in the same call,
        // so entries from each accumulate together.
        BalanceChargesDashboard.listCivilIds.clear()
        BalanceChargesDashboard.mCurrentSelectedAccount.clear()
        // The !! throws NullPointerException when publicUser or its model list is null. The
        // prepaid/postpaid block below runs whether or not this one did.
        if (dashboardAccountsResponse.data.publicPrivateCAID.publicUser?.publicUserCCAIDModels!!.isNotEmpty()) {
            if (accountSelectedPosition == 0) {
                dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.forEach {
                    // A null CA becomes "" so listCivilIds and mCurrentSelectedAccount keep the
                    // same length and order, one entry per account.
                    BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            it.caname,
                            it.ca,
                            it.address,
                            it.accountType?.toIntOrNull(),
                            it.ca,
                            caStatus = it.castatus
                        )
                    )
                }
                // In this branch being offline adds no dialog; the lists are filled but no refresh
                // is requested.
                if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                    refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                }
            } else {
                // accountSelectedPosition must be a valid index into accountListSelected, or this
                // throws IndexOutOfBoundsException.
                BalanceChargesDashboard.listCivilIds.add(
                    BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: ""
                )
                BalanceChargesDashboard.mCurrentSelectedAccount.add(
                    AccountsData(
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                        BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                        caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                    )
                )
                if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                    refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                } else {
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
        // The !! throws when privateUser or listPrepaidIDs is null. A non-empty prepaid list picks
        // the three-way choice below when postpaid IDs also exist, and the position-based choice
        // otherwise.
        if (dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPrepaidIDs!!.size > 0) {
            if (dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.size > 0) {
                // The "all" rows are recognised by comparing the account name with the localized
                // label, not by position. Any account whose name equals the label takes this
                // branch.
                if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName.equals(getString(R.string.all_prepaid_label))) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPrepaidIDs!!.forEach {
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                it.caname,
                                it.ca,
                                it.address,
                                it.accountType?.toIntOrNull(),
                                it.ca,
                                caStatus = it.castatus
                            )
                        )
                    }
                    // changePostpaidPrepaid runs before the connectivity check, so it happens even
                    // when offline.
                    changePostpaidPrepaid()
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    } else {
                        showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            getString(R.string.btn_ok),
                            this,
                            true
                        )
                    }
                } else if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName.equals(
                        getString(R.string.all_postpaid_label)
                    )
                ) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.forEach {
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                it.caname,
                                it.ca,
                                it.address,
                                it.accountType?.toIntOrNull(),
                                it.ca,
                                it.castatus
                            )
                        )
                    }
                    // Offline here shows no dialog, unlike the prepaid and single-account
                    // branches.
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    }
                } else {
                    // A single account contributes exactly one civil ID and one AccountsData built
                    // from the selected row.
                    BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                            caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                        )
                    )
                    // An account of type 1 switches through changePostpaidPrepaid instead of
                    // refreshing the balance here, so no connectivity check or dialog follows on
                    // that path.
                    if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType == 1)
                        changePostpaidPrepaid()
                    else {
                        if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                            refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                        } else {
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
            } else {
                // With only prepaid IDs, position 0 stands for all of them.
                if (accountSelectedPosition == 0) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPrepaidIDs!!.forEach {
                        // One placeholder row is added per prepaid ID, each carrying the
                        // all-prepaid label, type 1 and empty IDs. For example, three prepaid IDs
                        // give three identical placeholder rows alongside three civil IDs.
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                getString(R.string.all_prepaid_label),
                                "",
                                "",
                                1,
                                ""
                            )
                        )
                        // The real CA still goes into listCivilIds even though the row added above
                        // holds empty IDs.
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                    }
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    } else {
                        showNotifyUserDialog(
                            MewConstants.noInternet,
                            "",
                            getString(R.string.btn_ok),
                            this,
                            true
                        )
                    }
                } else {
                    BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                            caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                        )
                    )
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    } else {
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
        } else {
            // Reached only when there are no prepaid IDs. The !! throws if the postpaid list is
            // null, and nothing is added when it is empty.
            if (dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.isNotEmpty()) {
                // Position 0 here stands for every postpaid account.
                if (accountSelectedPosition == 0) {
                    dashboardAccountsResponse.data.publicPrivateCAID.privateUser?.listPostpaidIDs!!.forEach {
                        BalanceChargesDashboard.listCivilIds.add(it.ca ?: "")
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(
                            AccountsData(
                                it.caname,
                                it.ca,
                                it.address,
                                it.accountType?.toIntOrNull(),
                                it.ca,
                                it.castatus
                            )
                        )
                    }
                    // As in the other all-postpaid branch, being offline leaves the lists filled
                    // without showing a dialog.
                    if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                        refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                    }
                } else {
                    BalanceChargesDashboard.listCivilIds.add(BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID
                        ?: "")
                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        AccountsData(
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountName,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountID,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountAddress,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType,
                            BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountCA_ID,
                            caStatus = BalanceChargesDashboard.accountListSelected[accountSelectedPosition].caStatus
                        )
                    )
                    // The type-1 check mirrors the mixed case: changePostpaidPrepaid runs instead
                    // of a balance refresh.
                    if (BalanceChargesDashboard.accountListSelected[accountSelectedPosition].accountType == 1) {
                        changePostpaidPrepaid()
                    } else {
                        if ((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true) {
                            refreshBalanceAccountIDS(BalanceChargesDashboard.listCivilIds)
                        } else {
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
            }
        }
    }
}
