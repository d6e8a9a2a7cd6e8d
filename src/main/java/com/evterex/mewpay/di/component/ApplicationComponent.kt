/*
 * Declares the app-wide Dagger graph. The four listed modules supply the bindings, and each inject
 * overload fills the @Inject fields and methods of an object that was built somewhere else, such
 * as an activity, fragment, view model, repository or presenter. Dagger generates the implementing
 * class at compile time and checks there that every injected member has a binding. A target gets
 * its dependencies only when inject is called on it, so callers must make that call before reading
 * any injected field. @Singleton bindings are shared across all targets only while they are
 * injected from the same component instance.
 */
package com.evterex.mewpay.di.component

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.di.module.AppModule
import com.evterex.mewpay.di.module.NetModule
import com.evterex.mewpay.di.module.RepoModule
import com.evterex.mewpay.di.module.RoomDaoModule
import com.evterex.mewpay.netrepository.BalanceChargesRepository
import com.evterex.mewpay.netrepository.ConsumptionRepository
import com.evterex.mewpay.netrepository.HistoryRepository
import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository
import com.evterex.mewpay.netrepository.notification.NotificationRespository
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao
import com.evterex.mewpay.ui.accounts.AccountDetails
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPostPaidSummaryFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPrePaidSummaryFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentStepTwoFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.faq.FaqsRepository
import com.evterex.mewpay.ui.feedback.FeedbackFragment
import com.evterex.mewpay.ui.feedback.FeedbackRepository
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment
import com.evterex.mewpay.ui.financialstatement.viewmodel.FinancialStatementRepository
import com.evterex.mewpay.ui.fpassword.ForgotPassword1Activity
import com.evterex.mewpay.ui.fpassword.ForgotPassword2Activity
import com.evterex.mewpay.ui.fpassword.ForgotPassword3Activity
import com.evterex.mewpay.ui.fpassword.ForgotPassword4Activity
import com.evterex.mewpay.ui.fpassword.ForgotPasswordRepository
import com.evterex.mewpay.ui.fpassword.ForgotPasswordViewModel
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.login.LoginActivityViewModel
import com.evterex.mewpay.ui.login.LoginCustomerFragment
import com.evterex.mewpay.ui.login.LoginPublicFragment
import com.evterex.mewpay.ui.login.LoginRepository
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.MainActivityViewModel
import com.evterex.mewpay.ui.main.MainRespository
import com.evterex.mewpay.ui.notification.NotificationFragment
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.payothers.viewmodel.PayOthersRepository
import com.evterex.mewpay.ui.posts.PostPresenterImpl
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPaymentStepTwoPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesSummaryFragment
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidFrag
import com.evterex.mewpay.ui.prepaid.billing.viewmodel.BalanceRepository
import com.evterex.mewpay.ui.profile.ProfileFragment
import com.evterex.mewpay.ui.profile.ProfileRepository
import com.evterex.mewpay.ui.reading.MeterReadingEstimateFragment
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionRepository
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository
import com.evterex.mewpay.ui.request.CreateRequestFragment
import com.evterex.mewpay.ui.request.RequestFragment
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository
import com.evterex.mewpay.ui.search.SearchFragment
import com.evterex.mewpay.ui.search.SearchRepository
import com.evterex.mewpay.ui.settings.ChangeLanguageFragment
import com.evterex.mewpay.ui.settings.SettingsNotificationFragment
import com.evterex.mewpay.ui.settings.SettingsRepository
import com.evterex.mewpay.ui.settings.about.AboutMewFragment
import com.evterex.mewpay.ui.settings.about.AboutRepository
import com.evterex.mewpay.ui.signup.CreateAccountActivityFour
import com.evterex.mewpay.ui.signup.CreateAccountActivityOne
import com.evterex.mewpay.ui.signup.CreateAccountActivityThree
import com.evterex.mewpay.ui.signup.CreateAccountActivityTwo
import com.evterex.mewpay.ui.signup.CreateAccountActivityViewModel
import com.evterex.mewpay.ui.signup.CreateAccountRepository
import com.evterex.mewpay.ui.splash.SplashActivity
import com.evterex.mewpay.ui.splash.SplashActivityViewModel
import com.evterex.mewpay.ui.splash.SplashRepository
import com.evterex.mewpay.ui.storelocater.StoreLocaterBranchFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFavoriteFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterLocationsFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterNearbyFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterSearchFragment
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.support.MewSupportFragment
import com.evterex.mewpay.ui.support.SupportFragmentViewModel
import com.evterex.mewpay.ui.support.SupportRepository
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment
import com.evterex.mewpay.ui.tariff.TariffViewFragment
import com.evterex.mewpay.ui.tariff.TarrifFragmentViewModel
import com.evterex.mewpay.ui.tariff.TarrifRepository
import com.evterex.mewpay.ui.tips.TipsFragment
import com.evterex.mewpay.ui.tips.TipsRepository
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsPrePaidFragment
import com.evterex.mewpay.ui.viewbill.ViewBill

import dagger.Component

import javax.inject.Singleton

@Component(modules = [AppModule::class, NetModule::class, RoomDaoModule::class,RepoModule::class])
@Singleton
interface ApplicationComponent {

    fun inject(mewApplication: ApplicationClass)
    fun inject(balanceChargesRepo: BalanceChargesRepository)
    fun inject(consumptionRepository: ConsumptionRepository)
    fun inject(historyRepository: HistoryRepository)
    fun inject(kNetPaymentRepository: KNetPaymentRepository)
    fun inject(notificationRespository: NotificationRespository)
    fun inject(apiHeaderDao: ApiHeaderDao)
    fun inject(accountDetails : AccountDetails)
    /**
     * The Android framework instantiates fragments and activities, so Dagger cannot
     * constructor-inject them, and these overloads are how they receive dependencies. The call has
     * to happen before the first use of an injected field, for example early in a lifecycle
     * callback.
     */
    fun inject(baldiyaFragment : BaldiyaFragment)
    fun inject(baldiyaPostPaidSummaryFragment: BaldiyaPostPaidSummaryFragment)
    fun inject(baldiyaPrePaidSummaryFragment : BaldiyaPrePaidSummaryFragment)
    fun inject(billPaymentStepTwoFragment: BillPaymentStepTwoFragment)
    fun inject(billPaymentSummaryFragment: BillPaymentSummaryFragment)
    fun inject(consumptionGraphFragment: ConsumptionGraphFragment)
    fun inject(electricityConsuptionFragment: ElectricityConsuptionFragment)
    fun inject(waterConsuptionFragment: WaterConsuptionFragment)
    fun inject(faqsFragment: FaqsFragment)
    fun inject(faqsRepository: FaqsRepository)
    fun inject(feedbackFragment: FeedbackFragment)
    fun inject(feedbackrepo: FeedbackRepository)
    fun inject(financialStatementFragment: FinancialStatementFragment)
    fun inject(financialStatementRepository: FinancialStatementRepository)
    /**
     * Each forgot-password step has its own overload because Dagger matches the exact declared
     * type. A single overload for a shared supertype would fill only the supertype's fields and
     * skip those declared on each step.
     */
    fun inject(forgotPassword1Activity: ForgotPassword1Activity)
    fun inject(forgotPassword2Activity: ForgotPassword2Activity)
    fun inject(forgotPassword3Activity: ForgotPassword3Activity)
    fun inject(forgotPassword4Activity: ForgotPassword4Activity)
    fun inject(forgotPasswordRepository: ForgotPasswordRepository)
    /**
     * A view model gets field injection only; Dagger does not create it here, so the fields are
     * set on the exact instance handed in.
     */
    fun inject(forgotPasswordViewModel: ForgotPasswordViewModel)
    fun inject(homePostpaidFragment: HomePostpaidFragment)
    fun inject(homePostpaidPublicFragment: HomePostpaidPublicFragment)
    fun inject(homePrepaidFragment: HomePrepaidFragment)
    fun inject(homeRepository: HomeRepository)
    /**
     * The parameter type, not its name, selects the overload; this one takes an
     * InstallmentsFragment.
     */
    fun inject(installmentRepo: InstallmentsFragment)
    fun inject(kNetPaymentFrag: KNetPaymentFrag)
    /**
     * Every overload takes a distinct parameter type. Two inject functions with the same parameter
     * type would have the same JVM signature and fail to compile.
     */
    fun inject(mLoginActivity: LoginActivity)
    fun inject(loginActivityViewModel: LoginActivityViewModel)
    fun inject(loginCustomerFragment: LoginCustomerFragment)
    fun inject(loginPublicFragment: LoginPublicFragment)
    fun inject(loginRepository: LoginRepository)
    /**
     * The main activity, its view model and its repository each need their own call. Injecting one
     * does not reach objects it creates itself, only objects Dagger provides to it.
     */
    fun inject(mainActivity: MainActivity)
    fun inject(mainActivityViewModel: MainActivityViewModel)
    fun inject(mainRespository: MainRespository)
    fun inject(notificationFragment: NotificationFragment)
    /**
     * Despite the parameter name, this overload takes a PayOthersFragment.
     */
    fun inject(payOtherViewModel: PayOthersFragment)
    fun inject(payOtherRepo: PayOthersRepository)
    /**
     * The presenter receives members only, so any dependency it reads must be injected before its
     * methods run.
     */
    fun inject(mPostPresenterImpl: PostPresenterImpl)
    fun inject(baladiyaPaymentStepTwoPrepaidFragment: BaladiyaPaymentStepTwoPrepaidFragment)
    fun inject(baladiyaPrepaidFragment: BaladiyaPrepaidFragment)
    fun inject(balanceRechargeFragment: BalanceRechargeFragment)
    fun inject(rechargePaymentMethodFragment: RechargePaymentMethodFragment)
    /**
     * The two other-charges prepaid fragment types are separate classes, so each needs its own
     * overload to have its fields filled.
     */
    fun inject(otherChargesFragment: OtherChargesPrepaidFragment)
    fun inject(otherChargesSummary: OtherChargesSummaryFragment)
    fun inject(otherChargesPrepaidFrag: OtherChargesPrepaidFrag)
    fun inject(balanceRepository: BalanceRepository)
    fun inject(profileFragment: ProfileFragment)
    fun inject(profileRepository: ProfileRepository)
    fun inject(meterReadingEstimateFragment: MeterReadingEstimateFragment)
    fun inject(meterReadingFragment: MeterReadingFragment)
    fun inject(meterReadingRepository: MeterReadingRepository)
    fun inject(recentConsumptionFragment: RecentConsumptionFragment)
    fun inject(recentConsumptionRepository: RecentConsumptionRepository)
    fun inject(rechargeHistoryFragment: RechargeHistoryFragment)
    fun inject(rechargeReceiptFragment: RechargeReceiptFragment)
    fun inject(recieptRepository: RecieptRepository)
    fun inject(createRequestFragment: CreateRequestFragment)
    fun inject(requestFragment: RequestFragment)
    fun inject(trackRequestFragment: TrackRequestFragment)
    /**
     * Despite the parameter name, the type here is RequestViewModelRepository.
     */
    fun inject(requestViewMOdelRepo: RequestViewModelRepository)
    fun inject(searchFragment: SearchFragment)
    fun inject(searchRepository: SearchRepository)
    fun inject(changeLanguageFragment: ChangeLanguageFragment)
    fun inject(settingsNotificationFragment: SettingsNotificationFragment)
    fun inject(settingsRepository: SettingsRepository)
    fun inject(aboutMewFragment: AboutMewFragment)
    fun inject(aboutRepository: AboutRepository)
    fun inject(createAccountActivityFour: CreateAccountActivityFour)
    fun inject(createAccountActivityOne: CreateAccountActivityOne)
    fun inject(createAccountActivityThree: CreateAccountActivityThree)
    fun inject(createAccountActivityTwo: CreateAccountActivityTwo)
    fun inject(createAccountActivityViewModel: CreateAccountActivityViewModel)
    fun inject(createAccountRepository: CreateAccountRepository)
    /**
     * The splash activity, view model and repository are injected independently, so completing one
     * leaves the others unset until their own call.
     */
    fun inject(splashActivity: SplashActivity)
    fun inject(splashActivityViewModel: SplashActivityViewModel)
    fun inject(mSplashRepository: SplashRepository)
    fun inject(storeLocaterBranchFragment: StoreLocaterBranchFragment)
    fun inject(storeLocaterFavoriteFragment: StoreLocaterFavoriteFragment)
    fun inject(storeLocaterFragment: StoreLocaterFragment)
    fun inject(storeLocaterLocationsFragment: StoreLocaterLocationsFragment)
    fun inject(storeLocaterNearbyFragment: StoreLocaterNearbyFragment)
    fun inject(storeLocaterSearch: StoreLocaterSearchFragment)
    fun inject(storeLocatorDetailFragment: StoreLocaterDetailFragment)
    /**
     * The store view model is injected as a plain object, so the injected instance must be the one
     * the UI keeps using.
     */
    fun inject(storeFragmentViewModel: StoreFragmentViewModel)
    fun inject(storeRepository: StoreRepository)
    fun inject(mewSupportFragment: MewSupportFragment)
    fun inject(supportFragmentViewModel: SupportFragmentViewModel)
    fun inject(supportRepository: SupportRepository)
    fun inject(tariffCalculatorFragment: TariffCalculatorFragment)
    fun inject(tariffViewFragment: TariffViewFragment)
    /**
     * Tariff screens, view model and repository follow the same pattern: each holds its own
     * injected fields and gets them only through its own call.
     */
    fun inject(tarrifFragmentViewModel: TarrifFragmentViewModel)
    fun inject(tarrifRepository: TarrifRepository)
    fun inject(tipsFragment: TipsFragment)
    fun inject(tipsRepository: TipsRepository)
    fun inject(transactionHistoryFragment: TransactionHistoryFragment)
    fun inject(transactionHistoryPaymentsFragment: TransactionHistoryPaymentsFragment)
    fun inject(transactionHistoryPaymentsPrePaidFragment: TransactionHistoryPaymentsPrePaidFragment)
    fun inject(viewBill: ViewBill)

}
