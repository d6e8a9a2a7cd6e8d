/*
 * Fills the three dependency fields of a MainActivity through Dagger's MembersInjector contract.
 * The constructor, or create, stores one Provider per field, and injectMembers takes a value from
 * each provider and hands it to the matching static setter. The setters write straight into the
 * activity's fields, so those fields must stay non-private and in this package.
 */
package com.evterex.mewpay.ui.main;

import com.evterex.mewpay.roomdb.db.MewAppLocalDb;
import com.evterex.mewpay.ui.faq.FaqsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MewAppLocalDb> mewAppRoomDbProvider;

  private final Provider<MainRespository> mainRespositoryProvider;

  private final Provider<FaqsRepository> faqsRepositoryProvider;

  public MainActivity_MembersInjector(Provider<MewAppLocalDb> mewAppRoomDbProvider,
      Provider<MainRespository> mainRespositoryProvider,
      Provider<FaqsRepository> faqsRepositoryProvider) {
    this.mewAppRoomDbProvider = mewAppRoomDbProvider;
    this.mainRespositoryProvider = mainRespositoryProvider;
    this.faqsRepositoryProvider = faqsRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MewAppLocalDb> mewAppRoomDbProvider,
      Provider<MainRespository> mainRespositoryProvider,
      Provider<FaqsRepository> faqsRepositoryProvider) {
    return new MainActivity_MembersInjector(mewAppRoomDbProvider, mainRespositoryProvider, faqsRepositoryProvider);
  }

  /**
   * Fields are set in a fixed order: database, then main repository, then FAQ repository. If a
   * provider's get() throws, the fields after it keep their old values. A null instance throws
   * NullPointerException at the first assignment.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectMewAppRoomDb(instance, mewAppRoomDbProvider.get());
    injectMainRespository(instance, mainRespositoryProvider.get());
    injectFaqsRepository(instance, faqsRepositoryProvider.get());
  }

  public static void injectMewAppRoomDb(MainActivity instance, MewAppLocalDb mewAppRoomDb) {
    instance.mewAppRoomDb = mewAppRoomDb;
  }

  public static void injectMainRespository(MainActivity instance,
      MainRespository mainRespository) {
    instance.mainRespository = mainRespository;
  }

  public static void injectFaqsRepository(MainActivity instance,
      FaqsRepository faqsRepository) {
    instance.faqsRepository = faqsRepository;
  }
}
