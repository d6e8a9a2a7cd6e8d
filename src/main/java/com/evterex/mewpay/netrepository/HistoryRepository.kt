/*
 * Builds Retrofit calls for the history endpoints of IHistoryAPI: bill history, payment history,
 * bill summary, recharge history, a bill download, and two file requests that take a
 * DownloadAndEmailRequest. Each method reads the same eleven values from the shared
 * ApplicationClass.headerRequest at the moment it is called, turns nulls into empty strings, and
 * passes them in a fixed order ahead of any request body. The returned Call has not been run yet,
 * so the caller must execute or enqueue it. The injected API is the only state the methods share
 * within this class.
 */
package com.evterex.mewpay.netrepository

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.history.billhistory.BillHistoryRequest
import com.evterex.mewpay.data.history.billhistory.BillHistoryResponse
import com.evterex.mewpay.data.history.billsummary.BillSummaryRequest
import com.evterex.mewpay.data.history.billsummary.BillSummaryResponse
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryRequest
import com.evterex.mewpay.data.history.paymenthistory.PaymentHistoryResponse
import com.evterex.mewpay.data.history.recharge.RechargeHistoryRequest
import com.evterex.mewpay.data.history.recharge.RechargeHistoryResponse
import com.evterex.mewpay.network.history.IHistoryAPI
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Needs the Application to be an ApplicationClass, because init casts it; any other Application
 * type throws ClassCastException while the repository is being constructed.
 */
class HistoryRepository(application: Application) {

    /**
     * Set by the dependency graph in init rather than through the constructor, so it is usable
     * only after init has run; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mHistoryAPI: IHistoryAPI

    /**
     * Fills mHistoryAPI through the component's inject method, which is why every method below can
     * use it without a null check.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Gathers the header values, then returns an unstarted Call from billHistoryAPI with the
     * BillHistoryRequest as the last argument.
     */
    fun getBillHistoryAPI(
            mBillHistoryRequest: BillHistoryRequest
    ): Call<BillHistoryResponse> {

        // Header values are captured now, not when the Call runs, so later changes to
        // headerRequest do not affect a Call that has already been built.
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val usertype: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryID: String = ApplicationClass.headerRequest.primaryId ?: ""
        val masked: String = ApplicationClass.headerRequest.flag ?: ""
        // Unlike the other fields, accountType has no string fallback that is safe to parse: "2"
        // becomes 2, but null becomes "", and "".toInt() throws NumberFormatException before any
        // Call is created. The same applies to any non-numeric text.
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val bankReference: String = ApplicationClass.headerRequest.token ?: ""
        val bP_ID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caId: String = ApplicationClass.headerRequest.caID ?: ""

        // Argument order has to match the parameter order of billHistoryAPI; every method in this
        // class passes the same eleven values in this order, and the request body comes last.
        return mHistoryAPI.billHistoryAPI(
                language,
                deviceId,
                channel,
                usertype,
                primaryID,
                masked,
                accountType,
                bankReference,
                bP_ID,
                sessionId,
                caId,
                mBillHistoryRequest)
    }

    /**
     * Builds the payment history Call with the same header values as getBillHistoryAPI, so the
     * same accountType parsing rule applies here.
     */
    fun getPaymentHistoryAPI(
            mPaymentHistoryRequest: PaymentHistoryRequest
    ): Call<PaymentHistoryResponse> {

        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val usertype: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryID: String = ApplicationClass.headerRequest.primaryId ?: ""
        val masked: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val bankReference: String = ApplicationClass.headerRequest.token ?: ""
        val bP_ID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caId: String = ApplicationClass.headerRequest.caID ?: ""

        // Goes to billHistoryPaymentAPI, not to a method named after payment history, so anyone
        // following this call into IHistoryAPI should search for that name.
        return mHistoryAPI.billHistoryPaymentAPI(
                language,
                deviceId,
                channel,
                usertype,
                primaryID,
                masked,
                accountType,
                bankReference,
                bP_ID,
                sessionId,
                caId,
                mPaymentHistoryRequest)
    }

    /**
     * Builds the bill summary Call; apart from the endpoint and the request type, it works the
     * same way as the other history methods.
     */
    fun getBillSummaryAPI(
            mBillSummaryRequest: BillSummaryRequest
    ): Call<BillSummaryResponse> {

        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val usertype: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryID: String = ApplicationClass.headerRequest.primaryId ?: ""
        val masked: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val bankReference: String = ApplicationClass.headerRequest.token ?: ""
        val bP_ID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caId: String = ApplicationClass.headerRequest.caID ?: ""

        // Calls billHistorySummaryAPI, passing the BillSummaryRequest after the eleven header
        // values.
        return mHistoryAPI.billHistorySummaryAPI(
                language,
                deviceId,
                channel,
                usertype,
                primaryID,
                masked,
                accountType,
                bankReference,
                bP_ID,
                sessionId,
                caId,
                mBillSummaryRequest)
    }

    /**
     * Builds the recharge history Call from the current header values and the given
     * RechargeHistoryRequest.
     */
    fun getRechargeHistory(
            mRechargeHistoryRequest: RechargeHistoryRequest
    ): Call<RechargeHistoryResponse> {

        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val usertype: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryID: String = ApplicationClass.headerRequest.primaryId ?: ""
        val masked: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val bankReference: String = ApplicationClass.headerRequest.token ?: ""
        val bP_ID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caId: String = ApplicationClass.headerRequest.caID ?: ""


        // Returns the Call from rechargeHistoryAPI without running it, so any network error shows
        // up only when the caller executes it.
        return mHistoryAPI.rechargeHistoryAPI(
                language,
                deviceId,
                channel,
                usertype,
                primaryID,
                masked,
                accountType,
                bankReference,
                bP_ID,
                sessionId,
                caId,
                mRechargeHistoryRequest)

    }

    /**
     * Takes no request body, so the endpoint receives only the eleven header values. The result is
     * a raw ResponseBody, which the caller has to read and close.
     */
    fun getHistoryBill(
    ): Call<ResponseBody> {

        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val usertype: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryID: String = ApplicationClass.headerRequest.primaryId ?: ""
        val masked: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val bankReference: String = ApplicationClass.headerRequest.token ?: ""
        val bP_ID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caId: String = ApplicationClass.headerRequest.caID ?: ""

        // This is the only call in the class with no trailing request argument, which makes its
        // IHistoryAPI signature one parameter shorter than the others.
        return mHistoryAPI.getHistoryBill(
                language,
                deviceId,
                channel,
                usertype,
                primaryID,
                masked,
                accountType,
                bankReference,
                bP_ID,
                sessionId,
                caId)
    }

    /**
     * Sends the DownloadAndEmailRequest to getDownloadAndEmailFile and returns the raw
     * ResponseBody without parsing it.
     */
    fun getDownloadAndEmail(
            request: DownloadAndEmailRequest
    ): Call<ResponseBody> {

        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val usertype: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryID: String = ApplicationClass.headerRequest.primaryId ?: ""
        val masked: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val bankReference: String = ApplicationClass.headerRequest.token ?: ""
        val bP_ID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caId: String = ApplicationClass.headerRequest.caID ?: ""


        // Passes the same header values as the other methods, followed by the request.
        return mHistoryAPI.getDownloadAndEmailFile(
                language,
                deviceId,
                channel,
                usertype,
                primaryID,
                masked,
                accountType,
                bankReference,
                bP_ID,
                sessionId,
                caId,
                request)
    }

    /**
     * Takes the same DownloadAndEmailRequest type as getDownloadAndEmail but targets getEmailFile,
     * so the same request object can be sent to either endpoint.
     */
    fun getEmail(
            request: DownloadAndEmailRequest
    ): Call<ResponseBody> {

        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val usertype: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryID: String = ApplicationClass.headerRequest.primaryId ?: ""
        val masked: String = ApplicationClass.headerRequest.flag ?: ""
        val accountType: Int = (ApplicationClass.headerRequest.accountType ?: "").toInt()
        val bankReference: String = ApplicationClass.headerRequest.token ?: ""
        val bP_ID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionId: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caId: String = ApplicationClass.headerRequest.caID ?: ""

        // Returns the unexecuted Call; an accountType that cannot be parsed would already have
        // thrown when the values were read above.
        return mHistoryAPI.getEmailFile(
                language,
                deviceId,
                channel,
                usertype,
                primaryID,
                masked,
                accountType,
                bankReference,
                bP_ID,
                sessionId,
                caId,
                request)
    }
}
