/*
 * Builds Retrofit calls for social media links and support data, reading the shared request
 * headers from ApplicationClass.headerRequest at the moment each method runs. generalAPi is
 * field-injected in init, so it is set before either method can be called. Both methods return an
 * unexecuted Call, which SupportFragmentViewModel then enqueues.
 */
package com.evterex.mewpay.ui.support

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.socialmedia.SocialMediaResponse
import com.evterex.mewpay.data.support.SupportResponse
import com.evterex.mewpay.network.general.IGeneralAPi

import javax.inject.Inject

import retrofit2.Call

class SupportRepository(application: Application) {

    @Inject
    lateinit var generalAPi: IGeneralAPi

    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getSocialMediaLinks(): Call<SocialMediaResponse> {
        // Null header values become empty strings, so every String argument passed to the API is
        // non-null.
        val language      = com.evterex.mewpay.ApplicationClass.headerRequest.language ?: ""
        val deviceId      = com.evterex.mewpay.ApplicationClass.headerRequest.deviceId ?: ""
        val channel       = com.evterex.mewpay.ApplicationClass.headerRequest.channel ?: ""
        val userType      = com.evterex.mewpay.ApplicationClass.headerRequest.userType ?: ""
        val msisdn        = com.evterex.mewpay.ApplicationClass.headerRequest.primaryId ?: ""
        val religionFlag  = com.evterex.mewpay.ApplicationClass.headerRequest.flag ?: ""
        val accountType   = com.evterex.mewpay.ApplicationClass.headerRequest.accountType ?: ""
        // accountType must hold an integer string, for example "2" gives 2; a null or empty value
        // becomes "" and toInt throws NumberFormatException.
        val accountTypeId = accountType.toInt()
        val token         = com.evterex.mewpay.ApplicationClass.headerRequest.token ?: ""
        val bpId          = com.evterex.mewpay.ApplicationClass.headerRequest.bpID ?: ""
        val ocToken       = com.evterex.mewpay.ApplicationClass.headerRequest.sessionID ?: ""
        val caId          = com.evterex.mewpay.ApplicationClass.headerRequest.caID ?: ""

        return generalAPi.getSocialMediaLinks(language,deviceId,channel,userType,msisdn,religionFlag,accountTypeId,token,bpId,ocToken,caId)
    }

    /**
     * Takes language, deviceId and channel from the caller instead of headerRequest; all other
     * values are read as in getSocialMediaLinks.
     */
    fun getSupportData(language:String,deviceId:String,channel:String): Call<SupportResponse> {

        val userType      = com.evterex.mewpay.ApplicationClass.headerRequest.userType ?: ""
        val msisdn        = com.evterex.mewpay.ApplicationClass.headerRequest.primaryId ?: ""
        val religionFlag  = com.evterex.mewpay.ApplicationClass.headerRequest.flag ?: ""
        val accountType   = com.evterex.mewpay.ApplicationClass.headerRequest.accountType ?: ""
        // The same integer precondition on accountType applies as in getSocialMediaLinks.
        val accountTypeId = accountType.toInt()
        val token         = com.evterex.mewpay.ApplicationClass.headerRequest.token ?: ""
        val bpId          = com.evterex.mewpay.ApplicationClass.headerRequest.bpID ?: ""
        val ocToken       = com.evterex.mewpay.ApplicationClass.headerRequest.sessionID ?: ""
        val caId          = com.evterex.mewpay.ApplicationClass.headerRequest.caID ?: ""

        return generalAPi.getSupportData(language,deviceId,channel,userType,msisdn,religionFlag,accountTypeId,token,bpId,ocToken,caId)
    }


}
