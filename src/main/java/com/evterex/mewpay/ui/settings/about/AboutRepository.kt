/*
 * Builds the about-app request from the shared header values in ApplicationClass.headerRequest and
 * returns the Retrofit call unexecuted for the view model to enqueue.
 */
package com.evterex.mewpay.ui.settings.about

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.about.AboutResponse
import com.evterex.mewpay.network.guest.IGuestAPi
import javax.inject.Inject
import retrofit2.Call

class AboutRepository(application: Application) {

    @Inject
    lateinit var guestApi: IGuestAPi

    /**
     * Field injection fills guestApi during construction, so getAboutAppData can use it at once.
     */
    init{
        (application as ApplicationClass).applicationComponent.inject(this)

    }
    fun getAboutAppData(): Call<AboutResponse> {

        // Null header values are sent as empty strings.
        val language = ApplicationClass.headerRequest.language ?: ""
        val deviceId = ApplicationClass.headerRequest.deviceId ?: ""
        val channel = ApplicationClass.headerRequest.channel ?: ""
        val userType = ApplicationClass.headerRequest.userType ?: ""
        val primaryId = ApplicationClass.headerRequest.primaryId ?: ""
        val flag = ApplicationClass.headerRequest.flag ?: ""
        // accountType must hold a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException, also when the header value is null.
        val accountType =  Integer.parseInt(ApplicationClass.headerRequest.accountType ?: "")
        val token = ApplicationClass.headerRequest.token ?: ""

        return guestApi.getAboutApp(language, deviceId, channel, userType, primaryId, flag, accountType, token)
    }
}
