/*
 * Loads and lists installment amounts for one account, first letting the user pick an account when
 * the dashboard holds several IDs. onCreate injects the repository, builds a fragment-scoped
 * InstallmentsViewModel and registers its success and failure observers. It then either opens a
 * search-and-select dialog or requests installments straight away. The request goes through
 * makeInstallmentAPICall, which shows loading; whichever observer fires hides it again and
 * switches between the list and the no-installment message. Account choice moves through shared
 * fields: filterLists fills filteredAccounts, the dialog adapter reports taps into
 * selectedAccountIndex, and makeInstallmentAPICall reads both.
 */
package com.evterex.mewpay.ui.installments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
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
import com.evterex.mewpay.data.installment.InstallmentRequestBody
import com.evterex.mewpay.data.installment.InstallmentResponseBody
import com.evterex.mewpay.netrepository.BalanceChargesRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.installments.viewmodel.InstallmentsViewModel
import com.evterex.mewpay.ui.installments.viewmodel.InstallmentsViewModelFactory
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.settings.OnItemClickListener
import com.evterex.mewpay.ui.transactionhistory.adapter.SelectAccountITransactionHistoryAdapter
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.evterex.mewpay.widgets.NormalText

import javax.inject.Inject

/**
 * Serves as its own row-tap listener (onItemClick) for the installment list and its own
 * account-tap listener (onAccountSelected) for the selection dialog.
 */
class InstallmentsFragment : BaseFragment(), OnItemClickListener, AccountItemSelcted {

    /**
     * Created in initViewModel with this fragment as owner, so it and its last response outlive a
     * recreated view.
     */
    lateinit var mInstallmentViewModel: InstallmentsViewModel
    lateinit var mInstallmentView: View
    /**
     * Taken from MainActivity, so it is shared with the activity and is used here only to swap in
     * the details screen.
     */
    lateinit var mHomeViewModelVar: HomeViewModel
    @Inject
    lateinit var mFinancialStatementRepository: BalanceChargesRepository

    /**
     * Set to this in onCreateView and handed to each InstallmentsItemAdapter, so row taps reach
     * onItemClick.
     */
    lateinit var onItemClickListener: OnItemClickListener

    /**
     * Position within filteredAccounts as currently shown in the dialog, not within the full
     * account list.
     */
    var selectedAccountIndex : Int = 0

    val menuIcons : ArrayList<Int> = ArrayList()
    /**
     * The ID sent in the installment request; while it is still empty, selectAccountDialogInit
     * treats no account as chosen and decides how to pick one.
     */
    var accountSelctedCvilId: String = ""
    var onAccountItemSelcted : AccountItemSelcted = this
    var accountsSelected = ArrayList<AccountsData>()

    /**
     * Called by SelectAccountITransactionHistoryAdapter when a dialog row is tapped; the position
     * is only meaningful against the adapter's current list.
     */
    override fun onAccountSelected(positon: Int) {
        selectedAccountIndex = positon
    }

    /**
     * Must be filled by filterLists before the dialog opens or before makeInstallmentAPICall runs
     * with several IDs, or reading it throws.
     */
    lateinit var filteredAccounts : List<AccountsData>
    lateinit var selectedAccount : AccountsData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // onCreate has already run, so mInstallmentViewModel is initialized by the time it is read
        // below.
        mInstallmentView = inflater.inflate(R.layout.fragment_installment, container, false)
        mHomeViewModelVar =
            ViewModelProviders.of(activity!! as MainActivity).get(HomeViewModel::class.java)
        onItemClickListener = this

        mInstallmentView.findViewById<RecyclerView>(R.id.rvInstallments).layoutManager =
            LinearLayoutManager(activity!!)

        // The observer only renders what getContentIfNotHandled hands out, so when the view is
        // recreated (for example after returning from the details screen) the stored response is
        // peeked at to rebuild the list.
        val installmentResult = mInstallmentViewModel.installmentResponseSuccess.value
            ?.peekContent()
        if (installmentResult != null) {
            // If the installment list is null or empty, neither show nor hide runs and the views
            // keep their layout defaults.
            if (installmentResult.data?.installment?.isNotEmpty() == true) {
                if (installmentResult.data?.installment?.get(0)?.installmentAmount?.isNotEmpty() == true) {
                    showRecyclerView()
                    mInstallmentView.findViewById<RecyclerView>(R.id.rvInstallments).adapter=
                        InstallmentsItemAdapter(activity!!,onItemClickListener,
                            installmentResult.data?.installment?.get(0)?.installmentAmount!!)

                } else {
                    hideRecyclerView()
                }
            }
        }
        return mInstallmentView
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: the view model must exist before the observers attach, and both before
        // selectAccountDialogInit can start a request.
        initViewModel()
        // LiveData only delivers to a lifecycle owner once it is started, which is after
        // onCreateView has set mInstallmentView.
        observeInstallmentResponse()
        observeInstallmentError()

        selectAccountDialogInit()
    }

    /**
     * Decides between three paths: several civil IDs open the picker dialog; zero or one ID
     * requests at once; an ID already set skips the choice.
     */
    private fun selectAccountDialogInit(){
        if(accountSelctedCvilId == ""){
            if (BalanceChargesDashboard.listCivilIds.size > 1){
                val resultantList : List<AccountsData> = filterLists()
                // With several IDs but no matching accounts, neither the dialog opens nor a
                // request is sent.
                if (resultantList.isNotEmpty()) {
                    accountSelctedCvilId = resultantList[0].accountID ?: ""
                    showSelectAccountPopup(resultantList)
                }
            } else{
                if(BalanceChargesDashboard.listCivilIds.isNotEmpty()){
                    accountSelctedCvilId = BalanceChargesDashboard.listCivilIds[0]
                }
                val netInfo = (context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected){
                    makeInstallmentAPICall()
                }else{
                    showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this, true)
                }
            }
        } else{
            val netInfo = (context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
            if (netInfo != null && netInfo.isConnected){
                makeInstallmentAPICall()
            }else{
                showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this, true)
            }
        }


    }

    /**
     * Keeps the dashboard's selected accounts whose accountID appears in listCivilIds, in their
     * original order, and stores the result in filteredAccounts for later index lookups.
     */
    fun filterLists(): List<AccountsData> {
        accountsSelected = BalanceChargesDashboard.accountListSelected
        filteredAccounts = accountsSelected.filter { it.accountID in (BalanceChargesDashboard.listCivilIds) }
        return filteredAccounts
    }

    /**
     * The dialog cannot be cancelled by tapping outside; it closes only through the confirm button
     * or the cancel icon.
     */
    fun showSelectAccountPopup(resultantList: List<AccountsData>) {
        val builder = AlertDialog.Builder(activity!!)
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_account, null)
        builder.setCancelable(false)

        val dialogRv = dialogView.findViewById<RecyclerView>(R.id.dialog_rv)

        dialogRv.addItemDecoration(DividerItemDecoration(context!!,DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(context!!,R.drawable.rv_horizontal_divider)!!)
        })

        // Captures the full filtered list once so every search filters from all accounts rather
        // than from the previous narrowed result.
        val originalList = filteredAccounts
        dialogRv.layoutManager = LinearLayoutManager(activity as Context)
        dialogRv.adapter =
            SelectAccountITransactionHistoryAdapter(
                activity!! as Context,
                onAccountItemSelcted,
                resultantList
            )
        builder.setView(dialogView)
        dialogView.findViewById<EditText>(R.id.etSearchFaqs).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every keystroke replaces filteredAccounts and the adapter and resets the selected
                // index, so the confirm button and makeInstallmentAPICall always see the list
                // currently on screen.
                filteredAccounts = afterTextIsChanged(
                    dialogView.findViewById<EditText>(R.id.etSearchFaqs).text.toString(),
                    originalList!!
                )
                selectedAccountIndex = 0


                dialogRv.adapter = SelectAccountITransactionHistoryAdapter(
                    activity!! as Context,
                    onAccountItemSelcted,
                    filteredAccounts
                )
                dialogRv.adapter!!.notifyDataSetChanged()
                if (filteredAccounts.isEmpty()) {
                    dialogView.findViewById<NormalText>(R.id.no_account_txt).visibility = View.VISIBLE
                    dialogRv.visibility = View.GONE
                }else{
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
        })

        val dialog = builder.create()
        val window : Window = dialog.window!!
        // Attributes are set before show() so the dialog opens at its final height.
        window.attributes = calculateHeightForAlertDialog(dialog)
        dialog.window!!.setBackgroundDrawableResource(R.color.mew_transparent)
        dialog.show()


        dialogView.findViewById<TextView>(R.id.btnSelectedAccount).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // With an empty search result the tap does nothing and the dialog stays open,
                // which keeps selectedAccountIndex inside filteredAccounts.
                if(filteredAccounts.isNotEmpty()){
                    val netInfo = (context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
                    if (netInfo != null && netInfo.isConnected){
                        makeInstallmentAPICall()
                    }else{
                        showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this@InstallmentsFragment, true)
                    }
                    dialog.dismiss()
                }
            }
        })
        dialogView.findViewById<ImageView>(R.id.imgCancelDialog).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Cancelling the choice also leaves the screen, since no account would be selected
                // for the request.
                dialog.dismiss()
                activity!!.onBackPressed()
            }
        })
    }

    /**
     * Copies the dialog's current window attributes and changes only the height, to 80% of the
     * screen; a 2000-pixel-tall display gives 1600 pixels.
     */
    fun calculateHeightForAlertDialog(dialog : AlertDialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)

        lp.height = (height * 0.8f).toInt()

        return lp
    }

    /*
      Returns the accounts whose name or ID contains the filter value, ignoring case
     */
    private fun afterTextIsChanged(
        filterValue: String,
        accountListSelected: List<AccountsData>
    ): List<AccountsData> {
        // An empty filter returns a new list holding every account, so the caller never shares the
        // original list.
        val filtered: MutableList<AccountsData> = ArrayList()
        filtered.clear()
        if (filterValue.isEmpty()) {
            filtered.addAll(accountListSelected)
        } else {
            for (i in accountListSelected) {
                // Every account needs a non-null accountName and accountID, since the !! throws
                // otherwise; for example filter "sav" matches an account named "Savings".
                if (i.accountName!!.contains(filterValue, true) || i.accountID!!.contains(
                        filterValue,
                        true
                    )
                ) {
                    filtered.add(i)
                }
            }
        }
        return filtered
    }

    /**
     * Injection must run first because the factory needs the injected
     * mFinancialStatementRepository.
     */
    fun initViewModel() {
        val appComponent =
            (activity!!.application as ApplicationClass).applicationComponent
        appComponent.inject(this)

        mInstallmentViewModel = ViewModelProviders.of(
            this,
            InstallmentsViewModelFactory(
                mFinancialStatementRepository
            )
        )
            .get(InstallmentsViewModel::class.java)

    }

    fun observeInstallmentResponse() {
        mInstallmentViewModel.installmentResponseSuccess.observe(this,
            object : Observer<MewLiveEventEvent<InstallmentResponseBody>> {
                override fun onChanged(response: MewLiveEventEvent<InstallmentResponseBody>?) {
                    // Loading is hidden on every emission, even one whose content was already
                    // handled.
                    hideLoading()
                    response?.getContentIfNotHandled()?.let {
                        if (it.data?.installment?.isNotEmpty() == true) {
                            // Only the first installment entry's installmentAmount list is shown;
                            // any further entries are ignored.
                            if (it.data?.installment?.get(0)?.installmentAmount?.isNotEmpty() == true) {
                                showRecyclerView()
                                mInstallmentView.findViewById<RecyclerView>(R.id.rvInstallments).adapter=
                                    InstallmentsItemAdapter(activity!!,onItemClickListener,
                                        it.data?.installment?.get(0)?.installmentAmount!!)

                            } else {
                                hideRecyclerView()
                            }
                        }
                    }

                }
            })
    }

    fun observeInstallmentError() {
        mInstallmentViewModel.installmentResponseFailure.observe(this,
            object : Observer<MewLiveEventEvent<ErrorResponse?>?> {
                // Any failure, whatever its content, hides loading and shows the no-installment
                // message.
                override fun onChanged(response: MewLiveEventEvent<ErrorResponse?>?) {
                    hideLoading()
                    hideRecyclerView()

                }
            })
    }

    /**
     * showRecyclerView and hideRecyclerView always flip the list and the message together, so
     * exactly one of them is visible.
     */
    fun showRecyclerView(){
        mInstallmentView.findViewById<RecyclerView>(R.id.rvInstallments).visibility =
            View.VISIBLE
        mInstallmentView.findViewById<NormalText>(R.id.txtNoInstallmentError).visibility =
            View.GONE
    }

    fun hideRecyclerView(){
        mInstallmentView.findViewById<RecyclerView>(R.id.rvInstallments).visibility =
            View.GONE
        mInstallmentView.findViewById<NormalText>(R.id.txtNoInstallmentError).visibility =
            View.VISIBLE
    }

    fun makeInstallmentAPICall(){
        // With several IDs the account comes from the dialog: if filteredAccounts holds three
        // accounts and the second was tapped, index 1 supplies its accountID. Otherwise the ID set
        // in selectAccountDialogInit is used unchanged.
        if(BalanceChargesDashboard.listCivilIds.size>1){
            selectedAccount = filteredAccounts[selectedAccountIndex]
            accountSelctedCvilId = selectedAccount.accountID ?: ""
        }
        val netInfo = (context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        if (netInfo != null && netInfo.isConnected){
            // The matching hideLoading happens in whichever observer receives the result.
            showLoading()
            mInstallmentViewModel.getInstallmentsAPI(InstallmentRequestBody(accountSelctedCvilId.toString() ?: ""))
        }else{
            showNotifyUserDialog(MewConstants.noInternet,"",getString(R.string.btn_ok),this, true)
        }
    }

    /**
     * The position indexes the same installmentAmount list the adapter was built from, and
     * peekContent works even after the observer has consumed the event.
     */
    override fun onItemClick(postition: Int) {
        val bundle = Bundle()
        bundle.putParcelable("installmentDetails",mInstallmentViewModel.installmentResponseSuccess.value
            ?.peekContent()
            ?.data?.installment?.get(0)?.installmentAmount!!.get(postition))
        // The chosen amount travels in the bundle under "installmentDetails" for the details
        // fragment to read.
        mHomeViewModelVar.replaceNewFragment(InstallmentsDetailsFragment(),"Installments",bundle)
    }



    /**
     * BaseFragment hooks left empty; this screen does all its work in onCreate, onCreateView and
     * the observers.
     */
    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

}
