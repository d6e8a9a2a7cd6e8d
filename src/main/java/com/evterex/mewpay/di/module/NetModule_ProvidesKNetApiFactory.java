/*
 * Delivers an IKNetPayApi for injection: the Retrofit from retrofitProvider is given to
 * NetModule.providesKNetApi. get() resolves lazily through the provider, while the static proxy
 * takes a Retrofit supplied by the caller. A null from the module is turned into a
 * NullPointerException on both paths.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.knetpayment.IKNetPayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidesKNetApiFactory implements Factory<IKNetPayApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesKNetApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Every call goes back to the provider and the module, so this factory keeps no instance between
   * calls.
   */
  @Override
  public IKNetPayApi get() {
    return Preconditions.checkNotNull(module.providesKNetApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesKNetApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesKNetApiFactory(module, retrofitProvider);
  }

  public static IKNetPayApi proxyProvidesKNetApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesKNetApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
