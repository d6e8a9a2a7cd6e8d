/*
 * Puts a FeedbackRepository into an existing FeedbackFragment. injectMembers pulls one from the
 * provider and passes it to the static setter, which is public so a value obtained elsewhere can
 * be assigned with it too.
 */
package com.evterex.mewpay.ui.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FeedbackFragment; it sets feedbackRepository on an instance that
 * already exists, so the field must stay non-private.
 */
public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  /**
   * A provider is kept rather than a resolved value, so the repository is looked up at injection
   * time, not when the injector is made.
   */
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public FeedbackFragment_MembersInjector(Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new FeedbackFragment_MembersInjector(feedbackRepositoryProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
  }

  public static void injectFeedbackRepository(FeedbackFragment instance,
      FeedbackRepository feedbackRepository) {
    instance.feedbackRepository = feedbackRepository;
  }
}
