/*
 * Fills the forgotPasswordRepository field of a ForgotPassword2Activity after Android has built
 * the activity, because the activity's constructor cannot receive the repository.
 */
package com.evterex.mewpay.ui.fpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ForgotPassword2Activity; it sets forgotPasswordRepository on an
 * instance that already exists, so the field must stay non-private.
 */
public final class ForgotPassword2Activity_MembersInjector implements MembersInjector<ForgotPassword2Activity> {
  private final Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider;

  public ForgotPassword2Activity_MembersInjector(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    this.forgotPasswordRepositoryProvider = forgotPasswordRepositoryProvider;
  }

  public static MembersInjector<ForgotPassword2Activity> create(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    return new ForgotPassword2Activity_MembersInjector(forgotPasswordRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgotPassword2Activity instance) {
    // Each injection asks the provider again, so the field must be read only after injectMembers
    // has run for this activity.
    injectForgotPasswordRepository(instance, forgotPasswordRepositoryProvider.get());
  }

  public static void injectForgotPasswordRepository(ForgotPassword2Activity instance,
      ForgotPasswordRepository forgotPasswordRepository) {
    // Assigning again replaces the repository held before.
    instance.forgotPasswordRepository = forgotPasswordRepository;
  }
}
