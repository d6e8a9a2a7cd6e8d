/*
 * Bound, mutable Kotlin property reference to dialogRvChild on one HomePostpaidPublicFragment,
 * held as the receiver. get reads the fragment's field and set writes it. Name, owner class and
 * JVM getter signature identify that same CustExpListview property for Kotlin reflection.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class HomePostpaidPublicFragmentDialogRvChildProperty(fragment: HomePostpaidPublicFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as HomePostpaidPublicFragment).dialogRvChild
    }

    /**
     * The value must be a non-null CustExpListview; null or any other type fails the cast, leaving
     * the field unchanged.
     */
    override fun set(value: Any?) {
        (receiver as HomePostpaidPublicFragment).dialogRvChild = value as CustExpListview
    }

    override val name: String get() {
        return "dialogRvChild"
    }

    override fun getOwner(): KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HomePostpaidPublicFragment::class.java)
    }

    override fun getSignature(): String {
        return "getDialogRvChild()Lcom/evterex/mewpay/ui/home/homeexpandableadapter/CustExpListview;"
    }
}
