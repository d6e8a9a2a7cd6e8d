/*
 * Shows water consumption for the accounts picked on the dashboard, which it reads from the shared
 * BalanceChargesDashboard object, and fills an account spinner and a meter spinner from them. Each
 * account or meter request looks in Room first and calls the ConsumptionViewModel only when no
 * cached row exists or the query fails. Cached and fresh results both reach the screen through the
 * same LiveData observers, which also write them to Room and to shared preferences. onCreate must
 * register these observers before onCreateView starts any request. All display methods share
 * consumptionList and mCurrentConsumptionIndex, which the previous and next arrows step through.
 */
package com.evterex.mewpay.ui.consumption

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.common.CustomSpinnerMew
import com.evterex.mewpay.data.consumption.ConsumptionSummaryRequest
import com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionRequest
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.dashboard.consumption.Consumption
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardRequest
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.netrepository.ConsumptionRepository
import com.evterex.mewpay.roomdb.asyncUtil.InsertConsumptionDashboardResponse
import com.evterex.mewpay.roomdb.asyncUtil.InsertConsumptionSummaryResponse
import com.evterex.mewpay.roomdb.asyncUtil.InsertMeterConsumptionResponse
import com.evterex.mewpay.roomdb.db.MewAppLocalDb
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModel
import com.evterex.mewpay.ui.consumption.viewmodel.ConsumptionViewModelFactory
import com.evterex.mewpay.utils.LocaleManagerMew
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.ExtraBoldText
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Implements View.OnClickListener so that both arrows registered in initClickListeners are handled
 * by onClick.
 */
class WaterConsuptionFragment : BaseFragment(), View.OnClickListener {
    /**
     * Root view inflated in onCreateView. Every findViewById goes through it, so no UI method may
     * run before onCreateView has assigned it.
     */
    lateinit var electricityConsumptionView: View
    /**
     * Spinner position of the chosen account. When the spinner starts with the "all accounts"
     * entry, the matching index in mCurrentSelectedAccount is accountPosition - 1.
     */
    var accountPosition: Int = 0
    /**
     * Counts selections in the account spinner. The specific-account branch acts only once this
     * exceeds 1, so the automatic callback a spinner fires when its adapter is first laid out is
     * ignored.
     */
    var accountSelectCount: Int = 0
    /**
     * Labels shown in the account spinner: an optional "all accounts" entry, then "name\nCA id"
     * for each account. The adapter is built over this same list.
     */
    var spinnerAccountsValue = ArrayList<String>()

    /**
     * Filled by applicationComponent.inject in initViewModel, so it cannot be used before
     * onCreate.
     */
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb
    /**
     * Holds the LiveData the observers watch. The API-call methods also set its values directly on
     * a cache hit, so cached data takes the same path as network data.
     */
    lateinit var consumptionViewModel: ConsumptionViewModel
    @Inject
    lateinit var consumptionRepository: ConsumptionRepository
    /**
     * Billing periods the arrows page through. It is refilled from the dashboard by
     * showConsumptionData and from API results by the two showUpdated methods.
     */
    var consumptionList: ArrayList<Consumption> = ArrayList()
    /**
     * Index in consumptionList of the period on screen; the next and previous arrows keep it
     * between 0 and size - 1.
     */
    var mCurrentConsumptionIndex = 0
    /**
     * Counts meter spinner callbacks. A specific meter is requested only once this exceeds 1. The
     * summary observer resets it to 0, so the automatic callback after each new meter adapter is
     * skipped.
     */
    var mCurrentMeterConsumptionIndex = 0


    //API Params
    var accType = 0
    /**
     * Account ID of the current account. It is sent with the requests and is also the key under
     * which the insert methods store the responses in Room.
     */
    var identifier = ""
    /**
     * Division read from the arguments. It filters lastBilledConsumption and is sent with every
     * summary and meter request.
     */
    var division = ""
    var unitFromFrag = ""

    //Spinner Meter
    var meterPosition: Int = 0
    var spinnerMetersValue = ArrayList<String>()
    var isSpinnerTouched = false

    /**
     * Builds the account labels and reads the arguments, then wires both spinners and shows the
     * dashboard figures. It also starts a summary request at once when exactly one account is
     * selected.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false, because the fragment returns the view itself at the
        // end of this method.
        electricityConsumptionView = inflater.inflate(R.layout.fragment_consumption_electricity_water, container, false)

        // Cleared first so that recreating the view for the same fragment instance does not append
        // every account a second time.
        spinnerAccountsValue.clear()
        // The aggregate entry exists only for several accounts. For example, three accounts give
        // four entries, and account i sits at spinner position i + 1.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            spinnerAccountsValue.add(context!!.getString(R.string.all_accounts_label))
        }

        for (ids in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // A null accountCA_ID leaves the second line of the label empty instead of printing
            // null.
            spinnerAccountsValue.add(ids.accountName + "\n" + (ids.accountCA_ID ?: ""))
        }

        //GET DIVISION
        arguments?.let {
            // Both values must be read before showConsumptionData, which filters by division, and
            // before any request, which sends it.
            if (it.containsKey(MewConstants.dynamicDashboardMaping)) {
                division = it.getString(MewConstants.dynamicDashboardMaping, "")
            }
            if (it.containsKey("unit")) {
                unitFromFrag = it.getString("unit", "")
            }
        }

        // The adapter is set before the account data is shown, and its listener then receives the
        // spinner's first automatic callback.
        initAccountSpinnerView()
        // Tapping the account row opens the account spinner's drop-down list, and tapping the
        // meter row opens the meter spinner's list.
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_user_detail).setOnClickListener {
            electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionAccountSelect).performClick()
        }
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_select_meter_id).setOnClickListener {
            electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionMeterSelect).performClick()
        }
        // For an aggregate selection with a single civil ID this call also starts a summary
        // request.
        showSelectedAccountData()
        // Until a summary arrives, the screen shows the dashboard's last billed consumption for
        // this division.
        showConsumptionData()
        initClickListeners()
        // The meter chooser stays hidden until the summary observer has meter numbers and calls
        // showMeterID.
        initHideMeterID()
        // With exactly one account there is no "all accounts" entry, so position 0 is that account
        // and its summary is loaded immediately. With several accounts the screen waits for a
        // selection.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size == 1) {
            identifier = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID ?: ""
            accType = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountType
            makeConsumptionAPICall(accType, identifier, division)
        }
        // The unit label is always set to imperial gallons here.
        val tvPredefinedUnit = electricityConsumptionView.findViewById<NormalText>(R.id.txtConsumptionUnit)
        tvPredefinedUnit.setText(getString(R.string.imperial_gallons))

        return electricityConsumptionView
    }

    /**
     * Injection must happen before the factory is built, because the factory needs the injected
     * repository. ViewModelProviders.of(this, factory) scopes the ViewModel to this fragment, so
     * the same instance is returned while the fragment lives.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory = ConsumptionViewModelFactory(consumptionRepository)

        consumptionViewModel = ViewModelProviders.of(this, factory).get(ConsumptionViewModel::class.java)

    }

    /**
     * Receives summaries from both the network and the Room path of makeConsumptionAPICall. It
     * caches each summary and shows its periods, then rebuilds the meter spinner from its meter
     * numbers. It acts only when getContentIfNotHandled returns content.
     */
    fun observeConsumptionSummaryResponse() {
        consumptionViewModel.consumptionSummaryResponse.observe(this, Observer<MewLiveEventEvent<ConsumptionSummaryResponse>> {

            // Runs before the content check, so the loader is hidden even when the event carries
            // nothing new.
            hideLoading()

            it?.let {
                it.getContentIfNotHandled()?.let {

                    // Runs for cached and fresh responses alike. It stores the response under the
                    // current accType, identifier and division, so these fields must still
                    // describe the request.
                    insertConsumptionSummaryResponseDB(it)
                    // Reset so that the callback from the meter adapter set below is counted as
                    // the first one and skipped.
                    mCurrentMeterConsumptionIndex = 0

                    val gson = Gson()
                    val stringConsumptionSummaryResponse = gson.toJson(it)

                    // Type 2 stores the JSON under the dashboardConsumptionResponseCA key, and any
                    // other type stores it under dashboardConsumptionResponseCAPrepaid.
                    if (MewConstants.dashBoardType == 2) {
                        PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponseCA,
                                stringConsumptionSummaryResponse
                        )
                    } else {
                        PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponseCAPrepaid,
                                stringConsumptionSummaryResponse
                        )
                    }
                    // When the summary has no consumption list, the figures already on screen stay
                    // as they are.
                    it.data?.consumptionCA?.listConsumption?.let { listConsumptionDetail ->
                        showUpdatedConsumptionData(listConsumptionDetail)
                    }

                    // Both branches rebuild the meter list; the second also clears it so that the
                    // previous account's meters are dropped. One meter gives ["M1"], while two
                    // give ["all meter ids", "M1", "M2"].
                    if (spinnerMetersValue.size == 0) {
                        it.data?.consumptionCA?.meterNos?.apply {
                            if (this.size > 1) {
                                electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum).text = getString(R.string.all_meter_ids)
                                spinnerMetersValue.add(getString(R.string.all_meter_ids))
                            }
                            spinnerMetersValue.addAll(this)
                        }
                        // A new adapter is needed because spinnerMetersValue was rebuilt;
                        // showMeterID then makes the chooser visible.
                        initMeterSpinnerView()
                        showMeterID()
                    } else {
                        spinnerMetersValue.clear()
                        it.data?.consumptionCA?.meterNos?.apply {
                            if (this.size > 1) {
                                electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum).text = getString(R.string.all_meter_ids)
                                spinnerMetersValue.add(getString(R.string.all_meter_ids))
                            }
                            spinnerMetersValue.addAll(this)
                        }
                        initMeterSpinnerView()
                        showMeterID()
                    }

                }
            }

        })


    }
    /**
     * Hides both the meter label and its row; it is called at start-up and whenever "all accounts"
     * is chosen.
     */
    fun initHideMeterID() {
        electricityConsumptionView.findViewById<LightText>(R.id.txtConsumptionSelectMeter).visibility = View.GONE
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_select_meter_id).visibility = View.GONE
    }
    fun showMeterID() {
        electricityConsumptionView.findViewById<LightText>(R.id.txtConsumptionSelectMeter).visibility = View.VISIBLE
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_select_meter_id).visibility = View.VISIBLE
    }

    /**
     * Response codes 993 to 996 log the user out of the session. Any other code shows responseDesc
     * in a dialog with an OK button.
     */
    fun observerConsumptionError() {
        consumptionViewModel.consumptionSummaryError.observe(this, Observer<MewLiveEventEvent<ErrorResponse>> {
            hideLoading()
            it?.let {
                it.getContentIfNotHandled()?.let {
                    if (it.responseCode == 993
                            || it.responseCode == 994
                            || it.responseCode == 995
                            || it.responseCode == 996
                    ){
                        logoutUserSession(activity!!)

                    }
                    else{
                        showNotifyUserDialog(it.responseDesc,"", "OK",this@WaterConsuptionFragment, true)
                    }

                }
            }
        })
    }

    /**
     * Queries the Room cache on the io scheduler and handles the result on the main thread. An
     * empty result starts a network request through the ViewModel with the loader shown. A
     * non-empty result posts its first row to consumptionSummaryResponse, so the same observer
     * handles it. A query error falls back to the network as well.
     */
    fun makeConsumptionAPICall(
            accType: Int,
            identifier: String,
            division: String
    ) {

        mewAppRoomDb.apiHeaderDao().getConsumptionSummaryResponse(
                accType,
                identifier,
                division
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isNullOrEmpty()) {
                showLoading()
                val consumptionSummaryRequest = ConsumptionSummaryRequest(
                        accType,
                        division,
                        identifier.replace("-1", "")
                )
                consumptionViewModel.getConsumptionSummary(consumptionSummaryRequest)
            } else {
                hideLoading()
                // Only the first cached row is used, even when the query returns several.
                consumptionViewModel.consumptionSummaryResponse.value = MewLiveEventEvent(it[0])
            }
        }, {
            showLoading()
            val consumptionSummaryRequest = ConsumptionSummaryRequest(
                    accType,
                    division,
                    identifier.replace("-1", "")
            )
            consumptionViewModel.getConsumptionSummary(consumptionSummaryRequest)
        })


    }


    /**
     * Follows the same cache-then-network pattern as makeConsumptionAPICall. The key here is
     * dashBoardType, identifier, division and meter ID, and results are posted to
     * consumptionMeterResposne.
     */
    fun makeMeterConsumptionAPICall(
            identifier: String,
            division: String,
            meterID: String
    ) {

        mewAppRoomDb.apiHeaderDao().getConsumptionMeterResponse(
                MewConstants.dashBoardType,
                identifier,
                division,
                meterID
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isNullOrEmpty()) {
                showLoading()
                val consumptionSummaryRequest = MeterConsumptionRequest(
                        MewConstants.dashBoardType,
                        division,
                        identifier.replace("-1", ""),
                        meterID
                )
                consumptionViewModel.getMeterConsumption(consumptionSummaryRequest)
            } else {
                hideLoading()
                consumptionViewModel.consumptionMeterResposne.value = MewLiveEventEvent(it[0])
            }
        }, {
            showLoading()
            val consumptionSummaryRequest = MeterConsumptionRequest(
                    MewConstants.dashBoardType,
                    division,
                    identifier.replace("-1", ""),
                    meterID
            )
            consumptionViewModel.getMeterConsumption(consumptionSummaryRequest)
        })


    }

    /**
     * Stores each meter response in Room and as JSON in shared preferences, choosing the key by
     * dashBoardType. It then hides the loader and shows the meter's periods only when responseCode
     * is 200.
     */
    fun observerMeterConsumptionResponse() {
        consumptionViewModel.consumptionMeterResposne.observe(this, Observer<MewLiveEventEvent<MeterConsumptionResponse>> {
            it?.let {
                it.getContentIfNotHandled()?.let {

                    // The row is keyed by spinnerMetersValue[meterPosition], so meterPosition must
                    // still point at the meter that was requested.
                    insertMeterConsumptionResponseDB(it)

                    val gson = Gson()
                    val stringConsumptionSummaryResponse = gson.toJson(it)

                    if (MewConstants.dashBoardType == 2) {
                        PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponseMeter,
                                stringConsumptionSummaryResponse
                        )
                    } else {
                        PreferenceHelper.set(
                                mSharedPreference!!,
                                SharedPrefFlag.dashboardConsumptionResponseMeterPrepaid,
                                stringConsumptionSummaryResponse
                        )
                    }


                    hideLoading()
                    if (it.responseCode == 200) {
                        // A 200 response must carry data and consumptionMeterID; if either is
                        // null, the double-bang operator throws.
                        showUpdatedmeterConsumptionData(it.data?.consumptionMeterID!!.listConsumption)
                    }
                }
            }
        })

    }

    /**
     * Uses the same error handling as the summary: codes 993 to 996 end the session, and any other
     * code shows its description in a dialog.
     */
    fun observeMeterConsumptionError() {
        consumptionViewModel.consumptionMeterError.observe(this, Observer<MewLiveEventEvent<ErrorResponse>> {
            hideLoading()
            it?.let {
                it.getContentIfNotHandled()?.let {
                    if (it.responseCode == 993
                            || it.responseCode == 994
                            || it.responseCode == 995
                            || it.responseCode == 996
                    ){
                        logoutUserSession(activity!!)

                    }
                    else{
                        showNotifyUserDialog(it.responseDesc,"", "OK", this@WaterConsuptionFragment,true)
                    }

                }
            }
        })
    }
    /**
     * Passes the dashboard response and the fragment's current identifier, together with the DAO,
     * to InsertConsumptionDashboardResponse.
     */
    private fun insertDashboardConsumptionResponseDB(consumptionResponse: ConsumptionDashboardResposne) {
        val morningLessonRoomDao = mewAppRoomDb.apiHeaderDao()
        InsertConsumptionDashboardResponse(morningLessonRoomDao).execute(
                consumptionResponse,
                identifier
        )
    }

    /**
     * Stores the meter response under dashBoardType, identifier, division and the selected meter
     * label, the same values makeMeterConsumptionAPICall looks up.
     */
    private fun insertMeterConsumptionResponseDB(consumptionResponse: MeterConsumptionResponse) {
        val morningLessonRoomDao = mewAppRoomDb.apiHeaderDao()
        InsertMeterConsumptionResponse(morningLessonRoomDao).execute(
                consumptionResponse,
                MewConstants.dashBoardType,
                identifier,
                division,
                spinnerMetersValue[meterPosition]
        )
    }

    /**
     * Uses the accType, identifier and division fields, the same values makeConsumptionAPICall
     * queries, so a later request for that account finds this row.
     */
    private fun insertConsumptionSummaryResponseDB(consumptionResponse: ConsumptionSummaryResponse) {
        val morningLessonRoomDao = mewAppRoomDb.apiHeaderDao()
        InsertConsumptionSummaryResponse(morningLessonRoomDao).execute(
                consumptionResponse,
                accType,
                identifier,
                division
        )
    }

    /**
     * Both arrow images report to this fragment's onClick, which tells them apart by view id.
     */
    fun initClickListeners() {

        electricityConsumptionView.findViewById<ImageView>(R.id.imgShowPreviousConsumption).setOnClickListener(this)
        electricityConsumptionView.findViewById<ImageView>(R.id.imgShowNextConsumption).setOnClickListener(this)

    }

    /**
     * Aggregate detection reads accountListSelected, but display reads mCurrentSelectedAccount at
     * the same index. With one civil ID it shows that account and loads its summary. Otherwise it
     * shows the "all accounts" label with an empty number. A plain selection shows the account at
     * accountPosition.
     */
    fun showSelectedAccountData() {
        // Aggregate selections are recognised by comparing the account name with the localised
        // labels, so these checks depend on the current language's strings, and, as in the
        // electricity screen, by a CCA of several accounts picked in a public user's pop-up.
        val allPostpaidAccount = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountName
        // Because && binds tighter than ||, the last line is a single term: a pop-up account with
        // bpLevel "2" and more than one civil ID.
        if (allPostpaidAccount == context!!.getString(R.string.all_postpaid_label)
            || allPostpaidAccount == context!!.getString(R.string.all_prepaid_label)
            || allPostpaidAccount == context!!.getString(R.string.all_accounts_label)
            || BalanceChargesDashboard.selectedAccountByInnerDialog.firstOrNull()?.bpLevel == "2" && BalanceChargesDashboard.listCivilIds.size > 1
        ) {
            if (BalanceChargesDashboard.listCivilIds.size == 1) {
                electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[BalanceChargesDashboard.accountSelctedPosition].accountName
                electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).text =
                    BalanceChargesDashboard.mCurrentSelectedAccount[BalanceChargesDashboard.accountSelctedPosition].accountCA_ID
                // Set before the call because the summary observer later stores the response under
                // these fields.
                identifier = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID ?: ""
                accType = BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountType
                makeConsumptionAPICall(accType, identifier, division)

            }  else {
                electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).text = context!!.getString(R.string.all_accounts_label)
                electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).text = ""
            }
        } else {
            electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).text =
                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
            // This branch shows accountID in the number field, while a spinner selection shows
            // accountCA_ID instead.
            electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).text =
                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID

        }


    }

    /**
     * Rebuilds consumptionList from the dashboard's lastBilledConsumption entries whose division
     * matches, then shows the first one. A null language counts as English, and any other language
     * leaves the date text unchanged. An empty result leaves the screen as it is.
     */
    fun showConsumptionData() {
        consumptionList.clear()
        for (consumption in BalanceChargesDashboard.lastBilledConsumption) {
            if (consumption.division == division) {
                // Matching entries are concatenated in order: two matching divisions with three
                // periods each give six entries.
                consumptionList.addAll(consumption.listConsumption)
            }

        }
        if (consumptionList.size > 0) {
            var currentLocalLanguage: String? = LocaleManagerMew.getSelectedLanguage(activity!!)
            if (currentLocalLanguage == null) {
                currentLocalLanguage = LocaleManagerMew.mEnglishFlag
            }

            if (currentLocalLanguage == LocaleManagerMew.mArabicFlag) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionList[0].billingPeriodAR
            } else if (currentLocalLanguage == LocaleManagerMew.mEnglishFlag) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionList[0].billingPeriod
            }
            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue).text = "" + consumptionList[0].aggregateConsumption

        }
    }

    /**
     * Shows the first entry of the summary list, then rebuilds consumptionList in the dashboard
     * Consumption type and points the index at 0. Here only Arabic selects billingPeriodAR; every
     * other language, including null, shows billingPeriod.
     */
    fun showUpdatedConsumptionData(consumptionDetailList: List<com.evterex.mewpay.data.consumption.Consumption>) {
        if (consumptionDetailList.size > 0) {
            electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text =
                if (LocaleManagerMew.getSelectedLanguage(activity!!) == LocaleManagerMew.mArabicFlag) consumptionDetailList[0].billingPeriodAR else consumptionDetailList[0].billingPeriod
            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue).text = "" + consumptionDetailList[0].aggregateConsumption
            mCurrentConsumptionIndex = 0
            consumptionList.clear()
            for (consumption in consumptionDetailList) {
                // Entries whose aggregateConsumption or billingPeriod is null are dropped. For
                // example, [(10, Jan), (null, Feb), (5, null)] keeps only (10, Jan).
                consumption.aggregateConsumption?.apply {
                    consumption.billingPeriod?.apply {
                        consumptionList.add(Consumption(consumption.aggregateConsumption, consumption.billingPeriod, consumption.billingPeriodAR))
                    }
                }
            }
        } else {
            // An account with no consumption shows none, not the figures of the account before it.
            electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = ""
            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue).text = ""
            consumptionList.clear()
        }
    }

    /**
     * Converts every meter period into the dashboard Consumption type with no null filtering. An
     * empty list leaves both the screen and consumptionList as they were.
     */
    fun showUpdatedmeterConsumptionData(consumptionDetailList: List<com.evterex.mewpay.data.consumption.meetr.Consumption>) {
        if (consumptionDetailList.size > 0) {
            var currentLocalLanguage: String? = LocaleManagerMew.getSelectedLanguage(activity!!)
            if (currentLocalLanguage == null) {
                currentLocalLanguage = LocaleManagerMew.mEnglishFlag
            }

            if (currentLocalLanguage == LocaleManagerMew.mArabicFlag) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionDetailList[0].billingPeriodAR
            } else if (currentLocalLanguage == LocaleManagerMew.mEnglishFlag) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionDetailList[0].billingPeriod
            }
            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue).text = "" + consumptionDetailList[0].aggregateConsumption
            mCurrentConsumptionIndex = 0
            consumptionList.clear()
            for (consumption in consumptionDetailList) {
                consumptionList.add(Consumption(consumption.aggregateConsumption, consumption.billingPeriod, consumption.billingPeriodAR))
            }
        }
    }


    /**
     * Moves forward only while a later entry exists. With three entries the index goes 0, 1, 2 and
     * then stays at 2. With an empty list, size - 1 is -1, so nothing happens.
     */
    fun showNextConsumption() {
        if (mCurrentConsumptionIndex < consumptionList.size - 1) {
            mCurrentConsumptionIndex++
            var currentLocalLanguage: String? = LocaleManagerMew.getSelectedLanguage(activity!!)
            if (currentLocalLanguage == null) {
                currentLocalLanguage = LocaleManagerMew.mEnglishFlag
            }

            if (currentLocalLanguage == LocaleManagerMew.mArabicFlag) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionList[mCurrentConsumptionIndex].billingPeriodAR
            } else if (currentLocalLanguage == LocaleManagerMew.mEnglishFlag) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionList[mCurrentConsumptionIndex].billingPeriod
            }
            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue).text = "" + consumptionList[mCurrentConsumptionIndex].aggregateConsumption

        }


    }

    /**
     * Unlike showNextConsumption, this redraws even when the index is already 0, showing the first
     * entry again.
     */
    fun showPreviousConsumption() {
        // nothing to show while no consumption is loaded
        if (consumptionList.isEmpty()) {
            return
        }
        if (mCurrentConsumptionIndex > 0) {
            mCurrentConsumptionIndex -= 1

        }
        var currentLocalLanguage: String? = LocaleManagerMew.getSelectedLanguage(activity!!)
        if (currentLocalLanguage == null) {
            currentLocalLanguage = LocaleManagerMew.mEnglishFlag
        }

        if (currentLocalLanguage == LocaleManagerMew.mArabicFlag) {
            electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionList[mCurrentConsumptionIndex].billingPeriodAR
        } else if (currentLocalLanguage == LocaleManagerMew.mEnglishFlag) {
            electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate).text = consumptionList[mCurrentConsumptionIndex].billingPeriod
        }
        electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue).text = "" + consumptionList[mCurrentConsumptionIndex].aggregateConsumption


    }

    /**
     * The ViewModel must exist before any observer dereferences it. onCreate runs before
     * onCreateView, so all six observers are registered before onCreateView's requests can post
     * values. Each observer uses the fragment as its lifecycle owner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observeConsumptionSummaryResponse()
        observerConsumptionError()
        observerMeterConsumptionResponse()
        observeMeterConsumptionError()
        observeDashbaordConsumptionResponse()
        observeConsumptionDashboardError()

    }


    /**
     * The adapter wraps spinnerAccountsValue itself and draws the drop-down text in black. The
     * listener sorts each selection into the "all accounts" case or a specific account, using
     * accountSelectCount to skip the automatic first callback.
     */
    fun initAccountSpinnerView() {
        // Creating adapter for spinner
        val dataAdapter = object : ArrayAdapter<String>(
            requireContext(),
            R.layout.spinner_item_login, spinnerAccountsValue
        ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                // The cast holds because ArrayAdapter built with a layout resource alone requires
                // that layout's root to be a TextView.
                val tv = view as TextView
                tv.setTextColor(Color.BLACK)
                return view
            }
        }
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item)

        electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionAccountSelect).adapter = dataAdapter
        electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionAccountSelect).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {


                    // The "all accounts" case is recognised only at position 0, and only by
                    // comparing the label text with the localised string.
                    if (position == 0 && spinnerAccountsValue[position] == context!!.getString(R.string.all_accounts_label)) {
                        initHideMeterID()
                        // Reset so that the meter spinner's next automatic callback is skipped
                        // again.
                        mCurrentMeterConsumptionIndex = 0
                        mCurrentMeterConsumptionIndex = 0
                        showSelectedAccountData()
                        // The first time this branch runs, it only sets the counter and makes no
                        // dashboard request, as the dashboard's consumption is its selection's.
                        // Later selections of "all accounts" reload the dashboard consumption, as
                        // the first does for a CCA picked in the pop-up of a business partner's
                        // dashboard: that CCA's.
                        val popUpCca = BalanceChargesDashboard.selectedAccountByInnerDialog.firstOrNull()
                            ?.takeIf { it.bpLevel == "2" && BalanceChargesDashboard.globallSelectedAccount.firstOrNull()?.bpLevel == "1" }?.accountID
                        // After this branch the counter is 1, so the next pick of a specific
                        // account raises it to 2 and is acted on.
                        if (accountSelectCount != 0 || popUpCca != null) {
                            doDashBoardConsumptionCall(popUpCca ?: BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID)
                        }
                        accountSelectCount = 1
                    } else {
                        // The first automatic callback on a specific account raises the count from
                        // 0 to 1 and is ignored. With one account, onCreateView has already made
                        // the request.
                        accountSelectCount++
                        if (accountSelectCount > 1) {
                            accountPosition = position
                            // The meter label shows "-" until the new summary rebuilds the meter
                            // spinner.
                            electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum).text = "-"
                            //first spinner entry is the "all accounts" item, so account positions are shifted by one
                            if (spinnerAccountsValue[0] == context!!.getString(R.string.all_accounts_label)) {
                                // For example, with three accounts and "all accounts" first,
                                // spinner position 2 maps to mCurrentSelectedAccount[1].
                                identifier = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountID ?: ""
                                accType = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountType

                                electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).text =
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountName
                                electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).text =
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountCA_ID

                            } else {
                                identifier = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID ?: ""
                                accType = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountType
                                electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).text =
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
                                electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).text =
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountCA_ID

                            }



                            // The summary observer for this request also rebuilds the meter list
                            // of the newly chosen account.
                            makeConsumptionAPICall(accType, identifier, division)
                        }
                    }
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {

                }
            }
    }

    /**
     * Looks up the dashboard consumption cached for caID and dashBoardType. An empty result or a
     * query error requests it through the ViewModel; a cached row is posted to
     * dashBoardConsumptionSuccessResponse.
     */
    private fun doDashBoardConsumptionCall(caID: String) {
        mewAppRoomDb.apiHeaderDao().getConsumptionDashboardResponse(
            caID,
            MewConstants.dashBoardType
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isNullOrEmpty()) {
                showLoading()
                consumptionViewModel.getDashboardConsumptionData(ConsumptionDashboardRequest(MewConstants.dashBoardType,caID))
            } else {
                hideLoading()
                consumptionViewModel.dashBoardConsumptionSuccessResponse.value = MewLiveEventEvent(it[0])
            }
        }, {
            showLoading()
            consumptionViewModel.getDashboardConsumptionData(ConsumptionDashboardRequest(MewConstants.dashBoardType,caID))
        })

    }

    /**
     * Rebuilds a dashboard response from JSON in the form the observers write with gson.toJson.
     * Malformed JSON makes Gson throw JsonSyntaxException.
     */
    fun parseDashbordConsumptionResponse(convertingObject: String): ConsumptionDashboardResposne {

        val gson = Gson()

        return gson.fromJson<ConsumptionDashboardResposne>(convertingObject, ConsumptionDashboardResposne::class.java)
    }
    /**
     * Converts a JSON string back into a ConsumptionSummaryResponse in the same way, with the same
     * behaviour on malformed input.
     */
    fun parseConsumptionSummaryResponse(convertingObject: String): ConsumptionSummaryResponse {

        val gson = Gson()

        return gson.fromJson<ConsumptionSummaryResponse>(convertingObject, ConsumptionSummaryResponse::class.java)
    }

    /**
     * Converts a JSON string back into a MeterConsumptionResponse in the same way, with the same
     * behaviour on malformed input.
     */
    fun parseconsumptionMeterResposne(convertingObject: String): MeterConsumptionResponse {

        val gson = Gson()

        return gson.fromJson<MeterConsumptionResponse>(convertingObject, MeterConsumptionResponse::class.java)
    }

    /**
     * Creates a new adapter over spinnerMetersValue each time a summary arrives. The listener
     * skips the automatic first callback through mCurrentMeterConsumptionIndex.
     */
    fun initMeterSpinnerView() {


        val dataAdapter = object : ArrayAdapter<String>(
                requireContext(),
                R.layout.spinner_item_login, spinnerMetersValue
        ) {
            override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)
                val tv = view as TextView
                tv.setTextColor(Color.BLACK)
                return view
            }
        }
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item)

        electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionMeterSelect).adapter = dataAdapter
        electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionMeterSelect).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {

                        //"all meter ids" selected: show the account-level consumption again
                        if (position == 0 && spinnerMetersValue[position] == getString(R.string.all_meter_ids)) {
                            // Also raises the counter, so a later pick of a specific meter is
                            // acted on.
                            mCurrentMeterConsumptionIndex++
                            electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum).text = spinnerMetersValue[position]
                            // peekContent reads the last summary without marking it handled, and
                            // it shows that summary's account-level periods again without a new
                            // request.
                            consumptionViewModel.consumptionSummaryResponse.value?.peekContent()?.let {
                                it.data?.consumptionCA!!.listConsumption?.let { listConsumptionDetail ->
                                    showUpdatedConsumptionData(listConsumptionDetail)
                                }

                            }
                        } else {
                            mCurrentMeterConsumptionIndex++
                            if (mCurrentMeterConsumptionIndex > 1) {
                                // Set before the request because insertMeterConsumptionResponseDB
                                // reads spinnerMetersValue[meterPosition] when the response
                                // arrives.
                                meterPosition = position
                                electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum).text = spinnerMetersValue[meterPosition]
                                //first spinner entry is the "all accounts" item, so account positions are shifted by one
                                if (spinnerAccountsValue[0] == context!!.getString(R.string.all_accounts_label)) {
                                    // Only identifier is recomputed here, because the meter
                                    // request sends MewConstants.dashBoardType instead of accType.
                                    identifier = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountID ?: ""
                                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).text = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountName
                                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).text = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountCA_ID

                                } else {
                                    identifier = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID ?: ""
                                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).text = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
                                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).text = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountCA_ID
                                }

                                makeMeterConsumptionAPICall(identifier, division, spinnerMetersValue[position])
                            }
                        }
                    }

                    override fun onNothingSelected(arg0: AdapterView<*>) {

                    }
                }
    }

    /**
     * Clicks from views with any other id are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgShowPreviousConsumption -> {
                showPreviousConsumption()
            }
            R.id.imgShowNextConsumption -> {
                showNextConsumption()
            }
        }
    }

    /**
     * A response with data is saved as JSON together with the current weekday name, under postpaid
     * or prepaid keys chosen by dashBoardType. The division list then replaces the shared
     * lastBilledConsumption, both views are redrawn, and the response is stored in Room. A
     * response with null data only hides the loader.
     */
    fun observeDashbaordConsumptionResponse() {
        consumptionViewModel.dashBoardConsumptionSuccessResponse.observe(this, Observer<MewLiveEventEvent<ConsumptionDashboardResposne>> {
            it?.let {
                it.getContentIfNotHandled()?.let {
                    hideLoading()
                    if (it.data != null) {


                        if (MewConstants.dashBoardType == 2) {

                            val gson = Gson()
                            val stringConsumptionDashboardResponse = gson.toJson(it)
                            Log.d(MewConstants.mewLogs, "prepaid json: $stringConsumptionDashboardResponse")
                            PreferenceHelper.set(
                                    mSharedPreference!!,
                                    SharedPrefFlag.dashboardConsumptionResponsePostpaid,
                                    stringConsumptionDashboardResponse
                            )

                            // this date object will represents now
                            val date: Date = Calendar.getInstance().time
                            // "EEEE" gives the full weekday name, such as "Monday". Locale.ENGLISH
                            // keeps the stored text the same whatever language the app uses.
                            val dateFormat: DateFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
                            val strDay = dateFormat.format(date.getTime())
                            PreferenceHelper.set(
                                    mSharedPreference!!,
                                    SharedPrefFlag.dashboardConsumptionResponsePostpaidTime,
                                    strDay
                            )
                            Log.d(MewConstants.mewLogs, "prepaid data cached: true")
                        } else {

                            val gson = Gson()
                            val stringConsumptionDashboardResponse = gson.toJson(it)
                            Log.d(MewConstants.mewLogs, "prepaid json: $stringConsumptionDashboardResponse")
                            PreferenceHelper.set(
                                    mSharedPreference!!,
                                    SharedPrefFlag.dashboardConsumptionResponsePrepaid,
                                    stringConsumptionDashboardResponse
                            )

                            // this date object will represents now
                            val date: Date = Calendar.getInstance().time
                            val dateFormat: DateFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
                            val strDay = dateFormat.format(date.getTime())
                            PreferenceHelper.set(
                                    mSharedPreference!!,
                                    SharedPrefFlag.dashboardConsumptionResponsePrepaidTime,
                                    strDay
                            )
                            Log.d(MewConstants.mewLogs, "prepaid data cached: true")
                        }
                        // Replaced on the shared object, so later readers of lastBilledConsumption
                        // get this list.
                        BalanceChargesDashboard.lastBilledConsumption = it.data!!.listDivisions
                        showConsumptionData()
                        // For an aggregate selection with one civil ID this redraw starts a
                        // summary request as well.
                        showSelectedAccountData()
                        insertDashboardConsumptionResponseDB(it)
                    }

                }
            }
        })
    }

    /**
     * Uses the same error handling as the other observers: codes 993 to 996 end the session, and
     * any other code shows responseDesc.
     */
    fun observeConsumptionDashboardError() {
        consumptionViewModel.dashBoardConsumptionFailureResponse.observe(this, Observer<MewLiveEventEvent<ErrorResponse>> {
            hideLoading()
            hideLoading()
            it?.let {
                it.getContentIfNotHandled()?.let {
                    if (it.responseCode == 993
                            || it.responseCode == 994
                            || it.responseCode == 995
                            || it.responseCode == 996
                    ){
                        logoutUserSession(activity!!)

                    }
                    else{
                        showNotifyUserDialog(it.responseDesc,"", "OK", this@WaterConsuptionFragment, true)
                    }

                }
            }
        })

    }

    /**
     * Nothing is done when the screen starts.
     */
    override fun onStartScreen() {
    }

    /**
     * Nothing is done when the screen stops.
     */
    override fun stopScreen() {
    }


}
