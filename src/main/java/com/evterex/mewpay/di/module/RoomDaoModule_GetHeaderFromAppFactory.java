/*
 * Supplies a Flowable stream of ApiHeaderRequestEntity lists by handing a HeaderRepo from its
 * provider to RoomDaoModule.getHeaderFromApp. The module instance and provider are fixed at
 * construction. Each get() call asks the provider for a repo and calls the module again, so no
 * stream is cached here.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity;
import com.evterex.mewpay.roomdb.repo.HeaderRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Provider;

public final class RoomDaoModule_GetHeaderFromAppFactory implements Factory<Flowable<List<ApiHeaderRequestEntity>>> {
  private final RoomDaoModule module;

  private final Provider<HeaderRepo> headerRepoProvider;

  public RoomDaoModule_GetHeaderFromAppFactory(RoomDaoModule module,
      Provider<HeaderRepo> headerRepoProvider) {
    this.module = module;
    this.headerRepoProvider = headerRepoProvider;
  }

  @Override
  public Flowable<List<ApiHeaderRequestEntity>> get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers never receive a null stream.
    return Preconditions.checkNotNull(module.getHeaderFromApp(headerRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomDaoModule_GetHeaderFromAppFactory create(RoomDaoModule module,
      Provider<HeaderRepo> headerRepoProvider) {
    return new RoomDaoModule_GetHeaderFromAppFactory(module, headerRepoProvider);
  }

  /**
   * Static form for callers that already hold a HeaderRepo; it bypasses the provider and keeps the
   * same null check.
   */
  public static Flowable<List<ApiHeaderRequestEntity>> proxyGetHeaderFromApp(RoomDaoModule instance,
                                                                             HeaderRepo headerRepo) {
    return Preconditions.checkNotNull(instance.getHeaderFromApp(headerRepo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
