/*
 * Wraps HomePostpaidFragment.consumptionSummaryDashboard of a single fragment as a mutable
 * property-reference object. Reads and writes pass through to that receiver, and the name, owner
 * and signature overrides identify the property for reflection.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to HomePostpaidFragment.consumptionSummaryDashboard
internal class ConsumptionSummaryDashboardSuccessProperty(fragment: HomePostpaidFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as HomePostpaidFragment).consumptionSummaryDashboard
    /**
     * A null value or one of another type fails the cast and throws, leaving the fragment's field
     * unchanged.
     */
    override fun set(value: Any?) {
        (receiver as HomePostpaidFragment).consumptionSummaryDashboard = value as ConsumptionDashboardResposne
    }

    override val name: String
        get() = "consumptionSummaryDashboard"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(HomePostpaidFragment::class.java)

    /**
     * Identifies the getter by its JVM name and return type for reflection lookups.
     */
    override fun getSignature(): String =
        "getConsumptionSummaryDashboard()Lcom/evterex/mewpay/data/dashboard/consumption/ConsumptionDashboardResposne;"
}
