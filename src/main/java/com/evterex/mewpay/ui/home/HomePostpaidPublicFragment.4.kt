package com.evterex.mewpay.ui.home

import android.os.Bundle
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.accounts.AccountsFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentServicesFragment
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment
import com.evterex.mewpay.ui.redirectiontowebview.FragmentBannerWebview
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.utils.MewConstants

class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted, OnDialogFragClickEvents {

/*
    Entries of R.array.menu_titles_postpaidlist:
    0            Bill Payment
    1            Baladiya
    2            Update Meter Reading
    3            View Accounts
    4            Transaction History
    5            Installment Plan
    6            Track Requests
    7            Store Locator
    8            Recent Consumption
*/
    var menuTitles: ArrayList<MenueTilesData> = ArrayList<MenueTilesData>()

    lateinit var mHomeViewModelVar: HomeViewModel

    private val transactionHistoryFragNum = 4
    private val instalmentFragNum = 5
    private var electricityConsumptionNum = 1
    private var fwConsumptionNum = 1
    private var dwConsumptionNum = 1
    private var pwConsumptionNum = 1
    private var swConsumptionNum = 1
    private var twConsumptionNum = 1
    private var electricityGraphNum = 1
    private var fwConsumptionGraphNum = 1
    private var dwConsumptionGraphNum = 1
    private var pwConsumptionGraphNum = 1
    private var swConsumptionGraphNum = 1
    private var twConsumptionGraphNum = 1


    private val baladiyaFragNum = 1

    private var bannerText: String? = null

    lateinit var dashboardAccountsResponse: DashboardAccountsResponse

    // Opens the screen for the tapped menu entry; for user type 2 the selected account's
    // bp level decides whether an account has to be picked first.
    override fun onItemClick(postition: Int) {


        // Throws IndexOutOfBoundsException if postition is outside menuTitles. The checks below
        // compare against localized resources, so menueLabel must come from the same string
        // resources.
        val menueLabel = menuTitles.get(postition).menueLabel

        // Index 0 of R.array.menu_titles_postpaidlist is Bill Payment. The next due date is passed
        // as an empty string when consumptionNextDue is null, so the receiving screen always finds
        // the key.
        if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[0]) {
            val bundle = Bundle()
            // dashboardAccountsResponse is lateinit, so tapping Bill Payment before it is assigned
            // throws UninitializedPropertyAccessException.
            bundle.putString(MewConstants.nextDueDate, dashboardAccountsResponse.data.balanceAndCharges.consumptionNextDue ?: "")
            mHomeViewModelVar.replaceNewFragment(
                BillPaymentServicesFragment(), "Bill Payment",
                bundle
            )

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[1]) {

            // Only user type 2 depends on the selected account's bp level. Every other user type
            // opens the screen directly and leaves the shared BalanceChargesDashboard lists
            // untouched.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {


                // bp level 1 leaves the screen closed and asks for an account first. The popup
                // gets baladiyaFragNum so it can tell which entry started it.
                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(baladiyaFragNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    // The shared lists are cleared before they are refilled, so values from an
                    // earlier tap never mix with the new selection.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        // bp level 2 sends every selected account whose ccaRelated equals the
                        // chosen account's accountID. For example, if the chosen account is A and
                        // accountListSelected holds B and C with ccaRelated A and D with
                        // ccaRelated X, then B and C are sent. If nothing matches, both lists stay
                        // empty and the screen still opens.
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    mHomeViewModelVar.replaceNewFragment(
                        BaldiyaFragment(),
                        "Baladiya"
                    )

                } else {
                    // A null bp level, or any level other than 1 or 2, sends just the chosen
                    // account. Here its accountID is the only entry in listCivilIds.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(0)
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        BaldiyaFragment(),
                        "Baladiya"
                    )

                }

            } else {
                mHomeViewModelVar.replaceNewFragment(
                    BaldiyaFragment(),
                    "Baladiya"
                )
            }

            // 2
        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[2]) {

            mHomeViewModelVar.replaceNewFragment(
                MeterReadingFragment(),
                "UPDATE METER READING"
            )

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[5]) {

            // Installments differ from Baladiya. Levels 1 and 2 both go through the popup, and
            // only level 3 opens the screen directly. A null bp level, or any other value, does
            // nothing at all.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {


                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(instalmentFragNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {

                    showSelectAccountPopup(instalmentFragNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 3
                ) {
                    // Only listCivilIds is reset here. mCurrentSelectedAccount keeps whatever an
                    // earlier tap left in it.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        InstallmentsFragment(),
                        "Installments"
                    )
                }

            } else {
                mHomeViewModelVar.replaceNewFragment(
                    InstallmentsFragment(),
                    "Installments"
                )
            }

        } else if (menueLabel == context!!.getString(R.string.fragmentname_electricity_consumption)) {

            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                // The tapped position is stored and handed to the popup, so the choice made there
                // can be traced back to this menu entry. The graph branches store their position
                // before the user-type check. This branch stores it only for user type 2.
                electricityConsumptionNum = postition

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(electricityConsumptionNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    // "EL" selects the electricity data set on the next screen. The water branches
                    // pass "FW", "DW", "PW", "SW" or "TW" under the same key.
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        ElectricityConsuptionFragment(),
                        getString(R.string.fragmentname_electricity_consumption).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        ElectricityConsuptionFragment(),
                        getString(R.string.fragmentname_electricity_consumption).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "EL"
                )
                mHomeViewModelVar.replaceNewFragment(
                    ElectricityConsuptionFragment(),
                    getString(R.string.fragmentname_electricity_consumption).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.fresh_water)) {

            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                fwConsumptionNum = postition

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(fwConsumptionNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    // The unit is the second space-separated word of the tile amount. For example,
                    // "120 m3" gives "m3". If the text contains no space, index 1 does not exist
                    // and this throws.
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.fresh_water).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.fresh_water).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "FW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.fresh_water).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.distilled_water)) {

            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                dwConsumptionNum = postition

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(dwConsumptionNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.distilled_water).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.distilled_water).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "DW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.distilled_water).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_pipe)) {
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                pwConsumptionNum = postition

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(pwConsumptionNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_pipe).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_pipe).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "PW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.salt_water_pipe).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_with_meter)) {
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                swConsumptionNum = postition

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(swConsumptionNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_with_meter).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.salt_water_with_meter).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "SW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.salt_water_with_meter).toUpperCase(),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.treated_water)) {
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                twConsumptionNum = postition

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(twConsumptionNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.treated_water).toUpperCase(),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )
                    bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                    mHomeViewModelVar.replaceNewFragment(
                        WaterConsuptionFragment(),
                        getString(R.string.treated_water).toUpperCase(),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "TW"
                )
                bundle.putString("unit", menuTitles.get(postition).menueTextAmount.split(" ")[1])
                mHomeViewModelVar.replaceNewFragment(
                    WaterConsuptionFragment(),
                    getString(R.string.treated_water).toUpperCase(),
                    bundle
                )
            }


            // 4
        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[4]) {

            // Transaction history follows the same bp-level rule as Installments. Levels 1 and 2
            // use the popup, level 3 opens directly, and anything else does nothing.
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {


                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(transactionHistoryFragNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {

                    // Levels 1 and 2 both pass the fixed number transactionHistoryFragNum (4)
                    // rather than the tapped position.
                    showSelectAccountPopup(transactionHistoryFragNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 3
                ) {
                    // As with Installments, mCurrentSelectedAccount is not reset on this path.
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    mHomeViewModelVar.replaceNewFragment(
                        TransactionHistoryFragment.newInstance(""),
                        "Transaction History"
                    )

                }

            } else {
                mHomeViewModelVar.replaceNewFragment(
                    TransactionHistoryFragment.newInstance(""),
                    "Transaction History"
                )
            }

        } else if (menueLabel == context!!.getString(R.string.elect_consum_graph)) {

            // Set for every user type, although the value is only read when the popup is shown.
            electricityGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(electricityGraphNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    // The graph screen takes its own title under "fragment_name" as well as in the
                    // header argument. Both must use the same string resource.
                    bundle.putString("fragment_name", context!!.getString(R.string.elect_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.elect_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "EL"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.elect_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.elect_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "EL"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.elect_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.elect_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.fresh_water_consum_graph)) {

            fwConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(fwConsumptionGraphNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.fresh_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.fresh_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "FW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.fresh_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.fresh_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "FW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.fresh_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.fresh_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.dist_water_consum_graph)) {

            dwConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(dwConsumptionGraphNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.dist_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.dist_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "DW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.dist_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.dist_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "DW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.dist_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.dist_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph)) {

            pwConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(pwConsumptionGraphNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_pipe_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_pipe_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "PW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_pipe_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_pipe_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "PW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.salt_water_pipe_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.salt_water_pipe_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_consum_graph)) {

            swConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(swConsumptionGraphNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "SW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.salt_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.salt_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "SW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.salt_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.salt_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.getString(R.string.salt_water_meter_consum_graph)) {
            // This entry opens no screen.

        } else if (menueLabel == context!!.getString(R.string.treated_water_consum_graph)) {

            twConsumptionGraphNum = postition
            if (MewConstants.mCurrentUserType!!.toInt() == 2) {

                if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 1
                ) {

                    showSelectAccountPopup(twConsumptionGraphNum)
                } else if ((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).bpLevel != null && (BalanceChargesDashboard.globallSelectedAccount.get(
                        0
                    ) as AccountsData).bpLevel!!.toInt() == 2
                ) {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    // below loop for , if bload parent user has selected , til we should send the accounts releted their to this->.
                    for (data in BalanceChargesDashboard.accountListSelected) {
                        if (data.ccaRelated.equals((BalanceChargesDashboard.globallSelectedAccount.get(0) as AccountsData).accountID)) {
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(data)
                            BalanceChargesDashboard.listCivilIds.add(data.accountID)
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )

                    // The treated-water graph passes "TW" with the matching graph title, as the
                    // other graph branches do.
                    bundle.putString("fragment_name", context!!.getString(R.string.treated_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.treated_water_consum_graph),
                        bundle
                    )

                } else {
                    BalanceChargesDashboard.listCivilIds.clear()
                    BalanceChargesDashboard.mCurrentSelectedAccount.clear()

                    BalanceChargesDashboard.mCurrentSelectedAccount.add(
                        BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        )
                    )
                    BalanceChargesDashboard.listCivilIds.add(
                        (BalanceChargesDashboard.globallSelectedAccount.get(
                            0
                        ) as AccountsData).accountID
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        MewConstants.dynamicDashboardMaping,
                        "TW"
                    )
                    bundle.putString("fragment_name", context!!.getString(R.string.treated_water_consum_graph))
                    mHomeViewModelVar.replaceNewFragment(
                        ConsumptionGraphFragment(),
                        context!!.getString(R.string.treated_water_consum_graph),
                        bundle
                    )

                }

            } else {

                val bundle = Bundle()
                bundle.putString(
                    MewConstants.dynamicDashboardMaping,
                    "TW"
                )
                bundle.putString("fragment_name", context!!.getString(R.string.treated_water_consum_graph))
                mHomeViewModelVar.replaceNewFragment(
                    ConsumptionGraphFragment(),
                    context!!.getString(R.string.treated_water_consum_graph),
                    bundle
                )
            }

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[7]) {

            // Index 7 is Store Locator. The list at the top of the class gives the meaning of each
            // index.
            mHomeViewModelVar.replaceNewFragment(StoreLocaterFragment(), "Store Locator")

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[3]) {


            // Index 3 is View Accounts. It needs no account selection for any user type.
            mHomeViewModelVar.replaceNewFragment(AccountsFragment(), "View Accounts")

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[8]) {

            mHomeViewModelVar.replaceNewFragment(
                RecentConsumptionFragment(),
                "Recent Consumption"
            )

        } else if (menueLabel == context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[6]) {

            // Index 6 is Track Requests. It opens for every user type without touching the shared
            // lists.
            mHomeViewModelVar.replaceNewFragment(TrackRequestFragment(), "TRACK REQUEST")

        } else if (menueLabel == bannerText) {

            // The banner entry is checked last. A label equal to a fixed menu title is therefore
            // always handled by that title's branch first.
            mHomeViewModelVar.replaceNewFragment(FragmentBannerWebview(), bannerText.toString())
        }


    }

}
