/*
 * Injects an InstallmentsFragment with a BalanceChargesRepository through Dagger's
 * MembersInjector, using one provider captured at construction.
 */
package com.evterex.mewpay.ui.installments;

import com.evterex.mewpay.netrepository.BalanceChargesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallmentsFragment_MembersInjector implements MembersInjector<InstallmentsFragment> {
  private final Provider<BalanceChargesRepository> mFinancialStatementRepositoryProvider;

  public InstallmentsFragment_MembersInjector(
      Provider<BalanceChargesRepository> mFinancialStatementRepositoryProvider) {
    this.mFinancialStatementRepositoryProvider = mFinancialStatementRepositoryProvider;
  }

  public static MembersInjector<InstallmentsFragment> create(
      Provider<BalanceChargesRepository> mFinancialStatementRepositoryProvider
  ) {
    return new InstallmentsFragment_MembersInjector(mFinancialStatementRepositoryProvider);
  }

  @Override
  public void injectMembers(InstallmentsFragment instance) {
    // The single provider is queried on every injectMembers call, so injecting two fragments
    // yields shared or separate repositories according to the binding's scope. The value is
    // written into mFinancialStatementRepository, which must be non-private for this package-level
    // assignment to compile.
    injectMFinancialStatementRepository(instance, mFinancialStatementRepositoryProvider.get());
  }

  /**
   * 账户信息repository
   */
  public static void injectMFinancialStatementRepository(InstallmentsFragment instance,
      BalanceChargesRepository mFinancialStatementRepository) {
    instance.mFinancialStatementRepository = mFinancialStatementRepository;
  }
}
