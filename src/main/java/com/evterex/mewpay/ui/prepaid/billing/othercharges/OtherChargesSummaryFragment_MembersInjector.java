/*
 * Fills the historyRepository field of an OtherChargesSummaryFragment. The provider given to
 * create or the constructor is stored, and each injectMembers call fetches a value and hands it to
 * the static setter.
 */
package com.evterex.mewpay.ui.prepaid.billing.othercharges;

import com.evterex.mewpay.netrepository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OtherChargesSummaryFragment_MembersInjector implements MembersInjector<OtherChargesSummaryFragment> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public OtherChargesSummaryFragment_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  public static MembersInjector<OtherChargesSummaryFragment> create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new OtherChargesSummaryFragment_MembersInjector(historyRepositoryProvider);
  }

  @Override
  public void injectMembers(OtherChargesSummaryFragment instance) {
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectHistoryRepository(OtherChargesSummaryFragment instance,
      HistoryRepository historyRepository) {
    // This is a plain field write, so the field must not be private; a null argument is stored
    // unchanged.
    instance.historyRepository = historyRepository;
  }
}
