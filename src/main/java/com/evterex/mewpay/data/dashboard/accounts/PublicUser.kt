/*
 * Public user data as a list of CCA groups, each holding its CA entries.
 */
package com.evterex.mewpay.data.dashboard.accounts

data class PublicUser(
    val publicUserCCAIDModels: List<PublicUserCCAIDModel>
)
