/*
 * Writes a CreateAccountRepository into a CreateAccountActivityFour's createAccountRepository
 * field, either from the held provider in injectMembers or from a given instance in the static
 * injectCreateAccountRepository. The activity must already exist, since this class never
 * constructs it.
 */
package com.evterex.mewpay.ui.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountActivityFour_MembersInjector implements MembersInjector<CreateAccountActivityFour> {
  private final Provider<CreateAccountRepository> createAccountRepositoryProvider;

  public CreateAccountActivityFour_MembersInjector(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    this.createAccountRepositoryProvider = createAccountRepositoryProvider;
  }

  public static MembersInjector<CreateAccountActivityFour> create(
      Provider<CreateAccountRepository> createAccountRepositoryProvider) {
    return new CreateAccountActivityFour_MembersInjector(createAccountRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateAccountActivityFour instance) {
    // If the provider's get() throws, the assignment does not happen and the field keeps its
    // previous value, which may be null.
    instance.createAccountRepository = createAccountRepositoryProvider.get();
  }

  public static void injectCreateAccountRepository(CreateAccountActivityFour instance,
      CreateAccountRepository createAccountRepository) {
    instance.createAccountRepository = createAccountRepository;
  }
}
