/*
 * A plain mutable holder grouping a bpName, a bpStatus and a list of PublicUserCCAIDModel.
 */
package com.evterex.mewpay.ui.home.homeexpandableadapter

import com.evterex.mewpay.data.dashboard.accounts.PublicUserCCAIDModel

data class PublicHomeCustomModel (
    var bpName : String,
    var bpStatus : String,
    var listOfCCA : List<PublicUserCCAIDModel>
)
