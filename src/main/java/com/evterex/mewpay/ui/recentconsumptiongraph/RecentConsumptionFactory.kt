/*
 * Builds RecentConsumptionViewModel instances that share the repository passed to the constructor.
 */
package com.evterex.mewpay.ui.recentconsumptiongraph

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RecentConsumptionFactory(val recentConsumptionRepository: RecentConsumptionRepository):ViewModelProvider.NewInstanceFactory(){
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The modelClass argument is not checked, so every request gets a
        // RecentConsumptionViewModel cast to T.
        return RecentConsumptionViewModel(recentConsumptionRepository) as T
    }
}
