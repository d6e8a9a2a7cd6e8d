/*
 * Exposes the dialogRvChild property of one HomePostpaidPublicFragment as a bound, mutable Kotlin
 * property reference. The fragment becomes the receiver, get and set cast it back to
 * HomePostpaidPublicFragment, and name, owner and signature describe the CustExpListview property
 * to Kotlin reflection.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class HomePostpaidPublicFragmentDialogRvChildAltProperty(fragment: HomePostpaidPublicFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as HomePostpaidPublicFragment).dialogRvChild
    }

    /**
     * The cast is to the non-null CustExpListview type, so null or any other type fails before the
     * field changes.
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
