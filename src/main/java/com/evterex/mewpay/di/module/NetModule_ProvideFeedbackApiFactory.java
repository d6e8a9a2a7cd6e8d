/*
 * Creates the IFeedbackAPi binding. Both get and the static proxy call
 * NetModule.provideFeedbackApi with a Retrofit and refuse a null result through checkNotNull.
 */
package com.evterex.mewpay.di.module;

import com.evterex.mewpay.network.feedback.IFeedbackAPi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideFeedbackApiFactory implements Factory<IFeedbackAPi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideFeedbackApiFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IFeedbackAPi get() {
    // The module object stays the same across calls, while a Retrofit is requested from the
    // provider on each call.
    return Preconditions.checkNotNull(module.provideFeedbackApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideFeedbackApiFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideFeedbackApiFactory(module, retrofitProvider);
  }

  /**
   * Lets callers bypass the provider when they already hold a Retrofit.
   */
  public static IFeedbackAPi proxyProvideFeedbackApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideFeedbackApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
