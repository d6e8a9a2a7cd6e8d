/*
 * Fills the historyRepository field of an existing BaldiyaPrePaidSummaryFragment, in the same way
 * as the post-paid summary's injector. Nothing is read from the provider until injectMembers runs,
 * and each run reads it once.
 */
package com.evterex.mewpay.ui.baldiya;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaldiyaPrePaidSummaryFragment_MembersInjector implements MembersInjector<BaldiyaPrePaidSummaryFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public BaldiyaPrePaidSummaryFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<BaldiyaPrePaidSummaryFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new BaldiyaPrePaidSummaryFragment_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(BaldiyaPrePaidSummaryFragment instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  /**
   * This is a plain field assignment with no null check. Passing null leaves the fragment with a
   * null repository, and a second call overwrites the first value.
   */
  public static void injectHistoryRepository(BaldiyaPrePaidSummaryFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
