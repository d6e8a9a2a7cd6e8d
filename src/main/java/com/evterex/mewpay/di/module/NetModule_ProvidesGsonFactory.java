/*
 * Exposes NetModule.providesGson as a Dagger Factory; a null result throws a NullPointerException
 * with the shown message.
 */
package com.evterex.mewpay.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new Gson from the module on each get().
 */
public final class NetModule_ProvidesGsonFactory implements Factory<Gson> {
  private final NetModule module;

  public NetModule_ProvidesGsonFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(module.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvidesGsonFactory create(NetModule module) {
    return new NetModule_ProvidesGsonFactory(module);
  }

  /**
   * Calls the module directly with the same null check, for callers that need no factory object.
   */
  public static Gson proxyProvidesGson(NetModule instance) {
    return Preconditions.checkNotNull(instance.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
