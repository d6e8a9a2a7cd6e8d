/*
 * injectMembers takes a FaqsRepository from the Provider on each call and assigns it through
 * injectFaqsRepository, which callers that already hold a repository can also use directly. This
 * class sets the field only when one of these runs, so the fragment must be injected before it
 * reads faqsRepository.
 */
package com.evterex.mewpay.ui.faq;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FaqsFragment; it sets faqsRepository on an instance that already
 * exists, so the field must stay non-private.
 */
public final class FaqsFragment_MembersInjector implements MembersInjector<FaqsFragment> {
  private final Provider<FaqsRepository> faqsRepositoryProvider;

  public FaqsFragment_MembersInjector(Provider<FaqsRepository> faqsRepositoryProvider) {
    this.faqsRepositoryProvider = faqsRepositoryProvider;
  }

  public static MembersInjector<FaqsFragment> create(
      Provider<FaqsRepository> faqsRepositoryProvider) {
    return new FaqsFragment_MembersInjector(faqsRepositoryProvider);
  }

  @Override
  public void injectMembers(FaqsFragment instance) {
    injectFaqsRepository(instance, faqsRepositoryProvider.get());
  }

  public static void injectFaqsRepository(FaqsFragment instance, FaqsRepository faqsRepository) {
    instance.faqsRepository = faqsRepository;
  }
}
