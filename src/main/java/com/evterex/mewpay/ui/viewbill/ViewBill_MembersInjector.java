/*
 * Fills recieptRepository on a ViewBill that already exists: the Provider kept from construction
 * is asked for one RecieptRepository in each injectMembers call, and injectRecieptRepository
 * assigns it.
 */
package com.evterex.mewpay.ui.viewbill;

import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ViewBill; it sets recieptRepository on an instance that already
 * exists, so the field must stay non-private.
 */
public final class ViewBill_MembersInjector implements MembersInjector<ViewBill> {
  private final Provider<RecieptRepository> recieptRepositoryProvider;

  public ViewBill_MembersInjector(Provider<RecieptRepository> recieptRepositoryProvider) {
    this.recieptRepositoryProvider = recieptRepositoryProvider;
  }

  public static MembersInjector<ViewBill> create(
      Provider<RecieptRepository> recieptRepositoryProvider) {
    return new ViewBill_MembersInjector(recieptRepositoryProvider);
  }

  @Override
  public void injectMembers(ViewBill instance) {
    injectRecieptRepository(instance, recieptRepositoryProvider.get());
  }

  /**
   * Static so a RecieptRepository already at hand can be assigned without a Provider; each call
   * replaces the previous value.
   */
  public static void injectRecieptRepository(ViewBill instance,
      RecieptRepository recieptRepository) {
    instance.recieptRepository = recieptRepository;
  }
}
