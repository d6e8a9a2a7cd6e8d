/*
 * Fills the two injectable fields of a HomePostpaidFragment through Dagger's MembersInjector
 * contract. The injector keeps one provider per dependency. injectMembers pulls a value from each
 * provider and hands it to a static setter that writes straight into the fragment's field, so
 * those fields must be visible within this package.
 */
package com.evterex.mewpay.ui.home;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePostpaidFragment_MembersInjector implements MembersInjector<HomePostpaidFragment> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  public HomePostpaidFragment_MembersInjector(Provider<HomeRepository> homeRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
  }

  public static MembersInjector<HomePostpaidFragment> create(
      Provider<HomeRepository> homeRepositoryProvider, Provider<MewAppLocalDb> mewAppRoomDbProvider
  ) {
    return new HomePostpaidFragment_MembersInjector(homeRepositoryProvider, mewAppRoomDbProvider);
  }

  @Override
  public void injectMembers(HomePostpaidFragment instance) {
    // Each call asks the providers again, so whether two fragments share one repository or one
    // database depends on how the bindings are scoped, not on this class.
    injectHomeRepository(instance, homeRepositoryProvider.get());
    injectMewAppRoomDb(instance, mewAppRoomDbProvider.get());
  }

  /**
   * 首页网络请求接口
   */
  public static void injectHomeRepository(HomePostpaidFragment instance,
      HomeRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }

  public static void injectMewAppRoomDb(HomePostpaidFragment instance, MewAppLocalDb mewAppRoomDb
  ) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }
}
