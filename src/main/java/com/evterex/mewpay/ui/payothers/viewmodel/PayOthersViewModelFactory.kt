/*
 * The factory ignores modelClass and always builds a PayOthersViewModel with the given repository,
 * cast to T.
 */
package com.evterex.mewpay.ui.payothers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PayOthersViewModelFactory(val profileRepository: PayOthersRepository) : ViewModelProvider.NewInstanceFactory()
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        return PayOthersViewModel(profileRepository) as T
    }
}
