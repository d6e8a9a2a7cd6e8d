/*
 * Lets the user pick a customer group with two tab buttons, then a service and a description from
 * two spinners, and shows the tariff slabs that the view model returns for that choice in a list.
 * onCreateView wires the views, builds the view model, starts the tariff fetch when a network is
 * up, and registers the observers. The tariff response fills the spinners, and a Calculate click
 * sends the current IDs in a second request. The three fields customerGroupID, serviceID and
 * descriptionID are shared state: the first response, the tab clicks and the spinner callbacks
 * write them, and calculateTarrifApiCall reads them. The two selection counters make each rebuilt
 * spinner ignore its first selection callback.
 */
package com.evterex.mewpay.ui.tariff

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.calculatetarriff.CalculateTariffResponse
import com.evterex.mewpay.data.calculatetarriff.Slab
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.gettarrif.CustomerGroup
import com.evterex.mewpay.data.gettarrif.Description
import com.evterex.mewpay.data.gettarrif.GetTarrifRequest
import com.evterex.mewpay.data.gettarrif.GetTarriffResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants

import javax.inject.Inject

/**
 * Acts as the click listener for the Calculate button, and BaseFragment supplies the loading,
 * dialog and logout helpers.
 */
class TariffViewFragment : BaseFragment(), OnClickListener {

    /**
     * Root view inflated in onCreateView. Every view lookup goes through it, so nothing here may
     * run before onCreateView has assigned it.
     */
    lateinit var viewTariff: View

    val menuIcons = ArrayList<Int>()

    /**
     * Filled by the application component in initViewModel, and only then handed to the view model
     * factory.
     */
    @Inject
    lateinit var tarrifRepository: TarrifRepository

    lateinit var tarrifFragmentViewModel: TarrifFragmentViewModel

    /**
     * Customer group ID sent by calculateTarrifApiCall. It starts as the first group's ID and each
     * tab click replaces it.
     */
    var customerGroupID = 0
    var customerGroupCount = 0
    var customerGroupIndex = 0

    /**
     * Service ID sent with the calculation request. It defaults to the first service of the first
     * group.
     */
    var serviceID = 0
    /**
     * Index into the customerGroups list, set to 0 or 1 by the tab buttons. getServiceList and
     * both spinner listeners read it, so it must be set before the spinners are rebuilt.
     */
    var selectedCustomerGroup = 0

    /**
     * Description ID sent with the calculation request. It defaults to the first description of
     * the current service.
     */
    var descriptionID = 0

    /**
     * Counts service spinner callbacks since the last reset. Only callbacks after the first are
     * treated as user choices, so the call Android makes when the adapter is installed is ignored.
     */
    var serviceSelecCount = 0
    /**
     * Description spinner counterpart of serviceSelecCount. It is reset only in
     * populateServiceDropDown, so a description list rebuilt by a later service choice has its
     * callbacks applied once the count has passed 1.
     */
    var descriptionSelectCount = 0

    /**
     * Start index passed when the description spinner is first filled; the shown code never
     * changes it from 0.
     */
    var indexSelected = 0

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The value from the base call is dropped, and this fragment returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        viewTariff = inflater.inflate(R.layout.fragment_view_tarrif, container, false)
        // Tab for the customer group at index 1. It turns itself blue with white text and turns
        // the other tab white with black text.
        viewTariff.findViewById<Button>(R.id.btnCreateRequestTab)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {

                    viewTariff.findViewById<Button>(R.id.btnTrackRequestTab)
                        .setBackgroundResource(R.drawable.bg_rectangle_white)
                    viewTariff.findViewById<Button>(R.id.btnTrackRequestTab)
                        .setTextColor(context?.resources!!.getColor(android.R.color.black))
                    viewTariff.findViewById<Button>(R.id.btnCreateRequestTab)
                        .setBackgroundResource(R.drawable.bg_rectangle_blue)
                    viewTariff.findViewById<Button>(R.id.btnCreateRequestTab)
                        .setTextColor(context?.resources!!.getColor(android.R.color.white))

                    // Reads index 1, the group whose title this button shows.
                    if (tarrifFragmentViewModel.tarriffResponse.value?.data?.customerGroups != null){
                        if (tarrifFragmentViewModel.tarriffResponse.value!!.data!!.customerGroups!![1].customerGroupId != null){
                            customerGroupID = tarrifFragmentViewModel.tarriffResponse.value!!.data!!.customerGroups!![1].customerGroupId!!
                        }
                    }

                    // Must be set before populateServiceDropDown, because getServiceList picks the
                    // service types of this group.
                    selectedCustomerGroup = 1
                    // Resets the counter so the callback from the rebuilt spinner is skipped.
                    serviceSelecCount = 0
                    // Hides the rows that appear once a service and then a description are chosen,
                    // until the user picks again in the new group.
                    viewTariff.findViewById<RelativeLayout>(R.id.rltv3).visibility = View.GONE
                    viewTariff.findViewById<RelativeLayout>(R.id.rltv4).visibility = View.GONE

                    tarrifFragmentViewModel.tarriffResponse.value?.data?.customerGroups?.let { populateServiceDropDown(it) }

                    // Removes slabs that were calculated for the previous group.
                    clearSlabsView()

                }

            })

        // Mirror of the other tab, for the customer group at index 0, which is also the group
        // selected on first load.
        viewTariff.findViewById<Button>(R.id.btnTrackRequestTab)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {

                    viewTariff.findViewById<Button>(R.id.btnCreateRequestTab)
                        .setBackgroundResource(R.drawable.bg_rectangle_white)
                    viewTariff.findViewById<Button>(R.id.btnCreateRequestTab)
                        .setTextColor(context?.resources!!.getColor(android.R.color.black))
                    viewTariff.findViewById<Button>(R.id.btnTrackRequestTab)
                        .setBackgroundResource(R.drawable.bg_rectangle_blue)
                    viewTariff.findViewById<Button>(R.id.btnTrackRequestTab)
                        .setTextColor(context?.resources!!.getColor(android.R.color.white))

                    if (tarrifFragmentViewModel.tarriffResponse.value != null){
                        if (tarrifFragmentViewModel.tarriffResponse.value?.data?.customerGroups != null){
                            if (tarrifFragmentViewModel.tarriffResponse.value!!.data!!.customerGroups!![0].customerGroupId != null){
                                customerGroupID = tarrifFragmentViewModel.tarriffResponse.value!!.data!!.customerGroups!![0].customerGroupId!!
                            }
                        }
                    }

                    selectedCustomerGroup = 0
                    serviceSelecCount = 0

                    viewTariff.findViewById<RelativeLayout>(R.id.rltv3).visibility = View.GONE
                    viewTariff.findViewById<RelativeLayout>(R.id.rltv4).visibility = View.GONE

                    tarrifFragmentViewModel.tarriffResponse.value?.data?.customerGroups?.let { populateServiceDropDown(it) }

                    clearSlabsView()

                }

            })

        // Calculate clicks go to this fragment's onClick, matched there by view ID.
        viewTariff.findViewById<Button>(R.id.btnViewTarifCalculate).setOnClickListener(this)
        // Must run before the fetch and the observers, since they use the lateinit view model.
        initViewModel()

        val connManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connManager?.activeNetworkInfo
        // When offline, only a dialog is shown. No fetch is made and no tariff observer is
        // registered, so the spinners stay empty until the screen is recreated.
        if (networkInfo != null && networkInfo.isConnected) {
            getTarrifAPICall()
            observeTarrifGetResponse()
        } else {
            val errorMsg = MewConstants.noInternet
            val btnCloseMsg = getString(R.string.btn_ok)
            showNotifyUserDialog(
                errorMsg, "",
                btnCloseMsg, this@TariffViewFragment, true
            )
        }



        // Registered in both branches, so calculation results are observed even when the first
        // fetch was skipped.
        observeCalculateTarrifResponse()

        return viewTariff
    }


    /**
     * Injection must come first because the factory needs the injected repository.
     * ViewModelProviders scopes the view model to this fragment.
     */
    fun initViewModel(){
        (activity!!.getApplication() as ApplicationClass).applicationComponent.inject(this)
        val tarrifViewModelFactoryTest = TarrifViewModelFactory(tarrifRepository)
        tarrifFragmentViewModel = ViewModelProviders.of(this, tarrifViewModelFactoryTest)
            .get(TarrifFragmentViewModel::class.java)
    }

    /**
     * Registers the error observer first, so errors from the fetch started just before are shown
     * too.
     */
    fun observeTarrifGetResponse(){
        observeGetTariffError()
        tarrifFragmentViewModel!!.tarriffResponse.observe(viewLifecycleOwner, object : Observer<GetTarriffResponse> {
            override fun onChanged(tarriffGetResponse: GetTarriffResponse?) {
                hideLoading()
                // On code 200, IDs are taken from the first group, its first service and that
                // service's first description. A Calculate click therefore sends valid IDs even if
                // no spinner was touched.
                if (tarriffGetResponse != null && tarriffGetResponse.responseCode == 200){
                    if (tarriffGetResponse.data!!.customerGroups.size>0){
                        if (tarriffGetResponse.data!!.customerGroups[0].serviceTypes!![0].serviceId != null){
                            serviceID = tarriffGetResponse.data!!.customerGroups[0].serviceTypes!![0].serviceId!!
                        }

                        if (tarriffGetResponse.data!!.customerGroups[0].customerGroupId != null){
                            customerGroupID = tarriffGetResponse.data!!.customerGroups[0].customerGroupId!!
                        }
                        descriptionID = tarriffGetResponse.data!!.customerGroups[0].serviceTypes!![0].descriptions!![0].descriptionId!!

                        // Builds the service list for selectedCustomerGroup, which is 0 on first
                        // load and matches the defaults above.
                        populateServiceDropDown(tarriffGetResponse.data!!.customerGroups)

                        // The track tab is labelled with group 0 and the create tab with group 1,
                        // matching the indexes their click handlers read.
                        viewTariff.findViewById<Button>(R.id.btnTrackRequestTab).text = tarriffGetResponse.data!!.customerGroups[0].title
                        viewTariff.findViewById<Button>(R.id.btnCreateRequestTab).text = tarriffGetResponse.data!!.customerGroups[1].title

                        Log.d(MewConstants.mewLogs, tarriffGetResponse.data!!.customerGroups[0].title)
                    }
                }else if ((tarriffGetResponse != null)&&((tarriffGetResponse.responseCode == 993)||(tarriffGetResponse.responseCode == 994)||
                        (tarriffGetResponse.responseCode == 995)||(tarriffGetResponse.responseCode == 996))){
                    logoutUserSession(activity!!)
                }else{
                    clearSlabsView()
                    showNotifyUserDialog(tarriffGetResponse?.responseDesc,
                        "View Tarrif",
                        "OK",
                        this@TariffViewFragment,
                        true)
                }
            }
        })
    }

    /**
     * The loading indicator started here is hidden by whichever observer receives the result. A
     * missing bpID or sessionID is sent as an empty string.
     */
    fun getTarrifAPICall(){
        showLoading()
        tarrifFragmentViewModel!!.getAllTarrifs(
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: ""
        )
    }

    /**
     * Fills the service spinner with a placeholder row followed by the service names of the
     * selected group. It then installs the selection handler and fills the description spinner
     * from the group's first service.
     */
    fun populateServiceDropDown(listCustomerGroup: List<CustomerGroup>){
        descriptionSelectCount = 0
        var dataAdapter: ArrayAdapter<String>
        dataAdapter = object: ArrayAdapter<String>(context,R.layout.spinner_item_login,getServiceList(listCustomerGroup)) {

            override fun isEnabled(position: Int): Boolean {
                // The placeholder row at position 0 cannot be picked from the open dropdown.
                return if (position === 0) { false } else { true     }

            }
            override fun getDropDownView( position:Int, convertView: View?, parent: ViewGroup):View {
                val mView: View = super.getDropDownView(position, convertView, parent)
                val mTextView = mView as TextView
                // Greys the placeholder so it reads as a hint, not a choice.
                if (position == 0) { mTextView.setTextColor(Color.GRAY) }
                else { mTextView.setTextColor(Color.BLACK) }
                return mView   }

        }
        dataAdapter.setDropDownViewResource(R.layout.spinner_item)
        viewTariff?.findViewById<AppCompatSpinner>(R.id.spinnerViewTarrifType)?.adapter = dataAdapter

        viewTariff?.findViewById<AppCompatSpinner>(R.id.spinnerViewTarrifType)?.onItemSelectedListener = object: OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){

                // Runs on every callback, including the skipped first one, so any shown slabs
                // always belong to the current spinner state.
                clearSlabsView()

                serviceSelecCount++

                if (serviceSelecCount > 1){
                    // Shows the description row once a real service callback arrives, and keeps
                    // the next row hidden until a description is chosen.
                    viewTariff.findViewById<RelativeLayout>(R.id.rltv3).visibility = View.VISIBLE
                    viewTariff.findViewById<RelativeLayout>(R.id.rltv4).visibility = View.GONE

                    // Maps a spinner position to a service index past the placeholder. For
                    // example, position 3 gives serviceTypes[2], while position 0 falls to the
                    // else branch and uses serviceTypes[0].
                    val selection = position - 1
                    if (selection != -1){
                        // Reloads the descriptions for the chosen service and resets descriptionID
                        // to that service's first description, so the two IDs stay consistent.
                        updateDescriptionDropDown(listCustomerGroup!![selectedCustomerGroup].serviceTypes!![position-1].descriptions!!,0)

                        if (listCustomerGroup!![selectedCustomerGroup].serviceTypes!![position-1].serviceId != null){
                            serviceID = listCustomerGroup!![selectedCustomerGroup].serviceTypes!![position-1].serviceId!!
                        }
                        descriptionID = listCustomerGroup[selectedCustomerGroup].serviceTypes!![position-1].descriptions!![0].descriptionId!!

                    }else{
                        updateDescriptionDropDown(listCustomerGroup!![selectedCustomerGroup].serviceTypes!![position].descriptions!!,0)

                        if (listCustomerGroup!![selectedCustomerGroup].serviceTypes!![position].serviceId != null){
                            serviceID = listCustomerGroup!![selectedCustomerGroup].serviceTypes!![position].serviceId!!
                        }
                        descriptionID = listCustomerGroup[selectedCustomerGroup].serviceTypes!![position].descriptions!![0].descriptionId!!

                    }

                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
                // Another interface callback
            }
        }

        // Fills the description spinner before any service is chosen. It uses the first service,
        // the same one that position 0 maps to.
        updateDescriptionDropDown(listCustomerGroup!![selectedCustomerGroup].serviceTypes!![0].descriptions!!,indexSelected)

    }

    /**
     * Rebuilds the description spinner from descriptionList with a placeholder row first, and
     * installs a handler that updates descriptionID.
     */
    fun updateDescriptionDropDown(descriptionList: List<Description>, index: Int){
            var dataAdapter: ArrayAdapter<String>
            dataAdapter = object: ArrayAdapter<String>(context,R.layout.spinner_item_login,getDescriptionList(descriptionList,index)) {

                override fun isEnabled(position: Int): Boolean {
                    return if (position === 0) { false } else { true     }

                }
                override fun getDropDownView( position:Int, convertView: View?, parent: ViewGroup):View {
                    val mView: View = super.getDropDownView(position, convertView, parent)
                    val mTextView = mView as TextView
                    if (position == 0) { mTextView.setTextColor(Color.GRAY) }
                    else { mTextView.setTextColor(Color.BLACK) }
                    return mView   }

            }
            dataAdapter.setDropDownViewResource(R.layout.spinner_item)
            viewTariff?.findViewById<AppCompatSpinner>(R.id.spinnerViewTarrifDescription)?.adapter = dataAdapter

            viewTariff?.findViewById<AppCompatSpinner>(R.id.spinnerViewTarrifDescription)?.onItemSelectedListener =
                object: OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long){

                        clearSlabsView()

                        // The row below the spinner is shown only when a real description is
                        // selected, not the placeholder.
                        if (position == 0){
                            viewTariff.findViewById<RelativeLayout>(R.id.rltv4).visibility = View.GONE
                        }else{
                            viewTariff.findViewById<RelativeLayout>(R.id.rltv4).visibility = View.VISIBLE
                        }

                        descriptionSelectCount++

                        if (descriptionSelectCount > 1){
                            // Same mapping as the service spinner. Position 2 gives
                            // descriptionList[1], and position 0 gives descriptionList[0].
                            val selection = position - 1
                            if (selection != -1){
                                descriptionID = descriptionList[position-1].descriptionId!!
                            }else{
                                descriptionID = descriptionList[position].descriptionId!!
                            }
                        }
                    }
                    override fun onNothingSelected(parent: AdapterView<*>) {
                        // Another interface callback
                    }
                }

    }

    /**
     * The placeholder goes first, so list position i+1 names serviceTypes[i]. A null service name
     * shows as an empty row.
     */
    fun getServiceList(listCustomerGroup: List<CustomerGroup>) : List<String>{
        val list = ArrayList<String>()
        list.add(getString(R.string.select_txt))
        for (eachServiceType in listCustomerGroup!![selectedCustomerGroup].serviceTypes){
            list.add(eachServiceType.serviceName ?: "")
        }
        return list
    }

    /**
     * Same layout as getServiceList, with the placeholder first and then one row per description
     * in order.
     */
    fun getDescriptionList(listDescription: List<Description>, index: Int) : List<String>{
        val list = ArrayList<String>()
        list.add(getString(R.string.select_txt))
        for (description in listDescription){
            list.add(description.description)
        }

        return list
    }

    /**
     * Handles only the Calculate button and checks for a network before each request.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnViewTarifCalculate -> {
                val connManager =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkInfo = connManager?.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    calculateTarrifApiCall()
                } else {
                    val errorMsg = MewConstants.noInternet
                    val btnCloseMsg = getString(R.string.btn_ok)
                    showNotifyUserDialog(
                        errorMsg, "",
                        btnCloseMsg, this@TariffViewFragment, true
                    )
                }
            }
        }
    }

    /**
     * Sends whichever group, description and service IDs the latest tab click or spinner callback
     * stored.
     */
    fun calculateTarrifApiCall(){
        showLoading()
        tarrifFragmentViewModel!!.getTariffSlab(
            ApplicationClass.headerRequest.bpID ?: "",
            ApplicationClass.headerRequest.sessionID ?: "",
            GetTarrifRequest(customerGroupID,descriptionID,serviceID)
        )
    }

    /**
     * On code 200 with slabs, the list is shown. A 200 without slabs clears the list and shows no
     * dialog.
     */
    fun observeCalculateTarrifResponse(){
        observeCalculateTariffError()
        tarrifFragmentViewModel!!.tarriffCalculateResponse.observe(viewLifecycleOwner, object : Observer<CalculateTariffResponse> {
            override fun onChanged(calculateTarrifResponse: CalculateTariffResponse?) {
                hideLoading()
                if (calculateTarrifResponse != null && calculateTarrifResponse.responseCode == 200){
                    if (calculateTarrifResponse.data!!.slabs != null){
                        showTarifSlabs(calculateTarrifResponse.data!!.slabs)
                    }else{
                        Log.d(MewConstants.mewLogs, "No Slabs: "+calculateTarrifResponse.data)
                        clearSlabsView()
                    }
                }else if ((calculateTarrifResponse != null)&&((calculateTarrifResponse.responseCode == 993)||(calculateTarrifResponse.responseCode == 994)||
                        (calculateTarrifResponse.responseCode == 995)||(calculateTarrifResponse.responseCode == 996))){
                    logoutUserSession(activity!!)
                }else{
                    clearSlabsView()
                    showNotifyUserDialog(calculateTarrifResponse?.responseDesc,
                        "View Tarrif",
                        "OK",
                        this@TariffViewFragment,
                        true)
                }
            }
        })
    }

    /**
     * Installs an adapter built from a null list in place of the current one, so the slab list
     * shows nothing.
     */
    fun clearSlabsView(){
        viewTariff.findViewById<RecyclerView>(R.id.rv_view_tarriff_details_list).adapter =
            TarriffViewItem(
            activity!!,
            null
        )
        viewTariff.findViewById<RecyclerView>(R.id.rv_view_tarriff_details_list).adapter?.notifyDataSetChanged()
    }

    /**
     * Sets a vertical layout manager, installs the slab adapter, then scrolls the page to the
     * bottom after 500 ms so the list below the form comes into view.
     */
    fun showTarifSlabs(slabList: List<Slab>?){
        viewTariff!!.findViewById<RecyclerView>(R.id.rv_view_tarriff_details_list).layoutManager = LinearLayoutManager(activity)
        viewTariff!!.findViewById<RecyclerView>(R.id.rv_view_tarriff_details_list).adapter = TarriffViewItem(
            activity!!,
            slabList
        )

        viewTariff.findViewById<ScrollView>(R.id.scrollViewTarifFragment).postDelayed(object : Runnable {
            override fun run() {
                viewTariff.findViewById<ScrollView>(R.id.scrollViewTarifFragment)
                    .fullScroll(ScrollView.FOCUS_DOWN)
            }
        }, 500)
    }

    /**
     * Handles the fetch errors delivered through the view model's separate error stream. The same
     * four codes log the user out, and anything else shows the error's description.
     */
    fun observeGetTariffError(){
        tarrifFragmentViewModel.tarriffGetError.observe(viewLifecycleOwner, object : Observer<ErrorResponse> {
            override fun onChanged(t: ErrorResponse?) {

                hideLoading()
                if ((t != null)&&((t.responseCode == 993)||(t.responseCode == 994)||
                        (t.responseCode == 995)||(t.responseCode == 996))){
                    logoutUserSession(activity!!)
                }else{
                    showNotifyUserDialog(
                        t?.responseDesc, "",
                        "OK", this@TariffViewFragment, true
                    )
                }

            }
        })
    }
    /**
     * Counterpart of observeGetTariffError for the calculation request. It uses the same logout
     * codes and the same dialog.
     */
    fun observeCalculateTariffError(){
        tarrifFragmentViewModel.tarriffCalculateError.observe(viewLifecycleOwner, object : Observer<ErrorResponse> {
            override fun onChanged(t: ErrorResponse?) {

                hideLoading()
                hideLoading()
                if ((t != null)&&((t.responseCode == 993)||(t.responseCode == 994)||
                            (t.responseCode == 995)||(t.responseCode == 996))){
                    logoutUserSession(activity!!)
                }else{
                    showNotifyUserDialog(
                        t?.responseDesc, "",
                        "OK", this@TariffViewFragment, true
                    )
                }

            }
        })
    }
}
