/*
 * Shows the last billed consumption of one division for the accounts in
 * BalanceChargesDashboard.mCurrentSelectedAccount. It has an account spinner, a meter spinner that
 * appears once a summary has loaded, and previous/next arrows that step through consumptionList.
 * Each data request first asks the Room DAO for a cached row. An empty result or a lookup error
 * falls back to a ViewModel network call, while a cached row is pushed straight into the same
 * LiveData the network result uses. The observers registered in onCreate then save the response to
 * Room and redraw the screen; summary and meter results are also written to shared preferences as
 * Gson JSON. onCreate must finish injection and ViewModel setup before onCreateView reads the DAO
 * and the ViewModel.
 */
package com.evterex.mewpay.ui.consumption

import android.graphics.Color
import android.os.Bundle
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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Acts as the click listener for the two arrow images wired in initClickListeners; onClick tells
 * them apart by view id.
 */
class ElectricityConsuptionFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set by the applicationComponent.inject call in initViewModel and passed to
     * ConsumptionViewModelFactory, so it must be injected before the ViewModel is obtained.
     */
    @Inject
    lateinit var consumptionRepository: ConsumptionRepository
    /**
     * Holds the summary, meter and dashboard LiveData; being lateinit, any access before
     * initViewModel runs throws UninitializedPropertyAccessException.
     */
    lateinit var consumptionViewModel: ConsumptionViewModel
    /**
     * Rows of the account spinner: an optional "all accounts" row at 0, then one row per account
     * as name, newline, CA id. When the label row exists, spinner position p maps to
     * mCurrentSelectedAccount[p - 1].
     */
    var spinnerAccountsValue = ArrayList<String>()
    /**
     * Rows of the meter spinner, rebuilt from each summary response; with two or more meters the
     * "all meter IDs" label is row 0, and with no meter list it stays empty.
     */
    var spinnerMetersValue = ArrayList<String>()
    /**
     * Position in consumptionList of the period on screen; the arrows move it and each freshly
     * built list resets it to 0.
     */
    var mCurrentConsumptionIndex = 0
    /**
     * Counts account spinner callbacks so that the one fired when the adapter is set does not
     * start a fetch; an account row fetches only once the count passes 1.
     */
    var accountSelectCount = 0
    /**
     * Last chosen account spinner position, not a list index: with the "all accounts" row present
     * the account sits at accountPosition - 1. Example: three accounts give four rows, and
     * position 2 means mCurrentSelectedAccount[1].
     */
    var accountPosition = 0
    /**
     * Index into spinnerMetersValue of the chosen meter; it also supplies the meter number when a
     * meter response is saved to Room.
     */
    var meterPosition = 0
    /**
     * Account type sent with summary requests and used as part of the summary cache key.
     */
    var accType = 0
    /**
     * Despite its name, a counter of meter spinner callbacks. The summary observer resets it to 0
     * before setting a new adapter, that adapter's own callback raises it to 1, and only the next
     * selection fetches meter data.
     */
    var mCurrentMeterConsumptionIndex = 0
    /**
     * Periods the arrows browse, in the dashboard Consumption type; summary and meter results are
     * copied into it.
     */
    var consumptionList = ArrayList<Consumption>()
    var isSpinnerTouched = false
    /**
     * Root view inflated in onCreateView; every findViewById in the class goes through it, so
     * methods that touch views need it set first.
     */
    lateinit var electricityConsumptionView: View
    /**
     * Account id of the current selection, sent with requests and used as the Room key when
     * responses are saved; an account with no id leaves it empty.
     */
    var identifier: String = ""
    /**
     * Division read from the arguments under MewConstants.dynamicDashboardMaping; it filters
     * lastBilledConsumption and is sent with every summary and meter request.
     */
    var division: String = ""

    /**
     * Room database injected together with the repository; its apiHeaderDao serves the cache
     * lookups and the insert tasks.
     */
    @Inject
    lateinit var mewAppRoomDb: MewAppLocalDb

    /**
     * Holds the summary cache subscription from makeConsumptionAPICall so onStop can clear it; the
     * meter and dashboard lookups are not added here.
     */
    var disposable = CompositeDisposable()

    /**
     * Builds the view, then fills it from the shared dashboard state: the account rows, the header
     * account, the division's last billed period, and hidden meter views. Only a single account is
     * fetched directly here; with several, the account spinner callbacks and
     * showSelectedAccountData decide what loads.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        electricityConsumptionView =
            inflater.inflate(R.layout.fragment_consumption_electricity_water, container, false)

        // Cleared first because the field outlives the view; without it, recreating the view on
        // the same fragment would append the accounts a second time.
        spinnerAccountsValue.clear()
        // The "all accounts" row is offered only when there is more than one account, so a single
        // account gives a spinner of that account alone with no index shift.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size > 1) {
            spinnerAccountsValue.add(context!!.getString(R.string.all_accounts_label))
        }
        for (data in BalanceChargesDashboard.mCurrentSelectedAccount) {
            // A missing CA id leaves the row as the name followed by an empty second line.
            spinnerAccountsValue.add(
                data.accountName + "\n" + (data.accountCA_ID
                    ?: "")
            )
        }

        // Without arguments or without the key, division keeps its initial value.
        if (arguments != null) {
            if (arguments!!.containsKey(MewConstants.dynamicDashboardMaping)) {
                division = arguments!!.getString(MewConstants.dynamicDashboardMaping, "")!!
            }
        }

        // Builds the account spinner over spinnerAccountsValue, so it must follow the list being
        // filled above.
        initAccountSpinnerView()
        // Tapping the account header row calls performClick on the spinner, so the whole row opens
        // its dropdown.
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_user_detail)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionAccountSelect)
                        .performClick()

                }

            })
        // Same forwarding for the meter row; it only matters once showMeterID has made that row
        // visible.
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_select_meter_id)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionMeterSelect)
                        .performClick()

                }

            })

        // May itself start a summary fetch for a single pop-up or single-civil-ID account, setting
        // identifier and accType on the way.
        showSelectedAccountData()
        // Draws the period from the dashboard's cached lastBilledConsumption before any fetch
        // returns.
        showConsumptionData()
        initClickListeners()
        // Meter views stay hidden until a summary response has filled the meter spinner.
        initHideMeterID()

        // With one account the spinner has no label row, and its first callback only moves
        // accountSelectCount to 1, so the fetch has to start here.
        if (BalanceChargesDashboard.mCurrentSelectedAccount.size == 1) {

            identifier =
                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID
                    ?: ""
            accType = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountType

            // "-1" is removed before the call, so the cache lookup inside uses the stripped id.
            // Ids from spinner choices reach that lookup unchanged, and only the network request
            // strips them.
            makeConsumptionAPICall(accType, identifier.replace("-1", ""), division)

        }
        return electricityConsumptionView
    }

    /**
     * Injects the repository and Room database, then gets a ConsumptionViewModel from the factory;
     * ViewModelProviders.of(this) scopes it to the fragment, so the same instance and its LiveData
     * survive configuration changes.
     */
    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        consumptionViewModel = ViewModelProviders.of(
            this,
            ConsumptionViewModelFactory(consumptionRepository)
        )
            .get(ConsumptionViewModel::class.java)

    }

    /**
     * Observer for the CO consumption summary response
     */
    fun observeConsumptionSummaryResponse() {
        // Observes with the fragment as lifecycle owner, so results are delivered only while it is
        // at least started. A summary from either the network or the Room cache arrives here; it
        // is saved to Room and preferences, drawn, and turned into meter spinner rows.
        consumptionViewModel.consumptionSummaryResponse.observe(this, Observer {

            // Hidden before the null check, so even an empty event clears the loader.
            hideLoading()

            val mewLiveEventEvent = it ?: return@Observer
            // Only content that getContentIfNotHandled hands back is processed; a null from it
            // skips saving and redrawing.
            mewLiveEventEvent.getContentIfNotHandled()?.let {
                insertConsumptionSummaryResponseDB(it)

                // Reset before initMeterSpinnerView sets a new adapter, so the callback that
                // adapter fires counts as 1 and does not start a meter fetch.
                mCurrentMeterConsumptionIndex = 0

                // Backticks let the Kotlin keyword object serve as a name; the JSON has the shape
                // that parseConsumptionSummaryResponse turns back into an object.
                val `object` = Gson().toJson(it)
                // dashBoardType 2 stores the JSON under the CA key; any other value stores it
                // under the prepaid key.
                if (MewConstants.dashBoardType == 2)

                    PreferenceHelper.set(
                        mSharedPreference!!,
                        SharedPrefFlag.dashboardConsumptionResponseCA,
                        `object`
                    )
                else
                    PreferenceHelper.set(
                        mSharedPreference!!,
                        SharedPrefFlag.dashboardConsumptionResponseCAPrepaid,
                        `object`
                    )


                // A response without data or consumptionCA leaves the previous figures on screen,
                // while an empty list blanks them in showUpdatedConsumptionData.
                it.data?.consumptionCA?.let {

                    if (it.listConsumption != null) {
                        showUpdatedConsumptionData(it.listConsumption)
                    }
                }

                // Meter rows are rebuilt from scratch for every summary. Example: meters A and B
                // give rows [label, A, B] and the header shows the label; a single meter A gives
                // [A] with no label; a null list gives no rows.
                spinnerMetersValue.clear()
                it.data?.consumptionCA?.meterNos.let {
                    if (it != null) {
                        if (it.size > 1) {

                            electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum)
                                .setText(getString(R.string.all_meter_ids))
                            spinnerMetersValue.add(getString(R.string.all_meter_ids))
                            spinnerMetersValue.addAll(it)
                        } else {
                            spinnerMetersValue.addAll(it)
                        }
                    }

                }
                // The new adapter's selection callback arrives with the counter at 0 and only
                // raises it, so no meter request follows.
                initMeterSpinnerView()
                // Called only from here, after the rows are rebuilt, and it shows the meter views
                // even when spinnerMetersValue ended up empty.
                showMeterID()

            }
        })


    }

    /**
     * Method to initialize the Meter c number views.
     */
    fun initHideMeterID() {
        // Used at start-up and when "all accounts" is picked, since meter numbers come only from a
        // single account's summary.
        electricityConsumptionView.findViewById<LightText>(R.id.txtConsumptionSelectMeter)
            .visibility = View.GONE
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_select_meter_id).visibility =
            View.GONE
    }

    /**
     * Method to show the Meter c number views.
     */
    fun showMeterID() {
        electricityConsumptionView.findViewById<LightText>(R.id.txtConsumptionSelectMeter)
            .visibility = View.VISIBLE
        electricityConsumptionView.findViewById<RelativeLayout>(R.id.rltv_select_meter_id).visibility =
            View.VISIBLE
    }

    /**
     * Observer when API returns Error, it can be server issue or Network disconnectivity
     */
    fun observerConsumptionError() {
        // Response codes 993 to 996 end the session through logoutUserSession; any other code is
        // shown in a dialog with the server's responseDesc.
        consumptionViewModel.consumptionSummaryError.observe(this, Observer {
            hideLoading()
            val mewLiveEventEvent = it ?: return@Observer
            mewLiveEventEvent.getContentIfNotHandled()?.let {
                if (it.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996) {
                    logoutUserSession(activity!!)
                } else {
                    showNotifyUserDialog(it!!.responseDesc, "", "OK", this, true)
                }
            }

        })
    }

    /**
     * Method to make consumption api call.
     */
    fun makeConsumptionAPICall(accType: Int, identifier: String, division: String) {

        // Queries Room on an io thread and reacts on the main thread. An empty or null list means
        // nothing is cached, so a network summary request is sent with "-1" removed from the id.
        // Otherwise the first cached row is set on consumptionSummaryResponse and reuses the
        // observer path. A failed lookup also falls back to the network.
        var disposable =
            mewAppRoomDb.apiHeaderDao().getConsumptionSummaryResponse(accType, identifier, division)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                    if (it.isNullOrEmpty()) {
                        showLoading()
                        consumptionViewModel.getConsumptionSummary(
                            ConsumptionSummaryRequest(
                                accType,
                                division,
                                identifier.replace("-1", "")
                            )
                        )
                    } else {
                        hideLoading()
                        // LiveData.setValue must run on the main thread, which
                        // observeOn(AndroidSchedulers.mainThread()) provides here.
                        consumptionViewModel.consumptionSummaryResponse.value =
                            MewLiveEventEvent(it[0])
                    }

                }, Consumer {
                    showLoading()
                    consumptionViewModel.getConsumptionSummary(
                        ConsumptionSummaryRequest(
                            accType,
                            division,
                            identifier.replace("-1", "")
                        )
                    )
                })

        // Kept so that onStop can cancel a lookup still in flight.
        this.disposable.add(disposable)


    }

    /**
     * Method to make Meter consumption api call.
     */
    fun makeMeterConsumptionAPICall(identifier: String, division: String, meterID: String) {
        // Same cache-then-network pattern as the summary, keyed by dashBoardType, identifier,
        // division and meter number. The returned subscription is not added to disposable.
        mewAppRoomDb.apiHeaderDao().getConsumptionMeterResponse(
            MewConstants.dashBoardType,
            identifier, division, meterID
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {

                if (it.isNullOrEmpty()) {
                    showLoading()
                    consumptionViewModel.getMeterConsumption(
                        MeterConsumptionRequest(
                            MewConstants.dashBoardType,
                            division, identifier.replace("-1", ""), meterID
                        )
                    )
                } else {
                    hideLoading()
                    // Delivered through consumptionMeterResposne, so the meter observer handles
                    // cached and network results alike.
                    consumptionViewModel.consumptionMeterResposne.value =
                        MewLiveEventEvent(it[0])
                }

            }, Consumer {
                showLoading()
                consumptionViewModel.getMeterConsumption(
                    MeterConsumptionRequest(
                        MewConstants.dashBoardType,
                        division, identifier.replace("-1", ""), meterID
                    )
                )
            })

    }

    /**
     * Observer for the CO meter consumption response
     */
    fun observerMeterConsumptionResponse() {

        // Saves each meter response to Room and preferences, then draws its periods only when
        // responseCode is 200. Other codes change nothing on screen except hiding the loader.
        consumptionViewModel.consumptionMeterResposne.observe(this, Observer {

            val mewLiveEventEvent = it ?: return@Observer
            mewLiveEventEvent.getContentIfNotHandled()?.let {
                // Saved under the meter at meterPosition, so meterPosition must still name the
                // requested meter when the response arrives.
                insertMeterConsumptionResponseDB(it)
                val `object` = Gson().toJson(it)
                // As with the summary, dashBoardType 2 picks the meter key and any other value
                // picks the prepaid meter key.
                if (MewConstants.dashBoardType == 2)

                    PreferenceHelper.set(
                        mSharedPreference!!,
                        SharedPrefFlag.dashboardConsumptionResponseMeter,
                        `object`
                    )
                else
                    PreferenceHelper.set(
                        mSharedPreference!!,
                        SharedPrefFlag.dashboardConsumptionResponseMeterPrepaid,
                        `object`
                    )
                hideLoading()
                // data!! throws when a 200 response carries no data.
                if (it != null && it.responseCode == 200) {
                    showUpdatedmeterConsumptionData(it.data!!.consumptionMeterID.listConsumption)

                }
            }
        })

    }

    /**
     * Observer when API returns Error, it can be server issue or Network disconnectivity
     */
    fun observeMeterConsumptionError() {
        // Same session rule as the summary errors: codes 993 to 996 log out, and the rest show
        // responseDesc.
        consumptionViewModel.consumptionMeterError.observe(this, Observer {
            hideLoading()
            val mewLiveEventEvent = it ?: return@Observer
            mewLiveEventEvent.getContentIfNotHandled()?.let {
                if (it.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996) {
                    logoutUserSession(activity!!)
                } else {
                    showNotifyUserDialog(it!!.responseDesc, "", "OK", this, true)
                }
            }

        })
    }

    /**
     * Method to initialize the CO meter consumption views.
     */
    fun initClickListeners() {
        // Both arrows route to this fragment's onClick, which chooses the direction by view id.
        electricityConsumptionView.findViewById<ImageView>(R.id.imgShowPreviousConsumption)
            .setOnClickListener(this)
        electricityConsumptionView.findViewById<ImageView>(R.id.imgShowNextConsumption)
            .setOnClickListener(this)
    }

    /**
     * Method show the Selected account data
     */
    fun showSelectedAccountData() {
        // mCurrentUserType must hold a number: !! throws when it is null and parseInt throws
        // NumberFormatException otherwise. Type 2 is resolved through the pop-up selection; other
        // types are resolved through accountListSelected.
        if (Integer.parseInt(MewConstants.mCurrentUserType!!) == 2) {
            // For type 2, a pop-up selection at bpLevel 2 with a single civil ID shows and fetches
            // that pop-up account; with several civil IDs the header reads "all accounts" and
            // nothing is fetched.
            if (BalanceChargesDashboard.selectedAccountByInnerDialog != null && BalanceChargesDashboard.selectedAccountByInnerDialog.isNotEmpty()) {
                if (BalanceChargesDashboard.selectedAccountByInnerDialog[0].bpLevel != null && Integer.parseInt(
                        BalanceChargesDashboard.selectedAccountByInnerDialog[0].bpLevel!!
                    ) == 2
                ) {
                    if (BalanceChargesDashboard.listCivilIds.size == 1) {
                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                            .setText(
                                BalanceChargesDashboard.selectedAccountByInnerDialog[0].accountName
                            )
                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber)
                            .setText(
                                BalanceChargesDashboard.selectedAccountByInnerDialog[0].accountCA_ID
                            )

                        identifier =
                            BalanceChargesDashboard.selectedAccountByInnerDialog[0].accountID
                                ?: ""
                        accType =
                            BalanceChargesDashboard.selectedAccountByInnerDialog[0].accountType

                        // identifier and accType are set before the fetch so the summary observer
                        // saves the response under the same key.
                        makeConsumptionAPICall(accType, identifier, division)

                    } else {
                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                            .setText(context!!.getString(R.string.all_accounts_label))
                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber)
                            .setText("")

                    }


                } else {

                    // Otherwise the header shows the account at accountPosition, with its account
                    // id rather than its CA id in the number field; no fetch starts here.
                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                        .setText(
                            BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
                        )
                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).setText(
                        BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID
                    )
                }
            } else {

                electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).setText(
                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
                )
                electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).setText(
                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID
                )

            }
        } else {

            // Other user types first check whether the dashboard's selected entry is one of the
            // three "all" labels, compared against the localized strings.
            if (BalanceChargesDashboard.accountListSelected.get(
                    BalanceChargesDashboard.accountSelctedPosition
                ).accountName
                    .equals(context!!.getString(R.string.all_postpaid_label))
                || BalanceChargesDashboard.accountListSelected.get(
                    BalanceChargesDashboard.accountSelctedPosition
                ).accountName
                    .equals(context!!.getString(R.string.all_prepaid_label))
                || BalanceChargesDashboard.accountListSelected.get(
                    BalanceChargesDashboard.accountSelctedPosition
                ).accountName
                    .equals(context!!.getString(R.string.all_accounts_label))
            ) {

                // A single civil ID shows the account at accountSelctedPosition in
                // mCurrentSelectedAccount, but fetches with the id and type found at that position
                // in accountListSelected.
                if (BalanceChargesDashboard.listCivilIds.size == 1) {

                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                        .setText(
                            BalanceChargesDashboard.mCurrentSelectedAccount[BalanceChargesDashboard.accountSelctedPosition].accountName
                        )
                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber)
                        .setText(
                            BalanceChargesDashboard.mCurrentSelectedAccount[BalanceChargesDashboard.accountSelctedPosition].accountCA_ID
                        )

                    identifier =
                        BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID
                            ?: ""
                    accType =
                        BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountType
                    makeConsumptionAPICall(accType, identifier, division)

                } else {

                    // With several civil IDs nothing is fetched and the number line is blanked.
                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                        .setText(context!!.getString(R.string.all_accounts_label))
                    electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).setText("")
                }

            } else {
                // A concrete dashboard selection shows mCurrentSelectedAccount[accountPosition]
                // without fetching.
                electricityConsumptionView.findViewById<TextView>(R.id.txtUserName).setText(
                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
                )
                electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber).setText(
                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID
                )
            }

        }


    }

    /**
     * Method show the CO meter consumption.
     */
    fun showConsumptionData() {
        // Collects, in order, every list in lastBilledConsumption whose division equals this
        // fragment's division, so several matching entries are joined into one list. Only the
        // first period is drawn, and mCurrentConsumptionIndex is not reset here.
        consumptionList.clear()
        for (divisions in BalanceChargesDashboard.lastBilledConsumption) {
            if (divisions.division.equals(division)) {
                consumptionList.addAll(divisions.listConsumption)
            }
        }

        if (consumptionList.size > 0) {

            // The period text follows the app language: Arabic uses billingPeriodAR, English uses
            // billingPeriod, and any other language leaves the date view as it was. !! throws if
            // getLanguage returns null.
            val selectedLanguage: String = LocaleManagerMew.getLanguage(activity!!)!!

            if (selectedLanguage.equals(LocaleManagerMew.mArabicFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionList[0].billingPeriodAR)
            } else if (selectedLanguage.equals(LocaleManagerMew.mEnglishFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionList[0].billingPeriod)
            }

            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue)
                .setText(consumptionList[0].aggregateConsumption.toString() + "")

        }


    }

    /**
     * Method show the Update CO meter consumption data. after hitting api and storing in db
     */
    fun showUpdatedConsumptionData(consumptionDetailList: List<com.evterex.mewpay.data.consumption.Consumption>) {
        // Draws the first raw entry, then rebuilds consumptionList for the arrows from the entries
        // that have both aggregateConsumption and billingPeriod, converted to the dashboard
        // Consumption type. Example: three entries where the second lacks billingPeriod give a
        // two-entry list, so the next arrow steps from the first straight to the third.
        if (consumptionDetailList.size > 0) {

            val selectedLanguage: String = LocaleManagerMew.getLanguage(activity!!)!!

            if (selectedLanguage.equals(LocaleManagerMew.mArabicFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionDetailList[0].billingPeriodAR)
            } else if (selectedLanguage.equals(LocaleManagerMew.mEnglishFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionDetailList[0].billingPeriod)
            }

            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue)
                .setText(consumptionDetailList[0].aggregateConsumption.toString() + "")

            // Reset together with the new list so the arrows start from the first entry, which is
            // the one drawn.
            mCurrentConsumptionIndex = 0
            consumptionList.clear()
            for (co in consumptionDetailList) {
                if (co.aggregateConsumption != null && co.billingPeriod != null) {

                    consumptionList.add(
                        Consumption(
                            co.aggregateConsumption,
                            co.billingPeriod,
                            co.billingPeriodAR
                        )
                    )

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
     * Method show the Update Meter consumption data. after hitting api and storing in db
     */
    fun showUpdatedmeterConsumptionData(consumptionDetailList: List<com.evterex.mewpay.data.consumption.meetr.Consumption>) {
        // Draws like the summary version, but copies every entry without a null filter. An empty
        // list leaves the previous figures and consumptionList in place.
        if (consumptionDetailList.size > 0) {

            val selectedLanguage: String = LocaleManagerMew.getLanguage(activity!!)!!

            if (selectedLanguage.equals(LocaleManagerMew.mArabicFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionDetailList[0].billingPeriodAR)
            } else if (selectedLanguage.equals(LocaleManagerMew.mEnglishFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionDetailList[0].billingPeriod)
            }

            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue)
                .setText(consumptionDetailList[0].aggregateConsumption.toString() + "")

            mCurrentConsumptionIndex = 0
            consumptionList.clear()

            for (co in consumptionDetailList) {
                consumptionList.add(
                    Consumption(
                        co.aggregateConsumption,
                        co.billingPeriod,
                        co.billingPeriodAR
                    )
                )

            }
        }
    }

    /**
     * Method show the Next Co consumption.
     */
    fun showNextConsumption() {

        // Moves only while a later entry exists. Example: with three entries the index goes 0, 1,
        // 2 and then stops; with an empty list size - 1 is -1, so nothing happens.
        if (consumptionList != null && mCurrentConsumptionIndex < consumptionList.size - 1) {
            mCurrentConsumptionIndex++

            val selectedLanguage: String = LocaleManagerMew.getLanguage(activity!!)!!

            if (selectedLanguage.equals(LocaleManagerMew.mArabicFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionList[mCurrentConsumptionIndex].billingPeriodAR)
            } else if (selectedLanguage.equals(LocaleManagerMew.mEnglishFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionList[mCurrentConsumptionIndex].billingPeriod)
            }

            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue)
                .setText(
                    consumptionList[mCurrentConsumptionIndex].aggregateConsumption.toString() + ""
                )

        }


    }

    /**
     * Method show the Previous Co consumption.
     */
    fun showPreviousConsumption() {

        // Stops at 0 but still redraws entry 0, so a tap at the start refreshes rather than
        // moving; an empty list is skipped.
        if (consumptionList != null && consumptionList.size > 0) {
            if (mCurrentConsumptionIndex > 0) {
                mCurrentConsumptionIndex--
            }

            val selectedLanguage: String = LocaleManagerMew.getLanguage(activity!!)!!

            if (selectedLanguage.equals(LocaleManagerMew.mArabicFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionList[mCurrentConsumptionIndex].billingPeriodAR)
            } else if (selectedLanguage.equals(LocaleManagerMew.mEnglishFlag)) {
                electricityConsumptionView.findViewById<NormalText>(R.id.electricityConsumptionDate)
                    .setText(consumptionList[mCurrentConsumptionIndex].billingPeriod)
            }

            electricityConsumptionView.findViewById<ExtraBoldText>(R.id.txtConsumptionValue)
                .setText(
                    consumptionList[mCurrentConsumptionIndex].aggregateConsumption.toString() + ""
                )

        }

    }

    /**
     *  Initialize  the ViewModel
     *  Observe the API response callback methods.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Observers are registered once per fragment instance and need the ViewModel that
        // initViewModel creates; calling any observer method before initViewModel would hit the
        // uninitialized lateinit.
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
     * clear disposes the current subscriptions but leaves the container usable, so lookups started
     * after the fragment returns can still be added; isDisposed stays false unless dispose is
     * called.
     */
    override fun onStop() {
        super.onStop()

        if (!disposable.isDisposed) {
            disposable.clear()
        }
    }

    /**
     * Method initialize the Account selected spinner view.
     */
    fun initAccountSpinnerView() {
        // The closed spinner uses spinner_item_login and the dropdown rows use spinner_item, with
        // the dropdown text forced to black.
        val mSpinnerMeterSelection: CustomSpinnerMew
        val billCalcMonthSpinnerAdapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(requireContext(), R.layout.spinner_item_login, spinnerAccountsValue) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent) as TextView
                    view.setTextColor(Color.BLACK)
                    return view
                }
            }

        billCalcMonthSpinnerAdapter.setDropDownViewResource(R.layout.spinner_item)
        electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionAccountSelect)
            .adapter =
            billCalcMonthSpinnerAdapter

        mSpinnerMeterSelection =
            electricityConsumptionView.findViewById(R.id.spinnerBillConsumptionAccountSelect)
        mSpinnerMeterSelection.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                // The label row is recognised by its position and its text, so with a single
                // account, row 0 is that account and takes the other branch.
                if (position == 0 && spinnerAccountsValue[position] == context!!.getString(
                        R.string.all_accounts_label
                    )
                ) {
                    //all accounts
                    initHideMeterID()
                    mCurrentMeterConsumptionIndex = 0
                    mCurrentMeterConsumptionIndex = 0
                    showSelectedAccountData()

                    // The spinner fires onItemSelected once when its adapter is set. The first
                    // "all accounts" callback only sets the counter to 1, as the dashboard's
                    // consumption is its selection's. Later ones fetch dashboard consumption, as
                    // the first does for a CCA picked in the pop-up of a business partner's
                    // dashboard: that CCA's.
                    val popUpCca = BalanceChargesDashboard.selectedAccountByInnerDialog.firstOrNull()
                        ?.takeIf { it.bpLevel == "2" && BalanceChargesDashboard.globallSelectedAccount.firstOrNull()?.bpLevel == "1" }?.accountID
                    if (accountSelectCount != 0 || popUpCca != null) {
                        doDashBoardConsumptionCall(popUpCca ?: BalanceChargesDashboard.accountListSelected[BalanceChargesDashboard.accountSelctedPosition].accountID)
                    }
                    accountSelectCount = 1
                } else {
                    // For account rows, the first callback (fired when the adapter is set) only
                    // counts; later choices fetch.
                    accountSelectCount++
                    if (accountSelectCount > 1) {
                        // Stores the raw spinner position; the index shift is applied below when
                        // the label row exists.
                        accountPosition = position
                        // The meter header resets to "-" until the new account's summary supplies
                        // its meters.
                        electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum)
                            .setText("-")
                        // Example: with rows [all accounts, A, B], position 2 picks
                        // mCurrentSelectedAccount[1], which is B.
                        if (spinnerAccountsValue[0] == context!!.getString(R.string.all_accounts_label)) {

                            identifier =
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountID
                                    ?: ""
                            accType =
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountType

                            electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                                .setText(
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountName
                                )
                            electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber)
                                .setText(
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountCA_ID
                                )
                        } else {
                            identifier =
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID
                                    ?: ""
                            accType =
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountType

                            electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                                .setText(
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
                                )
                            electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber)
                                .setText(
                                    BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountCA_ID
                                )
                        }

                        // The summary observer then rebuilds the meter spinner for this account.
                        makeConsumptionAPICall(accType, identifier, division)


                    }


                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })
    }

    /**
     * Method to make ConsumptionDashboard api call.
     */
    private fun doDashBoardConsumptionCall(caID: String) {
        // Looks up cached dashboard consumption by the CCA id and dashBoardType, and otherwise
        // requests it. A cached row is set on dashBoardConsumptionSuccessResponse so its observer
        // handles it. This subscription is not added to disposable.
        mewAppRoomDb.apiHeaderDao().getConsumptionDashboardResponse(
            caID, MewConstants.dashBoardType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {

                if (it.isNullOrEmpty()) {
                    showLoading()
                    consumptionViewModel.getDashboardConsumptionData(
                        ConsumptionDashboardRequest(MewConstants.dashBoardType, caID)
                    )
                } else {
                    hideLoading()
                    consumptionViewModel.dashBoardConsumptionSuccessResponse.value =
                        MewLiveEventEvent(it[0])
                }

            }, Consumer {
                showLoading()
                consumptionViewModel.getDashboardConsumptionData(
                    ConsumptionDashboardRequest(MewConstants.dashBoardType, caID)
                )
            })


    }

    /**
     * Method to Convert into Object of the ConsumptionDashboard.
     */
    fun parseDashbordConsumptionResponse(convertingObject: String): ConsumptionDashboardResposne {
        // Gson maps the JSON string onto ConsumptionDashboardResposne and throws
        // JsonSyntaxException for malformed input.
        val fromJson = Gson().fromJson(
            convertingObject,
            ConsumptionDashboardResposne::class.java
        )
        return fromJson

    }


    /**
     * Method to Convert into Object of the ConsumptionSummary Response.
     */
    fun parseConsumptionSummaryResponse(convertingObject: String): ConsumptionSummaryResponse {
        // Inverse of the Gson().toJson call in the summary observer, producing a
        // ConsumptionSummaryResponse from the stored string.
        val fromJson = Gson().fromJson(
            convertingObject,
            ConsumptionSummaryResponse::class.java
        )
        return fromJson

    }

    /**
     * Method to Convert into Object of the Meter Consumption Response.
     */
    fun parseconsumptionMeterResposne(convertingObject: String): MeterConsumptionResponse {
        // Inverse of the Gson().toJson call in the meter observer, producing a
        // MeterConsumptionResponse from the stored string.
        val fromJson = Gson().fromJson(
            convertingObject,
            MeterConsumptionResponse::class.java
        )
        return fromJson

    }


    /**
     * Method to initialize the Meter spinner view
     */
    fun initMeterSpinnerView() {
        // Replaces the meter spinner's adapter with one over the current spinnerMetersValue and
        // sets a new selection listener every time a summary arrives.
        val mSpinnerMeterSelection: CustomSpinnerMew
        val billCalcSeLectedMeterAdapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(requireContext(), R.layout.spinner_item_login, spinnerMetersValue) {
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent) as TextView
                    view.setTextColor(Color.BLACK)
                    return view
                }
            }

        billCalcSeLectedMeterAdapter.setDropDownViewResource(R.layout.spinner_item)
        electricityConsumptionView.findViewById<CustomSpinnerMew>(R.id.spinnerBillConsumptionMeterSelect)
            .adapter =
            billCalcSeLectedMeterAdapter

        mSpinnerMeterSelection =
            electricityConsumptionView.findViewById(R.id.spinnerBillConsumptionMeterSelect)
        mSpinnerMeterSelection.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                // The label row only redraws the account's summary periods from the LiveData's
                // current value and returns, so no meter request is made. The counter still rises,
                // so a later meter choice does fetch.
                if (position == 0) {
                    //all meter Ids
                    if (spinnerMetersValue[position] == getString(R.string.all_meter_ids)) {
                        mCurrentMeterConsumptionIndex++

                        electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum)
                            .setText(spinnerMetersValue[position])
                        // peekContent reads the stored summary without going through
                        // getContentIfNotHandled; consumptionCA!! throws if that summary lacks
                        // data or consumptionCA.
                        consumptionViewModel.consumptionSummaryResponse?.value?.peekContent()?.let { response ->
                            response.data?.consumptionCA!!.let {

                                if (it.listConsumption != null) {
                                    showUpdatedConsumptionData(it.listConsumption)
                                }
                            }
                        }
                        return
                    }
                }

                // For meter rows, the adapter's own callback raises the counter to 1 and is
                // skipped, and each later selection fetches. Example: with a single meter, its row
                // is at position 0 but is not the label, so it falls through to here.
                mCurrentMeterConsumptionIndex++
                if (mCurrentMeterConsumptionIndex > 1) {
                    meterPosition = position
                    electricityConsumptionView.findViewById<TextView>(R.id.txtMeterNum)
                        .setText(spinnerMetersValue[meterPosition])
                    // The account comes from accountPosition chosen in the account spinner, with
                    // the same one-row shift when "all accounts" is present. While "all accounts"
                    // is still selected, the account loaded by showSelectedAccountData is kept.
                    if (accountPosition == 0 && spinnerAccountsValue[0] == context!!.getString(R.string.all_accounts_label)) {
                    } else if (spinnerAccountsValue[0].equals(context!!.getString(
                            R.string.all_accounts_label
                        ))
                    ) {

                        identifier =
                            BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountID
                                ?: ""

                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                            .setText(
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountName
                            )
                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber)
                            .setText(
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition - 1].accountCA_ID
                            )
                    } else {
                        identifier = BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountID
                            ?: ""

                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserName)
                            .setText(
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountName
                            )
                        electricityConsumptionView.findViewById<TextView>(R.id.txtUserNumber)
                            .setText(
                                BalanceChargesDashboard.mCurrentSelectedAccount[accountPosition].accountCA_ID
                            )
                    }

                    // accType is not updated on this path; meter requests carry
                    // MewConstants.dashBoardType instead.
                    makeMeterConsumptionAPICall(
                        identifier,
                        division,
                        spinnerMetersValue[meterPosition]
                    )

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })
    }


    /**
     * Dispatches the arrow taps; other ids and a null view match no branch and do nothing.
     */
    override fun onClick(view: View?) {

        when (view?.id) {

            R.id.imgShowPreviousConsumption -> {
                showPreviousConsumption()
            }
            R.id.imgShowNextConsumption -> {
                showNextConsumption()
            }

        }
    }

    /**
     * Observer for the ConsumptionDashboard.
     */
    fun observeDashbaordConsumptionResponse() {
        // Replaces the shared BalanceChargesDashboard.lastBilledConsumption with the response's
        // divisions, updating the static state and not just this view. It then redraws the period
        // and header; showSelectedAccountData may start a summary fetch.
        consumptionViewModel.dashBoardConsumptionSuccessResponse.observe(this, Observer {
            val success = it ?: return@Observer
            success.getContentIfNotHandled()?.let { consumptionResponse ->
                hideLoading()
                consumptionResponse.data?.let {

                    BalanceChargesDashboard.lastBilledConsumption = it.listDivisions
                    showConsumptionData()
                    showSelectedAccountData()
                    // Saved under the fragment's identifier, while doDashBoardConsumptionCall
                    // looked it up by the CCA id it was given.
                    insertDashboardConsumptionResponseDB(consumptionResponse)


                }

            }

        })
    }

    private fun insertDashboardConsumptionResponseDB(consumptionReponse: ConsumptionDashboardResposne) {
        val insertTask = InsertConsumptionDashboardResponse(mewAppRoomDb.apiHeaderDao())
        insertTask.execute(consumptionReponse, identifier)
    }

    private fun insertMeterConsumptionResponseDB(consumptionReponse: MeterConsumptionResponse) {

        // The meter number key is read from spinnerMetersValue at save time, so that list must
        // still contain meterPosition when the response arrives.
        val insertTask = InsertMeterConsumptionResponse(mewAppRoomDb.apiHeaderDao())
        insertTask.execute(
            consumptionReponse,
            MewConstants.dashBoardType,
            identifier,
            division,
            spinnerMetersValue[meterPosition]
        )

    }

    private fun insertConsumptionSummaryResponseDB(consumptionReponse: ConsumptionSummaryResponse) {

        // Keyed by the accType, identifier and division the fields hold when the response arrives,
        // the same parts makeConsumptionAPICall uses for its lookup.
        val insertTask = InsertConsumptionSummaryResponse(mewAppRoomDb.apiHeaderDao())
        insertTask.execute(
            consumptionReponse,
            accType,
            identifier,
            division

        )

    }

    /**
     * Observer when API returns Error, it can be server issue or Network disconnectivity
     */
    fun observeConsumptionDashboardError() {
        // Same session rule as the other error observers: codes 993 to 996 log out, and other
        // codes show responseDesc in a dialog.
        consumptionViewModel.dashBoardConsumptionFailureResponse.observe(this, Observer {
            hideLoading()
            hideLoading()
            val failure = it ?: return@Observer
            failure.getContentIfNotHandled()?.let {

                if (it!!.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996) {
                    logoutUserSession(activity!!)
                } else {
                    showNotifyUserDialog(it!!.responseDesc, "", "OK", this, true)

                }
            }
        })
    }



    /**
     * These BaseFragment hooks do nothing here; loading is driven by onCreateView and the spinner
     * callbacks.
     */
    override fun onStartScreen() {

    }

    override fun stopScreen() {


    }

}
