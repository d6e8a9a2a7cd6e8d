/*
 * Supplies a HomePrepaidFragment with its home repository and local database through Dagger's
 * MembersInjector. The two providers are held for the injector's lifetime, and every injectMembers
 * call fetches a value from each and assigns it through the matching static setter.
 */
package com.evterex.mewpay.ui.home;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePrepaidFragment_MembersInjector implements MembersInjector<HomePrepaidFragment> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  public HomePrepaidFragment_MembersInjector(Provider<HomeRepository> homeRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
  }

  public static MembersInjector<HomePrepaidFragment> create(
      Provider<HomeRepository> homeRepositoryProvider, Provider<MewAppLocalDb> mewAppRoomDbProvider
  ) {
    return new HomePrepaidFragment_MembersInjector(homeRepositoryProvider, mewAppRoomDbProvider);
  }

  @Override
  public void injectMembers(HomePrepaidFragment instance) {
    injectHomeRepository(instance, homeRepositoryProvider.get());
    injectMewAppRoomDb(instance, mewAppRoomDbProvider.get());
  }

  /**
   * 首页网络请求接口
   */
  public static void injectHomeRepository(HomePrepaidFragment instance,
      HomeRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }

  /**
   * Static so a component can set this one field without building an injector. It overwrites
   * whatever the field held and does not check the value for null.
   */
  public static void injectMewAppRoomDb(HomePrepaidFragment instance, MewAppLocalDb mewAppRoomDb
  ) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }
}
