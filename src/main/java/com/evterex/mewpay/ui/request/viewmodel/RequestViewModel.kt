/*
 * Runs three asynchronous complaint calls from the repository (load complaints, add a complaint,
 * load categories) and publishes each result as a MewLiveEventEvent on a matching success or error
 * LiveData. Every callback follows the same path. A network failure gives error code 828282, and a
 * body whose responseCode is 200 goes to the success LiveData. Any other reply is turned into an
 * ErrorResponse by parsing JSON text, using 828281 when parsing throws and 828282 when the text is
 * empty or parses to null. Only the complaint-list and add calls touch the shared shoudlCallAPI
 * flag, and values are set with .value, which needs the main thread, where Retrofit delivers
 * callbacks by default on Android.
 */
package com.evterex.mewpay.ui.request.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.request.addcomplaint.AddComplaintRequest
import com.evterex.mewpay.data.request.addcomplaint.AddComplaintResponse
import com.evterex.mewpay.data.request.getcomplaint.GetComplaintResponse
import com.evterex.mewpay.data.request.getcomplaint.getcategories.GetComplaintCategories
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fetched data itself. Callers must observe the LiveData fields, since each API method
 * returns before its request finishes.
 */
class RequestViewModel(val complaintRepo: RequestViewModelRepository) : ViewModel() {

    /**
     * Outcome of getAllComplaints: exactly one of this pair is set per request.
     */
    var getComplaintResponse: MutableLiveData<MewLiveEventEvent<GetComplaintResponse>> = MutableLiveData()
    var getComplaintError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    /**
     * Outcome of getComplaintCategoryListAPI, one of the pair per request.
     */
    var getComplaintCategoryResponse: MutableLiveData<MewLiveEventEvent<GetComplaintCategories>> = MutableLiveData()
    var getComplaintCategoryError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    /**
     * Outcome of addNewComplaintAPI, one of the pair per request.
     */
    var addComplaintResponse: MutableLiveData<MewLiveEventEvent<AddComplaintResponse>> = MutableLiveData()
    var addComplaintError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    /**
     * Starts true, becomes false after a successful getAllComplaints and true again after a
     * successful addNewComplaintAPI. This class never reads it, so callers decide what it gates.
     */
    var shoudlCallAPI = true

    /**
     * enqueue sends the request in the background and returns at once; the outcome arrives later
     * in one of the two callbacks below.
     */
    fun getAllComplaints() {
        complaintRepo.getComplaints().enqueue(object : Callback<GetComplaintResponse> {
            override fun onFailure(call: Call<GetComplaintResponse>, t: Throwable) {
                // A timeout keeps the throwable's own localized message, while any other failure
                // gets the generic MewConstants.mErrorOccured text. Both use code 828282.
                if (t is SocketTimeoutException) {
                    getComplaintError.value = MewLiveEventEvent<ErrorResponse>(ErrorResponse(828282, t.localizedMessage))
                } else {
                    getComplaintError.value =
                        MewLiveEventEvent<ErrorResponse>(
                            ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        )
                }
            }

            override fun onResponse(call: Call<GetComplaintResponse>, response: Response<GetComplaintResponse>) {

                // Retrofit leaves body() null for non-2xx HTTP statuses and for empty 204 or 205
                // replies, so this split is roughly HTTP success versus HTTP error.
                if (response.body() != null) {


                    // responseCode is a field inside the JSON body, separate from the HTTP status.
                    // An HTTP 200 whose payload carries any other responseCode lands in the else
                    // branch.
                    if (response.body() != null && response.body()!!.responseCode == 200) {

                        // Only a successful load clears the flag; failures leave it as it was.
                        shoudlCallAPI = false
                        getComplaintResponse.value = MewLiveEventEvent<GetComplaintResponse>(response.body()!!)

                    } else {
                        // This serialises the response body with Gson. The result is then parsed
                        // back as an ErrorResponse.
                        val extractReponse = Gson().toJson(response.body())
                        // Ends up holding one of three things: the parsed body, a 828281 fallback
                        // if parsing threw, or a 828282 fallback if the text was empty or parsed
                        // to null.
                        var errorResponse: ErrorResponse? = null

                        if (extractReponse.isNullOrEmpty()) {
                            errorResponse = ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )

                        } else {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            try {
                                val gson = Gson()
                                // Keys in the serialised body that match ErrorResponse's field
                                // names are copied over, and the rest are ignored.
                                errorResponse = gson.fromJson(extractReponse, ErrorResponse::class.java)
                            } catch (e: Exception) {
                                errorResponse = ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                            }

                            // fromJson returns null when the text is the JSON literal null, and
                            // this check catches that case.
                            if (errorResponse == null) {
                                errorResponse = ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                            }
                        }
                        getComplaintError.value = MewLiveEventEvent<ErrorResponse>(errorResponse)

                    }
                } else {

                    // When there is no body, the error body's text is parsed with the same fallbacks
                    // as in the non-200 branch above.
                    val extractReponse = response.errorBody()?.string()
                    // string() consumes the error body stream, so the text is read once above and
                    // kept. A missing error body makes it null, which leads to the 828282
                    // fallback.
                    var errorResponse: ErrorResponse? = null

                    if (extractReponse.isNullOrEmpty()) {
                        errorResponse =
                            ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )

                    } else {
                        val type = object : TypeToken<ErrorResponse>() {}.type
                        try {
                            val gson = Gson()
                            // Text that is not a JSON object, such as an HTML error page, makes
                            // fromJson throw, which gives 828281 instead of the server's message.
                            errorResponse = gson.fromJson(extractReponse, ErrorResponse::class.java)
                        } catch (e: java.lang.Exception) {

                            errorResponse =
                                ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )

                        }
                        if (errorResponse == null)
                            errorResponse =
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                    }
                    // Posted whatever the parse outcome, so every failed HTTP reply produces
                    // exactly one error event.
                    getComplaintError.value = MewLiveEventEvent<ErrorResponse>(errorResponse)

                }
            }
        })
    }

    /**
     * Sends the new complaint and reports through addComplaintResponse and addComplaintError,
     * following the same steps as getAllComplaints.
     */
    fun addNewComplaintAPI(request: AddComplaintRequest) {
        complaintRepo.AddComplaints(request).enqueue(object : Callback<AddComplaintResponse> {
            override fun onFailure(call: Call<AddComplaintResponse>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    // Same split as the other two calls: timeout message or generic text, both
                    // with code 828282.
                    addComplaintError.value = MewLiveEventEvent<ErrorResponse>(ErrorResponse(828282, t.localizedMessage))
                } else {
                    addComplaintError.value = MewLiveEventEvent<ErrorResponse>(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            }

            override fun onResponse(call: Call<AddComplaintResponse>, response: Response<AddComplaintResponse>) {

                if (response.body() != null) {
                    if (response.body() != null && response.body()!!.responseCode == 200) {
                        // A successful add sets the flag back to true, undoing the false left by a
                        // successful getAllComplaints.
                        shoudlCallAPI = true
                        addComplaintResponse.value = MewLiveEventEvent<AddComplaintResponse>(response.body()!!)
                    } else {

                        // Like the other two calls, this serialises the response body. The non-200
                        // body is re-read as an ErrorResponse.
                        val extractReponse = Gson().toJson(response.body())
                        var errorResponse: ErrorResponse? = null
                        if (extractReponse.isNullOrEmpty()) {
                            errorResponse =
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                        } else {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            try {
                                val gson = Gson()
                                // As in getAllComplaints, only JSON keys matching ErrorResponse's
                                // fields carry over from the serialised body.
                                errorResponse = gson.fromJson(extractReponse, ErrorResponse::class.java)
                            } catch (e: java.lang.Exception) {
                                errorResponse =
                                    ErrorResponse(
                                        828281,
                                        MewConstants.mErrorOccured
                                    )
                            }
                            if (errorResponse == null)
                                errorResponse =
                                    ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                        }
                        addComplaintError.value = MewLiveEventEvent<ErrorResponse>(errorResponse)

                    }
                } else {

                    // body() is null in this branch, and Gson serialises null as the text null.
                    // fromJson reads that back as null, so this path always ends with code 828282
                    // and the generic message.
                    val extractReponse = Gson().toJson(response.body())
                    var errorResponse: ErrorResponse? = null
                    if (extractReponse.isNullOrEmpty()) {
                        errorResponse =
                            ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                    } else {
                        val type = object : TypeToken<ErrorResponse>() {}.type
                        try {
                            val gson = Gson()
                            errorResponse = gson.fromJson(extractReponse, ErrorResponse::class.java)
                        } catch (e: java.lang.Exception) {
                            errorResponse =
                                ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                        }
                        if (errorResponse == null)
                            errorResponse =
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                    }
                    // One error event per failed reply, as in the other branches.
                    addComplaintError.value = MewLiveEventEvent<ErrorResponse>(errorResponse)
                }
            }
        })
    }

    /**
     * Loads the complaint categories. Unlike the other two calls, it leaves shoudlCallAPI
     * unchanged.
     */
    fun getComplaintCategoryListAPI() {
        complaintRepo.GetComplaintsCategory().enqueue(object : Callback<GetComplaintCategories> {
            override fun onFailure(call: Call<GetComplaintCategories>, t: Throwable) {
                // Failures are mapped exactly as in getAllComplaints.
                if (t is SocketTimeoutException) {
                    getComplaintCategoryError.value =
                        MewLiveEventEvent<ErrorResponse>(
                            ErrorResponse(
                                828282,
                                t.localizedMessage
                            )
                        )
                } else {
                    getComplaintCategoryError.value =
                        MewLiveEventEvent<ErrorResponse>(
                            ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                        )
                }
            }

            override fun onResponse(call: Call<GetComplaintCategories>, response: Response<GetComplaintCategories>) {

                if (response.body() != null) {


                    if (response.body() != null && response.body()!!.responseCode == 200) {
                        // Only a payload responseCode of 200 reaches the category success
                        // LiveData.
                        getComplaintCategoryResponse.value = MewLiveEventEvent<GetComplaintCategories>(response.body()!!)
                    } else {

                        // The response body is round-tripped through Gson in the same way as in
                        // getAllComplaints, with the same fallback codes.
                        val extractReponse = Gson().toJson(response.body())
                        var errorResponse: ErrorResponse? = null
                        if (extractReponse.isNullOrEmpty()) {
                            errorResponse =
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                        } else {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            try {
                                val gson = Gson()
                                // A payload whose responseCode isn't 200 is re-read from its own
                                // serialised form, so its matching keys become the ErrorResponse.
                                errorResponse = gson.fromJson(extractReponse, ErrorResponse::class.java)
                            } catch (e: java.lang.Exception) {
                                errorResponse =
                                    ErrorResponse(
                                        828281,
                                        MewConstants.mErrorOccured
                                    )
                            }
                            if (errorResponse == null)
                                errorResponse =
                                    ErrorResponse(
                                        828282,
                                        MewConstants.mErrorOccured
                                    )
                        }
                        getComplaintCategoryError.value = MewLiveEventEvent<ErrorResponse>(errorResponse)

                    }
                } else {

                    // Reads the HTTP error text once, as in getAllComplaints; a missing error body
                    // leads to 828282.
                    val extractReponse = response.errorBody()?.string()
                    var errorResponse: ErrorResponse? = null
                    if (extractReponse.isNullOrEmpty()) {
                        errorResponse =
                            ErrorResponse(
                                828282,
                                MewConstants.mErrorOccured
                            )
                    } else {
                        val type = object : TypeToken<ErrorResponse>() {}.type
                        try {
                            val gson = Gson()
                            // A non-JSON error page makes this throw, giving 828281.
                            errorResponse = gson.fromJson(extractReponse, ErrorResponse::class.java)
                        } catch (e: java.lang.Exception) {
                            errorResponse =
                                ErrorResponse(
                                    828281,
                                    MewConstants.mErrorOccured
                                )
                        }
                        if (errorResponse == null)
                            errorResponse =
                                ErrorResponse(
                                    828282,
                                    MewConstants.mErrorOccured
                                )
                    }
                    // Exactly one category error event per failed HTTP reply.
                    getComplaintCategoryError.value = MewLiveEventEvent<ErrorResponse>(errorResponse)
                }
            }
        })
    }

}
