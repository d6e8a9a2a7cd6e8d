/*
 * Shows a web page whose address is stored in shared preferences under motivationUrl. onCreateView
 * inflates the layout, reads that address and, if one is stored, shows the loading indicator and
 * passes the address to loadWebView. loadWebView enables JavaScript and DOM storage on
 * motivationWebView, attaches a client whose page-start callback hides the indicator and a chrome
 * client that logs progress, then starts the load. With no stored address the layout is returned
 * without loading anything.
 */
package com.evterex.mewpay.ui.redirectiontowebview.motivationwebview

import android.os.Bundle
import android.graphics.Bitmap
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

class FragmentMotivationWebView : BaseFragment() {
    /**
     * Assigned in onCreateView; loadWebView depends on it to find the WebView, so it must not be
     * called before the view is created.
     */
    lateinit var motivationView: View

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
        motivationView = inflater.inflate(R.layout.fragment_motivation_web_view, container, false)
        // A missing motivationUrl key yields the null default, which skips showLoading and
        // loadWebView.
        val getMotivationURL: String? = PreferenceHelper.get(
            mSharedPreference!!,
            SharedPrefFlag.motivationUrl,
            null
        )

        if (getMotivationURL != null) {
            showLoading()
            loadWebView(getMotivationURL)

        }
        return motivationView
    }

    fun loadWebView(url: String) {
        // These settings are applied before loadUrl, so they are in effect for the first page.
        motivationView.findViewById<WebView>(R.id.motivationWebView).settings.javaScriptEnabled = true
        motivationView.findViewById<WebView>(R.id.motivationWebView).settings.domStorageEnabled = true

        motivationView.findViewById<WebView>(R.id.motivationWebView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d(MewConstants.mewLogs, "onUrlChangeStarted ${view!!.url}")
                super.onPageStarted(view, url, favicon)
                // Runs each time a page starts, including redirects, and hides the indicator as
                // soon as navigation begins.
                hideLoading()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?,
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }

        // Only logs the URL on each progress update; the base class handles the progress itself.
        motivationView.findViewById<WebView>(R.id.motivationWebView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d(MewConstants.mewLogs, "onUrlChange${view!!.url}")
                super.onProgressChanged(view, newProgress)
            }
        }
        Log.d(MewConstants.mewLogs, "URL -> $url")
        // The load is asynchronous, and the client callbacks above fire after this call returns.
        motivationView.findViewById<WebView>(R.id.motivationWebView).loadUrl(url)
    }
}
