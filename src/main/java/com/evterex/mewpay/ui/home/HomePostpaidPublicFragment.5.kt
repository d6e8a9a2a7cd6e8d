package com.evterex.mewpay.ui.home

import android.util.Log
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.Divisions
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants

class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted, OnDialogFragClickEvents {

    private var bannerText: String? = null

    lateinit var mHomeViewModelVar: HomeViewModel

    private var menuTitles = ArrayList<MenueTilesData>()

    /*
   Builds the postpaid home menu tiles, one tile per consumption division, plus the optional banner tile
    */
    fun prepareGridData(listDivisions: List<Divisions>) {
        // Every context!! and activity!! below requires the fragment to be attached, so this must
        // only run while it is attached.
        Log.d(MewConstants.mewLogs, "Okhttt postpaid")
        //here clearing the previous menu list items
        menuTitles.clear()


        // The fixed tiles read indices 0 to 8 of menu_titles_postpaidlist. The array must hold at
        // least nine entries, or the read fails even when an optional tile is skipped.
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[0],
                BalanceChargesDashboard.balance ?: "",
                R.drawable.ic_bill_payment,
                null
            )
        )
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[1],
                BalanceChargesDashboard.baladiya ?: "",
                R.drawable.ic_baldaya,
                null
            )
        )
        // The update meter reading tile depends on a view model flag, so the tile positions after
        // it shift when it is hidden.
        if (mHomeViewModelVar.showUpdateMeter) {
            menuTitles.add(
                MenueTilesData(
                    context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[2],
                    "",
                    R.drawable.ic_update_meter_reading,
                    null
                )
            )
        }
        // The accounts tile shows only when the selected account's bpLevel is 1 or 2. A null
        // bpLevel compares as null and hides the tile. accountSelctedPosition must be a valid
        // index into accountListSelected, and that entry must be an AccountsData, or the cast
        // throws.
        if ((BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition] as AccountsData).bpLevel?.toInt() == 1 || (BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition] as AccountsData).bpLevel?.toInt() == 2) {
            menuTitles.add(
                MenueTilesData(
                    context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[3],
                    "",
                    R.drawable.ic_icon_accounts,
                    null
                )
            )
        }

        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[4],
                "",
                R.drawable.ic_viewtransaction_arrows,
                null
            )
        )

        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[5],
                "",
                R.drawable.ic_installments,
                null
            )
        )
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[6],
                "",
                R.drawable.ic_understand_bill,
                null
            )
        )
        menuTitles.add(
            MenueTilesData(
                context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[7],
                "",
                R.drawable.map2,
                null
            )
        )
        // The recent consumption tile is optional and always sits after the fixed tiles and before
        // the division tiles.
        if (mHomeViewModelVar.showRecentConsumption) {
            menuTitles.add(
                MenueTilesData(
                    context!!.resources.getStringArray(R.array.menu_titles_postpaidlist)[8],
                    "",
                    R.drawable.recent_consumption_icon,
                    null
                )
            )

        }


        // Tiles follow the order of listDivisions. A division code repeated in the list adds its
        // tile and graph tile twice. Codes other than the six handled are ignored.
        for (divisions in listDivisions) {
            when (divisions.division) {
                "EL" -> {

                    // Only EL and FW write their totals and units back into
                    // BalanceChargesDashboard. The other divisions build only a tile.
                    BalanceChargesDashboard.aggregatedConsumptionElectricity = "" + divisions.aggregateConsumption
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    // The unit follows the current language. It is stored again on every call, so
                    // switching language and rebuilding updates it.
                    BalanceChargesDashboard.electricityUnit = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "" + divisions.unitAR
                    } else {
                        "" + divisions.unit
                    }
                    // The division name is stored from the current locale's resources, so it is in
                    // the same language as the unit above.
                    BalanceChargesDashboard.electricityDivision = "" + context!!.getString(R.string.electricity)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {

                        // The tile text is the total, a space, then the unit for the selected
                        // language. For example, an aggregate of 350 with unit "kWh" gives "350
                        // kWh".
                        BalanceChargesDashboard.aggregatedConsumptionElectricity + " " + divisions.unitAR
                    } else {
                        BalanceChargesDashboard.aggregatedConsumptionElectricity + " " + divisions.unit
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.fragmentname_electricity_consumption),
                            itemTextList,
                            R.drawable.ic_mew_app_64,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing


                    addConsumptionGraphTile("EL")
                }
                "FW" -> {
                    BalanceChargesDashboard.aggregatedConsumptionFWater = "" + divisions.aggregateConsumption
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    // The unit is stored for the selected language, matching the text built just
                    // below.
                    BalanceChargesDashboard.fwUnit = if (arabicFlag == LocaleManagerMew.mArabicFlag) ("" + divisions.unitAR) else ("" + divisions.unit)

                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }

                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.fresh_water),
                            itemTextList,
                            R.drawable.ic_fresh_wat_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("FW")

                }
                "PW" -> {
                    // this is for salt water by pipe
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.salt_water_pipe),
                            itemTextList,
                            R.drawable.ic_salt_pipe_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("PW")

                }
                "SW" -> {
                    // this is for salt water
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.salt_water_with_meter),
                            itemTextList,
                            R.drawable.ic_salt_wat_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("SW")

                }
                "DW" -> {
                    // this is for distilled water
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.distilled_water),
                            itemTextList,
                            R.drawable.ic_distilled_consum_dash,
                            null
                        )
                    )
                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("DW")

                }
                "TW" -> {
                    // this is for treated water
                    val arabicFlag = LocaleManagerMew.getSelectedLanguage(activity!!)
                    val itemTextList = if (arabicFlag == LocaleManagerMew.mArabicFlag) {
                        "${divisions.aggregateConsumption} ${divisions.unitAR}"
                    } else {
                        "${divisions.aggregateConsumption} ${divisions.unit}"
                    }
                    menuTitles.add(
                        MenueTilesData(
                            context!!.getString(R.string.treated_water),
                            itemTextList,
                            R.drawable.ic_treated_wat_consum_dash,
                            null
                        )
                    )

                    // Creating the consumption graph tile with listing
                    addConsumptionGraphTile("TW")
                }
                else -> {
                }
            }
        }
        // The banner flag must already be stored in shared preferences. If it is absent, the whole
        // build aborts by throwing, after the tiles added so far are already in menuTitles.
        val bannerFlag = mSharedPreference!!.getString(SharedPrefFlag.bannerFlag, null)
        if (bannerFlag == null) {
            throw  NullPointerException()

        }
        else{
            // The banner text is chosen by language. When the language matches neither the Arabic
            // nor the English flag, bannerText is not reassigned and keeps whatever value an
            // earlier call left in this field.
            val selected_language = LocaleManagerMew.getSelectedLanguage(activity?.applicationContext)
            if (selected_language == LocaleManagerMew.mArabicFlag) {
                // A missing Arabic banner name throws even when the banner flag is "false", so
                // both banner keys are required whenever the language matches.
                val bannerNameArabic = mSharedPreference!!.getString(SharedPrefFlag.bannerNameArabic, null)
                bannerText = if (bannerNameArabic == null) {
                    throw  NullPointerException()

                } else {
                    bannerNameArabic
                }

            } else if (selected_language == LocaleManagerMew.mEnglishFlag) {
                val bannerNameEnglish = mSharedPreference!!.getString(SharedPrefFlag.bannerNameEnglish, null)
                bannerText = if (bannerNameEnglish == null) {
                    throw  NullPointerException()

                } else {
                    bannerNameEnglish
                }
            }
        }
        // The banner tile is added only for the exact string "true". Any other stored value skips
        // it, but the name lookups above still ran.
        if (bannerFlag != null
            && bannerFlag == "true"
        ) {
            menuTitles.add(
                MenueTilesData(
                    bannerText.toString(),
                    "",
                    R.drawable.banner_logo,
                    null
                )
            )

        }
        // The combined graph tile is always added last, after every division tile and the banner,
        // even when listDivisions is empty.
        addConsumptionGraphTile("all_divs")

    }
}
