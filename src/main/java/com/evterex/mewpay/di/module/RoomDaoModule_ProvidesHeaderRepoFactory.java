/*
 * Supplies a HeaderRepo, the input the header-list Flowable factory needs, by passing the
 * MewAppLocalDb from its provider to RoomDaoModule.providesHeaderRepo. Like the data-source
 * factory, it stores the database provider under the name headerDaoProvider.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;
import com.evterex.mewpay.roomdb.repo.HeaderRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomDaoModule_ProvidesHeaderRepoFactory implements Factory<HeaderRepo> {
  private final RoomDaoModule module;

  private final Provider<MewAppLocalDb> headerDaoProvider;

  public RoomDaoModule_ProvidesHeaderRepoFactory(RoomDaoModule module,
      Provider<MewAppLocalDb> headerDaoProvider) {
    this.module = module;
    this.headerDaoProvider = headerDaoProvider;
  }

  @Override
  public HeaderRepo get() {
    // Nothing is cached: every get() fetches the database and calls the module again, and a null
    // repo is rejected with a NullPointerException.
    return Preconditions.checkNotNull(module.providesHeaderRepo(headerDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomDaoModule_ProvidesHeaderRepoFactory create(RoomDaoModule module,
      Provider<MewAppLocalDb> headerDaoProvider) {
    return new RoomDaoModule_ProvidesHeaderRepoFactory(module, headerDaoProvider);
  }

  public static HeaderRepo proxyProvidesHeaderRepo(RoomDaoModule instance,
      MewAppLocalDb headerDao) {
    return Preconditions.checkNotNull(instance.providesHeaderRepo(headerDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
