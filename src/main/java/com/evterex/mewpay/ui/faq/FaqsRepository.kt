/*
 * Builds the FAQ request from ApplicationClass.headerRequest and returns the call unexecuted for
 * the caller to enqueue.
 */
package com.evterex.mewpay.ui.faq

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.faqs.FaqsResponse
import com.evterex.mewpay.network.general.IGeneralAPi
import javax.inject.Inject
import retrofit2.Call

class FaqsRepository(application: Application) {
    @Inject
    lateinit var generalAPi: IGeneralAPi

    /**
     * generalAPi is field-injected during construction, so it is set before getFaqsFromServer can
     * run.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getFaqsFromServer(): Call<FaqsResponse> {
        with(ApplicationClass.headerRequest) {
            // Null header fields are sent as empty strings, except accountType, which must parse
            // as an integer, so a null or non-numeric value throws NumberFormatException.
            return generalAPi.getFaqs(
                language ?: "",
                deviceId ?: "",
                channel ?: "",
                userType ?: "",
                primaryId ?: "",
                flag ?: "",
                (accountType ?: "").toInt(),
                token ?: "",
                bpID ?: "",
                sessionID ?: "",
                caID ?: ""
            )
        }
    }

}
