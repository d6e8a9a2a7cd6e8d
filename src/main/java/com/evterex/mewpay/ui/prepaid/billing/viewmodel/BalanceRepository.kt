/*
 * Builds Retrofit calls for four prepaid balance endpoints on IDashboardAPI: balance charges, the
 * Baladiya balance recharge, other charges and voucher payment. The constructor has the
 * application component fill mDashboardAPI. After that, every method reads the eleven session
 * header fields from the shared ApplicationClass.headerRequest, turns nulls into empty strings and
 * passes them with the request body. Values are read when a method runs, so a call built before
 * the session fields are set carries empty headers. Each method returns the Call unexecuted, and
 * the caller decides whether to enqueue or execute it.
 */
package com.evterex.mewpay.ui.prepaid.billing.viewmodel

import android.app.Application

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.dashboard.baladiyabalancerecharge.BalanceRechargeBaladiyaResponse
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetRequest
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetResponse
import com.evterex.mewpay.data.othercharges.OtherChargesRequest
import com.evterex.mewpay.data.othercharges.OtherChargesResponse
import com.evterex.mewpay.data.voucher.VoucherResponse
import com.evterex.mewpay.network.dashboard.IDashboardAPI
import com.evterex.mewpay.network.voucher.VoucherApiRequest

import javax.inject.Inject

import retrofit2.Call

/**
 * Holds no state besides the injected API, so one instance can serve many requests; each method
 * rereads the shared header object.
 */
class BalanceRepository(application: Application) {


    /**
     * Set by field injection in init; reading it before inject runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mDashboardAPI: IDashboardAPI

    /**
     * The cast throws ClassCastException if the Application is not ApplicationClass; injection has
     * to happen here because every method uses mDashboardAPI.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    /**
     * Requests balance charges for the contract account; header fields are read at this moment,
     * so, for example, a null caID is sent as an empty string instead of failing.
     */
    fun getBalanceRecharge(balanceChargesCAGetRequest: BalanceChargesCAGetRequest): Call<BalanceChargesCAGetResponse> {
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""
        val token: String = ApplicationClass.headerRequest.token ?: ""
        val accountType: String = ApplicationClass.headerRequest.accountType ?: ""
        val bpID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caID: String = ApplicationClass.headerRequest.caID ?: ""

        // Arguments follow the positional order of getBalanceChargesCA, with token before
        // accountType; swapping two String values would still compile but send them under the
        // wrong headers.
        return mDashboardAPI.getBalanceChargesCA(
            language, deviceId, channel, userType, primaryId, flag, token,
            accountType, bpID, sessionID, caID, balanceChargesCAGetRequest
        )

    }

    /**
     * Gathers headers the same way as getBalanceRecharge and takes the same request type, but
     * targets the Baladiya endpoint and parses into BalanceRechargeBaladiyaResponse.
     */
    fun getBalanceRechargeBaladiay(balanceChargesCAGetRequest: BalanceChargesCAGetRequest): Call<BalanceRechargeBaladiyaResponse> {
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""
        val token: String = ApplicationClass.headerRequest.token ?: ""
        val accountType: String = ApplicationClass.headerRequest.accountType ?: ""
        val bpID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caID: String = ApplicationClass.headerRequest.caID ?: ""

        return mDashboardAPI.getBalanceChargesBaladiya(
            language, deviceId, channel, userType, primaryId, flag, token,
            accountType, bpID, sessionID, caID, balanceChargesCAGetRequest
        )

    }

    /**
     * The parameter holds an OtherChargesRequest; header handling matches the other methods.
     */
    fun getOtherCharges(balanceChargesCAGetRequest: OtherChargesRequest): Call<OtherChargesResponse> {
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""
        val token: String = ApplicationClass.headerRequest.token ?: ""
        val accountType: String = ApplicationClass.headerRequest.accountType ?: ""
        val bpID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caID: String = ApplicationClass.headerRequest.caID ?: ""

        return mDashboardAPI.getOtherCharges(
            language, deviceId, channel, userType, primaryId, flag, token,
            accountType, bpID, sessionID, caID, balanceChargesCAGetRequest
        )

    }

    /**
     * Nothing is sent until the returned Call is enqueued or executed, and a Retrofit Call runs
     * only once, so a retry needs a clone or a new call from this method.
     */
    fun payByVoucher(voucherApiRequest: VoucherApiRequest): Call<VoucherResponse> {
        val language: String = ApplicationClass.headerRequest.language ?: ""
        val deviceId: String = ApplicationClass.headerRequest.deviceId ?: ""
        val channel: String = ApplicationClass.headerRequest.channel ?: ""
        val userType: String = ApplicationClass.headerRequest.userType ?: ""
        val primaryId: String = ApplicationClass.headerRequest.primaryId ?: ""
        val flag: String = ApplicationClass.headerRequest.flag ?: ""
        val token: String = ApplicationClass.headerRequest.token ?: ""
        val accountType: String = ApplicationClass.headerRequest.accountType ?: ""
        val bpID: String = ApplicationClass.headerRequest.bpID ?: ""
        val sessionID: String = ApplicationClass.headerRequest.sessionID ?: ""
        val caID: String = ApplicationClass.headerRequest.caID ?: ""

        return mDashboardAPI.payByVoucher(
            language, deviceId, channel, userType, primaryId, flag, token,
            accountType, bpID, sessionID, caID, voucherApiRequest
        )

    }

}
