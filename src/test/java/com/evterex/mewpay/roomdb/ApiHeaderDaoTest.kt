/*
 * Checks that the database built by RoomDaoModule stores header rows and reads them back. Two rows
 * are inserted on a worker thread, their returned ids must be consecutive, and findAll must return
 * both in insertion order.
 */
package com.evterex.mewpay.roomdb

import android.app.Application
import com.evterex.mewpay.di.module.RoomDaoModule
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * A plain Application stands in for the app's own, so none of the app's start-up runs before the
 * module is used.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiHeaderDaoTest {

    @Test
    fun headerRowIsStoredAndReadBackThroughTheModuleDatabase() {
        val module = RoomDaoModule()
        val db = module.provideRoomDatabase(RuntimeEnvironment.getApplication(), module.provideMigration(50, 50))
        val dao = db.apiHeaderDao()
        // Room refuses the main thread, as the app's own callers never use it.
        val rows = Executors.newSingleThreadExecutor().submit<List<ApiHeaderRequestEntity>> {
            val first = dao.insert(ApiHeaderRequestEntity(0, "en", "android", "dev-1", "1", "2871", "1", "2", "tok"))
            val second = dao.insert(ApiHeaderRequestEntity(0, "ar", "android", "dev-2", "2", "9001", "4", "1", "tok2"))
            // Both rows pass 0 as their first argument, yet the returned ids must differ by one,
            // for example 1 and 2.
            assertEquals(first + 1, second)
            dao.findAll().blockingFirst()
        }.get()
        assertEquals(listOf("dev-1" to "en", "dev-2" to "ar"), rows.map { it.deviceId to it.language })
        assertEquals(listOf("2871", "9001"), rows.map { it.primaryId })
        db.close()
    }
}
