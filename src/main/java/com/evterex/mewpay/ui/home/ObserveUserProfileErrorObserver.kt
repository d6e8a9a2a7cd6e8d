/*
 * Observer for user profile error events. For a non-null event it calls getContentIfNotHandled and
 * returns when that yields null, and the content is not used further.
 */
package com.evterex.mewpay.ui.home

import androidx.lifecycle.Observer

import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.utils.MewLiveEventEvent

internal object ObserveUserProfileErrorObserver : Observer<MewLiveEventEvent<ErrorResponse>?> {
    override fun onChanged(responseError: MewLiveEventEvent<ErrorResponse>?) {
        if (responseError != null) {
            val responseError = responseError.getContentIfNotHandled() ?: return
        }
    }
}
