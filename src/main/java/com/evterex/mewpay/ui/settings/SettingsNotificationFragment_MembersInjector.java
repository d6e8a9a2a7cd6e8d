/*
 * Supplies a SettingsNotificationFragment with its SettingsRepository by writing the field
 * straight from a provider when injectMembers runs. The static injectSettingsRepository sets the
 * same field from a ready instance and skips the provider.
 */
package com.evterex.mewpay.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsNotificationFragment_MembersInjector implements MembersInjector<SettingsNotificationFragment> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SettingsNotificationFragment_MembersInjector(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static MembersInjector<SettingsNotificationFragment> create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsNotificationFragment_MembersInjector(settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsNotificationFragment instance) {
    // Asks the provider on every call, so injecting the same fragment twice replaces the field
    // with whatever the second get() returns.
    instance.settingsRepository = settingsRepositoryProvider.get();
  }

  public static void injectSettingsRepository(SettingsNotificationFragment instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
