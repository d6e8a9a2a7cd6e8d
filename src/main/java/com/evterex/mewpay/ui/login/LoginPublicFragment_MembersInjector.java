/*
 * Does for LoginPublicFragment what the customer login injector does. It keeps a LoginRepository
 * provider and, on each injectMembers call, fetches a repository and assigns it to the fragment's
 * loginRepository field.
 */
package com.evterex.mewpay.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPublicFragment_MembersInjector implements MembersInjector<LoginPublicFragment> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * The provider is only stored here, not called, so no repository is obtained until injectMembers
   * runs.
   */
  public LoginPublicFragment_MembersInjector(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<LoginPublicFragment> create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginPublicFragment_MembersInjector(loginRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginPublicFragment instance) {
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  /**
   * 数据repository
   */
  public static void injectLoginRepository(LoginPublicFragment instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
