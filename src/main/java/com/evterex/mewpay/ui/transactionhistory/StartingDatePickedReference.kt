/*
 * Acts as a bound, mutable Kotlin property reference to startingDatePicked on a given
 * TransactionHistoryFragment, reporting that class as owner along with the property's name and JVM
 * getter signature. get and set go straight to the fragment, and set throws on a null or non-Date
 * value.
 */
package com.evterex.mewpay.ui.transactionhistory

import java.util.Date
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class StartingDatePickedReference
    (owner: TransactionHistoryFragment) :
    MutablePropertyReference0(owner) {
    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(TransactionHistoryFragment::class.java)
    }

    override val name: String get() {
        return "startingDatePicked"
    }

    override fun getSignature(): String? {
        return "getStartingDatePicked()Ljava/util/Date;"
    }

    override fun get(): Any? {
        return (this.receiver as TransactionHistoryFragment).startingDatePicked

    }

    override fun set(value: Any?) {
        (this.receiver as TransactionHistoryFragment).startingDatePicked = value as Date
    }
}
