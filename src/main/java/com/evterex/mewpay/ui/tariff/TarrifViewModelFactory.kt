/*
 * Supplies the tariff view model to ViewModelProvider over one shared repository.
 */
package com.evterex.mewpay.ui.tariff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a TarrifFragmentViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class TarrifViewModelFactory(val tarrifRepository: TarrifRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not read; each call builds a fresh TarrifFragmentViewModel around the same
     * tarrifRepository.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return TarrifFragmentViewModel(tarrifRepository) as T
    }
}
