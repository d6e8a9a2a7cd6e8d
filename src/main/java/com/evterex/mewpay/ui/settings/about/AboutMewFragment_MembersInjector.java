/*
 * Sets an AboutMewFragment's aboutRepository field from a provider in injectMembers, or from a
 * supplied instance in the static injectAboutRepository.
 */
package com.evterex.mewpay.ui.settings.about;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutMewFragment_MembersInjector implements MembersInjector<AboutMewFragment> {
  private final Provider<AboutRepository> aboutRepositoryProvider;

  public AboutMewFragment_MembersInjector(Provider<AboutRepository> aboutRepositoryProvider) {
    this.aboutRepositoryProvider = aboutRepositoryProvider;
  }

  public static MembersInjector<AboutMewFragment> create(
      Provider<AboutRepository> aboutRepositoryProvider) {
    // Returns a fresh injector on each call and stores the provider as given, without checks.
    return new AboutMewFragment_MembersInjector(aboutRepositoryProvider);
  }

  @Override
  public void injectMembers(AboutMewFragment instance) {
    // A null fragment throws NullPointerException here, and nothing else on the fragment is
    // touched.
    instance.aboutRepository = aboutRepositoryProvider.get();
  }

  public static void injectAboutRepository(AboutMewFragment instance,
      AboutRepository aboutRepository) {
    instance.aboutRepository = aboutRepository;
  }
}
