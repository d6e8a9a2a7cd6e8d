/*
 * Supplies a LoginRepository with a user API client and a HeaderRepo through Dagger's
 * MembersInjector. Two providers are captured at construction. injectMembers gets one value from
 * each, and the static setters write them into mUserapi and mHeaderRepo on the existing repository
 * object.
 */
package com.evterex.mewpay.ui.login;

import com.evterex.mewpay.network.user.IUserAPi;
import com.evterex.mewpay.roomdb.repo.HeaderRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRepository_MembersInjector implements MembersInjector<LoginRepository> {
  private final Provider<IUserAPi> mUserapiProvider;

  private final Provider<HeaderRepo> mHeaderRepoProvider;

  public LoginRepository_MembersInjector(Provider<IUserAPi> mUserapiProvider,
      Provider<HeaderRepo> mHeaderRepoProvider) {
    this.mUserapiProvider = mUserapiProvider;
    this.mHeaderRepoProvider = mHeaderRepoProvider;
  }

  public static MembersInjector<LoginRepository> create(Provider<IUserAPi> mUserapiProvider,
      Provider<HeaderRepo> mHeaderRepoProvider) {
    return new LoginRepository_MembersInjector(mUserapiProvider, mHeaderRepoProvider);
  }

  @Override
  public void injectMembers(LoginRepository instance) {
    // The user API is assigned before the header repository, but neither setter reads the other
    // field. Any LoginRepository constructor code has already run before either value arrives.
    injectMUserapi(instance, mUserapiProvider.get());
    injectMHeaderRepo(instance, mHeaderRepoProvider.get());
  }

  /**
   * 用户信息接口
   */
  public static void injectMUserapi(LoginRepository instance, IUserAPi mUserapi) {
    instance.mUserapi = mUserapi;
  }

  /**
   * 本地数据存储repository
   */
  public static void injectMHeaderRepo(LoginRepository instance, HeaderRepo mHeaderRepo) {
    instance.mHeaderRepo = mHeaderRepo;
  }
}
