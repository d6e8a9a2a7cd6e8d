/*
 * Builds RequestViewModel around the given repository for ViewModelProvider; create ignores
 * modelClass and returns that type for every request.
 */
package com.evterex.mewpay.ui.request.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class RequestViewModelFactory(val requestRepo: RequestViewModelRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return RequestViewModel(requestRepo) as T
    }
}
