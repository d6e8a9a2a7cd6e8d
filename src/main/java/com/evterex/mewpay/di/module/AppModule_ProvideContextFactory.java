/*
 * Exposes AppModule.provideContext as a Dagger Factory. Both get() and the static proxy call the
 * module and throw a NullPointerException with the shown message on a null result.
 */
package com.evterex.mewpay.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Application's base context from AppModule; the component wraps this factory in
 * DoubleCheck, so every consumer shares one Context.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor; the module passed here serves every later get().
   */
  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  /**
   * Calls the module directly with the same null check, for callers that need no factory object.
   */
  public static Context proxyProvideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
