/*
 * Process-wide singleton holding dashboard state: selected accounts and positions, balance
 * strings, popup grouping and consumption figures. Every member is a public var, so any caller can
 * read or replace it, and values last until overwritten.
 */
package com.evterex.mewpay.data.dashboard.balance

import com.evterex.mewpay.data.dashboard.accounts.PublicUserCAIDModel
import com.evterex.mewpay.data.dashboard.accounts.PublicUserCCAIDModel
import com.evterex.mewpay.data.dashboard.consumption.Divisions
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.homeexpandableadapter.PublicHomeCustomModel

object BalanceChargesDashboard {

    var defaultDashboardCall: Boolean = true
    var accountSelctedPosition = 0
    var accountSelctedPositionLevel = 0
    var accountListSelected = arrayListOf<AccountsData>()
    /**
     * These nullable strings start empty rather than null.
     */
    var emergencyFlag: String? = ""
    var balance: String? = ""
    var baladiya: String? = ""
    var otherCharges: String? = ""
    var ca: String? = ""
    var consumptionNextDue: String? = ""

    var originalListAccounts = arrayListOf<AccountsData>()
    var mCurrentSelectedAccount = arrayListOf<AccountsData>()
    var globallSelectedAccount = arrayListOf<AccountsData>()
    var listCivilIds = arrayListOf<String>()

    var publicAccountListSelected = arrayListOf<PublicHomeCustomModel>()
    var selectedAccountByInnerDialog = arrayListOf<AccountsData>()

    //--------------------For publicSelectSelectPopUp-----------------/
    var selectAccountPopupHeader = arrayListOf<PublicUserCCAIDModel>()
    /**
     * Maps each popup header to its children, so lookups depend on that key type's equals and
     * hashCode.
     */
    var selectAccountPopupChild = hashMapOf<PublicUserCCAIDModel,List<PublicUserCAIDModel>>()

    //-------------------Consumption Dashboard Variables-------------------/
    var aggregatedConsumptionElectricity = ""
    var electricityUnit = ""
    var electricityDivision = ""
    var aggregatedConsumptionFWater = ""
    var fwUnit = ""
    var fwDivision = ""
    var lastBilledConsumption = listOf<Divisions>()

    /**
     * Start at -1, below any list index, so nothing counts as selected until assigned.
     */
    var parentSelectedPostion = -1
    var childSelectedPostion = -1

    var onInnerParentSelected = -1
    var onInnerChildSelected = -1

}
