/*
 * Injects two dependencies into an existing ConsumptionGraphFragment: a ConsumptionRepository and
 * the MewAppLocalDb database. Each has its own provider, held from construction and queried once
 * per injectMembers call. The two static setters assign one field each and can be used on their
 * own.
 */
package com.evterex.mewpay.ui.consumption;

import com.evterex.mewpay.netrepository.ConsumptionRepository;
import com.evterex.mewpay.roomdb.db.MewAppLocalDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsumptionGraphFragment_MembersInjector implements MembersInjector<ConsumptionGraphFragment> {
  private final Provider<ConsumptionRepository> consumptionRepositoryProvider;

  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  public ConsumptionGraphFragment_MembersInjector(
      Provider<ConsumptionRepository> consumptionRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    this.consumptionRepositoryProvider = consumptionRepositoryProvider;
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
  }

  public static MembersInjector<ConsumptionGraphFragment> create(
      Provider<ConsumptionRepository> consumptionRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    return new ConsumptionGraphFragment_MembersInjector(consumptionRepositoryProvider, mewAppRoomDbProvider);
  }

  @Override
  public void injectMembers(ConsumptionGraphFragment instance) {
    // The repository is set before the database. If the repository provider throws, the database
    // provider is never asked and mewAppRoomDb keeps its old value.
    injectConsumptionRepository(instance, consumptionRepositoryProvider.get());
    injectMewAppRoomDb(instance, mewAppRoomDbProvider.get());
  }

  public static void injectConsumptionRepository(ConsumptionGraphFragment instance,
      ConsumptionRepository consumptionRepository) {
    instance.consumptionRepository = consumptionRepository;
  }

  /**
   * Assigns the database field only and leaves consumptionRepository as it was.
   */
  public static void injectMewAppRoomDb(ConsumptionGraphFragment instance,
      MewAppLocalDb mewAppRoomDb) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }
}
