package com.evterex.mewpay.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.evterex.mewpay.R
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.login.LoginActivity
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.splash.setForceLogout
import kotlinx.android.synthetic.main.activity_main.*
import android.content.Intent

class MainActivity : BaseActivity(), View.OnClickListener,
    FragmentManager.OnBackStackChangedListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    NotificationCountUpdateCallBack {
    lateinit var mainViewModel: MainActivityViewModel

    /** Observe logout failure response */
    fun observeLogoutErrorResponse() {
        mainViewModel.logoutResponseFailure.observe(this, Observer {
            // getContentIfNotHandled yields the payload once, so re-delivery after a configuration
            // change does not repeat the logout.
            it?.getContentIfNotHandled()?.let {
                hideLoading()
                hideLoading()
                // Even when the logout request fails, local session state is cleared and the user
                // is sent to login.
                setUserLoggedOut(true)
                setForceLogout(false)
                clearConstants()
                clearUserDataPref()
                // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the login screen
                // cannot return here.
                startActivity(Intent(this, LoginActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        })
    }

    fun getNotificationCountAPI() {
        mainViewModel.getNotificationCount(NotificationGetRequest(""))
    }

    fun observeNotificationCountResponse() {
        // Safe call: nothing is observed if the count LiveData is null.
        mainViewModel.notificationCountResponse?.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                // The non-null assertion throws if the response has no data or no unread count.
                notificationCount = it.data?.unreadNotificationCount!!
                showNotificationBadge(it.data?.unreadNotificationCount!!)
            }
        })
    }

    /* Hide the badge when the count request fails. */
    fun observeNotificationCountError() {
        mainViewModel.notificationCountError?.observe(this, Observer {
            // Any error hides the badge, because a count of zero sets it to GONE.
            showNotificationBadge(0)
        })
    }

    fun showNotificationBadge(count: Int) {
        // While the notification fragment is shown, the badge stays hidden whatever the count.
        if (myNotificationFragPopedUp) {
            clearNotificationBadge()
        } else {
            // A zero count hides the badge instead of showing "0".
            if (count != 0) {
                txtNotificationCount.visibility = View.VISIBLE
                txtNotificationCount.text = "" + count
            } else {
                txtNotificationCount.visibility = View.GONE
            }
        }
    }

    fun clearNotificationBadge() {
        txtNotificationCount.visibility = View.GONE
    }

    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    override fun onStartScreen() {}

    override fun stopScreen() {}

    /**
     * Shared across instances; the state outlives any one activity.
     */
    companion object {
        var mGoogleApiClient: GoogleApiClient? = null
        var isApiClientConnected: Boolean = false
        var googleMap: GoogleMap? = null
    }
}
