/*
 * Lets HomePostpaidFragment.consumptionSummaryDashboard be read and written through a
 * property-reference object bound to one fragment instance. get and set go straight to the
 * receiver fragment. name, getOwner and getSignature describe the property to Kotlin reflection.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to HomePostpaidFragment.consumptionSummaryDashboard
internal class ConsumptionSummaryDashboardFailureProperty(fragment: HomePostpaidFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? = (receiver as HomePostpaidFragment).consumptionSummaryDashboard
    /**
     * The cast is to a non-null type, so passing null or any other type throws instead of
     * assigning.
     */
    override fun set(value: Any?) {
        (receiver as HomePostpaidFragment).consumptionSummaryDashboard = value as ConsumptionDashboardResposne
    }

    override val name: String
        get() = "consumptionSummaryDashboard"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(HomePostpaidFragment::class.java)

    /**
     * JVM descriptor of the getter, so reflection can match this reference to the real accessor.
     */
    override fun getSignature(): String =
        "getConsumptionSummaryDashboard()Lcom/evterex/mewpay/data/dashboard/consumption/ConsumptionDashboardResposne;"
}
