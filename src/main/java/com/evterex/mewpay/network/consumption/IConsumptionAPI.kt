/*
 * Declares the Retrofit POST calls that fetch consumption summaries and graph data at meter, CA
 * and dashboard level. Each method takes the same eleven headers for language, device, channel,
 * user, session and account, plus a typed request body that the configured converter serializes.
 * The returned Call is lazy: nothing is sent until execute or enqueue. A Call can run only once,
 * so a retry needs clone().
 */
package com.evterex.mewpay.network.consumption

import com.evterex.mewpay.data.consumption.ConsumptionSummaryRequest
import com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphRequest
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphCaMeterResponse
import com.evterex.mewpay.data.consumption.graph.ca.meter.MeterGraphRequestCA
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionRequest
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The meter summary call, consumption/summary/meter, takes MeterConsumptionRequest and returns
 * MeterConsumptionResponse. The CA summary call below uses its own request and response types, so
 * the two bodies are not interchangeable.
 */
interface IConsumptionAPI {

	/*======================= CONSUMPTION SUMMARY ============================*/

	@POST("consumption/summary/meter")
	fun getConsumptionMeter(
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
		@Body request: MeterConsumptionRequest
	): Call<MeterConsumptionResponse>

	/**
	 * Only the final path segment and the body type separate this CA summary from the meter
	 * summary. Both take the caid header as a non-null String, so a value must always be passed.
	 */
	@POST("consumption/summary/ca")
	fun getConsumptionSummary(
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
		@Body request: ConsumptionSummaryRequest
	): Call<ConsumptionSummaryResponse>

	/*======================= CONSUMPTION Graph ============================*/

	@POST("consumption/graph/ca")
	fun getConsumptionGraphCa(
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
		@Body request: ConsumptionGraphRequest
	): Call<ConsumptionGraphCaResponse>

	/**
	 * The method name ends in CaMeter and the body is MeterGraphRequestCA, but the path is
	 * consumption/graph/meter. The CA graph call just above posts a ConsumptionGraphRequest to
	 * consumption/graph/ca, so pick the method by the body type you hold.
	 */
	@POST("consumption/graph/meter")
	fun getConsumptionGraphCaMeter(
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
		@Body request: MeterGraphRequestCA
	): Call<MeterGraphCaMeterResponse>


	/**
	 * Path, request type and response type are the same as
	 * IDashboardAPI.getDashboardConsumptionApi, so either interface can fetch the dashboard
	 * consumption summary. A change to the server contract has to be mirrored in both
	 * declarations.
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

}
