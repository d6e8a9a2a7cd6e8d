/*
 * Places an IGuestAPi instance into an AboutRepository's guestApi field, taken from the provider
 * when injectMembers runs or passed directly to injectGuestApi.
 */
package com.evterex.mewpay.ui.settings.about;

import com.evterex.mewpay.network.guest.IGuestAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutRepository_MembersInjector implements MembersInjector<AboutRepository> {
  private final Provider<IGuestAPi> guestApiProvider;

  public AboutRepository_MembersInjector(Provider<IGuestAPi> guestApiProvider) {
    this.guestApiProvider = guestApiProvider;
  }

  public static MembersInjector<AboutRepository> create(Provider<IGuestAPi> guestApiProvider) {
    return new AboutRepository_MembersInjector(guestApiProvider);
  }

  @Override
  public void injectMembers(AboutRepository instance) {
    // Reads the provider once per call, and this class does no other setup on the repository.
    instance.guestApi = guestApiProvider.get();
  }

  public static void injectGuestApi(AboutRepository instance,
      IGuestAPi guestApi) {
    instance.guestApi = guestApi;
  }
}
