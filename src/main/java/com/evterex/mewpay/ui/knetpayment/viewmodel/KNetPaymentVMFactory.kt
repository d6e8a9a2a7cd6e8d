/*
 * Lets ViewModelProviders build the KNet payment view model, whose constructor takes a
 * KNetPaymentRepository that the default no-argument factory cannot supply.
 */
package com.evterex.mewpay.ui.knetpayment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository

/**
 * Builds a KNetPaymentViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class KNetPaymentVMFactory(val knetPaymentRepository: KNetPaymentRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The repository held by this factory is passed to every view model it creates.
        return KNetPaymentViewModel(knetPaymentRepository) as T
    }
}
