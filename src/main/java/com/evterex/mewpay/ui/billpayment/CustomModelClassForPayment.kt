package com.evterex.mewpay.ui.billpayment

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * An account picked for payment, its name and CA number, handed to the payment screens in the
 * arguments (MewConstants.accountsToSendBillPay). Equality by both fields lets a list remove the
 * account built again on uncheck.
 */
@Parcelize
data class CustomModelClassForPayment(val caName: String?, val ca: String?) : Parcelable
