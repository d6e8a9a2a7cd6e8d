/*
 * Fills the forgotPasswordRepository field of a ForgotPassword1Activity once the activity exists,
 * since Android constructs activities itself and no constructor can take the repository.
 */
package com.evterex.mewpay.ui.fpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ForgotPassword1Activity; it sets forgotPasswordRepository on an
 * instance that already exists, so the field must stay non-private.
 */
public final class ForgotPassword1Activity_MembersInjector implements MembersInjector<ForgotPassword1Activity> {
  private final Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider;

  public ForgotPassword1Activity_MembersInjector(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    this.forgotPasswordRepositoryProvider = forgotPasswordRepositoryProvider;
  }

  public static MembersInjector<ForgotPassword1Activity> create(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    return new ForgotPassword1Activity_MembersInjector(forgotPasswordRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgotPassword1Activity instance) {
    // The provider is resolved at this moment, so the activity must be injected before any code
    // reads forgotPasswordRepository.
    injectForgotPasswordRepository(instance, forgotPasswordRepositoryProvider.get());
  }

  public static void injectForgotPasswordRepository(ForgotPassword1Activity instance,
      ForgotPasswordRepository forgotPasswordRepository) {
    // A repeat injection overwrites the field with the result of a new lookup.
    instance.forgotPasswordRepository = forgotPasswordRepository;
  }
}
