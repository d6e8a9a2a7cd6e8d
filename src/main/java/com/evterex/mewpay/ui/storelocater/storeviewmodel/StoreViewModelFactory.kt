/*
 * Supplies the store view model to ViewModelProvider, wiring it to one shared repository.
 */
package com.evterex.mewpay.ui.storelocater.storeviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a StoreFragmentViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class StoreViewModelFactory(val storeRepository: StoreRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read, and every call makes a new StoreFragmentViewModel over the same
     * storeRepository.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return StoreFragmentViewModel(storeRepository) as T
    }
}
