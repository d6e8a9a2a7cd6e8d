/*
 * Hands an unread notification count to whichever activity implements it.
 */
package com.evterex.mewpay.ui.notification

/**
 * Implemented by the host activity, which shows the number on the toolbar bell.
 */
interface NotificationCountUpdateCallBack {
    fun updateCount(number: Int)
}
