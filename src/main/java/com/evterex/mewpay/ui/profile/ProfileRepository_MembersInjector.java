/*
 * Puts the IUserAPi from the stored Provider into a ProfileRepository's mUserapi field.
 * injectMembers calls get() and passes the result to the static setter.
 */
package com.evterex.mewpay.ui.profile;

import com.evterex.mewpay.network.user.IUserAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileRepository_MembersInjector implements MembersInjector<ProfileRepository> {
  private final Provider<IUserAPi> mUserapiProvider;

  public ProfileRepository_MembersInjector(Provider<IUserAPi> mUserapiProvider) {
    this.mUserapiProvider = mUserapiProvider;
  }

  public static MembersInjector<ProfileRepository> create(
      Provider<IUserAPi> mUserapiProvider) {
    return new ProfileRepository_MembersInjector(mUserapiProvider);
  }

  @Override
  public void injectMembers(ProfileRepository instance) {
    injectMUserapi(instance, mUserapiProvider.get());
  }

  public static void injectMUserapi(ProfileRepository instance, IUserAPi mUserapi) {
    // This is a plain assignment, so mUserapi stays null on any repository that was never
    // injected.
    instance.mUserapi = mUserapi;
  }
}
