/*
 * Sets the notification repository field of a NotificationFragment from a stored Provider when
 * injectMembers runs. injectNotificationRespository can also be called on its own to assign a
 * chosen repository.
 */
package com.evterex.mewpay.ui.notification;

import com.evterex.mewpay.netrepository.notification.NotificationRespository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<NotificationRespository> notificationRespositoryProvider;

  public NotificationFragment_MembersInjector(
      Provider<NotificationRespository> notificationRespositoryProvider) {
    this.notificationRespositoryProvider = notificationRespositoryProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<NotificationRespository> notificationRespositoryProvider) {
    return new NotificationFragment_MembersInjector(notificationRespositoryProvider);
  }

  /**
   * The provider's get() is called on every injection rather than once in the constructor, so the
   * repository is resolved only when the fragment is actually injected.
   */
  @Override
  public void injectMembers(NotificationFragment instance) {
    injectNotificationRespository(instance, notificationRespositoryProvider.get());
  }

  public static void injectNotificationRespository(NotificationFragment instance,
      NotificationRespository notificationRespository) {
    instance.notificationRespository = notificationRespository;
  }
}
