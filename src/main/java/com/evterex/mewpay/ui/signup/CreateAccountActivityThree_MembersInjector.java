/*
 * Hands a CreateAccountActivityThree its CreateAccountRepository by assigning the field directly,
 * from the provider in injectMembers or from an argument in injectCreateAccountRepository. The
 * field must stay visible within this package for these assignments to compile.
 */
package com.evterex.mewpay.ui.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountActivityThree_MembersInjector implements MembersInjector<CreateAccountActivityThree> {
  private final Provider<CreateAccountRepository> createAccountRepositoryProvider;

  public CreateAccountActivityThree_MembersInjector(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    this.createAccountRepositoryProvider = createAccountRepositoryProvider;
  }

  public static MembersInjector<CreateAccountActivityThree> create(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    return new CreateAccountActivityThree_MembersInjector(createAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateAccountActivityThree instance) {
    instance.createAccountRepository = createAccountRepositoryProvider.get();
  }

  public static void injectCreateAccountRepository(CreateAccountActivityThree instance,
      CreateAccountRepository createAccountRepository) {
    // Overwrites any repository already set, including one placed earlier by injectMembers, and a
    // null argument clears it.
    instance.createAccountRepository = createAccountRepository;
  }
}
