/*
 * Fills a ChangeLanguageFragment's local database and settings repository fields from two
 * providers. A caller builds the injector with create or the constructor, then calls injectMembers
 * on each fragment once it exists. The static inject methods set one field at a time without
 * providers. The fields are assigned directly, so they must stay non-private in this package.
 */
package com.evterex.mewpay.ui.settings;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeLanguageFragment_MembersInjector implements MembersInjector<ChangeLanguageFragment> {
  /**
   * Held but not called until injectMembers, so a null provider only shows up there as a
   * NullPointerException.
   */
  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ChangeLanguageFragment_MembersInjector(Provider<MewAppLocalDb> mewAppRoomDbProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static MembersInjector<ChangeLanguageFragment> create(
      Provider<MewAppLocalDb> mewAppRoomDbProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ChangeLanguageFragment_MembersInjector(mewAppRoomDbProvider,
        settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangeLanguageFragment instance) {
    instance.mewAppRoomDb = mewAppRoomDbProvider.get();
    instance.settingsRepository = settingsRepositoryProvider.get();
  }

  public static void injectMewAppRoomDb(ChangeLanguageFragment instance,
      MewAppLocalDb mewAppRoomDb) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }

  public static void injectSettingsRepository(ChangeLanguageFragment instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
