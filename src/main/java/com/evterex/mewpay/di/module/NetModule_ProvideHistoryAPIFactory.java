/*
 * Factory binding IHistoryAPI. get resolves a Retrofit through retrofitProvider, passes it to
 * NetModule.provideHistoryAPI, and returns the result after a non-null check.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.history.IHistoryAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideHistoryAPIFactory implements Factory<IHistoryAPI> {
  private final NetModule module;

  /**
   * Stored as a Provider so that resolving the Retrofit waits until get runs instead of happening
   * at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideHistoryAPIFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IHistoryAPI get() {
    return Preconditions.checkNotNull(module.provideHistoryAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideHistoryAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideHistoryAPIFactory(module, retrofitProvider);
  }

  public static IHistoryAPI proxyProvideHistoryAPI(NetModule instance, Retrofit retrofit) {
    // Path for callers that already hold a Retrofit; a null service throws a NullPointerException
    // here too.
    return Preconditions.checkNotNull(instance.provideHistoryAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
