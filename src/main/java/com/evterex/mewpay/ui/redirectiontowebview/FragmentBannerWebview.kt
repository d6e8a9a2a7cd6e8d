/*
 * Shows a web page whose address is stored in shared preferences under bannerUrl. onCreateView
 * inflates the layout, reads that address and, if one is stored, shows the loading indicator and
 * hands the address to loadWebView. loadWebView configures the bannerWebView, attaches clients
 * that hide the indicator again, and starts the load. With no stored address the inflated layout
 * is returned as is, and no indicator or load is started.
 */
package com.evterex.mewpay.ui.redirectiontowebview

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evterex.mewpay.R
import com.evterex.mewpay.sharedprefdb.PreferenceHelper
import com.evterex.mewpay.sharedprefdb.SharedPrefFlag
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants

class FragmentBannerWebview : BaseFragment() {
    /**
     * Set in onCreateView before loadWebView runs, because loadWebView finds the WebView through
     * it; reading it earlier throws because the lateinit property is not yet initialized.
     */
    lateinit var bannerView: View

    override fun onStartScreen() {
    }

    override fun stopScreen() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bannerView = inflater.inflate(R.layout.fragment_banner_webview, container, false)
        // Passing null as the default makes a missing key come back as null, which skips the load
        // below.
        val bannerURL: String? = PreferenceHelper.get(
            mSharedPreference!!,
            SharedPrefFlag.bannerUrl,
            null
        )
        if (bannerURL != null) {
            showLoading()
            loadWebView(bannerURL)

        }

        return bannerView
    }

    fun loadWebView(url: String) {
        // Both settings are applied before loadUrl, so the first page already loads with
        // JavaScript and DOM storage turned on.
        bannerView.findViewById<WebView>(R.id.bannerWebView).settings.javaScriptEnabled = true
        bannerView.findViewById<WebView>(R.id.bannerWebView).settings.domStorageEnabled = true

        bannerView.findViewById<WebView>(R.id.bannerWebView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d(MewConstants.mewLogs, "onUrlChangeStarted ${view!!.url}")
                super.onPageStarted(view, url, favicon)
                // The indicator is hidden when navigation begins, not when the page finishes, and
                // this runs again for each later page start.
                hideLoading()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?,
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Hiding here as well keeps the indicator from staying on screen when the load
                // fails.
                hideLoading()
            }

        }

        // This client only logs the current URL as progress changes and leaves progress handling
        // to the base class.
        bannerView.findViewById<WebView>(R.id.bannerWebView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d(MewConstants.mewLogs, "onUrlChange${view!!.url}")
                super.onProgressChanged(view, newProgress)
            }
        }
        Log.d(MewConstants.mewLogs, "URL -> $url")
        // The load runs asynchronously, so the callbacks set above fire after this method has
        // returned.
        bannerView.findViewById<WebView>(R.id.bannerWebView).loadUrl(url)
    }

}
