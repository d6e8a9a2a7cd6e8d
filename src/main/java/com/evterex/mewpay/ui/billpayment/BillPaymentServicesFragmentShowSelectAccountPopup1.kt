/*
 * Exposes the dialogRvChild property of one BillPaymentServicesFragment as a mutable property
 * reference. The owner class, name and JVM getter signature identify the property. get reads the
 * field from the bound fragment, and set writes it after casting the value to CustExpListview.
 */
package com.evterex.mewpay.ui.billpayment

import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class BillPaymentServicesFragmentShowSelectAccountPopup1(fragment: BillPaymentServicesFragment) : MutablePropertyReference0(fragment) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BillPaymentServicesFragment::class.java)

    override val name: String get() = "dialogRvChild"

    override fun getSignature(): String = "getDialogRvChild()Lcom/evterex/mewpay/ui/home/homeexpandableadapter/CustExpListview;"

    override fun get(): Any? = ((receiver as BillPaymentServicesFragment).dialogRvChild)

    override fun set(value: Any?) {
        (receiver as BillPaymentServicesFragment).dialogRvChild = value as CustExpListview
    }
}
