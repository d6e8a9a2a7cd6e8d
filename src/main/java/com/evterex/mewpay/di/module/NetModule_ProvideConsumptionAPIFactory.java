/*
 * Dagger factory for IConsumptionAPI. get obtains a Retrofit from retrofitProvider, lets
 * NetModule.provideConsumptionAPI build the service, and rejects a null result.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.consumption.IConsumptionAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideConsumptionAPIFactory implements Factory<IConsumptionAPI> {
  private final NetModule module;

  /**
   * Held as a Provider rather than a Retrofit, so the instance is requested only when get is
   * called.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideConsumptionAPIFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IConsumptionAPI get() {
    return Preconditions.checkNotNull(module.provideConsumptionAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideConsumptionAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideConsumptionAPIFactory(module, retrofitProvider);
  }

  /**
   * Static path for code that already holds a Retrofit; its null check matches get.
   */
  public static IConsumptionAPI proxyProvideConsumptionAPI(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideConsumptionAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
