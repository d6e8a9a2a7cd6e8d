/*
 * Builds calls to the history API for fetching, downloading and emailing financial statements. The
 * init block field-injects IHistoryAPI through the application component, so construction must
 * finish before any method is called. Each method reads the shared header values from
 * ApplicationClass.headerRequest at call time and turns null strings into empty ones. It then
 * returns the Call without executing it, leaving the caller to execute or enqueue it.
 */
package com.evterex.mewpay.ui.financialstatement.viewmodel

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.financialstatement.AccountStatmentRequest
import com.evterex.mewpay.data.financialstatement.FinancialStatementResponse
import com.evterex.mewpay.network.history.IHistoryAPI

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * The application must be the ApplicationClass instance. Any other Application makes the cast
 * throw ClassCastException during construction.
 */
class FinancialStatementRepository(application: Application) {

    /**
     * Set only by inject in init. Reading it before injection would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var iHistoryAPI: IHistoryAPI

    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getFinancialStatement(financialStatementRequest: AccountStatmentRequest): Call<FinancialStatementResponse> {
        // accountType is parsed as an int, e.g. "2" gives 2. A null value becomes "" and, like any
        // non-numeric text, makes parseInt throw NumberFormatException before a Call is built. The
        // same holds for the other three methods.
        return iHistoryAPI.financialStatementAPI(
            language = ApplicationClass.headerRequest.language ?: "",
            deviceid = ApplicationClass.headerRequest.deviceId ?: "",
            channel = ApplicationClass.headerRequest.channel ?: "",
            usertype = ApplicationClass.headerRequest.userType ?: "",
            primaryid = ApplicationClass.headerRequest.primaryId ?: "",
            flag = ApplicationClass.headerRequest.flag ?: "",
            accountType = Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            token = ApplicationClass.headerRequest.token ?: "",
            bpID = ApplicationClass.headerRequest.bpID ?: "",
            sessionID = ApplicationClass.headerRequest.sessionID ?: "",
            caID = ApplicationClass.headerRequest.caID ?: "",
            requestBody = financialStatementRequest
        )
    }
    /**
     * Sends the same headers and request type as getFinancialStatement to a different endpoint.
     * The result stays a raw ResponseBody instead of a parsed FinancialStatementResponse, so the
     * caller reads the bytes itself.
     */
    fun downloadFinancialStatement(financialStatementRequest:AccountStatmentRequest):Call<ResponseBody>{
        return  iHistoryAPI.financialStatementDownloadAPI(
            language = ApplicationClass.headerRequest.language ?: "",
            deviceid = ApplicationClass.headerRequest.deviceId ?: "",
            channel = ApplicationClass.headerRequest.channel ?: "",
            usertype = ApplicationClass.headerRequest.userType ?: "",
            primaryid = ApplicationClass.headerRequest.primaryId ?: "",
            flag = ApplicationClass.headerRequest.flag ?: "",
            accountType = Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            token = ApplicationClass.headerRequest.token ?: "",
            bpID = ApplicationClass.headerRequest.bpID ?: "",
            sessionID = ApplicationClass.headerRequest.sessionID ?: "",
            caID = ApplicationClass.headerRequest.caID ?: "",
            requestBody = financialStatementRequest

            )
    }


    /**
     * Takes a DownloadAndEmailRequest instead of an AccountStatmentRequest and returns the raw
     * ResponseBody from getDownloadAndEmailFile. The headers are the ones current at call time.
     */
    fun getDownloadAndEmail(request: DownloadAndEmailRequest): Call<ResponseBody> {
        return iHistoryAPI.getDownloadAndEmailFile(
            language = ApplicationClass.headerRequest.language ?: "",
            deviceid = ApplicationClass.headerRequest.deviceId ?: "",
            channel = ApplicationClass.headerRequest.channel ?: "",
            usertype = ApplicationClass.headerRequest.userType ?: "",
            primaryid = ApplicationClass.headerRequest.primaryId ?: "",
            flag = ApplicationClass.headerRequest.flag ?: "",
            accountType = Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            token = ApplicationClass.headerRequest.token ?: "",
            bpID = ApplicationClass.headerRequest.bpID ?: "",
            sessionID = ApplicationClass.headerRequest.sessionID ?: "",
            caID = ApplicationClass.headerRequest.caID ?: "",
            requestBody = request

            )
    }


    /**
     * Same headers and request type as getDownloadAndEmail, but it calls getEmailFile. Callers
     * choose between the two by method alone.
     */
    fun getEmail(request: DownloadAndEmailRequest): Call<ResponseBody> {
        return iHistoryAPI.getEmailFile(
            language = ApplicationClass.headerRequest.language ?: "",
            deviceid = ApplicationClass.headerRequest.deviceId ?: "",
            channel = ApplicationClass.headerRequest.channel ?: "",
            usertype = ApplicationClass.headerRequest.userType ?: "",
            primaryid = ApplicationClass.headerRequest.primaryId ?: "",
            flag = ApplicationClass.headerRequest.flag ?: "",
            accountType = Integer.parseInt(ApplicationClass.headerRequest.accountType ?: ""),
            token = ApplicationClass.headerRequest.token ?: "",
            bpID = ApplicationClass.headerRequest.bpID ?: "",
            sessionID = ApplicationClass.headerRequest.sessionID ?: "",
            caID = ApplicationClass.headerRequest.caID ?: "",
            requestBody = request

            )
    }

}
