/*
 * Sets the notificationAPI field of a NotificationRespository after it is constructed, taking the
 * value from a Provider held since this injector was built; injectMembers fetches that value and
 * passes it to the static setter.
 */
package com.evterex.mewpay.netrepository.notification;

import com.evterex.mewpay.network.notification.INotificationAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationRespository_MembersInjector implements MembersInjector<NotificationRespository> {
  private final Provider<INotificationAPI> notificationAPIProvider;

  public NotificationRespository_MembersInjector(Provider<INotificationAPI> notificationAPIProvider) {
    this.notificationAPIProvider = notificationAPIProvider;
  }

  public static MembersInjector<NotificationRespository> create(
      Provider<INotificationAPI> notificationAPIProvider) {
    return new NotificationRespository_MembersInjector(notificationAPIProvider);
  }

  @Override
  public void injectMembers(NotificationRespository instance) {
    // get is called on the provider at each injection, so each instance receives whatever the
    // provider supplies at that moment rather than a value held here.
    injectNotificationAPI(instance, notificationAPIProvider.get());
  }

  public static void injectNotificationAPI(NotificationRespository instance,
      INotificationAPI notificationAPI) {
    instance.notificationAPI = notificationAPI;
  }
}
