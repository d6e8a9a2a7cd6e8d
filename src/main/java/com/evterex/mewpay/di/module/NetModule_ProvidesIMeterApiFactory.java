/*
 * Hands out an IMeterReadingApi for injection by passing the Retrofit from the stored provider to
 * NetModule.providesIMeterApi. Construction only records the module and the provider. The static
 * proxy accepts a Retrofit directly, and both paths throw rather than return null.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.meterreading.IMeterReadingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidesIMeterApiFactory implements Factory<IMeterReadingApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesIMeterApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No caching takes place here. Each call fetches a Retrofit and calls providesIMeterApi again,
   * and a null result raises NullPointerException.
   */
  @Override
  public IMeterReadingApi get() {
    return Preconditions.checkNotNull(module.providesIMeterApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesIMeterApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesIMeterApiFactory(module, retrofitProvider);
  }

  public static IMeterReadingApi proxyProvidesIMeterApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesIMeterApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
