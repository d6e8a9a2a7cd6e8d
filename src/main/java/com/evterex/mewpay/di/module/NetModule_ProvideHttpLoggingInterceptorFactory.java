/*
 * Exposes NetModule.provideHttpLoggingInterceptor as a Dagger Factory. Both get() and the static
 * proxy call the module and throw a NullPointerException with the shown message if it returns
 * null.
 */
package com.evterex.mewpay.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds a new logging interceptor on each get(). It sits in the module's package because
 * provideHttpLoggingInterceptor is protected.
 */
public final class NetModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetModule module;

  public NetModule_ProvideHttpLoggingInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(module.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideHttpLoggingInterceptorFactory create(NetModule module) {
    return new NetModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  /**
   * Calls the module directly with the same null check, without a factory instance; like get(), it
   * needs package access to the protected method.
   */
  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
