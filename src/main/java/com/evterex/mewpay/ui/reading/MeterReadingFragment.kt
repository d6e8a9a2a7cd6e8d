/*
 * Lets a customer enter meter readings for an account, either by typing them or by photographing
 * the meter and extracting digits with on-device text recognition. In onCreate the fragment
 * injects the repository, builds its view model and subscribes to the fetch and submit results. It
 * then settles on an account (a fragment argument, the only civil ID, or a searchable dialog) and
 * requests that account's meter details. The first entry of the response's cas list is flattened
 * into one row per meter and kept in the view model's updatedList, so it survives view rebuilds.
 * Rows show in a RecyclerView and in an autocomplete drop-down headed by an "all meters" entry;
 * readings arriving by typing or by the camera round trip collect in listOfMetersToUpdate, which
 * the submit button sends.
 */
package com.evterex.mewpay.ui.reading

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingResponse
import com.evterex.mewpay.data.meterreading.getmeterdetails.GetMeterReadingsRequest
import com.evterex.mewpay.data.meterreading.getmeterdetails.Register
import com.evterex.mewpay.data.meterreading.getmeterdetails.ServiceType
import com.evterex.mewpay.data.meterreading.updatemeterreading.Meter
import com.evterex.mewpay.data.meterreading.updatemeterreading.MeterDetails
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingRequest
import com.evterex.mewpay.data.meterreading.updatemeterreading.UpdateMeterReadingResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.DismissDialogClickListener
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.reading.adapter.MeterReadingClickListener
import com.evterex.mewpay.ui.reading.adapter.MeterReadingDetailAdapter
import com.evterex.mewpay.ui.reading.adapter.MewCustomAutoTextViewAdapter
import com.evterex.mewpay.ui.reading.meterreadingocr.MewCamera2BasicFragment
import com.evterex.mewpay.ui.reading.meterreadingocr.PhotoFragment
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingRepository
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingVMFactory
import com.evterex.mewpay.ui.reading.viewmodel.MeterReadingViewModel
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.TextChangeListener
import com.evterex.mewpay.widgets.CustomAutoCompleteView
import com.evterex.mewpay.widgets.NormalText
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

/**
 * The fragment is its own row, account, text and permission listener, so the adapters, dialogs and
 * system callbacks all report back here. The fields below carry state from one of those callbacks
 * to the next.
 */
class MeterReadingFragment : BaseFragment(), MeterReadingClickListener,
    AccountItemSelcted, View.OnClickListener, TextChangeListener,
    ActivityCompat.OnRequestPermissionsResultCallback {
    val menuIcons = ArrayList<Int>()
    lateinit var mHomeViewModelVar: HomeViewModel
    lateinit var meterReadingViewModel: MeterReadingViewModel
    /**
     * Identifier sent with both the details request and the update request. An empty value means
     * no account has been settled yet, which onCreate and refereshData test for.
     */
    var accountSelctedCvilId = ""
    var accountsSelected = ArrayList<AccountsData>()
    /**
     * Set only by filterLists and then narrowed by the dialog's search box.
     * makeGetMeterReadingDetails checks isInitialized before reading it, because it is filled only
     * on the path with more than one civil ID.
     */
    lateinit var filteredAccounts : List<AccountsData>
    lateinit var selectedAccount : AccountsData
    /**
     * Handed to every account adapter built in showSelectAccountPopup, so a tapped account reaches
     * onAccountSelected.
     */
    var onAccountItemSelcted: AccountItemSelcted = this
    /**
     * Index into the current filteredAccounts, not into the full account list. It is reset to 0
     * whenever the search text changes.
     */
    var selectedAccountIndex = 0
    lateinit var onItemClickListener: MeterReadingClickListener
    lateinit var onTextChangedCall: TextChangeListener
    /**
     * One entry per meter whose typed reading reached the full digit count, keyed by meterNo. It
     * is sent by updateMeterReadingCall and replayed onto the rows when a camera screen returns
     * without RESULT_OK.
     */
    var listOfMetersToUpdate = ArrayList<Meter>()
    @Inject
    lateinit var meterReadingRespository: MeterReadingRepository
    lateinit var meterReadingView: View
    /**
     * The drop-down's backing list: the "all meters" entry first, then every meter row.
     */
    var originalList = ArrayList<CustomModelClassForAdap>()
    /**
     * Every meter row without the "all meters" entry. Readings are written into these items in
     * place, and filterDataSpinner filters from this list.
     */
    var originalListWithoutAll = ArrayList<CustomModelClassForAdap>()
    /**
     * The rows the RecyclerView currently shows. The row positions passed to onTextChangedCalled
     * index into this list, and updateMeterReadingCall compares its size with the number of
     * entered readings.
     */
    var filteredOrFulldata = ArrayList<CustomModelClassForAdap>()
    lateinit var textView: TextView
    private val FRAGMENT_DIALOG = "dialog"
    private var positionItemCameraClickedSpinner  : Int = 0
    /**
     * Row whose camera icon was tapped, set in navigateCamera. onActivityResult uses its meterNo
     * and serviceType to find the row the returned reading belongs to.
     */
    private var positionSpinnerItemRecyclerClicked  : CustomModelClassForAdap ? = null
    /**
     * Item picked in the drop-down. Null means nothing has been picked, which onActivityResult
     * treats like the "all meters" view.
     */
    private var positionSpinnerItemSelected  : CustomModelClassForAdap ? = null
    /**
     * Position and row saved by onItemClick, so that onRequestPermissionsResult can open the
     * camera for the same row once permission is granted.
     */
    var postion : Int = 0
    var clickedObject : CustomModelClassForAdap ? = null
    private val REQUEST_CAMERA_PERMISSION = 1
    /**
     * Meter numbers of the drop-down entries in drop-down order, with the "all meters" text first.
     */
    private var orginalStrings : List<String ? > = emptyList()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        meterReadingView = inflater.inflate(R.layout.fragment_meter_reading, container, false)

        // The model is scoped to the activity, not this fragment, so it is the instance that
        // replaceNewFragment is called on for every screen change below.
        mHomeViewModelVar =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // The layout manager is set before any adapter exists; populateData and filterRecyclerData
        // attach adapters later.
        meterReadingView.findViewById<RecyclerView>(R.id.rv_meter_details).layoutManager =
            LinearLayoutManager(activity)
        onItemClickListener = this
        onTextChangedCall = this
        meterReadingView.findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        meterReadingView.findViewById<NormalText>(R.id.txtHowtoMeterReading).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            showHowtoMeterRead()
            }
        })
        // The view can be rebuilt while the fragment lives on. This reads the last detail response
        // already held by the view model and renders it again, while the observer registered in
        // onCreate receives each event through getContentIfNotHandled.
        var getMeterReadingResponse = meterReadingViewModel.getMeterReadingDetailsResponse?.value?.peekContent()
        getMeterReadingResponse?.let {
            // Only the first entry of cas is shown. A response whose first entry has no service
            // types leaves the list empty.
            if(!it.data?.cas.isNullOrEmpty()) {
                var serviceType = it.data?.cas?.get(0)?.serviceType
                if (!serviceType.isNullOrEmpty()) {
                    filterDaata(serviceType)
                }
            }
        }
        return meterReadingView
    }

    /**
     * Attaches a layout-change listener and a scroll listener to the meter list. The scroll
     * listener adds scroll distance to verticalScrollOffset only while a drag or its settle is
     * under way. filterRecyclerData calls this after each new adapter.
     */
    fun setScroller(){
        meterReadingView.findViewById<RecyclerView>(R.id.rv_meter_details).addOnLayoutChangeListener(ScrollLayoutChangeListener(this))
        meterReadingView.findViewById<RecyclerView>(R.id.rv_meter_details)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Tracks the scroll phase, starting at idle, and moves only along the transitions
                // allowed below.
                var state: AtomicInteger = AtomicInteger(RecyclerView.SCROLL_STATE_IDLE)
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // From idle, any new state is taken at once. For example, a drag sets DRAGGING
                    // here; a later SETTLING moves DRAGGING to SETTLING; and IDLE then returns
                    // SETTLING (or DRAGGING) to IDLE.
                    state.compareAndSet(RecyclerView.SCROLL_STATE_IDLE, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            if (!state.compareAndSet(RecyclerView.SCROLL_STATE_SETTLING, newState)) {
                                state.compareAndSet(RecyclerView.SCROLL_STATE_DRAGGING, newState)
                            }
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            state.compareAndSet(RecyclerView.SCROLL_STATE_IDLE, newState)
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            state.compareAndSet(RecyclerView.SCROLL_STATE_DRAGGING, newState)
                        }
                    }

                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    // The RecyclerView constants are IDLE 0, DRAGGING 1 and SETTLING 2, so this
                    // counts dy during a drag or a settle. Layout-driven onScrolled calls made
                    // while idle are left out.
                    if(state.get() > RecyclerView.SCROLL_STATE_IDLE){
                        verticalScrollOffset.getAndAdd(dy)
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // isRejected lives in the companion object, so every instance sees it. A pending true
        // reloads the account's meters once on resume and is then cleared.
        if(isRejected){
            refereshData()
            isRejected = false
        }
    }

    /**
     * Uses the same account resolution as onCreate: an already chosen account reloads directly;
     * otherwise several civil IDs open the account dialog, and one or none load straight away.
     */
    fun refereshData(){
        if(accountSelctedCvilId == "") {
            // With more than one civil ID the request is not sent here. The dialog's confirm
            // button sends it, after makeGetMeterReadingDetails picks the chosen account. If no
            // listed account matches a civil ID, nothing is shown and nothing is sent.
            if (BalanceChargesDashboard.listCivilIds.size > 1) {
                val resultantList = filterLists()
                if (resultantList.isNotEmpty()) {
                    // Preselects the first matching account, so the identifier is not empty even
                    // before the user confirms.
                    accountSelctedCvilId = resultantList[0].accountID ?: ""
                    showSelectAccountPopup(resultantList)
                }
            } else {
                // With no civil IDs the identifier stays empty, and the details request is still
                // sent with it.
                if (BalanceChargesDashboard.listCivilIds.isNotEmpty()) {
                    accountSelctedCvilId = BalanceChargesDashboard.listCivilIds[0]
                }
                val connectivityManager: ConnectivityManager? =
                    this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                // activeNetworkInfo is null when there is no active network, so both null and
                // disconnected lead to the no-internet dialog instead of a request.
                val netInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    makeGetMeterReadingDetails()
                } else {
                    showNotifyUserDialog(
                        MewConstants.noInternet,
                        "",
                        getString(R.string.btn_ok),this,true
                    )
                }
            }
        }else{
            val connectivityManager: ConnectivityManager? =
                this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val netInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
            if (netInfo != null && netInfo.isConnected) {
                makeGetMeterReadingDetails()
            } else {
                showNotifyUserDialog(
                    MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok),this,true
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository must be injected and the view model built before the observers attach to
        // its LiveData. The observers must in turn be in place before any request below can
        // deliver a result.
        initMeterReadingViewModel()
        observeMeterReadingDetailsReponse()
        observeMeterReadingDetailsFailure()
        observeUpdateMeterReadingReponse()
        observeUpdateMeterReadingFailure()
        // A non-empty "accountSelctedCvilId" argument skips the account choice and loads that
        // account directly.
        arguments?.let {
            if (it.containsKey("accountSelctedCvilId")) {
                val cVILId = it.getString("accountSelctedCvilId")!!
                if (cVILId.isNotEmpty()) {
                    accountSelctedCvilId = cVILId
                }
            }
        }
        if(accountSelctedCvilId == "") {
            if (BalanceChargesDashboard.listCivilIds.size > 1) {
                val resultantList = filterLists()
                if (resultantList.isNotEmpty()) {
                    accountSelctedCvilId = resultantList[0].accountID ?: ""
                    showSelectAccountPopup(resultantList)
                }
            } else {
                if (BalanceChargesDashboard.listCivilIds.isNotEmpty()) {
                    accountSelctedCvilId = BalanceChargesDashboard.listCivilIds[0]
                }
                val connectivityManager: ConnectivityManager? =
                    this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val netInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    makeGetMeterReadingDetails()
                } else {
                    showNotifyUserDialog(
                        MewConstants.noInternet,
                        "",
                        getString(R.string.btn_ok), this, true
                    )
                }
            }

        }else{
            val connectivityManager: ConnectivityManager? =
                this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val netInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
            if (netInfo != null && netInfo.isConnected) {
                makeGetMeterReadingDetails()
            } else {
                showNotifyUserDialog(
                    MewConstants.noInternet,
                    "",
                    getString(R.string.btn_ok), this, true
                )
            }

        }

    }

    private fun observeUpdateMeterReadingFailure(){
        // Observed with the fragment as lifecycle owner. Each failure is shown at most once
        // because the content is taken through getContentIfNotHandled.
        meterReadingViewModel.updateMeterReadingError.observe(this, object : Observer<MewLiveEventEvent<ErrorResponse>> {
            override fun onChanged(event: MewLiveEventEvent<ErrorResponse>?) {
                hideLoading()
                event?.let { event ->
                    event.getContentIfNotHandled()?.let { errorResponse ->
                            showNotifyUserDialogBack(
                                errorResponse.responseDesc,
                                "",
                                getString(R.string.btn_ok),
                                this@MeterReadingFragment, true
                            )
                    }
                }
            }
        })
    }

    /**
     * Handles a successful submission. The user type from the shared request header decides
     * between a message dialog and the estimate screen.
     */
    private fun observeUpdateMeterReadingReponse(){
        meterReadingViewModel.updateMeterReadingResponse.observe(this, object : Observer<MewLiveEventEvent<UpdateMeterReadingResponse>> {
            override fun onChanged(event: MewLiveEventEvent<UpdateMeterReadingResponse>?) {
              hideLoading()
              event?.let {
                  it.getContentIfNotHandled()?.let {
                      // A user type of "2" only sees the response text in a dialog.
                      if(ApplicationClass.headerRequest.userType == "2"){
                          ShowNotifyUserDialogeWithPopedTillEndForVoucher(
                              it.responseDesc,
                              "",
                              getString(R.string.ok),
                              this@MeterReadingFragment, true, false
                          )
                      }else{
                          var bundle = Bundle()
                          // Every other user type goes to MeterReadingEstimateFragment, with the
                          // response data as a parcelable under MewConstants.estimatedData.
                          bundle.putParcelable(MewConstants.estimatedData, it.data)
                          mHomeViewModelVar.replaceNewFragment(MeterReadingEstimateFragment(),
                              "Meter Reading", bundle)
                      }
                  }
              }
            }
        })
    }

    private fun observeMeterReadingDetailsReponse(){
        // Each new details response rebuilds the rows from the first entry of cas, as in
        // onCreateView.
        meterReadingViewModel.getMeterReadingDetailsResponse.observe(this, object : Observer<MewLiveEventEvent<GetMeterReadingResponse>> {
            override fun onChanged(event: MewLiveEventEvent<GetMeterReadingResponse>?) {
                hideLoading()
                event?.let {
                    it.getContentIfNotHandled()?.let {
                        if(!it.data?.cas.isNullOrEmpty()){
                            var serviceType = it.data?.cas?.get(0)?.serviceType
                            if(!serviceType.isNullOrEmpty()){
                                filterDaata(serviceType)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun observeMeterReadingDetailsFailure(){
        meterReadingViewModel.getMeterReadingDetailsError.observe(this, object : Observer<MewLiveEventEvent<ErrorResponse>> {
            override fun onChanged(event: MewLiveEventEvent<ErrorResponse>?) {
                hideLoading()
                event?.let { event ->
                 event.getContentIfNotHandled()?.let {
                     // Unlike the update failure, this shows the plain notify dialog, with false
                     // as its last argument.
                     showNotifyUserDialog(
                         it.responseDesc,
                         "",
                         getString(R.string.btn_ok),
                         this@MeterReadingFragment, false
                     )
                 }
                }
            }
        })
    }

    /**
     * Builds the rows only once per view model. For example, a first service type with meters A
     * and B and a second with meter C give three rows: (first, A), (first, B) and (second, C).
     */
    private fun filterDaata(serviceType: List<ServiceType>?){
        if(meterReadingViewModel.updatedList?.value.isNullOrEmpty()){
            var updatedList = ArrayList<CustomModelClassForAdap>()
            updatedList.clear()
            serviceType?.let {
                it.forEach { serviceType ->
                    serviceType.meters?.forEach { meter ->
                        updatedList.add(CustomModelClassForAdap(serviceType.serviceType,meter))
                    }
                }
                // Stored before rendering, so later calls and view rebuilds take the else branch
                // and keep the readings already written into these rows.
                meterReadingViewModel.updatedList?.value = updatedList
                populateData(updatedList)
                initDropDownData(updatedList)
            }
        }else{
            // Reuses the stored rows, including any readings written into them by
            // onTextChangedCalled or onActivityResult.
            populateData(meterReadingViewModel.updatedList?.value!!)
            initDropDownData(meterReadingViewModel.updatedList?.value!!)
        }
    }

    /**
     * Rebuilds both drop-down lists from scratch, so repeated calls do not duplicate entries.
     */
    private fun initDropDownData(resultData: ArrayList<CustomModelClassForAdap>) {
        originalList.clear()
        originalListWithoutAll.clear()
        var registers = emptyList<Register>()
        // The "all meters" entry is a row whose meterNo is the all_meter_ids string, with an empty
        // service type and no registers. Every later check recognises it by comparing meterNo with
        // that string.
        var defaultModel = CustomModelClassForAdap("", com.evterex.mewpay.data.meterreading.getmeterdetails.Meter("",getString(R.string.all_meter_ids),"",registers))
        val fullData = arrayListOf<CustomModelClassForAdap>(defaultModel)
            if(resultData.isNotEmpty()){
                fullData.addAll(resultData)
            }

        originalListWithoutAll.addAll(resultData)
        originalList.addAll(fullData)
        textView = meterReadingView.findViewById<CustomAutoCompleteView>(R.id.auto_complete_tv)
        val countries = resources.getStringArray(R.array.countries_array)
        orginalStrings = fullData.map { it.meter.meterNo }
        // The drop-down adapter holds originalList itself, so it shows the "all meters" entry
        // followed by every meter row.
        val adapter = MewCustomAutoTextViewAdapter(context!!, R.layout.spinner_item, originalList)
        (textView as CustomAutoCompleteView).setAdapter(adapter)
        initDropDownListener(meterReadingView)
    }

    private fun populateData(resultData: ArrayList<CustomModelClassForAdap>) {
        filteredOrFulldata = resultData
        meterReadingView.findViewById<RecyclerView>(R.id.rv_meter_details).adapter =
            MeterReadingDetailAdapter(context!!, onItemClickListener, filteredOrFulldata,onTextChangedCall)
    }

    /**
     * Wires a label (text_tv) that opens the autocomplete input when tapped, and an input that
     * hides itself again once an entry is picked.
     */
    private fun initDropDownListener(view : View) {
        var textViewBelow = meterReadingView.findViewById<TextView>(R.id.text_tv)
        textViewBelow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showAutoCompleteView()
            }
        })
        (textView as CustomAutoCompleteView).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Delete clears the whole query at once instead of one character. Returning false
                // still lets the default key handling run.
                if (event!!.action === KeyEvent.ACTION_DOWN && event!!.keyCode === KeyEvent.KEYCODE_DEL) {
                    (textView as CustomAutoCompleteView).text.clear()
                }
                return false
            }
        })
        (textView as CustomAutoCompleteView).setOnItemClickListener { parent, view, i, l ->
            val item = parent.getItemAtPosition(i) as CustomModelClassForAdap
            Log.d(MewConstants.mewLogs,  " i " + i + " l " + l + "item" + item)
            // The index is taken from the filtered drop-down, so it is a position in the
            // suggestions shown, not in the full list; "all meters" is told by the item below.
            positionItemCameraClickedSpinner = i
            positionSpinnerItemSelected = item
            hideAutoCompleteView()
            filterRecyclerData(positionSpinnerItemSelected)
            var btnUdpate = meterReadingView.findViewById<Button>(R.id.btn_submit)

            // The submit button is only offered while all meters are listed
            if(item.meter.meterNo == getString(R.string.all_meter_ids)){
                btnUdpate.visibility = View.VISIBLE
            }else{
                btnUdpate.visibility = View.GONE
            }
        }
        (textView as CustomAutoCompleteView).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The suggestions open whenever the input gains focus; showAutoCompleteView
                // requests focus for this.
                if (hasFocus) (textView as CustomAutoCompleteView).showDropDown()
            }
        })

        (textView as CustomAutoCompleteView).addTextChangedListener(DropDownTextWatcher())
    }

    /**
     * Replaces the adapter with one over the filtered rows. A null item, or the "all meters" item,
     * shows every row, while a meter item narrows the rows to that meter.
     */
    private fun filterRecyclerData(itemObject : CustomModelClassForAdap ?) {
        filteredOrFulldata = filterDataSpinner(itemObject, originalListWithoutAll)
        meterReadingView.findViewById<RecyclerView>(R.id.rv_meter_details).adapter =
            MeterReadingDetailAdapter(context!!, onItemClickListener, filteredOrFulldata,onTextChangedCall)
        meterReadingView.findViewById<RecyclerView>(R.id.rv_meter_details).adapter?.notifyDataSetChanged()
     setScroller()

    }

    /**
     * Empties the input and shows it with its suggestions in place of the label. INVISIBLE keeps
     * the label's layout space, so the screen does not shift.
     */
    private fun showAutoCompleteView(){
        val spinnerView : CustomAutoCompleteView = (textView as CustomAutoCompleteView)
        spinnerView.setText("");
        spinnerView.visibility = View.VISIBLE
        spinnerView.showDropDown()
        spinnerView.requestFocus()
        var textSpinner = meterReadingView.findViewById<TextView>(R.id.text_tv)
        textSpinner.visibility = View.INVISIBLE
    }

    private fun hideAutoCompleteView(){
        var textSpinner = meterReadingView.findViewById<TextView>(R.id.text_tv)
        var spinnerView : CustomAutoCompleteView = (textView as CustomAutoCompleteView)
        // The picked text is copied onto the label before the input is cleared; in the other order
        // the label would show an empty string.
        textSpinner.text = spinnerView.text
        spinnerView.text.clear()
        spinnerView.visibility = View.INVISIBLE
        var textSpinnerView = meterReadingView.findViewById<TextView>(R.id.text_tv)
        textSpinnerView.visibility = View.VISIBLE
    }

    /**
     * Returns a new list built from listOfData. Null or the "all meters" item keeps every row; any
     * other item keeps the rows whose meterNo contains its meterNo, ignoring case, and whose
     * service type is equal.
     */
    fun filterDataSpinner(data : CustomModelClassForAdap?,listOfData : ArrayList<CustomModelClassForAdap>): ArrayList<CustomModelClassForAdap> {
        var list = ArrayList<CustomModelClassForAdap>()
        list.clear()
        if(data == null){
            list.addAll(listOfData)
        }else{
            if(data.meter.meterNo == getString(R.string.all_meter_ids)){
                list.addAll(listOfData)
            }else{
                // The picked row's current reading is kept in positionItemCameraClickedReading.
                positionItemCameraClickedReading = data.meterReading
                listOfData.forEach { item ->
                    if(item.meter.meterNo!!.contains(data.meter.meterNo!!,true)){
                        if(item.serviceType == data.serviceType){
                            list.add(item)
                        }
                    }
                }
            }

        }
        return list
    }

    private fun initMeterReadingViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        // The factory passes the injected repository, so this call must follow the inject call
        // above.
        meterReadingViewModel = ViewModelProviders.of(this, MeterReadingVMFactory(meterReadingRespository))
            .get(MeterReadingViewModel::class.java)
    }

    /**
     * Shows the reading guide in a dialog that can be closed by its cancel icon or by tapping
     * outside.
     */
    fun showHowtoMeterRead() {
        val mDialogView: View = layoutInflater.inflate(
            R.layout.dialog_howtoread_meter,
            null
        )
        val mBuilder = AlertDialog.Builder(
            activity!!
        )
            .setView(mDialogView)
        val mAlertDialog: AlertDialog = mBuilder.create()
        mAlertDialog.show()

        mDialogView.findViewById<ImageView>(R.id.imgCancelMeterReadingDialog).setOnClickListener(DismissDialogClickListener(mAlertDialog))
        mAlertDialog.setCancelable(true)
    }

    /**
     * Lets the user search the accounts and pick one; nothing is loaded until the confirm button
     * is pressed.
     */
    fun showSelectAccountPopup(
        resultantList: List<AccountsData>
    ) {
        val builder = AlertDialog.Builder(activity!!)
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_account, null)
        // The dialog cannot be dismissed by back or outside taps, so only the confirm or cancel
        // buttons close it.
        builder.setCancelable(false)
        val dialogRv = dialogView.findViewById<RecyclerView>(R.id.rv_accounts)
        val divider = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)!!)
        dialogRv.addItemDecoration(divider)
        // Captured once, so every search filters the full account list rather than the result of
        // the previous search.
        val originalAccounts = filteredAccounts
        dialogRv.layoutManager = LinearLayoutManager(activity)
        dialogRv.adapter = SelectAccountITransactionHistoryAdapter(
            activity!!,
            onAccountItemSelcted,
            resultantList
        )
        builder.setView(dialogView)
        dialogView.findViewById<EditText>(R.id.etSearchFaqs)!!
            .addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    this@MeterReadingFragment.filteredAccounts = afterTextIsChanged(dialogView.findViewById<EditText>(R.id.etSearchFaqs)
                        .text.toString(), originalAccounts)
                    // Indices from the old adapter would not match the new list, so the selection
                    // falls back to its first account.
                    selectedAccountIndex = 0
                    dialogRv.adapter = SelectAccountITransactionHistoryAdapter(
                        activity!!,
                        onAccountItemSelcted,
                        this@MeterReadingFragment.filteredAccounts
                    )
                    dialogRv.adapter?.notifyDataSetChanged()
                    // An empty result hides the list and shows the no-account text instead.
                    if (this@MeterReadingFragment.filteredAccounts.isEmpty()) {
                        dialogView.findViewById<NormalText>(R.id.no_account_txt).visibility =
                            View.VISIBLE
                        dialogRv.visibility = View.GONE
                    } else {
                        dialogView.findViewById<NormalText>(R.id.no_account_txt).visibility =
                            View.GONE
                        dialogRv.visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {

                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {

                }

            })
        val alertDialog = builder.create()
        val window = alertDialog.window
        window?.setBackgroundDrawableResource(R.color.mew_transparent)
        alertDialog.show()
        dialogView.findViewById<TextView>(R.id.btnSelectedAccount)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // With no matching accounts the button does nothing and the dialog stays open.
                    if (this@MeterReadingFragment.filteredAccounts.isNotEmpty()) {
                        val connectivityManager: ConnectivityManager? =
                            this@MeterReadingFragment.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val netInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                        if (netInfo != null && netInfo.isConnected) {
                            this@MeterReadingFragment.makeGetMeterReadingDetails()
                        } else {
                            this@MeterReadingFragment.showNotifyUserDialog(
                                MewConstants.noInternet,
                                "",
                                getString(R.string.btn_ok),this@MeterReadingFragment,true
                            )
                        }
                        alertDialog.dismiss()
                    }
                }
            })
        dialogView.findViewById<ImageView>(R.id.imgCancelDialog)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    alertDialog.dismiss()
                    // Cancelling leaves this screen as well as the dialog.
                    activity!!.onBackPressed()
                }
            })
    }

    /**
     * Shows loading, then settles the identifier and requests the details; the observers
     * registered in onCreate hide loading again.
     */
    private fun makeGetMeterReadingDetails() {
        showLoading()

        val listCivilIds = BalanceChargesDashboard.listCivilIds
        // Example: a search leaves two accounts and the user taps the second, so onAccountSelected
        // stored 1 and filteredAccounts[1] is used. With no taps the index is 0, the first listed
        // account.
        if (listCivilIds.size > 1 && this::filteredAccounts.isInitialized) {
            if (filteredAccounts.isNotEmpty()) {
                selectedAccount = filteredAccounts[selectedAccountIndex]
                accountSelctedCvilId = selectedAccount.accountID ?: ""
            }
        }

        // The flag is always sent empty by this screen.
        val request = GetMeterReadingsRequest(identifier = accountSelctedCvilId, identifierFlag = "")
        meterReadingViewModel.getMeterReadingDetails(request)
    }

    /**
     * Empty text returns every account. Otherwise an account is kept when its name or its ID
     * contains the text, ignoring case; for example "12" keeps an account whose ID contains "12".
     */
    private fun afterTextIsChanged(
        newText: String,
        accountListSelected: List<AccountsData>
    ): List<AccountsData> {
        val listFiltered = ArrayList<AccountsData>()
        listFiltered.clear()

        if (newText.isEmpty()) {
            listFiltered.addAll(accountListSelected)
        } else {
            accountListSelected.forEach {
                if (it.accountName!!.contains(newText, true)
                    || it.accountID!!.contains(newText, true)
                ) {
                    listFiltered.add(it)
                }
            }
        }
        return listFiltered

    }

    /*
    filterListAndGetCorrectAccounts
     */
    fun filterLists(): List<AccountsData> {
        // Keeps, in their stored order, the accounts whose accountID is among the civil IDs. It
        // also stores the result in filteredAccounts, which showSelectAccountPopup and
        // makeGetMeterReadingDetails read.
        accountsSelected = BalanceChargesDashboard.accountListSelected
        val finalList: MutableList<AccountsData> = ArrayList()
        for (item in accountsSelected) {
            if (BalanceChargesDashboard.listCivilIds.contains(item.accountID)) {
                finalList.add(item)
            }
        }

        filteredAccounts = finalList
        return filteredAccounts
    }

    /**
     * Receives the results of the two camera screens started with this fragment as target. Any
     * result other than RESULT_OK falls to the restore branch at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            // Reading confirmed on the screen that shows the recognized digits
            if(requestCode == MewConstants.REQ_CODE_SECOND_FRAGMENT) {
                val meterReadingFromCamera =
                    data?.getStringExtra(MewConstants.INTENT_KEY_SECOND_FRAGMENT_DATA)

                // Reloads the working rows from the view model so the write below lands in the
                // stored list's items.
                originalListWithoutAll.clear()
                originalListWithoutAll.addAll(meterReadingViewModel.updatedList?.value!!)

                var selectfirst = meterReadingView.findViewById<TextView>(R.id.text_tv)
                // The label first shows the meter whose camera icon was tapped.
                selectfirst.text = positionSpinnerItemRecyclerClicked?.meter?.meterNo!!

                var foundItem : CustomModelClassForAdap? = null
                // With no drop-down pick, the label shows "all meters" and the reading goes into
                // every row matching the tapped meter by substring and service type; then all rows
                // are shown.
                if (positionSpinnerItemSelected == null) {
                    var selectfirst = meterReadingView.findViewById<TextView>(R.id.text_tv)
                    selectfirst.text = getString(R.string.all_meter_ids)
                    originalListWithoutAll.forEach { item ->
                        if(item.meter.meterNo!!.contains(positionSpinnerItemRecyclerClicked?.meter?.meterNo!!,true)){
                            if(item.serviceType == positionSpinnerItemRecyclerClicked?.serviceType){
                                item.meterReading = meterReadingFromCamera ?: ""
                            }
                        }
                    }
                    filterRecyclerData(null)
                } else {
                    // With a drop-down pick, the last matching row is remembered and the list is
                    // narrowed to it.
                    originalListWithoutAll.forEach { item ->
                        if(item.meter.meterNo!!.contains(positionSpinnerItemRecyclerClicked?.meter?.meterNo!!,true)){
                            if(item.serviceType == positionSpinnerItemRecyclerClicked?.serviceType){
                                item.meterReading = meterReadingFromCamera ?: ""
                                foundItem = item
                            }
                        }
                    }
                    filterRecyclerData(foundItem)
                    Log.d(MewConstants.mewLogs,"Data returned ${meterReadingFromCamera} read ${positionSpinnerItemRecyclerClicked?.meterReading}")
                }

                // Clearing before addAll is harmless: originalListWithoutAll is a separate list
                // holding the same items, so the stored list gets them all back with the new
                // reading.
                meterReadingViewModel.updatedList?.value?.clear()
                meterReadingViewModel.updatedList?.value?.addAll(originalListWithoutAll)
            }else if(requestCode == MewConstants.REQ_CODE_CAMERA_FRAGMENT){
                // Photo taken, run text recognition on it
                val bitMapEncoded = data?.getStringExtra("bitmap_encoded")
                val numOfDigits = data?.getStringExtra("string_data")
                // The photo arrives as a Base64 string. decodeByteArray returns null for bytes it
                // cannot decode, and analyzeImage reports that case with a toast.
                val imageBytes = Base64.decode(bitMapEncoded, Base64.DEFAULT)
                val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                analyzeImage(image,bitMapEncoded,numOfDigits)
            }

        }else{
            // A cancelled camera screen replays each non-empty typed reading onto the row whose
            // meterNo equals it exactly, then shows every row.
            if(listOfMetersToUpdate.isNotEmpty()){
                listOfMetersToUpdate.forEach { meter ->
                    if(meter.meterDetails.meterReading.isNotEmpty()){
                        originalListWithoutAll.forEach { item ->
                            if(meter.meterNo == item.meter.meterNo){
                                item.meterReading = meter.meterDetails.meterReading
                            }
                        }
                    }
                }
            }
            var selectfirst = meterReadingView.findViewById<TextView>(R.id.text_tv)
            selectfirst.text = positionSpinnerItemRecyclerClicked?.meter?.meterNo
            // The label keeps the tapped meter's number only when something was picked in the
            // drop-down; otherwise it shows "all meters".
            if (positionSpinnerItemSelected == null) {
                var selectfirst = meterReadingView.findViewById<TextView>(R.id.text_tv)
                selectfirst.text = getString(R.string.all_meter_ids)
            }
            filterRecyclerData(null)
        }
    }

    /**
     * Runs on-device text recognition on the photo. Both a null image and a failed recognition end
     * in the same toast.
     */
    private fun analyzeImage(image : Bitmap ? , croppedStringImage : String ? , numDigitsString : String ? ) {
        if (image == null) {
            Toast.makeText(context, "There was some error", Toast.LENGTH_SHORT).show();
        }else{
            val visionImage = FirebaseVisionImage.fromBitmap(image)
            val detector = FirebaseVision.getInstance().onDeviceTextRecognizer
            detector.processImage(visionImage).addOnSuccessListener(object : OnSuccessListener<FirebaseVisionText> {
                override fun onSuccess(it: FirebaseVisionText) {
                    // A mutable ARGB_8888 copy of the photo is handed on; the original is not
                    // changed.
                    val c = image.copy(Bitmap.Config.ARGB_8888, true)
                    recognizeText(it, c,croppedStringImage,numDigitsString)
                }
            }).addOnFailureListener(object : OnFailureListener {
                override fun onFailure(it: Exception) {
                    Toast.makeText(context, "There was some error", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Joins the recognised lines and keeps only their digits, then opens MeterReadingTakenFragment
     * with the photo, the digits and the expected digit count.
     */
    private fun recognizeText(it : FirebaseVisionText?,image : Bitmap ?,croppedStringImage: String ? , numDigitsString: String ? ) {
        if (it == null || image == null) {
            Toast.makeText(context, "There was some error", Toast.LENGTH_SHORT).show();
        } else {
            val resultText = StringBuilder()
            for (block in it.textBlocks) {
                val blockText = block.text
                val blockConfidence = block.confidence
                for (line in block.lines) {
                    val lineText = line.text
                    Log.d(MewConstants.mewLogs,"result line -> ${lineText}")
                    // Lines are appended with no separator across all blocks. For example, "01234"
                    // and "kWh 5" become "01234kWh 5", and after the filter below only "012345"
                    // remains.
                    resultText.append(lineText)
                    for (word in line.elements) {
                        val elementText = word.text
                    }
                }
            }

            // Keep only the digits of the recognized text
          val result = Regex("[^0-9]").replace(resultText.toString(),"")
            Log.d(MewConstants.mewLogs,"result -> ${result}")
            val imageBundle = Bundle()
            imageBundle.putString("bitmap_encoded", croppedStringImage)
            imageBundle.putString("processed_result", result)
            imageBundle.putString("string_data", numDigitsString)
            val fragment = MeterReadingTakenFragment()
            // The next screen returns its confirmed digits with request code REQ_CODE_SECOND_FRAGMENT, which
            // onActivityResult handles.
            fragment.setTargetFragment(this, MewConstants.REQ_CODE_SECOND_FRAGMENT)
            fragment.arguments = imageBundle
            mHomeViewModelVar.replaceNewFragment(
                fragment,
                "Camera Frag"
            )
        }
    }

    /**
     * Puts the text in the field, opens the suggestions, moves the cursor and list selection to
     * position, and completes with the selected suggestion.
     */
    fun AutoCompleteTextView.selectItem(text: String, position: Int = 0) {
        setText(text)
        showDropDown()
        setSelection(position)
        setListSelection(position)
        performCompletion()
    }

    /**
     * Camera readings need both camera and storage permission. The row is saved first so the
     * permission callback can continue with it.
     */
    override fun onItemClick(postition : Int,clickedObject : CustomModelClassForAdap) {
        this.postion = postition
        this.clickedObject = clickedObject
        if (ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ){
            navigateCamera(postition,clickedObject)
        }else{
            requestCameraPermission();
        }
    }

    private fun requestCameraPermission() {
        // Shows MewCamera2BasicFragment's confirmation dialog when the platform says a rationale
        // is due; otherwise asks for both permissions under REQUEST_CAMERA_PERMISSION.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            MewCamera2BasicFragment.ConfirmationDialog().show(childFragmentManager, FRAGMENT_DIALOG)
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), REQUEST_CAMERA_PERMISSION
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.isNotEmpty()) {
            // Only the first result, camera, is checked; a storage denial alone still opens the
            // camera. An interrupted request delivers empty arrays and is ignored.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MewCamera2BasicFragment.ErrorDialog.newInstance(getString(R.string.request_permission))
                    .show(childFragmentManager, FRAGMENT_DIALOG)
            }else{
                // Uses the row saved by onItemClick before the permission prompt.
                navigateCamera(postion, clickedObject!!)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Remembers the tapped row for onActivityResult and opens PhotoFragment with this fragment as
     * target, using REQ_CODE_CAMERA_FRAGMENT.
     */
    fun navigateCamera(postition : Int,clickedObject : CustomModelClassForAdap) {
        positionItemCameraClicked = postition
        positionSpinnerItemRecyclerClicked = clickedObject
        // The row needs at least one register with noOfDigit set. Only the part before the first
        // comma is passed on; for example, "5,6" passes "5".
        val digits = clickedObject.meter.registers[0].noOfDigit!!.split(",")
        val imageBundle = Bundle()
        imageBundle.putString("string_data", digits[0])
        val fragment = PhotoFragment()
        fragment.setTargetFragment(this@MeterReadingFragment, MewConstants.REQ_CODE_CAMERA_FRAGMENT)
        mHomeViewModelVar.replaceNewFragment(
            fragment,
            "Camera Frag",imageBundle
        )
    }

    override fun onAccountSelected(position: Int) {
        // Called by the account adapter. The position refers to the list that adapter shows, which
        // is the current filteredAccounts.
        selectedAccountIndex = position
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.btn_submit -> {
                updateMeterReadingCall()
            }
        }
    }

    /**
     * Submits only when online and when the entered readings match the shown rows in number and
     * the last edit was complete; otherwise it shows the update_all_reading_error dialog.
     */
    private fun updateMeterReadingCall(){
        val connectivityManager: ConnectivityManager? =
            this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val netInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (netInfo != null && netInfo.isConnected) {
            // Example: three rows shown and two full readings entered, so 2 ≠ 3 and the error
            // dialog appears. The check counts entries; it does not match them to the rows on
            // screen.
            if(listOfMetersToUpdate.isNotEmpty() &&  listOfMetersToUpdate.size == filteredOrFulldata.size && !isSomeWhereEmpthy){
                    showLoading()
                    // The request carries a snapshot copy of the entered meters.
                    val request = UpdateMeterReadingRequest(accountNumber = accountSelctedCvilId, meters = listOfMetersToUpdate.toList())
                    meterReadingViewModel.updateMeterReadings(request)
            }else{
                showNotifyUserDialog(
                    getString(R.string.update_all_reading_error),
                    "",
                    getString(R.string.btn_ok),this,false,true
                )
            }
        } else {
            showNotifyUserDialog(
                MewConstants.noInternet,
                "",
                getString(R.string.btn_ok),this,true
            )
        }


    }

    /**
     * Returns false as soon as any entered reading is below the previous consumption of the shown
     * row with the same meterNo; otherwise it returns true.
     */
    fun isBiggerValue(): Boolean {
        for (meter in listOfMetersToUpdate) {
            // toInt throws NumberFormatException for non-digit text or values beyond Int range;
            // both numbers here are parsed this way.
            val enteredReading = meter.meterDetails.meterReading.toInt()
            for (item in filteredOrFulldata) {
                val consumptionParts = item.meter.registers[0].consumption.split(".")
                // Only the integer part of the previous consumption is compared
                val consumption = if (consumptionParts.size > 1) consumptionParts[0].toInt()
                else item.meter.registers[0].consumption.toInt()
                if (item.meter.meterNo == meter.meterNo && consumption > enteredReading) {
                    return false
                }
            }
        }
        return true
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    /**
     * Called by the row adapter on each text change. A reading is stored only once its length
     * equals the digit count required for that row.
     */
    override fun onTextChangedCalled(
        newText: String,
        dataObject : Any?,
        numberOfDigitsRequired: Int?,
        position : Int
    ) {
        // Example: with 5 digits required, "1234" only marks the form incomplete, while "12345" is
        // written into the row and the update list. A null digit count throws here.
        if(numberOfDigitsRequired!! == newText.length){
            for (item in originalListWithoutAll) {
                // The position is the row's in the list the adapter shows, which a meter picked in
                // the drop-down narrows to that meter.
                if(item.meter.meterNo!!.contains(filteredOrFulldata[position].meter.meterNo!!,true)){
                    // Only the first row matching by substring and service type is updated,
                    // because of the break.
                    if(item.serviceType == filteredOrFulldata[position].serviceType){
                        item.meterReading = newText
                        break
                    }
                }
            }

            // Mirrors the change into the view model's list, so the readings survive a view
            // rebuild.
            meterReadingViewModel.updatedList?.value?.clear()
            meterReadingViewModel.updatedList?.value?.addAll(originalListWithoutAll)

            // A cast used as a statement: after it the compiler treats dataObject as the row type,
            // and a different type would throw ClassCastException.
            dataObject as CustomModelClassForAdap
            val containsAlready = listOfMetersToUpdate.any {
                it.meterNo == dataObject.meter.meterNo
            }
            // Keyed by meterNo: retyping a meter replaces its reading, while a new meter adds one
            // entry.
            if(containsAlready){
                listOfMetersToUpdate.forEach {
                    if(it.meterNo == dataObject.meter.meterNo){
                        it.meterDetails.meterReading = newText
                    }
                }
            }else{
                var pojo = Meter(MeterDetails(newText),dataObject.meter.meterNo)
                listOfMetersToUpdate.add(pojo)
            }

            // The flag reflects only the latest edit, so finishing any one row clears it even if
            // another row is still short.
            isSomeWhereEmpthy = false
        }else{
            isSomeWhereEmpthy = true
        }

    }

    /**
     * Running total of the vertical distance scrolled while dragging or settling, added to by the
     * listener from setScroller.
     */
    var verticalScrollOffset = AtomicInteger(0)
    /**
     * Stays -1 until navigateCamera records a tapped row.
     */
    private var positionItemCameraClicked: Int = -1
    /**
     * Reading of the row last picked in the drop-down, set in filterDataSpinner.
     */
    private var positionItemCameraClickedReading: String? = ""
    private var positionItemServiceType: String = ""
    /**
     * Starts true, so submitting before any complete reading shows the error dialog.
     */
    var isSomeWhereEmpthy: Boolean = true
    /**
     * Copies the dialog window's attributes and sets the height to 80 percent of the display; for
     * example, 2000 pixels gives 1600. The dialog must already have a window, which is the case
     * after create.
     */
    fun calculateHeightForAlertDialog(dialog: AlertDialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.height = (height * .80f).toInt()
        return layoutParams
    }

    companion object {
        var mBitMapEncoded : String  = ""
        var mProcessedResult : String  = ""
        var mNumberOfDigits : String  = ""
        /**
         * Read and cleared by onResume of any instance, which then reloads the meter details.
         */
        var isRejected : Boolean =false;
    }
}
