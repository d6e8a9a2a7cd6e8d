/*
 * Observer for the language-change profile update. A non-null response with responseCode 200
 * clears the shared languageChanged flag, while null or any other code leaves it unchanged.
 */
package com.evterex.mewpay.ui.home

import androidx.lifecycle.Observer

import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.ui.main.languageChanged

internal object ObserveSapLanguageChangeResponseObserver : Observer<ProfileUpdateResponse?> {
    override fun onChanged(sapChangeLanguageResponse: ProfileUpdateResponse?) {
        if (sapChangeLanguageResponse != null) {
            if (sapChangeLanguageResponse.responseCode == 200) {    // Success
                languageChanged = false
            }

        }
    }
}
