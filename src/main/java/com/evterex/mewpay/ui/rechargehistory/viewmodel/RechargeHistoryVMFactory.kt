/*
 * Lets ViewModelProviders build the recharge history view model, whose constructor takes a
 * HistoryRepository that the default no-argument factory cannot supply.
 */
package com.evterex.mewpay.ui.rechargehistory.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evterex.mewpay.netrepository.HistoryRepository

/**
 * Builds a RechargeHistoryViewModel from the given repository, whatever class is requested. The
 * unchecked cast only fails later, where the caller uses the result as another type.
 */
@Suppress("UNCHECKED_CAST")
class RechargeHistoryVMFactory(val historyRepository: HistoryRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // A new instance is made on every call.
        return RechargeHistoryViewModel(historyRepository) as T
    }
}
