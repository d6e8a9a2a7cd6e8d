/*
 * Lets ViewModelProviders build the account creation view model, which takes a repository in its
 * constructor that the default no-argument factory cannot supply.
 */
package com.evterex.mewpay.ui.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a CreateAccountActivityViewModel from the given repository, whatever class is requested.
 * The unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class CreateAccountViewFactory(val createAccountRepository: CreateAccountRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A new instance is made on every call.
        return CreateAccountActivityViewModel(createAccountRepository) as T
    }
}
