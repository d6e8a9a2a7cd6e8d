/*
 * Acts as a bound, mutable Kotlin property reference to filteredAccounts on a given
 * TransactionHistoryFragment, reporting that class as owner along with the property's name and JVM
 * getter signature. get and set go straight to the fragment, and set throws if the value is not a
 * List.
 */
package com.evterex.mewpay.ui.transactionhistory

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class FilteredAccountsReference(owner:TransactionHistoryFragment) : MutablePropertyReference0(owner) {
    override fun getOwner(): KDeclarationContainer? {
        return Reflection.getOrCreateKotlinClass(TransactionHistoryFragment::class.java)
    }

    override val name: String get() {
        return "filteredAccounts"
    }

    override fun getSignature(): String {
        return "getFilteredAccounts()Ljava/util/List;"
    }

    override fun get(): Any? {
        return (this.receiver as TransactionHistoryFragment).filteredAccounts
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (this.receiver as TransactionHistoryFragment).filteredAccounts = value as List<Nothing>
    }
}
