/*
 * Exposes the consumptionSummaryDashboard property of one HomePostpaidPublicFragment as a bound,
 * mutable Kotlin property reference. The fragment passed in becomes the receiver, and get and set
 * cast it back to HomePostpaidPublicFragment before touching the field. Name, owner and signature
 * let Kotlin reflection identify the property.
 */
package com.evterex.mewpay.ui.home

import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class HomePostpaidPublicFragmentDashboardFailureProperty(fragment: HomePostpaidPublicFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as HomePostpaidPublicFragment).consumptionSummaryDashboard
    }

    /**
     * The cast is to the non-null type, so a null value or one of any other type throws before the
     * field is written.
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
     * Getter name plus the JVM descriptor of its ConsumptionDashboardResposne return type.
     */
    override fun getSignature(): String {
        return "getConsumptionSummaryDashboard()Lcom/evterex/mewpay/data/dashboard/consumption/ConsumptionDashboardResposne;"
    }
}
