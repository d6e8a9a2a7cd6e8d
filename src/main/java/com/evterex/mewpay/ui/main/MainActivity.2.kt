package com.evterex.mewpay.ui.main

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.api.GoogleApiClient
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseActivity
import com.evterex.mewpay.ui.notification.NotificationCountUpdateCallBack
import com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.NormalText
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), View.OnClickListener,
	FragmentManager.OnBackStackChangedListener,
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener, NotificationCountUpdateCallBack {
	lateinit var toolbar: Toolbar
	lateinit var toolbarSecondary: Toolbar
	private var mServicesSelected = false
	private var store_searchView: ImageView? = null

	override fun onBackPressed() {

		val isTrackRequest: Boolean
		val isBill: Boolean

		// An expanded bottom panel consumes the back press by collapsing; no fragment is popped
		// then.
		if (bottomSlidingPanel.panelState === SlidingUpPanelLayout.PanelState.EXPANDED)
			bottomSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
		else {

			// Receipt and bill screens hide both toolbars and the receipt container before
			// leaving, so they do not show on the screen underneath.
			if (txtFragmentName.text == getString(R.string.fragmentname_paymentreceipt) || txtFragmentName.text == getString(R.string.fragmentname_bill)) {

				recharge_reciept_container.visibility = View.GONE
				toolbar.visibility = View.GONE
				toolbarSecondary.visibility = View.GONE
				my_toolbar_secondary.findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE
			}
			// With a single entry left, popping would leave an empty container, so the activity
			// finishes instead.
			if (supportFragmentManager.backStackEntryCount == 1) {

				finish()

			} else {
				supportFragmentManager.findFragmentByTag(TransactionHistoryPaymentsFragment.javaClass.name)

				if (supportFragmentManager.backStackEntryCount > 0) {
					supportFragmentManager.popBackStackImmediate()
				} else {
					super.onBackPressed()
				}

				// After the pop, the fragment list's last entry is taken as the one now shown; an
				// empty list here would throw, and its tag (null or not) drives the title logic
				// below.
				val tag1: String? = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag
				isTrackRequest = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag.equals(getString(R.string.fragmentname_trackrequest))
				isBill = txtFragmentName.text == getString(R.string.fragmentname_bill)

				var tag = tag1

				if (tag != null && tag.length != 0) {

					// Fragment tags hold the class name, so a match on the class name identifies
					// the transaction history payments screen whatever else the tag holds.
					if (tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment", ignoreCase = true)) {

						txtFragmentName.text = getString(R.string.fragmentname_viewtransactionhistory)
						toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_viewtransactionhistory)

						Log.d(MewConstants.mewLogs, "backstackCount: " + supportFragmentManager.backStackEntryCount)

						tag = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag


						// Counts of 2, 3 and 4 keep the tag read from the top fragment; any other
						// count falls back to the main title, so the main toolbar is restored.
						if (supportFragmentManager.backStackEntryCount == 4) {

						} else if (supportFragmentManager.backStackEntryCount == 3) {

						} else if (supportFragmentManager.backStackEntryCount == 2) {

						} else
							tag = getString(R.string.fragmentname_main)
					}
				}

				if (tag != null && tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment", ignoreCase = true)) {

					txtFragmentName.text = getString(R.string.fragmentname_viewtransactionhistory)
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_viewtransactionhistory)

					Log.d(MewConstants.mewLogs, "backstackCount: " + supportFragmentManager.backStackEntryCount)

					if (supportFragmentManager.backStackEntryCount > 0) {
						// On the bill screen the extra pop is skipped, so back from a bill leaves
						// one entry fewer than from other history screens.
						if (!isBill)
							supportFragmentManager.popBackStackImmediate()
						tag = supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1].tag
						if (supportFragmentManager.backStackEntryCount == 4) {

						} else if (supportFragmentManager.backStackEntryCount == 3) {

						} else if (supportFragmentManager.backStackEntryCount == 2) {

						} else
							tag = getString(R.string.fragmentname_main)

					}
				}

				// The first class-name check is case-sensitive while the second ignores case, so a
				// tag differing only in case matches through the second check alone.
				if (tag != null && tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryPaymentsFragment")
					|| tag != null && tag.contains("com.evterex.mewpay.ui.transactionhistory.TransactionHistoryFragment", ignoreCase = true)) {

					txtFragmentName.text = getString(R.string.fragmentname_viewtransactionhistory)
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_viewtransactionhistory)
				} else {
					// Any other tag becomes the visible title as is, so tags of non-history
					// fragments are expected to be display titles.
					txtFragmentName.text = tag
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = tag
				}



				// A track request title stays only when the fragment now on top carries the track
				// request tag; otherwise the title reverts to main.
				if (txtFragmentName.text == getString(R.string.fragmentname_trackrequest) && !isTrackRequest) {
					txtFragmentName.text = getString(R.string.fragmentname_main)
					toolbar.findViewById<NormalText>(R.id.txtFragmentNamePrimary).text = getString(R.string.fragmentname_main)

				}


				// Every check from here compares the title text, not the fragment, so these blocks
				// run in order and a later match overrides the toolbar visibility set by an
				// earlier one.
				if (txtFragmentName.text == getString(R.string.fragmentname_main)) {

					rltv_imgMenu.setImageResource(R.drawable.ic_menu_white)

					if (store_searchView != null) store_searchView?.visibility = View.GONE

					mServicesSelected = false
					toolbar.visibility = View.VISIBLE
					my_toolbar_secondary.visibility = View.INVISIBLE
					toolbar.findViewById<ImageView>(R.id.profile_image).visibility =View.VISIBLE

				} else {
					toolbar.visibility = View.INVISIBLE
					my_toolbar_secondary.visibility = View.VISIBLE
				}
				if (txtFragmentName.text == getString(R.string.fragmentname_paymentreceipt)) {
					recharge_reciept_container.visibility = View.GONE
					toolbar.visibility = View.GONE
					toolbarSecondary.visibility = View.GONE
					my_toolbar_secondary.findViewById<LinearLayout>(R.id.recharge_reciept_container).visibility = View.GONE
				}
				if (txtFragmentName.text == getString(R.string.fragmentname_storelocator) || txtFragmentName.text == getString(R.string.fragmentname_services)) {


					if (store_searchView != null) store_searchView?.visibility = View.VISIBLE
					toolbar.visibility = View.INVISIBLE
					my_toolbar_secondary.visibility = View.VISIBLE

				}

				if (txtFragmentName.text == getString(R.string.fragmentname_store_locator_search)) {
					if (store_searchView != null) store_searchView?.visibility = View.VISIBLE
					toolbar.visibility = View.GONE
					my_toolbar_secondary.visibility = View.GONE

				}
			}


		}

	}

}
