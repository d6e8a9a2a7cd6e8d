/*
 * Wraps one TrackRequestFragment as a bound, mutable reference to its dialogRvChild property: get
 * reads the field, set stores into it, and the name, owner class and getter signature describe the
 * property for Kotlin reflection.
 */
package com.evterex.mewpay.ui.request

import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class DialogRvChildProperty(receiver: TrackRequestFragment) : MutablePropertyReference0(
    receiver) {
    public override fun get(): Any? {
        return (receiver as TrackRequestFragment).dialogRvChild
    }

    /**
     * The cast fails with an exception for any value that is not a CustExpListview, null included,
     * since the target type is non-null.
     */
    public override fun set(value: Any?) {
        (receiver as TrackRequestFragment).dialogRvChild = value as CustExpListview
    }

    public override val name: String get() {
        return "dialogRvChild"
    }

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(TrackRequestFragment::class.java)
    }

    public override fun getSignature(): String {
        return "getDialogRvChild()Lcom/evterex/mewpay/ui/home/homeexpandableadapter/CustExpListview;"
    }

}
