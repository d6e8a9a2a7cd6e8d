/*
 * Shows a bill PDF whose local path arrives in the fragment arguments, and lets the user move that
 * file into the public Downloads folder or ask the server to e-mail it. onCreate injects the
 * repository, builds the view model and registers both response observers before onCreateView
 * reads the arguments and loads the file into the PDF view. The download button checks permission
 * and connectivity and then moves the file locally. The email button sends the stored request
 * through the view model, and the observers report the outcome. The isDownloadSelected flag tells
 * the success observer which button caused the response.
 */
package com.evterex.mewpay.ui.viewbill

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.downloadandemail.request.DownloadAndEmailRequest
import com.evterex.mewpay.data.downloadandemail.response.AfterFileSaved
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RechargeRecieptVMFactory
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RechargeRecieptViewModel
import com.evterex.mewpay.ui.rechargehistory.viewmodel.RecieptRepository
import com.evterex.mewpay.utils.MewConstants.downloadedFileDetail
import com.evterex.mewpay.utils.MewConstants.downloadedFileRequest
import com.evterex.mewpay.utils.MewConstants.mErrorOccured
import com.evterex.mewpay.utils.MewConstants.mewLogs
import com.evterex.mewpay.utils.MewConstants.noInternet
import com.evterex.mewpay.utils.MewConstants.viewBillCalledFromFrag
import com.evterex.mewpay.utils.MewLiveEventEvent
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import com.tom_roush.pdfbox.util.PDFBoxResourceLoader

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.file.InvalidPathException
import java.nio.file.Paths

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_view_bill.view.*

import okhttp3.ResponseBody

class ViewBill : BaseFragment(), OnLoadCompleteListener, View.OnClickListener, OnPageChangeListener {

    /**
     * Set to true by downloadFileApi and to false by emailFileRequest. The success observer only
     * parses the body and shows a dialog while this is false.
     */
    var isDownloadSelected = false
    private var currentPage: PdfRenderer.Page? = null
    private var pageIndex = 0

    @Inject
    lateinit var recieptRepository: RecieptRepository

    lateinit var rechargeRecieptViewModel: RechargeRecieptViewModel
    lateinit var root: File
    private lateinit var parcelFileDescriptor: ParcelFileDescriptor
    private lateinit var pdfRenderer: PdfRenderer
    /**
     * Assigned only when the arguments carry downloadedFileRequest. Otherwise the email button is
     * hidden, so emailFileRequest cannot run without it.
     */
    lateinit var request: DownloadAndEmailRequest
    /**
     * Assigned only when the arguments carry downloadedFileDetail. downloadFileApi reads it, so it
     * must be set before the download button is pressed, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileData: AfterFileSaved

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    override fun loadComplete(nbPages: Int) {
        Log.d(mewLogs, "file download Loaded")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This local root is the inflated view and hides the root File field inside this method.
        val root = inflater.inflate(R.layout.fragment_view_bill, container, false)
        root.download_btn.setOnClickListener(this)
        root.email_btn.setOnClickListener(this)
        if (arguments != null) {


            // The file's path is required here: a null filePath throws at the !! before anything
            // is loaded.
            if (arguments!!.containsKey(downloadedFileDetail)) {
                fileData =
                    arguments!!.getParcelable<AfterFileSaved>(downloadedFileDetail)!!
                Log.d(mewLogs, "file Path" + fileData.filePath)
                loadFileToWebView(root, fileData.filePath!!)
            }

            if (arguments!!.containsKey(downloadedFileRequest)) {
                // Needed by the email button. A file that came without its request (the prepaid
                // statement) cannot be e-mailed, so the button is hidden.
                request = arguments!!.getParcelable(downloadedFileRequest)!!
            } else root.email_btn.visibility = View.GONE

            // Bundle.getString with a default gives an empty title when the key maps to null.
            if (arguments!!.containsKey(viewBillCalledFromFrag)) {
                root.txtFragmentName.text =
                    arguments!!.getString(viewBillCalledFromFrag, "")
            } else {
                root.txtFragmentName.text = getString(R.string.fragmentname_bill)

            }
        } else {
            // Without any arguments there is no file, so the viewer stays empty and only the
            // default title is set.
            root.txtFragmentName.text = getString(R.string.fragmentname_bill)
        }


        return root
    }

    @Throws(IOException::class)
    private fun openRenderer(file: File, context: Context) {

        parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)



        pdfRenderer = PdfRenderer(parcelFileDescriptor)


    }

    @Throws(IOException::class)
    private fun closeRenderer() {

        currentPage?.close()
        pdfRenderer.close()
        parcelFileDescriptor.close()


    }

    private fun showPage(index: Int, view: View) {
        if (pdfRenderer.pageCount <= index) {
            return
        }


        // Close the current page before opening another one.
        currentPage?.close()

        // Use `openPage` to open a specific page in PDF.
        currentPage = pdfRenderer.openPage(index)

        // Important: the destination bitmap must be ARGB (not RGB).
        val bitmap = Bitmap.createBitmap(currentPage!!.width, currentPage!!.height, Bitmap.Config.ARGB_8888)
        // Here, we render the page onto the Bitmap.
        // To render a portion of the page, use the second and third parameter. Pass nulls to get the default result.
        // Pass either RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT for the last parameter.
        currentPage!!.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)



    }


    /**
     * Loads the PDF at the given path into the web_view PDF widget, starting on the first page.
     */
    private fun loadFileToWebView(root: View, path: String) {
        try {
            var uri = Uri.parse("file://" + path.trim())


            // Page changes are reported to onPageChanged, and annotations inside the PDF are drawn
            // as well.
            root.web_view.fromUri(uri)
                .defaultPage(0)

                .onPageChange(this)

                .enableAnnotationRendering(true)
                .load();

        } catch (e: Exception) {
            // Any failure is only printed, leaving the view blank with no message to the user.
            e.printStackTrace()
        }
    }

    private class Callback : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

    private fun setup() {
        PDFBoxResourceLoader.init(activity!!.applicationContext)

        root = android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_DOWNLOADS
        )


    }

    fun renderFile(view: View, file: File) {
        try {
            val document: PDDocument = PDDocument.load(file)
            val pdfRenderer = PDFRenderer(document)
            var bitmap: Bitmap? = null
            for (i in 0..0) {
                bitmap = pdfRenderer.renderImage(i, 1f, Bitmap.Config.ARGB_8888)

            }
            val fileName = "render.jpg"
            val f = File(root.getAbsolutePath().toString() + "/" + fileName)
            val fis: FileOutputStream
            fis = FileOutputStream(f)
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fis)
            fis.close()


            displayRenderedImage(view, bitmap)
        } catch (e: IOException) {
            Log.e("PdfBox-Android-Sample", "Exception thrown while rendering file", e)
        }

    }

    private fun displayRenderedImage(root: View, pageImage: Bitmap?) {
        object : Thread() {
            override fun run() {
                activity!!.runOnUiThread(Runnable { })
            }
        }.start()
    }

    // Tests <code>path</code> to determine whether it can be converted to a pathname that is not the empty path name.
    fun isValidPath(path: String): Boolean {
        // Paths.get only checks that the default file system accepts the string's syntax. It never
        // checks that the file exists, so a path to a missing file still returns true.
        try {
            Paths.get(path)
        } catch (ipe: InvalidPathException) {
            return false
        } catch (npe: NullPointerException) {
            return false
        }
        return true
    }


    /**
     * Must run before any use of rechargeRecieptViewModel. The injection fills recieptRepository,
     * which the factory needs to build the view model.
     */
    private fun initViewBillViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val viewModelProviderFactory: ViewModelProvider.Factory =
            RechargeRecieptVMFactory(recieptRepository)


        // Scoped to this fragment, so later calls with the same owner return the same view model
        // instance.
        rechargeRecieptViewModel = ViewModelProviders.of(
            this,
            viewModelProviderFactory
        ).get(RechargeRecieptViewModel::class.java)


    }

    /**
     * Both buttons treat a missing ConnectivityManager or a missing active network as offline and
     * show the noInternet dialog.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.download_btn -> {
                // The download path continues only when isStoragePermissionAvailable returns true.
                // If permission is granted afterwards, onRequestPermissionsResult resumes the
                // download.
                if (isStoragePermissionAvailable(context!!)) {
                    val cm =
                        context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
                    val isConnected: Boolean = activeNetwork?.isConnected ?: false
                    if (isConnected) {
                        downloadFileApi();
                    } else {
                        showNotifyUserDialog(noInternet, "", getString(R.string.btn_ok), this, true)

                    }

                }
            }

            R.id.email_btn -> {

                val cm =
                    context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
                val isConnected: Boolean = activeNetwork?.isConnected ?: false
                if (isConnected) {
                    emailFileRequest();
                } else {
                    showNotifyUserDialog(noInternet, "", getString(R.string.btn_ok), this, true)

                }


            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // Only the first permission and first result are checked. A grant leads straight to
        // downloadFileApi, without the connectivity check done in onClick.
        if (permissions.isNotEmpty() && permissions[0] == android.Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFileApi();
            }
        }

    }

    /**
     * Copies the file through channels into dir under the same name, then deletes the source. A
     * file with that name already in dir is overwritten, because FileOutputStream truncates it.
     */
    @Throws(IOException::class)
    private fun moveFile(file: File, dir: File) {
        val newFile = File(dir, file.getName())
        var outputChannel: FileChannel? = null
        var inputChannel: FileChannel? = null
        try {
            outputChannel = FileOutputStream(newFile).channel
            inputChannel = FileInputStream(file).channel
            // The input channel is closed before deleting the source. The second close in the
            // finally block then has no further effect.
            inputChannel!!.transferTo(0, inputChannel.size(), outputChannel)
            inputChannel.close()
            file.delete()
        } finally {
            if (inputChannel != null) inputChannel.close()
            if (outputChannel != null) outputChannel.close()
        }
    }

    /**
     * Works only on local files: no request goes to the server here. The flag is still set, so a
     * late success event from an earlier email request shows no dialog.
     */
    private fun downloadFileApi() {
        isDownloadSelected = true
        val path = fileData.filePath

        /*Moving to downloads*/
        val sourceLocation = File(path)
        val targetLocation =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() // DESTINATION FOLDER

        val file3 = File(targetLocation)

        // After a successful move the source no longer exists, so pressing download a second time
        // shows "Already saved" instead of moving the file again.
        if (sourceLocation.exists()) {
            try {
                moveFile(sourceLocation, file3)
            } catch (e: IOException) {
                Log.e(mewLogs, "Moving file to downloads failed", e)
                showNotifyUserDialog(mErrorOccured, "", getString(R.string.ok), this, false)
                // Returning here skips the success toast when the copy fails.
                return
            }
            Toast
                .makeText(
                    context!!,
                    "Saved in downloads",
                    Toast.LENGTH_SHORT
                )
                .show()

        } else {
            Toast.makeText(context!!, "Already saved", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * The loading indicator stays up until one of the two observers hides it.
     */
    private fun emailFileRequest() {
        showLoading()
        isDownloadSelected = false
        // Sets the request's action field to 2 before passing the request to getEmail.
        request.action = 2
        rechargeRecieptViewModel.getEmail(request)
    }

    private fun observerDownloadAndEmailSuccessResponse() {
        rechargeRecieptViewModel.billDownloadResponseSuccess.observe(this,
            Observer<MewLiveEventEvent<ResponseBody>> {
                // Loading is hidden before the event check, so the indicator also clears when the
                // content was already handled.
                hideLoading()
                if (it != null) {
                    // A null from getContentIfNotHandled ends the callback with no dialog.
                    val event: ResponseBody = it.getContentIfNotHandled() ?: return@Observer

                    if (!isDownloadSelected) {
                        // ResponseBody.string() reads and consumes the body, so it can be read
                        // only once per response.
                        val responseBody: String = event.string()
                        val errorResponse: ErrorResponse

                        // The message is picked in three ways. An empty body gives mErrorOccured
                        // with one fixed code. A parse exception gives mErrorOccured with another
                        // code. A Gson result of null falls back to the first code. Otherwise the
                        // parsed responseDesc is used.
                        if (responseBody.isEmpty()) {
                            errorResponse =
                                ErrorResponse(828282, mErrorOccured)
                        } else {
                            errorResponse = try {
                                val gson = Gson()
                                val listType =
                                    object :
                                        TypeToken<ErrorResponse>() {}.type
                                gson.fromJson(responseBody, ErrorResponse::class.java)
                            } catch (e: Exception) {
                                ErrorResponse(
                                    828281,
                                    mErrorOccured
                                )
                            } ?: ErrorResponse(828282, mErrorOccured)
                        }

                        // The dialog text comes from the body, so a body like
                        // {"responseDesc":"Sent"} shows "Sent".
                        showNotifyUserDialog(
                            errorResponse.responseDesc,
                            "",
                            "OK",
                            this,
                            false, false
                        )
                    }


                }
            })
    }

    /**
     * Unlike the success observer, loading is hidden only for an unhandled event. The dialog
     * always shows the generic mErrorOccured text, whatever the ErrorResponse holds.
     */
    private fun observeDownloadAndEmailFailureResponse() {
        rechargeRecieptViewModel.billDownloadResponseError.observe(this,
            Observer<MewLiveEventEvent<ErrorResponse>> {
                if (it != null) {
                    val event = it.getContentIfNotHandled() ?: return@Observer
                    hideLoading()
                    showNotifyUserDialog(mErrorOccured, "", getString(R.string.ok), this, false)

                }
            })
    }

    /**
     * The order matters: the view model has to exist before the observers attach to its LiveData.
     * Observing with this fragment as owner ties delivery to the fragment's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViewBillViewModel()
        observeDownloadAndEmailFailureResponse()
        observerDownloadAndEmailSuccessResponse()
    }

    override fun onPageChanged(page: Int, pageCount: Int) {

    }

}
