/*
 * Shows the about screen. On view creation it injects dependencies, builds the view model and
 * checks for an active network. With a connection it shows a loading state, starts the fetch and
 * observes aboutResponse; without one it shows a no-internet dialog. Each delivered response hides
 * the loading state and then fills four text views or shows the response description in a dialog.
 */
package com.evterex.mewpay.ui.settings.about

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.about.AboutResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.LightText
import javax.inject.Inject

class AboutMewFragment : BaseFragment() {

    @Inject
    lateinit var aboutRepository: AboutRepository

    lateinit var aboutFragmentViewModel: AboutFragmentViewModel

    /**
     * The inflated layout is kept so updateAboutUI can look up its text views after creation.
     */
    lateinit var aboutView : View

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        aboutView = inflater.inflate(R.layout.fragment_about_mew, container, false)

        // Must run before the fetch, since it injects aboutRepository and creates the view model
        // that getAboutMewApp uses.
        initViewModel()

        var connected = false
        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE)
        // The is check both rejects a null service and smart-casts it; a null active network also
        // counts as offline.
        if (connectivityManager is ConnectivityManager) {
            val networkInfo: NetworkInfo? =
                connectivityManager.getActiveNetworkInfo()
            connected = networkInfo?.isConnected() ?: false
        }
        if (connected)
        {
            getAboutMewApp()
            // The result arrives asynchronously, and LiveData hands its latest value to a newly
            // added observer, so observing after the enqueue still gets the result.
            observerMewAppResponse()
        }
        else{
            // show error dialog
            showNotifyUserDialog(MewConstants.noInternet,"", getString(R.string.btn_ok),this,true)
        }

        return aboutView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }

    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(
            this
        )
        val factory = AboutViewModelFactory(aboutRepository)
        // The factory passes the repository to the view model's constructor.
        aboutFragmentViewModel = ViewModelProviders.of(this, factory).get(
            AboutFragmentViewModel::class.java
        )
    }

    fun getAboutMewApp() {
        showLoading()
        aboutFragmentViewModel.getAboutAppData()
    }

    fun observerMewAppResponse() {
        aboutFragmentViewModel.aboutResponse.observe(this,
            Observer<AboutResponse?> { t ->
                hideLoading()
                // responseCode in the body is checked on top of the HTTP result; a null body goes
                // to the dialog branch with a null description.
                if (t != null && t.responseCode == 200) {
                    updateAboutUI(t)
                } else {
                    showNotifyUserDialog(
                        t?.responseDesc,
                        "",
                        context!!.getString(R.string.ok),
                        this,
                        true
                    )
                }
            })
    }

    fun updateAboutUI(aboutResponse: AboutResponse){

        // Each cast assumes the layout holds a LightText with this id; a missing view makes the
        // cast throw.
        val txtCopyRight = aboutView.findViewById(R.id.txtCopyRight) as LightText
        txtCopyRight.text = aboutResponse.data.copyRight

        val txtVersion = aboutView.findViewById(R.id.txtVersion) as LightText
        txtVersion.text = aboutResponse.data.version

        val txtContactUsEmail = aboutView.findViewById(R.id.txtContactUsEmail) as LightText
        txtContactUsEmail.text = aboutResponse.data.email

        val txtContactUsWeb = aboutView.findViewById(R.id.txtContactUsWeb) as LightText
        txtContactUsWeb.text = aboutResponse.data.website

    }

}
