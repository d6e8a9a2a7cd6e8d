/*
 * Assigns a PayOthersRepository from a stored Provider to a PayOthersFragment's payOthersRepo
 * field each time injectMembers is called.
 */
package com.evterex.mewpay.ui.payothers;

import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayOthersFragment_MembersInjector implements MembersInjector<PayOthersFragment> {
  private final Provider<PayOthersRepository> payOthersRepoProvider;

  public PayOthersFragment_MembersInjector(Provider<PayOthersRepository> payOthersRepoProvider) {
    this.payOthersRepoProvider = payOthersRepoProvider;
  }

  public static MembersInjector<PayOthersFragment> create(
      Provider<PayOthersRepository> payOthersRepoProvider) {
    return new PayOthersFragment_MembersInjector(payOthersRepoProvider);
  }

  @Override
  public void injectMembers(PayOthersFragment instance) {
    injectPayOthersRepo(instance, payOthersRepoProvider.get());
  }

  /**
   * Writes the field directly, so payOthersRepo must stay visible within this package. A null
   * fragment throws NullPointerException, and a null repository is stored as given.
   */
  public static void injectPayOthersRepo(PayOthersFragment instance,
      PayOthersRepository payOthersRepo) {
    instance.payOthersRepo = payOthersRepo;
  }
}
