package com.evterex.mewpay.ui.home

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.main.OnItemClickListener

class HomePostpaidPublicFragment: BaseFragment(), OnItemClickListener,AccountItemSelcted,OnDialogFragClickEvents {
    /**
     * This list is only appended to here, never cleared. Tiles from earlier calls stay, and the
     * label checks below rely on seeing them.
     */
    private var menuTitles = ArrayList<MenueTilesData>()

    // Adds a consumption graph tile for each matching division of the selected account ("all_divs" takes every division at BP level 1)
    fun addConsumptionGraphTile(div: String) {
        // With "all_divs", only the BP level 1 branch adds tiles without filtering by division.
        // The level 2 and CA branches below still compare each division to `div` itself.
        if (div.equals("all_divs", true)){
            // If no postpaid graph response has been stored yet, `let` skips everything and no
            // tile is added.
            ApplicationClass.dashboardGraphSuccessResponsePostpaid?.let {
                // The selected account is read from shared state. `get` throws
                // IndexOutOfBoundsException if `accountSelctedPosition` is outside
                // `accountListSelected`. `bpLevel` is compared as a string, so "1" and "2" select
                // the two dedicated branches. Every other value, including null, falls through to
                // the per-CA list.
                if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "1"){
                    // Tiles are appended in the order the divisions arrive in the response. An
                    // unknown division code matches no branch and is skipped.
                    it.data.allConsumptionGraphDashboard?.divisions?.forEach { division->
                        when (division.division) {
                            "EL", "el" -> {
                                // Tiles are de-duplicated by their localized label, not by the
                                // division object. Whatever number of matching divisions the
                                // response holds, and however often this runs, at most one
                                // electricity tile exists. Changing the string resource text
                                // changes what counts as a duplicate.
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.elect_consum_graph)!!,
                                            "",
                                            R.drawable.ic_mew_app_electricity_new,
                                            division
                                        )
                                    )
                                }
                            }
                            "FW", "fw" -> {
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.fresh_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "PW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "SW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.salt_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "TW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.treated_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                            "DW"->{
                                if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                    menuTitles.add(
                                        MenueTilesData(
                                            context?.getString(R.string.dist_water_consum_graph)!!,
                                            "",
                                            R.drawable.ic_graph_blue, division
                                        )
                                    )
                                }
                            }
                        }
                    }
                }else if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "2"){
                    // A null CCA dashboard or a null model list ends this branch quietly through
                    // the safe calls. Only models whose `cca` equals the selected account's ID
                    // contribute.
                    it.data.allCcaConsumptionGraphDashboard?.ccaConsumptionGraphModels?.forEach { ccaGraphModel ->
                        if (ccaGraphModel.cca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            // If the account's model holds several divisions with the same code,
                            // the label check keeps only the first one.
                            ccaGraphModel.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    // The filter above ignores case, but only EL and FW also have
                                    // lowercase branches. A division reported as "pw", "sw", "tw"
                                    // or "dw" passes the filter, matches no branch and produces no
                                    // tile.
                                    when (division.division) {
                                        "EL", "el" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else{
                    // `listCA` is read without a null check. Only entries whose `ca` equals the
                    // selected account's ID are used.
                    it.data.listCA.forEach { graphCA ->
                        if (graphCA.ca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            graphCA.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    when (division.division) {
                                        "EL", "el" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            // A specific division was requested. Each branch below adds a tile only for divisions
            // whose code equals `div`, ignoring case.
            ApplicationClass.dashboardGraphSuccessResponsePostpaid?.let {
                if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "1"){
                    // At BP level 1, the whole-dashboard division list is filtered down to the
                    // requested code.
                    it.data.allConsumptionGraphDashboard?.divisions?.forEach { division->
                        if (division.division.equals(div,true)) {
                            when (division.division) {
                                "EL", "el" -> {
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.elect_consum_graph)!!,
                                                "",
                                                R.drawable.ic_mew_app_electricity_new,
                                                division
                                            )
                                        )
                                    }
                                }
                                "FW", "fw" -> {
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.fresh_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "PW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "SW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.salt_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "TW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.treated_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                                "DW"->{
                                    if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                        menuTitles.add(
                                            MenueTilesData(
                                                context?.getString(R.string.dist_water_consum_graph)!!,
                                                "",
                                                R.drawable.ic_graph_blue, division
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }else if (BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).bpLevel == "2"){
                    // At BP level 2, only the CCA model belonging to the selected account is
                    // searched for the requested division.
                    it.data.allCcaConsumptionGraphDashboard?.ccaConsumptionGraphModels?.forEach { ccaGraphModel ->
                        if (ccaGraphModel.cca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            ccaGraphModel.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    when (division.division) {
                                        "EL", "el" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.elect_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.fresh_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_pipe_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.salt_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.treated_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (!menuTitles.any { it.menueLabel == context!!.getString(R.string.dist_water_consum_graph) }) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else{
                    // The per-CA branch applies to any account whose BP level is neither "1" nor
                    // "2".
                    it.data.listCA.forEach { graphCA ->
                        if (graphCA.ca.equals(BalanceChargesDashboard.accountListSelected.get(BalanceChargesDashboard.accountSelctedPosition).accountID)) {
                            graphCA.divisions.forEach { division ->
                                if (division.division.equals(div, true)) {
                                    when (division.division) {
                                        "EL", "el" -> {
                                            // Unlike the other branches, this one checks `div`
                                            // case-sensitively and does not look for an existing
                                            // tile with the same label. A lowercase `div` such as
                                            // "el" passes the ignore-case filter above but adds
                                            // nothing here. Each call with an uppercase `div` that
                                            // matches appends another tile.
                                            if (div.equals("EL")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.elect_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_mew_app_electricity_new,
                                                        division
                                                    )
                                                )
                                            }
                                        }
                                        "FW", "fw" -> {
                                            if (div.equals("FW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.fresh_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "PW"->{
                                            if (div.equals("PW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_pipe_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "SW"->{
                                            if (div.equals("SW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.salt_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "TW"->{
                                            if (div.equals("TW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.treated_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                        "DW"->{
                                            if (div.equals("DW")) {
                                                menuTitles.add(
                                                    MenueTilesData(
                                                        context?.getString(R.string.dist_water_consum_graph)!!,
                                                        "",
                                                        R.drawable.ic_graph_blue, division
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }



}
