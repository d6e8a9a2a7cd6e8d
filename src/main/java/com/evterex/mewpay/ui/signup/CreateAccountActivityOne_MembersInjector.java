/*
 * Fills the createAccountRepository field of a CreateAccountActivityOne in the same way as for the
 * other sign-up activities: the provider supplies it in injectMembers, and
 * injectCreateAccountRepository sets it from a given instance.
 */
package com.evterex.mewpay.ui.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountActivityOne_MembersInjector implements MembersInjector<CreateAccountActivityOne> {
  private final Provider<CreateAccountRepository> createAccountRepositoryProvider;

  public CreateAccountActivityOne_MembersInjector(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    this.createAccountRepositoryProvider = createAccountRepositoryProvider;
  }

  public static MembersInjector<CreateAccountActivityOne> create(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    return new CreateAccountActivityOne_MembersInjector(createAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateAccountActivityOne instance) {
    // Whether separate activities share one repository depends on how the provider is bound,
    // because this line just takes what get() returns.
    instance.createAccountRepository = createAccountRepositoryProvider.get();
  }

  public static void injectCreateAccountRepository(CreateAccountActivityOne instance,
      CreateAccountRepository createAccountRepository) {
    instance.createAccountRepository = createAccountRepository;
  }
}
