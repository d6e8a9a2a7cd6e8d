/*
 * Lets ViewModelProviders build the main activity's view model, which takes a repository in its
 * constructor that the default factory cannot supply.
 */
package com.evterex.mewpay.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a MainActivityViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class MainViewModelFactory(val mainRespository: MainRespository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A new instance is made on every call.
        return MainActivityViewModel(mainRespository) as T
    }
}
