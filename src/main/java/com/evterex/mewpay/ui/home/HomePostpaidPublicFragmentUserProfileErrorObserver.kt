/*
 * Takes each user-profile error event for the postpaid home screen and discards the content it
 * returns; a null event is skipped.
 */
package com.evterex.mewpay.ui.home

import androidx.lifecycle.Observer
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.utils.MewLiveEventEvent

internal object HomePostpaidPublicFragmentUserProfileErrorObserver :
    Observer<MewLiveEventEvent<ErrorResponse>> {
    override fun onChanged(it: MewLiveEventEvent<ErrorResponse>?) {
        if (it != null) {
            // Reading the content marks the event as handled
            it.getContentIfNotHandled()
        }
    }
}
