/*
 * Supplies a MainRespository with a feedback API and a notification API. The two providers given
 * to create are kept, and each injectMembers call asks both for a value and assigns it to the
 * repository's matching field.
 */
package com.evterex.mewpay.ui.main;

import com.evterex.mewpay.network.feedback.IFeedbackAPi;
import com.evterex.mewpay.network.notification.INotificationAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainRespository_MembersInjector implements MembersInjector<MainRespository> {
  private final Provider<IFeedbackAPi> mNetworkApiProvider;

  private final Provider<INotificationAPI> mNotificationAPIProvider;

  public MainRespository_MembersInjector(Provider<IFeedbackAPi> mNetworkApiProvider,
      Provider<INotificationAPI> mNotificationAPIProvider) {
    this.mNetworkApiProvider = mNetworkApiProvider;
    this.mNotificationAPIProvider = mNotificationAPIProvider;
  }

  public static MembersInjector<MainRespository> create(
      Provider<IFeedbackAPi> mNetworkApiProvider,
      Provider<INotificationAPI> mNotificationAPIProvider) {
    return new MainRespository_MembersInjector(mNetworkApiProvider, mNotificationAPIProvider);
  }

  /**
   * Each call invokes get() on both providers again, so injecting the same repository twice
   * replaces both fields with whatever the providers return at that time. If the first provider
   * throws, mNotificationAPI stays unset.
   */
  @Override
  public void injectMembers(MainRespository instance) {
    injectMNetworkApi(instance, mNetworkApiProvider.get());
    injectMNotificationAPI(instance, mNotificationAPIProvider.get());
  }

  public static void injectMNetworkApi(MainRespository instance, IFeedbackAPi mNetworkApi) {
    instance.mNetworkApi = mNetworkApi;
  }

  public static void injectMNotificationAPI(MainRespository instance,
      INotificationAPI mNotificationAPI) {
    instance.mNotificationAPI = mNotificationAPI;
  }
}
