/*
 * Builds a FinancialStatementViewModel with the given repository whenever a ViewModelProvider asks
 * for any ViewModel class; modelClass is ignored.
 */
package com.evterex.mewpay.ui.financialstatement.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FinancialStatementViewModelFactory constructor(val financialStatementRepository : FinancialStatementRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return FinancialStatementViewModel(financialStatementRepository) as T
    }
}
