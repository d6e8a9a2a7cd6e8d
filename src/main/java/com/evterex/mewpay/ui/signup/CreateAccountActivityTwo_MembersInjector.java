/*
 * Assigns a CreateAccountRepository to a CreateAccountActivityTwo, pulled from a provider by
 * injectMembers or passed straight to injectCreateAccountRepository.
 */
package com.evterex.mewpay.ui.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountActivityTwo_MembersInjector implements MembersInjector<CreateAccountActivityTwo> {
  /**
   * Stored as given and only read in injectMembers, so one injector can serve many activities,
   * each getting its own get() result.
   */
  private final Provider<CreateAccountRepository> createAccountRepositoryProvider;

  public CreateAccountActivityTwo_MembersInjector(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    this.createAccountRepositoryProvider = createAccountRepositoryProvider;
  }

  public static MembersInjector<CreateAccountActivityTwo> create(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    // Builds a new injector around the given provider without requesting any instance from it yet.
    return new CreateAccountActivityTwo_MembersInjector(createAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateAccountActivityTwo instance) {
    instance.createAccountRepository = createAccountRepositoryProvider.get();
  }

  public static void injectCreateAccountRepository(CreateAccountActivityTwo instance,
      CreateAccountRepository createAccountRepository) {
    instance.createAccountRepository = createAccountRepository;
  }
}
