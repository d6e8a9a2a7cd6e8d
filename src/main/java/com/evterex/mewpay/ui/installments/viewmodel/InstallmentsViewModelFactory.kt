/*
 * Lets ViewModelProvider build an InstallmentsViewModel that needs a BalanceChargesRepository
 * passed to its constructor.
 */
package com.evterex.mewpay.ui.installments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evterex.mewpay.netrepository.BalanceChargesRepository

class InstallmentsViewModelFactory(
    val financialStatementRepository: BalanceChargesRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever modelClass is requested, an InstallmentsViewModel is returned, so the cast is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        return InstallmentsViewModel(financialStatementRepository) as T
    }
}
