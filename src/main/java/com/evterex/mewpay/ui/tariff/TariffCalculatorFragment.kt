/*
 * Lets the user pick a customer group, service type and description, enter a consumption value and
 * request a tariff calculation, whose slabs are then shown in a list. onCreateView injects and
 * builds the view model, registers the calculate observers, then fills the dropdowns from tariff
 * data the view model already holds, or fetches it when the device is online. The three spinners
 * cascade: a group choice rebuilds the service dropdown, a service choice fills the description
 * dropdown, and a description choice reveals the input row. Every step writes customerGroupID,
 * serviceID and descriptionID, which calculateTarrifApiCall later sends with the typed value.
 */
package com.evterex.mewpay.ui.tariff

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.common.CustomDropDownAdapter
import com.evterex.mewpay.data.calculatetarriff.CalculateTarrifRequest
import com.evterex.mewpay.data.calculatetarriff.CalculateTariffResponse
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.gettarrif.CustomerGroup
import com.evterex.mewpay.data.gettarrif.Description
import com.evterex.mewpay.data.gettarrif.GetTarriffResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewInputFilterDecimal
import com.evterex.mewpay.widgets.LightText

import javax.inject.Inject

class TariffCalculatorFragment : BaseFragment(), View.OnClickListener {

    lateinit var tarrifFragmentViewModel: TarrifFragmentViewModel
    lateinit var viewTarrifCalculate: View
    @Inject
    lateinit var tarrifRepository: TarrifRepository

    /**
     * Counts onItemSelected callbacks of the service spinner. Only calls after the first act, so
     * the callback fired when a new adapter is attached is ignored. It is reset to 0 when the
     * customer group changes.
     */
    var serviceSelecCount = 0
    /**
     * Same first-callback guard for the description spinner. It is reset each time the service
     * dropdown is rebuilt.
     */
    var descriptionSelectCount = 0
    /**
     * Position of the chosen group in customerGroups. getServiceList and the service listener
     * index into the list with it, so it must be set before the service dropdown is rebuilt.
     */
    var customerGroupIndex = 0
    var indexSelected = 0
    /**
     * Server ID of the chosen customer group, sent in the calculate request. It stays 0 until a
     * group with a non-null ID is loaded.
     */
    var customerGroupID : Int = 0
    /**
     * First-callback guard for the customer group spinner; it is never reset.
     */
    var customerGroupCount = 0
    /**
     * Server IDs of the chosen service and description, sent with customerGroupID in the calculate
     * request.
     */
    var serviceID : Int = 0
    var descriptionID : Int = 0
    var selectedCustomerGroup = 0
    /**
     * Found in onCreateView before the data branch runs, because both the cached path and the
     * fetch observer set its adapter.
     */
    var spinnerCustomerGroup:AppCompatSpinner? = null

    val menuIcons = ArrayList<Int>()


    /**
     * Title of the group at the spinner's current position, passed to the slab list adapter. It is
     * updated on every group callback, including the first one.
     */
    var categorySelected:String = ""
    /**
     * Order matters here: initViewModel must run before the observers and the data branch, because
     * they read the lateinit view model. The group listener is attached last, after any adapter is
     * set.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewTarrifCalculate = inflater.inflate(R.layout.fragment_tariff_calculator, container, false)
        initTarrifDropDownMenu()
        initViewModel()
        observeCalculateTarrifResponse()
        spinnerCustomerGroup = viewTarrifCalculate.findViewById<AppCompatSpinner>(R.id.spinnerTariffCalculator) as AppCompatSpinner
        // A non-null value means this view model already holds a loaded response, so the dropdowns
        // are rebuilt from it without a new request. This path does not check the responseCode or
        // whether the list is empty.
        if(tarrifFragmentViewModel.tarriffResponse.value!=null){
            Log.d(MewConstants.mewLogs, tarrifFragmentViewModel.tarriffResponse.value?.data.toString())
            // The IDs are reset from the first group, service and description, as after a fresh
            // load; customerGroupID and serviceID hold server IDs after this block.
            if(tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(0).serviceTypes.get(0).serviceId!=null) {
                serviceID = tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(
                        0
                ).serviceTypes.get(
                        0
                ).serviceId!!
            }
            if(tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(0).customerGroupId!=null) {
                customerGroupID = tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(0).customerGroupId!!
            }
            // The group, service-type and description lookups all use the first entries.
            descriptionID = tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(0).serviceTypes.get(0).descriptions.get(0).descriptionId
            populateServiceDropDown(tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups)
            val spinnerArrayAdapter = CustomDropDownAdapter(requireContext(), getCustomerGroupList(tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups));
            spinnerCustomerGroup?.adapter = spinnerArrayAdapter
        }else{
            // activeNetworkInfo may be null when offline; the safe calls then give null, which is
            // not true, so the no-internet dialog is shown.
            if((requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true){
                getTarrifAPICall()
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this,true)
            }

        }

        // Limits the kWh field to a set number of digits before and after the decimal point, using
        // the tariff constants.
        viewTarrifCalculate.findViewById<EditText>(R.id.etValueKwh).setFilters(arrayOf<InputFilter>(MewInputFilterDecimal(MewConstants.digitsBeforZeroTarif, MewConstants.digitsAfterZeroTarif)))
        viewTarrifCalculate.findViewById<Button>(R.id.btnCalculateTarrif).setOnClickListener(this)
        initCustomerGroupSelectionListener()



        return viewTarrifCalculate
    }

    /**
     * Null titles become empty strings, so each spinner position stays at the same index as its
     * group in customerGroups.
     */
    fun getCustomerGroupList(listCustomerGroup: List<CustomerGroup>): Array<String>{
        val list: MutableList<String> = ArrayList<String>()

        for (customerGroup in listCustomerGroup) {
            list.add(customerGroup.title?:"")
        }
        return list.toTypedArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The injection has to run first: tarrifRepository is lateinit and is read by the factory that
     * builds the view model.
     */
    fun initViewModel(){
        (requireActivity().application as ApplicationClass).applicationComponent.inject(this)
        tarrifFragmentViewModel =
                ViewModelProviders.of(
                        this,
                TarrifViewModelFactory(tarrifRepository)
                ).get(TarrifFragmentViewModel::class.java)
        tarrifFragmentViewModel.initViewModel(requireActivity().application)
    }

    /**
     * Registers the calculate error observer and the response observer. A 200 response fills the
     * slab list. Codes 993 to 996 end the session. Any other response, including null, clears the
     * slabs and shows its description.
     */
    fun observeCalculateTarrifResponse(){
        observeCalculateTariffError()
        tarrifFragmentViewModel.tarriffCalculateResponse.observe(viewLifecycleOwner,
                object : androidx.lifecycle.Observer<CalculateTariffResponse?> {
                    override fun onChanged(response: CalculateTariffResponse?) {
                        hideLoading()
                        if (null != response && response?.responseCode == 200) {
                            Log.d(MewConstants.mewLogs,"Response: "+response.data)
                            // The layout manager and a new adapter are set on every successful
                            // response; the adapter also receives categorySelected.
                            viewTarrifCalculate.findViewById<RecyclerView>(R.id.rv_tarriff_calculator).setLayoutManager(LinearLayoutManager(activity))
                            viewTarrifCalculate.findViewById<RecyclerView>(R.id.rv_tarriff_calculator).setAdapter(
                                TarriffCalculatorItem(
                                    requireActivity(),
                                    response.data?.slabs!!,
                                    categorySelected
                                )
                            )
                            // The scroll is posted with a 500 ms delay so the RecyclerView can lay
                            // out its new rows first; then the page is scrolled to the bottom to
                            // show them.
                            viewTarrifCalculate.findViewById<ScrollView>(R.id.scrollCalculateTarifFragment).postDelayed(object : Runnable {
                                override fun run() {
                                    viewTarrifCalculate.findViewById<ScrollView>(R.id.scrollCalculateTarifFragment).fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }, 500)


                        }else if(null != response && response?.responseCode == 993
                                || null != response && response?.responseCode == 994
                                || null != response && response?.responseCode == 995
                                || null != response && response?.responseCode == 996){
                            logoutUserSession(requireActivity())
                        }else{
                            clearSlabsView()
                            showNotifyUserDialog(response?.responseDesc,
                                "Calculate Tarrif",
                                "OK",this@TariffCalculatorFragment,true)

                        }}
                })
    }

    /**
     * Swaps the slab list's adapter for one built from a null list and an empty category, then
     * notifies it. Each selection change calls this so old results are not shown next to new
     * inputs.
     */
    fun clearSlabsView(){

        var list_response: List<Nothing>? = null
        viewTarrifCalculate.findViewById<RecyclerView>(R.id.rv_tarriff_calculator).setAdapter(TarriffCalculatorItem(requireActivity(), list_response?:null,""))
        viewTarrifCalculate.findViewById<RecyclerView>(R.id.rv_tarriff_calculator).adapter?.notifyDataSetChanged();
    }

    /**
     * Sends the current three IDs and the raw text of the kWh field. A null bpID or sessionID is
     * sent as an empty string. The result arrives through the tarriffCalculateResponse observer,
     * which hides the loading view.
     */
    fun calculateTarrifApiCall(userConsumption:String){
        showLoading()
        tarrifFragmentViewModel.calculateTariff(ApplicationClass.headerRequest.bpID?:"",ApplicationClass.headerRequest.sessionID?:"",CalculateTarrifRequest(customerGroupID,descriptionID,serviceID,userConsumption))

    }

    /**
     * The observers are registered before the request is made, so the response is handled when the
     * view model posts it.
     */
    fun getTarrifAPICall(){
        showLoading()
        observeTarrifGetResponse()
        tarrifFragmentViewModel.getAllTarrifs(ApplicationClass.headerRequest.bpID?:"",ApplicationClass.headerRequest.sessionID?:"")

    }

    /**
     * On a 200 response with at least one group, the IDs are taken from the first group, its first
     * service and that service's first description, and both dropdowns are filled. With an empty
     * group list nothing is filled and the IDs stay as they were. Codes 993 to 996 log the user
     * out; any other response shows its description.
     */
    fun observeTarrifGetResponse(){
        observeGetTariffError()
        tarrifFragmentViewModel.tarriffResponse.observe(viewLifecycleOwner,
                object : androidx.lifecycle.Observer<GetTarriffResponse?> {
                    override fun onChanged(response: GetTarriffResponse?) {
                        hideLoading()
                        if (null != response && response?.responseCode == 200) {
                            if(response.data!!.customerGroups.size>0) {
                                if (response.data!!.customerGroups.get(0).serviceTypes.get(0).serviceId != null) {
                                    serviceID = response.data!!.customerGroups.get(0).serviceTypes.get(0).serviceId!!
                                }
                                if (response.data!!.customerGroups.get(0).customerGroupId != null) {
                                    customerGroupID = response.data!!.customerGroups.get(0).customerGroupId!!
                                }
                                descriptionID = response.data!!.customerGroups.get(0).serviceTypes.get(0).descriptions.get(0).descriptionId
                                populateServiceDropDown(response.data!!.customerGroups)

                                val spinnerArrayAdapter = CustomDropDownAdapter(requireContext(), getCustomerGroupList(tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups));
                                spinnerCustomerGroup?.adapter = spinnerArrayAdapter
                                Log.d(MewConstants.mewLogs,response.data!!.customerGroups.get(0).title)
                            }

                        }else if(null != response && response?.responseCode == 993
                                || null != response && response?.responseCode == 994
                                || null != response && response?.responseCode == 995
                                || null != response && response?.responseCode == 996){
                            logoutUserSession(requireActivity())
                        }else{
                            showNotifyUserDialog(response?.responseDesc,
                                "",
                                "OK",this@TariffCalculatorFragment,true)

                        }}
                })
    }

    /**
     * Rebuilds the service dropdown for the group at customerGroupIndex and hides the description
     * row (rltv2) and the input row (rltv3) until new choices are made. Position 0 is the
     * disabled, grey "select" prompt, so spinner position p maps to serviceTypes[p - 1]. For
     * example, position 2 selects serviceTypes[1].
     */
    fun populateServiceDropDown(listCustomerGroup: List<CustomerGroup>) {
        descriptionSelectCount=0
        viewTarrifCalculate.findViewById<RelativeLayout>(R.id.rltv2).visibility = View.GONE
        viewTarrifCalculate.findViewById<RelativeLayout>(R.id.rltv3).visibility = View.GONE
        val spinnerArrayAdapter: ArrayAdapter<String> = object : ArrayAdapter<String>(context,R.layout.spinner_item_login,getServiceList(listCustomerGroup)) {
            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View? {
                val view: View = super.getDropDownView(position, convertView, parent)
                val tv = view as TextView
                if (position == 0) {
                    tv.setTextColor(Color.GRAY)
                } else {
                    tv.setTextColor(Color.BLACK)
                }
                return view
            }
        }
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item)

        viewTarrifCalculate.findViewById<AppCompatSpinner>(R.id.spinnerCalculateTariffType)?.adapter =
            spinnerArrayAdapter
        viewTarrifCalculate.findViewById<AppCompatSpinner>(R.id.spinnerCalculateTariffType)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The first callback after the adapter is attached only raises the count to 1 and
                // is ignored. Position 0 (the prompt) is ignored as well.
                serviceSelecCount++
                if (serviceSelecCount > 1){
                    if(position>0) {
                        if (listCustomerGroup.get(customerGroupIndex).serviceTypes.get(position-1).serviceId != null) {
                            serviceID = listCustomerGroup.get(customerGroupIndex).serviceTypes.get(position-1).serviceId!!
                        }
                        // descriptionID defaults to the chosen service's first description until
                        // the user picks one in the description spinner.
                        descriptionID = listCustomerGroup.get(customerGroupIndex).serviceTypes.get(position-1).descriptions.get(0).descriptionId

                        viewTarrifCalculate.findViewById<RelativeLayout>(R.id.rltv2).visibility = View.VISIBLE
                        clearSlabsView()
                        // Passes the chosen service's descriptions and its unit, which is shown
                        // next to the input.
                        updateDescriptionDropDown(listCustomerGroup.get(customerGroupIndex).serviceTypes.get(position-1).descriptions,position-1,listCustomerGroup.get(customerGroupIndex).serviceTypes.get(position-1).unit)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

    }

    /**
     * categorySelected follows every callback, so the initially shown group's title is known
     * before any user choice. The IDs and dropdowns change only from the second callback on.
     */
    fun initCustomerGroupSelectionListener(){
        spinnerCustomerGroup?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (null != tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(position).title){
                    categorySelected = tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(position).title!!
                }
                customerGroupCount++
                if (customerGroupCount > 1){
                    if(tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(position).customerGroupId != null) {
                        customerGroupID = tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups.get(
                                position
                        ).customerGroupId!!
                    }
                    // customerGroupIndex is set before populateServiceDropDown, because
                    // getServiceList reads it. The kWh input is cleared and serviceSelecCount is
                    // reset, so the new service adapter's first callback is skipped.
                    customerGroupIndex = position
                    viewTarrifCalculate.findViewById<EditText>(R.id.etValueKwh).setText("")
                    serviceSelecCount=0
                    populateServiceDropDown(tarrifFragmentViewModel.tarriffResponse.value?.data!!.customerGroups)
                    clearSlabsView()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }
    }


    /**
     * Fills the description spinner with a disabled prompt at position 0, shows the service's
     * unit, and keeps the input row hidden until a description is picked. Position p maps to
     * descriptionList[p - 1].
     */
    fun updateDescriptionDropDown(descriptionList: List<Description>,index:Int,unit:String?){

           val spinnerArrayAdapterDescription: ArrayAdapter<String> = object : ArrayAdapter<String>(context,R.layout.spinner_item_login,getDescriptionList(descriptionList,index)) {
                override fun isEnabled(position: Int): Boolean {
                    return position != 0
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View? {
                    val view: View = super.getDropDownView(position, convertView, parent)
                    val tv = view as TextView
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY)
                    } else {
                        tv.setTextColor(Color.BLACK)
                    }
                    return view
                }
            }
            spinnerArrayAdapterDescription.setDropDownViewResource(R.layout.spinner_item)

        viewTarrifCalculate.findViewById<RelativeLayout>(R.id.rltv3).visibility = View.GONE
        viewTarrifCalculate.findViewById<LightText>(R.id.service_unit).text = unit
        viewTarrifCalculate.findViewById<AppCompatSpinner>(R.id.spinnerCalculateTariffDescription)?.adapter =
            spinnerArrayAdapterDescription
        viewTarrifCalculate.findViewById<AppCompatSpinner>(R.id.spinnerCalculateTariffDescription)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // descriptionSelectCount is only reset by populateServiceDropDown. When the
                // description adapter is replaced later, its first callback is therefore counted,
                // but position 0 still changes nothing.
                descriptionSelectCount++
                if (descriptionSelectCount > 1){
                    if(position>0) {
                        descriptionID = descriptionList[position - 1].descriptionId
                        viewTarrifCalculate.findViewById<RelativeLayout>(R.id.rltv3).visibility = View.VISIBLE
                        clearSlabsView()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }
    }

    /**
     * Puts the select prompt at index 0, followed by one entry per description. Null or empty
     * texts become empty strings so that positions stay aligned with descriptionList.
     */
    fun getDescriptionList(listDescription: List<Description>, index: Int):List<String> {
        val serviceTypes: MutableList<String> = java.util.ArrayList()
        serviceTypes.add(getString(R.string.select_txt))
        for (type in listDescription) {
                if (type.description.isNullOrEmpty()) {
                    serviceTypes.add("")
                } else {
                    serviceTypes.add(type.description)
                }
        }
        return serviceTypes

    }



    /**
     * Reads the group at customerGroupIndex, not a parameter. The prompt is at index 0, and null
     * or empty service names become empty strings to keep indexes aligned with serviceTypes.
     */
    fun getServiceList(listCustomerGroup: List<CustomerGroup>): List<String> {
        val serviceTypes: MutableList<String> = java.util.ArrayList()
        serviceTypes.add(getString(R.string.select_txt))
        for (type in listCustomerGroup.get(customerGroupIndex).serviceTypes) {
            if (type.serviceName.isNullOrEmpty()) {
                serviceTypes.add("")
            } else {
                serviceTypes.add(type.serviceName!!)
            }
        }
        return serviceTypes
    }





    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }


    fun initTarrifDropDownMenu(){
    }

    /**
     * Only the calculate button is handled. An empty kWh field shows the enter-value dialog.
     * Otherwise the request is sent only when a connected network is reported, else the
     * no-internet dialog is shown.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btnCalculateTarrif -> {
                if(requireView().findViewById<EditText>(R.id.etValueKwh).text.toString() != ""){
                    if((requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true){
                        calculateTarrifApiCall(requireView().findViewById<EditText>(R.id.etValueKwh).text.toString())
                    }else{
                        showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this,true)
                    }
                }else{
                    showNotifyUserDialog(getString(R.string.enter_value),"",getString(R.string.btn_ok),this,false)
                }
            }
        }
    }

    /**
     * Handles errors from the tariff fetch. It hides the loading view, logs the user out for codes
     * 993 to 996, and otherwise shows the error description.
     */
    fun observeGetTariffError(){
        tarrifFragmentViewModel.tarriffGetError.observe(viewLifecycleOwner,
                object : androidx.lifecycle.Observer<ErrorResponse?> {
                    override fun onChanged(response: ErrorResponse?) {
                        hideLoading()
                        if (null != response && response?.responseCode == 993
                                || null != response && response?.responseCode == 994
                                || null != response && response?.responseCode == 995
                                || null != response && response?.responseCode == 996){
                            logoutUserSession(requireActivity())
                        }else{
                            showNotifyUserDialog(response?.responseDesc,
                                "",
                                "OK",this@TariffCalculatorFragment,true)

                        }}
                })
    }

    /**
     * Handles errors from the calculate request in the same way as the fetch errors, but it does
     * not clear the slab list.
     */
    fun observeCalculateTariffError(){
        tarrifFragmentViewModel.tarriffCalculateError.observe(viewLifecycleOwner,
                object : androidx.lifecycle.Observer<ErrorResponse?> {
                    override fun onChanged(response: ErrorResponse?) {
                        hideLoading()
                        if (null != response && response?.responseCode == 993
                                || null != response && response?.responseCode == 994
                                || null != response && response?.responseCode == 995
                                || null != response && response?.responseCode == 996){
                            logoutUserSession(requireActivity())
                        }else{
                            showNotifyUserDialog(response?.responseDesc,
                                "",
                                "OK",this@TariffCalculatorFragment,true)

                        }
                    }
                })
    }

    /**
     * Makes the view visible and slides it up from one view height below into place over the given
     * milliseconds. fillAfter keeps the end position; a view that has not been laid out has height
     * 0, so it does not move.
     */
    fun View.slideUp(duration: Int = 500) {
        visibility = View.VISIBLE
        val animate = TranslateAnimation(0F, 0F, height.toFloat(), 0F)
        animate.duration = duration.toLong()
        animate.fillAfter = true
        startAnimation(animate)
    }

    /**
     * Makes the view visible and slides it down from its place by its own height. fillAfter keeps
     * it at the end position, and the visibility is still VISIBLE afterwards.
     */
    fun View.slideDown(duration: Int = 500) {
        visibility = View.VISIBLE
        val animate = TranslateAnimation(0F, 0F, 0F, height.toFloat())
        animate.duration = duration.toLong()
        animate.fillAfter = true
        startAnimation(animate)
    }


}
