package com.evterex.mewpay.ui.home

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.DashboardAccountsRequest
import com.evterex.mewpay.data.dashboard.accounts.DashboardAccountsResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.user.login.LoginResponse
import com.evterex.mewpay.data.user.profile.Data
import com.evterex.mewpay.data.user.profile.Email
import com.evterex.mewpay.data.user.profile.Mobile
import com.evterex.mewpay.data.user.profile.Profile
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.data.user.profile.UserPrivateDetails
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.login.LoginLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants

/**
 * Home screen for postpaid public users: shows the account grid, loads dashboard data and lets the
 * user refresh it by swiping.
 */
class HomePostpaidPublicFragment : BaseFragment(),
    OnItemClickListener, AccountItemSelcted, OnDialogFragClickEvents{

    lateinit var dashboardAccountsResponse: DashboardAccountsResponse
    private lateinit var loginProfileData: ProfileUserResponse
    private lateinit var loginDataConverted: LoginResponse
    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel
    /**
     * Set when the dashboard view model already holds a response, so the screen can be rebuilt
     * without a new network call.
     */
    private var hasDashboardData : Boolean = false
    lateinit var homePostpaidView: View
    lateinit var mHomeViewModelVar: HomeViewModel
    private var mCurrentLanguage: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        homePostpaidView = inflater.inflate(R.layout.fragment_home, container, false)
        var activity = getActivity()

        initMenuIcons()

        fragmentManager!!.addOnBackStackChangedListener(object :
            FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
            }
        })

        // Accounts are laid out two per row.
        homePostpaidView.findViewById<RecyclerView>(R.id.rv_home).layoutManager =
            GridLayoutManager(
                activity!!,
                2
            )

        val mLocaleManager = LocaleManagerMew
        val mContext = activity!!
        // The locale manager's preferences are set up lazily here the first time, before any
        // language lookup reads them.
        if(mLocaleManager.mSharedPreference == null){
            mLocaleManager.mSharedPreference = PreferenceHelper.defaultPrefs(mContext)
        }

        // Falls back to the English flag when no language has been stored yet.
        mCurrentLanguage = PreferenceHelper.get<String>(mLocaleManager.mSharedPreference!!,mLocaleManager.SELECTED_LANGUAGE) ?: mLocaleManager.mEnglishFlag

        // Scoped to MainActivity so the flags set here are shared with other fragments of that
        // activity.
        mHomeViewModelVar = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        homePostpaidView.findViewById<CardView>(R.id.headerCardView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val loginLevelValue = LoginLevel.loginLevel
                // Users at login level 3 never get the account selection popup.
                if( loginLevelValue != 3){
                    showSelectAccountPopup()
                }
            }
        })

        val loginData: String? = PreferenceHelper.get<String>(mSharedPreference!!, SharedPrefFlag.loginUserDataKey)
        val loginUserProfileData: String? = PreferenceHelper.get<String>(mSharedPreference!!, SharedPrefFlag.loginUserProfileDataKey)
        val identifierMobile:String? = PreferenceHelper.get<String>(mSharedPreference!!, SharedPrefFlag.identifierKey)

        // Parsed only when stored JSON is present; with none, loginDataConverted stays
        // uninitialised and reading it throws.
        if(!loginData.isNullOrEmpty()){
            loginDataConverted = Gson().fromJson<LoginResponse>(
                loginData,
                LoginResponse::class.java
            )
        }

        // With an empty stored profile this block is skipped and loginProfileData is left
        // uninitialised.
        if(!loginUserProfileData.isNullOrEmpty()){
            this.loginProfileData = if (loginUserProfileData.isNullOrEmpty()) {
                val profile = emptyList<Profile>()
                val email = emptyList<Email>()
                val mobile = emptyList<Mobile>()
                ProfileUserResponse(
                    Data(
                        profile = profile,
                        USER_CATEGORY = "",
                        USER_TYPE = "",
                        USER_TYPE_NAME = "",
                        USER_LANGUAGE = "",
                        privateDetails = UserPrivateDetails(
                            email,
                            mobile
                        )
                    ),
                    400,
                    msg = "No Profile Data",
                    mln = "en"
                )
            } else {
                Gson().fromJson<ProfileUserResponse>(
                    loginUserProfileData,
                    ProfileUserResponse::class.java
                )
            }
        }

        // Any existing response counts as cached data, whatever its content.
        mHomeDashboardViewModel.dashBoardSuccessResponse?.value?.let {
            it.peekContent()
            hasDashboardData = true
        }

        // A request is made only when nothing is cached and a network is connected; otherwise the
        // user gets the no-internet dialog.
        if(!hasDashboardData){
            if((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true){
                // Throws if no identifier was stored in preferences.
                makeDashboardApiCall(identifierMobile!!)
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),
                    this, true)
            }
        }else{
            mHomeDashboardViewModel.dashBoardSuccessResponse?.value
                ?.let{
                    // Throws if the cached event holds no content.
                    this.dashboardAccountsResponse = it.peekContent()!!
                    this.prepareAccountsList(dashboardAccountsResponse)
                    if(BalanceChargesDashboard.defaultDashboardCall){
                        // Selects the first account of the list when the default dashboard load is
                        // flagged.
                        this.initDefaultAccountCivilList(0)
                    }
                }
        }

        homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).setColorSchemeResources(R.color.colorAccent)
        homePostpaidView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The identifier is read once when the view is created, so the refresh keeps using
                // that value.
                callDashboardApiForSwipe(identifierMobile!!)
            }

        })

        return homePostpaidView
    }

    private fun callDashboardApiForSwipe(identifierMobile:String){
        if((context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true){

            val accountId = ArrayList<String>()
            // With no account picked from the list, the first globally selected account is used;
            // that list must then be non-empty or indexing throws.
            if (BalanceChargesDashboard.accountListSelected.isNullOrEmpty())
                accountId.add((BalanceChargesDashboard.globallSelectedAccount[0] as AccountsData).accountID)
            else
                accountId.add((BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition] as AccountsData).accountID)

            val request = DashboardAccountsRequest (
                accountId,
                2,
                callLevel  =BalanceChargesDashboard.accountSelctedPositionLevel
            )

            // Both panels are hidden until the new dashboard data arrives.
            mHomeViewModelVar.showRecentConsumption = false
            mHomeViewModelVar.showUpdateMeter = false

            mHomeDashboardViewModel.getDashboardData(
                request
            )


        }else{
            showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),
                this, true)
        }

    }

}
