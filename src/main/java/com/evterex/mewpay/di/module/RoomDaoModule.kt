/*
 * Builds the app's Room database from the injected Context and layers access to API header rows on
 * top of it. The chain runs from Context to MewAppLocalDb, then to the header DAO, then to
 * HeaderDataSource, and ends in a Flowable of all stored header entities.
 */
package com.evterex.mewpay.di.module

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity
import com.evterex.mewpay.roomdb.repo.HeaderDataSource
import com.evterex.mewpay.roomdb.repo.HeaderRepo

import dagger.Module
import dagger.Provides

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Module
class RoomDaoModule {


    @Provides
    fun provideMigration(fromVersion:Int , toVersion: Int): Migration {
        return object : Migration(fromVersion, toVersion) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes to apply.
            }
        }
    }

    @Provides
    fun provideRoomDatabase(context: Context, migration:Migration): MewAppLocalDb {
        // With destructive fallback, any version change without a matching registered migration
        // drops and recreates the tables, so stored header rows are lost.
        return Room.databaseBuilder(context.applicationContext,
            MewAppLocalDb::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigration().build()
    }

    companion object {
        private const val DATABASE_NAME: String = "MEW_PHONE_DB"
    }



    @Provides
    fun providesHeaderRepoDao(headerDao: MewAppLocalDb): HeaderDataSource {
        return HeaderDataSource(headerDao.apiHeaderDao())
    }


    /**
     * A HeaderRepo request is met with a HeaderDataSource, which is separate from the instance the
     * method above returns.
     */
    @Provides
    fun providesHeaderRepo(headerDao: MewAppLocalDb): HeaderRepo {
        return HeaderDataSource(headerDao.apiHeaderDao())
    }


    @Provides
    fun getHeaderFromApp(headerRepo: HeaderRepo): Flowable<List<ApiHeaderRequestEntity>> {
        // findAll runs on the IO scheduler, and its emitted lists are delivered on the Android
        // main thread.
        return headerRepo.findAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
