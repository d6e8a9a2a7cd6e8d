/*
 * Holds one top entry of a three-level list. It has a title, bpID and address, plus child
 * PublicUserCCAIDModel items, each mapped to its own PublicUserCAIDModel list.
 */
package com.evterex.mewpay.ui.home.homeexpandableadapter

import com.evterex.mewpay.data.dashboard.accounts.PublicUserCAIDModel
import com.evterex.mewpay.data.dashboard.accounts.PublicUserCCAIDModel

import java.util.ArrayList
import java.util.HashMap

data class CustomModelClassForThreeLevel(

    var title: String,

    var bpID: String,

    var address: String,
    var listOFChilderen: Pair<ArrayList<PublicUserCCAIDModel>, HashMap<PublicUserCCAIDModel, List<PublicUserCAIDModel>>>


)
