/*
 * Supplies an IRecentConsumptionAPI from NetModule. get takes a Retrofit from the provider and
 * passes it to getRecentConsumptionAPI, while the static proxy uses a Retrofit the caller already
 * holds.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.ui.recentconsumptiongraph.IRecentConsumptionAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_GetRecentConsumptionAPIFactory implements Factory<IRecentConsumptionAPI> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_GetRecentConsumptionAPIFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IRecentConsumptionAPI get() {
    // checkNotNull rejects a null result with a NullPointerException, so callers never receive a
    // null API object.
    return Preconditions.checkNotNull(module.getRecentConsumptionAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_GetRecentConsumptionAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_GetRecentConsumptionAPIFactory(module, retrofitProvider);
  }

  /**
   * Applies the same null check as get, but never touches the Retrofit provider.
   */
  public static IRecentConsumptionAPI proxyGetRecentConsumptionAPI(NetModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getRecentConsumptionAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
