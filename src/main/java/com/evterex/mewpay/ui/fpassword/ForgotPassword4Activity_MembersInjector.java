/*
 * Sets the forgotPasswordRepository of a ForgotPassword4Activity after Android has instantiated
 * it, as activities cannot take dependencies through their constructor.
 */
package com.evterex.mewpay.ui.fpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ForgotPassword4Activity; it sets forgotPasswordRepository on an
 * instance that already exists, so the field must stay non-private.
 */
public final class ForgotPassword4Activity_MembersInjector implements MembersInjector<ForgotPassword4Activity> {
  private final Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider;

  public ForgotPassword4Activity_MembersInjector(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    this.forgotPasswordRepositoryProvider = forgotPasswordRepositoryProvider;
  }

  public static MembersInjector<ForgotPassword4Activity> create(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    return new ForgotPassword4Activity_MembersInjector(forgotPasswordRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgotPassword4Activity instance) {
    // The provider is consulted on each call, so code in the activity that needs the repository
    // must run after injection.
    injectForgotPasswordRepository(instance, forgotPasswordRepositoryProvider.get());
  }

  public static void injectForgotPasswordRepository(ForgotPassword4Activity instance,
      ForgotPasswordRepository forgotPasswordRepository) {
    // Repeating the call swaps in whatever the provider returns next.
    instance.forgotPasswordRepository = forgotPasswordRepository;
  }
}
