/*
 * Builds a Room Migration by calling RoomDaoModule.provideMigration with two integers taken from
 * one Integer provider. Only the module and that provider are stored, so every get() returns
 * whatever the module builds for that call.
 */
package com.evterex.mewpay.di.module;

import androidx.room.migration.Migration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomDaoModule_ProvideMigrationFactory implements Factory<Migration> {
  private final RoomDaoModule module;

  private final Provider<Integer> fromVersionAndToVersionProvider;

  public RoomDaoModule_ProvideMigrationFactory(RoomDaoModule module,
      Provider<Integer> fromVersionAndToVersionProvider) {
    this.module = module;
    this.fromVersionAndToVersionProvider = fromVersionAndToVersionProvider;
  }

  @Override
  public Migration get() {
    // The provider is asked twice, once for the from-version argument and once for the to-version
    // argument, and each receives what that call yields. A null Migration becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideMigration(
        fromVersionAndToVersionProvider.get(),
        fromVersionAndToVersionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomDaoModule_ProvideMigrationFactory create(RoomDaoModule module,
      Provider<Integer> fromVersionAndToVersionProvider) {
    return new RoomDaoModule_ProvideMigrationFactory(module, fromVersionAndToVersionProvider);
  }

  /**
   * Takes both versions directly as ints, skipping the provider, with the same null check.
   */
  public static Migration proxyProvideMigration(RoomDaoModule instance, int fromVersion,
      int toVersion) {
    return Preconditions.checkNotNull(instance.provideMigration(fromVersion, toVersion),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
