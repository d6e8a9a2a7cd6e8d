/*
 * Gives a SettingsRepository its INotificationAPI by assigning the notificationAPI field, either
 * from the provider in injectMembers or from a passed instance in injectNotificationAPI. Because
 * the field is written directly rather than through a setter, it cannot be private.
 */
package com.evterex.mewpay.ui.settings;

import com.evterex.mewpay.network.notification.INotificationAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsRepository_MembersInjector implements MembersInjector<SettingsRepository> {
  private final Provider<INotificationAPI> notificationAPIProvider;

  public SettingsRepository_MembersInjector(
      Provider<INotificationAPI> notificationAPIProvider) {
    this.notificationAPIProvider = notificationAPIProvider;
  }

  public static MembersInjector<SettingsRepository> create(
      Provider<INotificationAPI> notificationAPIProvider) {
    return new SettingsRepository_MembersInjector(notificationAPIProvider);
  }

  @Override
  public void injectMembers(SettingsRepository instance) {
    instance.notificationAPI = notificationAPIProvider.get();
  }

  public static void injectNotificationAPI(SettingsRepository instance,
      INotificationAPI notificationAPI) {
    // There is no null check, so passing null stores null in the field.
    instance.notificationAPI = notificationAPI;
  }
}
