/*
 * Gives a ForgotPassword3Activity its ForgotPasswordRepository once the activity object exists,
 * since Android creates activities through their no-argument constructor.
 */
package com.evterex.mewpay.ui.fpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ForgotPassword3Activity; it sets forgotPasswordRepository on an
 * instance that already exists, so the field must stay non-private.
 */
public final class ForgotPassword3Activity_MembersInjector implements MembersInjector<ForgotPassword3Activity> {
  private final Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider;

  public ForgotPassword3Activity_MembersInjector(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    this.forgotPasswordRepositoryProvider = forgotPasswordRepositoryProvider;
  }

  public static MembersInjector<ForgotPassword3Activity> create(
      Provider<ForgotPasswordRepository> forgotPasswordRepositoryProvider) {
    return new ForgotPassword3Activity_MembersInjector(forgotPasswordRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgotPassword3Activity instance) {
    // The lookup happens here, not in create, so the repository is only in place after this call
    // has returned.
    injectForgotPasswordRepository(instance, forgotPasswordRepositoryProvider.get());
  }

  public static void injectForgotPasswordRepository(ForgotPassword3Activity instance,
      ForgotPasswordRepository forgotPasswordRepository) {
    // A second injection leaves the activity with the newer repository.
    instance.forgotPasswordRepository = forgotPasswordRepository;
  }
}
