package com.evterex.mewpay.ui.main

import android.content.Context
import android.net.ConnectivityManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.common.api.GoogleApiClient
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.faq.FaqsFragmentViewModel
import com.evterex.mewpay.ui.faq.FaqsRepository
import com.evterex.mewpay.ui.faq.FaqsViewModelFactory
import com.evterex.mewpay.ui.home.HomePostpaidFragment
import com.evterex.mewpay.ui.home.HomePostpaidPublicFragment
import com.evterex.mewpay.ui.home.HomePrepaidFragment
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.notification.NotificationFragment
import com.evterex.mewpay.ui.profile.ProfileFragment
import com.evterex.mewpay.ui.search.SearchFragment
import com.evterex.mewpay.ui.services.ServicesFragment
import com.evterex.mewpay.ui.settings.SettingsFragment
import com.evterex.mewpay.ui.storelocater.StoreLocaterSearchFragment
import com.evterex.mewpay.ui.support.MewSupportFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.MewCustomImageView
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import javax.inject.Inject

class MainActivity : BaseActivity(),
    View.OnClickListener,
    FragmentManager.OnBackStackChangedListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener , NotificationCountUpdateCallBack {
    private var mServicesSelected: Boolean = false
    private var mHomeSelected: Boolean = true
    private var homePrePaidFragmentInstance: HomePrepaidFragment? = null
    private var homePostPaidFragmentInstance: HomePostpaidFragment? = null
    private var homePostPaidPublicFragmentInstance: HomePostpaidPublicFragment? = null
    private var isServicsFrag: Boolean = false

    lateinit var toolbar: Toolbar
    private var store_searchView: ImageView? = null
    private var feedbackValue: String? = ""

    var currentApiVersion = 0
    var isCameraOpen: Boolean = false
    lateinit var mainViewModel: MainActivityViewModel
    lateinit var faqsFragmentViewModel: FaqsFragmentViewModel

    @Inject
    lateinit var mainRespository: MainRespository

    @Inject
    lateinit var faqsRepository: FaqsRepository

    override fun onClick(v: View?) {

        if (v == findViewById<ImageView>(R.id.profile_image)) {
            val fm = supportFragmentManager
            // Pops every entry except the bottom one, so the back stack keeps one entry beneath
            // the new fragment. With a count of 3 the loop runs twice; with a count of 0 or 1 the
            // range is empty and nothing is popped.
            for (x in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(ProfileFragment(), getString(R.string.fragmentname_profile))

        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgBell)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(NotificationFragment(), getString(R.string.fragmentname_notification))

        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgHeadFone)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(MewSupportFragment(), getString(R.string.fragmentname_support))

        } else if (v == findViewById<MewCustomImageView>(R.id.rltv_imgMenu)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            // The menu icon toggles between services and home. Both flags are checked, so a state
            // where both are false goes back to home.
            if (!mServicesSelected && mHomeSelected) {
                replaceFragment(ServicesFragment(), getString(R.string.fragmentname_services))
                mServicesSelected = true
                mHomeSelected = false
                isServicsFrag = true
                findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_mew_home_white)
            } else {

                // A dashboard type of 2 chooses between the two postpaid home screens, and any
                // other value uses the prepaid home.
                if (MewConstants.getDashBoardType() == 2) {
                        // This throws if the current user type is null or not numeric. Type 2 gets
                        // the public postpaid home, and every other value gets the regular
                        // postpaid home.
                        when (MewConstants.getMCurrentUserType()!!.toInt()) {
                            2 -> {
                                findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)
                                // Home fragments are created once and reused, so returning to home
                                // shows the same instance rather than a new one.
                                if (homePostPaidPublicFragmentInstance == null) {
                                    homePostPaidPublicFragmentInstance = HomePostpaidPublicFragment()
                                }
                                replaceFragment(homePostPaidPublicFragmentInstance!!, getString(R.string.fragmentname_main))
                                mServicesSelected = false
                                mHomeSelected = true
                                isServicsFrag = false

                            }
                            else -> {
                                findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)
                                if (homePostPaidFragmentInstance == null) {
                                    homePostPaidFragmentInstance = HomePostpaidFragment()
                                }
                                replaceFragment(homePostPaidFragmentInstance!!, getString(R.string.fragmentname_main))
                                mServicesSelected = false
                                isServicsFrag = false
                                mHomeSelected = true
                            }
                        }
                } else {
                    findViewById<MewCustomImageView>(R.id.rltv_imgMenu).setImageResource(R.drawable.ic_menu_white)
                    if (homePrePaidFragmentInstance == null) {
                        homePrePaidFragmentInstance = HomePrepaidFragment()
                    }
                    replaceFragment(homePrePaidFragmentInstance!!, getString(R.string.fragmentname_main))
                    mServicesSelected = false
                    isServicsFrag = false
                    mHomeSelected = true
                }
            }

        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgFeedback)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            // Feedback is shown by expanding the bottom sliding panel, not by opening a fragment,
            // so the back stack is trimmed but nothing is pushed.
            val mLayout = findViewById<SlidingUpPanelLayout>(R.id.bottomSlidingPanel)
            mLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED


        } else if (v == findViewById<RelativeLayout>(R.id.rltv_imgSettings)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            replaceFragment(SettingsFragment(), getString(R.string.fragmentname_settings))
        } else if (v == findViewById<ImageView>(R.id.imgFeedbackHappy)) {
            val fm = supportFragmentManager
            for (i in 0 until fm.backStackEntryCount - 1) {
                fm.popBackStack()
            }
            // The app sends feedback only when a network is reported as connected. If the service
            // is not a ConnectivityManager or there is no active network, the no-internet dialog
            // is shown instead.
            var connected = false
            val connec = this@MainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connec is ConnectivityManager) {
                val netInfo = connec.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    connected = true
                }
            }
            if(connected){
                // "1", "2" and "3" are the codes sent for happy, neutral and unhappy feedback.
                submitAppFeedback("1")
            }else{
                showNotifyUserDialog(MewConstants.getNoInternet(),"",
                    getString(R.string.btn_ok),this@MainActivity)
            }
        } else if (v == findViewById<ImageView>(R.id.imgFeedbackNeutral)) {
            // Unlike the happy path, neutral and unhappy feedback leave the back stack as it is.
            var connected = false
            val connec = this@MainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connec is ConnectivityManager) {
                val netInfo = connec.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    connected = true
                }
            }
            if(connected ){
                submitAppFeedback("2")
            }else{
                showNotifyUserDialog(MewConstants.getNoInternet(),"",
                    getString(R.string.btn_ok),this@MainActivity)
            }
        } else if (v == findViewById<ImageView>(R.id.imgFeedbackUnHappy)) {
            var connected = false
            val connec = this@MainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connec is ConnectivityManager) {
                val netInfo = connec.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    connected = true
                }
            }
            if(connected ){ submitAppFeedback("3")
            }else{
                showNotifyUserDialog(MewConstants.getNoInternet(),"",
                    getString(R.string.btn_ok),this@MainActivity)
            }
        }  else if (v == store_searchView) {
            // The search button depends on the current screen: service search opens while services
            // are showing, and store-locator search opens otherwise.
            if (isServicsFrag) {
                replaceFragment(SearchFragment(), getString(R.string.fragmentname_search))
            } else {
                replaceFragment(StoreLocaterSearchFragment(), getString(R.string.fragmentname_store_locator_search))
            }

        }


    }


    fun showMewRatingDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.dialog__mew_rating, null))
        val dialog = builder.create()
        dialog.show()
        // The dialog is made cancelable only after show(), so the setting applies to the dialog
        // that is already visible.
        dialog.setCancelable(true)

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The result of super is returned even when this branch handled the item, so the click is
        // not reported as consumed here.
        if (item != null && item.itemId == R.id.action_search) {
            val fragment = supportFragmentManager
                .findFragmentById(R.id.mainFrame)
            if (fragment is FaqsFragment) {
                // Toggle the FAQ search: shown -> hidden, hidden or unset -> shown
                if (faqsFragmentViewModel.showSearchFaq.value == true)
                    faqsFragmentViewModel.showSearchFaq.value = false
                else
                    faqsFragmentViewModel.showSearchFaq.value = true

            } else {
                // The toolbar is hidden before search opens. Nothing in this method shows it
                // again.
                toolbar.visibility = View.GONE
                replaceFragment(SearchFragment(), getString(R.string.fragmentname_search))

            }
        }

        // A null item or any other item id falls through to the default handling.
        return super.onOptionsItemSelected(item)
    }


    fun initMainViewModel() {
        val factory = MainViewModelFactory(mainRespository)
        mainViewModel = ViewModelProviders.of(this, factory).get(
            MainActivityViewModel::class.java
        )
        // The view model is set up right after it is obtained. Because ViewModelProviders caches
        // per activity, this call also runs again on an instance that survived a configuration
        // change.
        mainViewModel.initViewModel(application)

        MewConstants.getMCurrentUserCA()

        // The FAQ view model is created here, so onOptionsItemSelected relies on initMainViewModel
        // having already run before faqsFragmentViewModel is used.
        initFaqViewModel()

    }


    fun initFaqViewModel() {
        (application as ApplicationClass).getApplicationComponent().inject(this)
        val factory = FaqsViewModelFactory(faqsRepository)
        faqsFragmentViewModel =
            ViewModelProviders.of(this, factory).get(FaqsFragmentViewModel::class.java)


    }

    /**
     * This must be called after initMainViewModel, because it reads mainViewModel.
     */
    fun observerFeedbackApiError() {
        mainViewModel.feedbackOverallResponseErrorResponse.observe(
            this,
            object : Observer<MewLiveEventEvent<ErrorResponse>> {
                override fun onChanged(event: MewLiveEventEvent<ErrorResponse>?) {
                    // Loading is hidden on every emission, including events that were already
                    // handled and events that carry nothing.
                    hideLoading()
                    // getContentIfNotHandled delivers each error only once, so re-observing after
                    // a configuration change does not show the dialog again.
                    event?.getContentIfNotHandled()?.let {
                        // Response codes 993, 995 and 996 end the user session instead of showing
                        // the error message.
                        if((it != null && it.responseCode == 993) || (it != null && it.responseCode == 995) || (it != null && it.responseCode == 996))
                        {
                            this@MainActivity.logoutUserSession(this@MainActivity)

                        }else{
                            this@MainActivity.showNotifyUserDialog(it?.responseDesc, "", getString(
                                R.string.btn_ok
                            ),this@MainActivity)
                        }
                    }


                }
            })

    }



}
