/*
 * Sets up an existing ElectricityConsuptionFragment with a ConsumptionRepository and a
 * MewAppLocalDb, using the same two-provider layout as the graph fragment's injector. The
 * constructor stores the providers, and they are read only inside injectMembers, one value from
 * each per call.
 */
package com.evterex.mewpay.ui.consumption;

import com.evterex.mewpay.netrepository.ConsumptionRepository;
import com.evterex.mewpay.roomdb.db.MewAppLocalDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElectricityConsuptionFragment_MembersInjector implements MembersInjector<ElectricityConsuptionFragment> {
  private final Provider<ConsumptionRepository> consumptionRepositoryProvider;

  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  public ElectricityConsuptionFragment_MembersInjector(
      Provider<ConsumptionRepository> consumptionRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    // The constructor takes the repository first and the database second, and create passes them
    // through in that order. Swapping them at a call site would not compile, because the two
    // provider types differ.
    this.consumptionRepositoryProvider = consumptionRepositoryProvider;
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
  }

  public static MembersInjector<ElectricityConsuptionFragment> create(
      Provider<ConsumptionRepository> consumptionRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    return new ElectricityConsuptionFragment_MembersInjector(consumptionRepositoryProvider, mewAppRoomDbProvider);
  }

  @Override
  public void injectMembers(ElectricityConsuptionFragment instance) {
    injectConsumptionRepository(instance, consumptionRepositoryProvider.get());
    injectMewAppRoomDb(instance, mewAppRoomDbProvider.get());
  }

  public static void injectConsumptionRepository(ElectricityConsuptionFragment instance,
      ConsumptionRepository consumptionRepository) {
    instance.consumptionRepository = consumptionRepository;
  }

  public static void injectMewAppRoomDb(ElectricityConsuptionFragment instance,
      MewAppLocalDb mewAppRoomDb) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }
}
