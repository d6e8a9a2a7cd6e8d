/*
 * Displays the bundled bill.pdf asset in a PDFView with swiping and annotation rendering turned
 * on, and starts the load once the view exists. The inflated root is kept in mRootView so loadPDF
 * can find the viewer.
 */
package com.evterex.mewpay.ui.understandbill

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.evterex.mewpay.R
import com.evterex.mewpay.ui.BaseFragment

class UnderstandBillFragment : BaseFragment(), OnLoadCompleteListener {
    private var mRootView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mRootView = inflater.inflate(R.layout.fragment_understand_bill, container, false)
        return mRootView
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting with zero delay defers loadPDF to a later pass of the main message queue, after
        // onViewCreated returns.
        Handler().postDelayed({
            loadPDF()
        }, 0)
    }

    private fun loadPDF() {
        // Throws if mRootView is still null, which is the case before onCreateView has run.
        mRootView!!.findViewById<PDFView>(R.id.web_view)
            .fromAsset("bill.pdf")
            .enableSwipe(true)
            .enableAnnotationRendering(true)
            .onLoad(this@UnderstandBillFragment)
            .load()
    }


    override fun loadComplete(nbPages: Int) {
    }
}
