/*
 * Yields an IDownloadApi for injection by calling NetModule.providesDownloadApi with the Retrofit
 * from retrofitProvider. The constructor and create() only store the module and provider, so no
 * work happens until get() runs. The static proxy bypasses the provider, and both routes refuse a
 * null result.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.downloadandemail.IDownloadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidesDownloadApiFactory implements Factory<IDownloadApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesDownloadApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Re-queries the provider and the module on every call. If providesDownloadApi returns null,
   * this throws NullPointerException instead of returning it.
   */
  @Override
  public IDownloadApi get() {
    return Preconditions.checkNotNull(module.providesDownloadApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesDownloadApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesDownloadApiFactory(module, retrofitProvider);
  }

  public static IDownloadApi proxyProvidesDownloadApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesDownloadApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
