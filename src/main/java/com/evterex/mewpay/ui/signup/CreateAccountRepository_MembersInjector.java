/*
 * Gives a CreateAccountRepository its IUserAPi, stored in the mRegisterAPI field, either from the
 * provider in injectMembers or from a given instance in injectMRegisterAPI.
 */
package com.evterex.mewpay.ui.signup;

import com.evterex.mewpay.network.user.IUserAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountRepository_MembersInjector implements MembersInjector<CreateAccountRepository> {
  /**
   * Read only inside injectMembers and never null-checked.
   */
  private final Provider<IUserAPi> mRegisterAPIProvider;

  public CreateAccountRepository_MembersInjector(
      Provider<IUserAPi> mRegisterAPIProvider) {
    this.mRegisterAPIProvider = mRegisterAPIProvider;
  }

  public static MembersInjector<CreateAccountRepository> create(
      Provider<IUserAPi> mRegisterAPIProvider) {
    return new CreateAccountRepository_MembersInjector(mRegisterAPIProvider);
  }

  @Override
  public void injectMembers(CreateAccountRepository instance) {
    // Renaming the repository's mRegisterAPI field means changing this line and injectMRegisterAPI
    // together.
    instance.mRegisterAPI = mRegisterAPIProvider.get();
  }

  public static void injectMRegisterAPI(CreateAccountRepository instance,
      IUserAPi mRegisterAPI) {
    instance.mRegisterAPI = mRegisterAPI;
  }
}
