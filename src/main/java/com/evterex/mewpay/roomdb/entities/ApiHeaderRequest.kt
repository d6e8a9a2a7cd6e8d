/*
 * Mutable holder for request header values; every field is nullable, and it is not one of the
 * database's tables.
 */
package com.evterex.mewpay.roomdb.entities

data class ApiHeaderRequest(
    var language:String?,
    var channel:String?,
    var deviceId:String?,
    var userType:String?,
    var primaryId:String?,
    var flag:String?,
    var accountType:String?,
    var token:String?,
    var bpID:String?,
    var sessionID:String?,
    var branchCode:String?,
    var caID:String?
)
