/*
 * Dagger factory for the module's header map: get and the static proxy both call getHeaders on a
 * NetModule and pass the result through Preconditions.checkNotNull. A null map therefore fails
 * with a NullPointerException carrying the quoted message instead of reaching the injection site.
 */
package com.evterex.mewpay.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

public final class NetModule_GetHeadersFactory implements Factory<HashMap<String, String>> {
  private final NetModule module;

  public NetModule_GetHeadersFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HashMap<String, String> get() {
    return Preconditions.checkNotNull(module.getHeaders(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_GetHeadersFactory create(NetModule module) {
    return new NetModule_GetHeadersFactory(module);
  }

  public static HashMap<String, String> proxyGetHeaders(NetModule instance) {
    return Preconditions.checkNotNull(instance.getHeaders(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
