/*
 * Supplies the tips view model to ViewModelProvider over one shared repository.
 */
package com.evterex.mewpay.ui.tips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a TipsFragmentViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class TipsViewModelFactory(val tipsRepository: TipsRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored; each call creates a new TipsFragmentViewModel using the same
     * tipsRepository.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return TipsFragmentViewModel(tipsRepository) as T
    }
}
