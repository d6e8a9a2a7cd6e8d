/*
 * Converts objects to JSON with Gson and parses login and profile responses back, building a new
 * Gson for each call.
 */
package com.evterex.mewpay.utils

import com.google.gson.Gson
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails

fun convertToJson(convertingObject: Any): String {
    return Gson().toJson(convertingObject)
}

fun convertLoginFromJson(convertingObject: String?): LoginResponse {
    return Gson().fromJson(convertingObject, LoginResponse::class.java)
}

fun convertProfileFromJson(convertingObject: String?): ProfileUserResponse {
    // Null or empty input skips parsing and returns a placeholder profile with blank fields, empty
    // lists, code 400 and the message "No Profile Data".
    return if (convertingObject != null && convertingObject.isNotEmpty())
        Gson().fromJson(convertingObject, ProfileUserResponse::class.java)
    else
        ProfileUserResponse(Data("", "", "", "", emptyList(), UserPrivateDetails(emptyList(), emptyList())), 400, "No Profile Data", "en")
}
