/*
 * Injects a LoginCustomerFragment with a LoginRepository through Dagger's MembersInjector. The
 * provider held by the injector is read once per injectMembers call, and the value goes through
 * the static setter into the fragment.
 */
package com.evterex.mewpay.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginCustomerFragment_MembersInjector implements MembersInjector<LoginCustomerFragment> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginCustomerFragment_MembersInjector(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<LoginCustomerFragment> create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginCustomerFragment_MembersInjector(loginRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginCustomerFragment instance) {
    // The provided value is not checked, so whatever the provider returns, including null, is
    // stored.
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  /**
   * 数据repository
   */
  public static void injectLoginRepository(LoginCustomerFragment instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
