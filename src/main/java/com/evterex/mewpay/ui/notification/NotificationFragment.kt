/*
 * Fetches and lists the user's notifications, then asks for the unread count and reports it when
 * the view goes. onCreate injects the repository, builds the view model and registers three
 * observers. onCreateView inflates the list, sets the shared myNotificationFragPopedUp flag, shows
 * loading and calls the list API. The list observer fills the adapter and then calls the count
 * API. The count observer stores the value in unreadCount, and onDestroyView clears the flag and
 * passes that value to the activity. notificationView, set in onCreateView, is shared by all the
 * observers.
 */
package com.evterex.mewpay.ui.notification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.notification.getall.NotificationGetRequest
import com.evterex.mewpay.netrepository.notification.NotificationRespository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.main.myNotificationFragPopedUp
import com.evterex.mewpay.widgets.NormalText
import javax.inject.Inject

/**
 * The user's notifications. While it is shown the toolbar badge stays hidden; on leaving, the
 * activity gets the unread count the server reported after the list was fetched.
 */
class NotificationFragment : BaseFragment() {

    @Inject
    lateinit var notificationRespository: NotificationRespository
    lateinit var notificationViewModel: NotificationViewModel
    lateinit var notificationView: View
    val menuIcons = ArrayList<Int>()
    /**
     * The last unread count the server sent, starting at 0; it is what onDestroyView reports.
     */
    var unreadCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        // The factory is needed because the view model takes the repository, and get returns the
        // same instance while this fragment is its owner.
        notificationViewModel = ViewModelProviders.of(this, NotificationViewModelFactory(notificationRespository))
            .get(NotificationViewModel::class.java)
        // Registered once per fragment with the fragment as owner, so replies arrive only while it
        // is started, after onCreateView has set notificationView.
        observeNotificationList()
        observeNotificationListError()
        observeNotificationCount()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        notificationView = inflater.inflate(R.layout.fragment_notification, container, false)
        notificationView.findViewById<RecyclerView>(R.id.rv_notification).layoutManager = LinearLayoutManager(activity as Context)
        // A flag shared outside this class; it stays true until onDestroyView.
        myNotificationFragPopedUp = true
        clearNotificationCount()
        showLoading()
        // The request body is empty; the reply comes back through notificationList or
        // notificationListError.
        notificationViewModel.getAllNotificationsAPI(NotificationGetRequest(""))
        return notificationView
    }

    fun observeNotificationList() {
        notificationViewModel.notificationList.observe(this, Observer {
            // A null or already handled event is skipped, so loading is hidden and the list
            // rebuilt only for a fresh reply.
            val response = it?.getContentIfNotHandled() ?: return@Observer
            hideLoading()
            // A null data list counts as empty, which shows the no-notification text and an empty
            // adapter.
            val list = response.data ?: emptyList()
            notificationView.findViewById<RecyclerView>(R.id.rv_notification).adapter =
                NotificationItemAdapter(context!!, menuIcons, list)
            notificationView.findViewById<NormalText>(R.id.txtNoNotification).visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            // Listing may change what the server counts as unread, so the count is asked afterwards
            notificationViewModel.getNotificationCountAPI(NotificationGetRequest(""))
        })
    }

    fun observeNotificationListError() {
        notificationViewModel.notificationListError.observe(this, Observer {
            val error = it?.getContentIfNotHandled() ?: return@Observer
            // Loading is hidden on every error before the response code is checked.
            hideLoading()
            // These response codes end the user's session
            if (error.responseCode == 993 || error.responseCode == 995 || error.responseCode == 996 || error.responseCode == 999) {
                logoutUserSession(activity!! as Context)
            } else {
                // Any other code shows the server's description in a dialog with a single OK
                // button.
                showNotifyUserDialog(error.responseDesc, "", getString(R.string.btn_ok), this, true)
            }
        })
    }

    fun observeNotificationCount() {
        notificationViewModel.notificationCountResponse.observe(this, Observer {
            // A missing response, data or count keeps the old value, e.g. a count of 3 stays 3
            // when data is null.
            unreadCount = it?.getContentIfNotHandled()?.data?.unreadNotificationCount ?: unreadCount
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Loading is hidden again in case the view goes before any reply has arrived.
        hideLoading()
        // The flag is cleared first; then, through the safe cast, an activity that does not
        // implement the callback is simply not told the count.
        myNotificationFragPopedUp = false
        (activity as? NotificationCountUpdateCallBack)?.updateCount(unreadCount)
    }

    /**
     * Nothing is done when the screen starts or stops.
     */
    override fun onStartScreen() {}

    override fun stopScreen() {}
}
