/*
 * Builds the tips request from the shared header values in ApplicationClass.headerRequest. The
 * constructor injects generalAPi through the application component, so the Application passed in
 * must be an ApplicationClass. getTips only creates the Call, and the caller must enqueue or
 * execute it.
 */
package com.evterex.mewpay.ui.tips

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.tips.TipsResponse
import com.evterex.mewpay.network.general.IGeneralAPi
import javax.inject.Inject
import retrofit2.Call

class TipsRepository(application: Application) {

@Inject
 lateinit var generalAPi: IGeneralAPi

    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getTips(): Call<TipsResponse> {
        return generalAPi.getTips(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?: "",
            ApplicationClass.headerRequest.channel ?: "",
            ApplicationClass.headerRequest.userType ?: "",
            ApplicationClass.headerRequest.primaryId ?: "",
            ApplicationClass.headerRequest.flag ?: "",
            ApplicationClass.headerRequest.accountType?.toIntOrNull() ?: 0,
            ApplicationClass.headerRequest.token ?: "",
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            ApplicationClass.headerRequest.caID ?: "")
    }


}
