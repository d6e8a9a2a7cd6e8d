/*
 * Holds two app-wide mutable integers: loginLevel starting at 1, accountType at 2.
 */
package com.evterex.mewpay.ui.login

object LoginLevel {

    var loginLevel: Int = 1

    var accountType:Int=2

}
