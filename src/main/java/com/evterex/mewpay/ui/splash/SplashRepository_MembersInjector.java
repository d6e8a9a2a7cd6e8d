/*
 * Puts an INetworkApi instance into a SplashRepository's mNetworkApi field, taken from the
 * provider in injectMembers or given directly to injectMNetworkApi.
 */
package com.evterex.mewpay.ui.splash;

import com.evterex.mewpay.network.INetworkApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashRepository_MembersInjector implements MembersInjector<SplashRepository> {
  private final Provider<INetworkApi> mNetworkApiProvider;

  public SplashRepository_MembersInjector(Provider<INetworkApi> mNetworkApiProvider) {
    this.mNetworkApiProvider = mNetworkApiProvider;
  }

  public static MembersInjector<SplashRepository> create(
      Provider<INetworkApi> mNetworkApiProvider) {
    return new SplashRepository_MembersInjector(mNetworkApiProvider);
  }

  @Override
  public void injectMembers(SplashRepository instance) {
    // A null repository throws NullPointerException, but the provider's get() has already run by
    // then.
    instance.mNetworkApi = mNetworkApiProvider.get();
  }

  public static void injectMNetworkApi(SplashRepository instance,
      INetworkApi mNetworkApi) {
    // Stores whatever is passed, null included.
    instance.mNetworkApi = mNetworkApi;
  }
}
