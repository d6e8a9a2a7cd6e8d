/*
 * Parcelable account record whose fields are all non-null, with a secondary constructor that fills
 * defaults for missing values.
 */
package com.evterex.mewpay.ui.accounts

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountsData(
    val accountName: String,
    val accountID: String,
    val accountAddress: String,
    val accountType: Int,
    val accountCA_ID: String,
    val bpLevel: String,
    val ccaRelated: String,
    val caStatus: String
) : Parcelable {
    /**
     * Null or omitted arguments become empty strings, except accountType, which becomes 1, and
     * bpLevel, which becomes "-1"; e.g. AccountsData(accountName = "A") yields type 1 and bpLevel
     * "-1".
     */
    constructor(
        accountName: String? = null,
        accountID: String? = null,
        accountAddress: String? = null,
        accountType: Int? = null,
        accountCA_ID: String? = null,
        bpLevel: String? = null,
        ccaRelated: String? = null,
        caStatus: String? = null
    ) : this(
        accountName ?: "",
        accountID ?: "",
        accountAddress ?: "",
        accountType ?: 1,
        accountCA_ID ?: "",
        bpLevel ?: "-1",
        ccaRelated ?: "",
        caStatus ?: ""
    )
}
