/*
 * Builds the three complaint network calls by reading the shared headerRequest values, turning
 * each null into an empty string, and passing them, plus a body where needed, to the injected
 * IComplaintAPI. The API field is filled by dependency injection when the object is constructed,
 * so it must be given an Application that is an ApplicationClass. Each method returns a Retrofit
 * Call without running it, so the caller chooses to execute or enqueue it. Header values are read
 * each time a method is called, so later changes to headerRequest apply to the next call.
 */
package com.evterex.mewpay.ui.request.viewmodel

import android.app.Application
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.ApplicationClass.Companion.headerRequest
import com.evterex.mewpay.data.request.addcomplaint.AddComplaintRequest
import com.evterex.mewpay.data.request.addcomplaint.AddComplaintResponse
import com.evterex.mewpay.data.request.getcomplaint.GetComplaintResponse
import com.evterex.mewpay.data.request.getcomplaint.getcategories.GetComplaintCategories
import com.evterex.mewpay.network.complaint.IComplaintAPI
import javax.inject.Inject
import retrofit2.Call

class RequestViewModelRepository(application: Application) {
    /**
     * Set by the injection in init; a read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mComplaintAPI: IComplaintAPI

    /**
     * The cast throws ClassCastException when the Application is not an ApplicationClass, so
     * construction fails before any call can be built.
     */
    init {
        (application as ApplicationClass).applicationComponent.inject(this)
    }

    fun getComplaints(): Call<GetComplaintResponse> {

        // Each header is read from the shared headerRequest on every call, and a null becomes an
        // empty string so every argument passed below is a non-null String.
        val language: String = headerRequest.language ?: ""
        val deviceId: String = headerRequest.deviceId ?: ""
        val channel: String = headerRequest.channel ?: ""
        val userType: String = headerRequest.userType ?: ""
        val primaryId: String = headerRequest.primaryId ?: ""
        val flag: String = headerRequest.flag ?: ""
        val token: String = headerRequest.token ?: ""
        val accountType: String = headerRequest.accountType ?: ""
        val bpID: String = headerRequest.bpID ?: ""
        val sessionID: String = headerRequest.sessionID ?: ""
        val caID: String = headerRequest.caID ?: ""

        // All eleven arguments are Strings, so their order must follow the getComplaints parameter
        // order in IComplaintAPI; a swap would still compile.
        return mComplaintAPI.getComplaints(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID
        )
    }

    /**
     * Same header handling as getComplaints, with the complaint request passed as the twelfth and
     * last argument.
     */
    fun AddComplaints(request: AddComplaintRequest): Call<AddComplaintResponse> {

        val language: String = headerRequest.language ?: ""
        val deviceId: String = headerRequest.deviceId ?: ""
        val channel: String = headerRequest.channel ?: ""
        val userType: String = headerRequest.userType ?: ""
        val primaryId: String = headerRequest.primaryId ?: ""
        val flag: String = headerRequest.flag ?: ""
        val token: String = headerRequest.token ?: ""
        val accountType: String = headerRequest.accountType ?: ""
        val bpID: String = headerRequest.bpID ?: ""
        val sessionID: String = headerRequest.sessionID ?: ""
        val caID: String = headerRequest.caID ?: ""

        return mComplaintAPI.addNewComplaint(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID,
            request
        )
    }

    /**
     * Same eleven headers as the other two methods, in the same order, with no request body.
     */
    fun GetComplaintsCategory(): Call<GetComplaintCategories> {
        val language: String = headerRequest.language ?: ""
        val deviceId: String = headerRequest.deviceId ?: ""
        val channel: String = headerRequest.channel ?: ""
        val userType: String = headerRequest.userType ?: ""
        val primaryId: String = headerRequest.primaryId ?: ""
        val flag: String = headerRequest.flag ?: ""
        val token: String = headerRequest.token ?: ""
        val accountType: String = headerRequest.accountType ?: ""
        val bpID: String = headerRequest.bpID ?: ""
        val sessionID: String = headerRequest.sessionID ?: ""
        val caID: String = headerRequest.caID ?: ""


        return mComplaintAPI.getComplaintsCategory(
            language,
            deviceId,
            channel,
            userType,
            primaryId,
            flag,
            token,
            accountType,
            bpID,
            sessionID,
            caID
        )
    }
}
