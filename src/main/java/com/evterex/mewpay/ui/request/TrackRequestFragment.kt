/*
 * Lists a user's tracked service requests (complaints) and leads from them to creating a new
 * request or viewing one request's details. onCreate builds the request view model by injection
 * and subscribes to its response and error events before onCreateView runs. onCreateView either
 * calls the complaints API, when the view model's shoudlCallAPI flag is set, or redraws from the
 * response the view model already holds. For a new request, the user picks an account in a
 * multi-level dialog; its callbacks record an index into
 * BalanceChargesDashboard.accountListSelected, and onSelectBtnClicked rebuilds the shared
 * listCivilIds and mCurrentSelectedAccount lists from that index. Every screen change goes through
 * the activity-scoped HomeViewModel's replaceNewFragment.
 */
package com.evterex.mewpay.ui.request

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.dashboard.balance.BalanceChargesDashboard
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.request.getcomplaint.GetComplaintResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.home.homedialogfrag.MewMultiLevelDialogFrag
import com.evterex.mewpay.ui.home.homedialogfrag.OnDialogFragClickEvents
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustExpListview
import com.evterex.mewpay.ui.home.homeexpandableadapter.CustomModelClassForThreeLevel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModel
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelFactory
import com.evterex.mewpay.ui.request.viewmodel.RequestViewModelRepository
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.utils.isNetworkAvailable
import com.evterex.mewpay.widgets.NormalText

import javax.inject.Inject

/**
 * The fragment serves as its own AccountItemSelcted, OnItemClickListener and
 * OnDialogFragClickEvents, so the adapters and dialogs it creates call back into the overrides
 * below.
 */
class TrackRequestFragment : BaseFragment(), AccountItemSelcted, OnItemClickListener,
    OnDialogFragClickEvents {
    val menuIcons = ArrayList<Int>()
    var trackRequestView: View? = null
    var accountSelctedCvilId: String = ""
    lateinit var mHomeViewModel: HomeViewModel
    lateinit var complaintViewModel: RequestViewModel
    lateinit var onItemClickListener: OnItemClickListener
    /**
     * Position last reported by the search dialog's adapter through onAccountSelected.
     */
    var selectedAccountIndex: Int = 0
    var accountsSelected = ArrayList<AccountsData>()
    /**
     * Must be set, normally by filterLists, before showSelectAccountPopup(List) runs, because that
     * method reads it as the source list for searches; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filteredAccounts: List<AccountsData>
    var onAccountItemSelcted: AccountItemSelcted = this
    /**
     * Records which caller opened the multi-level dialog; onSelectBtnClicked moves on to Create
     * Request only when this is 0.
     */
    var onRecyclerItemClicked: Int = 0

    @Inject
    lateinit var requestRepo: RequestViewModelRepository
    /**
     * Index into BalanceChargesDashboard.accountListSelected picked in the multi-level dialog. It
     * starts at -1, so onClickParent or onClickChild must match an account before
     * onSelectBtnClicked uses it, or the list lookup there throws.
     */
    var selectedAccountIndexMultiLevel: Int = -1
    /**
     * The account whose accountID or ccaRelated is put into the Create Request bundle under
     * MewConstants.ccaToSend.
     */
    var localAccountSelectedForPublic: AccountsData? = null

    lateinit var selectedAccount: AccountsData
    /**
     * bpLevel of the last account matched in the dialog, or 0 when that bpLevel is null.
     */
    var accountSelctedPositionLevelInner: Int = 0
    var onDialogFragClickEvents: OnDialogFragClickEvents = this

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        trackRequestView = inflater.inflate(R.layout.fragment_track_request, container, false)
        onItemClickListener = this
        // ViewModelProviders scopes this to the activity, so every fragment of MainActivity gets
        // the same HomeViewModel, and that shared instance performs the fragment replacements.
        mHomeViewModel = ViewModelProviders
            .of(activity as MainActivity)
            .get(HomeViewModel::class.java)

        trackRequestView?.let {
            val btnRequestTabTrack = it.findViewById<Button>(R.id.btnCreateRequestTab)
            btnRequestTabTrack?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // User type 2 must set an account context first, and bpLevel of the first
                    // globally selected account picks the branch. mCurrentUserType being null
                    // makes !! throw, and globallSelectedAccount must have at least one entry.
                    if (MewConstants.mCurrentUserType!!.toInt() == 2) {
                        // Checking for level one user
                        if (BalanceChargesDashboard.globallSelectedAccount[0].bpLevel?.toInt() == 1
                        ) {
                            // Level 1: the choice is made in the dialog. Passing 0 means
                            // onSelectBtnClicked will navigate once the user confirms.
                            showSelectAccountPopup(0)
                        } else if (BalanceChargesDashboard.globallSelectedAccount[0].bpLevel?.toInt() == 2) {
                            // Level 2: the shared selection is rebuilt from scratch so earlier
                            // picks do not carry over. If the level-2 account's accountID is X,
                            // every account with ccaRelated equal to X is added, and its accountID
                            // goes into listCivilIds.
                            BalanceChargesDashboard.listCivilIds.clear()
                            BalanceChargesDashboard.mCurrentSelectedAccount.clear()
                            for (mAccount in BalanceChargesDashboard.accountListSelected) {
                                if (mAccount.ccaRelated == BalanceChargesDashboard.globallSelectedAccount[0].accountID) {
                                    BalanceChargesDashboard.mCurrentSelectedAccount.add(mAccount)
                                    BalanceChargesDashboard.listCivilIds.add(mAccount.accountID)
                                }
                            }
                            localAccountSelectedForPublic =
                                BalanceChargesDashboard.globallSelectedAccount[0]
                            val bundle = Bundle();
                            // A level-2 account sends its own accountID; any other level sends its
                            // ccaRelated. A null in the chosen field makes !! throw.
                            bundle.putString(
                                MewConstants.ccaToSend,
                                if (localAccountSelectedForPublic?.bpLevel?.toInt() == 2)
                                    localAccountSelectedForPublic?.accountID!!
                                else localAccountSelectedForPublic?.ccaRelated!!
                            )
                            mHomeViewModel.replaceNewFragment(
                                CreateRequestFragment(),
                                "Create Request",
                                bundle
                            );
                        } else {
                            // Any other level: the account alone becomes the selection, with its
                            // accountID as the only civil id. onSelectBtnClicked uses accountCA_ID
                            // in the matching branch.
                            BalanceChargesDashboard.listCivilIds.clear()
                            BalanceChargesDashboard.mCurrentSelectedAccount.clear()
                            BalanceChargesDashboard.mCurrentSelectedAccount.add(
                                BalanceChargesDashboard.globallSelectedAccount[0]
                            )
                            BalanceChargesDashboard.listCivilIds.add(
                                BalanceChargesDashboard.globallSelectedAccount
                                    .get(0).accountID
                            )
                            localAccountSelectedForPublic =
                                BalanceChargesDashboard.globallSelectedAccount[0]
                            val bundle = Bundle()
                            bundle.putString(
                                MewConstants.ccaToSend,
                                if (localAccountSelectedForPublic?.bpLevel?.toInt() == 2)
                                    localAccountSelectedForPublic?.accountID!!
                                else localAccountSelectedForPublic?.ccaRelated!!
                            )
                            mHomeViewModel.replaceNewFragment(
                                CreateRequestFragment(),
                                "Create Request",
                                bundle
                            );
                        }

                    } else {
                        // Other user types go straight to Create Request with no bundle.
                        mHomeViewModel.replaceNewFragment(
                            CreateRequestFragment(),
                            "Create Request"
                        )
                    }
                }

            })
        }

        trackRequestView?.let {
            val btnDonateMoneyTab = it.findViewById<Button>(R.id.btnTrackRequestTab)
            btnDonateMoneyTab?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                }

            })
        }

        // Starts from the empty state, so no stale rows show while a fetch is running.
        showNoComplaintData()
        // complaintViewModel is set in onCreate, which runs before onCreateView. Because the view
        // model is activity-scoped, a response fetched earlier can still be held here when
        // shoudlCallAPI is false.
        if (complaintViewModel.shoudlCallAPI) {
            if(isNetworkAvailable(context!!)) {
                showLoading()
                getAllComplaintsAPICALL()
            }else{
                // The trailing true and this are passed to the base class's dialog helper
                // unchanged; the fetch is not started.
                showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok), this,true)
            }
        } else {
            // The check against != true treats a missing response, a missing data object and an
            // empty complaint list the same way: all three lead to the no-data view.
            if (complaintViewModel.getComplaintResponse.value?.peekContent()?.data?.complaint.isNullOrEmpty()
                != true) {
                showRecyclerView()
                // Each redraw sets a fresh LinearLayoutManager before the adapter, because the
                // RecyclerView needs a layout manager to lay out its rows.
                trackRequestView?.findViewById<RecyclerView>(R.id.rv_track_request)?.layoutManager =
                    LinearLayoutManager(
                        getActivity()
                    )

                trackRequestView?.findViewById<RecyclerView>(R.id.rv_track_request)
                    ?.setAdapter(
                        TrackRequestItemAdapter(
                            activity!!,
                            complaintViewModel.getComplaintResponse.value?.peekContent()?.data?.complaint,
                            onItemClickListener
                        )
                    )

            } else {
                showNoComplaintData()
            }
        }

        return trackRequestView
    }

    /**
     * Must run before requestRepo or complaintViewModel is used. Injection fills requestRepo
     * first, then the factory hands it to RequestViewModel. While the activity lives, the same
     * view model instance comes back, together with its LiveData values.
     */
    fun initViewModel() {

        (activity!!.application as ApplicationClass).
            applicationComponent.
            inject(this)

        var factory = RequestViewModelFactory(requestRepo)
        complaintViewModel = ViewModelProviders
            .of(activity!!, factory)
            .get(RequestViewModel::class.java)
    }

    override fun onAccountSelected(positon: Int) {
        selectedAccountIndex = positon
    }

    fun observeTrackRequestResponse() {
        // Tied to this fragment's lifecycle and registered once from onCreate. The screen changes
        // only when getContentIfNotHandled returns content; otherwise the ?.let skips the event.
        complaintViewModel.getComplaintResponse.observe(
            this,
            Observer<MewLiveEventEvent<GetComplaintResponse>> {
                it?.getContentIfNotHandled()?.let {

                    // The loader is hidden before either outcome, so a failed or empty response
                    // does not leave it on screen.
                    hideLoading()

                    // A non-empty list fills the table. A null or empty list shows the response's
                    // responseDesc in a dialog and then the empty state.
                    if(!it?.data?.complaint.isNullOrEmpty()) {
                        showRecyclerView()
                        trackRequestView?.findViewById<RecyclerView>(R.id.rv_track_request)?.layoutManager =
                            LinearLayoutManager(
                                getActivity()
                            )

                        trackRequestView?.findViewById<RecyclerView>(R.id.rv_track_request)
                            ?.setAdapter(
                                TrackRequestItemAdapter(
                                    activity!!,
                                    it.data?.complaint,
                                    onItemClickListener
                                )
                            )
                    } else {
                        /*
                        * Show error screen
                        */
                        showNotifyUserDialog(
                            it.responseDesc,
                            "",
                            getString(R.string.btn_ok),
                            context!!
                        )
                        showNoComplaintData()
                    }
                }
            })
    }

    /**
     * Partner of showRecyclerView: the list and its four column headers are hidden and the
     * no-complaint text is shown. The ?. calls do nothing while trackRequestView is still null.
     */
    fun showNoComplaintData() {
        trackRequestView?.findViewById<RecyclerView>(R.id.rv_track_request)?.visibility = View.GONE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_id)?.visibility = View.GONE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_status)?.visibility = View.GONE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_ca)?.visibility = View.GONE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_cat)?.visibility = View.GONE
        trackRequestView?.findViewById<NormalText>(R.id.txtNoComplaintFound)?.visibility = View.VISIBLE
    }

    /**
     * Reverses exactly the six visibility changes of showNoComplaintData, so the two methods must
     * list the same views.
     */
    fun showRecyclerView() {
        trackRequestView?.findViewById<RecyclerView>(R.id.rv_track_request)?.visibility = View.VISIBLE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_id)?.visibility = View.VISIBLE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_status)?.visibility = View.VISIBLE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_ca)?.visibility = View.VISIBLE
        trackRequestView?.findViewById<TextView>(R.id.txt_service_request_cat)?.visibility = View.VISIBLE
        trackRequestView?.findViewById<NormalText>(R.id.txtNoComplaintFound)?.visibility = View.GONE
    }

    fun observeTrackRequestError() {
        // Network or server failures arrive here instead of on getComplaintResponse; the empty
        // state is shown before the dialog, so the screen behind it is consistent.
        complaintViewModel.getComplaintError.observe(
            this,
            Observer<MewLiveEventEvent<ErrorResponse>> {
                it?.getContentIfNotHandled()?.let {
                    hideLoading()
                    showNoComplaintData()
                    /*
                     * Show error screen
                     */
                    showNotifyUserDialog(it.responseDesc, "", context!!.getString(R.string.btn_ok),context!!)
                }

            })
    }

    /**
     * The result comes back only through the two observers, and both of them call hideLoading,
     * which balances this showLoading.
     */
    fun getAllComplaintsAPICALL() {
        showLoading()
        complaintViewModel.getAllComplaints()
    }

    /**
     * Order matters: initViewModel must assign complaintViewModel before either observe call reads
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observeTrackRequestError()
        observeTrackRequestResponse()
    }

    /**
     * Keeps the accounts whose accountID is in listCivilIds, in list order. For example, ids [A,
     * C] against accounts A, B, C give [A, C]. accountsSelected is pointed at the same list object
     * rather than a copy, and the result is stored in filteredAccounts for the search dialog.
     */
    fun filterLists(): List<AccountsData> {
        accountsSelected = BalanceChargesDashboard.accountListSelected
        val filteredList = accountsSelected
            .filterTo(ArrayList())
            {
                BalanceChargesDashboard.listCivilIds.contains(it.accountID)
            }
        filteredAccounts = filteredList
        return filteredAccounts
    }

    /**
     * Created on the first call of showSelectAccountPopup(Int) and reused for every later dialog;
     * the isInitialized check keeps the first read from throwing.
     */
    lateinit var dialogRvChild: CustExpListview
    /**
     * The three-level model is built from the first account's name, accountCA_ID and
     * accountAddress, plus the header and child lists held in BalanceChargesDashboard, so
     * accountListSelected must not be empty. i of 0 or 3 passes 2 to newInstance, i of 2 passes 3,
     * and any other i shows no dialog.
     */
    private fun showSelectAccountPopup(i: Int) {
        onRecyclerItemClicked = i
        val level1ResponseList  = BalanceChargesDashboard.accountListSelected;
        val parentLabel = level1ResponseList[0].accountName
        val parentCivilId = level1ResponseList[0].accountCA_ID
        val parentContractId = level1ResponseList[0].accountAddress
        val hashMap = Pair(
            BalanceChargesDashboard.selectAccountPopupHeader,
            BalanceChargesDashboard.selectAccountPopupChild
        )
        val customModelClassForThreeLevel = CustomModelClassForThreeLevel(
            parentLabel,
            parentCivilId,
            parentContractId,
            hashMap
        )

        BalanceChargesDashboard.accountListSelected
        if(!::dialogRvChild.isInitialized)
            dialogRvChild = CustExpListview(context!!)
        if(i == 0 || i == 3) {
            val mewMultiLevelDialogFrag = MewMultiLevelDialogFrag.newInstance(
                activity!!, customModelClassForThreeLevel, dialogRvChild,
                onDialogFragClickEvents, 2,false);
            mewMultiLevelDialogFrag.show(fragmentManager!!, "dialog");
        } else if(i == 2) {
            val mewMultiLevelDialogFrag = MewMultiLevelDialogFrag.newInstance(
                activity!!, customModelClassForThreeLevel, dialogRvChild,
                onDialogFragClickEvents,3,false);
            mewMultiLevelDialogFrag.show(fragmentManager!!, "dialog");
        }
    }

    override fun onClickParent(
        pos: Int,
        isImageView: Boolean,
        isParentView: Boolean,
        selectedCCA: String
    ) {
        // The last case-insensitive match on accountID wins. When nothing matches, the old index
        // stays. bpLevel must be a numeric string or null, or toInt throws.
        for (i in 0 until BalanceChargesDashboard.accountListSelected.size) {
            if (BalanceChargesDashboard.accountListSelected[i].accountID.equals(selectedCCA, ignoreCase = true)) {
                selectedAccountIndexMultiLevel = i
                accountSelctedPositionLevelInner = BalanceChargesDashboard.accountListSelected[i].bpLevel?.toInt() ?: 0
            }
        }
    }

    /**
     * The chosen positions are stored in shared BalanceChargesDashboard fields before the same
     * lookup that onClickParent performs on selectedCa.
     */
    override fun onClickChild(parentPost: Int, childPost: Int, selectedCa: String) {
        BalanceChargesDashboard.onInnerParentSelected = parentPost
        BalanceChargesDashboard.onInnerChildSelected = childPost

        for (i in 0 until BalanceChargesDashboard.accountListSelected.size) {
            if (BalanceChargesDashboard.accountListSelected[i].accountID.equals(selectedCa, ignoreCase = true)) {
                selectedAccountIndexMultiLevel = i
                accountSelctedPositionLevelInner = BalanceChargesDashboard.accountListSelected[i].bpLevel?.toInt() ?: 0
            }
        }
    }

    /**
     * Nothing happens when isBtnSelect is false. Otherwise the inner parent and child positions
     * are reset to -1 and the shared selection is rebuilt from the account at
     * selectedAccountIndexMultiLevel.
     */
    override fun onSelectBtnClicked(isBtnSelect: Boolean) {
        if(isBtnSelect) {
            BalanceChargesDashboard.onInnerParentSelected = -1
            BalanceChargesDashboard.onInnerChildSelected = -1
            BalanceChargesDashboard.listCivilIds.clear()
            BalanceChargesDashboard.mCurrentSelectedAccount.clear()
            localAccountSelectedForPublic =
                BalanceChargesDashboard.accountListSelected[selectedAccountIndexMultiLevel]

            // A level-2 account contributes each account whose ccaRelated equals its accountID,
            // recorded by accountID. Any other level contributes only itself, recorded by
            // accountCA_ID.
            if (BalanceChargesDashboard.accountListSelected[selectedAccountIndexMultiLevel]
                    .bpLevel?.toInt() == 2
            ) {
                for (mAccount in BalanceChargesDashboard.accountListSelected) {
                    if (mAccount.ccaRelated == BalanceChargesDashboard.accountListSelected[selectedAccountIndexMultiLevel].accountID) {
                        BalanceChargesDashboard.mCurrentSelectedAccount.add(mAccount)
                        BalanceChargesDashboard.listCivilIds.add(mAccount.accountID)
                    }
                }
            } else {
                BalanceChargesDashboard.mCurrentSelectedAccount.add(
                    BalanceChargesDashboard.accountListSelected[selectedAccountIndexMultiLevel]
                )
                BalanceChargesDashboard.listCivilIds.add(
                    BalanceChargesDashboard.accountListSelected[selectedAccountIndexMultiLevel].accountCA_ID
                )
            }

            // Only a dialog opened from the Create Request button (showSelectAccountPopup(0))
            // navigates. For i of 2 or 3, only the shared selection changes.
            if(onRecyclerItemClicked == 0) {
                val bundle = Bundle();
                bundle.putString(
                    MewConstants.ccaToSend,
                    if (localAccountSelectedForPublic?.bpLevel?.toInt() == 2)
                        localAccountSelectedForPublic?.accountID!!
                    else localAccountSelectedForPublic?.ccaRelated!!
                )
                mHomeViewModel.replaceNewFragment(
                    CreateRequestFragment(),
                    "Create Request",
                    bundle
                );
            }
        }
    }


    /**
     * Search dialog over accounts. It first shows resultantList, but each search filters
     * originalList, the value filteredAccounts had when the dialog opened. filteredAccounts must
     * therefore be set before this call.
     */
    fun showSelectAccountPopup(resultantList: List<AccountsData>) {
        var builder = AlertDialog.Builder(activity!!)
        val dialogView = getLayoutInflater().inflate(R.layout.dialog_select_account, null)
        builder.setCancelable(false)
        val dialogRv = dialogView.findViewById(R.id.dialogRv) as RecyclerView
        val divider = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)
        divider.setDrawable(drawable!!)
        dialogRv.addItemDecoration(divider)
        var originalList = filteredAccounts
        dialogRv.layoutManager = LinearLayoutManager(activity)
        dialogRv.adapter = SelectAccountITransactionHistoryAdapter(
            activity!!,
            onAccountItemSelcted,
            resultantList
        );
        builder.setView(dialogView)
        dialogView.findViewById<EditText>(R.id.etSearchFaqs).addTextChangedListener(
            object : TextWatcher {
                // Each edit reassigns filteredAccounts and installs a new adapter over it. An
                // empty result hides the list and shows the no-account text instead.
                override fun afterTextChanged(s: Editable?) {
                    filteredAccounts =
                        afterTextIsChanged(dialogView.findViewById<EditText>(R.id.etSearchFaqs).text.toString(),originalList)
                    dialogRv.adapter =
                        SelectAccountITransactionHistoryAdapter(
                            activity!!,
                            onAccountItemSelcted,
                            filteredAccounts
                        );
                    dialogRv.adapter?.notifyDataSetChanged()

                    if(filteredAccounts.isEmpty()) {
                        dialogView.findViewById<NormalText>(R.id.no_account_txt).visibility = View.VISIBLE
                        dialogRv.visibility = View.GONE
                    } else {
                        dialogView.findViewById<NormalText>(R.id.no_account_txt).visibility = View.GONE
                        dialogRv.visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }


            }
        )
        var b = builder.create()
        // The window exists once create has run, so !! holds here. Its attributes are replaced by
        // a copy whose height is 80 percent of the screen.
        b.window!!.setAttributes(calculateHeightForAlertDialog(b))
        b?.show()

        dialogView.findViewById<TextView>(R.id.btnSelectedAccount)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Inline connectivity check: no ConnectivityManager or no active network
                    // counts as offline.
                    val connectivityManager =
                        context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    var activeNetworkInfo = connectivityManager?.activeNetworkInfo
                    val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected

                    if(isConnected) {
                        getAllComplaintsAPICALL()
                    } else {
                        showNotifyUserDialog(MewConstants.noInternet,
                            "",
                            getString(R.string.btn_ok),
                            this@TrackRequestFragment,
                            true)
                    }
                    // The dialog closes whether the fetch was started or the no-internet notice
                    // was shown.
                    b.dismiss()
                }

            })

        dialogView.findViewById<ImageView>(R.id.imgCancelDialog)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    b.dismiss()
                    // Cancel also leaves this screen through the activity's back handling, not
                    // just the dialog.
                    activity!!.onBackPressed()
                }

            })


    }

    /**
     * Returns a new list every time. Empty text returns every account; otherwise the match ignores
     * case, so "12" keeps an account whose accountID is "A1234". accountName is tested first, so a
     * null accountName throws at !!, while a null accountID throws only when the name did not
     * match.
     */
    private fun afterTextIsChanged(
        text: String,
        accountsListSelected: List<AccountsData>
    ): List<AccountsData> {
        val list = java.util.ArrayList<AccountsData>()
        list.clear()
        if (text.length == 0) {
            list.addAll(accountsListSelected)
        } else {
            run {
                for (account in accountsListSelected) {
                    if (account.accountName!!.contains(text, true) || account.accountID!!.contains(
                            text,
                            true
                        )
                    ) {
                        list.add(account)
                    }

                }
            }
        }
        return list;
    }

    /**
     * The current window attributes are copied and only the height is changed, to 80 percent of
     * the display height; a 2000 px tall display gives 1600. width is read but not set on the
     * result.
     */
    fun calculateHeightForAlertDialog(dialog: AlertDialog): WindowManager.LayoutParams? {
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)

        val width = dm.widthPixels
        val height = dm.heightPixels

        val dialogWindow = WindowManager.LayoutParams()
        dialogWindow.copyFrom(dialog.window!!.attributes)
        dialogWindow.height = (height * 0.8f).toInt()
        return dialogWindow
    }

    /**
     * postition indexes the complaint list held by the view model's last response, so it must be
     * below that list's size. Every null field becomes an empty string in the bundle.
     */
    override fun onItemClick(postition: Int) {
        if(complaintViewModel.getComplaintResponse.value?.peekContent()?.data?.complaint.isNullOrEmpty() != true)
        {
            val complaint = complaintViewModel.getComplaintResponse.value?.peekContent()?.data?.complaint!!.get(postition);
            val bundle = Bundle()
            // complaint.ca fills three keys: complaintCA, cca and contractId.
            bundle.putString("complaintCA",complaint.ca?:"")
            bundle.putString("category",complaint.category?:"")
            bundle.putString("cca",complaint.ca?:"")
            bundle.putString("closureDate",complaint.closureDate?:"")
            bundle.putString("contractId",complaint.ca?:"")
            bundle.putString("dateOfCreation",complaint.dateOfCreation?:"")
            bundle.putString("description",complaint.description?:"")
            bundle.putString("expectedClosureDate",complaint.expectedClosureDate?:"")
            bundle.putString("partner",complaint.partner?:"")
            bundle.putString("serviceRequestID",complaint.serviceRequestID?:"")
            bundle.putString("status",complaint.status?:"")
            // arrayData and arrayOfLabels pair by index, so the value at index k goes with the
            // label at index k; reordering one array needs the same change in the other.
            var arrayData = arrayOfNulls<String>(7);
            arrayData[0] = complaint.serviceRequestID?:""
            arrayData[1] = complaint.ca?:""
            arrayData[2] = complaint.category?:""
            arrayData[3] = complaint.status?:""
            arrayData[4] = complaint.dateOfCreation?:""
            arrayData[5] = complaint.expectedClosureDate?:""
            arrayData[6] = complaint.description?:""

           var arrayOfLabels = arrayOfNulls<String>(7);
            arrayOfLabels[0] = getString(R.string.service_request_id)
            arrayOfLabels[1] = getString(R.string.contract_id)
            arrayOfLabels[2] = getString(R.string.service_request_cat)
            arrayOfLabels[3] = getString(R.string.service_request_status)
            arrayOfLabels[4] = getString(R.string.creation_date)
            arrayOfLabels[5] = getString(R.string.expected_closure_date)
            arrayOfLabels[6] = getString(R.string.service_request_desc)

            bundle.putStringArray("arrayOfData",arrayData)
            bundle.putStringArray("arrayOfLabels",arrayOfLabels)
            bundle.putString(MewConstants.fragName,getString(R.string.track_request))
            mHomeViewModel.replaceNewFragment(
                TrackRequestDetailFragment(),
                "Track Request",
                bundle
            )
        }
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every instance of this fragment.
         */
        var reloadData : Boolean = true
    }
}
