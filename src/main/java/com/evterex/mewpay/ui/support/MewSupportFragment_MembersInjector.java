/*
 * Fills supportRepository on a MewSupportFragment after construction: the Provider is kept unread
 * until injectMembers, which takes one SupportRepository from it and assigns it through
 * injectSupportRepository.
 */
package com.evterex.mewpay.ui.support;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for MewSupportFragment; it sets supportRepository on an instance that
 * already exists, so the field must stay non-private.
 */
public final class MewSupportFragment_MembersInjector implements MembersInjector<MewSupportFragment> {
  private final Provider<SupportRepository> supportRepositoryProvider;

  public MewSupportFragment_MembersInjector(Provider<SupportRepository> supportRepositoryProvider) {
    this.supportRepositoryProvider = supportRepositoryProvider;
  }

  public static MembersInjector<MewSupportFragment> create(
      Provider<SupportRepository> supportRepositoryProvider) {
    return new MewSupportFragment_MembersInjector(supportRepositoryProvider);
  }

  @Override
  public void injectMembers(MewSupportFragment instance) {
    // Each call asks the Provider again, so whether two injections share a repository depends on
    // the Provider's binding.
    injectSupportRepository(instance, supportRepositoryProvider.get());
  }

  public static void injectSupportRepository(MewSupportFragment instance,
      SupportRepository supportRepository) {
    instance.supportRepository = supportRepository;
  }
}
