/*
 * Supplies an ApplicationClass instance with its header-request stream for Dagger. The constructor
 * or create stores a provider. injectMembers asks that provider for a Flowable of
 * ApiHeaderRequestEntity lists and passes it to the static setter, which assigns the instance's
 * field directly.
 */
package com.evterex.mewpay;

import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity;

import dagger.MembersInjector;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Provider;

public final class ApplicationClass_MembersInjector implements MembersInjector<ApplicationClass> {
  private final Provider<Flowable<List<ApiHeaderRequestEntity>>> mHeaderRequestObservableProvider;

  public ApplicationClass_MembersInjector(
      Provider<Flowable<List<ApiHeaderRequestEntity>>> mHeaderRequestObservableProvider) {
    this.mHeaderRequestObservableProvider = mHeaderRequestObservableProvider;
  }

  public static MembersInjector<ApplicationClass> create(
      Provider<Flowable<List<ApiHeaderRequestEntity>>> mHeaderRequestObservableProvider) {
    return new ApplicationClass_MembersInjector(mHeaderRequestObservableProvider);
  }

  @Override
  public void injectMembers(ApplicationClass instance) {
    // The provider is asked on every call, so whether instances share one Flowable depends on how
    // that provider is bound.
    injectMHeaderRequestObservable(instance, mHeaderRequestObservableProvider.get());
  }

  public static void injectMHeaderRequestObservable(ApplicationClass instance,
      Flowable<List<ApiHeaderRequestEntity>> mHeaderRequestObservable) {
    instance.mHeaderRequestObservable = mHeaderRequestObservable;
  }
}
