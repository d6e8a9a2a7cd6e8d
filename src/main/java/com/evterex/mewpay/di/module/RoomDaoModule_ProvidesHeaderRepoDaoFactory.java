/*
 * Supplies a HeaderDataSource by passing the MewAppLocalDb from its provider to
 * RoomDaoModule.providesHeaderRepoDao. The field named headerDaoProvider actually holds the
 * database provider, so the module method receives the whole database object.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;
import com.evterex.mewpay.roomdb.repo.HeaderDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomDaoModule_ProvidesHeaderRepoDaoFactory implements Factory<HeaderDataSource> {
  private final RoomDaoModule module;

  private final Provider<MewAppLocalDb> headerDaoProvider;

  public RoomDaoModule_ProvidesHeaderRepoDaoFactory(RoomDaoModule module,
      Provider<MewAppLocalDb> headerDaoProvider) {
    this.module = module;
    this.headerDaoProvider = headerDaoProvider;
  }

  @Override
  public HeaderDataSource get() {
    // Each get() reads the database provider and calls the module anew, and a null result raises a
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesHeaderRepoDao(headerDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomDaoModule_ProvidesHeaderRepoDaoFactory create(RoomDaoModule module,
      Provider<MewAppLocalDb> headerDaoProvider) {
    return new RoomDaoModule_ProvidesHeaderRepoDaoFactory(module, headerDaoProvider);
  }

  /**
   * Static form for callers that already hold the database, bypassing the provider with the same
   * check.
   */
  public static HeaderDataSource proxyProvidesHeaderRepoDao(RoomDaoModule instance,
      MewAppLocalDb mewAppLocalDb) {
    return Preconditions.checkNotNull(instance.providesHeaderRepoDao(mewAppLocalDb),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
