/*
 * Declares the Retrofit calls behind the dashboard: account overview, CA and Baladiya balance and
 * charges, other charges, voucher recharge, consumption graph and summary, meter reading details,
 * tile switching and profile update. All ten methods are POSTs with a body and the same eleven
 * session and account headers, so the caller assembles the full header set for every request.
 * Paths are relative and resolve against the Retrofit base URL. Nothing is sent until the returned
 * Call is executed or enqueued.
 */
package com.evterex.mewpay.network.dashboard

import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.baladiyabalancerecharge.BalanceRechargeBaladiyaResponse
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetRequest
import com.evterex.mewpay.data.dashboard.balancecharges.BalanceChargesCAGetResponse
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphRequest
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphResponse
import com.evterex.mewpay.data.dashboard.graph.TitleSwitchRequest
import com.evterex.mewpay.data.dashboard.titleswitch.GetTitleSwitchResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingsRequest
import com.evterex.mewpay.data.othercharges.OtherChargesRequest
import com.evterex.mewpay.data.othercharges.OtherChargesResponse
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.voucher.VoucherResponse
import com.evterex.mewpay.network.voucher.VoucherApiRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Two methods, getMeterReadingDetails and updateUserProfile, take the accounttype header as an
 * Int. Retrofit turns it into text with toString, so 2 is sent as "2", the same text the
 * String-typed methods send when given "2".
 */
interface IDashboardAPI {

	/**
	 * The body parameter is named loginRequest but is a DashboardAccountsRequest. Retrofit reads
	 * only the annotation and the type, not the parameter name.
	 */
	@POST("dashboard/mobile/get")
	fun getDashBoardData(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("token") token: String,
		@Header("accounttype") accounttype: String,
		@Header("bpid") bpid: String,
		@Header("sessionid") sessionid: String,
		@Header("caid") caID: String,
		@Body loginRequest: DashboardAccountsRequest
	): Call<DashboardAccountsResponse>


	/**
	 * Shares BalanceChargesCAGetRequest with getBalanceChargesBaladiya, so one request object can
	 * be posted to both endpoints. The replies are parsed into different response types.
	 */
	@POST("balanceandcharges/balance/ca/get")
	fun getBalanceChargesCA(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("token") token: String,
		@Header("accounttype") accounttype: String,
		@Header("bpid") bpid: String,
		@Header("sessionid") sessionid: String,
		@Header("caid") caID: String,
		@Body request: BalanceChargesCAGetRequest
	): Call<BalanceChargesCAGetResponse>

	/**
	 * The dashboard graph lives under the consumption path rather than dashboard/, next to the
	 * consumption/summary/dashboard call below.
	 */
	@POST("consumption/graph/dashboard")
	fun getDashboardGraphApi(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("token") token: String,
		@Header("accounttype") accounttype: String,
		@Header("bpid") bpid: String,
		@Header("sessionid") sessionid: String,
		@Header("caid") caID: String,
		@Body request: DashboardGraphRequest
	): Call<DashboardGraphResponse>

	/**
	 * Mirrors IConsumptionAPI.getDashboardConsumptionApi in path, body and response type. Keep the
	 * two declarations in step when the contract changes.
	 */
	@POST("consumption/summary/dashboard")
	fun getDashboardConsumptionApi(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("token") token: String,
		@Header("accounttype") accounttype: String,
		@Header("bpid") bpid: String,
		@Header("sessionid") sessionid: String,
		@Header("caid") caID: String,
		@Body request: ConsumptionDashboardRequest
	): Call<ConsumptionDashboardResposne>

	/**
	 * Here accountType comes before token and is an Int, so arguments laid out for the other
	 * methods must be reordered. The header name comes from the annotation, not from the position.
	 * The bpID spelling reaches the server as the same header as bpid, because HTTP header names
	 * are case-insensitive.
	 */
	@POST("meterreadings/meter/details")
	fun getMeterReadingDetails(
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
		@Body requestBody: GetMeterReadingsRequest
	): Call<GetMeterReadingResponse>

	/**
	 * Posts a VoucherApiRequest, a type from the network.voucher package rather than data, to the
	 * voucher recharge endpoint under balanceandcharges.
	 */
	@POST("balanceandcharges/voucher/recharge")
	fun payByVoucher(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("token") token: String,
		@Header("accounttype") accounttype: String,
		@Header("bpid") bpid: String,
		@Header("sessionid") sessionid: String,
		@Header("caid") caID: String,
		@Body request: VoucherApiRequest
	): Call<VoucherResponse>

	/**
	 * This is one of three balanceandcharges reads here. Like the CA and Baladiya calls it returns
	 * its own response type, so results of the three cannot be swapped.
	 */
	@POST("balanceandcharges/get/other/charges")
	fun getOtherCharges(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("token") token: String,
		@Header("accounttype") accounttype: String,
		@Header("bpid") bpid: String,
		@Header("sessionid") sessionid: String,
		@Header("caid") caID: String,
		@Body request: OtherChargesRequest
	): Call<OtherChargesResponse>

	/**
	 * The path segment is tile/switch, while the method and request type are spelled Title.
	 * Callers reach it only through getTitleSwitchApi with a TitleSwitchRequest body.
	 */
	@POST("dashboard/tile/switch")
	fun getTitleSwitchApi(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("token") token: String,
		@Header("accounttype") accounttype: String,
		@Header("bpid") bpid: String,
		@Header("sessionid") sessionid: String,
		@Header("caid") caID: String,
		@Body mTitleSwitchRequest: TitleSwitchRequest
	): Call<GetTitleSwitchResponse>

	/**
	 * Like getMeterReadingDetails, this takes accountType as an Int placed before token. A String
	 * passed in that position does not compile, and swapped String arguments land in the wrong
	 * header.
	 */
	@POST("user/update/profile")
	fun updateUserProfile(
		@Header("language") language: String,
		@Header("deviceid") deviceid: String,
		@Header("channel") channel: String,
		@Header("usertype") usertype: String,
		@Header("primaryid") primaryid: String,
		@Header("flag") flag: String,
		@Header("accounttype") accountType: Int,
		@Header("token") token: String,
		@Header("bpid") bpID: String,
		@Header("sessionid") sessionID: String,
		@Header("caid") caID: String,
		@Body profileUpdateRequest: ProfileUpdateRequest
	): Call<ProfileUpdateResponse>
    /**
     * Posts the same BalanceChargesCAGetRequest body as getBalanceChargesCA, but to
     * balanceandcharges/baladiya/charges. The reply is parsed as BalanceRechargeBaladiyaResponse.
     */
    @POST("balanceandcharges/baladiya/charges")
    fun getBalanceChargesBaladiya(
        @Header("language") language: String,
        @Header("deviceid") deviceid: String,
        @Header("channel") channel: String,
        @Header("usertype") usertype: String,
        @Header("primaryid") primaryid: String,
        @Header("flag") flag: String,
        @Header("token") token: String,
        @Header("accounttype") accounttype: String,
        @Header("bpid") bpid: String,
        @Header("sessionid") sessionid: String,
        @Header("caid") caID: String,
        @Body request: BalanceChargesCAGetRequest
    ): Call<BalanceRechargeBaladiyaResponse>

}
