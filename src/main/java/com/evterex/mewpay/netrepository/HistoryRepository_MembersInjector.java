/*
 * Sets the mHistoryAPI field of an already created HistoryRepository to an IHistoryAPI taken from
 * its provider, reading the provider once on each injectMembers call.
 */
package com.evterex.mewpay.netrepository;

import com.evterex.mewpay.network.history.IHistoryAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryRepository_MembersInjector implements MembersInjector<HistoryRepository> {
  private final Provider<IHistoryAPI> mHistoryAPIProvider;

  public HistoryRepository_MembersInjector(Provider<IHistoryAPI> mHistoryAPIProvider) {
    this.mHistoryAPIProvider = mHistoryAPIProvider;
  }

  public static MembersInjector<HistoryRepository> create(
      Provider<IHistoryAPI> mHistoryAPIProvider) {
    return new HistoryRepository_MembersInjector(mHistoryAPIProvider);
  }

  @Override
  public void injectMembers(HistoryRepository instance) {
    injectMHistoryAPI(instance, mHistoryAPIProvider.get());
  }

  /**
   * Plain field write with no check. It is reached from injectMembers and can also be called
   * directly.
   */
  public static void injectMHistoryAPI(HistoryRepository instance, IHistoryAPI mHistoryAPI) {
    instance.mHistoryAPI = mHistoryAPI;
  }
}
