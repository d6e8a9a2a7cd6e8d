/*
 * Produces the IComplaintAPI binding from NetModule.provideComplaintsApi. The Retrofit comes from
 * the provider in get, or from the caller in proxyProvideComplaintsApi.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.complaint.IComplaintAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideComplaintsApiFactory implements Factory<IComplaintAPI> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideComplaintsApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IComplaintAPI get() {
    // The factory keeps no result: each get call asks the provider and the module again, and a
    // null result becomes a NullPointerException with the quoted message.
    return Preconditions.checkNotNull(module.provideComplaintsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps its arguments; no Retrofit is requested until get runs.
   */
  public static NetModule_ProvideComplaintsApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideComplaintsApiFactory(module, retrofitProvider);
  }

  public static IComplaintAPI proxyProvideComplaintsApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideComplaintsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
