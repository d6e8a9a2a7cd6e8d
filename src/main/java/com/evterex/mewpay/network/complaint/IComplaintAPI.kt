/*
 * Declares the Retrofit calls for complaints: listing them, submitting a new one and fetching
 * complaint categories. Every method is a POST to a path relative to the Retrofit base URL, and
 * each sends the same eleven session and account headers, which the caller must supply on every
 * call. Retrofit builds the implementation at runtime. A returned Call sends nothing until the
 * caller executes or enqueues it.
 */
package com.evterex.mewpay.network.complaint

import com.evterex.mewpay.data.request.addcomplaint.AddComplaintRequest
import com.evterex.mewpay.data.request.addcomplaint.AddComplaintResponse
import com.evterex.mewpay.data.request.getcomplaint.GetComplaintResponse
import com.evterex.mewpay.data.request.getcomplaint.getcategories.GetComplaintCategories

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IComplaintAPI {

	@POST("complaint/get")
	fun getComplaints(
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
		@Header("caid") caID: String
	): Call<GetComplaintResponse>

	/**
	 * The AddComplaintRequest body is serialized by the converter the Retrofit instance was built
	 * with.
	 */
	@POST("complaint/add")
	fun addNewComplaint(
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
		@Body request: AddComplaintRequest
	): Call<AddComplaintResponse>

	@POST("complaint/get/categories")
	fun getComplaintsCategory(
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
		@Header("caid") caID: String
	): Call<GetComplaintCategories>
}
