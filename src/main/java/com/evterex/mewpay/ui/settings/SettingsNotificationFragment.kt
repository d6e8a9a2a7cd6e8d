/*
 * Shows the user's notification settings as a list of switches and sends a one-item update
 * whenever a switch is toggled. onCreate builds the view model and registers four observers, and
 * onCreateView then asks for the settings. A successful response fills the RecyclerView adapter. A
 * toggle records its position and requested state in two fields. The update observers read those
 * fields to confirm the switch or flip it back, and response codes 993 to 996 end the user's
 * session.
 */
package com.evterex.mewpay.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.notification.NotificationPushResponse
import com.evterex.mewpay.data.notification.settings.Notification
import com.evterex.mewpay.data.notification.settings.NotificationSettingsRequest
import com.evterex.mewpay.data.notification.settings.NotificationSettingsResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.prepaid.billing.CheckChangeCallback.OnCheckChange
import kotlinx.android.synthetic.main.fragment_notification_settings.view.*

import javax.inject.Inject

class SettingsNotificationFragment : BaseFragment(), OnCheckChange {

    lateinit var localNotiList: ArrayList<Notification>
    lateinit var settingsViewModel: SettingsViewModel
    lateinit var settingsNotificationAdapter: SettingsNotificationItemAdapter
    lateinit var settingsNotificationView: View
    /**
     * Passed to every adapter built in populateDataToAdapter, so the adapter's switch changes
     * arrive back in onCheckChanged on this fragment.
     */
    var onCheckChange: OnCheckChange = this
    @Inject
    lateinit var settingsRepository: SettingsRepository
    val menuIcons = arrayListOf<Int>()
    /**
     * Position of the last toggled row, which stays -1 until the first toggle; updateSwitch
     * indexes localNotiList with it.
     */
    var siwtchPositionClicked: Int = -1
    /**
     * State the user asked for on the last toggle; success applies it and failure applies its
     * opposite.
     */
    var swithcStatus: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        settingsNotificationView = inflater.inflate(R.layout.fragment_notification_settings, container, false)
        initMenuIcons()

        settingsNotificationView.rv_notification_settings.layoutManager = LinearLayoutManager(activity as Context)
        val dividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)!!)
        settingsNotificationView.rv_notification_settings.addItemDecoration(dividerItemDecoration)

        // The request needs settingsViewModel, which onCreate sets up because a Fragment's
        // onCreate runs before onCreateView.
        makeSettingsApiCall()
        return settingsNotificationView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observeNotifiUpdateSuccessResponse()
        observeNotifiUpdateFailureResponse()
        observeNotifiSettingsSuccessResponse()
        observeNotifiSettingsFailureResponse()
    }

    private fun observeNotifiSettingsFailureResponse() {
        settingsViewModel.notificationSettingsFailureResponse.observe(this, Observer {
            val data: ErrorResponse? = it?.getContentIfNotHandled()

            hideLoading()
            // these response codes end the user's session
            if (data?.responseCode == 993
                || data?.responseCode == 994
                || data?.responseCode == 995
                || data?.responseCode == 996) {
                logoutUserSession(activity!! as Context)
            } else {
                showNotifyUserDialog(data?.responseDesc, "", "OK", this as Fragment, true)
            }
        })

    }

    private fun observeNotifiSettingsSuccessResponse() {
        settingsViewModel.notificationSettingsSuccessResponse.observe(this, Observer {
            // When the wrapper yields no content, the observer returns early and skips hideLoading
            // and the adapter update.
            val data: NotificationSettingsResponse? = it?.getContentIfNotHandled() ?: return@Observer

            hideLoading()
            // Only code 200 carries a list to show; codes 993 to 996 log out; any other code shows
            // the response description in a dialog.
            if (data?.responseCode == 200) {
                populateDataToAdapter(data.data.notifications)
            } else if (data?.responseCode == 993
                || data?.responseCode == 994
                || data?.responseCode == 995
                || data?.responseCode == 996
            ) {
                logoutUserSession(activity!! as Context)
            }
            else {
                showNotifyUserDialog(data?.responseDesc, "", "OK", this as Fragment, true)
            }
        })
    }

    fun makeSettingsApiCall() {
        showLoading()
        settingsViewModel.getNotificationSettings()
    }

    private fun populateDataToAdapter(notifications: ArrayList<Notification>) {
        // The old list is emptied before the field points at the new one, and a fresh adapter is
        // built over the new list on each successful load.
        if (::localNotiList.isInitialized) localNotiList.clear()
        localNotiList = notifications
        settingsNotificationAdapter = SettingsNotificationItemAdapter(context!!, localNotiList, onCheckChange)
        settingsNotificationView.rv_notification_settings.adapter = settingsNotificationAdapter
    }

    private fun observeNotifiUpdateFailureResponse() {
        settingsViewModel.notificationUpdateFailureResponse.observe(this, Observer {
            hideLoading()
            val data: ErrorResponse? = it?.getContentIfNotHandled()
            // A null error content skips both the dialog and the rollback, so the switch keeps the
            // state the user gave it.
            data?.let {
                showNotifyUserDialog(data.responseDesc, "", getString(R.string.btn_ok), this@SettingsNotificationFragment as Fragment, false, true)
                // Rolls the switch back: if the user turned row 2 on (swithcStatus true), this
                // calls updateSwitch(false), which stores state 0 at index 2 and tells the adapter
                // to show it off.
                updateSwitch(!swithcStatus)
            }
        })
    }

    /**
     * Writes 1 or 0 into the model at siwtchPositionClicked and mirrors it in the adapter. This
     * needs a prior onCheckChanged and a loaded adapter, or the index and lateinit access fail.
     */
    private fun updateSwitch(b: Boolean) {
        if (b)
            localNotiList[siwtchPositionClicked].state = 1
        else
            localNotiList[siwtchPositionClicked].state = 0

        settingsNotificationAdapter.updateSwitchStatus(b, siwtchPositionClicked)
    }

    private fun observeNotifiUpdateSuccessResponse() {
        settingsViewModel.notificationUpdateSuccessResponse.observe(this, Observer {
            hideLoading()
            // Content that is already handled or null stops here, though hideLoading has already
            // run above.
            val data: NotificationPushResponse? = it?.getContentIfNotHandled() ?: return@Observer
            if (data?.responseCode == 200) {
                showNotifyUserDialog(data.data.message, "", "OK", activity!! as Context)
                updateSwitch(swithcStatus)
            } else {
                // Any non-200 response also rolls the switch back.
                updateSwitch(!swithcStatus)
            }
        })
    }

    private fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val viewModelFactory = SettingsViewModelFactory(settingsRepository)
        settingsViewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    /**
     * Appends five drawable ids in a fixed order on each call, so each onCreateView adds another
     * five to the same list.
     */
    fun initMenuIcons() {
        menuIcons.add(R.drawable.ic_notification_settings)
        menuIcons.add(R.drawable.ic_language_settings)
        menuIcons.add(R.drawable.ic_feedback_settings)
        menuIcons.add(R.drawable.ic_about_settings)
        menuIcons.add(R.drawable.ic_ratingstat_settings)
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    /**
     * Stores the position and requested state for the response observers, then sends a request
     * holding one new Notification. It copies that row's customId and label with state 1 if
     * checked or 0 if not, and localNotiList itself is not changed until a response arrives.
     */
    override fun onCheckChanged(position: Int, isChecked: Boolean, value: Double) {
        showLoading()
        siwtchPositionClicked = position
        swithcStatus = isChecked

        if (isChecked) {
            val localArray: Array<Notification?> = arrayOfNulls<Notification>(1)
            localArray.set(0, Notification(localNotiList[position].customId, localNotiList[position].label, 1) )


            settingsViewModel.updateNotificationStatus(NotificationSettingsRequest(arrayListOf(localArray[0]!!)))
        } else {
            val localArray: Array<Notification?> = arrayOfNulls<Notification>(1)
            localArray.set(0, Notification(localNotiList[position].customId, localNotiList[position].label, 0) )


            settingsViewModel.updateNotificationStatus(NotificationSettingsRequest(arrayListOf(localArray[0]!!)))
        }
    }
}
