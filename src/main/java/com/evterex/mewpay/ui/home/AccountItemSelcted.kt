/*
 * Callback a listener implements to be told which account position was picked.
 */
package com.evterex.mewpay.ui.home

interface AccountItemSelcted {
    fun onAccountSelected(positon:Int)
}
