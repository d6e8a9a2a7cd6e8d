/*
 * Turns failures into ErrorResponse or ErrorResponseFromServer values, so callers always receive
 * an error object. The two parsers read a JSON error body with Gson and fall back to a generic
 * error when the body is null, empty or unparseable, or when it parses to null.
 */
package com.evterex.mewpay.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.error.ErrorResponseFromServer
import java.lang.reflect.Type

/**
 * This method will return ErrorResponse with error message defined in Mewconstants class
 */
fun returnError(): ErrorResponse {
     return ErrorResponse(828282,MewConstants.mErrorOccured)
}

fun returnTimeOutError(erorMessage :String): ErrorResponse {
    return ErrorResponse(828282,erorMessage)
}

fun returnServerErrorResponse(error: String?): ErrorResponse {
    // For example, null or "" returns code 828282 with MewConstants.mErrorOccured, and Gson is
    // never called.
    return if(error == null || error.isEmpty())
    ErrorResponse(828282,MewConstants.mErrorOccured)
    else{
        var  serverErrorResponse:ErrorResponse? = null

        try{
            val gson:Gson = Gson()
            val type:Type = object :TypeToken<ErrorResponse>(){}.type
            serverErrorResponse = gson.fromJson(error,ErrorResponse::class.java)
        }catch (ex:Exception){
            // Gson throws on malformed JSON, and this path uses 828281, so callers can tell a
            // parse failure from the other fallbacks.
            serverErrorResponse = ErrorResponse(828281,MewConstants.mErrorOccured)
        }

        // Gson can return null, for example for a whitespace-only body, and that case becomes the
        // 828282 generic error.
        serverErrorResponse ?: ErrorResponse(828282,MewConstants.mErrorOccured)
    }
}

fun returnErrorResponseFromServer(error: String?): ErrorResponseFromServer {
    return if(error == null || error.isEmpty())
        ErrorResponseFromServer(828282,MewConstants.mErrorOccured)
    else{
        var  serverErrorResponse:ErrorResponseFromServer? = null

        try{
            val gson:Gson = Gson()
            val type:Type = object :TypeToken<ErrorResponseFromServer>(){}.type
            // Parses using the ErrorResponseFromServer type token, matching the stored result.
            serverErrorResponse = gson.fromJson(error,type)
        }catch (ex:Exception){
            // Unlike returnServerErrorResponse, a parse failure here also uses 828282, so it looks
            // the same as an empty body.
            serverErrorResponse = ErrorResponseFromServer(828282,MewConstants.mErrorOccured)
        }

        // Falls back to the generic error if Gson returned null.
        serverErrorResponse ?: ErrorResponseFromServer(828282,MewConstants.mErrorOccured)

    }
}
