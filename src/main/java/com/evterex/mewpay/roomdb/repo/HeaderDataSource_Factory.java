/*
 * Builds HeaderDataSource instances for the dependency graph, each from an ApiHeaderDao drawn from
 * the stored provider at call time. Nothing is cached here, so every get() yields a new object.
 */
package com.evterex.mewpay.roomdb.repo;

import com.evterex.mewpay.roomdb.dao.ApiHeaderDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderDataSource_Factory implements Factory<HeaderDataSource> {
  private final Provider<ApiHeaderDao> apiHeaderDaoProvider;

  public HeaderDataSource_Factory(Provider<ApiHeaderDao> apiHeaderDaoProvider) {
    this.apiHeaderDaoProvider = apiHeaderDaoProvider;
  }

  @Override
  public HeaderDataSource get() {
    return new HeaderDataSource(apiHeaderDaoProvider.get());
  }

  public static HeaderDataSource_Factory create(Provider<ApiHeaderDao> apiHeaderDaoProvider) {
    return new HeaderDataSource_Factory(apiHeaderDaoProvider);
  }
}
