/*
 * Observer for language-change error events. Its onChanged does nothing, so every event, null
 * included, is ignored.
 */
package com.evterex.mewpay.ui.home

import androidx.lifecycle.Observer

import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.utils.MewLiveEventEvent

internal object ObserveSapLanguageChangeErrorObserver : Observer<MewLiveEventEvent<ErrorResponse>?> {
    override fun onChanged(sapErrorResponse: MewLiveEventEvent<ErrorResponse>?) {
    }
}
