/*
 * Fills the mBalanceCharges field of an existing BalanceChargesRepository with an
 * IBalanceChargesAPI from its provider. injectMembers has to run after the repository is
 * constructed and before anything reads that field, because the value is assigned from outside the
 * object.
 */
package com.evterex.mewpay.netrepository;

import com.evterex.mewpay.network.balancecharges.IBalanceChargesAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceChargesRepository_MembersInjector implements MembersInjector<BalanceChargesRepository> {
  private final Provider<IBalanceChargesAPI> mBalanceChargesProvider;

  public BalanceChargesRepository_MembersInjector(
      Provider<IBalanceChargesAPI> mBalanceChargesProvider) {
    this.mBalanceChargesProvider = mBalanceChargesProvider;
  }

  public static MembersInjector<BalanceChargesRepository> create(
      Provider<IBalanceChargesAPI> mBalanceChargesProvider) {
    return new BalanceChargesRepository_MembersInjector(mBalanceChargesProvider);
  }

  @Override
  public void injectMembers(BalanceChargesRepository instance) {
    injectMBalanceCharges(instance, mBalanceChargesProvider.get());
  }

  /**
   * Writes the field directly, so it must be visible within this package. No null check is made on
   * the value.
   */
  public static void injectMBalanceCharges(BalanceChargesRepository instance,
      IBalanceChargesAPI mBalanceCharges) {
    instance.mBalanceCharges = mBalanceCharges;
  }
}
