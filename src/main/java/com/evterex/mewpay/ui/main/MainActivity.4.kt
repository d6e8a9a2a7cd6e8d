package com.evterex.mewpay.ui.main

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.PreferenceHelper.get
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.accounts.AccountDetails
import com.evterex.mewpay.ui.accounts.AccountsFragment
import com.evterex.mewpay.ui.accounts.ServicesFragmentViewAccounts
import com.evterex.mewpay.ui.autopay.AutoPayFragment
import com.evterex.mewpay.ui.baldiya.BaladiyaPostPaidPaymentMethodFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPostPaidSummaryFragment
import com.evterex.mewpay.ui.baldiya.BaldiyaPrePaidSummaryFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentMethodFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentServicesFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentStepOneFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentStepTwoFragment
import com.evterex.mewpay.ui.billpayment.BillPaymentSummaryFragment
import com.evterex.mewpay.ui.consumption.ConsumptionGraphFragment
import com.evterex.mewpay.ui.consumption.ElectricityConsuptionFragment
import com.evterex.mewpay.ui.consumption.WaterConsuptionFragment
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.feedback.FeedbackFragment
import com.evterex.mewpay.ui.financialstatement.FinancialStatementFragment
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.installments.InstallmentsDetailsFragment
import com.evterex.mewpay.ui.installments.InstallmentsFragment
import com.evterex.mewpay.ui.knetpayment.KNetPaymentFrag
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.payothers.PayOthersFragment
import com.evterex.mewpay.ui.payothers.PayOthersStepThreeFragment
import com.evterex.mewpay.ui.payothers.PayOthersStepTwoFragment
import com.evterex.mewpay.ui.payothers.prepaid.PayOthersPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPaymentStepTwoPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BaladiyaPrepaidFragment
import com.evterex.mewpay.ui.prepaid.billing.BalanceRechargeFragment
import com.evterex.mewpay.ui.prepaid.billing.RechargePaymentMethodFragment
import com.evterex.mewpay.ui.prepaid.billing.othercharges.OtherChargesSummaryFragment
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidFrag
import com.evterex.mewpay.ui.prepaid.billing.otherchargetest.OtherChargesPrepaidSummaryFrag
import com.evterex.mewpay.ui.reading.MeterReadingEstimateFragment
import com.evterex.mewpay.ui.reading.MeterReadingFragment
import com.evterex.mewpay.ui.reading.MeterReadingTakenFragment
import com.evterex.mewpay.ui.reading.meterreadingocr.PhotoFragment
import com.evterex.mewpay.ui.recentconsumptiongraph.RecentConsumptionFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeHistoryFragment
import com.evterex.mewpay.ui.rechargehistory.RechargeReceiptFragment
import com.evterex.mewpay.ui.redirectiontowebview.FragmentBannerWebview
import com.evterex.mewpay.ui.request.CreateRequestFragment
import com.evterex.mewpay.ui.request.TrackRequestDetailFragment
import com.evterex.mewpay.ui.request.TrackRequestFragment
import com.evterex.mewpay.ui.services.ServicesFragment
import com.evterex.mewpay.ui.settings.ChangeLanguageFragment
import com.evterex.mewpay.ui.settings.SettingsNotificationFragment
import com.evterex.mewpay.ui.settings.about.AboutMewFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterFragment
import com.evterex.mewpay.ui.storelocater.locationdetail.StoreLocaterDetailFragment
import com.evterex.mewpay.ui.tariff.TariffCalculatorFragment
import com.evterex.mewpay.ui.tariff.TariffViewFragment
import com.evterex.mewpay.ui.tips.TipsFragment
import com.evterex.mewpay.ui.topup.TopupFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsPrePaidFragment
import com.evterex.mewpay.ui.understandbill.UnderstandBillFragment
import com.evterex.mewpay.ui.viewbill.ViewBill
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants

class MainActivity : BaseActivity(),
    View.OnClickListener,
    FragmentManager.OnBackStackChangedListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    NotificationCountUpdateCallBack {

    companion object {

        var mGoogleApiClient: GoogleApiClient? = null

        var isApiClientConnected: Boolean = false

        var googleMap: GoogleMap? = null

    }

    lateinit var mHomeViewModel: HomeViewModel


    // Opens each fragment emitted by the view model under its screen title
    fun subscribe() {

        // One observer routes every screen. Adding a fragment type means adding a branch here; a
        // type with no branch is ignored and nothing opens.
        val observers: Observer<Fragment>? = Observer<Fragment>
        {

            // A LiveData can hold null, for example before the first post or after an explicit
            // null; such an emission opens nothing instead of failing in the type checks below.
            if (it != null) {
                // The branches test exact types in order and the first match wins. If one fragment
                // class ever extends another listed here, the subclass must come before its parent
                // or it will take the parent's title.
                when (it) {
                    is HomePostpaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_main)
                    )
                    is HomePostpaidPublicFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_main)
                    )
                    is BillPaymentServicesFragment ->
                        if (MewConstants.dashBoardType == 2) {
                            // The title depends on MewConstants.dashBoardType at the moment the
                            // fragment arrives, not when it was created. The same fragment shows
                            // the bill-payment title when the value is 2 and the balance-recharge
                            // title for any other value.
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_billpayment)
                            )
                        } else {
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_balancerecharge)
                            )
                        }
                    is BaladiyaPostPaidPaymentMethodFragment ->
                        if (MewConstants.dashBoardType == 2) {
                            // Same rule as the branch above: a dashBoardType of 2 gives the
                            // bill-payment title and every other value gives balance recharge.
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_billpayment)
                            )
                        } else {
                            replaceFragment(
                                it,
                                getString(R.string.fragmentname_balancerecharge)
                            )
                        }
                    is TrackRequestFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_trackrequest)
                    )
                    is CreateRequestFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_trackrequest)
                    )
                    is TrackRequestDetailFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_trackrequest)
                    )
                    is AccountsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_accounts)
                    )
                    is TipsFragment -> replaceFragment(it, getString(R.string.fragmentname_mytips))
                    is ConsumptionGraphFragment -> replaceFragment(
                        it,
                        mHomeViewModel.fragmentNamee?.value!!.peekContent()
                    )
                    is MeterReadingFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_meterreading)
                    )
                    is BillPaymentSummaryFragment ->
                        when {
                            // dashBoardType is tested before mBillPayment, so when dashBoardType
                            // is 1 the view-balance title wins whatever mBillPayment holds.
                            MewConstants.dashBoardType == 1 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_viewbalance)
                            )
                            // This is reached only when dashBoardType is not 1.
                            MewConstants.mBillPayment == 2 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_viewbill)
                            )
                            else -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_billpayment)
                            )
                        }
                    is FaqsFragment -> replaceFragment(it, getString(R.string.fragmentname_faqs))
                    is StoreLocaterFragment -> {

                        // The current-location screen marker is reset to 0 before the locator
                        // opens, so the locator starts from the state marked by 0 rather than one
                        // left by an earlier visit.
                        ApplicationClass.mCurrentLocationScreen = 0
                        replaceFragment(it, getString(R.string.fragmentname_storelocator))
                    }

                    is TransactionHistoryFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtransactionhistory)
                    )
                    is BillPaymentStepOneFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is PayOthersStepTwoFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is PayOthersStepThreeFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is PayOthersPrepaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is BillPaymentStepTwoFragment ->
                        when {
                            // mBillPayment picks the title for the shared step-two screen. Values
                            // 1 to 4 each map to their own flow, and any other value, including 0,
                            // falls back to the bill-payment title.
                            MewConstants.mBillPayment == 1 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_payothers)
                            )
                            // Value 2 is the view-bill flow.
                            MewConstants.mBillPayment == 2 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_viewbill)
                            )
                            // Value 3 is the baladiya-charges flow.
                            MewConstants.mBillPayment == 3 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_baladiyacharges)
                            )

                            // Value 4 is the bill-summary flow.
                            MewConstants.mBillPayment == 4 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_billsummary)
                            )

                            else -> replaceFragment(it, getString(R.string.fragmentname_billpayment))
                        }
                    is BaldiyaFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_baladiyacharges)
                    )
                    is BillPaymentMethodFragment ->
                        when {
                            // Values 1 and 2 both give the recharge title, and every other value
                            // gives bill payment. Keep the two arms in step if one of them
                            // changes.
                            MewConstants.mBillPayment == 1 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_recharge)
                            )
                            // This arm repeats the title of the arm above, so values 1 and 2
                            // cannot be told apart by title here.
                            MewConstants.mBillPayment == 2 -> replaceFragment(
                                it,
                                getString(R.string.fragmentname_recharge)
                            )
                            else -> replaceFragment(it, getString(R.string.fragmentname_billpayment))
                        }
                    is AutoPayFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_autopay)
                    )
                    is ServicesFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_services)
                    )
                    is PayOthersFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_payothers)
                    )
                    is TransactionHistoryPaymentsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtransactionhistory)
                    )
                    is TransactionHistoryPaymentsPrePaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtransactionhistory)
                    )
                    is StoreLocaterDetailFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_locationdetails)
                    )
                    is TariffViewFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewtariff)
                    )
                    is TariffCalculatorFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_tariffcalculator)
                    )
                    is FeedbackFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_feedback)
                    )
                    is SettingsNotificationFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_notificationsettings)
                    )
                    is ChangeLanguageFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_changelanguage)
                    )
                    is AboutMewFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_aboutmewapp)
                    )
                    is InstallmentsDetailsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_installments)
                    )
                    is InstallmentsFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_installments)
                    )

                    is ElectricityConsuptionFragment -> replaceFragment(
                        it, mHomeViewModel.fragmentNamee?.value!!.peekContent()
                    )
                    is WaterConsuptionFragment -> replaceFragment(
                        it, mHomeViewModel.fragmentNamee?.value!!.peekContent()
                    )
                    is MeterReadingEstimateFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_updatemeterreading)
                    )
                    is MeterReadingTakenFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_updatemeterreading)
                    )
                    is RechargeHistoryFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_rechargehistory)
                    )
                    is FinancialStatementFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_financialstatement)
                    )
                    is RechargeReceiptFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_paymentreceipt)
                    )
                    is TopupFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_autotopup)
                    )
                    is BalanceRechargeFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_viewbalance)
                    )
                    is RechargePaymentMethodFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_recharge)
                    )

                    is BaladiyaPrepaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_baladiyacharges)
                    )

                    is BaladiyaPaymentStepTwoPrepaidFragment -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_prepaid_summary)
                    )
                    is OtherChargesPrepaidFrag -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_othercharges)
                    )
                    is BaldiyaPostPaidSummaryFragment -> replaceFragment(
                        it,
                        getString(R.string.bill_summary)
                    )

                    is OtherChargesPrepaidSummaryFrag -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_prepaid_summary)
                    )

                    is BaldiyaPrePaidSummaryFragment -> replaceFragment(
                        it,
                        getString(R.string.bill_summary)
                    )

                    is ViewBill -> replaceFragment(
                        it,
                        getString(R.string.fragmentname_bill)
                    )

                    is OtherChargesSummaryFragment -> replaceFragment(

                        it,
                        getString(R.string.fragmentname_prepaid_summary)
                    )

                    is KNetPaymentFrag -> replaceFragment(
                        it,
                        getString(R.string.knet_payment_frag)
                    )

                    is AccountDetails -> replaceFragment(
                        it,
                        getString(R.string.account_details)
                    )

                    is RecentConsumptionFragment -> replaceFragment(
                        it, getString(R.string.recent_consumption)
                    )

                    is PhotoFragment -> replaceFragment(
                        it, ""
                    )

                    is UnderstandBillFragment -> replaceFragment(
                        it, getString(R.string.understand_bill)
                    )

                    is ServicesFragmentViewAccounts ->
                        replaceFragment(
                            it, getString(R.string.services_view)
                        )
                    is FragmentBannerWebview -> {
                        // The banner title is stored once per language; use the one for the selected language
                        val context: Context? = applicationContext
                        // The shared preference handle in LocaleManagerMew may still be unset when
                        // this branch runs, so it is created lazily from the application context.
                        // The context is non-null for a running activity, so the assertion holds.
                        if (LocaleManagerMew.mSharedPreference == null) {
                            LocaleManagerMew.mSharedPreference = PreferenceHelper.defaultPrefs(context!!)
                        }
                        // A missing language entry counts as English, so a first run without a
                        // stored choice still gets a title.
                        val selectedLanguage: String =
                            LocaleManagerMew.mSharedPreference!!.get<String>(LocaleManagerMew.SELECTED_LANGUAGE)
                                ?: LocaleManagerMew.mEnglishFlag
                        // The stored language is compared with the Arabic and English flags. Any
                        // other value leaves bannerText as it was, which may be a title from an
                        // earlier banner or null.
                        if (selectedLanguage == LocaleManagerMew.mArabicFlag) {
                            // The not-null assertion throws if the Arabic banner title was never
                            // stored. It also reads mSharedPreference, which is a different handle
                            // from the LocaleManagerMew one set up above.
                            bannerText = mSharedPreference!!.get<String>(SharedPrefFlag.bannerNameArabic)!!
                        } else if (selectedLanguage == LocaleManagerMew.mEnglishFlag) {
                            // The not-null assertion throws here too if the English banner title
                            // is missing.
                            bannerText = mSharedPreference!!.get<String>(SharedPrefFlag.bannerNameEnglish)!!
                        }
                        // When no title could be taken, for example when the language matched
                        // neither flag and nothing was set before, the fragment still opens with
                        // an empty title.
                        if (bannerText != null) {
                            replaceFragment(it, bannerText.toString())
                        } else {
                            // Same empty-title convention as the photo screen above.
                            replaceFragment(it, "")
                        }
                    }

                }
            }
        }
        // Registers with this activity as lifecycle owner, so the observer runs only while the
        // activity is at least started and is removed when it is destroyed. A fragment emitted
        // while the activity is stopped is delivered on return, and only the latest value is
        // delivered.
        mHomeViewModel.myData_2.observe(this, observers!!)
    }
}
