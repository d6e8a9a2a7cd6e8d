/*
 * Exposes the consumptionSummaryDashboard property of one HomePrepaidFragment as a bound, mutable
 * Kotlin property reference. The fragment passed in is the receiver, and get and set cast it back
 * to HomePrepaidFragment before reading or writing the field. Name, owner and signature let Kotlin
 * reflection identify the property.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class HomePrepaidFragmentDashboardFailureProperty(fragment: HomePrepaidFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as HomePrepaidFragment).consumptionSummaryDashboard
    }

    /**
     * The cast is to the nullable type, so null is accepted and stored; a value of any other type
     * fails the cast.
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
