/*
 * Exposes ConsumptionGraphFragment.tooltipRecyclerAdapter as a bound Kotlin property reference.
 * The fragment passed in becomes the receiver, and get and set read and write the property on it.
 * Name, owner and signature identify that property to Kotlin reflection.
 */
package com.evterex.mewpay.ui.consumption

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound property reference to [ConsumptionGraphFragment.tooltipRecyclerAdapter].
 */
internal class TooltipRecyclerAdapterProperty(fragment: ConsumptionGraphFragment) : MutablePropertyReference0(fragment) {
    override val name: String get() {
        return "tooltipRecyclerAdapter"
    }

    override fun getOwner(): KDeclarationContainer {
        return (Reflection.getOrCreateKotlinClass(ConsumptionGraphFragment::class.java) as KDeclarationContainer)
    }

    override fun getSignature(): String {
        // The JVM descriptor names a getter with no arguments returning
        // ConsumptionYearFilterAdapter, the same type that set casts its value to.
        return "getTooltipRecyclerAdapter()Lcom/evterex/mewpay/ui/consumption/ConsumptionYearFilterAdapter;"
    }

    override fun get(): Any? {
        return (receiver as ConsumptionGraphFragment).tooltipRecyclerAdapter
    }

    /**
     * A value that is not a ConsumptionYearFilterAdapter, null included, throws on the cast.
     */
    override fun set(value: Any?) {
        (receiver as ConsumptionGraphFragment).tooltipRecyclerAdapter = value as ConsumptionYearFilterAdapter
    }
}
