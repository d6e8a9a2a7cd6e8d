/*
 * Runs three meter-reading network calls through the repository and reports each result to
 * observers through LiveData. Each call is enqueued with Retrofit, and its callback writes to one
 * of two LiveData fields for that call, one for success and one for errors, with every value
 * wrapped in MewLiveEventEvent. Transport failures, non-200 HTTP codes and unreadable error bodies
 * are all turned into an ErrorResponse, so observers only ever receive a success payload or an
 * error. Values are assigned with setValue, which LiveData accepts only on the main thread.
 */
package com.evterex.mewpay.ui.reading.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingsRequest
import com.evterex.mewpay.data.meterreading.meterreadingconfirm.MeterReadingConfirmRequest
import com.evterex.mewpay.data.meterreading.meterreadingconfirm.MeterReadingConfirmResponse
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingRequest
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingResponse
import com.evterex.mewpay.ui.reading.CustomModelClassForAdap
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.net.SocketTimeoutException
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository only builds the Call objects; this class enqueues them and handles every outcome.
 */
class MeterReadingViewModel(val meterReadingRepository: MeterReadingRepository): ViewModel() {

    /**
     * Each call writes to a response/error pair; a single call sets exactly one of the two per
     * outcome.
     */
    var getMeterReadingDetailsResponse: MutableLiveData<MewLiveEventEvent<GetMeterReadingResponse>> = MutableLiveData()
    var getMeterReadingDetailsError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    var updateMeterReadingResponse: MutableLiveData<MewLiveEventEvent<UpdateMeterReadingResponse>> = MutableLiveData()
    var updateMeterReadingError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()

    var confirmMeterReadingResponse: MutableLiveData<MewLiveEventEvent<MeterReadingConfirmResponse>> = MutableLiveData()
    var confirmMeterReadingError: MutableLiveData<MewLiveEventEvent<ErrorResponse>> = MutableLiveData()


    var updatedList: MutableLiveData<ArrayList<CustomModelClassForAdap>> = MutableLiveData()
    var updatedList1: MutableLiveData<ArrayList<CustomModelClassForAdap>>? = null

    /*
    API call for Getting meter reading details
     */
    fun getMeterReadingDetails(request: GetMeterReadingsRequest) {
        // This overwrites the caller's request object before sending, so whatever identifierFlag
        // the caller set is replaced and the caller sees the new value afterward.
        request.identifierFlag = "1"

        val call: Call<GetMeterReadingResponse> = meterReadingRepository.getMeterReadingDetails(request)
        call.enqueue(object: Callback<GetMeterReadingResponse> {
            override fun onFailure(call: Call<GetMeterReadingResponse>, t: Throwable) {
                // A timeout passes its own localized message to observers; any other failure gets
                // the generic message. Both use code 828282.
                if (t is SocketTimeoutException) {
                    getMeterReadingDetailsError.value = MewLiveEventEvent(ErrorResponse(828282, t.localizedMessage))
                } else {
                    getMeterReadingDetailsError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            }

            override fun onResponse(call: Call<GetMeterReadingResponse>, response: Response<GetMeterReadingResponse>) {
                // Only exactly 200 counts as success. A 201 or 204 falls into the else branch,
                // where Retrofit's errorBody() is null for 2xx replies, so the observer gets the
                // generic 828282 error.
                if (response.code() == 200) {
                    // On a 200 the body may still be null, and the event is then null.
                    getMeterReadingDetailsResponse.value = response.body()?.let { MewLiveEventEvent(it) }
                }
                else {
                    // string() reads the whole body stream, and it can only be read once.
                    val errorBody = response.errorBody()?.string()
                    if (errorBody != null && errorBody.isNotEmpty()) {
                        // Malformed JSON makes Gson throw, which becomes code 828281; this is the
                        // only path that produces 828281.
                        val error = try {
                            val gson = Gson()
                            val type = object: TypeToken<ErrorResponse>(){}.type
                            gson.fromJson<ErrorResponse?>(errorBody, type)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                        // A body that parses to null, such as the literal "null", falls back to
                        // the generic 828282 error.
                        getMeterReadingDetailsError.value = MewLiveEventEvent(error ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                    } else {
                        getMeterReadingDetailsError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                    }
                }
            }
        })
    }

    /*
    API call for sending recent meter reading details
     */
    fun updateMeterReadings(request: UpdateMeterReadingRequest) {

        // The update call treats success more strictly than the other two calls: it needs both
        // HTTP 200 and a 200 responseCode inside the body.
        val call: Call<UpdateMeterReadingResponse>  = meterReadingRepository.updateMeterReadings(request)

        call.enqueue(object: Callback<UpdateMeterReadingResponse> {
            override fun onFailure(call: Call<UpdateMeterReadingResponse>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    // Failure handling matches getMeterReadingDetails: timeouts keep their
                    // message, and everything else gets the generic text under 828282.
                    updateMeterReadingError.value = MewLiveEventEvent(ErrorResponse(828282, t.localizedMessage))
                } else {
                    updateMeterReadingError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            }

            override fun onResponse(call: Call<UpdateMeterReadingResponse>, response: Response<UpdateMeterReadingResponse>) {
                if (response.code() == 200) {
                    // For example, HTTP 200 with a body whose responseCode is 400 goes to the else
                    // branch and is reported as an error.
                    if (response.body() != null && response.body()?.responseCode == 200) {
                        // The body was checked for null on the line above before the !! here.
                        updateMeterReadingResponse.value = MewLiveEventEvent(response.body()!!)
                    }
                    else {
                        val errorBody: String? = Gson().toJson(response.body())
                        if (errorBody != null && errorBody.isNotEmpty()) {
                            val error = try {
                                val gson = Gson()
                                val type = object: TypeToken<ErrorResponse>(){}.type
                                gson.fromJson<ErrorResponse?>(errorBody, type)
                            } catch (e: Exception) {
                                ErrorResponse(828281, MewConstants.mErrorOccured)
                            }
                            updateMeterReadingError.value = MewLiveEventEvent(error ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                        } else {
                            updateMeterReadingError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                        }
                    }
                }
                else {
                    // This is the non-200 path, handled the same way as in getMeterReadingDetails:
                    // the error body is read once and parsed, with 828281 for unparsable JSON and
                    // 828282 for an empty or missing body.
                    val errorBody = response.errorBody()?.string()
                    if (errorBody != null && errorBody.isNotEmpty()) {
                        val error = try {
                            val gson = Gson()
                            val type = object: TypeToken<ErrorResponse>(){}.type
                            gson.fromJson<ErrorResponse?>(errorBody, type)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                        updateMeterReadingError.value = MewLiveEventEvent(error ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                    } else {
                        updateMeterReadingError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                    }
                }

            }
        })
    }

    /*
    API call for Checking with the Server if the meter readings has been updated by the customer.
     */
    fun confirmMeterReading(request: MeterReadingConfirmRequest) {

        // This asks the server whether the customer has already submitted readings. The result
        // goes only to the confirm LiveData pair.
        val call: Call<MeterReadingConfirmResponse> = meterReadingRepository.confirmMeterReading(request)

        call.enqueue(object: Callback<MeterReadingConfirmResponse> {
            override fun onFailure(call: Call<MeterReadingConfirmResponse>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    // Uses the same failure mapping as the other two calls.
                    confirmMeterReadingError.value = MewLiveEventEvent(ErrorResponse(828282, t.localizedMessage))
                } else {
                    confirmMeterReadingError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                }
            }

            override fun onResponse(call: Call<MeterReadingConfirmResponse>, response: Response<MeterReadingConfirmResponse>) {
                if (response.code() == 200) {
                     // The success branch does not check responseCode inside the body. A 200 with
                     // a null body sets the LiveData to null and no error is raised.
                     confirmMeterReadingResponse.value = response.body()?.let { MewLiveEventEvent(it) }
                }
                else {
                    // Non-200 replies are parsed into an ErrorResponse the same way as in the
                    // other two calls.
                    val errorBody = response.errorBody()?.string()
                    if (errorBody != null && errorBody.isNotEmpty()) {
                        val error = try {
                            val gson = Gson()
                            val type = object: TypeToken<ErrorResponse>(){}.type
                            gson.fromJson<ErrorResponse?>(errorBody, type)
                        } catch (e: Exception) {
                            ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                        confirmMeterReadingError.value = MewLiveEventEvent(error ?: ErrorResponse(828282, MewConstants.mErrorOccured))
                    } else {
                        confirmMeterReadingError.value = MewLiveEventEvent(ErrorResponse(828282, MewConstants.mErrorOccured))
                    }
                }
            }
        })
    }

}
