/*
 * Gives the FAQ screen's view model the repository it needs, which the default no-argument factory
 * cannot pass.
 */
package com.evterex.mewpay.ui.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a FaqsFragmentViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class FaqsViewModelFactory(val faqsRepository: FaqsRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read; each call builds a new view model around the one repository this
     * factory holds.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return FaqsFragmentViewModel(faqsRepository) as T
    }
}
