/*
 * Builds an OkHttpClient for dependency injection by pulling an HttpLoggingInterceptor, a header
 * map, a timeout and a Context from four providers and passing them to
 * NetModule.provideOkHttpClientDefault. get() resolves the stored providers, while the static
 * proxy takes arguments the caller has already built. Both paths throw NullPointerException if the
 * module returns null, so the client is never null.
 */
package com.evterex.mewpay.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideOkHttpClientDefaultFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  private final Provider<HashMap<String, String>> headersProvider;

  private final Provider<Integer> timeoutProvider;

  private final Provider<Context> contextProvider;

  public NetModule_ProvideOkHttpClientDefaultFactory(NetModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<HashMap<String, String>> headersProvider,
      Provider<Integer> timeoutProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.headersProvider = headersProvider;
    this.timeoutProvider = timeoutProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here. Each call fetches all four providers again, left to right in argument
   * order, and asks the module for a new result.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClientDefault(interceptorProvider.get(), headersProvider.get(), timeoutProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideOkHttpClientDefaultFactory create(NetModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider,
      Provider<HashMap<String, String>> headersProvider,
      Provider<Integer> timeoutProvider,
      Provider<Context> contextProvider) {
    return new NetModule_ProvideOkHttpClientDefaultFactory(module, interceptorProvider, headersProvider, timeoutProvider, contextProvider);
  }

  /**
   * This skips the providers. The timeout arrives as a primitive int, so it cannot be null here,
   * unlike the boxed value from timeoutProvider.
   */
  public static OkHttpClient proxyProvideOkHttpClientDefault(NetModule instance,
      HttpLoggingInterceptor interceptor, HashMap<String, String> headers, int timeout,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClientDefault(interceptor, headers, timeout, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
