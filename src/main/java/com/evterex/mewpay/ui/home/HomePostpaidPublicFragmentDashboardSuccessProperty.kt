/*
 * Bound, mutable Kotlin property reference to consumptionSummaryDashboard on one
 * HomePostpaidPublicFragment, which is held as the receiver. Reads and writes go straight to the
 * fragment's field after casting the receiver back to its type. Name, owner class and JVM getter
 * signature describe the same property that get and set use.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class HomePostpaidPublicFragmentDashboardSuccessProperty(fragment: HomePostpaidPublicFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        // Returns whatever the fragment currently holds, which may differ between calls because
        // set and the fragment itself both write the field.
        return (receiver as HomePostpaidPublicFragment).consumptionSummaryDashboard
    }

    /**
     * A value that is not a ConsumptionDashboardResposne, null included, fails the cast before the
     * field changes.
     */
    override fun set(value: Any?) {
        (receiver as HomePostpaidPublicFragment).consumptionSummaryDashboard =
            value as ConsumptionDashboardResposne
    }

    override val name: String get() {
        return "consumptionSummaryDashboard"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(HomePostpaidPublicFragment::class.java)
    }

    /**
     * Getter name plus the JVM descriptor of its return type, which matches the type set casts to.
     */
    override fun getSignature(): String {
        return "getConsumptionSummaryDashboard()Lcom/evterex/mewpay/data/dashboard/consumption/ConsumptionDashboardResposne;"
    }
}
