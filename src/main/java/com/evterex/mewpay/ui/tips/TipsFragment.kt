/*
 * Loads a list of tips from the server and shows them on this screen. onCreateView inflates the
 * layout, injects the repository and builds the view model. It then checks for an active network
 * connection. When connected, it registers the response observer and starts the request. Otherwise
 * it only shows the no-internet dialog. The observer fills the title and the list when tips
 * arrive, and otherwise shows a no-data dialog and hides the list area.
 */
package com.evterex.mewpay.ui.tips

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants
import javax.inject.Inject

class TipsFragment : BaseFragment() {
    lateinit var tipsFragmentViewModel: TipsFragmentViewModel
    lateinit var viewTips: View

    @Inject
    lateinit var tipsRepository: TipsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewTips = inflater.inflate(R.layout.fragment_tips, container, false)
        // Must run before observing or fetching, because both use the lateinit
        // tipsFragmentViewModel and would throw if it were not yet set.
        initViewModel()

        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        var networkInfo: NetworkInfo?
        var isConnected = false
        // getSystemService returns a plain object. If it is not a ConnectivityManager, or there is
        // no active network, isConnected stays false and the no-internet dialog is shown.
        if (connectivityManager is ConnectivityManager) {
            networkInfo = connectivityManager.activeNetworkInfo
            isConnected = networkInfo?.isConnected ?: false
        }
        // The observer is attached before the request starts, so it is in place to hide the
        // loading indicator that getTips shows once a value arrives.
        if (isConnected) {
            observerTipsResponse()
            getTips()
        } else {
            showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this, true)
        }
        return viewTips
    }

    /**
     * inject fills tipsRepository, which the factory needs. ViewModelProviders.of scopes the view
     * model to this fragment, so it keeps the same instance across configuration changes.
     */
    fun initViewModel() {
        activity!!.application.let {
            (it as ApplicationClass).applicationComponent.inject(this)
            val viewModelFactory: TipsViewModelFactory = TipsViewModelFactory(tipsRepository)
            tipsFragmentViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(TipsFragmentViewModel::class.java)
        }
    }


    fun getTips() {
        showLoading()
        tipsFragmentViewModel.getTipsFromServer()
    }

    fun observerTipsResponse() {
        tipsFragmentViewModel.tipsResponse.observe(viewLifecycleOwner, Observer {
            hideLoading()
            // A null value comes from a failed request or a response with no body. Both cases go
            // to the no-data message.
            it?.let {
                // Tips are shown only if data, its tips list and at least one entry all exist. For
                // example, data with tips = [] falls to the else branch.
                if (it.data != null && it.data!!.tips != null && it.data!!.tips!!.isNotEmpty()) {
                    viewTips.findViewById<TextView>(R.id.txtTipsLabel).text = it.data!!.title
                    viewTips.findViewById<RecyclerView>(R.id.rv_tips).layoutManager =
                        LinearLayoutManager(activity)
                    viewTips.findViewById<RecyclerView>(R.id.rv_tips).adapter =
                        TipsItemAdapter(activity!!, it.data!!.tips!!)
                } else {
                    showNoDataErrorMessage()
                }
            } ?: run {
                showNoDataErrorMessage()
            }
        })

    }

    /**
     * Besides the dialog, this hides both the list and its enclosing layout, so no empty header is
     * left visible.
     */
    fun showNoDataErrorMessage() {
        showNotifyUserDialog(
            getString(R.string.no_data_available),
            "", getString(R.string.btn_ok), this, false
        )
        viewTips.findViewById<RecyclerView>(R.id.rv_tips).visibility = View.GONE
        viewTips.findViewById<RelativeLayout>(R.id.rltv_tips).visibility = View.GONE
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {
    }

}
