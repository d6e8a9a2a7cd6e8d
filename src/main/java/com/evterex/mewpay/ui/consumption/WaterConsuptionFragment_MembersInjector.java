/*
 * Provides an existing WaterConsuptionFragment with its ConsumptionRepository and MewAppLocalDb.
 * create wraps the two providers, and injectMembers draws one value from each, repository first.
 * Each value goes to a static setter for its field.
 */
package com.evterex.mewpay.ui.consumption;

import com.evterex.mewpay.netrepository.ConsumptionRepository;
import com.evterex.mewpay.roomdb.db.MewAppLocalDb;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaterConsuptionFragment_MembersInjector implements MembersInjector<WaterConsuptionFragment> {
  private final Provider<ConsumptionRepository> consumptionRepositoryProvider;

  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  public WaterConsuptionFragment_MembersInjector(
      Provider<ConsumptionRepository> consumptionRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    this.consumptionRepositoryProvider = consumptionRepositoryProvider;
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
  }

  public static MembersInjector<WaterConsuptionFragment> create(
      Provider<ConsumptionRepository> consumptionRepositoryProvider,
      Provider<MewAppLocalDb> mewAppRoomDbProvider) {
    return new WaterConsuptionFragment_MembersInjector(consumptionRepositoryProvider, mewAppRoomDbProvider);
  }

  @Override
  public void injectMembers(WaterConsuptionFragment instance) {
    // With a null instance the argument is still evaluated before the setter body runs. The
    // repository provider is therefore called, the field write then throws a NullPointerException,
    // and the database provider is never used.
    injectConsumptionRepository(instance, consumptionRepositoryProvider.get());
    injectMewAppRoomDb(instance, mewAppRoomDbProvider.get());
  }

  public static void injectConsumptionRepository(WaterConsuptionFragment instance,
      ConsumptionRepository consumptionRepository) {
    instance.consumptionRepository = consumptionRepository;
  }

  /**
   * Overwrites the database field on every call; nothing checks for null or for an earlier value.
   */
  public static void injectMewAppRoomDb(WaterConsuptionFragment instance,
      MewAppLocalDb mewAppRoomDb) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }
}
