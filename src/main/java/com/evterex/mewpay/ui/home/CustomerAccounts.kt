/*
 * Keeps the dashboard's account picker in the shared BalanceChargesDashboard holder.
 * listCustomerAccounts rebuilds accountListSelected from a dashboard answer.
 * selectCustomerAccounts turns one row into the selected accounts and their CA ids, and
 * showSelectedCustomerAccount writes that row into a dashboard header. The list must be rebuilt
 * before a selection is made, and a selection must be made before the header is shown, because the
 * header reads the stored position.
 */
package com.evterex.mewpay.ui.home

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.NormalText

/**
 * Lists a customer's accounts for the dashboards, those of firstType (1 prepaid, 2 postpaid) first;
 * a kind with several accounts gets a summary row (no CA) that stands for all of them. Takes the
 * balances, and selects again the row picked before, else the first. False when there is no account.
 */
internal fun listCustomerAccounts(context: Context, response: DashboardAccountsResponse, firstType: Int): Boolean {
    // Read before the list is cleared, so the earlier pick can be found again in the rebuilt list.
    val picked = BalanceChargesDashboard.globallSelectedAccount.firstOrNull()
    // A missing private user gives two empty lists, and so a false result.
    val privateUser = response.data.publicPrivateCAID.privateUser
    val postpaid = privateUser?.listPostpaidIDs.orEmpty().map { AccountsData(it.caname, it.ca, it.address, 2, it.ca, caStatus = it.castatus) }
    val prepaid = privateUser?.listPrepaidIDs.orEmpty().map { AccountsData(it.caname, it.ca, it.address, 1, it.ca, caStatus = it.castatus) }
    BalanceChargesDashboard.accountListSelected.clear()
    if (firstType == 2) {
        addAccounts(context.getString(R.string.all_postpaid_label), 2, postpaid)
        addAccounts(context.getString(R.string.all_prepaid_label), 1, prepaid)
    } else {
        addAccounts(context.getString(R.string.all_prepaid_label), 1, prepaid)
        addAccounts(context.getString(R.string.all_postpaid_label), 2, postpaid)
    }

    val balanceAndCharges = response.data.balanceAndCharges
    BalanceChargesDashboard.balance = balanceAndCharges.balance
    BalanceChargesDashboard.baladiya = balanceAndCharges.baladiya
    BalanceChargesDashboard.otherCharges = balanceAndCharges.otherCharges
    BalanceChargesDashboard.ca = balanceAndCharges.ca
    BalanceChargesDashboard.consumptionNextDue = balanceAndCharges.consumptionNextDue
    BalanceChargesDashboard.emergencyFlag = balanceAndCharges.emergencyFlag

    // The balances are already copied at this point even when there is no account, and the earlier
    // selection is left as it was.
    if (BalanceChargesDashboard.accountListSelected.isEmpty()) return false
    // Rows are matched by CA and type. Example: an earlier pick of postpaid CA X in [All postpaid,
    // X, Y, All prepaid, Z] is found at 1. An earlier summary pick matches its kind's summary row,
    // and falls back to 0 if that kind now has a single account.
    val position = BalanceChargesDashboard.accountListSelected.indexOfFirst {
        picked != null && it.accountCA_ID == picked.accountCA_ID && it.accountType == picked.accountType
    }
    selectCustomerAccounts(if (position < 0) 0 else position)
    return true
}

private fun addAccounts(allLabel: String, accountType: Int, accounts: List<AccountsData>) {
    // A kind with one account has no summary row, while three postpaid accounts give four rows.
    if (accounts.size > 1) {
        BalanceChargesDashboard.accountListSelected.add(AccountsData(allLabel, "", "", accountType, ""))
    }
    BalanceChargesDashboard.accountListSelected.addAll(accounts)
}

/**
 * Makes the row at this position the selection that the other screens read: the accounts it
 * stands for and their CA ids.
 */
internal fun selectCustomerAccounts(position: Int) {
    // position must index accountListSelected; an index outside it throws.
    val picked = BalanceChargesDashboard.accountListSelected[position]
    // A summary row stands for every real row of its type. Example: in [All prepaid, A, B, C],
    // picking 0 selects A, B and C, while picking 2 selects only B.
    val accounts = if (picked.accountCA_ID.isEmpty()) {
        BalanceChargesDashboard.accountListSelected.filter { it.accountType == picked.accountType && it.accountCA_ID.isNotEmpty() }
    } else {
        listOf(picked)
    }
    // The row itself, summary or not, goes to globallSelectedAccount. The real accounts it covers
    // go to mCurrentSelectedAccount, and their CA ids go to listCivilIds, which the dashboard
    // requests send.
    BalanceChargesDashboard.accountSelctedPosition = position
    BalanceChargesDashboard.globallSelectedAccount.clear()
    BalanceChargesDashboard.globallSelectedAccount.add(picked)
    BalanceChargesDashboard.mCurrentSelectedAccount.clear()
    BalanceChargesDashboard.mCurrentSelectedAccount.addAll(accounts)
    BalanceChargesDashboard.listCivilIds.clear()
    BalanceChargesDashboard.listCivilIds.addAll(accounts.map { it.accountCA_ID })
}

/** Shows the selected row in the dashboard's header. */
internal fun showSelectedCustomerAccount(dashboard: View) {
    // Uses the position stored by selectCustomerAccounts, so it must run after a selection has
    // been made on the current list.
    val picked = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition]
    val userName = dashboard.findViewById<NormalText>(R.id.txtUserName)
    userName.text = picked.accountName
    // Summary rows are shown in blue
    userName.setTextColor(ContextCompat.getColor(dashboard.context, if (picked.accountCA_ID.isEmpty()) R.color.colorTxtBlue else R.color.colorTextdefault))
    val userNumber = dashboard.findViewById<BoldText>(R.id.txtUserNumber)
    userNumber.text = picked.accountID
    // Summary rows have an empty number, so the number line is hidden for them.
    userNumber.visibility = if (picked.accountID.isEmpty()) View.GONE else View.VISIBLE
}
