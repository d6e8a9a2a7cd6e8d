/*
 * Shows one receipt as rows of values and labels, and lets the user either download it as a file
 * or have it emailed. onCreate injects the repository, builds the view model, subscribes to its
 * success and error streams, and reads the rows, the title and the originating screen from the
 * arguments, which must happen before onCreateView binds them to the list. Each button checks
 * connectivity, then builds a DownloadAndEmailRequest whose payload kind depends on the
 * originating screen. isDownloadSelected records which action ran last, so the shared success
 * observer knows whether the body is a file to save and open in ViewBill or a JSON message to
 * show.
 */
package com.evterex.mewpay.ui.rechargehistory

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.downloadandemail.request.PaymentReceiptPayload
import com.evterex.mewpay.data.downloadandemail.request.RechargeReceiptPayload
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RechargeRecieptVMFactory
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RechargeRecieptViewModel
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository
import com.evterex.mewpay.ui.viewbill.ViewBill
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.doAsync

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_reciept_detail.view.*

class RechargeReceiptFragment : BaseFragment(), View.OnClickListener {


    val menuIcons = ArrayList<Int>()
    // Set only when both arrays arrive non-empty in the arguments, and the adapter in onCreateView
    // needs them. The request builders read indices 0 and 2, so arrayOfData needs at least three
    // entries.
    lateinit var arrayOfData: Array<String>
    lateinit var arrayOfLabels: Array<String>
    // Used as the screen title and, with spaces replaced by underscores, as the saved file name;
    // for example "Recharge Receipt" becomes "Recharge_Receipt".
    lateinit var fragName: String
    // Compared against MewConstants.historyPaymentFrag to choose between a payment payload and a
    // recharge payload.
    lateinit var fromScreenFlow: String
    @Inject lateinit var recieptRepository: RecieptRepository
    lateinit var rechargeRecieptViewModel: RechargeRecieptViewModel
    lateinit var mHomeViewModel: HomeViewModel
    // Written by emailFileRequest and downloadFileApi before the call is sent, and read later by
    // the success observer, because both actions report through the same LiveData.
    var isDownloadSelected: Boolean = false
    // Holds the last request sent, so it can be passed on to ViewBill after a download.
    var request: DownloadAndEmailRequest? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_reciept_detail, container, false)
        view.rv_home.layoutManager = LinearLayoutManager(activity!!)
        view.rv_home.adapter =
            activity!!.let { RechargeReceiptItemAdapter(it, arrayOfData, arrayOfLabels ) }
        view.txtFragmentName.text = fragName
        view.download_btn.setOnClickListener(this)
        view.email_btn.setOnClickListener(this)
        // Scoped to the hosting MainActivity, so this is the activity's shared instance; the cast
        // fails if the host is another activity. It is used later to swap in the ViewBill
        // fragment.
        mHomeViewModel =
            ViewModelProviders.of(this.activity as MainActivity).get(HomeViewModel::class.java)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection and view model creation must run before the two observe calls, which read the
        // lateinit rechargeRecieptViewModel.
        initRechargeRecieptViewModel()
        observeDownloadAndEmailFailureResponse()
        observerDownloadAndEmailSuccessResponse()
        arguments?.run {
            if (containsKey("arrayOfData") && containsKey("arrayOfLabels")) {
                // If either array is missing or empty, neither field is assigned and the lateinit
                // stays uninitialised.
                if (getStringArray("arrayOfData")?.isNotEmpty() == true &&
                        getStringArray("arrayOfLabels")?.isNotEmpty() == true){
                    arrayOfData = getStringArray("arrayOfData")
                    arrayOfLabels = getStringArray("arrayOfLabels")
                }
            }
            // Empty values are ignored in the same way, leaving fragName and fromScreenFlow unset.
            if(containsKey(MewConstants.fragName)){
                if(getString(MewConstants.fragName)?.isNotEmpty() == true){
                    fragName = getString(MewConstants.fragName)
                }
            }
            if(containsKey(MewConstants.fromScreen)){
                if(getString(MewConstants.fromScreen)?.isNotEmpty() == true){
                    fromScreenFlow = getString(MewConstants.fromScreen)
                }
            }
        }
    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.download_btn -> {
                // When this check returns false, the branch does nothing more; the download starts
                // from onRequestPermissionsResult once WRITE_EXTERNAL_STORAGE is granted.
                if (isStoragePermissionAvailable(context!!)) {
                    val connectivityManager: ConnectivityManager? =
                        context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                    // A null activeNetworkInfo means there is no network at all; otherwise the
                    // connection must also report isConnected.
                    val isConnected: Boolean = activeNetworkInfo != null && activeNetworkInfo.isConnected
                    if (isConnected) {
                        downloadFileApi()
                    } else {
                        showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok),
                                this, true)
                    }
                }
            }
            // The email path skips the storage check because nothing is written to disk.
            R.id.email_btn -> {
                val connectivityManager: ConnectivityManager? =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                val isConnected: Boolean = activeNetworkInfo != null && activeNetworkInfo.isConnected
                if (isConnected) {
                    emailFileRequest()
                } else {
                    showNotifyUserDialog(MewConstants.noInternet, "", getString(R.string.btn_ok),
                            this, true)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // the arrays are empty when the permission request was interrupted
        if (permissions.isNotEmpty() && grantResults.isNotEmpty() &&
                permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFileApi()
        }
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }


    private fun emailFileRequest() {
        showLoading()
        isDownloadSelected = false
        // The first constructor argument is 2 here and 1 in downloadFileApi. The second argument
        // is 1 with a PaymentReceiptPayload in the fourth slot, or 2 with a RechargeReceiptPayload
        // in the sixth slot.
        if (fromScreenFlow == MewConstants.historyPaymentFrag) {
            request = DownloadAndEmailRequest(2, 1, null,
                    PaymentReceiptPayload(arrayOfData[0], arrayOfData[2]), null, null)
            rechargeRecieptViewModel.getEmail(request!!)
        } else {
            request = DownloadAndEmailRequest(2,2, null, null, null,
                    RechargeReceiptPayload(arrayOfData[0], arrayOfData[2]))
            rechargeRecieptViewModel.getEmail(request!!)
        }
    }


    private fun downloadFileApi() {
        showLoading()
        isDownloadSelected = true
        // Same payload choice as emailFileRequest, but this goes through getDownloadAndEmail, and
        // the body is later treated as file content.
        if (fromScreenFlow == MewConstants.historyPaymentFrag) {
            request = DownloadAndEmailRequest(1,1, null,
                    PaymentReceiptPayload(arrayOfData[0], arrayOfData[2]), null, null)
            rechargeRecieptViewModel.getDownloadAndEmail(request!!)
        } else {
            request = DownloadAndEmailRequest(1,2, null, null, null,
                    RechargeReceiptPayload(arrayOfData[0], arrayOfData[2]))
            rechargeRecieptViewModel.getDownloadAndEmail(request!!)
        }
    }

    private fun observerDownloadAndEmailSuccessResponse() {
        // hideLoading runs on every emission. The body is processed only when
        // getContentIfNotHandled still returns content, so an event that was already consumed is
        // not handled twice.
        rechargeRecieptViewModel.billDownloadResponseSuccess.observe(this, Observer {
            hideLoading()
            it?.getContentIfNotHandled()?.let { mResponse ->
                if (!isDownloadSelected){
                    // In the email case the body is expected to be JSON for an ErrorResponse, and
                    // its responseDesc is shown. An empty body or a null parse falls back to code
                    // 828282, and a parse exception falls back to 828281, both with the generic
                    // error message.
                    val responseStr = mResponse.string()
                    if (responseStr.isNullOrEmpty()){
                        showNotifyUserDialog(ErrorResponse(828282, MewConstants.mErrorOccured).responseDesc, "", "OK",
                                this, false, false)
                    }else{
                        var response: ErrorResponse?
                        try {
                            val gson = Gson()
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            response = gson.fromJson(responseStr, ErrorResponse::class.java)
                        }catch (ex: Exception){
                            response =  ErrorResponse(828281, MewConstants.mErrorOccured)
                        }
                        if (response == null){
                            response =  ErrorResponse(828282, MewConstants.mErrorOccured)
                        }
                        showNotifyUserDialog(response.responseDesc, "", "OK",
                                this, false, false)
                    }
                    return@Observer
                }
                // The disk write runs inside doAsync and starts only at file.execute(). UI work
                // goes back through activity?.runOnUiThread, which is skipped if the fragment has
                // already left its activity.
                val file = doAsync {
                    // write the response to disk and get if writing file to disk was success or fail
                    // true = success, false = write failed
                    val writeFileResponse =
                        writeResponseBodyToDisk(mResponse, fragName.replace(" ", "_"))
                    if (writeFileResponse.isSavedSuccessfully) {
                        activity?.runOnUiThread {
                            val bundle = Bundle()
                            // ViewBill receives the write result and this screen's name, plus the
                            // request when one exists, and replaces the current fragment through
                            // the shared HomeViewModel.
                            bundle.putParcelable(MewConstants.downloadedFileDetail, writeFileResponse)
                            bundle.putString(MewConstants.viewBillCalledFromFrag, getString(R.string.fragmentname_paymentreceipt))
                            if (request != null){
                                bundle.putParcelable(MewConstants.downloadedFileRequest, request)
                            }


                            val viewbillFrag = ViewBill()
                            mHomeViewModel.replaceNewFragment(viewbillFrag, "View Bill", bundle)
                        }
                    } else {
                        activity?.runOnUiThread {
                            showNotifyUserDialog(
                                    getString(R.string.error),
                                    "",
                                    getString(R.string.ok), this, false)
                        }
                    }
                    Log.d(MewConstants.mewLogs, "file download was a success? " + writeFileResponse.isSavedSuccessfully)
                }
                file.execute()
            }
        })
    }

    private fun observeDownloadAndEmailFailureResponse() {
        rechargeRecieptViewModel.billDownloadResponseError.observe(this, Observer {
            // The loading indicator is hidden and the dialog shown only for unconsumed error
            // content. The message is always the generic one, whatever the error holds.
            if (it?.getContentIfNotHandled() != null) {
                hideLoading()
                showNotifyUserDialog(
                        MewConstants.mErrorOccured,
                        "",
                        getString(R.string.ok), this, false)
            }
        })
    }

    private fun initRechargeRecieptViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val factory = RechargeRecieptVMFactory(recieptRepository)
        rechargeRecieptViewModel = ViewModelProviders.of(this, factory)
            .get(RechargeRecieptViewModel::class.java)
    }

    fun showReceiptSentDialog() {
        activity!!.let {
            val builder = AlertDialog.Builder(it)
            // Get the layout inflater
            val inflater = layoutInflater
            // Inflated with no parent because the AlertDialog supplies the container; the dialog
            // can be dismissed by the user.
            val view = inflater.inflate(R.layout.dialog__rechargereceiptsent, null)
            builder.setView(view)

            val dialog = builder.create()
            dialog.show()
            dialog.setCancelable(true)
        }
    }

}
