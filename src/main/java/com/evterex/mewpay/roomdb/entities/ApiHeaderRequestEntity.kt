/*
 * Stores header values as the ApiHeaderRequestEntity table that ApiHeaderDao reads and writes,
 * with every column non-null.
 */
package com.evterex.mewpay.roomdb.entities

import androidx.room.Entity

/**
 * Inserting a second row with an existing dummyID fails rather than overwriting it.
 */
@Entity(primaryKeys = ["dummyID"])
class ApiHeaderRequestEntity(var dummyID:Int,
                             var language:String,
                             var channel:String,
                             var deviceId:String,
                             var userType:String,
                             var primaryId:String,
                             var flag:String,
                             var accountType:String,
                             var token:String)
