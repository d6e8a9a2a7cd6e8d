/*
 * Provides IGeneralAPi from NetModule.provideGeneralApi, using a Retrofit fetched from the stored
 * provider in get or passed directly to the static proxy.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.general.IGeneralAPi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideGeneralApiFactory implements Factory<IGeneralAPi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideGeneralApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IGeneralAPi get() {
    // A null service from the module is turned into a NullPointerException with the quoted message
    // rather than being returned.
    return Preconditions.checkNotNull(module.provideGeneralApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideGeneralApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    // Only stores the module and provider; no Retrofit is requested until get is called.
    return new NetModule_ProvideGeneralApiFactory(module, retrofitProvider);
  }

  public static IGeneralAPi proxyProvideGeneralApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideGeneralApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
