/*
 * Creates an IUserAPi for injection: the Retrofit obtained from the stored provider goes to
 * NetModule.provideUserApi. get() works lazily through that provider, while the static proxy takes
 * a Retrofit already in hand. Either way, a null from the module becomes a NullPointerException.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.user.IUserAPi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideUserApiFactory implements Factory<IUserAPi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideUserApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each invocation fetches a fresh value from retrofitProvider and calls the module again;
   * nothing is stored between calls.
   */
  @Override
  public IUserAPi get() {
    return Preconditions.checkNotNull(module.provideUserApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideUserApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static IUserAPi proxyProvideUserApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideUserApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
