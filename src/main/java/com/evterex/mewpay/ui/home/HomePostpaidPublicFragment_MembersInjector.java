/*
 * Injects a HomePostpaidPublicFragment with the same two dependencies as the postpaid home screen,
 * a home repository and the local database, following Dagger's MembersInjector pattern. create or
 * the constructor captures the providers, injectMembers reads each provider once per call, and the
 * static setters store the results on the fragment.
 */
package com.evterex.mewpay.ui.home;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePostpaidPublicFragment_MembersInjector implements MembersInjector<HomePostpaidPublicFragment> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  public HomePostpaidPublicFragment_MembersInjector(
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
  }

  public static MembersInjector<HomePostpaidPublicFragment> create(
      Provider<HomeRepository> homeRepositoryProvider, Provider<MewAppLocalDb> mewAppRoomDbProvider
  ) {
    return new HomePostpaidPublicFragment_MembersInjector(homeRepositoryProvider, mewAppRoomDbProvider);
  }

  @Override
  public void injectMembers(HomePostpaidPublicFragment instance) {
    // The repository is set before the database, but neither setter reads the other field, so the
    // order carries no dependency. A null instance fails with a NullPointerException inside the
    // first setter, after the provider has already been asked.
    injectHomeRepository(instance, homeRepositoryProvider.get());
    injectMewAppRoomDb(instance, mewAppRoomDbProvider.get());
  }

  /**
   * 首页网络请求接口
   */
  public static void injectHomeRepository(HomePostpaidPublicFragment instance,
      HomeRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }

  public static void injectMewAppRoomDb(HomePostpaidPublicFragment instance,
      MewAppLocalDb mewAppRoomDb) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }
}
