/*
 * Builds the app's object graph by calling module factories directly. AppModule supplies the
 * Application and Context, RoomDaoModule the Room database and header repository, NetModule the
 * Retrofit-backed API interfaces, and RepoModule the repositories. Members injectors then push
 * these into activities, fragments, presenters and repositories. This class caches only the
 * Application and Context providers; every other getter calls its module method again on each use,
 * so one inject call can assemble several Retrofit clients and database handles. Repositories come
 * from RepoModule given only the Application, and their API fields are filled only when the
 * matching inject overload runs on them. The Builder must receive an AppModule, while the other
 * three modules fall back to default instances.
 */
package com.evterex.mewpay.di.component;

import android.app.Application;
import android.content.Context;

import androidx.room.migration.Migration;

import com.evterex.mewpay.ApplicationClass;
import com.evterex.mewpay.ApplicationClass_MembersInjector;
import com.evterex.mewpay.di.module.AppModule;
import com.evterex.mewpay.di.module.AppModule_ProvideApplicationFactory;
import com.evterex.mewpay.di.module.AppModule_ProvideContextFactory;
import com.evterex.mewpay.di.module.NetModule;
import com.evterex.mewpay.di.module.NetModule_GetHeadersFactory;
import com.evterex.mewpay.di.module.NetModule_GetRecentConsumptionAPIFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideBalanceChargesAPIServiceFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideComplaintsApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideConsumptionAPIFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideDashboardAPIFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideFeedbackApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideGeneralApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideGuestApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideHistoryAPIFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideHttpLoggingInterceptorFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideNetworkServiceFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideNotificationAPIFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideOkHttpClientDefaultFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideRetrofitFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideStoreLocatorApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideTarrifAPIFactory;
import com.evterex.mewpay.di.module.NetModule_ProvideUserApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvidesDownloadApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvidesGsonFactory;
import com.evterex.mewpay.di.module.NetModule_ProvidesIMeterApiFactory;
import com.evterex.mewpay.di.module.NetModule_ProvidesKNetApiFactory;
import com.evterex.mewpay.di.module.RepoModule;
import com.evterex.mewpay.di.module.RepoModule_ProvideAboutApiRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideBalanceChargesRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideBalanceRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideComplaintRequestRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideConsumptionRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideFaqApiRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideFeedbackApiRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideFeedbackRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideFinancialStatementRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideForgotPasswordRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideGreetingsApiRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideHistoryRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideHomeRepositoryFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideKNetRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideMeterReadingRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideNotificationRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvidePayOthersRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideProfileRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideRecentConsumptionRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideRecieptRepositoryFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideRegistrationRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideSearchRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideSettingsRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideStoreRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideSupportApiRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideTarrifRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideTipsApiRepoFactory;
import com.evterex.mewpay.di.module.RepoModule_ProvideloginAPIRepoFactory;
import com.evterex.mewpay.di.module.RoomDaoModule;
import com.evterex.mewpay.di.module.RoomDaoModule_GetHeaderFromAppFactory;
import com.evterex.mewpay.di.module.RoomDaoModule_ProvideMigrationFactory;
import com.evterex.mewpay.di.module.RoomDaoModule_ProvideRoomDatabaseFactory;
import com.evterex.mewpay.di.module.RoomDaoModule_ProvidesHeaderRepoFactory;
import com.evterex.mewpay.netrepository.BalanceChargesRepository;
import com.evterex.mewpay.netrepository.BalanceChargesRepository_MembersInjector;
import com.evterex.mewpay.netrepository.ConsumptionRepository;
import com.evterex.mewpay.netrepository.ConsumptionRepository_MembersInjector;
import com.evterex.mewpay.netrepository.HistoryRepository;
import com.evterex.mewpay.netrepository.HistoryRepository_MembersInjector;
import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository;
import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository_MembersInjector;
import com.evterex.mewpay.netrepository.notification.NotificationRespository;
import com.evterex.mewpay.netrepository.notification.NotificationRespository_MembersInjector;
import com.evterex.mewpay.network.INetworkApi;
import com.evterex.mewpay.network.balancecharges.IBalanceChargesAPI;
import com.evterex.mewpay.network.complaint.IComplaintAPI;
import com.evterex.mewpay.network.consumption.IConsumptionAPI;
import com.evterex.mewpay.network.dashboard.IDashboardAPI;
import com.evterex.mewpay.network.downloadandemail.IDownloadApi;
import com.evterex.mewpay.network.feedback.IFeedbackAPi;
import com.evterex.mewpay.network.general.IGeneralAPi;
import com.evterex.mewpay.network.guest.IGuestAPi;
import com.evterex.mewpay.network.history.IHistoryAPI;
import com.evterex.mewpay.network.knetpayment.IKNetPayApi;
import com.evterex.mewpay.network.meterreading.IMeterReadingApi;
import com.evterex.mewpay.network.notification.INotificationAPI;
import com.evterex.mewpay.network.stores.IStoreAPi;
import com.evterex.mewpay.network.tarriff.ITarrifAPi;
import com.evterex.mewpay.network.user.IUserAPi;
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao;
import com.evterex.mewpay.roomdb.db.MewAppLocalDb;
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity;
import com.evterex.mewpay.roomdb.repo.HeaderRepo;
import com.evterex.mewpay.ui.accounts.AccountDetails;
import com.evterex.mewpay.ui.accounts.AccountDetails_MembersInjector;
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment;
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment_MembersInjector;
import com.evterex.mewpay.ui.baldiya.BaldiyaPostPaidSummaryFragment;
import com.evterex.mewpay.ui.baldiya.BaldiyaPostPaidSummaryFragment_MembersInjector;
import com.evterex.mewpay.ui.baldiya.BaldiyaPrePaidSummaryFragment;
import com.evterex.mewpay.ui.baldiya.BaldiyaPrePaidSummaryFragment_MembersInjector;
import com.evterex.mewpay.ui.billpayment.BillPaymentStepTwoFragment;
import com.evterex.mewpay.ui.billpayment.BillPaymentStepTwoFragment_MembersInjector;
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment;
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment_MembersInjector;
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment;
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment_MembersInjector;
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment;
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment_MembersInjector;
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment;
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment_MembersInjector;
import com.evterex.mewpay.ui.faq.FaqsFragment;
import com.evterex.mewpay.ui.faq.FaqsFragment_MembersInjector;
import com.evterex.mewpay.ui.faq.FaqsRepository;
import com.evterex.mewpay.ui.faq.FaqsRepository_MembersInjector;
import com.evterex.mewpay.ui.feedback.FeedbackFragment;
import com.evterex.mewpay.ui.feedback.FeedbackFragment_MembersInjector;
import com.evterex.mewpay.ui.feedback.FeedbackRepository;
import com.evterex.mewpay.ui.feedback.FeedbackRepository_MembersInjector;
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment;
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment_MembersInjector;
import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementRepository;
import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementRepository_MembersInjector;
import com.evterex.mewpay.ui.fpassword.ForgotPassword1Activity;
import com.evterex.mewpay.ui.fpassword.ForgotPassword1Activity_MembersInjector;
import com.evterex.mewpay.ui.fpassword.ForgotPassword2Activity;
import com.evterex.mewpay.ui.fpassword.ForgotPassword2Activity_MembersInjector;
import com.evterex.mewpay.ui.fpassword.ForgotPassword3Activity;
import com.evterex.mewpay.ui.fpassword.ForgotPassword3Activity_MembersInjector;
import com.evterex.mewpay.ui.fpassword.ForgotPassword4Activity;
import com.evterex.mewpay.ui.fpassword.ForgotPassword4Activity_MembersInjector;
import com.evterex.mewpay.ui.fpassword.ForgotPasswordRepository;
import com.evterex.mewpay.ui.fpassword.ForgotPasswordRepository_MembersInjector;
import com.evterex.mewpay.ui.fpassword.ForgotPasswordViewModel;
import com.evterex.mewpay.ui.home.HomePostpaidFragment;
import com.evterex.mewpay.ui.home.HomePostpaidFragment_MembersInjector;
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment;
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment_MembersInjector;
import com.evterex.mewpay.ui.home.HomePrepaidFragment;
import com.evterex.mewpay.ui.home.HomePrepaidFragment_MembersInjector;
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository;
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository_MembersInjector;
import com.evterex.mewpay.ui.installments.InstallmentsFragment;
import com.evterex.mewpay.ui.installments.InstallmentsFragment_MembersInjector;
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag;
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag_MembersInjector;
import com.evterex.mewpay.ui.login.LoginActivity;
import com.evterex.mewpay.ui.login.LoginActivityViewModel;
import com.evterex.mewpay.ui.login.LoginCustomerFragment;
import com.evterex.mewpay.ui.login.LoginCustomerFragment_MembersInjector;
import com.evterex.mewpay.ui.login.LoginPublicFragment;
import com.evterex.mewpay.ui.login.LoginPublicFragment_MembersInjector;
import com.evterex.mewpay.ui.login.LoginRepository;
import com.evterex.mewpay.ui.login.LoginRepository_MembersInjector;
import com.evterex.mewpay.ui.main.MainActivity;
import com.evterex.mewpay.ui.main.MainActivityViewModel;
import com.evterex.mewpay.ui.main.MainActivity_MembersInjector;
import com.evterex.mewpay.ui.main.MainRespository;
import com.evterex.mewpay.ui.main.MainRespository_MembersInjector;
import com.evterex.mewpay.ui.notification.NotificationFragment;
import com.evterex.mewpay.ui.notification.NotificationFragment_MembersInjector;
import com.evterex.mewpay.ui.payothers.PayOthersFragment;
import com.evterex.mewpay.ui.payothers.PayOthersFragment_MembersInjector;
import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersRepository;
import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersRepository_MembersInjector;
import com.evterex.mewpay.ui.posts.PostPresenterImpl;
import com.evterex.mewpay.ui.posts.PostPresenterImpl_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPaymentStepTwoPrepaidFragment;
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPaymentStepTwoPrepaidFragment_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPrepaidFragment;
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPrepaidFragment_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment;
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment;
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesPrepaidFragment;
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesPrepaidFragment_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesSummaryFragment;
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesSummaryFragment_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidFrag;
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidFrag_MembersInjector;
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository;
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository_MembersInjector;
import com.evterex.mewpay.ui.profile.ProfileFragment;
import com.evterex.mewpay.ui.profile.ProfileFragment_MembersInjector;
import com.evterex.mewpay.ui.profile.ProfileRepository;
import com.evterex.mewpay.ui.profile.ProfileRepository_MembersInjector;
import com.evterex.mewpay.ui.reading.MeterReadingEstimateFragment;
import com.evterex.mewpay.ui.reading.MeterReadingEstimateFragment_MembersInjector;
import com.evterex.mewpay.ui.reading.MeterReadingFragment;
import com.evterex.mewpay.ui.reading.MeterReadingFragment_MembersInjector;
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository;
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository_MembersInjector;
import com.evterex.mewpay.ui.recentconsumptiongraph.IRecentConsumptionAPI;
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment;
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment_MembersInjector;
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionRepository;
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionRepository_MembersInjector;
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment;
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment_MembersInjector;
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment;
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment_MembersInjector;
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository;
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository_MembersInjector;
import com.evterex.mewpay.ui.request.CreateRequestFragment;
import com.evterex.mewpay.ui.request.CreateRequestFragment_MembersInjector;
import com.evterex.mewpay.ui.request.RequestFragment;
import com.evterex.mewpay.ui.request.TrackRequestFragment;
import com.evterex.mewpay.ui.request.TrackRequestFragment_MembersInjector;
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository;
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository_MembersInjector;
import com.evterex.mewpay.ui.search.SearchFragment;
import com.evterex.mewpay.ui.search.SearchFragment_MembersInjector;
import com.evterex.mewpay.ui.search.SearchRepository;
import com.evterex.mewpay.ui.search.SearchRepository_MembersInjector;
import com.evterex.mewpay.ui.settings.ChangeLanguageFragment;
import com.evterex.mewpay.ui.settings.ChangeLanguageFragment_MembersInjector;
import com.evterex.mewpay.ui.settings.SettingsNotificationFragment;
import com.evterex.mewpay.ui.settings.SettingsNotificationFragment_MembersInjector;
import com.evterex.mewpay.ui.settings.SettingsRepository;
import com.evterex.mewpay.ui.settings.SettingsRepository_MembersInjector;
import com.evterex.mewpay.ui.settings.about.AboutMewFragment;
import com.evterex.mewpay.ui.settings.about.AboutMewFragment_MembersInjector;
import com.evterex.mewpay.ui.settings.about.AboutRepository;
import com.evterex.mewpay.ui.settings.about.AboutRepository_MembersInjector;
import com.evterex.mewpay.ui.signup.CreateAccountActivityFour;
import com.evterex.mewpay.ui.signup.CreateAccountActivityFour_MembersInjector;
import com.evterex.mewpay.ui.signup.CreateAccountActivityOne;
import com.evterex.mewpay.ui.signup.CreateAccountActivityOne_MembersInjector;
import com.evterex.mewpay.ui.signup.CreateAccountActivityThree;
import com.evterex.mewpay.ui.signup.CreateAccountActivityThree_MembersInjector;
import com.evterex.mewpay.ui.signup.CreateAccountActivityTwo;
import com.evterex.mewpay.ui.signup.CreateAccountActivityTwo_MembersInjector;
import com.evterex.mewpay.ui.signup.CreateAccountActivityViewModel;
import com.evterex.mewpay.ui.signup.CreateAccountRepository;
import com.evterex.mewpay.ui.signup.CreateAccountRepository_MembersInjector;
import com.evterex.mewpay.ui.splash.SplashActivity;
import com.evterex.mewpay.ui.splash.SplashActivityViewModel;
import com.evterex.mewpay.ui.splash.SplashActivity_MembersInjector;
import com.evterex.mewpay.ui.splash.SplashRepository;
import com.evterex.mewpay.ui.splash.SplashRepository_MembersInjector;
import com.evterex.mewpay.ui.storelocater.StoreLocaterBranchFragment;
import com.evterex.mewpay.ui.storelocater.StoreLocaterBranchFragment_MembersInjector;
import com.evterex.mewpay.ui.storelocater.StoreLocaterFavoriteFragment;
import com.evterex.mewpay.ui.storelocater.StoreLocaterFavoriteFragment_MembersInjector;
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment;
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment_MembersInjector;
import com.evterex.mewpay.ui.storelocater.StoreLocaterLocationsFragment;
import com.evterex.mewpay.ui.storelocater.StoreLocaterLocationsFragment_MembersInjector;
import com.evterex.mewpay.ui.storelocater.StoreLocaterNearbyFragment;
import com.evterex.mewpay.ui.storelocater.StoreLocaterNearbyFragment_MembersInjector;
import com.evterex.mewpay.ui.storelocater.StoreLocaterSearchFragment;
import com.evterex.mewpay.ui.storelocater.StoreLocaterSearchFragment_MembersInjector;
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment;
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment_MembersInjector;
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel;
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository;
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository_MembersInjector;
import com.evterex.mewpay.ui.support.MewSupportFragment;
import com.evterex.mewpay.ui.support.MewSupportFragment_MembersInjector;
import com.evterex.mewpay.ui.support.SupportFragmentViewModel;
import com.evterex.mewpay.ui.support.SupportRepository;
import com.evterex.mewpay.ui.support.SupportRepository_MembersInjector;
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment;
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment_MembersInjector;
import com.evterex.mewpay.ui.tariff.TariffViewFragment;
import com.evterex.mewpay.ui.tariff.TariffViewFragment_MembersInjector;
import com.evterex.mewpay.ui.tariff.TarrifFragmentViewModel;
import com.evterex.mewpay.ui.tariff.TarrifRepository;
import com.evterex.mewpay.ui.tariff.TarrifRepository_MembersInjector;
import com.evterex.mewpay.ui.tips.TipsFragment;
import com.evterex.mewpay.ui.tips.TipsFragment_MembersInjector;
import com.evterex.mewpay.ui.tips.TipsRepository;
import com.evterex.mewpay.ui.tips.TipsRepository_MembersInjector;
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment;
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment_MembersInjector;
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment;
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment_MembersInjector;
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsPrePaidFragment;
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsPrePaidFragment_MembersInjector;
import com.evterex.mewpay.ui.viewbill.ViewBill;
import com.evterex.mewpay.ui.viewbill.ViewBill_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements every inject overload of ApplicationComponent. The constructor is private, so
 * instances come only from Builder.build(). All state lives in the five fields below, which
 * initialize sets once and never changes afterwards.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wrapped in DoubleCheck by initialize, so every get() after the first returns the same
   * Application for the life of this component. Every repository getter passes this one object to
   * RepoModule, so all repositories built here share it.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Also memoized through DoubleCheck. It supplies the Context to the database, OkHttpClient and
   * Retrofit factories, so every client and database handle built by this component sees one
   * Context instance.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Held as a plain module reference rather than a provider. Each network getter calls through it
   * afresh on every use, and getMigration and getOkHttpClient also read its getTimeOut() value at
   * call time.
   */
  private NetModule netModule;

  /**
   * Used only by the four database getters. They chain migration, database, header repository and
   * header stream, each step calling the one before it.
   */
  private RoomDaoModule roomDaoModule;

  /**
   * Used by every repository getter. Each passes only the Application, so no API or database
   * dependency of a repository is resolved at the point the repository is created.
   */
  private RepoModule repoModule;

  /**
   * Runs only from Builder.build(), which has already checked appModule and created any missing
   * default modules. initialize can therefore read all four builder fields without null checks.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers. build() on the returned Builder throws IllegalStateException unless
   * appModule(...) was called first.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Passes netModule.getTimeOut() as both integer arguments, so the two values given to the
   * migration factory are always equal. The timeout is read twice per call, once per argument, and
   * a new migration is requested every time the database getter runs.
   */
  private Migration getMigration() {
    return RoomDaoModule_ProvideMigrationFactory.proxyProvideMigration(
        roomDaoModule, netModule.getTimeOut(), netModule.getTimeOut());
  }

  /**
   * Resolves the memoized Context and a fresh migration, then asks RoomDaoModule for the database.
   * This class keeps no reference to the result, so each caller triggers its own pair of module
   * calls, for example every activity or fragment injector that sets a database field. Whether
   * these calls yield one shared database object depends entirely on RoomDaoModule.
   */
  private MewAppLocalDb getMewAppLocalDb() {
    return RoomDaoModule_ProvideRoomDatabaseFactory.proxyProvideRoomDatabase(
        roomDaoModule, provideContextProvider.get(), getMigration());
  }

  /**
   * Requests a database through getMewAppLocalDb first. A header repository and the database it
   * wraps are therefore obtained together on every call, including the call made inside the header
   * stream getter.
   */
  private HeaderRepo getHeaderRepo() {
    return RoomDaoModule_ProvidesHeaderRepoFactory.proxyProvidesHeaderRepo(
        roomDaoModule, getMewAppLocalDb());
  }

  /**
   * End of a four-step chain: Context and migration, then database, then header repository, then
   * the Flowable of header entity lists. ApplicationClass receives this stream. Each call walks
   * the whole chain again, so it costs four module calls plus the migration.
   */
  private Flowable<List<ApiHeaderRequestEntity>> getFlowableOfListOfApiHeaderRequestEntity() {
    return RoomDaoModule_GetHeaderFromAppFactory.proxyGetHeaderFromApp(
        roomDaoModule, getHeaderRepo());
  }

  /**
   * Assembles the client from four inputs in a fixed order: a new logging interceptor, a headers
   * value from NetModule, the current timeout, and the shared Context. Nothing is cached, so every
   * Retrofit requested below gets an OkHttpClient built from scratch with its own interceptor
   * instance.
   */
  private OkHttpClient getOkHttpClient() {
    return NetModule_ProvideOkHttpClientDefaultFactory.proxyProvideOkHttpClientDefault(
        netModule,
        NetModule_ProvideHttpLoggingInterceptorFactory.proxyProvideHttpLoggingInterceptor(netModule),
        NetModule_GetHeadersFactory.proxyGetHeaders(netModule),
        netModule.getTimeOut(),
        provideContextProvider.get());
  }

  /**
   * Every API getter below routes through here. One call yields one Gson, one interceptor, one
   * headers value, one OkHttpClient and one Retrofit. An injector that needs two APIs, such as the
   * MainRespository or HomeRepository one, therefore assembles two complete network stacks.
   */
  private Retrofit getRetrofit() {
    return NetModule_ProvideRetrofitFactory.proxyProvideRetrofit(
        netModule,
        NetModule_ProvidesGsonFactory.proxyProvidesGson(netModule),
        getOkHttpClient(),
        provideContextProvider.get());
  }

  /**
   * Used by PostPresenterImpl and SplashRepository. Each receives its own instance, built on its
   * own Retrofit.
   */
  private INetworkApi getINetworkApi() {
    return NetModule_ProvideNetworkServiceFactory.proxyProvideNetworkService(
        netModule, getRetrofit());
  }

  /**
   * Obtained through the RepoModule method named for greetings, given only the Application. Its
   * network field stays unset until inject(SplashRepository) runs on that same object.
   */
  private SplashRepository getSplashRepository() {
    return RepoModule_ProvideGreetingsApiRepoFactory.proxyProvideGreetingsApiRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Shared by the MainRespository and FeedbackRepository injectors. Each call builds a separate
   * Retrofit before creating the API.
   */
  private IFeedbackAPi getIFeedbackAPi() {
    return NetModule_ProvideFeedbackApiFactory.proxyProvideFeedbackApi(
        netModule, getRetrofit());
  }

  /**
   * Requested by four injectors: MainRespository, HomeRepository, SettingsRepository and
   * NotificationRespository. Each request builds its own Retrofit.
   */
  private INotificationAPI getINotificationAPI() {
    return NetModule_ProvideNotificationAPIFactory.proxyProvideNotificationAPI(
        netModule, getRetrofit());
  }

  /**
   * Obtained through the RepoModule method named for the feedback API repository. MainActivity
   * receives this object, whose two API fields are filled only by inject(MainRespository).
   */
  private MainRespository getMainRespository() {
    return RepoModule_ProvideFeedbackApiRepoFactory.proxyProvideFeedbackApiRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Handed to both MainActivity and FaqsFragment. Nothing in this class shares the result between
   * them, so each gets whatever RepoModule returns on that call.
   */
  private FaqsRepository getFaqsRepository() {
    return RepoModule_ProvideFaqApiRepoFactory.proxyProvideFaqApiRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Fills a field in four repositories: SupportRepository, FaqsRepository, TipsRepository, and the
   * SearchRepository field named for a network API.
   */
  private IGeneralAPi getIGeneralAPi() {
    return NetModule_ProvideGeneralApiFactory.proxyProvideGeneralApi(
        netModule, getRetrofit());
  }

  /**
   * Given only the Application. MewSupportFragment receives this object directly from RepoModule.
   */
  private SupportRepository getSupportRepository() {
    return RepoModule_ProvideSupportApiRepoFactory.proxyProvideSupportApiRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Called only by injectTipsFragment. The general API reaches a TipsRepository only through
   * inject(TipsRepository).
   */
  private TipsRepository getTipsRepository() {
    return RepoModule_ProvideTipsApiRepoFactory.proxyProvideTipsApiRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the AboutRepository injector requests the guest API.
   */
  private IGuestAPi getIGuestAPi() {
    return NetModule_ProvideGuestApiFactory.proxyProvideGuestApi(
        netModule, getRetrofit());
  }

  /**
   * Supplied to AboutMewFragment. The guest API is set on an AboutRepository only when
   * inject(AboutRepository) is called with it.
   */
  private AboutRepository getAboutRepository() {
    return RepoModule_ProvideAboutApiRepoFactory.proxyProvideAboutApiRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Feeds the store API field of StoreRepository. No fragment receives it directly.
   */
  private IStoreAPi getIStoreAPi() {
    return NetModule_ProvideStoreLocatorApiFactory.proxyProvideStoreLocatorApi(
        netModule, getRetrofit());
  }

  /**
   * Seven store-locator fragments each call this once per injection: the main, locations, nearby,
   * favourite, detail, branch and search fragments. Seven injections mean seven RepoModule calls.
   */
  private StoreRepository getStoreRepository() {
    return RepoModule_ProvideStoreRepoFactory.proxyProvideStoreRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * The same user API type fills fields in LoginRepository, CreateAccountRepository,
   * ProfileRepository and ForgotPasswordRepository. Each repository stores it under a different
   * field name.
   */
  private IUserAPi getIUserAPi() {
    return NetModule_ProvideUserApiFactory.proxyProvideUserApi(
        netModule, getRetrofit());
  }

  /**
   * Used by both the customer and public login fragments. Each injection makes its own RepoModule
   * call.
   */
  private LoginRepository getLoginRepository() {
    return RepoModule_ProvideloginAPIRepoFactory.proxyProvideloginAPIRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Both tariff fragments, the viewer and the calculator, receive repositories from here.
   */
  private TarrifRepository getTarrifRepository() {
    return RepoModule_ProvideTarrifRepoFactory.proxyProvideTarrifRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the TarrifRepository injector requests this API.
   */
  private ITarrifAPi getITarrifAPi() {
    return NetModule_ProvideTarrifAPIFactory.proxyProvideTarrifAPI(
        netModule, getRetrofit());
  }

  /**
   * The four sign-up activities, numbered one to four, each receive a repository from this getter.
   */
  private CreateAccountRepository getCreateAccountRepository() {
    return RepoModule_ProvideRegistrationRepoFactory.proxyProvideRegistrationRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only SearchFragment uses this getter.
   */
  private SearchRepository getSearchRepository() {
    return RepoModule_ProvideSearchRepoFactory.proxyProvideSearchRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only FeedbackFragment uses this getter. The feedback API reaches a FeedbackRepository only
   * through inject(FeedbackRepository).
   */
  private FeedbackRepository getFeedbackRepository() {
    return RepoModule_ProvideFeedbackRepoFactory.proxyProvideFeedbackRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Goes to HomeRepository and BalanceRepository. Each use builds its own Retrofit.
   */
  private IDashboardAPI getIDashboardAPI() {
    return NetModule_ProvideDashboardAPIFactory.proxyProvideDashboardAPI(
        netModule, getRetrofit());
  }

  /**
   * The three home fragments and CreateRequestFragment take their repository from here.
   */
  private HomeRepository getHomeRepository() {
    return RepoModule_ProvideHomeRepositoryFactory.proxyProvideHomeRepository(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * ProfileFragment and AccountDetails both draw from this getter.
   */
  private ProfileRepository getProfileRepository() {
    return RepoModule_ProvideProfileRepoFactory.proxyProvideProfileRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Seven injectors call this: balance recharge, Baladiya prepaid, Baldiya, bill payment summary,
   * two other-charges prepaid fragments, and recharge payment method.
   */
  private BalanceRepository getBalanceRepository() {
    return RepoModule_ProvideBalanceRepoFactory.proxyProvideBalanceRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Serves HistoryRepository and also FinancialStatementRepository, which stores it in a field
   * named for the history API.
   */
  private IHistoryAPI getIHistoryAPI() {
    return NetModule_ProvideHistoryAPIFactory.proxyProvideHistoryAPI(
        netModule, getRetrofit());
  }

  /**
   * Nine fragments call this getter, covering transaction history, bill payment, Baldiya
   * summaries, recharge history and the other-charges summary.
   */
  private HistoryRepository getHistoryRepository() {
    return RepoModule_ProvideHistoryRepoFactory.proxyProvideHistoryRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Each of the four forgot-password activities receives a repository from here.
   */
  private ForgotPasswordRepository getForgotPasswordRepository() {
    return RepoModule_ProvideForgotPasswordRepoFactory.proxyProvideForgotPasswordRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the ConsumptionRepository injector requests this API.
   */
  private IConsumptionAPI getIConsumptionAPI() {
    return NetModule_ProvideConsumptionAPIFactory.proxyProvideConsumptionAPI(
        netModule, getRetrofit());
  }

  /**
   * The electricity, water and graph consumption fragments each receive one, together with a
   * database handle.
   */
  private ConsumptionRepository getConsumptionRepository() {
    return RepoModule_ProvideConsumptionRepoFactory.proxyProvideConsumptionRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Used by SettingsNotificationFragment and ChangeLanguageFragment.
   */
  private SettingsRepository getSettingsRepository() {
    return RepoModule_ProvideSettingsRepoFactory.proxyProvideSettingsRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only NotificationFragment uses this getter.
   */
  private NotificationRespository getNotificationRespository() {
    return RepoModule_ProvideNotificationRepoFactory.proxyProvideNotificationRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only FinancialStatementFragment uses this getter.
   */
  private FinancialStatementRepository getFinancialStatementRepository() {
    return RepoModule_ProvideFinancialStatementRepoFactory.proxyProvideFinancialStatementRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Fills BalanceChargesRepository and also PayOthersRepository, whose receiving field is named
   * for a consumption API.
   */
  private IBalanceChargesAPI getIBalanceChargesAPI() {
    return NetModule_ProvideBalanceChargesAPIServiceFactory.proxyProvideBalanceChargesAPIService(
        netModule, getRetrofit());
  }

  /**
   * InstallmentsFragment receives this through a field named for a financial statement repository.
   */
  private BalanceChargesRepository getBalanceChargesRepository() {
    return RepoModule_ProvideBalanceChargesRepoFactory.proxyProvideBalanceChargesRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the RequestViewModelRepository injector requests this API.
   */
  private IComplaintAPI getIComplaintAPI() {
    return NetModule_ProvideComplaintsApiFactory.proxyProvideComplaintsApi(
        netModule, getRetrofit());
  }

  /**
   * Obtained through the RepoModule method named for complaint requests. Both the track and create
   * request fragments use it.
   */
  private RequestViewModelRepository getRequestViewModelRepository() {
    return RepoModule_ProvideComplaintRequestRepoFactory.proxyProvideComplaintRequestRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only PayOthersFragment uses this getter.
   */
  private PayOthersRepository getPayOthersRepository() {
    return RepoModule_ProvidePayOthersRepoFactory.proxyProvidePayOthersRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the RecieptRepository injector requests the download API.
   */
  private IDownloadApi getIDownloadApi() {
    return NetModule_ProvidesDownloadApiFactory.proxyProvidesDownloadApi(
        netModule, getRetrofit());
  }

  /**
   * RechargeReceiptFragment and ViewBill both draw from this getter.
   */
  private RecieptRepository getRecieptRepository() {
    return RepoModule_ProvideRecieptRepositoryFactory.proxyProvideRecieptRepository(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the MeterReadingRepository injector requests this API.
   */
  private IMeterReadingApi getIMeterReadingApi() {
    return NetModule_ProvidesIMeterApiFactory.proxyProvidesIMeterApi(
        netModule, getRetrofit());
  }

  /**
   * Both the meter reading fragment and the estimate fragment use this getter.
   */
  private MeterReadingRepository getMeterReadingRepository() {
    return RepoModule_ProvideMeterReadingRepoFactory.proxyProvideMeterReadingRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the KNetPaymentRepository injector requests this API.
   */
  private IKNetPayApi getIKNetPayApi() {
    return NetModule_ProvidesKNetApiFactory.proxyProvidesKNetApi(
        netModule, getRetrofit());
  }

  /**
   * Only KNetPaymentFrag uses this getter.
   */
  private KNetPaymentRepository getKNetPaymentRepository() {
    return RepoModule_ProvideKNetRepoFactory.proxyProvideKNetRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Only the RecentConsumptionRepository injector requests this API, built on its own Retrofit
   * like the others.
   */
  private IRecentConsumptionAPI getIRecentConsumptionAPI() {
    return NetModule_GetRecentConsumptionAPIFactory.proxyGetRecentConsumptionAPI(
        netModule, getRetrofit());
  }

  /**
   * Only RecentConsumptionFragment uses this getter.
   */
  private RecentConsumptionRepository getRecentConsumptionRepository() {
    return RepoModule_ProvideRecentConsumptionRepoFactory.proxyProvideRecentConsumptionRepo(
        repoModule, provideApplicationProvider.get());
  }

  /**
   * Copies the three modules and wraps the two AppModule factories in DoubleCheck. The wrapping
   * makes each provider call its factory at most once, on the first get(), so constructing the
   * component creates no Context or Application by itself.
   */
  private void initialize(final Builder builder) {
    this.roomDaoModule = builder.roomDaoModule;
    // Must be set before any getter runs, because every database and network getter dereferences
    // this provider.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.netModule = builder.netModule;
    this.repoModule = builder.repoModule;
    // Both AppModule providers read builder.appModule, which build() has already checked is
    // non-null.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
  }

  /**
   * Declared by the interface but does nothing: no field on the DAO is set.
   */
  @Override
  public void inject(ApiHeaderDao apiHeaderDao) {
    // No members to inject.
  }

  /**
   * Sets the header stream on the application object. This single call runs the full chain of
   * migration, database, header repository and Flowable.
   */
  @Override
  public void inject(ApplicationClass applicationClass) {
    injectApplicationClass(applicationClass);
  }

  @Override
  public void inject(PostPresenterImpl postPresenterImpl) {
    // Gives the presenter its own INetworkApi, built through a fresh Retrofit.
    injectPostPresenterImpl(postPresenterImpl);
  }

  /**
   * This overload and the nine others below marked as having no members return without touching
   * the object passed in.
   */
  @Override
  public void inject(ForgotPasswordViewModel forgotPasswordViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    // No members to inject.
  }

  @Override
  public void inject(LoginActivityViewModel loginActivityViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(MainActivityViewModel mainActivityViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(RequestFragment requestFragment) {
    // No members to inject.
  }

  @Override
  public void inject(SplashRepository splashRepository) {
    // Fills fields on whatever repository the caller passes in. getSplashRepository does not route
    // through here, so the repository SplashActivity receives gets its network field only if that
    // object is also passed to this overload.
    injectSplashRepository(splashRepository);
  }

  @Override
  public void inject(CreateAccountActivityViewModel createAccountActivityViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(SplashActivityViewModel splashActivityViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // Delegates to injectSplashActivity, which resolves the database before the repository.
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(MainRespository mainRespository) {
    injectMainRespository(mainRespository);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Delegates to injectMainActivity, which makes three resolution calls, one per field.
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(StoreFragmentViewModel storeFragmentViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(SupportFragmentViewModel supportFragmentViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(TarrifFragmentViewModel tarrifFragmentViewModel) {
    // No members to inject.
  }

  @Override
  public void inject(SupportRepository supportRepository) {
    // Sets the general API on the given repository. The repository MewSupportFragment receives is
    // a separate RepoModule result unless that module returns a shared one.
    injectSupportRepository(supportRepository);
  }

  @Override
  public void inject(MewSupportFragment mewSupportFragment) {
    injectMewSupportFragment(mewSupportFragment);
  }

  @Override
  public void inject(FaqsRepository faqsRepository) {
    injectFaqsRepository(faqsRepository);
  }

  @Override
  public void inject(FaqsFragment faqsFragment) {
    injectFaqsFragment(faqsFragment);
  }

  @Override
  public void inject(TipsRepository tipsRepository) {
    injectTipsRepository(tipsRepository);
  }

  @Override
  public void inject(TipsFragment tipsFragment) {
    injectTipsFragment(tipsFragment);
  }

  @Override
  public void inject(AboutRepository aboutRepository) {
    injectAboutRepository(aboutRepository);
  }

  @Override
  public void inject(AboutMewFragment aboutMewFragment) {
    injectAboutMewFragment(aboutMewFragment);
  }

  @Override
  public void inject(StoreRepository storeRepository) {
    injectStoreRepository(storeRepository);
  }

  @Override
  public void inject(StoreLocaterFragment storeLocaterFragment) {
    // Every store-locator fragment overload below follows the same pattern: one StoreRepository
    // per injection.
    injectStoreLocaterFragment(storeLocaterFragment);
  }

  @Override
  public void inject(LoginRepository loginRepository) {
    injectLoginRepository(loginRepository);
  }

  @Override
  public void inject(LoginCustomerFragment loginCustomerFragment) {
    injectLoginCustomerFragment(loginCustomerFragment);
  }

  @Override
  public void inject(LoginPublicFragment loginPublicFragment) {
    injectLoginPublicFragment(loginPublicFragment);
  }

  @Override
  public void inject(TariffViewFragment tariffViewFragment) {
    injectTariffViewFragment(tariffViewFragment);
  }

  @Override
  public void inject(TariffCalculatorFragment tariffCalculatorFragment) {
    injectTariffCalculatorFragment(tariffCalculatorFragment);
  }

  @Override
  public void inject(TarrifRepository tarrifRepository) {
    // Sets the tariff API on the given repository. Both tariff fragments take repositories from
    // getTarrifRepository, not from this path.
    injectTarrifRepository(tarrifRepository);
  }

  @Override
  public void inject(CreateAccountActivityOne createAccountActivityOne) {
    injectCreateAccountActivityOne(createAccountActivityOne);
  }

  @Override
  public void inject(CreateAccountActivityTwo createAccountActivityTwo) {
    injectCreateAccountActivityTwo(createAccountActivityTwo);
  }

  @Override
  public void inject(CreateAccountActivityThree createAccountActivityThree) {
    injectCreateAccountActivityThree(createAccountActivityThree);
  }

  @Override
  public void inject(CreateAccountActivityFour createAccountActivityFour) {
    injectCreateAccountActivityFour(createAccountActivityFour);
  }

  @Override
  public void inject(CreateAccountRepository createAccountRepository) {
    // Sets the user API on the given repository. The four sign-up activities each get theirs from
    // getCreateAccountRepository.
    injectCreateAccountRepository(createAccountRepository);
  }

  @Override
  public void inject(
      StoreLocaterLocationsFragment storeLocaterLocationsFragment) {
    injectStoreLocaterLocationsFragment(storeLocaterLocationsFragment);
  }

  @Override
  public void inject(StoreLocaterNearbyFragment storeLocaterNearbyFragment) {
    injectStoreLocaterNearbyFragment(storeLocaterNearbyFragment);
  }

  @Override
  public void inject(
      StoreLocaterFavoriteFragment storeLocaterFavoriteFragment) {
    injectStoreLocaterFavoriteFragment(storeLocaterFavoriteFragment);
  }

  @Override
  public void inject(
      StoreLocaterDetailFragment storeLocaterDetailFragment) {
    injectStoreLocaterDetailFragment(storeLocaterDetailFragment);
  }

  @Override
  public void inject(StoreLocaterBranchFragment storeLocaterBranchFragment) {
    injectStoreLocaterBranchFragment(storeLocaterBranchFragment);
  }

  @Override
  public void inject(SearchRepository searchRepository) {
    injectSearchRepository(searchRepository);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  @Override
  public void inject(StoreLocaterSearchFragment storeLocaterSearchFragment) {
    injectStoreLocaterSearchFragment(storeLocaterSearchFragment);
  }

  @Override
  public void inject(FeedbackRepository feedbackRepository) {
    injectFeedbackRepository(feedbackRepository);
  }

  @Override
  public void inject(FeedbackFragment feedbackFragment) {
    injectFeedbackFragment(feedbackFragment);
  }

  @Override
  public void inject(HomeRepository homeRepository) {
    // Sets two APIs on the given repository, so one call builds two Retrofit stacks.
    injectHomeRepository(homeRepository);
  }

  @Override
  public void inject(HomePostpaidFragment homePostpaidFragment) {
    injectHomePostpaidFragment(homePostpaidFragment);
  }

  @Override
  public void inject(HomePrepaidFragment homePrepaidFragment) {
    injectHomePrepaidFragment(homePrepaidFragment);
  }

  @Override
  public void inject(
      HomePostpaidPublicFragment homePostpaidPublicFragment) {
    injectHomePostpaidPublicFragment(homePostpaidPublicFragment);
  }

  @Override
  public void inject(ProfileRepository profileRepository) {
    injectProfileRepository(profileRepository);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(BalanceRepository balanceRepository) {
    injectBalanceRepository(balanceRepository);
  }

  @Override
  public void inject(BalanceRechargeFragment balanceRechargeFragment) {
    injectBalanceRechargeFragment(balanceRechargeFragment);
  }

  @Override
  public void inject(BaladiyaPrepaidFragment baladiyaPrepaidFragment) {
    injectBaladiyaPrepaidFragment(baladiyaPrepaidFragment);
  }

  @Override
  public void inject(BaldiyaFragment baldiyaFragment) {
    injectBaldiyaFragment(baldiyaFragment);
  }

  @Override
  public void inject(HistoryRepository historyRepository) {
    injectHistoryRepository(historyRepository);
  }

  @Override
  public void inject(TransactionHistoryFragment transactionHistoryFragment) {
    injectTransactionHistoryFragment(transactionHistoryFragment);
  }

  @Override
  public void inject(
      TransactionHistoryPaymentsFragment transactionHistoryPaymentsFragment) {
    injectTransactionHistoryPaymentsFragment(transactionHistoryPaymentsFragment);
  }

  @Override
  public void inject(FinancialStatementRepository financialStatementRepository) {
    injectFinancialStatementRepository(financialStatementRepository);
  }

  @Override
  public void inject(
      BaladiyaPaymentStepTwoPrepaidFragment baladiyaPaymentStepTwoPrepaidFragment) {
    injectBaladiyaPaymentStepTwoPrepaidFragment(baladiyaPaymentStepTwoPrepaidFragment);
  }

  @Override
  public void inject(BillPaymentStepTwoFragment billPaymentStepTwoFragment) {
    injectBillPaymentStepTwoFragment(billPaymentStepTwoFragment);
  }

  @Override
  public void inject(BillPaymentSummaryFragment billPaymentSummaryFragment) {
    injectBillPaymentSummaryFragment(billPaymentSummaryFragment);
  }

  @Override
  public void inject(
      BaldiyaPostPaidSummaryFragment baldiyaPostPaidSummaryFragment) {
    injectBaldiyaPostPaidSummaryFragment(baldiyaPostPaidSummaryFragment);
  }

  @Override
  public void inject(
      BaldiyaPrePaidSummaryFragment baldiyaPrePaidSummaryFragment) {
    injectBaldiyaPrePaidSummaryFragment(baldiyaPrePaidSummaryFragment);
  }

  @Override
  public void inject(RechargeHistoryFragment rechargeHistoryFragment) {
    injectRechargeHistoryFragment(rechargeHistoryFragment);
  }

  @Override
  public void inject(ForgotPasswordRepository forgotPasswordRepository) {
    injectForgotPasswordRepository(forgotPasswordRepository);
  }

  @Override
  public void inject(ForgotPassword1Activity forgotPassword1Activity) {
    injectForgotPassword1Activity(forgotPassword1Activity);
  }

  @Override
  public void inject(ForgotPassword2Activity forgotPassword2Activity) {
    injectForgotPassword2Activity(forgotPassword2Activity);
  }

  @Override
  public void inject(ForgotPassword3Activity forgotPassword3Activity) {
    injectForgotPassword3Activity(forgotPassword3Activity);
  }

  @Override
  public void inject(ForgotPassword4Activity forgotPassword4Activity) {
    injectForgotPassword4Activity(forgotPassword4Activity);
  }

  @Override
  public void inject(ConsumptionRepository consumptionRepository) {
    injectConsumptionRepository(consumptionRepository);
  }

  @Override
  public void inject(
      ElectricityConsuptionFragment electricityConsuptionFragment) {
    injectElectricityConsuptionFragment(electricityConsuptionFragment);
  }

  @Override
  public void inject(WaterConsuptionFragment waterConsuptionFragment) {
    injectWaterConsuptionFragment(waterConsuptionFragment);
  }

  @Override
  public void inject(ConsumptionGraphFragment consumptionGraphFragment) {
    injectConsumptionGraphFragment(consumptionGraphFragment);
  }

  @Override
  public void inject(SettingsRepository settingsRepository) {
    injectSettingsRepository(settingsRepository);
  }

  @Override
  public void inject(
      SettingsNotificationFragment settingsNotificationFragment) {
    injectSettingsNotificationFragment(settingsNotificationFragment);
  }

  @Override
  public void inject(NotificationFragment notificationFragment) {
    injectNotificationFragment(notificationFragment);
  }

  @Override
  public void inject(NotificationRespository notificationRespository) {
    injectNotificationRespository(notificationRespository);
  }

  @Override
  public void inject(FinancialStatementFragment financialStatementFragment) {
    injectFinancialStatementFragment(financialStatementFragment);
  }

  @Override
  public void inject(BalanceChargesRepository balanceChargesRepository) {
    injectBalanceChargesRepository(balanceChargesRepository);
  }

  @Override
  public void inject(InstallmentsFragment installmentsFragment) {
    injectInstallmentsFragment(installmentsFragment);
  }

  @Override
  public void inject(
      RequestViewModelRepository requestViewModelRepository) {
    injectRequestViewModelRepository(requestViewModelRepository);
  }

  @Override
  public void inject(TrackRequestFragment trackRequestFragment) {
    injectTrackRequestFragment(trackRequestFragment);
  }

  @Override
  public void inject(CreateRequestFragment createRequestFragment) {
    injectCreateRequestFragment(createRequestFragment);
  }

  @Override
  public void inject(PayOthersRepository payOthersRepository) {
    injectPayOthersRepository(payOthersRepository);
  }

  @Override
  public void inject(PayOthersFragment payOthersFragment) {
    injectPayOthersFragment(payOthersFragment);
  }

  @Override
  public void inject(RecieptRepository recieptRepository) {
    injectRecieptRepository(recieptRepository);
  }

  @Override
  public void inject(RechargeReceiptFragment rechargeReceiptFragment) {
    injectRechargeReceiptFragment(rechargeReceiptFragment);
  }

  @Override
  public void inject(MeterReadingRepository meterReadingRepository) {
    injectMeterReadingRepository(meterReadingRepository);
  }

  @Override
  public void inject(MeterReadingFragment meterReadingFragment) {
    injectMeterReadingFragment(meterReadingFragment);
  }

  @Override
  public void inject(
      MeterReadingEstimateFragment meterReadingEstimateFragment) {
    injectMeterReadingEstimateFragment(meterReadingEstimateFragment);
  }

  @Override
  public void inject(
      OtherChargesPrepaidFragment otherChargesPrepaidFragment) {
    injectOtherChargesPrepaidFragment(otherChargesPrepaidFragment);
  }

  @Override
  public void inject(OtherChargesSummaryFragment otherChargesSummaryFragment) {
    injectOtherChargesSummaryFragment(otherChargesSummaryFragment);
  }

  @Override
  public void inject(ViewBill viewBill) {
    injectViewBill(viewBill);
  }

  @Override
  public void inject(KNetPaymentRepository kNetPaymentRepository) {
    injectKNetPaymentRepository(kNetPaymentRepository);
  }

  @Override
  public void inject(KNetPaymentFrag kNetPaymentFrag) {
    injectKNetPaymentFrag(kNetPaymentFrag);
  }

  @Override
  public void inject(AccountDetails accountDetails) {
    injectAccountDetails(accountDetails);
  }

  @Override
  public void inject(ChangeLanguageFragment changeLanguageFragment) {
    injectChangeLanguageFragment(changeLanguageFragment);
  }

  @Override
  public void inject(OtherChargesPrepaidFrag otherChargesPrepaidFrag) {
    injectOtherChargesPrepaidFrag(otherChargesPrepaidFrag);
  }

  @Override
  public void inject(
      TransactionHistoryPaymentsPrePaidFragment transactionHistoryPaymentsPrePaidFragment) {
    injectTransactionHistoryPaymentsPrePaidFragment(transactionHistoryPaymentsPrePaidFragment);
  }

  @Override
  public void inject(
      RecentConsumptionRepository recentConsumptionRepository) {
    injectRecentConsumptionRepository(recentConsumptionRepository);
  }

  @Override
  public void inject(RecentConsumptionFragment recentConsumptionFragment) {
    injectRecentConsumptionFragment(recentConsumptionFragment);
  }

  @Override
  public void inject(
      RechargePaymentMethodFragment rechargePaymentMethodFragment) {
    injectRechargePaymentMethodFragment(rechargePaymentMethodFragment);
  }

  /**
   * Resolving the argument walks the full database chain once. inject(ApplicationClass) discards
   * the returned instance, so the only effect is the field set on it.
   */
  private ApplicationClass injectApplicationClass(ApplicationClass instance) {
    ApplicationClass_MembersInjector.injectMHeaderRequestObservable(instance, getFlowableOfListOfApiHeaderRequestEntity());
    return instance;
  }

  private PostPresenterImpl injectPostPresenterImpl(
      PostPresenterImpl instance) {
    // A Retrofit is built just for this presenter's network field.
    PostPresenterImpl_MembersInjector.injectMNetworkApi(instance, getINetworkApi());
    return instance;
  }

  private SplashRepository injectSplashRepository(
      SplashRepository instance) {
    // Fills the repository's single network field from a fresh Retrofit.
    SplashRepository_MembersInjector.injectMNetworkApi(instance, getINetworkApi());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // Database first, then repository. Each line resolves its value independently, so an exception
    // in the database chain leaves the repository field unset.
    SplashActivity_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    SplashActivity_MembersInjector.injectSplashRepository(instance, getSplashRepository());
    return instance;
  }

  private MainRespository injectMainRespository(
      MainRespository instance) {
    // The field named for a network API receives the feedback API. Together with the notification
    // API on the next line, this injector requests two Retrofit instances and two OkHttpClients;
    // for example, a single call makes two logging-interceptor, two headers and two Gson requests
    // to NetModule.
    MainRespository_MembersInjector.injectMNetworkApi(instance, getIFeedbackAPi());
    MainRespository_MembersInjector.injectMNotificationAPI(instance, getINotificationAPI());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // Sets three fields in order: database, MainRespository, FaqsRepository. Both repositories
    // come straight from RepoModule, so their API fields are set only if those objects also pass
    // through the matching inject overloads.
    MainActivity_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    MainActivity_MembersInjector.injectMainRespository(instance, getMainRespository());
    MainActivity_MembersInjector.injectFaqsRepository(instance, getFaqsRepository());
    return instance;
  }

  private SupportRepository injectSupportRepository(
      SupportRepository instance) {
    // The general API here comes from its own Retrofit, separate from the one FaqsRepository or
    // TipsRepository receives.
    SupportRepository_MembersInjector.injectGeneralAPi(instance, getIGeneralAPi());
    return instance;
  }

  private MewSupportFragment injectMewSupportFragment(
      MewSupportFragment instance) {
    // Receives the repository from RepoModule without its API field being filled on this path.
    MewSupportFragment_MembersInjector.injectSupportRepository(instance, getSupportRepository());
    return instance;
  }

  private FaqsRepository injectFaqsRepository(FaqsRepository instance) {
    // Same general API type as SupportRepository, but a new network stack per call.
    FaqsRepository_MembersInjector.injectGeneralAPi(instance, getIGeneralAPi());
    return instance;
  }

  private FaqsFragment injectFaqsFragment(FaqsFragment instance) {
    // The fragment's repository comes from RepoModule alone.
    FaqsFragment_MembersInjector.injectFaqsRepository(instance, getFaqsRepository());
    return instance;
  }

  private TipsRepository injectTipsRepository(TipsRepository instance) {
    // One Retrofit is built per call to fill the tips repository's general API.
    TipsRepository_MembersInjector.injectGeneralAPi(instance, getIGeneralAPi());
    return instance;
  }

  private TipsFragment injectTipsFragment(TipsFragment instance) {
    // Sets one field from getTipsRepository.
    TipsFragment_MembersInjector.injectTipsRepository(instance, getTipsRepository());
    return instance;
  }

  private AboutRepository injectAboutRepository(AboutRepository instance) {
    // The guest API is the only field set on AboutRepository.
    AboutRepository_MembersInjector.injectGuestApi(instance, getIGuestAPi());
    return instance;
  }

  private AboutMewFragment injectAboutMewFragment(AboutMewFragment instance) {
    // Sets one field from getAboutRepository.
    AboutMewFragment_MembersInjector.injectAboutRepository(instance, getAboutRepository());
    return instance;
  }

  private StoreRepository injectStoreRepository(StoreRepository instance) {
    // Fills the store API from a fresh Retrofit.
    StoreRepository_MembersInjector.injectStoreAPI(instance, getIStoreAPi());
    return instance;
  }

  private StoreLocaterFragment injectStoreLocaterFragment(
      StoreLocaterFragment instance) {
    // The main store-locator fragment gets one StoreRepository per injection.
    StoreLocaterFragment_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    return instance;
  }

  private LoginRepository injectLoginRepository(
      LoginRepository instance) {
    // The user API is set first, then the header repository. The header repository brings its own
    // database request, so one LoginRepository injection asks NetModule for one Retrofit and
    // RoomDaoModule for one database plus a migration.
    LoginRepository_MembersInjector.injectMUserapi(instance, getIUserAPi());
    LoginRepository_MembersInjector.injectMHeaderRepo(instance, getHeaderRepo());
    return instance;
  }

  private LoginCustomerFragment injectLoginCustomerFragment(
      LoginCustomerFragment instance) {
    // The customer login fragment receives a repository straight from RepoModule.
    LoginCustomerFragment_MembersInjector.injectLoginRepository(instance, getLoginRepository());
    return instance;
  }

  private LoginPublicFragment injectLoginPublicFragment(
      LoginPublicFragment instance) {
    // The public login fragment uses the same getter as the customer fragment but receives a
    // separate call result.
    LoginPublicFragment_MembersInjector.injectLoginRepository(instance, getLoginRepository());
    return instance;
  }

  private TariffViewFragment injectTariffViewFragment(
      TariffViewFragment instance) {
    // Sets one field from getTarrifRepository.
    TariffViewFragment_MembersInjector.injectTarrifRepository(instance, getTarrifRepository());
    return instance;
  }

  private TariffCalculatorFragment injectTariffCalculatorFragment(
      TariffCalculatorFragment instance) {
    // Same getter as the tariff view fragment, called again.
    TariffCalculatorFragment_MembersInjector.injectTarrifRepository(instance, getTarrifRepository());
    return instance;
  }

  private TarrifRepository injectTarrifRepository(TarrifRepository instance) {
    // The only field set on TarrifRepository is its tariff API.
    TarrifRepository_MembersInjector.injectTarrifAPI(instance, getITarrifAPi());
    return instance;
  }

  private CreateAccountActivityOne injectCreateAccountActivityOne(
      CreateAccountActivityOne instance) {
    // Step one of sign-up receives its repository from RepoModule.
    CreateAccountActivityOne_MembersInjector.injectCreateAccountRepository(instance, getCreateAccountRepository());
    return instance;
  }

  private CreateAccountActivityTwo injectCreateAccountActivityTwo(
      CreateAccountActivityTwo instance) {
    // Step two makes its own getter call rather than sharing step one's object through this class.
    CreateAccountActivityTwo_MembersInjector.injectCreateAccountRepository(instance, getCreateAccountRepository());
    return instance;
  }

  private CreateAccountActivityThree injectCreateAccountActivityThree(
      CreateAccountActivityThree instance) {
    // Step three follows the same single-field pattern.
    CreateAccountActivityThree_MembersInjector.injectCreateAccountRepository(instance, getCreateAccountRepository());
    return instance;
  }

  private CreateAccountActivityFour injectCreateAccountActivityFour(
      CreateAccountActivityFour instance) {
    // Step four follows the same single-field pattern.
    CreateAccountActivityFour_MembersInjector.injectCreateAccountRepository(instance, getCreateAccountRepository());
    return instance;
  }

  private CreateAccountRepository injectCreateAccountRepository(
      CreateAccountRepository instance) {
    // The field named for a register API receives the user API, the same type LoginRepository
    // gets.
    CreateAccountRepository_MembersInjector.injectMRegisterAPI(instance, getIUserAPi());
    return instance;
  }

  private StoreLocaterLocationsFragment injectStoreLocaterLocationsFragment(
      StoreLocaterLocationsFragment instance) {
    // Each store-locator fragment from here down to the search fragment sets only its
    // StoreRepository.
    StoreLocaterLocationsFragment_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    return instance;
  }

  private StoreLocaterNearbyFragment injectStoreLocaterNearbyFragment(
      StoreLocaterNearbyFragment instance) {
    // Nearby fragment: one repository per injection.
    StoreLocaterNearbyFragment_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    return instance;
  }

  private StoreLocaterFavoriteFragment injectStoreLocaterFavoriteFragment(
      StoreLocaterFavoriteFragment instance) {
    // Favourite fragment: one repository per injection.
    StoreLocaterFavoriteFragment_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    return instance;
  }

  private StoreLocaterDetailFragment injectStoreLocaterDetailFragment(
      StoreLocaterDetailFragment instance) {
    // Detail fragment: one repository per injection.
    StoreLocaterDetailFragment_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    return instance;
  }

  private StoreLocaterBranchFragment injectStoreLocaterBranchFragment(
      StoreLocaterBranchFragment instance) {
    // Branch fragment: one repository per injection.
    StoreLocaterBranchFragment_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    return instance;
  }

  private SearchRepository injectSearchRepository(
      SearchRepository instance) {
    // The field named for a network API receives the general API, the same type SupportRepository
    // uses.
    SearchRepository_MembersInjector.injectMNetworkApi(instance, getIGeneralAPi());
    return instance;
  }

  private SearchFragment injectSearchFragment(SearchFragment instance) {
    // Sets one field from getSearchRepository.
    SearchFragment_MembersInjector.injectSearchRepository(instance, getSearchRepository());
    return instance;
  }

  private StoreLocaterSearchFragment injectStoreLocaterSearchFragment(
      StoreLocaterSearchFragment instance) {
    // The store search fragment uses StoreRepository, not SearchRepository.
    StoreLocaterSearchFragment_MembersInjector.injectStoreRepository(instance, getStoreRepository());
    return instance;
  }

  private FeedbackRepository injectFeedbackRepository(
      FeedbackRepository instance) {
    // Fills the feedback API from a fresh Retrofit.
    FeedbackRepository_MembersInjector.injectFeedbackApi(instance, getIFeedbackAPi());
    return instance;
  }

  private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
    // Sets one field from getFeedbackRepository.
    FeedbackFragment_MembersInjector.injectFeedbackRepository(instance, getFeedbackRepository());
    return instance;
  }

  private HomeRepository injectHomeRepository(HomeRepository instance) {
    // Dashboard and notification APIs each trigger their own Retrofit, so one call asks NetModule
    // for two OkHttpClients.
    HomeRepository_MembersInjector.injectDashboardAPI(instance, getIDashboardAPI());
    HomeRepository_MembersInjector.injectNotificationAPI(instance, getINotificationAPI());
    return instance;
  }

  private HomePostpaidFragment injectHomePostpaidFragment(
      HomePostpaidFragment instance) {
    // Repository first, then database. The database line runs the migration and database factories
    // again on every injection.
    HomePostpaidFragment_MembersInjector.injectHomeRepository(instance, getHomeRepository());
    HomePostpaidFragment_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    return instance;
  }

  private HomePrepaidFragment injectHomePrepaidFragment(
      HomePrepaidFragment instance) {
    // The prepaid home fragment uses the same two-field pattern as the postpaid one.
    HomePrepaidFragment_MembersInjector.injectHomeRepository(instance, getHomeRepository());
    HomePrepaidFragment_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    return instance;
  }

  private HomePostpaidPublicFragment injectHomePostpaidPublicFragment(
      HomePostpaidPublicFragment instance) {
    // The public postpaid home fragment also receives a repository and a database.
    HomePostpaidPublicFragment_MembersInjector.injectHomeRepository(instance, getHomeRepository());
    HomePostpaidPublicFragment_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    return instance;
  }

  private ProfileRepository injectProfileRepository(
      ProfileRepository instance) {
    // The profile repository's user API field shares a name with LoginRepository's but receives
    // its own instance.
    ProfileRepository_MembersInjector.injectMUserapi(instance, getIUserAPi());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    // Sets one field from getProfileRepository.
    ProfileFragment_MembersInjector.injectProfileRepo(instance, getProfileRepository());
    return instance;
  }

  private BalanceRepository injectBalanceRepository(
      BalanceRepository instance) {
    // The balance repository's only field is the dashboard API.
    BalanceRepository_MembersInjector.injectMDashboardAPI(instance, getIDashboardAPI());
    return instance;
  }

  private BalanceRechargeFragment injectBalanceRechargeFragment(
      BalanceRechargeFragment instance) {
    // Sets one field from getBalanceRepository.
    BalanceRechargeFragment_MembersInjector.injectBalanceRepository(instance, getBalanceRepository());
    return instance;
  }

  private BaladiyaPrepaidFragment injectBaladiyaPrepaidFragment(
      BaladiyaPrepaidFragment instance) {
    // Same getter as the balance recharge fragment.
    BaladiyaPrepaidFragment_MembersInjector.injectBalanceRepository(instance, getBalanceRepository());
    return instance;
  }

  private BaldiyaFragment injectBaldiyaFragment(BaldiyaFragment instance) {
    // Same getter again; no object is shared through this class.
    BaldiyaFragment_MembersInjector.injectBalanceRepository(instance, getBalanceRepository());
    return instance;
  }

  private HistoryRepository injectHistoryRepository(
      HistoryRepository instance) {
    // Fills the history API from a fresh Retrofit.
    HistoryRepository_MembersInjector.injectMHistoryAPI(instance, getIHistoryAPI());
    return instance;
  }

  private TransactionHistoryFragment injectTransactionHistoryFragment(
      TransactionHistoryFragment instance) {
    // Sets one field from getHistoryRepository.
    TransactionHistoryFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private TransactionHistoryPaymentsFragment injectTransactionHistoryPaymentsFragment(
      TransactionHistoryPaymentsFragment instance) {
    // Same getter as the transaction history fragment.
    TransactionHistoryPaymentsFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private FinancialStatementRepository injectFinancialStatementRepository(
      FinancialStatementRepository instance) {
    // The history API lands in a field whose setter name carries the interface name.
    FinancialStatementRepository_MembersInjector.injectIHistoryAPI(instance, getIHistoryAPI());
    return instance;
  }

  private BaladiyaPaymentStepTwoPrepaidFragment injectBaladiyaPaymentStepTwoPrepaidFragment(
      BaladiyaPaymentStepTwoPrepaidFragment instance) {
    // The Baladiya step-two prepaid fragment takes a history repository.
    BaladiyaPaymentStepTwoPrepaidFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private BillPaymentStepTwoFragment injectBillPaymentStepTwoFragment(
      BillPaymentStepTwoFragment instance) {
    // Bill payment step two also takes a history repository.
    BillPaymentStepTwoFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private BillPaymentSummaryFragment injectBillPaymentSummaryFragment(
      BillPaymentSummaryFragment instance) {
    // The bill payment summary takes a balance repository, unlike step two.
    BillPaymentSummaryFragment_MembersInjector.injectBalanceRepository(instance, getBalanceRepository());
    return instance;
  }

  private BaldiyaPostPaidSummaryFragment injectBaldiyaPostPaidSummaryFragment(
      BaldiyaPostPaidSummaryFragment instance) {
    // The postpaid Baldiya summary takes a history repository.
    BaldiyaPostPaidSummaryFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private BaldiyaPrePaidSummaryFragment injectBaldiyaPrePaidSummaryFragment(
      BaldiyaPrePaidSummaryFragment instance) {
    // The prepaid Baldiya summary takes a history repository too.
    BaldiyaPrePaidSummaryFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private RechargeHistoryFragment injectRechargeHistoryFragment(
      RechargeHistoryFragment instance) {
    // Recharge history takes a history repository.
    RechargeHistoryFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private ForgotPasswordRepository injectForgotPasswordRepository(
      ForgotPasswordRepository instance) {
    // The user API goes into the forgot-password repository's field.
    ForgotPasswordRepository_MembersInjector.injectFPassowrdApi(instance, getIUserAPi());
    return instance;
  }

  private ForgotPassword1Activity injectForgotPassword1Activity(
      ForgotPassword1Activity instance) {
    // Each forgot-password activity makes its own getter call.
    ForgotPassword1Activity_MembersInjector.injectForgotPasswordRepository(instance, getForgotPasswordRepository());
    return instance;
  }

  private ForgotPassword2Activity injectForgotPassword2Activity(
      ForgotPassword2Activity instance) {
    // Same single-field pattern as step one.
    ForgotPassword2Activity_MembersInjector.injectForgotPasswordRepository(instance, getForgotPasswordRepository());
    return instance;
  }

  private ForgotPassword3Activity injectForgotPassword3Activity(
      ForgotPassword3Activity instance) {
    // Same single-field pattern as step one.
    ForgotPassword3Activity_MembersInjector.injectForgotPasswordRepository(instance, getForgotPasswordRepository());
    return instance;
  }

  private ForgotPassword4Activity injectForgotPassword4Activity(
      ForgotPassword4Activity instance) {
    // Same single-field pattern as step one.
    ForgotPassword4Activity_MembersInjector.injectForgotPasswordRepository(instance, getForgotPasswordRepository());
    return instance;
  }

  private ConsumptionRepository injectConsumptionRepository(
      ConsumptionRepository instance) {
    // Fills the consumption API from a fresh Retrofit.
    ConsumptionRepository_MembersInjector.injectMConsumptionAPI(instance, getIConsumptionAPI());
    return instance;
  }

  private ElectricityConsuptionFragment injectElectricityConsuptionFragment(
      ElectricityConsuptionFragment instance) {
    // Repository and database are resolved separately, so one injection makes a RepoModule call
    // plus a migration and database request.
    ElectricityConsuptionFragment_MembersInjector.injectConsumptionRepository(instance, getConsumptionRepository());
    ElectricityConsuptionFragment_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    return instance;
  }

  private WaterConsuptionFragment injectWaterConsuptionFragment(
      WaterConsuptionFragment instance) {
    // The water fragment uses the same two-field pattern as the electricity one.
    WaterConsuptionFragment_MembersInjector.injectConsumptionRepository(instance, getConsumptionRepository());
    WaterConsuptionFragment_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    return instance;
  }

  private ConsumptionGraphFragment injectConsumptionGraphFragment(
      ConsumptionGraphFragment instance) {
    // The graph fragment uses the same two-field pattern.
    ConsumptionGraphFragment_MembersInjector.injectConsumptionRepository(instance, getConsumptionRepository());
    ConsumptionGraphFragment_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    return instance;
  }

  private SettingsRepository injectSettingsRepository(
      SettingsRepository instance) {
    // The notification API fills the settings repository's only field.
    SettingsRepository_MembersInjector.injectNotificationAPI(instance, getINotificationAPI());
    return instance;
  }

  private SettingsNotificationFragment injectSettingsNotificationFragment(
      SettingsNotificationFragment instance) {
    // Sets one field from getSettingsRepository.
    SettingsNotificationFragment_MembersInjector.injectSettingsRepository(instance, getSettingsRepository());
    return instance;
  }

  private NotificationFragment injectNotificationFragment(
      NotificationFragment instance) {
    // Sets one field from getNotificationRespository.
    NotificationFragment_MembersInjector.injectNotificationRespository(instance, getNotificationRespository());
    return instance;
  }

  private NotificationRespository injectNotificationRespository(
      NotificationRespository instance) {
    // Fills the notification API from a fresh Retrofit.
    NotificationRespository_MembersInjector.injectNotificationAPI(instance, getINotificationAPI());
    return instance;
  }

  private FinancialStatementFragment injectFinancialStatementFragment(
      FinancialStatementFragment instance) {
    // Sets one field from getFinancialStatementRepository.
    FinancialStatementFragment_MembersInjector.injectMFinancialStatementRepository(instance, getFinancialStatementRepository());
    return instance;
  }

  private BalanceChargesRepository injectBalanceChargesRepository(
      BalanceChargesRepository instance) {
    // Fills the balance charges API from a fresh Retrofit.
    BalanceChargesRepository_MembersInjector.injectMBalanceCharges(instance, getIBalanceChargesAPI());
    return instance;
  }

  private InstallmentsFragment injectInstallmentsFragment(
      InstallmentsFragment instance) {
    // The field named for a financial statement repository receives a BalanceChargesRepository, so
    // callers of that field get balance-charges behaviour.
    InstallmentsFragment_MembersInjector.injectMFinancialStatementRepository(instance, getBalanceChargesRepository());
    return instance;
  }

  private RequestViewModelRepository injectRequestViewModelRepository(
      RequestViewModelRepository instance) {
    // Fills the complaint API from a fresh Retrofit.
    RequestViewModelRepository_MembersInjector.injectMComplaintAPI(instance, getIComplaintAPI());
    return instance;
  }

  private TrackRequestFragment injectTrackRequestFragment(
      TrackRequestFragment instance) {
    // Sets one field from getRequestViewModelRepository.
    TrackRequestFragment_MembersInjector.injectRequestRepo(instance, getRequestViewModelRepository());
    return instance;
  }

  private CreateRequestFragment injectCreateRequestFragment(
      CreateRequestFragment instance) {
    // CreateRequestFragment is the only request fragment that also gets a HomeRepository, so each
    // injection makes two RepoModule calls.
    CreateRequestFragment_MembersInjector.injectRequestRepo(instance, getRequestViewModelRepository());
    CreateRequestFragment_MembersInjector.injectHomeRepository(instance, getHomeRepository());
    return instance;
  }

  private PayOthersRepository injectPayOthersRepository(
      PayOthersRepository instance) {
    // The field named for a consumption API receives the balance charges API.
    PayOthersRepository_MembersInjector.injectMConsumptionAPI(instance, getIBalanceChargesAPI());
    return instance;
  }

  private PayOthersFragment injectPayOthersFragment(PayOthersFragment instance) {
    // Sets one field from getPayOthersRepository.
    PayOthersFragment_MembersInjector.injectPayOthersRepo(instance, getPayOthersRepository());
    return instance;
  }

  private RecieptRepository injectRecieptRepository(
      RecieptRepository instance) {
    // Fills the download API from a fresh Retrofit.
    RecieptRepository_MembersInjector.injectIDownloadApi(instance, getIDownloadApi());
    return instance;
  }

  private RechargeReceiptFragment injectRechargeReceiptFragment(
      RechargeReceiptFragment instance) {
    // Sets one field from getRecieptRepository.
    RechargeReceiptFragment_MembersInjector.injectRecieptRepository(instance, getRecieptRepository());
    return instance;
  }

  private MeterReadingRepository injectMeterReadingRepository(
      MeterReadingRepository instance) {
    // Fills the meter reading API from a fresh Retrofit.
    MeterReadingRepository_MembersInjector.injectIMeterReading(instance, getIMeterReadingApi());
    return instance;
  }

  private MeterReadingFragment injectMeterReadingFragment(
      MeterReadingFragment instance) {
    // Sets one field from getMeterReadingRepository.
    MeterReadingFragment_MembersInjector.injectMeterReadingRespository(instance, getMeterReadingRepository());
    return instance;
  }

  private MeterReadingEstimateFragment injectMeterReadingEstimateFragment(
      MeterReadingEstimateFragment instance) {
    // Same getter as the meter reading fragment.
    MeterReadingEstimateFragment_MembersInjector.injectMeterReadingRespository(instance, getMeterReadingRepository());
    return instance;
  }

  private OtherChargesPrepaidFragment injectOtherChargesPrepaidFragment(
      OtherChargesPrepaidFragment instance) {
    // The other-charges prepaid fragment takes a balance repository.
    OtherChargesPrepaidFragment_MembersInjector.injectBalanceRepository(instance, getBalanceRepository());
    return instance;
  }

  private OtherChargesSummaryFragment injectOtherChargesSummaryFragment(
      OtherChargesSummaryFragment instance) {
    // The other-charges summary takes a history repository instead.
    OtherChargesSummaryFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private ViewBill injectViewBill(ViewBill instance) {
    // ViewBill shares the receipt repository type with the recharge receipt fragment.
    ViewBill_MembersInjector.injectRecieptRepository(instance, getRecieptRepository());
    return instance;
  }

  private KNetPaymentRepository injectKNetPaymentRepository(
      KNetPaymentRepository instance) {
    // Fills the payment API from a fresh Retrofit.
    KNetPaymentRepository_MembersInjector.injectKnetPayApi(instance, getIKNetPayApi());
    return instance;
  }

  private KNetPaymentFrag injectKNetPaymentFrag(KNetPaymentFrag instance) {
    // Sets one field from getKNetPaymentRepository.
    KNetPaymentFrag_MembersInjector.injectKnetPaymentRepository(instance, getKNetPaymentRepository());
    return instance;
  }

  private AccountDetails injectAccountDetails(AccountDetails instance) {
    // AccountDetails uses the same getter as ProfileFragment.
    AccountDetails_MembersInjector.injectProfileRepo(instance, getProfileRepository());
    return instance;
  }

  private ChangeLanguageFragment injectChangeLanguageFragment(
      ChangeLanguageFragment instance) {
    // Database first, then settings repository, so this injection includes a migration and
    // database request.
    ChangeLanguageFragment_MembersInjector.injectMewAppRoomDb(instance, getMewAppLocalDb());
    ChangeLanguageFragment_MembersInjector.injectSettingsRepository(instance, getSettingsRepository());
    return instance;
  }

  private OtherChargesPrepaidFrag injectOtherChargesPrepaidFrag(
      OtherChargesPrepaidFrag instance) {
    // The second other-charges prepaid fragment also takes a balance repository.
    OtherChargesPrepaidFrag_MembersInjector.injectBalanceRepository(instance, getBalanceRepository());
    return instance;
  }

  private TransactionHistoryPaymentsPrePaidFragment injectTransactionHistoryPaymentsPrePaidFragment(
      TransactionHistoryPaymentsPrePaidFragment instance) {
    // The prepaid payments history fragment takes a history repository.
    TransactionHistoryPaymentsPrePaidFragment_MembersInjector.injectHistoryRepository(instance, getHistoryRepository());
    return instance;
  }

  private RecentConsumptionRepository injectRecentConsumptionRepository(
      RecentConsumptionRepository instance) {
    // Fills the recent consumption API from a fresh Retrofit.
    RecentConsumptionRepository_MembersInjector.injectMRecentConsumptionAPI(instance, getIRecentConsumptionAPI());
    return instance;
  }

  private RecentConsumptionFragment injectRecentConsumptionFragment(
      RecentConsumptionFragment instance) {
    // Sets one field from getRecentConsumptionRepository.
    RecentConsumptionFragment_MembersInjector.injectMRecentConsumptionRepository(instance, getRecentConsumptionRepository());
    return instance;
  }

  private RechargePaymentMethodFragment injectRechargePaymentMethodFragment(
      RechargePaymentMethodFragment instance) {
    // The recharge payment method fragment takes a balance repository.
    RechargePaymentMethodFragment_MembersInjector.injectBalanceRepository(instance, getBalanceRepository());
    return instance;
  }

  /**
   * Collects modules before build(). Setters may be called in any order, and each overwrites any
   * earlier value for that module.
   */
  public static final class Builder {
    /**
     * The only module with no default; build() refuses to proceed without it.
     */
    private AppModule appModule;

    private NetModule netModule;

    private RoomDaoModule roomDaoModule;

    private RepoModule repoModule;

    private Builder() {
    }

    /**
     * Checks appModule first, so a missing one throws before any default module is created. It
     * then fills each absent module with a no-argument instance; for example,
     * builder().appModule(m).build() ends with new NetModule, RoomDaoModule and RepoModule
     * objects.
     */
    public ApplicationComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        // Defaults are written back into this Builder, so a second build() on the same Builder
        // reuses these module objects instead of creating new ones.
        this.netModule = new NetModule();
      }
      if (roomDaoModule == null) {
        this.roomDaoModule = new RoomDaoModule();
      }
      if (repoModule == null) {
        this.repoModule = new RepoModule();
      }
      // Each build() returns a new component with its own memoized Application and Context
      // providers, even when called twice on the same Builder.
      return new DaggerApplicationComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null with a NullPointerException from Preconditions, so passing null cannot clear
      // a module set earlier.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      // A module supplied here replaces the default that build() would otherwise create; that one
      // object then serves every network getter and the timeout reads.
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder roomDaoModule(RoomDaoModule roomDaoModule) {
      // A module supplied here is used for every database, migration and header getter.
      this.roomDaoModule = Preconditions.checkNotNull(roomDaoModule);
      return this;
    }

    public Builder repoModule(RepoModule repoModule) {
      // A module supplied here builds every repository handed out by the getters.
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }
  }
}
