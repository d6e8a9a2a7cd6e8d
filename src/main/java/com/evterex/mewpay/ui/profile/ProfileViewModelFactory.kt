/*
 * Supplies ViewModelProvider with ProfileViewModel instances built around the given repository.
 */
package com.evterex.mewpay.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ProfileViewModelFactory(val profileRepository: ProfileRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always builds ProfileViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = ProfileViewModel(profileRepository) as T
}
