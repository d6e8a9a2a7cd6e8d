/*
 * Gives ViewModelProvider a BalanceViewModel built on the supplied BalanceRepository, whatever
 * class is requested, via an unchecked cast.
 */
package com.evterex.mewpay.ui.prepaid.billing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BalanceViewModelFactory(val balanceRepository: BalanceRepository) : ViewModelProvider.NewInstanceFactory(){
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return BalanceViewModel(balanceRepository) as T
    }
}
