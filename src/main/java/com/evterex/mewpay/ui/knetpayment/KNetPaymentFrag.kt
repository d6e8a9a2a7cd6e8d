/*
 * Runs a KNet card payment inside a WebView. In onCreate the fragment reads the selected accounts,
 * total amount and order identifier from its arguments, builds its view model from the injected
 * repository and subscribes to the view model's result streams. When the view is inflated it sends
 * a create-order request, and the order response supplies a redirection URL that is loaded into
 * the WebView. The Chrome client checks every progress callback for a success or failure result
 * page. The first result page found is parsed for its query parameters and shown to the user in a
 * transaction dialog, and resultHandled stops it being handled twice.
 */
package com.evterex.mewpay.ui.knetpayment

import android.graphics.Bitmap
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.createorder.CreateOrderRequest
import com.evterex.mewpay.data.createorder.Data
import com.evterex.mewpay.netrepository.knetpayment.KNetPaymentRepository
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.billpayment.CustomModelClassForPayment
import com.evterex.mewpay.ui.knetpayment.viewmodel.KNetPaymentVMFactory
import com.evterex.mewpay.ui.knetpayment.viewmodel.KNetPaymentViewModel
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.utils.doAsync

import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

class KNetPaymentFrag : BaseFragment() {

    lateinit var knetViewModel: KNetPaymentViewModel
    lateinit var knetView: View

    @Inject
    lateinit var knetPaymentRepository: KNetPaymentRepository

    /**
     * Total amount taken from the arguments and sent as the order amount; createUrlQuerryParams
     * declares a local with the same name for the dialog text, so that method never changes this
     * field.
     */
    var amountTOSend = ""
    val errorUrl = "https://gateway.example/gateway-msdp/knet/kneterror.jsp"
    val responseUrl =
        "https://mobile.example/gateway-msdp/knet/kneterror.jsp"

    var id = "YOUR_KNET_ID"
    var password = "YOUR_KNET_PASSWORD"
    var action = "1"
    var amount = "15"
    var currencyCode = "414"
    var languageId = "ENG"
    var trackId = "ABC1218"
    var orderNo= ""
    lateinit var listOfDataToSend: ArrayList<CustomModelClassForPayment>
    var rechargecCaID = ""
    /**
     * The template is evaluated once, when the fragment is constructed, so later assignments to
     * id, amount, trackId and the other fields do not change this string.
     */
    var body = "id=$id&password=$password&action=$action&amt=$amount&currencycode=$currencyCode&langid=$languageId" +
            "&responseURL=$responseUrl&errorURL=$errorUrl&trackId=$trackId"
    var requestBody = HashMap<String, String>()
    var identifier = "1"
    /**
     * Set to true by the first result page seen in the current load and reset by loadWebView, so
     * each load produces at most one result dialog.
     */
    private var resultHandled = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         super.onCreateView(inflater, container, savedInstanceState)
         knetView = inflater.inflate(R.layout.knet_payment_fragment, container, false)
        // The view model already exists here because onCreate runs before onCreateView, and
        // knetView must be assigned before this call because the order response later loads the
        // WebView through it.
        getKNetPayUrl()
        return knetView
    }

     private fun createRetrofitRequest(redirectionUrl: String) {
        loadWebView(redirectionUrl)
    }

    fun loadWebView(url: String) {
        val myWebView: WebView = knetView.findViewById<WebView>(R.id.web_view)

        val webSettings: WebSettings = myWebView.settings
        // JavaScript and DOM storage are switched on so the gateway's pages can run their scripts
        // in the WebView.
        webSettings.setJavaScriptEnabled(true)
        webSettings.domStorageEnabled = true

        myWebView.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d(MewConstants.mewLogs, "onUrlChangeStarted " + view!!.url)
                super.onPageStarted(view, url, favicon)
                // The spinner started by getKNetPayUrl stays visible until the first gateway page
                // begins to load.
                hideLoading()
            }
        }
        )
        myWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d(MewConstants.mewLogs, "onUrlChange" + view!!.url)
                // The gateway's result pages carry the transaction outcome in their query string
                val url = view.url
                // onProgressChanged fires several times for one page, for example at 10, 70 and
                // 100 percent, so without the flag a single result URL would open one dialog per
                // callback. Both branches go through the same handling, and a substring match is
                // enough to trigger either one.
                if (!resultHandled && url.contains("transactionSuccess")) {
                    resultHandled = true
                    createUrlQuerryParams(url)
                }else if (!resultHandled && url.contains("transactionFailure")){
                    resultHandled = true
                    createUrlQuerryParams(url)
                }
                super.onProgressChanged(view, newProgress)
            }
        })

        Log.d(MewConstants.mewLogs, "URL -> $url")
        // Reset before each load so that a new load can report its own result.
        resultHandled = false
        myWebView.loadUrl(url)
    }

    /**
     * Exposes one callback that page script can call; it only logs the URL it receives.
     */
    inner class MyJavaScriptInterface {
        @JavascriptInterface
        fun onUrlChange(url: String) {
            Log.d(MewConstants.mewLogs, "onUrlChange" + url)
        }
    }

    fun createUrlQuerryParams(body: String) {
        // Loading stops and the WebView is hidden so that the gateway result page does not remain
        // visible behind the dialog.
        doAsync {
            knetView.findViewById<WebView>(R.id.web_view).stopLoading()
        }

        val myWebView: WebView = knetView.findViewById<WebView>(R.id.web_view)
        myWebView.visibility = View.GONE

        if (this::listOfDataToSend.isInitialized) {
            val accountsToSend = listOfDataToSend.map {
                it.ca ?: ""
            }
        }


        val result = Uri.parse(body)
        // Parses the query string of the full result URL; getValue returns null for a parameter
        // that is not present.
        val urlQuerySanitizer = UrlQuerySanitizer(body)

        val parameterList = urlQuerySanitizer.parameterList
        for (s in parameterList) {
            Log.d(MewConstants.mewLogs, "Param -> $s")
        }
        if (urlQuerySanitizer.getValue("Auth").isNullOrEmpty().not()) {
            val Auth = urlQuerySanitizer.getValue("Auth")
        }
        // Missing or empty parameters become "", so the dialog always receives non-null strings,
        // both on success and on failure pages.
        val PaymentID =
            if (urlQuerySanitizer.getValue("PaymentID").isNullOrEmpty()) "" else urlQuerySanitizer.getValue(
                "PaymentID"
            )
        val PostDate =
            if (urlQuerySanitizer.getValue("PostDate").isNullOrEmpty()) "" else urlQuerySanitizer.getValue(
                "PostDate"
            )
        if (urlQuerySanitizer.getValue("Ref").isNullOrEmpty().not()) {
            val Ref = urlQuerySanitizer.getValue("Ref")
        }
        val Result =
            if (urlQuerySanitizer.getValue("Result").isNullOrEmpty()) "" else urlQuerySanitizer.getValue(
                "Result"
            )
        val TrackID =
            if (urlQuerySanitizer.getValue("TrackID").isNullOrEmpty()) "" else urlQuerySanitizer.getValue(
                "TrackID"
            )
        val TranID =
            if (urlQuerySanitizer.getValue("TranID").isNullOrEmpty()) "" else urlQuerySanitizer.getValue(
                "TranID"
            )

        if (urlQuerySanitizer.getValue("UDF1").isNullOrEmpty().not()) {
            val UDF1 = urlQuerySanitizer.getValue("UDF1")
        }
        if (urlQuerySanitizer.getValue("UDF2").isNullOrEmpty().not()) {
            val UDF2 = urlQuerySanitizer.getValue("UDF2")
        }
        if (urlQuerySanitizer.getValue("UDF3").isNullOrEmpty().not()) {
            val UDF3 = urlQuerySanitizer.getValue("UDF3")
        }
        if (urlQuerySanitizer.getValue("UDF4").isNullOrEmpty().not()) {
            val UDF4 = urlQuerySanitizer.getValue("UDF4")
        }
        if (urlQuerySanitizer.getValue("UDF5").isNullOrEmpty().not()) {
            val UDF5 = urlQuerySanitizer.getValue("UDF5")
        }


        val amount =
            if (urlQuerySanitizer.getValue("amount").isNullOrEmpty()) "" else urlQuerySanitizer.getValue(
                "amount"
            )

        if (result != null) {
            var amountDate = PostDate
            try {
                // PostDate is read as month and day, so "0315" becomes "Mar 15" in the default
                // locale. Because no year is given, the parse uses 1970 and lenient parsing, so
                // "0229" rolls over to "Mar 01". An empty or malformed value throws, and
                // amountDate keeps the raw PostDate.
                val sdf = SimpleDateFormat("MMdd")
                val date = sdf.parse(PostDate)
                val calendar = Calendar.getInstance()
                calendar.time = date
                val monthName = SimpleDateFormat("MMM").format(calendar.time)
                val dayName = SimpleDateFormat("dd").format(calendar.time)

                amountDate = "$monthName $dayName"

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // For example, an amount parameter of "15.000" becomes "15.000" followed by a space
            // and the R.string.unit_kd text; an absent amount leaves only the space and the unit.
            val amountTOSend = amount + " " + getString(R.string.unit_kd)

            // The transaction, payment and track IDs, the gateway Result code, the amount and the
            // formatted date are all passed to one dialog titled with R.string.transactionStatue.
            ShowNotifyUserDialogeWithPopedTillEnd(
                TranID, PaymentID, TrackID, Result, amountTOSend, amountDate,
                getString(R.string.transactionStatue), getString(R.string.btn_ok),
                this@KNetPaymentFrag, true, true
            )

        }
    }

    private fun getKNetPayUrl() {
        // When no accounts argument was supplied, no order is created, no spinner is shown and the
        // WebView never loads a page.
        if (this::listOfDataToSend.isInitialized) {
            // Accounts with a null ca are sent as empty strings, so [ca "A", ca null] becomes
            // ["A", ""] and keeps its position in the list.
            val accountsToSend = listOfDataToSend.map {
                it.ca ?: ""
            }
            val request = CreateOrderRequest(
                MewConstants.accountTypeForVoucher ?: "",
                amountTOSend, accountsToSend,identifier
            )


            showLoading()
            // The reply arrives asynchronously through createOrderResponse or
            // createOrderErrorResponse; both are observed in onCreate.
            knetViewModel.createOrder(request)
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A key that is present but holds null throws at the !! assertion. An absent key keeps the
        // field's default: "" for the amount, "1" for the identifier, and an uninitialised account
        // list.
        arguments?.let {
            if (it.containsKey(MewConstants.accountsToSendBillPay)) {
                listOfDataToSend = it.getParcelableArrayList(MewConstants.accountsToSendBillPay)!!
            }
            if (it.containsKey(MewConstants.totalAmountToSend)) {
                amountTOSend = it.getString(MewConstants.totalAmountToSend)!!
            }
            if (it.containsKey(MewConstants.payOrderIdentifer)) {
                identifier = it.getString(MewConstants.payOrderIdentifer)!!
            }
        }
        // The view model must be created before any observer is registered, because each observer
        // dereferences the lateinit knetViewModel.
        initViewModel()
        observeKNetPaySuccessResponse()
        observeKNetPayErrorResponse()
        observeCreateOrderSuccessResponse()
        observeCreateOrderFailure()
        observePostDocumentResponse()
        observePostDocumentFailure()
    }

    private fun observePostDocumentResponse() {
        knetViewModel.postDocumentResponse.observe(this, Observer {
            // Each observer acts only when getContentIfNotHandled returns non-null content, and it
            // hides the spinner before showing the response description.
            it?.getContentIfNotHandled()?.let {
                hideLoading()
                showNotifyUserDialog(
                    it.responseDesc,
                    "Testing",
                    getString(R.string.btn_ok),
                    this@KNetPaymentFrag,
                    false, false
                )
            }
        })
    }

    private fun observePostDocumentFailure() {
        knetViewModel.postDocumentError.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                hideLoading()
                showNotifyUserDialog(
                    it.responseDesc,
                    "", getString(R.string.btn_ok), this@KNetPaymentFrag, false,
                    true
                )
            }
        })
    }

    private fun observeCreateOrderFailure() {
        knetViewModel.createOrderErrorResponse.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                hideLoading()
                showNotifyUserDialog(
                    it.responseDesc,
                    "",
                    getString(R.string.btn_ok),
                    this@KNetPaymentFrag,
                    false,
                    true
                )
            }
        })
    }

    private fun observeCreateOrderSuccessResponse() {
        knetViewModel.createOrderResponse.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                // A successful order hands its knetRedirectionUrl to the WebView through
                // prepareData and createRetrofitRequest.
                prepareData(it.data)
            }
        })
    }

    private fun prepareData(data: Data) {
        createRetrofitRequest(data.knetRedirectionUrl)
    }


    private fun observeKNetPaySuccessResponse() {
        knetViewModel.kNetURlResponse.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
            }
        })
    }

    private fun observeKNetPayErrorResponse() {
        knetViewModel.kNetURlErrorResponse.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
            }
        })
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        knetViewModel = ViewModelProviders.of(
            this,
            KNetPaymentVMFactory(knetPaymentRepository)
        ).get(KNetPaymentViewModel::class.java)

    }
}
