/*
 * Supplies the support view model to ViewModelProvider, always over one repository.
 */
package com.evterex.mewpay.ui.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a SupportFragmentViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class SupportViewModelFactory(val supportRepository: SupportRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored; every call constructs a new SupportFragmentViewModel sharing the
     * single supportRepository.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return SupportFragmentViewModel(supportRepository) as T
    }
}
