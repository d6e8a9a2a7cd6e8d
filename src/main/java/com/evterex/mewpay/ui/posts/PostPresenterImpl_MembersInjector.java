/*
 * Injects the network API into a PostPresenterImpl's mNetworkApi field, taking the value from the
 * stored Provider on each injectMembers call.
 */
package com.evterex.mewpay.ui.posts;

import com.evterex.mewpay.network.INetworkApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostPresenterImpl_MembersInjector implements MembersInjector<PostPresenterImpl> {
  private final Provider<INetworkApi> mNetworkApiProvider;

  public PostPresenterImpl_MembersInjector(Provider<INetworkApi> mNetworkApiProvider) {
    this.mNetworkApiProvider = mNetworkApiProvider;
  }

  public static MembersInjector<PostPresenterImpl> create(
      Provider<INetworkApi> mNetworkApiProvider) {
    return new PostPresenterImpl_MembersInjector(mNetworkApiProvider);
  }

  @Override
  public void injectMembers(PostPresenterImpl instance) {
    injectMNetworkApi(instance, mNetworkApiProvider.get());
  }

  /**
   * Sets the field directly and needs no provider. mNetworkApi must stay non-private and in this
   * package for this assignment to compile.
   */
  public static void injectMNetworkApi(PostPresenterImpl instance, INetworkApi mNetworkApi) {
    instance.mNetworkApi = mNetworkApi;
  }
}
