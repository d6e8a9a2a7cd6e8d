/*
 * Defines the Room database with one table per listed entity class, and exposes ApiHeaderDao as
 * its only accessor.
 */
package com.evterex.mewpay.roomdb.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity

/**
 * Changing any listed entity's columns requires raising version, because Room checks the stored
 * schema against it when the database opens.
 */
@Database(entities = arrayOf(ApiHeaderRequestEntity::class, ConsumptionSummaryResponse::class,
    ConsumptionDashboardResposne::class, ConsumptionGraphCaResponse::class, MeterConsumptionResponse::class), version = 2)
abstract class MewAppLocalDb : RoomDatabase() {
    abstract fun apiHeaderDao(): ApiHeaderDao
}
