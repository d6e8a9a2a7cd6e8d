/*
 * Holds one home menu tile's label, amount text, icon resource and optional graph Division.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.data.dashboard.graph.Division

class MenueTilesData(
    var menueLabel: String,
    var menueTextAmount: String,
    var menueIcon: Int,
    var menueGraphData: Division?,
)
