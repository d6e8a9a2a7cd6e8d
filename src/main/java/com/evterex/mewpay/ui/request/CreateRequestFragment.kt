/*
 * Shows a form for filing a complaint request: the user picks an account, one of its contract IDs,
 * a complaint category, a date no later than today and a description, then submits it through
 * RequestViewModel. onCreate injects the repositories, builds the activity-scoped view models and
 * registers observers. onCreateView then builds the account, contract and category spinners from
 * data those view models hold, and fetches categories only when none are cached and the device is
 * online. Selecting an account rebuilds the contract spinner from the dashboard response.
 * Submitting checks the account and the category, then sends an AddComplaintRequest; its success
 * dialog leads to TrackRequestFragment, and the trackSelected flag decides whether onPause pops
 * this fragment.
 */
package com.evterex.mewpay.ui.request

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.request.addcomplaint.AddComplaintRequest
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.home.viewmodel.HomeFragmentViewModel
import com.evterex.mewpay.ui.home.viewmodel.HomeRepository
import com.evterex.mewpay.ui.home.viewmodel.HomeViewModelFactory
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModel
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelFactory
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.MewEnterLessET
import com.evterex.mewpay.widgets.NormalText

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class CreateRequestFragment : BaseFragment() {

    /**
     * Set true just before navigating to TrackRequestFragment so onPause leaves the back stack
     * alone; reset to false in each onCreateView.
     */
    var trackSelected : Boolean = false
    val menuIcons = ArrayList<Int>()
    /**
     * False when the account spinner's first row is the select prompt, which then renders gray and
     * cannot be chosen; initComplaintCAList only ever sets it to false.
     */
    var isZeroIndexEnabled = true
    /**
     * Captured once when the fragment is created, so the date picker always opens on this day
     * rather than on the last picked date.
     */
    var cal = Calendar.getInstance()
    /**
     * Set to one second before now when the picker click is installed and used as the picker's
     * maximum, so only today or earlier days can be chosen.
     */
    var currentDate: Long = 0

    /**
     * Midnight of the chosen day, obtained by parsing the displayed dd/MM/yyyy text; initViews
     * assigns it before anything reads it.
     */
    lateinit var startingDatePicked: Date

    /**
     * The yyyyMMdd form of the chosen date, which is what the submitted request carries.
     */
    var startingDate = ""
    var startingDateToShowUser = ""

    /**
     * Locale.ENGLISH keeps the request date in ASCII digits whatever the device locale; the
     * dd/MM/yyyy formatter only drives what the user sees.
     */
    var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
    var simpleDateFormater: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    lateinit var startDatePickListener: DatePickerDialog.OnDateSetListener

    override fun onPause() {
        super.onPause()

        // Any pause other than switching to the track tab, including the app going to the
        // background, removes this screen from the back stack.
        if(!trackSelected){
            activity!!.supportFragmentManager.popBackStack()

        }

    }

    override fun stopScreen() {
    }

    lateinit var mHomeViewModel: HomeViewModel
    lateinit var mHomeDashboardViewModel: HomeFragmentViewModel

    companion object {

        /**
         * An empty value means no account is chosen, which makes getAllComplaintsAPICALL refuse to
         * submit.
         */
        var accountSelctedCvilId = ""
    }

    var createRequestView: View? = null
    lateinit var et_enter_desc: MewEnterLessET
    lateinit var btnSubmitComplaint: Button


    var spinnerValue = arrayOf("Select Category","Meter","Water","Electricity")
    override fun onStartScreen() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Kept in a field because the spinners, the date row and the submit handler look views up
        // from it long after this method returns.
        createRequestView = inflater.inflate(R.layout.fragment_create_request, container, false)

        trackSelected = false


        mHomeViewModel = ViewModelProviders.of((activity as MainActivity)).get(HomeViewModel::class.java)

        createRequestView?.findViewById<Button>(R.id.btnCreateRequestTab)?.setOnClickListener {
        }

        createRequestView?.findViewById<Button>(R.id.btnTrackRequestTab)?.setOnClickListener {

            // Must be set before the replacement, so that the onPause caused by leaving this
            // screen does not also pop the back stack.
            trackSelected = true
            mHomeViewModel.replaceNewFragment(TrackRequestFragment(), "Track Request")
        }
        var isSuccessLoaded = false

        // The view model is activity-scoped, so categories loaded on an earlier visit are reused
        // here without another network call.
        if(complaintViewModel.getComplaintCategoryResponse.value != null
            && complaintViewModel.getComplaintCategoryResponse.value!!.peekContent() != null) {

            isSuccessLoaded = true
            initComplaintCategoryListDropDown()
        }

        if(!isSuccessLoaded) {
            // Starts false, so a missing service or one that is not a ConnectivityManager counts
            // as offline.
            var isConnectedTemp = false
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connectivityManager is ConnectivityManager) {
                val networkInfo = connectivityManager.activeNetworkInfo
                // With no active network, activeNetworkInfo is null and the elvis operator also
                // yields offline.
                isConnectedTemp = networkInfo?.isConnected ?: false
            }

            if(isConnectedTemp) {
                makeGetComplaintCategoryListAPI()
            } else {
                // When offline with no cached categories, the category spinner gets no adapter,
                // and the submit button does nothing because the category list is empty.
                showNotifyUserDialog(MewConstants.noInternet, "" , getString(
                    R.string.btn_ok), this, true)
            }

        }

        // Runs whatever the fetch's outcome; when the API answers later,
        // observeComplaintCategoryList fills the category spinner.
        initViews()
        initComplaintCAList()

        return createRequestView
    }

    fun initViews() {
        et_enter_desc = createRequestView!!.findViewById(R.id.et_enter_desc)
        btnSubmitComplaint = createRequestView!!.findViewById(R.id.btnSubmitComplaint)

        // Formatting today as dd/MM/yyyy and parsing it back drops the time of day, so
        // startingDatePicked is midnight. Re-formatting gives the request form, for example day 5
        // of month 3 becomes yyyy0305.
        startingDateToShowUser = simpleDateFormater.format(Calendar.getInstance().time).toString()
        startingDatePicked = simpleDateFormater.parse(startingDateToShowUser)
        startingDate = simpleDateFormat.format(startingDatePicked).toString()
        createRequestView?.findViewById<NormalText>(R.id.txtCreateComplaintDate)?.setText(startingDateToShowUser)
        setStartDatePickerClickListners()

        // The label list only shows whether categories have loaded; with none, a tap neither
        // validates nor shows any message.
        btnSubmitComplaint.setOnClickListener {



            val categoryList = complaintViewModel.getComplaintCategoryResponse.value?.peekContent()?.data?.complaintCategories?.map{
                it.label
            }

            if(categoryList?.isNotEmpty() == true){

                getAllComplaintsAPICALL()
            }

        }


        // Caps the description at MewConstants.createRequest_descrip characters as the user types.
        et_enter_desc.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MewConstants.createRequest_descrip))
    }

    /**
     * Builds the account spinner from one of three sources and keeps caIDSoriginal parallel to the
     * displayed labels, so one spinner position indexes both. With two accounts the labels are the
     * prompt, "NameA\nCA_A" and "NameB\nCA_B", and the IDs are the prompt, idA and idB; picking
     * position 2 stores idB. With a single account no prompt is added and position 0 is a real
     * account.
     */
    fun initComplaintCAList() {

        val ccaList = ArrayList<String>()
        // Clears any selection left in the companion object by an earlier instance.
        accountSelctedCvilId = ""
        val caIDSoriginal = ArrayList<String?>()
        // User type 2 reads accounts from BalanceChargesDashboard and keeps accountID. Other users
        // read the private user's postpaid IDs when dashBoardType is 2 and prepaid IDs otherwise,
        // and keep the CA.
        when(MewConstants.mCurrentUserType!!.toInt()) {

            2 -> {
                if(BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
                    ccaList.add(getString(R.string.select_ca_request))
                    caIDSoriginal.add(getString(R.string.select_ca_request))
                    isZeroIndexEnabled = false
                }
                // Each label shows the account name and, on a second line, the CA ID, or nothing
                // when that ID is null.
                BalanceChargesDashboard.mCurrentSelectedAccount.forEach { listAccount ->
                    ccaList.add(listAccount.accountName + "\n" + (listAccount.accountCA_ID ?: ""))
                    caIDSoriginal.add(listAccount.accountID)
                }
            }

            else -> {
                when(MewConstants.dashBoardType) {

                    2 -> {
                        // Check if multiplePostpaid accounts available
                        if(mHomeDashboardViewModel.dashBoardSuccessResponse.value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPostpaidIDs!!.size > 1) {
                            ccaList.add(getString(R.string.select_ca_request))
                            caIDSoriginal.add(getString(R.string.select_ca_request))
                            isZeroIndexEnabled = false
                        }
                        ccaList.addAll(mHomeDashboardViewModel.dashBoardSuccessResponse.value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPostpaidIDs!!.map{
                            it.caname + "\n" + (it.ca ?: "")
                        })

                        caIDSoriginal.addAll(mHomeDashboardViewModel.dashBoardSuccessResponse.value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPostpaidIDs!!.map{
                            it.ca
                        })
                    }

                    else ->{
                        // Check if multiplePrepaid accounts available
                        if(mHomeDashboardViewModel.dashBoardSuccessResponse.value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPrepaidIDs!!.size > 1) {
                            ccaList.add(getString(R.string.select_ca_request))
                            caIDSoriginal.add(getString(R.string.select_ca_request))
                            isZeroIndexEnabled = false
                        }
                        ccaList.addAll(mHomeDashboardViewModel.dashBoardSuccessResponse.value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPrepaidIDs!!.map{
                            it.caname + "\n" + (it.ca ?: "")
                        })

                        caIDSoriginal.addAll(mHomeDashboardViewModel.dashBoardSuccessResponse.value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPrepaidIDs!!.map{
                            it.ca
                        })
                    }
                }
            }
        }

        // The contract spinner holds only its prompt until an account is selected.
        initComplaintContractList(listOf())

        val accountList = object : ArrayAdapter<String>(activity, R.layout.spinner_item, ccaList) {

            override fun isEnabled(position: Int): Boolean {

                // Row 0 is selectable only when it holds a real account rather than the prompt.
                return (position != 0 || isZeroIndexEnabled)
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

                val mView = super.getDropDownView(position, convertView, parent)
                val mTextView = mView as TextView
                if (position == 0 && !isZeroIndexEnabled) {

                    mTextView.setTextColor(Color.GRAY)
                } else {

                    mTextView.setTextColor(Color.BLACK)
                }
                return mView
            }
        }
        accountList.setDropDownViewResource(R.layout.spinner_item)


        createRequestView?.findViewById<AppCompatSpinner>(R.id.spinner_create_request_CaID)?.adapter = accountList

        createRequestView?.findViewById<AppCompatSpinner>(R.id.spinner_create_request_CaID)?.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

            // Android also fires this for the initial selection once the adapter is set, so a
            // single-account list loads that account's contracts at once.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {

                val neededCA = caIDSoriginal[pos] ?: ""
                // Both checks are needed: row 0 is the prompt only when several accounts exist,
                // and otherwise it is a real account.
                if(pos == 0 && neededCA == getString(R.string.select_ca_request)) {
                    accountSelctedCvilId = ""
                    initComplaintContractList(listOf())

                }else {
                    // This is stored in the companion object, so it outlives the fragment
                    // instance; it is cleared when the account list is built and when the
                    // prompt row is chosen.
                    accountSelctedCvilId = caIDSoriginal[pos] ?: ""

                    when (MewConstants.mCurrentUserType!!.toInt()) {
                        2 -> {

                            // Narrows the public user's CCA groups to the one passed in as
                            // ccaForPublic, then to the CA record matching the selection; only the
                            // first match's contract IDs are shown.
                            val contractList = mHomeDashboardViewModel.dashBoardSuccessResponse
                                .value?.peekContent()?.data?.publicPrivateCAID?.publicUser?.publicUserCCAIDModels?.filter {
                                    it.cca == ccaForPublic
                                }!![0].publicUserCAIDModels.filter{
                                    it.ca == neededCA
                                }
                            if(contractList.isNotEmpty()) {
                                initComplaintContractList(contractList[0].contractID!!)
                            }

                        }

                        else -> {
                            when (MewConstants.dashBoardType) {
                                2 -> {

                                    // Finds the postpaid record whose CA matches the selection;
                                    // with no match the contract spinner is not rebuilt.
                                    val contractList = mHomeDashboardViewModel.dashBoardSuccessResponse
                                        .value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPostpaidIDs!!.filter {
                                            it.ca == neededCA
                                        }
                                    if(contractList.isNotEmpty()) {
                                        initComplaintContractList(contractList[0].contractID!!)
                                    }

                                }
                                else -> {

                                    // Same lookup in the prepaid list; with no match the contract
                                    // spinner is not rebuilt.
                                    val contractList = mHomeDashboardViewModel.dashBoardSuccessResponse
                                        .value?.peekContent()?.data?.publicPrivateCAID?.privateUser?.listPrepaidIDs!!.filter {
                                            it.ca == neededCA
                                        }
                                    if(contractList.isNotEmpty()) {
                                        initComplaintContractList(contractList[0].contractID!!)
                                    }

                                }

                            }
                        }
                    }

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }


        }

    }


    /**
     * Rebuilds the contract spinner with a disabled gray prompt at row 0 followed by the given
     * IDs; an empty list leaves only the prompt, which is how account changes reset it.
     */
    fun initComplaintContractList(list: List<String>) {

        val contractIDList = ArrayList<String>()
        contractIDList.add(getString(R.string.select_contract_id_request))

        if(!list.isEmpty()) {
            contractIDList.addAll(list)
        }

        val contractIDAdapter = object : ArrayAdapter<String>(activity, R.layout.spinner_item, contractIDList) {

            override fun isEnabled(position: Int): Boolean {

                return position != 0
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

                val mView = super.getDropDownView(position, convertView, parent)
                val mTextView = mView as TextView
                if (position == 0) {

                    mTextView.setTextColor(Color.GRAY)
                } else {

                    mTextView.setTextColor(Color.BLACK)
                }
                return mView
            }
        }
        contractIDAdapter.setDropDownViewResource(R.layout.spinner_item)


        createRequestView?.findViewById<AppCompatSpinner>(R.id.spinner_create_request_ContractID)?.adapter = contractIDAdapter
    }

    /**
     * Puts the prompt at row 0, so category i of the response appears at row i+1;
     * getAllComplaintsAPICALL undoes this offset. Null labels appear as empty rows.
     */
    fun initComplaintCategoryListDropDown() {

        val categoryList = ArrayList<String>()
        categoryList.add(getString(R.string.select_category))

        // Callers run this only once a category response exists.
        categoryList.addAll(complaintViewModel.getComplaintCategoryResponse.value?.peekContent()?.data?.complaintCategories?.map{
            it.label ?: ""
        }!!)


        val categoryAdapter = object : ArrayAdapter<String>(activity, R.layout.spinner_item, categoryList) {

            override fun isEnabled(position: Int): Boolean {

                return position != 0
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

                val mView = super.getDropDownView(position, convertView, parent)
                val mTextView = mView as TextView
                if (position == 0) {

                    mTextView.setTextColor(Color.GRAY)
                } else {

                    mTextView.setTextColor(Color.BLACK)
                }
                return mView
            }
        }
        categoryAdapter.setDropDownViewResource(R.layout.spinner_item)


        createRequestView?.findViewById<AppCompatSpinner>(R.id.spinner_create_request)?.adapter = categoryAdapter

    }

    /**
     * Must run in onCreate, before onCreateView reads complaintViewModel and initComplaintCAList
     * reads mHomeDashboardViewModel; otherwise these lateinit properties throw. Injection also
     * fills requestRepo and homeRepository.
     */
    fun initViewModel() {

        (activity!!.application as ApplicationClass).applicationComponent.inject(this)

        RequestViewModelFactory(requestRepo)

        // Scoped to the activity, so it and its cached responses outlive this fragment's view.
        complaintViewModel = ViewModelProviders.of(activity!!).get(RequestViewModel::class.java)

        initHomeFragmentDashboardViewModel()
    }
    fun initHomeFragmentDashboardViewModel() {

        (activity!!.application as ApplicationClass).applicationComponent.inject(this)

        val factory = HomeViewModelFactory(homeRepository)

        // Activity-scoped and built by a factory that supplies homeRepository; initComplaintCAList
        // and the account listener read its dashBoardSuccessResponse and need it to hold data.
        mHomeDashboardViewModel = ViewModelProviders.of(activity!!, factory).get(HomeFragmentViewModel::class.java)


    }

    fun makeGetComplaintCategoryListAPI(){
        // The success or the error observer hides the loading indicator when a response arrives.
        showLoading()
        complaintViewModel.getComplaintCategoryListAPI()
    }

    fun observeComplaintCategoryList() {
        // Registered in onCreate with the fragment as lifecycle owner; it acts only when
        // getContentIfNotHandled yields content, then clears the loader and fills the category
        // spinner.
        complaintViewModel.getComplaintCategoryResponse.observe(this, Observer { it ->
            if(it != null && it?.getContentIfNotHandled() != null) {
                hideLoading()
                initComplaintCategoryListDropDown()

            }
        })
    }
    fun observeComplaintCategoryListError() {
        // On failure, hides the loader and shows the server's responseDesc in a dialog.
        complaintViewModel.getComplaintCategoryError.observe(this, Observer {
            if (it != null) {
                val event = it?.getContentIfNotHandled()

                if(event != null) {
                    hideLoading()

                    showNotifyUserDialog(event.responseDesc, "" , context!!.getString(R.string.ok), context!!)
                }
            }
        })
    }

    fun observeTrackRequestResponse() {
        // hideLoading runs for every emission, even one with no new content; only fresh content
        // opens the success dialog showing the formatted serviceRequestID.
        complaintViewModel.addComplaintResponse.observe(this, Observer {
            // update UI

            hideLoading()

            if (it != null) {
                val event = it?.getContentIfNotHandled()

                if(event != null) {
                    showNotifyUserDialogCreateTrackRequest(String.format(getString(R.string.complaint_service_id),event.data.serviceRequestID), "" , context!!.getString(R.string.ok), this, false, false)
                }
            }
        })
    }

    /**
     * Builds the dialog once and keeps it in the dialogBuilder, alertDialog and dialogView
     * properties; later calls only refresh the texts and the button listener and show it again.
     * The button dismisses the dialog and opens TrackRequestFragment, setting trackSelected first
     * so onPause does not pop. The Fragment parameter supplies the Context. Any exception is
     * printed and no dialog appears.
     */
    fun showNotifyUserDialogCreateTrackRequest(
        message: String?,
        title: String,
        buttonText: String,
        context: Fragment,
        flag: Boolean,
        showWarningSymbol: Boolean
    ) {

        try {
            if (dialogBuilder == null && alertDialog == null) {
                dialogBuilder = AlertDialog.Builder(context.context!!)
                dialogView = layoutInflater.inflate(R.layout.dialog_app_update, null)
                dialogBuilder!!.setView(dialogView)

                dialogView!!.findViewById<BoldText>(R.id.txtAppUpdateMessage).text = message

                if(showWarningSymbol) {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility = View.VISIBLE
                } else {
                    dialogView!!.findViewById<ImageView>(R.id.imageViewErrorIcon).visibility = View.GONE
                }

                dialogView!!.findViewById<NormalText>(R.id.txtAppUpdateLabel).text = title
                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart).text = buttonText

                alertDialog = dialogBuilder!!.create()

                dialogView!!.findViewById<NormalText>(R.id.txtLetsStart)
                    .setOnClickListener {
                        alertDialog!!.dismiss()

                        trackSelected = true
                        mHomeViewModel.replaceNewFragment(TrackRequestFragment(), "Track Request")


                    }
                alertDialog!!.show()

                //for disable touch outsie dailog
                alertDialog!!.setCancelable(false)


            } else {

                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)
                    ?.setOnClickListener {
                        alertDialog!!.dismiss()

                        trackSelected = true
                        mHomeViewModel.replaceNewFragment(TrackRequestFragment(), "Track Request")

                    }

                dialogView?.findViewById<BoldText>(R.id.txtAppUpdateMessage)?.text = message
                dialogView?.findViewById<NormalText>(R.id.txtAppUpdateLabel)?.text = title
                dialogView?.findViewById<NormalText>(R.id.txtLetsStart)?.text = buttonText

                alertDialog?.show()
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    /**
     * A failed submission clears the loader and shows responseDesc with the warning symbol
     * requested.
     */
    fun observeTrackRequestError() {

        complaintViewModel.addComplaintError.observe(this, Observer {
            if (it != null) {
                val event = it?.getContentIfNotHandled()

                if(event != null) {
                    hideLoading()
                    showNotifyUserDialog(event.responseDesc, "" , getString(R.string.btn_ok), this, false, true)
                }
            }
        })

    }

    /**
     * Checks the account first and then the category, showing one dialog for the first missing
     * field; only when both are set does it show the loader and submit.
     */
    fun getAllComplaintsAPICALL() {

        // Spinner row p maps to category index p-1, so row 3 is the third category at index 2; row
        // 0 maps to 0 but is rejected below by the prompt text check.
        val selectedCategory = if(view!!.findViewById<AppCompatSpinner>(R.id.spinner_create_request).selectedItemPosition != 0) {
            view!!.findViewById<AppCompatSpinner>(R.id.spinner_create_request).selectedItemPosition-1
        } else {
            0
        }


        if(accountSelctedCvilId == "") {
            showNotifyUserDialog(getString(R.string.error_fields_create_request, getString(R.string.select_ca_request)), "" , getString(R.string.btn_ok), this, false, true)
        } else {
            if(view!!.findViewById<AppCompatSpinner>(R.id.spinner_create_request).selectedItem.toString() == getString(R.string.select_category)) {
                showNotifyUserDialog(getString(R.string.error_select_category), "" , getString(R.string.btn_ok), this, false, true)
            } else {

                showLoading()

                // The category ID is taken at the same index in the response list; a null ID is
                // sent as an empty string.
                val categoryId = complaintViewModel.getComplaintCategoryResponse.value?.peekContent()?.data?.complaintCategories?.map{
                    it.complaintCategoryId
                }!![selectedCategory] ?: ""

                // The arguments are passed by position: the stored account ID, the category ID, an
                // empty string, the yyyyMMdd date and the description text.
                complaintViewModel.addNewComplaintAPI(AddComplaintRequest(accountSelctedCvilId, categoryId,"",startingDate,et_enter_desc.text.toString()))
            }
        }
    }


    lateinit var complaintViewModel: RequestViewModel
    @Inject
    lateinit var requestRepo: RequestViewModelRepository
    @Inject
    lateinit var homeRepository: HomeRepository

    /**
     * Arguments, view models and observers are set up here, before onCreateView, which depends on
     * all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if(it.containsKey(MewConstants.ccaToSend)) {
                // When the key is absent, ccaForPublic stays empty.
                ccaForPublic = arguments!!.getString(MewConstants.ccaToSend, "")
            }
        }

        initViewModel()
        observeTrackRequestError()
        observeTrackRequestResponse()
        observeComplaintCategoryList()
        observeComplaintCategoryListError()
    }

    /**
     * The CCA passed in through the arguments; used only to pick the public user's group when an
     * account is selected.
     */
    var ccaForPublic: String = ""


    fun showNoComplaintData() {

    }

    /**
     * Installs the date listener and the row click that opens the picker; initViews calls it after
     * setting the initial date.
     */
    fun setStartDatePickerClickListners(){

        // The picker's month is zero-based, hence the +1, and day and month are not zero-padded:
        // day 5 of month index 2 gives "5/3/" plus the year, which dd/MM/yyyy parsing still
        // accepts.
        startDatePickListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            startingDateToShowUser = "$day/${month + 1}/$year"

            startingDatePicked = simpleDateFormater.parse(startingDateToShowUser)
            startingDate = simpleDateFormat.format(startingDatePicked).toString()

            createRequestView?.findViewById<NormalText>(R.id.txtCreateComplaintDate)?.setText(startingDateToShowUser)
        }

        // Computed once when the listeners are installed, not each time the picker opens.
        currentDate = System.currentTimeMillis() -1000
        createRequestView?.findViewById<RelativeLayout>(R.id.rltvDatePickComplaint)?.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                context, startDatePickListener, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.datePicker.maxDate = currentDate
            datePickerDialog.show()
        }
    }

}
