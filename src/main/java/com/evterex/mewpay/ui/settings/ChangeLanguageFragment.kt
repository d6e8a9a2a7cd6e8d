/*
 * Lets the user switch the app between English and Arabic with two radio buttons. onCreate sets up
 * the settings view model and observes its two session-language results. onCreateView inflates the
 * layout, and checkAppCurrentLanguage shows the stored language on the buttons before attaching
 * their listeners. Checking a button runs updateLanguagePref, which flips the stored locale, the
 * request header language and the message strings, shows loading and asks the view model to update
 * the session language. Either result, success or error, hides loading and restarts MainActivity
 * in a fresh task.
 */
package com.evterex.mewpay.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.doAsync
import javax.inject.Inject

class ChangeLanguageFragment : BaseFragment(){
    override fun onStartScreen() {
    }
    override fun stopScreen() {
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // changeLanguageView must be assigned before checkAppCurrentLanguage runs, because that
        // method looks up both radio buttons in it.
        changeLanguageView = inflater.inflate(R.layout.fragment_change_language, container, false)
        checkAppCurrentLanguage()
        return changeLanguageView
    }
    fun initLanguageChangeListener()
    {
        // Each listener acts only when its button becomes checked. Unchecking the other button
        // fires that button's listener with false, which is ignored, so one tap runs
        // updateLanguagePref once.
        changeLanguageView.findViewById<AppCompatRadioButton>(R.id.radioLanguageEnglish).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
            {
                val rbArab: AppCompatRadioButton = changeLanguageView.findViewById(R.id.radioLanguageArabic)
                rbArab.isChecked = false
                // updateLanguagePref flips the stored language instead of reading which button was
                // chosen, so it relies on the stored value matching the button that was checked
                // before.
                updateLanguagePref()
            }
        }
        changeLanguageView.findViewById<AppCompatRadioButton>(R.id.radioLanguageArabic).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
            {
                val rbEng: AppCompatRadioButton = changeLanguageView.findViewById(R.id.radioLanguageEnglish)
                rbEng.isChecked = false
                updateLanguagePref()
            }
        }
    }
    fun changeSessionLang()
    {
        // Starts MainActivity with the extra noDashboardCall set to true. NEW_TASK combined with
        // CLEAR_TASK discards the existing back stack. context!! throws if the fragment is
        // detached when a result arrives.
        val startActivity = Intent(context, MainActivity::class.java)
        startActivity.putExtra("noDashboardCall", true)
        startActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
        context!!.startActivity(startActivity)
      }
    /**
     * The root view inflated in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var changeLanguageView: View
    lateinit var settingsViewModel: SettingsViewModel
    /**
     * Filled by the application component's inject call in initViewModel, before the factory
     * receives it.
     */
    @Inject
    lateinit var settingsRepository: SettingsRepository
    val menuIcons = ArrayList<Int>()

    /**
     * Injected together with settingsRepository. clearConstants uses it to wipe the Room tables.
     */
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model has to exist before the two observe calls that follow read its LiveData.
        initViewModel()
        obserSessionUpdateLangeSuccess()
        observeSessionUpdateError()
    }
    private fun observeSessionUpdateError() {
        // An error is handled the same way as success. The language was already changed locally,
        // so the app restarts in either case.
        settingsViewModel.updateSessionLanguageError.observe(this, Observer {
            // Acts only when getContentIfNotHandled returns non-null content. A null event or null
            // content does nothing.
            it?.getContentIfNotHandled()?.let {
                hideLoading()
                changeSessionLang()
            }
        })
    }

    private fun obserSessionUpdateLangeSuccess() {
        settingsViewModel.updateSessionLanguageSuccess.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                hideLoading()
                changeSessionLang()
            }
        })
    }

    /**
     * Injection runs first because the factory takes the injected settingsRepository. activity!!
     * throws if this is called while the fragment is detached.
     */
    private fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val settingsViewModelFactory = SettingsViewModelFactory(settingsRepository)
        settingsViewModel = ViewModelProviders.of(this, settingsViewModelFactory).get(SettingsViewModel::class.java)
    }
    fun checkAppCurrentLanguage()
    {
        var localeManager = LocaleManagerMew;
        var context = context?.applicationContext
        // Creates LocaleManagerMew's shared preferences from the application context if nothing
        // has set them yet.
        if (localeManager.mSharedPreference == null) {
            localeManager.mSharedPreference = PreferenceHelper.defaultPrefs(context!!)
        }

        var currentLanguage :String? =
            localeManager.mSharedPreference!!.getString(localeManager.SELECTED_LANGUAGE, null)

        // With no saved choice, the language falls back to the English flag.
        if (currentLanguage == null )
        {
            currentLanguage = localeManager.mEnglishFlag

        }
        if (currentLanguage == null)
        {
            localeManager.persistLanguagePreference(this@ChangeLanguageFragment.context!!, localeManager.mEnglishFlag)
            localeManager.updateResources(this@ChangeLanguageFragment.context!!, localeManager.mEnglishFlag)
            ApplicationClass.headerRequest.language= LocaleManagerMew.mEnglishFlag

        }else
        ApplicationClass.headerRequest.language = currentLanguage!!
        // Only the two known flags update the buttons. Any other stored value leaves both buttons
        // at their layout defaults.
        if (currentLanguage == localeManager.mEnglishFlag) {
            val rbEng: AppCompatRadioButton = changeLanguageView.findViewById(R.id.radioLanguageEnglish)
            rbEng.isChecked = true
            val rbArab: AppCompatRadioButton = changeLanguageView.findViewById(R.id.radioLanguageArabic)
            rbArab.isChecked = false
        } else if (currentLanguage == localeManager.mArabicFlag) {
            val rbEng: AppCompatRadioButton = changeLanguageView.findViewById(R.id.radioLanguageEnglish)
            rbEng.isChecked = false
            val rbArab: AppCompatRadioButton = changeLanguageView.findViewById(R.id.radioLanguageArabic)
            rbArab.isChecked = true
        }
        // Listeners are attached after the buttons are set, so this initial checking does not
        // trigger updateLanguagePref.
        initLanguageChangeListener()
    }

    private fun clearConstants() {
        // clearAllTables runs as a background task through doAsync, while the static resets below
        // run at once on the calling thread. The resets can therefore finish before the tables are
        // cleared.
        doAsync {
            mewAppRoomDb.clearAllTables()
        }.execute()
        // Resets the dashboard statics to empty strings and empty lists, positions to 0 and
        // selection indices to -1, and turns the default dashboard call back on.
        BalanceChargesDashboard.baladiya = ""
        BalanceChargesDashboard.balance = ""
        BalanceChargesDashboard.ca = ""
        BalanceChargesDashboard.consumptionNextDue = ""
        BalanceChargesDashboard.emergencyFlag = ""
        BalanceChargesDashboard.otherCharges = ""
        BalanceChargesDashboard.accountSelctedPosition = 0
        BalanceChargesDashboard.accountSelctedPositionLevel = 0
        BalanceChargesDashboard.defaultDashboardCall = true
        BalanceChargesDashboard.accountListSelected = ArrayList()
        BalanceChargesDashboard.originalListAccounts = ArrayList()
        BalanceChargesDashboard.mCurrentSelectedAccount = ArrayList()
        BalanceChargesDashboard.listCivilIds =  ArrayList<String>()
        BalanceChargesDashboard.globallSelectedAccount = ArrayList()
        BalanceChargesDashboard.selectedAccountByInnerDialog = ArrayList()
        BalanceChargesDashboard.publicAccountListSelected = ArrayList()
        BalanceChargesDashboard.aggregatedConsumptionElectricity=""
        BalanceChargesDashboard.electricityUnit=""
        BalanceChargesDashboard.electricityDivision=""
        BalanceChargesDashboard.aggregatedConsumptionFWater=""
        BalanceChargesDashboard.fwUnit=""
        BalanceChargesDashboard.fwDivision=""
        BalanceChargesDashboard.lastBilledConsumption = emptyList()
        BalanceChargesDashboard.parentSelectedPostion=-1
        BalanceChargesDashboard.childSelectedPostion=-1
        BalanceChargesDashboard.onInnerParentSelected=-1
        BalanceChargesDashboard.onInnerChildSelected=-1
        MewConstants.languageChangedFromSettings = false
        ApplicationClass.dashboardGraphSuccessResponsePostpaid = null
        ApplicationClass.dashboardGraphSuccessResponsePrepaid = null
        ApplicationClass.storeLocationID=""
        ApplicationClass.mCurrentLocationScreen=0

    }
    // Switches the app between English and Arabic, then updates the session language on the server
    fun updateLanguagePref()
    {
        var localeManager = LocaleManagerMew;
        var context = activity?.applicationContext
        if (localeManager.mSharedPreference == null) {
            localeManager.mSharedPreference = PreferenceHelper.defaultPrefs(context!!)
        }
        var currentLanguage :String? =
            localeManager.mSharedPreference!!.getString(localeManager.SELECTED_LANGUAGE, null)

        if (currentLanguage == null )
        {
            currentLanguage = localeManager.mEnglishFlag
        }
        // Flips the language: stored Arabic becomes English and stored English becomes Arabic. The
        // no-internet and error messages, the persisted preference, the resources and the request
        // header change together. A value matching neither flag changes nothing here, but the
        // session update below still runs.
        if (currentLanguage == localeManager.mArabicFlag) {
            MewConstants.noInternet = MewConstants.noInternetEnglish
            MewConstants.mErrorOccured = MewConstants.mErrorOccuredEnglish
            localeManager.persistLanguagePreference(this@ChangeLanguageFragment.context!!, localeManager.mEnglishFlag)
            localeManager.updateResources(this@ChangeLanguageFragment.context!!, localeManager.mEnglishFlag)
            ApplicationClass.headerRequest.language=LocaleManagerMew.mEnglishFlag
        }  else if (currentLanguage == localeManager.mEnglishFlag) {
            MewConstants.noInternet = MewConstants.noInternetArabic
            MewConstants.mErrorOccured = MewConstants.mErrorOccuredArabic
            localeManager.persistLanguagePreference(this@ChangeLanguageFragment.context!!, localeManager.mArabicFlag)
            localeManager.updateResources(this@ChangeLanguageFragment.context!!, localeManager.mArabicFlag)
            ApplicationClass.headerRequest.language=LocaleManagerMew.mArabicFlag
          }
        // Raised here, and reset to false by clearConstants.
        MewConstants.languageChangedFromSettings = true
        showLoading()
        // The result arrives through updateSessionLanguageSuccess or updateSessionLanguageError.
        // Both are observed in onCreate and hide the loading shown just above.
        settingsViewModel.updateSessiongLang()
     }
}
