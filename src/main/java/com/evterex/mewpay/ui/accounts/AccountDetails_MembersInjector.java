/*
 * Fills the profileRepo field of an AccountDetails that already exists. injectMembers asks the
 * stored provider for a ProfileRepository and hands it to the static setter, which other code can
 * also call with a value of its own.
 */
package com.evterex.mewpay.ui.accounts;

import com.evterex.mewpay.ui.profile.ProfileRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDetails_MembersInjector implements MembersInjector<AccountDetails> {
  private final Provider<ProfileRepository> profileRepoProvider;

  public AccountDetails_MembersInjector(Provider<ProfileRepository> profileRepoProvider) {
    this.profileRepoProvider = profileRepoProvider;
  }

  public static MembersInjector<AccountDetails> create(
      Provider<ProfileRepository> profileRepoProvider) {
    return new AccountDetails_MembersInjector(profileRepoProvider);
  }

  @Override
  public void injectMembers(AccountDetails instance) {
    injectProfileRepo(instance, profileRepoProvider.get());
  }

  public static void injectProfileRepo(AccountDetails instance, ProfileRepository profileRepo) {
    instance.profileRepo = profileRepo;
  }
}
