/*
 * Puts a ProfileRepository into a ProfileFragment's profileRepo field. Each injectMembers call
 * takes one value from the stored Provider and passes it to the static setter.
 */
package com.evterex.mewpay.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileRepository> profileRepoProvider;

  public ProfileFragment_MembersInjector(Provider<ProfileRepository> profileRepoProvider) {
    this.profileRepoProvider = profileRepoProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileRepository> profileRepoProvider) {
    return new ProfileFragment_MembersInjector(profileRepoProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Runs one get() per call, so every fragment injected draws its own value from the binding.
    injectProfileRepo(instance, profileRepoProvider.get());
  }

  public static void injectProfileRepo(ProfileFragment instance, ProfileRepository profileRepo) {
    instance.profileRepo = profileRepo;
  }
}
