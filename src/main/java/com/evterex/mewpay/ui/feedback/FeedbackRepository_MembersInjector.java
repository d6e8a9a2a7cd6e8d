/*
 * Hands an IFeedbackAPi to a FeedbackRepository that was created without one. create and the
 * constructor only store the provider, and nothing is resolved until injectMembers runs.
 */
package com.evterex.mewpay.ui.feedback;

import com.evterex.mewpay.network.feedback.IFeedbackAPi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FeedbackRepository; it sets feedbackApi on an instance that already
 * exists, so the field must stay non-private.
 */
public final class FeedbackRepository_MembersInjector implements MembersInjector<FeedbackRepository> {
  private final Provider<IFeedbackAPi> feedbackApiProvider;

  public FeedbackRepository_MembersInjector(Provider<IFeedbackAPi> feedbackApiProvider) {
    this.feedbackApiProvider = feedbackApiProvider;
  }

  public static MembersInjector<FeedbackRepository> create(
      Provider<IFeedbackAPi> feedbackApiProvider) {
    return new FeedbackRepository_MembersInjector(feedbackApiProvider);
  }

  @Override
  public void injectMembers(FeedbackRepository instance) {
    injectFeedbackApi(instance, feedbackApiProvider.get());
  }

  public static void injectFeedbackApi(FeedbackRepository instance, IFeedbackAPi feedbackApi) {
    // This is a plain field write, so a second injection replaces the API object the repository
    // held.
    instance.feedbackApi = feedbackApi;
  }
}
