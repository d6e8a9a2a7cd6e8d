/*
 * Fills a SplashActivity's local database and SplashRepository fields from two providers in
 * injectMembers, or one at a time from ready instances through the two static methods.
 */
package com.evterex.mewpay.ui.splash;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  private final Provider<SplashRepository> splashRepositoryProvider;

  public SplashActivity_MembersInjector(Provider<MewAppLocalDb> mewAppRoomDbProvider,
      Provider<SplashRepository> splashRepositoryProvider) {
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
    this.splashRepositoryProvider = splashRepositoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<MewAppLocalDb> mewAppRoomDbProvider,
      Provider<SplashRepository> splashRepositoryProvider) {
    // The arguments are in the same order as the constructor's: database provider first, then
    // repository provider.
    return new SplashActivity_MembersInjector(mewAppRoomDbProvider, splashRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The database is fetched and set before the repository. If the first get() throws, neither
    // field changes, and if the second throws, only the database is set.
    instance.mewAppRoomDb = mewAppRoomDbProvider.get();
    instance.splashRepository = splashRepositoryProvider.get();
  }

  public static void injectMewAppRoomDb(SplashActivity instance,
      MewAppLocalDb mewAppRoomDb) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }

  public static void injectSplashRepository(SplashActivity instance,
      SplashRepository splashRepository) {
    instance.splashRepository = splashRepository;
  }
}
