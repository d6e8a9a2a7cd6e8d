/*
 * Yields IDashboardAPI instances by passing a provider-supplied Retrofit to
 * NetModule.provideDashboardAPI. The static proxy takes the Retrofit as an argument instead.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.dashboard.IDashboardAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideDashboardAPIFactory implements Factory<IDashboardAPI> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideDashboardAPIFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IDashboardAPI get() {
    // Preconditions.checkNotNull returns its argument unchanged when it is non-null and otherwise
    // throws a NullPointerException with the given message, so a module that returns null fails
    // here.
    return Preconditions.checkNotNull(module.provideDashboardAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static NetModule_ProvideDashboardAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideDashboardAPIFactory(module, retrofitProvider);
  }

  public static IDashboardAPI proxyProvideDashboardAPI(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideDashboardAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
