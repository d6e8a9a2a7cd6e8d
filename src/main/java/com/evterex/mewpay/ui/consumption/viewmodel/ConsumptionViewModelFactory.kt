/*
 * Builds ConsumptionViewModel instances that carry the given ConsumptionRepository.
 */
package com.evterex.mewpay.ui.consumption.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evterex.mewpay.netrepository.ConsumptionRepository

class ConsumptionViewModelFactory(val consumptionRepository: ConsumptionRepository) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a ConsumptionViewModel whatever modelClass asks for, and the cast to T is
        // unchecked because of erasure.
        return ConsumptionViewModel(consumptionRepository) as T
    }
}
