/*
 * After a language-change response arrives, clears the shared languageChanged flag from ui.main,
 * only when the response code is 200.
 */
package com.evterex.mewpay.ui.home

import androidx.lifecycle.Observer
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.ui.main.languageChanged

internal object HomePrepaidFragmentSapLanguageChangeResponseObserver : Observer<ProfileUpdateResponse> {
    override fun onChanged(it: ProfileUpdateResponse?) {
        // A null response, or any code other than 200, leaves languageChanged as it was.
        if (it != null) {
            if (it.responseCode == 200) {
                languageChanged = false
            }
        }
    }
}
