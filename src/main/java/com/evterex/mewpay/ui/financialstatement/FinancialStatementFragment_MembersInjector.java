/*
 * Supplies a FinancialStatementFragment with its FinancialStatementRepository once the fragment
 * object exists. The static create is the factory entry point and only wraps the provider.
 * injectMembers resolves the provider, then delegates to injectMFinancialStatementRepository,
 * which assigns the field.
 */
package com.evterex.mewpay.ui.financialstatement;

import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FinancialStatementFragment; it sets mFinancialStatementRepository on
 * an instance that already exists, so the field must stay non-private.
 */
public final class FinancialStatementFragment_MembersInjector implements MembersInjector<FinancialStatementFragment> {
  private final Provider<FinancialStatementRepository> mFinancialStatementRepositoryProvider;

  public FinancialStatementFragment_MembersInjector(
      Provider<FinancialStatementRepository> mFinancialStatementRepositoryProvider) {
    this.mFinancialStatementRepositoryProvider = mFinancialStatementRepositoryProvider;
  }

  public static MembersInjector<FinancialStatementFragment> create(
      Provider<FinancialStatementRepository> mFinancialStatementRepositoryProvider) {
    return new FinancialStatementFragment_MembersInjector(mFinancialStatementRepositoryProvider);
  }

  @Override
  public void injectMembers(FinancialStatementFragment instance) {
    // The provider is asked on every call, so injecting the same fragment twice asks for the
    // repository twice and keeps the second one.
    injectMFinancialStatementRepository(instance, mFinancialStatementRepositoryProvider.get());
  }

  public static void injectMFinancialStatementRepository(FinancialStatementFragment instance,
      FinancialStatementRepository mFinancialStatementRepository) {
    instance.mFinancialStatementRepository = mFinancialStatementRepository;
  }
}
