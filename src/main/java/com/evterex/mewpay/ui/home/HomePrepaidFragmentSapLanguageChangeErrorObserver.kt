/*
 * Observer for language-change error events on the prepaid home screen; it does nothing with each
 * event it receives.
 */
package com.evterex.mewpay.ui.home

import androidx.lifecycle.Observer
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.utils.MewLiveEventEvent

internal object HomePrepaidFragmentSapLanguageChangeErrorObserver :
    Observer<MewLiveEventEvent<ErrorResponse>> {
    override fun onChanged(it: MewLiveEventEvent<ErrorResponse>?) {
    }
}
