/*
 * Contract for API header storage: a Flowable of entity lists and a synchronous insert returning a
 * Long.
 */
package com.evterex.mewpay.roomdb.repo

import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity
import io.reactivex.Flowable

interface HeaderRepo {
    fun findAll(): Flowable<List<ApiHeaderRequestEntity>>
    fun insert(apiHeaderRequest:ApiHeaderRequestEntity):Long

}
