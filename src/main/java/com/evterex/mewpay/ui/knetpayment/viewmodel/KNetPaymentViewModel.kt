/*
 * Runs the order-creation and document-posting requests of a payment flow through
 * KNetPaymentRepository and publishes each result as a MewLiveEventEvent. Each request has its own
 * pair of success and error LiveData fields. createOrder and sendPostDocument enqueue
 * asynchronously, and Retrofit's callback sets one field of the pair. Success needs both HTTP
 * status 200 and a body responseCode of 200. Otherwise the body is serialised back to JSON and
 * reparsed as an ErrorResponse, falling back to 828281 on a parse exception or 828282 in the other
 * cases.
 */
package com.evterex.mewpay.ui.knetpayment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.data.createorder.CreateOrderRequest
import com.evterex.mewpay.data.createorder.CreateOrderResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.postdocument.PostDocumentRequest
import com.evterex.mewpay.data.postdocument.PostDocumentResponse
import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KNetPaymentViewModel(val knetPaymentRepository: KNetPaymentRepository) : ViewModel() {

  val kNetURlResponse = MutableLiveData<MewLiveEventEvent<String>>()
  val kNetURlErrorResponse = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()
  /**
   * Set only when both the HTTP status and the body's responseCode are 200.
   */
  val createOrderResponse = MutableLiveData<MewLiveEventEvent<CreateOrderResponse>>()
  val createOrderErrorResponse = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()
  val postDocumentResponse = MutableLiveData<MewLiveEventEvent<PostDocumentResponse>>()
  val postDocumentError = MutableLiveData<MewLiveEventEvent<ErrorResponse>>()

  fun getKNetPayUrl(body: HashMap<String, String>) {
  }


  fun createOrder(body: CreateOrderRequest) {
    // The account type comes from the shared ApplicationClass.headerRequest, and a null
    // accountType is sent as an empty string. The caller's request object is changed before it is
    // enqueued.
    var accType: String = ApplicationClass.headerRequest.accountType ?: ""
    body.accType = accType

    knetPaymentRepository.getCreateOrder(body)
      .enqueue(object : Callback<CreateOrderResponse> {
        override fun onResponse(call: Call<CreateOrderResponse>, responseBody: Response<CreateOrderResponse>) {
          val createOrderResponse = responseBody
          // The HTTP status is checked first; any non-200 status skips the error body and reports
          // the generic 828282.
          if (createOrderResponse.code() == 200) {
            val createOrderResponseModel = createOrderResponse.body()
            // A 200 status with a null body or any other responseCode goes to the error branch
            // below.
            if (createOrderResponseModel != null && createOrderResponseModel.responseCode == 200) {
              this@KNetPaymentViewModel.createOrderResponse.value =
                MewLiveEventEvent(createOrderResponse.body()!!)
            } else {
              val gson = Gson()
              // Gson serialises a null body as the text "null". Parsing that gives null, so the
              // elvis further down turns it into 828282.
              val jsonResponseError = gson.toJson(responseBody.body())
              this@KNetPaymentViewModel.createOrderErrorResponse.value = MewLiveEventEvent(
                if (jsonResponseError.isNullOrEmpty()) {
                  ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                  )
                } else try {
                  val type = object : TypeToken<ErrorResponse>() {}.type
                  // Body fields whose names match ErrorResponse's fields carry over; a thrown
                  // parse exception yields 828281.
                  Gson().fromJson(jsonResponseError, ErrorResponse::class.java)
                } catch (e: Exception) {
                  ErrorResponse(828281, MewConstants.mErrorOccured)
                } ?: ErrorResponse(
                  828282,
                  MewConstants.mErrorOccured
                )
              )
            }
          } else {
            this@KNetPaymentViewModel.createOrderErrorResponse.value =
              MewLiveEventEvent(
                ErrorResponse(
                  828282,
                  MewConstants.mErrorOccured
                )
              )
          }
        }

        // Timeouts and all other throwables collapse to 828282 with the generic message. The
        // installments view model, by contrast, keeps a timeout's own message.
        override fun onFailure(call: Call<CreateOrderResponse>, t: Throwable) {
          this@KNetPaymentViewModel.createOrderErrorResponse.value = MewLiveEventEvent(
            ErrorResponse(828282, MewConstants.mErrorOccured)
          )
        }
      })
  }

  fun sendPostDocument(request: PostDocumentRequest) {
    // Same result handling as createOrder but for document posting, and no account type is added
    // to the request.
    knetPaymentRepository.getPostDocument(request)
      .enqueue(object : Callback<PostDocumentResponse> {
        override fun onResponse(
          call: Call<PostDocumentResponse>,
          response: Response<PostDocumentResponse>
        ) {
          if (response.code() == 200) {
            // Retrofit's Response.body() returns the same parsed object on each call, so this null
            // check also covers the later non-null assertions.
            if (response.body() != null && response.body()!!.responseCode == 200) {
              postDocumentResponse.value = MewLiveEventEvent(
                response.body()!!
              )
            } else {
              // Same reparse as in createOrder: a null body serialises to "null", which parses to
              // null and then falls back to 828282.
              val jsonError = Gson().toJson(response.body())
              postDocumentError.value = MewLiveEventEvent(
                if (jsonError.isNullOrEmpty()) {
                  ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                  )
                } else
                  try {
                    val type = object : TypeToken<ErrorResponse>() {}.type
                    Gson().fromJson(jsonError, ErrorResponse::class.java)
                  } catch (e: Exception) {
                    ErrorResponse(
                      828281,
                      MewConstants.mErrorOccured
                    )
                  } ?: ErrorResponse(
                    828282,
                    MewConstants.mErrorOccured
                  )
              )

            }
          } else {
            // Non-200 statuses report 828282 without reading errorBody.
            postDocumentError.value = MewLiveEventEvent(
              ErrorResponse(
                828282,
                MewConstants.mErrorOccured
              )
            )
          }
        }

        // Any transport failure reports the generic 828282 error, whatever the throwable is.
        override fun onFailure(call: Call<PostDocumentResponse>, t: Throwable) {
          postDocumentError.value = MewLiveEventEvent(
            ErrorResponse(
              828282,
              MewConstants.mErrorOccured
            )
          )
        }

      })
  }
}
