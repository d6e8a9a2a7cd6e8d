/*
 * Room-backed HeaderRepo that forwards both operations to ApiHeaderDao.
 */
package com.evterex.mewpay.roomdb.repo

import com.evterex.mewpay.roomdb.dao.ApiHeaderDao
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HeaderDataSource @Inject constructor(private val apiHeaderDao: ApiHeaderDao) : HeaderRepo {
    override fun findAll(): Flowable<List<ApiHeaderRequestEntity>> {
        // The DAO query runs on the io scheduler, and each emitted list is delivered on the
        // Android main thread.
        return apiHeaderDao.findAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun insert(apiHeaderRequest: ApiHeaderRequestEntity): Long {
        // No scheduler is applied here, so the insert runs on the calling thread and returns the
        // DAO's Long result unchanged.
        return apiHeaderDao.insert(apiHeaderRequest)

    }

}
