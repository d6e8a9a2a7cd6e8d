/*
 * Fills the mDashboardAPI field of a BalanceRepository with the IDashboardAPI the Provider
 * supplies. Each injectMembers call does one get() and routes the result through the static
 * setter.
 */
package com.evterex.mewpay.ui.prepaid.billing.viewmodel;

import com.evterex.mewpay.network.dashboard.IDashboardAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BalanceRepository_MembersInjector implements MembersInjector<BalanceRepository> {
  private final Provider<IDashboardAPI> mDashboardAPIProvider;

  public BalanceRepository_MembersInjector(Provider<IDashboardAPI> mDashboardAPIProvider) {
    this.mDashboardAPIProvider = mDashboardAPIProvider;
  }

  public static MembersInjector<BalanceRepository> create(
      Provider<IDashboardAPI> mDashboardAPIProvider) {
    return new BalanceRepository_MembersInjector(mDashboardAPIProvider);
  }

  @Override
  public void injectMembers(BalanceRepository instance) {
    injectMDashboardAPI(instance, mDashboardAPIProvider.get());
  }

  public static void injectMDashboardAPI(BalanceRepository instance,
      IDashboardAPI mDashboardAPI) {
    // This is a direct field write, so the repository must be injected before any of its code
    // reads mDashboardAPI.
    instance.mDashboardAPI = mDashboardAPI;
  }
}
