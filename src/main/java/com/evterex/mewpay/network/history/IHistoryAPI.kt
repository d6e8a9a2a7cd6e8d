/*
 * Gathers the account-history calls: the recharge, payment, bill-summary and bill-history lists, a
 * bill download, the receipt download-and-email pair, and the financial statement in two forms.
 * Each method posts with the same eleven headers, and most also carry a typed request body that
 * the Retrofit converter serializes. Methods with typed responses get parsed objects back. Methods
 * returning ResponseBody skip the converter, so the caller receives raw bytes and must close the
 * body after reading it. Every Call stays inert until it is executed or enqueued, and it can run
 * only once.
 */
package com.evterex.mewpay.network.history

import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.financialstatement.AccountStatmentRequest
import com.evterex.mewpay.data.financialstatement.FinancialStatementResponse
import com.evterex.mewpay.data.history.billhistory.BillHistoryRequest
import com.evterex.mewpay.data.history.billhistory.BillHistoryResponse
import com.evterex.mewpay.data.history.billsummary.BillSummaryRequest
import com.evterex.mewpay.data.history.billsummary.BillSummaryResponse
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryRequest
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryResponse
import com.evterex.mewpay.data.history.recharge.RechargeHistoryRequest
import com.evterex.mewpay.data.history.recharge.RechargeHistoryResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming

interface IHistoryAPI {
    /**
     * Recharge History API
     * */

    @POST("history/recharge")
    fun rechargeHistoryAPI(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: RechargeHistoryRequest
    ):
            Call<RechargeHistoryResponse>

    /**
     * Payment History API
     * */

    @POST("history/payment")
    fun billHistoryPaymentAPI(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: PaymentHistoryRequest
    ):
            Call<PaymentHistoryResponse>

    /**
     * Bill History Summary API
     * */

    @POST("history/bill/summary")
    fun billHistorySummaryAPI(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: BillSummaryRequest
    ):
            Call<BillSummaryResponse>

    /**
     * Bill History API
     * */

    @POST("history/bill")
    fun billHistoryAPI(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: BillHistoryRequest
    ):
            Call<BillHistoryResponse>

    @Streaming
    @POST("history/download/bill")
    fun getHistoryBill(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String
    ): Call<ResponseBody>

    /**
     * Download and Email API
     * */

    @Streaming
    @POST("downloademailreceipt/generate")
    fun getDownloadAndEmailFile(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: DownloadAndEmailRequest
    ): Call<ResponseBody>

    /**
     * Download and Email API
     * */

    @POST("downloademailreceipt/generate")
    fun getEmailFile(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: DownloadAndEmailRequest
    ): Call<ResponseBody>

    /**
     * Financial Statement APIs
     */

    @POST("balanceandcharges/get/account/statement")
    fun financialStatementAPI(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: AccountStatmentRequest
    ):
            Call<FinancialStatementResponse>

    /**
     * Financial Download Statement APIs
     */

    @POST("balanceandcharges/get/account/statement")
    fun financialStatementDownloadAPI(
            @Header("language") language: String,
            @Header("deviceid") deviceid: String,
            @Header("channel") channel: String,
            @Header("usertype") usertype: String,
            @Header("primaryid") primaryid: String,
            @Header("flag") flag: String,
            @Header("accounttype") accountType: Int,
            @Header("token") token: String,
            @Header("bpID") bpID: String,
            @Header("sessionid") sessionID: String,
            @Header("caid") caID: String,
            @Body requestBody: AccountStatmentRequest
    ):
            Call<ResponseBody>
}
