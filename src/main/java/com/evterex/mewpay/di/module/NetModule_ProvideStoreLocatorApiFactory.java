/*
 * Supplies an IStoreAPi for injection by taking a Retrofit from its provider and handing it to
 * NetModule.provideStoreLocatorApi. get() goes through the stored provider, while the static proxy
 * accepts a Retrofit directly. Both fail with NullPointerException rather than pass on a null API.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.stores.IStoreAPi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideStoreLocatorApiFactory implements Factory<IStoreAPi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideStoreLocatorApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No instance is kept. Every call fetches a Retrofit and asks the module again, so any reuse
   * comes from the module or the provider.
   */
  @Override
  public IStoreAPi get() {
    return Preconditions.checkNotNull(module.provideStoreLocatorApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideStoreLocatorApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideStoreLocatorApiFactory(module, retrofitProvider);
  }

  public static IStoreAPi proxyProvideStoreLocatorApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideStoreLocatorApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
