/*
 * Wires a HomeRepository with its dashboard and notification API clients using Dagger's
 * MembersInjector. Both providers are stored at construction. injectMembers fetches one client
 * from each, and the static setters assign them to fields of an already constructed repository.
 */
package com.evterex.mewpay.ui.home.viewmodel;

import com.evterex.mewpay.network.dashboard.IDashboardAPI;
import com.evterex.mewpay.network.notification.INotificationAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeRepository_MembersInjector implements MembersInjector<HomeRepository> {
  private final Provider<IDashboardAPI> dashboardAPIProvider;

  private final Provider<INotificationAPI> notificationAPIProvider;

  public HomeRepository_MembersInjector(Provider<IDashboardAPI> dashboardAPIProvider,
      Provider<INotificationAPI> notificationAPIProvider) {
    this.dashboardAPIProvider = dashboardAPIProvider;
    this.notificationAPIProvider = notificationAPIProvider;
  }

  public static MembersInjector<HomeRepository> create(
      Provider<IDashboardAPI> dashboardAPIProvider,
      Provider<INotificationAPI> notificationAPIProvider) {
    return new HomeRepository_MembersInjector(dashboardAPIProvider, notificationAPIProvider);
  }

  @Override
  public void injectMembers(HomeRepository instance) {
    // The fields are written after the repository object exists, so the HomeRepository constructor
    // cannot rely on the clients this injector supplies. Values fetched here replace anything the
    // constructor stored in those fields.
    injectDashboardAPI(instance, dashboardAPIProvider.get());
    injectNotificationAPI(instance, notificationAPIProvider.get());
  }

  /**
   * 首页网络请求接口
   */
  public static void injectDashboardAPI(HomeRepository instance, IDashboardAPI dashboardAPI) {
    instance.dashboardAPI = dashboardAPI;
  }

  /**
   * 通知接口
   */
  public static void injectNotificationAPI(HomeRepository instance,
      INotificationAPI notificationAPI) {
    instance.notificationAPI = notificationAPI;
  }
}
