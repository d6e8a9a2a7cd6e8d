/*
 * Lets ViewModelProviders build the meter reading view model, which takes a repository in its
 * constructor that the default no-argument factory cannot supply.
 */
package com.evterex.mewpay.ui.reading.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a MeterReadingViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class MeterReadingVMFactory(val meterReadingRepository: MeterReadingRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A new instance is made on every call.
        return MeterReadingViewModel(meterReadingRepository) as T
    }
}
