/*
 * Bound, mutable Kotlin property reference to consumptionSummaryDashboard on one
 * HomePrepaidFragment, held as the receiver. get returns the fragment's current field value and
 * set replaces it. Name, owner class and JVM getter signature describe that same property to
 * Kotlin reflection.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class HomePrepaidFragmentDashboardSuccessProperty(fragment: HomePrepaidFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as HomePrepaidFragment).consumptionSummaryDashboard
    }

    /**
     * Null passes the nullable cast and clears the field; any non-ConsumptionDashboardResposne
     * value fails the cast first.
     */
    override fun set(value: Any?) {
        (receiver as HomePrepaidFragment).consumptionSummaryDashboard =
            value as ConsumptionDashboardResposne?
    }

    override val name: String get() {
        return "consumptionSummaryDashboard"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(HomePrepaidFragment::class.java)
    }

    override fun getSignature(): String {
        return "getConsumptionSummaryDashboard()Lcom/evterex/mewpay/data/dashboard/consumption/ConsumptionDashboardResposne;"
    }
}
