/*
 * Builds the balance-charges API binding. get takes a Retrofit from the stored provider on every
 * call and hands it to provideBalanceChargesAPIService; the static proxy does the same with a
 * Retrofit passed in.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.balancecharges.IBalanceChargesAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideBalanceChargesAPIServiceFactory implements Factory<IBalanceChargesAPI> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideBalanceChargesAPIServiceFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IBalanceChargesAPI get() {
    // The Retrofit is fetched before the module method runs, so a failing provider stops the call
    // before the module is reached. A null service throws from checkNotNull.
    return Preconditions.checkNotNull(module.provideBalanceChargesAPIService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideBalanceChargesAPIServiceFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideBalanceChargesAPIServiceFactory(module, retrofitProvider);
  }

  public static IBalanceChargesAPI proxyProvideBalanceChargesAPIService(NetModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideBalanceChargesAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
