/*
 * Hands out NetModule's timeout value. get forwards getTimeOut directly and, unlike the sibling
 * factories, applies no null check.
 */
package com.evterex.mewpay.di.module;

import dagger.internal.Factory;

public final class NetModule_GetTimeOutFactory implements Factory<Integer> {
  private final NetModule module;

  public NetModule_GetTimeOutFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return module.getTimeOut();
  }

  public static NetModule_GetTimeOutFactory create(NetModule module) {
    return new NetModule_GetTimeOutFactory(module);
  }
}
