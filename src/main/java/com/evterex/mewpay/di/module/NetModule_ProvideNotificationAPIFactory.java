/*
 * Produces INotificationAPI by giving NetModule.provideNotificationAPI a Retrofit, taken from
 * retrofitProvider in get or passed directly to the static proxy.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.notification.INotificationAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideNotificationAPIFactory implements Factory<INotificationAPI> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideNotificationAPIFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public INotificationAPI get() {
    // The provider lookup happens first on every call, then the module builds the API. A null
    // result stops here with a NullPointerException and the quoted message.
    return Preconditions.checkNotNull(module.provideNotificationAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideNotificationAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideNotificationAPIFactory(module, retrofitProvider);
  }

  /**
   * Static variant that skips the provider; its null check behaves like the one in get.
   */
  public static INotificationAPI proxyProvideNotificationAPI(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideNotificationAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
