/*
 * Parent row data: icon id, label, total amount and a mutable isZero flag.
 */
package com.evterex.mewpay.ui.billpayment.ExpandableItemParentModel

data class ParentItemData(val icon: Int, val label: String, val totalAmount: String, var isZero: Boolean = false)
