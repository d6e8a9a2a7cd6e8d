/*
 * Shows a detail list of label/value pairs passed in as fragment arguments. onCreateView reads the
 * "arrayOfData" and "arrayOfLabels" string arrays and the fragName and fromScreen strings. It
 * hands the two arrays to TrackRequestDetailAdapter on rv_home and shows fragName as the title. It
 * also hides the inner toolbar and gets the HomeViewModel scoped to the hosting MainActivity. The
 * arguments must be set before the view is created.
 */
package com.evterex.mewpay.ui.request

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RechargeRecieptViewModel
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository
import com.evterex.mewpay.utils.MewConstants
import kotlinx.android.synthetic.main.fragment_reciept_detail.view.*
import javax.inject.Inject

class TrackRequestDetailFragment : BaseFragment(), View.OnClickListener {

    @Inject
    lateinit var recieptRepository: RecieptRepository
    lateinit var rechargeRecieptViewModel: RechargeRecieptViewModel
    lateinit var mHomeViewModel: HomeViewModel

    lateinit var fragName: String
    lateinit var fromScreenFlow: String
    lateinit var arrayOfData: Array<String>
    lateinit var arrayOfLabels: Array<String>
    val menuIcons = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(R.layout.fragment_reciept_detail, container, false)
        rootView.rv_home.layoutManager = LinearLayoutManager(activity!!)


        // Without arguments, no lateinit field is set and the adapter line below throws
        // UninitializedPropertyAccessException.
        if (arguments != null) {
            if (arguments!!.containsKey("arrayOfData")) {
                if (arguments!!.containsKey("arrayOfLabels")) {
                    val arrayOfDataLocal = arguments!!.getStringArray("arrayOfData")
                    // Both arrays are stored only when each is present and non-empty. Otherwise
                    // arrayOfData and arrayOfLabels stay unset and the adapter creation below
                    // fails.
                    if (arrayOfDataLocal != null && arrayOfDataLocal.isNotEmpty()) {
                        val arrayOfLabelsLocal = arguments!!.getStringArray("arrayOfLabels")
                        if (arrayOfLabelsLocal != null && arrayOfLabelsLocal.isNotEmpty()) {
                            // Reads the arguments again instead of using the checked locals; the
                            // non-null assertion holds because the same keys were just checked.
                            arrayOfData = arguments!!.getStringArray("arrayOfData")!!
                            arrayOfLabels = arguments!!.getStringArray("arrayOfLabels")!!
                        }
                    }
                }


            }


            // fragName is read unconditionally for the title, so callers must pass a non-empty
            // name under this key.
            if (arguments!!.containsKey(MewConstants.fragName)) {

                val fragNameLocal = arguments!!.getString(MewConstants.fragName)
                if (fragNameLocal != null && fragNameLocal.isNotEmpty()) {
                    fragName = arguments!!.getString(MewConstants.fragName)!!
                }
            }


            if (arguments!!.containsKey(MewConstants.fromScreen)) {

                val frmScrn = arguments!!.getString(MewConstants.fromScreen)
                if (frmScrn != null && frmScrn.isNotEmpty()) {
                    // Set only for a non-empty value; an empty or missing fromScreen leaves this
                    // field unset.
                    fromScreenFlow = arguments!!.getString(MewConstants.fromScreen)!!
                }

            }
        }

        // arrayOfData decides the row count, so the labels array passed in must be at least as
        // long.
        rootView.rv_home.adapter = TrackRequestDetailAdapter(activity!! as Context, arrayOfData, arrayOfLabels)

        rootView.txtFragmentName.text = fragName
        rootView.toolbar_inner_frag.visibility = View.GONE
        // Scoping to the activity returns the same HomeViewModel instance that other fragments of
        // that activity get. The cast throws ClassCastException if the host is not MainActivity.
        mHomeViewModel = ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    /**
     * Required by View.OnClickListener; a click routed here has no effect.
     */
    override fun onClick(p0: View?) {

    }

    /**
     * This screen takes no action on the BaseFragment stop and start hooks.
     */
    override fun stopScreen() {

    }

    override fun onStartScreen() {

    }


}
