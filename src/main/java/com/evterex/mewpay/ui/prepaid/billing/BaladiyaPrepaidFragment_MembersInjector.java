/*
 * Fills a BaladiyaPrepaidFragment's balanceRepository field from a stored Provider when
 * injectMembers runs. The same BalanceRepository type is also injected into two other billing
 * fragments in this package, each through its own injector.
 */
package com.evterex.mewpay.ui.prepaid.billing;

import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaladiyaPrepaidFragment_MembersInjector implements MembersInjector<BaladiyaPrepaidFragment> {
  private final Provider<BalanceRepository> balanceRepositoryProvider;

  public BaladiyaPrepaidFragment_MembersInjector(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  public static MembersInjector<BaladiyaPrepaidFragment> create(
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new BaladiyaPrepaidFragment_MembersInjector(balanceRepositoryProvider);
  }

  @Override
  public void injectMembers(BaladiyaPrepaidFragment instance) {
    injectBalanceRepository(instance, balanceRepositoryProvider.get());
  }

  /**
   * Assigns without checks: a null repository is stored as given, and a null fragment throws
   * NullPointerException.
   */
  public static void injectBalanceRepository(BaladiyaPrepaidFragment instance,
      BalanceRepository balanceRepository) {
    instance.balanceRepository = balanceRepository;
  }
}
