/*
 * Gives a FinancialStatementRepository its IHistoryAPI after construction. The provider is read
 * only when injectMembers is called, and the value is assigned through a public static setter that
 * needs no injector.
 */
package com.evterex.mewpay.ui.financialstatement.viewmodel;

import com.evterex.mewpay.network.history.IHistoryAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FinancialStatementRepository; it sets iHistoryAPI on an instance that
 * already exists, so the field must stay non-private.
 */
public final class FinancialStatementRepository_MembersInjector implements MembersInjector<FinancialStatementRepository> {
  /**
   * Stored once; the same provider serves every repository this injector fills.
   */
  private final Provider<IHistoryAPI> iHistoryAPIProvider;

  public FinancialStatementRepository_MembersInjector(Provider<IHistoryAPI> iHistoryAPIProvider) {
    this.iHistoryAPIProvider = iHistoryAPIProvider;
  }

  public static MembersInjector<FinancialStatementRepository> create(
      Provider<IHistoryAPI> iHistoryAPIProvider) {
    return new FinancialStatementRepository_MembersInjector(iHistoryAPIProvider);
  }

  @Override
  public void injectMembers(FinancialStatementRepository instance) {
    injectIHistoryAPI(instance, iHistoryAPIProvider.get());
  }

  public static void injectIHistoryAPI(FinancialStatementRepository instance,
      IHistoryAPI iHistoryAPI) {
    // Assigns whatever it is given; nothing here checks the value.
    instance.iHistoryAPI = iHistoryAPI;
  }
}
