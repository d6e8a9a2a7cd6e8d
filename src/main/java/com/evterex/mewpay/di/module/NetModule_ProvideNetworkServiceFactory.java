/*
 * Supplies INetworkApi by passing a Retrofit to NetModule.provideNetworkService, taken from the
 * provider in get or from the argument in the static proxy. Null results are refused.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.INetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideNetworkServiceFactory implements Factory<INetworkApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideNetworkServiceFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public INetworkApi get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying the quoted
    // message, so the failure shows up at this binding.
    return Preconditions.checkNotNull(module.provideNetworkService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideNetworkServiceFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    // Only wraps the arguments; nothing is resolved until get.
    return new NetModule_ProvideNetworkServiceFactory(module, retrofitProvider);
  }

  public static INetworkApi proxyProvideNetworkService(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNetworkService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
