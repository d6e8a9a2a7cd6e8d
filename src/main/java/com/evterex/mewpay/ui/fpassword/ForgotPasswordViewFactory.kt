/*
 * Gives the forgot password view model the repository it needs, which the default no-argument
 * factory cannot supply.
 */
package com.evterex.mewpay.ui.fpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a ForgotPasswordViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class ForgotPasswordViewFactory(val forgotPasswordRepository: ForgotPasswordRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never read; each call builds a new view model around the one repository held
     * here.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ForgotPasswordViewModel(forgotPasswordRepository) as T
    }
}
