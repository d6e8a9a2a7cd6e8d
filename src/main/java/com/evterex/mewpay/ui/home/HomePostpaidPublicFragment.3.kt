package com.evterex.mewpay.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.main.OnItemClickListener

/**
 * Home screen fragment for postpaid public users; acts as its own item-click listener, so menu
 * taps from the adapter are handled here.
 */
class HomePostpaidPublicFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted,
    OnDialogFragClickEvents {

    lateinit var homePostPaidAdapter: HomePostpaidItemAdapterNew
    private var doFirstDashBoardCall  = false
    private val menuIcons = ArrayList<Int>()
    private var menuTitles = ArrayList<MenueTilesData>()

    lateinit var homePostpaidView: View
    private var onItemClickListener: OnItemClickListener = this

    fun initHomeMenu() {
        // Throws if the fragment is not attached, so call this only while it is attached.
        val context: Context = context!!
        homePostPaidAdapter = HomePostpaidItemAdapterNew(context, menuTitles, onItemClickListener)
        homePostpaidView.findViewById<RecyclerView>(R.id.rv_home).adapter = homePostPaidAdapter
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initHomeFragmentDashboardViewModel()
        if (arguments != null) {
            // The flag is read only when arguments exist; without them it stays false.
            doFirstDashBoardCall = arguments!!.getBoolean("firstCallAllowed")
        }
        // Observers are registered in onCreate, after the view model is set up, so they attach
        // once per fragment instance rather than on every view recreation.
        observeDashboardFailureResponse()
        observeDashboardSuccessResponse()
    }
    /**
     * Appends without clearing, so each call adds the fourteen icons again.
     */
    fun initMenuIcons() {
        menuIcons.add(R.drawable.ic_bill_payment)
        menuIcons.add(R.drawable.ic_baldaya)
        menuIcons.add(R.drawable.ic_track_requests)
        menuIcons.add(R.drawable.ic_installments)
        menuIcons.add(R.drawable.ic_mew_app_64)
        menuIcons.add(R.drawable.ic_mew_app_electricity_new)
        menuIcons.add(R.drawable.ic_viewtransaction_arrows)
        menuIcons.add(R.drawable.ic_water_consumption_tile)
        menuIcons.add(R.drawable.ic_mew_water_consuption_graph)
        menuIcons.add(R.drawable.map2)
        menuIcons.add(R.drawable.ic_mew_view_tarrif_new)
        menuIcons.add(R.drawable.ic_mew_calculate_tarrif_new)
        menuIcons.add(R.drawable.ic_icon_accounts)
        menuIcons.add(R.drawable.ic_tips)

    }
}
