/*
 * Opens the app's local Room database, MewAppLocalDb, by passing a Context and a Migration from
 * their providers to RoomDaoModule.provideRoomDatabase. It consumes the Migration type that the
 * migration factory yields. Its MewAppLocalDb output is the type that the header repo and data
 * source factories read from their providers.
 */
package com.evterex.mewpay.di.module;

import android.content.Context;

import androidx.room.migration.Migration;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomDaoModule_ProvideRoomDatabaseFactory implements Factory<MewAppLocalDb> {
  private final RoomDaoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Migration> migrationProvider;

  public RoomDaoModule_ProvideRoomDatabaseFactory(RoomDaoModule module,
      Provider<Context> contextProvider, Provider<Migration> migrationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.migrationProvider = migrationProvider;
  }

  @Override
  public MewAppLocalDb get() {
    // Both providers are read on every get() call before the module method runs. A null database
    // is rejected with a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideRoomDatabase(contextProvider.get(), migrationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomDaoModule_ProvideRoomDatabaseFactory create(RoomDaoModule module,
      Provider<Context> contextProvider, Provider<Migration> migrationProvider) {
    return new RoomDaoModule_ProvideRoomDatabaseFactory(module, contextProvider, migrationProvider);
  }

  /**
   * Static path for callers that already hold a Context and Migration; the null rule is the same.
   */
  public static MewAppLocalDb proxyProvideRoomDatabase(RoomDaoModule instance, Context context,
      Migration migration) {
    return Preconditions.checkNotNull(instance.provideRoomDatabase(context, migration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
