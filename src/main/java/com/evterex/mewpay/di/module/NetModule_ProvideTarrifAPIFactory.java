/*
 * Produces an ITarrifAPi for injection by passing the Retrofit from retrofitProvider to
 * NetModule.provideTarrifAPI. The factory holds only the module and that provider. The static
 * proxy lets a caller supply its own Retrofit, and both paths reject a null result from the
 * module.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.tarriff.ITarrifAPi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideTarrifAPIFactory implements Factory<ITarrifAPi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideTarrifAPIFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves the provider on each call and never caches. A null from the module throws
   * NullPointerException with the message given.
   */
  @Override
  public ITarrifAPi get() {
    return Preconditions.checkNotNull(module.provideTarrifAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideTarrifAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideTarrifAPIFactory(module, retrofitProvider);
  }

  public static ITarrifAPi proxyProvideTarrifAPI(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTarrifAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
