/*
 * Returns a FeedbackViewModel built on the given repository for any requested class; the unchecked
 * cast assumes callers only ask for FeedbackViewModel.
 */
package com.evterex.mewpay.ui.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class FeedbackViewModelFactory(val feedBackRepo : FeedbackRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>) : T {
        return FeedbackViewModel(feedBackRepo) as T
    }
}
