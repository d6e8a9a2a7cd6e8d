/*
 * Sets the historyRepository field of an existing BaldiyaPostPaidSummaryFragment from a provider.
 * injectMembers fetches the value on each call rather than at construction, so the provider
 * decides whether repeated injections share one repository.
 */
package com.evterex.mewpay.ui.baldiya;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaldiyaPostPaidSummaryFragment_MembersInjector implements MembersInjector<BaldiyaPostPaidSummaryFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public BaldiyaPostPaidSummaryFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<BaldiyaPostPaidSummaryFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new BaldiyaPostPaidSummaryFragment_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(BaldiyaPostPaidSummaryFragment instance) {
    // The provider runs before the assignment, so a null instance still triggers get() and then
    // fails with a NullPointerException on the field write.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectHistoryRepository(BaldiyaPostPaidSummaryFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
