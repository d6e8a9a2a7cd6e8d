/*
 * Delivers IGuestAPi by handing a Retrofit to NetModule.provideGuestApi. get takes that Retrofit
 * from the provider, the static proxy takes it from its argument, and both reject null.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.guest.IGuestAPi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideGuestApiFactory implements Factory<IGuestAPi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideGuestApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IGuestAPi get() {
    // Each call returns whatever the module builds for the Retrofit just obtained; the factory
    // keeps no instance of its own.
    return Preconditions.checkNotNull(module.provideGuestApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideGuestApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideGuestApiFactory(module, retrofitProvider);
  }

  public static IGuestAPi proxyProvideGuestApi(NetModule instance, Retrofit retrofit) {
    // Same null guard as get, without the provider lookup.
    return Preconditions.checkNotNull(instance.provideGuestApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
