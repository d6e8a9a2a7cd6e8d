/*
 * Callback that receives a list size when the list's empty state changes.
 */
package com.evterex.mewpay.utils

interface EmptyListCallBack {
    fun onEmptyStateChanged(size: Int)
}
