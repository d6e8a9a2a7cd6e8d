/*
 * Drives the home screen's network work: each public method hands a request to HomeRepository,
 * enqueues the returned Retrofit call, and turns the asynchronous result into a value on one of
 * the MutableLiveData fields the screen observes. The dashboard, title-switch, consumption and
 * graph methods accept a reply only when the HTTP status is 200 and the body's own responseCode is
 * 200 too, and turn every other outcome into an ErrorResponse on a failure field. That
 * ErrorResponse is parsed from the server's text where possible, with 828281 when Gson throws and
 * 828282 for timeouts, other transport failures, empty text and text that decodes to null. A
 * successful dashboard load also starts a meter reading request and updates
 * LoginLevel.accountType.
 */
package com.evterex.mewpay.ui.home.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphRequest
import com.evterex.mewpay.data.dashboard.graph.DashboardGraphResponse
import com.evterex.mewpay.data.dashboard.graph.TitleSwitchRequest
import com.evterex.mewpay.data.dashboard.titleswitch.GetTitleSwitchResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingsRequest
import com.evterex.mewpay.data.notification.NotificationPushRequest
import com.evterex.mewpay.data.notification.NotificationPushResponse
import com.evterex.mewpay.data.profileupdate.ProfileUpdateRequest
import com.evterex.mewpay.data.profileupdate.ProfileUpdateResponse
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.getprofile.GetProfileRequest
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no per-request state: each method creates a fresh anonymous Callback, so several calls may
 * be in flight at once and results land in completion order, with the last write to a given
 * LiveData winning.
 */
class HomeFragmentViewModel(val homeRepository: HomeRepository) : ViewModel() {

    /**
     * Set only by getDashboardData, and only when the HTTP status and the body's responseCode are
     * both 200; it is the one field here written with postValue rather than setValue.
     */
    var dashBoardSuccessResponse = MutableLiveData<MewLiveEventEvent<DashboardAccountsResponse?>?>()
    /**
     * Receives failures from both getDashboardData and getTileSwitchResponse, so an observer sees
     * one stream for both calls and the field alone does not say which request produced an error.
     */
    var dashBoardFailureResponse = MutableLiveData<MewLiveEventEvent<ErrorResponse?>?>()
    /**
     * Filled by getDashboardConsumptionData when status and responseCode are both 200; its
     * failures go to dashBoardConsumptionFailureResponse below.
     */
    var dashBoardConsumptionSuccessResponse =
        MutableLiveData<MewLiveEventEvent<ConsumptionDashboardResposne?>?>()
    var dashBoardConsumptionFailureResponse = MutableLiveData<MewLiveEventEvent<ErrorResponse?>?>()
    /**
     * Written for every HTTP reply to sendNotificationToken, whatever its status, so the wrapped
     * body can be null.
     */
    var notificationPushTokenSuccessResponse =
        MutableLiveData<MewLiveEventEvent<NotificationPushResponse?>?>()
    /**
     * Only transport failures of sendNotificationToken reach this field; HTTP error statuses go to
     * the success field above.
     */
    var notificationPushTokenFailureResponse =
        MutableLiveData<MewLiveEventEvent<ErrorResponse?>?>()

    /**
     * Written only when the profile call returns HTTP 200; other statuses publish nothing to
     * either profile field.
     */
    var userProfileResponse = MutableLiveData<MewLiveEventEvent<ProfileUserResponse?>?>()
    /**
     * Carries only transport failures of getUserProfileApiCall: timeouts with the exception's
     * message, everything else with MewConstants.mErrorOccured.
     */
    var userProfileError = MutableLiveData<MewLiveEventEvent<ErrorResponse?>?>()

    /**
     * Written by getDashboardGraphData only when the body exists and its responseCode is 200.
     */
    var dashboardGraphSuccessResponse =
        MutableLiveData<MewLiveEventEvent<DashboardGraphResponse?>?>()
    /**
     * Gets graph transport failures and every reply that is not a 200 status with a responseCode
     * 200 body, including a 200 status with no body at all.
     */
    var dashBoardGraphFailureReponse = MutableLiveData<MewLiveEventEvent<ErrorResponse?>?>()

    /**
     * Unlike the other fields, holds the body itself without a MewLiveEventEvent wrapper, and is
     * written for every HTTP reply, so it holds null when Retrofit gives no body.
     */
    var updateSapLanguageResponse = MutableLiveData<ProfileUpdateResponse?>()
    /**
     * Only transport failures of updateUserProfileSapLanguage land here; HTTP error statuses
     * arrive as a null in updateSapLanguageResponse.
     */
    var updateSapErrorResponse =
        MutableLiveData<MewLiveEventEvent<ErrorResponse?>?>()


    /**
     * Can change without any direct call from the screen, because a successful getDashboardData
     * may start getMeterReadingDetails on its own.
     */
    var getMeterReadingDetailsResponse =
        MutableLiveData<MewLiveEventEvent<GetMeterReadingResponse?>?>()

    /**
     * Publishes the reply only on HTTP 200; other statuses and transport failures leave
     * getMeterReadingDetailsResponse as it was, and there is no failure field for this call.
     */
    fun getMeterReadingDetails(request: GetMeterReadingsRequest) {
        // Sets identifierFlag on the caller's own request object, replacing any value it had, so a
        // reused instance keeps "2" afterwards.
        request.identifierFlag = "2"
        homeRepository.getMeterReadingDetails(request).enqueue(object : Callback<GetMeterReadingResponse?>{
            override fun onFailure(call: Call<GetMeterReadingResponse?>, t: Throwable) {
            }

            override fun onResponse(call: Call<GetMeterReadingResponse?>, response: Response<GetMeterReadingResponse?>) {
                // A 200 with an empty body still publishes, wrapping null.
                if(response.code() == 200){
                    getMeterReadingDetailsResponse.value = MewLiveEventEvent(response.body())
                }
            }
        })
    }

    /**
     * Loads the account dashboard; success goes to dashBoardSuccessResponse and may trigger a
     * meter reading fetch, while every failure path ends in dashBoardFailureResponse.
     */
    fun getDashboardData(requestBody: DashboardAccountsRequest) {

        homeRepository.getDashboardData(requestBody)
            .enqueue(object : Callback<DashboardAccountsResponse?> {
                override fun onFailure(call: Call<DashboardAccountsResponse?>, t: Throwable) {
                    // A timeout keeps the exception's localized message; every other Throwable,
                    // such as a connection error, is reduced to the generic
                    // MewConstants.mErrorOccured text, and both carry 828282.
                    if (t is SocketTimeoutException) {
                        dashBoardFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    t.localizedMessage
                                )
                            )
                    } else {
                        dashBoardFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                    }
                }

                override fun onResponse(
                    call: Call<DashboardAccountsResponse?>,
                    response: Response<DashboardAccountsResponse?>
                ) {
                    // Assigned in the error branches only.
                    val strErrorCode: String?
                    if (response.code() == 200) {
                        // Both checks are needed: HTTP 200 only says the exchange worked, and the
                        // body's own responseCode must also be 200 before the data counts as
                        // valid.
                        if (response.body() != null && response.body()!!
                                .responseCode == 200
                        ) {
                            // postValue queues the dispatch to the main thread instead of
                            // delivering it inside this call, so when this callback runs on the
                            // main thread, observers see the value only after the meter request
                            // below is enqueued and LoginLevel.accountType is set.
                            dashBoardSuccessResponse.postValue(
                                MewLiveEventEvent(
                                    response.body()
                                )
                            )

                            // now get meter reading details
                            val dashboardAccountsResponse = response.body()
                            // Picks at most one account for the follow-up meter request: a single
                            // caid in the request wins, then a private user with exactly one
                            // prepaid ID, then exactly one postpaid ID. With two caids, one
                            // prepaid and one postpaid ID, the prepaid ca is used; with two caids,
                            // no prepaid and one postpaid ID, the postpaid ca is used.
                            if(requestBody.caids.size == 1){
                                val caid = requestBody.caids[0]
                                val meterReadingDetailsRequest = GetMeterReadingsRequest(caid, "")
                                // Its result arrives later on getMeterReadingDetailsResponse,
                                // independent of dashBoardSuccessResponse.
                                getMeterReadingDetails(meterReadingDetailsRequest)
                            } else if (dashboardAccountsResponse?.data?.publicPrivateCAID?.privateUser?.listPrepaidIDs?.size == 1){
                                val prepaidId = dashboardAccountsResponse?.data?.publicPrivateCAID?.privateUser?.listPrepaidIDs?.get(0)
                                val caid = prepaidId!!.ca!!
                                val meterReadingDetailsRequest = GetMeterReadingsRequest(caid, "")
                                getMeterReadingDetails(meterReadingDetailsRequest)
                            } else if (dashboardAccountsResponse?.data?.publicPrivateCAID?.privateUser?.listPostpaidIDs?.size == 1){
                                val postpaidId = dashboardAccountsResponse?.data?.publicPrivateCAID?.privateUser?.listPostpaidIDs!!.get(0)
                                val caid = postpaidId.ca!!
                                val meterReadingDetailsRequest = GetMeterReadingsRequest(caid, "")
                                getMeterReadingDetails(meterReadingDetailsRequest)
                            }
                            // account type: 0 both prepaid and postpaid, 1 prepaid only, 2 postpaid only
                            if ((response.body()!!.data?.publicPrivateCAID?.privateUser?.listPrepaidIDs?.size ?: 0) > 0 && (response.body()!!
                                    .data?.publicPrivateCAID?.privateUser?.listPostpaidIDs?.size ?: 0) > 0
                            ) {
                                // When both lists are empty or null, none of the three branches
                                // runs and LoginLevel.accountType keeps its previous value, which
                                // may come from an earlier dashboard load.
                                LoginLevel.accountType = 0
                            } else if ((response.body()!!
                                    .data?.publicPrivateCAID?.privateUser?.listPrepaidIDs?.size ?: 0) > 0
                            ) {
                                // Reached with, say, three prepaid IDs and a null postpaid list,
                                // because the null list counts as 0 and fails the first test.
                                LoginLevel.accountType = 1
                            } else if ((response.body()!!
                                    .data?.publicPrivateCAID?.privateUser?.listPostpaidIDs?.size ?: 0) > 0
                            ) {
                                LoginLevel.accountType = 2
                            }
                        } else if (response.body() != null && response.body()!!
                                .responseCode == 990
                        ) {
                            // server error carried in the body of an HTTP 200 response
                            val strErrorResponse = Gson().toJson(response.body())
                            strErrorCode = response.body().toString()


                            // Re-encodes the dashboard body as JSON and decodes it as
                            // ErrorResponse, so the error keeps only the body's fields whose JSON
                            // names match ErrorResponse's fields, and Gson drops the rest.
                            val jsonStorageDetailsGson = Gson()
                            // The anonymous TypeToken subclass captures the generic type at
                            // runtime so Gson knows to build an ErrorResponse.
                            val listStorageDetails: java.lang.reflect.Type =
                                object : TypeToken<ErrorResponse?>() {}.type

                            // setValue delivers synchronously and must run on the main thread,
                            // which holds when Retrofit delivers its callbacks there, as it does
                            // by default on Android.
                            dashBoardFailureResponse.setValue(
                                MewLiveEventEvent(
                                    if (TextUtils.isEmpty(strErrorResponse)) {
                                        ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    } else {
                                        try {
                                            jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                                strErrorResponse,
                                                listStorageDetails
                                            )
                                        } catch (e: Exception) {
                                            ErrorResponse(
                                                828281,
                                                MewConstants.mErrorOccured
                                            )
                                        }
                                        ?: ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                )
                            )
                        } else {
                            // On an HTTP 200 Retrofit leaves errorBody null, so this text is null;
                            // the branch is reached when the body is null or its responseCode is
                            // neither 200 nor 990.
                            strErrorCode = response.errorBody()?.string()
                            // Gson.toJson(null) returns the text null, which fromJson below
                            // decodes back to null, so a 200 reply with a null body ends at the
                            // 828282 fallback.
                            val strErrorResponse = Gson().toJson(response.errorBody())


                            val jsonStorageDetailsGson = Gson()
                            val listStorageDetails: java.lang.reflect.Type =
                                object : TypeToken<ErrorResponse?>() {}.type

                            dashBoardFailureResponse.setValue(
                                MewLiveEventEvent(
                                    if (TextUtils.isEmpty(strErrorResponse)) {
                                        ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    } else {
                                        try {
                                            jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                                strErrorResponse,
                                                listStorageDetails
                                            )
                                        } catch (e: Exception) {
                                            ErrorResponse(
                                                828281,
                                                MewConstants.mErrorOccured
                                            )
                                        }
                                        ?: ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                )
                            )
                        }
                    } else {
                        // Any HTTP status other than 200 lands here, including other 2xx codes,
                        // and the error body text is parsed as the ErrorResponse.
                        strErrorCode = response.errorBody()?.string()
                        // Reuses the text already read, because a ResponseBody can be read only
                        // once and a second string() call would fail.
                        val strErrorResponse = strErrorCode


                        val jsonStorageDetailsGson = Gson()
                        val listStorageDetails: java.lang.reflect.Type =
                            object : TypeToken<ErrorResponse?>() {}.type

                        // For example, a 500 reply whose error text is a JSON object with
                        // ErrorResponse's field names yields that parsed error, while a 500 with
                        // empty error text yields 828282.
                        dashBoardFailureResponse.setValue(
                            MewLiveEventEvent(
                                if (TextUtils.isEmpty(strErrorResponse)) {
                                    // Fallback chain for the parsed value: empty or null text
                                    // gives 828282, a Gson exception gives 828281, and text that
                                    // parses to null, such as the literal null, also gives 828282.
                                    ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                } else {
                                    try {
                                        // The ?: after the catch applies to the value of the whole
                                        // try expression, so it fires only when fromJson returns
                                        // null; the catch branch already yields an ErrorResponse.
                                        jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                            strErrorResponse,
                                            listStorageDetails
                                        )
                                    } catch (e: Exception) {
                                        // Text that is not a JSON object, such as a plain-text
                                        // message, makes Gson throw and gives 828281.
                                        ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                }
                            )
                        )
                    }
                }
            })
    }

    /**
     * Sends the title-switch request; a 200 reply with responseCode 200 publishes nothing, and
     * every failure path writes to dashBoardFailureResponse, the field getDashboardData also uses.
     */
    fun getTileSwitchResponse(mTitleSwitchRequest: TitleSwitchRequest) {
        homeRepository.getTitleSwitchData(mTitleSwitchRequest)
            .enqueue(object : Callback<GetTitleSwitchResponse?> {
                override fun onFailure(call: Call<GetTitleSwitchResponse?>, t: Throwable) {
                    if (t is SocketTimeoutException) {
                        dashBoardFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    t.localizedMessage
                                )
                            )
                    } else {
                        dashBoardFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                    }
                }

                override fun onResponse(
                    call: Call<GetTitleSwitchResponse?>,
                    response: Response<GetTitleSwitchResponse?>
                ) {
                    val strErrorCode: String?
                    if (response.code() == 200) {
                        if (response.body() != null && response.body()!!
                                .responseCode == 200
                        ) {
                        } else if (response.body() != null && response.body()!!
                                .responseCode == 990
                        ) {
                            // Same re-encoding as in getDashboardData: the title-switch body's
                            // fields are mapped onto ErrorResponse by matching JSON names.
                            val strErrorResponse = Gson().toJson(response.body())
                            strErrorCode = response.body().toString()


                            val jsonStorageDetailsGson = Gson()
                            val listStorageDetails: java.lang.reflect.Type =
                                object : TypeToken<ErrorResponse?>() {}.type

                            dashBoardFailureResponse.setValue(
                                MewLiveEventEvent(
                                    if (TextUtils.isEmpty(strErrorResponse)) {
                                        ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    } else {
                                        try {
                                            jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                                strErrorResponse,
                                                listStorageDetails
                                            )
                                        } catch (e: Exception) {
                                            ErrorResponse(
                                                828281,
                                                MewConstants.mErrorOccured
                                            )
                                        }
                                        ?: ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                )
                            )
                        } else {
                            // Reached for a null body or a responseCode other than 200 and 990;
                            // errorBody is null on a 200, so toJson gives the text null and the
                            // result ends at 828282.
                            strErrorCode = response.errorBody()?.string()
                            val strErrorResponse = Gson().toJson(response.errorBody())


                            val jsonStorageDetailsGson = Gson()
                            val listStorageDetails: java.lang.reflect.Type =
                                object : TypeToken<ErrorResponse?>() {}.type

                            dashBoardFailureResponse.setValue(
                                MewLiveEventEvent(
                                    if (TextUtils.isEmpty(strErrorResponse)) {
                                        ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    } else {
                                        try {
                                            jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                                strErrorResponse,
                                                listStorageDetails
                                            )
                                        } catch (e: Exception) {
                                            ErrorResponse(
                                                828281,
                                                MewConstants.mErrorOccured
                                            )
                                        }
                                        ?: ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                )
                            )
                        }
                    } else {
                        // A 204 reply, for example, has no error body, so this text is null and
                        // TextUtils.isEmpty sends it to 828282.
                        strErrorCode = response.errorBody()?.string()
                        val strErrorResponse = strErrorCode


                        val jsonStorageDetailsGson = Gson()
                        val listStorageDetails: java.lang.reflect.Type =
                            object : TypeToken<ErrorResponse?>() {}.type

                        dashBoardFailureResponse.setValue(
                            MewLiveEventEvent(
                                if (TextUtils.isEmpty(strErrorResponse)) {
                                    ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                } else {
                                    try {
                                        jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                            strErrorResponse,
                                            listStorageDetails
                                        )
                                    } catch (e: Exception) {
                                        ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                }
                            )
                        )
                    }
                }
            })
    }

    /**
     * Fetches consumption figures with the same status and responseCode checks as
     * getDashboardData, but publishes to the consumption pair of fields and starts no follow-up
     * request.
     */
    fun getDashboardConsumptionData(requestBody: ConsumptionDashboardRequest) {
        homeRepository.getDashboardConsumptionData(requestBody)
            .enqueue(object : Callback<ConsumptionDashboardResposne?> {
                override fun onFailure(call: Call<ConsumptionDashboardResposne?>, t: Throwable) {
                    if (t is SocketTimeoutException) {
                        dashBoardConsumptionFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    t.localizedMessage
                                )
                            )
                    } else {
                        dashBoardConsumptionFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                    }
                }

                override fun onResponse(
                    call: Call<ConsumptionDashboardResposne?>,
                    response: Response<ConsumptionDashboardResposne?>
                ) {
                    var strErrorCode: String? = ""
                    if (response.code() == 200) {
                        if (response.body() != null && response.body()!!
                                .responseCode == 200
                        ) {
                            // Unlike getDashboardData this uses setValue, so active observers run
                            // before this callback returns.
                            dashBoardConsumptionSuccessResponse.setValue(
                                MewLiveEventEvent(
                                    response.body()
                                )
                            )
                        } else if (response.body() != null && response.body()!!
                                .responseCode == 990
                        ) {
                            val strErrorResponse = Gson().toJson(response.body())
                            strErrorCode = response.body().toString()


                            val jsonStorageDetailsGson = Gson()
                            val listStorageDetails: java.lang.reflect.Type =
                                object : TypeToken<ErrorResponse?>() {}.type

                            dashBoardConsumptionFailureResponse.setValue(
                                MewLiveEventEvent(
                                    if (TextUtils.isEmpty(strErrorResponse)) {
                                        ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    } else {
                                        try {
                                            jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                                strErrorResponse,
                                                listStorageDetails
                                            )
                                        } catch (e: Exception) {
                                            ErrorResponse(
                                                828281,
                                                MewConstants.mErrorOccured
                                            )
                                        }
                                        ?: ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                )
                            )
                        } else {
                            // A null body, or a responseCode such as 500 inside an HTTP 200 reply,
                            // lands here; errorBody is null on a 200, so the result is the 828282
                            // fallback.
                            strErrorCode = response.errorBody()?.string()
                            val strErrorResponse = Gson().toJson(response.errorBody())


                            val jsonStorageDetailsGson = Gson()
                            val listStorageDetails: java.lang.reflect.Type =
                                object : TypeToken<ErrorResponse?>() {}.type

                            dashBoardConsumptionFailureResponse.setValue(
                                MewLiveEventEvent(
                                    if (TextUtils.isEmpty(strErrorResponse)) {
                                        ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    } else {
                                        try {
                                            jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                                strErrorResponse,
                                                listStorageDetails
                                            )
                                        } catch (e: Exception) {
                                            ErrorResponse(
                                                828281,
                                                MewConstants.mErrorOccured
                                            )
                                        }
                                        ?: ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                )
                            )
                        }
                    } else {
                        strErrorCode = response.errorBody()?.string()
                        val strErrorResponse = strErrorCode


                        val jsonStorageDetailsGson = Gson()
                        val listStorageDetails: java.lang.reflect.Type =
                            object : TypeToken<ErrorResponse?>() {}.type

                        // Observers of the consumption failure field get the server's parsed error
                        // when the text is a JSON object, otherwise one of the two fallback codes.
                        dashBoardConsumptionFailureResponse.setValue(
                            MewLiveEventEvent(
                                if (TextUtils.isEmpty(strErrorResponse)) {
                                    ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                } else {
                                    try {
                                        jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                            strErrorResponse,
                                            listStorageDetails
                                        )
                                    } catch (e: Exception) {
                                        ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                }
                            )
                        )
                    }
                }
            })
    }

    /**
     * Sends the push token; onResponse ignores the status and publishes the body, and only
     * transport failures reach notificationPushTokenFailureResponse.
     */
    fun sendNotificationToken(requestResponseBody: NotificationPushRequest) {
        homeRepository.sendNotificationToken(requestResponseBody)
            .enqueue(object : Callback<NotificationPushResponse?> {
                override fun onFailure(call: Call<NotificationPushResponse?>, t: Throwable) {
                    if (t is SocketTimeoutException) {
                        notificationPushTokenFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    t.localizedMessage
                                )
                            )
                    } else {
                        notificationPushTokenFailureResponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                    }
                }

                override fun onResponse(
                    call: Call<NotificationPushResponse?>,
                    response: Response<NotificationPushResponse?>
                ) {
                    // For a 401 or 500 reply Retrofit sets no body, so observers of the success
                    // field receive an event wrapping null.
                    val notificationPushResponse = response.body()
                    notificationPushTokenSuccessResponse.setValue(
                        MewLiveEventEvent(
                            notificationPushResponse
                        )
                    )
                }
            })
    }

    /**
     * Loads graph data; unlike the other dashboard calls it has no separate 990 branch, so any
     * body responseCode other than 200 is treated as an error.
     */
    fun getDashboardGraphData(request: DashboardGraphRequest) {

        homeRepository.getDashboardGraphData(request)
            .enqueue(object : Callback<DashboardGraphResponse?> {
                override fun onFailure(call: Call<DashboardGraphResponse?>, t: Throwable) {
                    if (t is SocketTimeoutException) {
                        dashBoardGraphFailureReponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    t.localizedMessage
                                )
                            )
                    } else {
                        dashBoardGraphFailureReponse.value =
                            MewLiveEventEvent(
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            )
                    }
                }

                override fun onResponse(
                    call: Call<DashboardGraphResponse?>,
                    response: Response<DashboardGraphResponse?>
                ) {
                    val strErrorCode: String
                    if (response.code() == 200) {
                        // The safe call folds a null body into the error branch:
                        // null?.responseCode is null, which is not 200.
                        if (response.body()?.responseCode == 200
                        ) {
                            dashboardGraphSuccessResponse.setValue(
                                MewLiveEventEvent(
                                    response.body()
                                )
                            )
                        } else {
                            // With a null body, toJson gives the text null, which decodes to null
                            // and ends at 828282; with a body whose responseCode is, say, 990, its
                            // matching fields become the ErrorResponse.
                            val strErrorResponse = Gson().toJson(response.body())
                            strErrorCode = response.body().toString()


                            val jsonStorageDetailsGson = Gson()
                            val listStorageDetails: java.lang.reflect.Type =
                                object : TypeToken<ErrorResponse?>() {}.type

                            dashBoardGraphFailureReponse.setValue(
                                MewLiveEventEvent(
                                    if (TextUtils.isEmpty(strErrorResponse)) {
                                        ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    } else {
                                        try {
                                            jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                                strErrorResponse,
                                                listStorageDetails
                                            )
                                        } catch (e: Exception) {
                                            ErrorResponse(
                                                828281,
                                                MewConstants.mErrorOccured
                                            )
                                        }
                                        ?: ErrorResponse(
                                            828282,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                )
                            )
                        }
                    } else {
                        // Reads the error text once and leaves it null when there is no error
                        // body, which the empty-text check then maps to 828282.
                        val includeErrorBody = response.errorBody()
                        var strErrorResponse: String? = null
                        if (includeErrorBody != null) {
                            strErrorResponse = includeErrorBody.string()
                        }


                        val jsonStorageDetailsGson = Gson()
                        val listStorageDetails: java.lang.reflect.Type =
                            object : TypeToken<ErrorResponse?>() {}.type

                        dashBoardGraphFailureReponse.setValue(
                            MewLiveEventEvent(
                                if (TextUtils.isEmpty(strErrorResponse)) {
                                    ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                } else {
                                    try {
                                        jsonStorageDetailsGson!!.fromJson<ErrorResponse?>(
                                            strErrorResponse,
                                            listStorageDetails
                                        )
                                    } catch (e: Exception) {
                                        ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                }
                            )
                        )
                    }
                }
            })
    }


    /**
     * Fetches the user profile; only HTTP 200 publishes, even with a null body, other statuses
     * publish nothing, and only transport failures reach userProfileError.
     */
    fun getUserProfileApiCall(request: GetProfileRequest) {
        homeRepository?.getUserProfileDetails(request)?.enqueue(object : Callback<ProfileUserResponse?> {
            override fun onFailure(call: Call<ProfileUserResponse?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    userProfileError.value =
                        MewLiveEventEvent(ErrorResponse(828282, t.localizedMessage))
                } else {
                    userProfileError.value =
                        MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            }

            override fun onResponse(
                call: Call<ProfileUserResponse?>,
                response: Response<ProfileUserResponse?>
            ) {
                if(response.code() == 200){
                    userProfileResponse.value = MewLiveEventEvent(response.body())
                }
            }

        })
    }

    /**
     * Sends a profile update; the reply body, or null when Retrofit gives none, is set on
     * updateSapLanguageResponse for every HTTP status, and transport failures go to
     * updateSapErrorResponse.
     */
    fun updateUserProfileSapLanguage(profileUpdateRequest: ProfileUpdateRequest) {
        // A Retrofit Call can be enqueued only once, so a retry needs a new call from
        // updateUserProfile instead of re-enqueueing this one.
        val mProfileResponseCall = homeRepository.updateUserProfile(profileUpdateRequest)
        mProfileResponseCall.enqueue(object : Callback<ProfileUpdateResponse?> {
            override fun onFailure(call: Call<ProfileUpdateResponse?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    updateSapErrorResponse.value =
                        MewLiveEventEvent(ErrorResponse(828282, t.localizedMessage))
                } else {
                    updateSapErrorResponse.value =
                        MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            }

            override fun onResponse(
                call: Call<ProfileUpdateResponse?>,
                response: Response<ProfileUpdateResponse?>
            ) {
                // Because the value is stored unwrapped, a new observer of this LiveData receives
                // the last stored body again when it subscribes.
                updateSapLanguageResponse.setValue(response.body())
            }
        })
    }
}
