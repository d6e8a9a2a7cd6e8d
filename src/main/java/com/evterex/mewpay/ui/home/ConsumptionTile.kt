/*
 * Maps a consumption division code to its tile texts and icons. It also routes a tapped tile to a
 * screen by comparing the tile's label with those localized texts. openConsumptionTile tries the
 * enum values in declaration order and returns at the first match.
 */
package com.evterex.mewpay.ui.home

import android.content.Context
import android.os.Bundle
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment
import com.evterex.mewpay.utils.MewConstants

/**
 * The customer dashboards' tiles for one consumption division (named by its code): the
 * consumption tile and the graph tile, with their titles and icons.
 */
internal enum class ConsumptionTile(val title: Int, val icon: Int, val graphTitle: Int, val graphIcon: Int) {
    /**
     * The division codes are the constant names, which of matches without case. The graph icon is
     * the same for every water division.
     */
    EL(R.string.fragmentname_electricity_consumption, R.drawable.ic_mew_app_64, R.string.elect_consum_graph, R.drawable.ic_mew_app_electricity_new),
    FW(R.string.fresh_water, R.drawable.ic_fresh_wat_consum_dash, R.string.fresh_water_consum_graph, R.drawable.ic_graph_blue),
    DW(R.string.distilled_water, R.drawable.ic_distilled_consum_dash, R.string.dist_water_consum_graph, R.drawable.ic_graph_blue),
    PW(R.string.salt_water_pipe, R.drawable.ic_salt_pipe_consum_dash, R.string.salt_water_pipe_consum_graph, R.drawable.ic_graph_blue),
    SW(R.string.salt_water_with_meter, R.drawable.ic_salt_wat_consum_dash, R.string.salt_water_consum_graph, R.drawable.ic_graph_blue),
    TW(R.string.treated_water, R.drawable.ic_treated_wat_consum_dash, R.string.treated_water_consum_graph, R.drawable.ic_graph_blue);

    companion object {
        /**
         * Lookup by name, ignoring case: "fw" gives FW, while an unknown code or null gives null,
         * which the dashboard uses to skip a division.
         */
        fun of(division: String?): ConsumptionTile? = values().firstOrNull { it.name.equals(division, true) }
    }
}

/**
 * Opens the screen of a consumption or graph tile: electricity or water consumption for the
 * division, or its consumption graph. Other tiles open nothing.
 */
internal fun openConsumptionTile(homeViewModel: HomeViewModel, tile: MenueTilesData, context: Context) {
    for (division in ConsumptionTile.values()) {
        // A fresh bundle is made for each division and holds that division's code under the
        // dashboard mapping key before the label is checked.
        val bundle = Bundle()
        bundle.putString(MewConstants.dynamicDashboardMaping, division.name)
        // Labels are compared with the strings of the current locale, so a tile opens only if its
        // label was built from the same resource in the same language.
        if (tile.menueLabel == context.getString(division.title)) {
            if (division == ConsumptionTile.EL) {
                homeViewModel.replaceNewFragment(ElectricityConsuptionFragment(), tile.menueLabel.toUpperCase(), bundle)
            } else {
                // The tile reads "<amount> <unit>"
                bundle.putString("unit", tile.menueTextAmount.split(" ").getOrElse(1) { "" })
                // Example: a tile text of "35 m3" stores the unit "m3"; a text without a space
                // stores an empty unit.
                homeViewModel.replaceNewFragment(WaterConsuptionFragment(), tile.menueLabel.toUpperCase(), bundle)
            }
            return
        }
        // The graph label is checked after the consumption label of the same division, and its
        // bundle also carries the tile label as fragment_name.
        if (tile.menueLabel == context.getString(division.graphTitle)) {
            bundle.putString("fragment_name", tile.menueLabel)
            homeViewModel.replaceNewFragment(ConsumptionGraphFragment(), tile.menueLabel, bundle)
            return
        }
    }
}
