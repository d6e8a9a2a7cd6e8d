/*
 * One CCA group: its id and name plus the CA entries listed under it.
 */
package com.evterex.mewpay.data.dashboard.accounts

data class PublicUserCCAIDModel(
    val cca: String,
    val ccaname: String,
    val publicUserCAIDModels: List<PublicUserCAIDModel>
)
