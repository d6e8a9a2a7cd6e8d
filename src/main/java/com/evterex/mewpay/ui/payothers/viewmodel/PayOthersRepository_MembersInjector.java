/*
 * Gives a PayOthersRepository its balance-and-charges API. The Provider passed to create is held,
 * and on injectMembers its value is written into the repository's mConsumptionAPI field.
 */
package com.evterex.mewpay.ui.payothers.viewmodel;

import com.evterex.mewpay.network.balancecharges.IBalanceChargesAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayOthersRepository_MembersInjector implements MembersInjector<PayOthersRepository> {
  private final Provider<IBalanceChargesAPI> mConsumptionAPIProvider;

  public PayOthersRepository_MembersInjector(
      Provider<IBalanceChargesAPI> mConsumptionAPIProvider) {
    this.mConsumptionAPIProvider = mConsumptionAPIProvider;
  }

  public static MembersInjector<PayOthersRepository> create(
      Provider<IBalanceChargesAPI> mConsumptionAPIProvider) {
    return new PayOthersRepository_MembersInjector(mConsumptionAPIProvider);
  }

  /**
   * If get() throws, the exception propagates out of this call and mConsumptionAPI is left
   * unchanged, since the assignment happens only after get() returns.
   */
  @Override
  public void injectMembers(PayOthersRepository instance) {
    injectMConsumptionAPI(instance, mConsumptionAPIProvider.get());
  }

  public static void injectMConsumptionAPI(PayOthersRepository instance,
      IBalanceChargesAPI mConsumptionAPI) {
    instance.mConsumptionAPI = mConsumptionAPI;
  }
}
