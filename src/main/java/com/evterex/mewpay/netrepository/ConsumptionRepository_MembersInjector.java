/*
 * Fills the mConsumptionAPI field of an already constructed ConsumptionRepository with an
 * IConsumptionAPI from its provider. The provider is read once per injectMembers call. If the same
 * repository is injected twice, the field is replaced with whatever the provider yields the second
 * time.
 */
package com.evterex.mewpay.netrepository;

import com.evterex.mewpay.network.consumption.IConsumptionAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsumptionRepository_MembersInjector implements MembersInjector<ConsumptionRepository> {
  private final Provider<IConsumptionAPI> mConsumptionAPIProvider;

  public ConsumptionRepository_MembersInjector(
      Provider<IConsumptionAPI> mConsumptionAPIProvider) {
    this.mConsumptionAPIProvider = mConsumptionAPIProvider;
  }

  public static MembersInjector<ConsumptionRepository> create(
      Provider<IConsumptionAPI> mConsumptionAPIProvider) {
    return new ConsumptionRepository_MembersInjector(mConsumptionAPIProvider);
  }

  @Override
  public void injectMembers(ConsumptionRepository instance) {
    injectMConsumptionAPI(instance, mConsumptionAPIProvider.get());
  }

  /**
   * Static setter that needs no provider; it assigns the field directly and accepts null.
   */
  public static void injectMConsumptionAPI(ConsumptionRepository instance,
      IConsumptionAPI mConsumptionAPI) {
    instance.mConsumptionAPI = mConsumptionAPI;
  }
}
