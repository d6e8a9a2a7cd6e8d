/*
 * Sends the app's consumption requests through ConsumptionRepository and publishes each outcome on
 * a pair of LiveData fields, one for success and one for errors, each value wrapped in
 * MewLiveEventEvent. Each public request method enqueues a Retrofit call, and its callback sorts
 * the reply into success when the body's responseCode is 200, or into an ErrorResponse built from
 * the error body or from the re-serialised response body. When nothing usable can be parsed, fixed
 * fallback codes are used. Per-meter graph replies are also cached in a map keyed by meter number,
 * which getMeterData checks before going to the network. Callbacks assign LiveData.value directly,
 * so they depend on Retrofit's Android default of running callbacks on the main thread.
 */
package com.evterex.mewpay.ui.consumption.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.netrepository.ConsumptionRepository
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All network access goes through the injected repository; screens observe the public LiveData
 * fields and only trigger the request methods below.
 */
class ConsumptionViewModel(val consumptionRepository: ConsumptionRepository) : ViewModel() {

     /**
      * Outcome pair for the consumption summary request; each call to getConsumptionSummary sets
      * exactly one of these two fields.
      */
     var consumptionSummaryResponse = MutableLiveData<MewLiveEventEvent<ConsumptionSummaryResponse>>()
     var consumptionSummaryError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()

     /**
      * Outcome pair for getMeterConsumption.
      */
     var consumptionMeterResposne = MutableLiveData<MewLiveEventEvent<MeterConsumptionResponse>>()
     var consumptionMeterError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()


     /**
      * Outcome pair for getConsumptionGraphCa.
      */
     var consumptionGraphCaResponse = MutableLiveData<MewLiveEventEvent<ConsumptionGraphCaResponse>>()
     var consumptionGraphCaError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()

     /**
      * Receives both fresh and cached per-meter graph data, so observers cannot tell a network
      * reply from a cache hit.
      */
     var consumptionGraphCaMeterResponse = MutableLiveData<MewLiveEventEvent<MeterGraphCaMeterResponse>>()
     /**
      * Cache keyed by meterNo. It is written only when a meter graph reply has responseCode 200
      * and is read by getMeterData. Nothing in this class removes entries, so it lasts as long as
      * the ViewModel.
      */
     var mMetersDataList = HashMap<String, MeterGraphCaMeterResponse>()
     /**
      * Errors from getConsumptionGraphCaMeter; failures are not cached, so the next lookup for the
      * same meter goes back to the network.
      */
     var consumptionGraphCaMeterError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()

     /**
      * Outcome pair for getDashboardConsumptionData.
      */
     var dashBoardConsumptionSuccessResponse = MutableLiveData<MewLiveEventEvent<ConsumptionDashboardResposne>>()
     var dashBoardConsumptionFailureResponse = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()


    /**
     * Fetches the summary through the repository's getBillHistoryAPI call; the result arrives
     * asynchronously on consumptionSummaryResponse or consumptionSummaryError.
     */
    fun getConsumptionSummary(request: ConsumptionSummaryRequest) {

        consumptionRepository.getBillHistoryAPI(request).enqueue(object : Callback<ConsumptionSummaryResponse> {
            // Transport failures (no connection, timeout, conversion exception) are not inspected;
            // every one maps to code 828282 with the generic message.
            override fun onFailure(call: Call<ConsumptionSummaryResponse>, t: Throwable) {
                val serverErrorObj = ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                )
                consumptionSummaryError.value = MewLiveEventEvent(serverErrorObj)
            }

            override fun onResponse(call: Call<ConsumptionSummaryResponse>, response: Response<ConsumptionSummaryResponse>) {

                // Order matters. The safe call in the first test lets a null body fall through to
                // the second branch, so the else branch only sees a present body whose
                // responseCode is not 200.
                when {
                    // Example: a body with responseCode 200 goes to success, a body with
                    // responseCode 500 goes to else, and an HTTP 404 with no parsed body goes to
                    // the null-body branch.
                    response.body()?.responseCode == 200 -> {
                        consumptionSummaryResponse.value = MewLiveEventEvent(response.body()!!)
                    }
                    // Retrofit leaves body() null for non-2xx HTTP statuses and exposes the
                    // server's payload through errorBody() instead.
                    response.body() == null -> {
                        // string() consumes the error stream, so it is read once here and kept in
                        // a local.
                        val error = response.errorBody()?.string()
                        val request = error
                        var serverErrorObj: ErrorResponse
                        // A missing or empty error payload gives code 828282.
                        if (request.isNullOrEmpty()) {
                            serverErrorObj = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                // fromJson returns null for blank input, which the elvis turns
                                // into 828282. Malformed JSON throws instead, which the catch
                                // turns into 828281.
                                serverErrorObj = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                            } catch (e: java.lang.Exception) {
                                serverErrorObj = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }
                        consumptionSummaryError.value = MewLiveEventEvent(serverErrorObj)
                    }
                    else -> {
                        val body = response.body().toString()
                        // The typed body is turned back into JSON so that it can be read as an
                        // ErrorResponse; only fields whose JSON names match ErrorResponse's fields
                        // carry over.
                        val request = Gson().toJson(response.body())
                        var serverErrorObj: ErrorResponse
                        // toJson of a non-null object yields at least "{}", so the parse branch is
                        // the one normally taken here.
                        if (request.isNullOrEmpty()) {
                            serverErrorObj = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                serverErrorObj = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )


                            } catch (e: java.lang.Exception) {
                                serverErrorObj = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }
                        // Even though the HTTP call succeeded, a non-200 responseCode is published
                        // as an error.
                        consumptionSummaryError.value = MewLiveEventEvent(serverErrorObj)
                    }

                }

            }
        })


    }

    /**
     * Same three-way classification as getConsumptionSummary, with results going to the meter
     * consumption pair.
     */
    fun getMeterConsumption(request: MeterConsumptionRequest) {

        consumptionRepository.getMeterConsumption(request).enqueue(object : Callback<MeterConsumptionResponse> {
            // Any transport failure becomes the fixed 828282 error.
            override fun onFailure(call: Call<MeterConsumptionResponse>, t: Throwable) {
                val serverErrorObj = ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                )
                consumptionMeterError.value = MewLiveEventEvent(serverErrorObj)
            }

            override fun onResponse(call: Call<MeterConsumptionResponse>, response: Response<MeterConsumptionResponse>) {

                when {
                    // Success only when a body exists and its responseCode is 200.
                    response.body()?.responseCode == 200 -> {
                        consumptionMeterResposne.value = MewLiveEventEvent(response.body()!!)
                    }
                    // HTTP error status: the payload is parsed from errorBody with the same
                    // 828282/828281 fallbacks.
                    response.body() == null -> {
                        val error = response.errorBody()?.string()
                        val request = error
                        var serverErrorObj: ErrorResponse
                        if (request.isNullOrEmpty()) {
                            serverErrorObj = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                serverErrorObj = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                            } catch (e: java.lang.Exception) {
                                serverErrorObj = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }
                        consumptionMeterError.value = MewLiveEventEvent(serverErrorObj)
                    }
                    else -> {
                        val body = response.body().toString()
                        val serverErrorObj = ErrorResponse(response.body()!!.responseCode, response.body()!!.responseDesc)
                        // The object published for this branch is the one re-parsed from the
                        // body's JSON below, using the same fallbacks as the other branches.
                        val request = Gson().toJson(response.body())
                        var serverErrorObj1: ErrorResponse
                        if (request.isNullOrEmpty()) {
                            serverErrorObj1 = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                serverErrorObj1 = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                            } catch (e: java.lang.Exception) {
                                serverErrorObj1 = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }
                        // Publishes the error re-parsed from the body.
                        consumptionMeterError.value = MewLiveEventEvent(serverErrorObj1)
                    }

                }

            }
        })


    }




    // Serves cached graph data for the meter if present, otherwise requests it.
    fun getMeterData(
        request: MeterGraphRequestCA
    ) {
        // This is the same map object, not a copy, so the lookup sees every entry stored by
        // earlier successful calls.
        var mMetersDataListBased = mMetersDataList
        var flag=false
        // Linear scan comparing keys with equals; HashMap keys are unique, so at most one entry
        // matches. Example: if "M1" is cached and request.meterNo is "M1", the cached reply is
        // emitted and no request is sent.
        for (data in mMetersDataListBased.entries) {
            if (data.key == request.meterNo) {
                consumptionGraphCaMeterResponse.value = MewLiveEventEvent(data.value)
                flag=true
                break
            }
        }
        // On a miss, the network call runs, and its success both emits the reply and fills the
        // cache for the next lookup.
        if(!flag) {
            getConsumptionGraphCaMeter(request)
        }
    }
     /**
      * Can be called directly to bypass the cache lookup; it still stores successful replies,
      * replacing any older entry for the same meter.
      */
     fun getConsumptionGraphCaMeter(request: MeterGraphRequestCA){

        consumptionRepository.getConsumptionGraphCaMeter(request).enqueue(object : Callback<MeterGraphCaMeterResponse> {
            // Network failures publish 828282 and leave the cache untouched.
            override fun onFailure(call: Call<MeterGraphCaMeterResponse>, t: Throwable) {
                val serverErrorObj = ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                )
                consumptionGraphCaMeterError.value = MewLiveEventEvent(serverErrorObj)
            }

            override fun onResponse(call: Call<MeterGraphCaMeterResponse>, response: Response<MeterGraphCaMeterResponse>) {

                when {
                    // In this branch `request` is still the MeterGraphRequestCA parameter, so
                    // request.meterNo is the cache key.
                    response.body()?.responseCode == 200 -> {
                        // The emit happens before the cache write, but both run synchronously on
                        // the same thread, so a later getMeterData call sees the entry.
                        consumptionGraphCaMeterResponse.value = MewLiveEventEvent(response.body()!!)
                        if (consumptionGraphCaMeterResponse != null ) {
                            // put overwrites an existing entry for the same meterNo, so the cache
                            // holds the latest successful reply per meter.
                            mMetersDataList.put(request.meterNo,response.body()!!)

                        }
                    }
                    response.body() == null -> {
                        val error = response.errorBody()?.string()
                        // This local String shadows the method's request parameter, but only
                        // inside this branch.
                        val request = error
                        var serverErrorObj: ErrorResponse
                        if (request.isNullOrEmpty()) {
                            serverErrorObj = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                serverErrorObj = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                            } catch (e: java.lang.Exception) {
                                serverErrorObj = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }

                        consumptionGraphCaMeterError.value = MewLiveEventEvent(serverErrorObj)
                    }
                    else -> {
                        val body = response.body().toString()
                        // Here too `request` shadows the parameter and holds the body's JSON text.
                        val request = Gson().toJson(response.body())
                        var serverErrorObj: ErrorResponse
                        if (request.isNullOrEmpty()) {
                            serverErrorObj = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                // Same parse rules: a null result gives 828282 and a thrown
                                // exception gives 828281.
                                serverErrorObj = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                            }catch (e:Exception){
                                serverErrorObj = ErrorResponse(828281,
                                    MewConstants.mErrorOccured)
                            }
                        }
                        // Non-200 body codes are not cached.
                        consumptionGraphCaMeterError.value = MewLiveEventEvent(serverErrorObj)
                    }

                }

            }
        })


    }

    /**
     * Unlike the summary and meter calls, this one checks the HTTP status before looking at the
     * body.
     */
    fun getConsumptionGraphCa(request: ConsumptionGraphRequest) {

        consumptionRepository.getConsumptionGraphCa(request).enqueue(object : Callback<ConsumptionGraphCaResponse> {
            // Any transport failure becomes the fixed 828282 error.
            override fun onFailure(call: Call<ConsumptionGraphCaResponse>, t: Throwable) {
                val serverErrorObj = ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                )
                consumptionGraphCaError.value = MewLiveEventEvent(serverErrorObj)
            }

            override fun onResponse(call: Call<ConsumptionGraphCaResponse>, response: Response<ConsumptionGraphCaResponse>) {


                when {
                    // Example: HTTP 200 with body responseCode 400 takes the inner else and is
                    // re-parsed from the body, while HTTP 500 takes the outer else and is read
                    // from errorBody.
                    response.code() == 200 -> {
                        when {
                            response.body()?.responseCode == 200 -> {
                                consumptionGraphCaResponse.value = MewLiveEventEvent(response.body()!!)
                            }
                            else -> {
                                // If the body is null under HTTP 200, toJson(null) gives the text
                                // "null", fromJson of that returns null, and the elvis yields
                                // 828282.
                                val request = Gson().toJson(response.body())
                                var serverErrorObj1: ErrorResponse
                                if (request.isNullOrEmpty()) {
                                    serverErrorObj1 = ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                } else {
                                    try {
                                        val gson = Gson()
                                        val type = object : TypeToken<ErrorResponse>() {}.type

                                        serverErrorObj1 = gson.fromJson(request, type)
                                            ?: ErrorResponse(
                                                828282,
                                                MewConstants.mErrorOccured
                                            )
                                    } catch (e: java.lang.Exception) {
                                        serverErrorObj1 = ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                }
                                // Publishes the body-derived error for a non-200 responseCode
                                // inside a successful HTTP reply.
                                consumptionGraphCaError.value = MewLiveEventEvent(serverErrorObj1)
                            }

                        }
                    }
                    else -> {
                        // The non-200 HTTP path reads the error payload once from errorBody.
                        val error = response.errorBody()?.string()
                        val request = error
                        var serverErrorObj: ErrorResponse
                        if (request.isNullOrEmpty()) {
                            serverErrorObj = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                serverErrorObj = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                            } catch (e: java.lang.Exception) {
                                serverErrorObj = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }
                        // A missing or empty payload gives 828282, and an unparsable one gives
                        // 828281.
                        consumptionGraphCaError.value = MewLiveEventEvent(serverErrorObj)
                    }
                }


            }
        })


    }


    /**
     * Like getConsumptionGraphCa, this splits first on the HTTP status and then on the body's
     * responseCode. Within HTTP 200 there are three cases: 200, 990, and everything else.
     */
    fun getDashboardConsumptionData(requestBody: ConsumptionDashboardRequest) {
        consumptionRepository.getDashboardConsumptionData(requestBody).enqueue(object : Callback<ConsumptionDashboardResposne> {
            // Any transport failure becomes the fixed 828282 error.
            override fun onFailure(call: Call<ConsumptionDashboardResposne>, t: Throwable) {
                val serverErrorObj = ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                )
                dashBoardConsumptionFailureResponse.value = MewLiveEventEvent(serverErrorObj)
            }

            override fun onResponse(call: Call<ConsumptionDashboardResposne>, response: Response<ConsumptionDashboardResposne>) {
                when {
                    response.code() == 200 -> {
                        when {
                            response.body()?.responseCode == 200 -> {
                                dashBoardConsumptionSuccessResponse.value = MewLiveEventEvent(response.body()!!)
                            }
                            // Body code 990 is turned into an error by re-reading the body's own
                            // JSON as an ErrorResponse.
                            response.body()?.responseCode ==990 -> {
                                val request = Gson().toJson(response.body())
                                var body = response.body().toString()
                                var serverErrorObj1: ErrorResponse
                                if (request.isNullOrEmpty()) {
                                    serverErrorObj1 = ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                } else {
                                    try {
                                        val gson = Gson()
                                        val type = object : TypeToken<ErrorResponse>() {}.type

                                        // Same parse rules as elsewhere: a null result gives
                                        // 828282 and an exception gives 828281.
                                        serverErrorObj1 = gson.fromJson(request, type)
                                            ?: ErrorResponse(
                                                828282,
                                                MewConstants.mErrorOccured
                                            )
                                    }catch (e:java.lang.Exception){
                                        serverErrorObj1 = ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                }
                                dashBoardConsumptionFailureResponse.value = MewLiveEventEvent(serverErrorObj1)
                            }
                            else->{
                                // For an HTTP 200 reply, Retrofit's errorBody() is null, so this
                                // branch produces the 828282 fallback for any body code other than
                                // 200 and 990, including a null body.
                                val error = response.errorBody()?.string()
                                val request = error
                                var serverErrorObj: ErrorResponse
                                if (request.isNullOrEmpty()) {
                                    serverErrorObj = ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                                } else {
                                    try {
                                        val gson = Gson()
                                        val type = object : TypeToken<ErrorResponse>() {}.type

                                        serverErrorObj = gson.fromJson(request, type)
                                            ?: ErrorResponse(
                                                828282,
                                                MewConstants.mErrorOccured
                                            )
                                    } catch (e: java.lang.Exception) {
                                        serverErrorObj = ErrorResponse(
                                            828281,
                                            MewConstants.mErrorOccured
                                        )
                                    }
                                }
                                // Every non-success path in this method reports through this same
                                // error field.
                                dashBoardConsumptionFailureResponse.value = MewLiveEventEvent(serverErrorObj)

                            }
                        }
                    }
                    else -> {
                        // Non-200 HTTP status: the server's payload comes from errorBody, read
                        // once.
                        val error = response.errorBody()?.string()
                        val request = error

                        var serverErrorObj: ErrorResponse
                        if (request.isNullOrEmpty()) {
                            serverErrorObj = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        } else {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<ErrorResponse>() {}.type

                                // A null result gives 828282 and malformed JSON gives 828281.
                                serverErrorObj = gson.fromJson(request, type)
                                    ?: ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                            } catch (e: java.lang.Exception) {
                                serverErrorObj = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }
                        // Publishes the HTTP-level error for the dashboard request.
                        dashBoardConsumptionFailureResponse.value = MewLiveEventEvent(serverErrorObj)
                    }

                }

            }


        })

    }

}
