/*
 * Adapts NetModule.provideRetrofit into a Dagger Factory. It stores the module and three upstream
 * providers. On get() it resolves a Gson, an OkHttpClient and a Context from them, passes all
 * three to the module and rejects a null Retrofit with a NullPointerException.
 */
package com.evterex.mewpay.di.module;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds Retrofit from the Gson, OkHttpClient and Context providers, asking each again on every
 * get(), so sharing depends on how those providers are scoped.
 */
public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the Gson provider is asked first, then the
    // client, then the Context; an exception in one leaves the later providers uncalled and the
    // module unreached.
    return Preconditions.checkNotNull(module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor; the providers passed here are kept and queried on every
   * get().
   */
  public static NetModule_ProvideRetrofitFactory create(NetModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider) {
    return new NetModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider, contextProvider);
  }

  /**
   * Builds Retrofit from dependencies the caller already holds, so no provider is consulted, with
   * the same null check as get().
   */
  public static Retrofit proxyProvideRetrofit(NetModule instance, Gson gson,
      OkHttpClient okHttpClient, Context context) {
    return Preconditions.checkNotNull(instance.provideRetrofit(gson, okHttpClient, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
