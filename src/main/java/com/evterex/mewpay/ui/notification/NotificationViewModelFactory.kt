/*
 * Lets ViewModelProvider build a NotificationViewModel that uses the given repository.
 */
package com.evterex.mewpay.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evterex.mewpay.netrepository.notification.NotificationRespository

class NotificationViewModelFactory(
    val notificationRespository: NotificationRespository
)
    : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The modelClass argument is ignored. Every request returns this model through an
        // unchecked cast.
        return NotificationViewModel(notificationRespository) as T
    }
}
