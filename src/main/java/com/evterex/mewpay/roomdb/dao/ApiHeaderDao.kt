/*
 * Declares the Room queries for the local database. It covers header rows keyed by dummyID and
 * cached consumption responses for the summary, dashboard, CA graph and meter views. Each cached
 * type pairs a Single query filtered by caId and other key columns with an insert that returns the
 * new row id.
 */
package com.evterex.mewpay.roomdb.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface ApiHeaderDao {
    /**
     * Room re-emits the whole list whenever this table changes, until the subscriber disposes.
     */
    @Query("SELECT * FROM ApiHeaderRequestEntity")
    fun findAll() : Flowable<List<ApiHeaderRequestEntity>>

    /**
     * Runs synchronously on the calling thread and returns null when no row has this dummyID.
     */
    @Query("SELECT * FROM ApiHeaderRequestEntity where dummyID = :id")
    fun findById(id: Int): ApiHeaderRequestEntity?

    @Insert
    fun insert(product: ApiHeaderRequestEntity): Long

    /**
     * Matches the row by its dummyID primary key and returns how many rows were removed, or 0 if
     * none matched.
     */
    @Delete
    fun delete(product: ApiHeaderRequestEntity): Int
    ///////////////////////////////////////////consumption summary/////////////////////////////////////////////////////
    @Query("SELECT * FROM ConsumptionSummaryResponse where acc_type = :accType and caId = :caId and division = :division")
    fun getConsumptionSummaryResponse(accType:Int,caId:String,division:String): Single<List<ConsumptionSummaryResponse>>

    /**
     * The default abort strategy applies, so a primary-key clash throws instead of replacing the
     * cached row.
     */
    @Insert
    fun insertConsumptionSummaryResponse(consumptionResponse : ConsumptionSummaryResponse): Long
    ///////////////////////////////////////////consumption dashboard////////////////////////////////////////////////////
    @Query("SELECT * FROM ConsumptionDashboardResposne where caId = :caId and acc_type = :accountType")
    fun getConsumptionDashboardResponse(caId:String,accountType:Int):Single<List<ConsumptionDashboardResposne>>

    @Insert
    fun insertConsumptionDashboardResponse(consumptionResponse: ConsumptionDashboardResposne):Long

    @Query("SELECT * FROM ConsumptionGraphCaResponse where caId = :accountType and division = :division")
    fun getConsumptionGraphCaResponse(accountType:Int,division:String):Single<List<ConsumptionGraphCaResponse>>

    @Insert
    fun insertConsumptionGraphCAResponse(consumptionResponse: ConsumptionGraphCaResponse):Long

    /**
     * The Single emits an empty list, not an error, when no cached row matches all four keys.
     */
    @Query("SELECT * FROM MeterConsumptionResponse where accType = :accType and caId = :caId and division = :division and meterId = :meterId")
    fun getConsumptionMeterResponse(accType:Int,caId:String,division:String,meterId:String):Single<List<MeterConsumptionResponse>>

    @Insert
    fun insertMeterConsumptionResponse(consumptionResponse: MeterConsumptionResponse):Long
}
