/*
 * Shows one store's opening hours, name and address, and a six-row action list (call, email, add
 * contact, website, directions, favourite) whose wording depends on whether the store is in the
 * user's favourite list. The favourite list lives on the server as "@"-joined store IDs; every
 * read, add and remove goes through the shared view model's getFavStoreLocationsDetail, and the
 * single observer on favLocationsResponseDetail handles each reply. The field favFlag carries the
 * current operation (2 load, 1 add, 0 remove) from the request to that observer. onCreateView must
 * set storeID before the first reply arrives, because the load branch compares IDs against it.
 */
package com.evterex.mewpay.ui.storelocater.locationdetail

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.favlocations.FavLocationRequest
import com.evterex.mewpay.data.favlocations.FavLocationsResponse
import com.evterex.mewpay.data.storelocations.Store
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreFragmentViewModel
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreRepository
import com.evterex.mewpay.ui.storelocater.storeviewmodel.StoreViewModelFactory
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.BoldText
import com.evterex.mewpay.widgets.LightText
import javax.inject.Inject

/**
 * Implements OnItemClickListener itself, so the row adapter calls back into onItemClick with the
 * tapped position.
 */
class StoreLocaterDetailFragment : BaseFragment(), OnItemClickListener {

    /**
     * Scoped to the activity in initViewModel, so its LiveData outlives this fragment's view and
     * may still hold an earlier reply.
     */
    lateinit var storeFragmentViewModel: StoreFragmentViewModel
    /**
     * Filled by the application component's inject call in initViewModel, which must run before
     * the factory is built.
     */
    @Inject
    lateinit var storeRepository: StoreRepository
    /**
     * Holds the whole Store, not only an ID; set in updateStoreDetailUI and read by every action
     * and by the favourite comparison.
     */
    lateinit var storeID: Store
    /**
     * Icon order must match the option string arrays and the positions handled in onItemClick: 0
     * phone, 1 email, 2 contact, 3 web, 4 marker, 5 star.
     */
    val menuIcons = ArrayList<Int>()
    lateinit var onItemClickListener: OnItemClickListener
    /**
     * Decides both the wording of the favourite row and whether tapping it adds or asks to delete.
     */
    var isFavorite: Boolean = false
    lateinit var storeView: View
    /**
     * Operation code shared between the request and the observer: 2 is the initial load, 1 an add,
     * 0 a remove. It is not reset after an add or remove completes.
     */
    var favFlag = 2
    /**
     * Local copy of the server's favourite IDs; the whole list is joined and sent back on each add
     * or remove.
     */
    var favLocationlistAllLocations = ArrayList<String>()
    /**
     * Assigned in showFavLocationDeleteDialog before its buttons can be tapped, so the click
     * handlers can cancel it.
     */
    lateinit var dialog: Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        storeView = inflater.inflate(R.layout.fragment_store_locator_detail, container, false)
        initMenuIcons()
        onItemClickListener = this
        // Fragment fields survive view recreation, so the list is cleared and the flag reset to
        // load mode before the fresh load repopulates them.
        favLocationlistAllLocations.clear()
        favFlag = 2
        // Order matters: the view model must exist before observing, and storeID must be set
        // before getFavLocationApiCall's reply is handled.
        initViewModel()
        observeFavLocationResponse()
        updateStoreDetailUI()
        getFavLocationApiCall()
        return storeView
    }

    fun initViewModel() {
        (activity!!.application as ApplicationClass).applicationComponent.inject(this)
        val viewModelFactory = StoreViewModelFactory(storeRepository)
        storeFragmentViewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(StoreFragmentViewModel::class.java)
        storeFragmentViewModel.initViewModel(activity!!.application)
    }

    fun observeFavLocationResponse() {
        // Every favourite reply, whether from the load, an add or a remove, arrives here; favFlag
        // tells which request it answers.
        storeFragmentViewModel.favLocationsResponseDetail.observe(viewLifecycleOwner, object : Observer<FavLocationsResponse> {
            override fun onChanged(favResponseDetail: FavLocationsResponse?) {
                // Called for every change, including the null written below, so the loading
                // indicator is dismissed in all cases.
                hideLoading()
                favResponseDetail?.let {
                    if (it.responseCode == 200) {
                        // Remove reply: the store is no longer a favourite, so the list switches
                        // to the "add" wording.
                        if (favFlag == 0) {
                            isFavorite = false
                            updateStoreItemList(storeFragmentViewModel.favLocationsResponseDetail.value?.data?.message)
                            // Clearing the activity-scoped value stops a stale reply from being
                            // replayed to a later observer; the null re-enters this observer,
                            // which then only hides loading.
                            storeFragmentViewModel.favLocationsResponseDetail.value = null
                        } else if (favFlag == 1) {
                            isFavorite = true
                            updateStoreItemList(storeFragmentViewModel.favLocationsResponseDetail.value?.data?.message)
                            storeFragmentViewModel.favLocationsResponseDetail.value = null
                        } else {
                            // The array holds one element, the split list or null, so this outer
                            // loop runs once. A message "12@34@56" yields IDs 12, 34 and 56, each
                            // copied into the local list; isFavorite becomes true if any equals
                            // this store's ID.
                            for (listofIds in arrayOf(it.data?.message?.split("@"))) {
                                listofIds?.let {
                                    for (locationId in it) {
                                        favLocationlistAllLocations.add(locationId)
                                        if (locationId == storeID.storeId) {
                                            isFavorite = true
                                        }
                                    }
                                }
                            }
                            updateStoreItemList(storeFragmentViewModel.favLocationsResponseDetail.value?.data?.message)
                            storeFragmentViewModel.favLocationsResponseDetail.value = null
                        }
                    } else {
                        when {
                            // These four codes end the session instead of showing the server's
                            // description.
                            it.responseCode == 993 || it.responseCode == 994 || it.responseCode == 995 || it.responseCode == 996 -> logoutUserSession(
                                activity!!
                            )
                            else -> showNotifyUserDialog(
                                it.responseDesc, "",
                                "OK", this@StoreLocaterDetailFragment, true
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * Flag 2 with empty locations requests the current favourite list; favFlag is already 2 from
     * onCreateView.
     */
    fun getFavLocationApiCall() {
        showLoading()
        storeFragmentViewModel.getFavStoreLocationsDetail(
            FavLocationRequest(
                locationFlag = 2, locations = ""
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    fun initMenuIcons() {
        menuIcons.add(R.drawable.ic_mew_phoneorange)
        menuIcons.add(R.drawable.ic_mew_emailorage)
        menuIcons.add(R.drawable.ic_contacts_location_detail)
        menuIcons.add(R.drawable.ic_mew_weborange)
        menuIcons.add(R.drawable.ic_marker_orange)
        menuIcons.add(R.drawable.ic_mew_starorange)

    }


    /**
     * A store passed in the arguments wins; otherwise the store is looked up in the view model's
     * already loaded store list.
     */
    fun updateStoreDetailUI() {
        if (arguments?.containsKey(MewConstants.currentStoreToPass) == true) {
            storeID = arguments?.getParcelable(MewConstants.currentStoreToPass)!!
        } else {
            getStoreDetails()
        }
        val locationDetails = storeID.locationDetails
        storeView.findViewById<LightText>(R.id.txtLocationHours).text =
            locationDetails.openingHours
        storeView.findViewById<BoldText>(R.id.txtLocationPrimary).text = locationDetails.name
        storeView.findViewById<LightText>(R.id.txtLocationSecondary).text = locationDetails.address
    }


    fun getStoreDetails(): Store {
        // Scans the cached store list for the ID held in ApplicationClass.storeLocationID; if none
        // matches, storeID keeps whatever value it had before.
        for (stores in storeFragmentViewModel.storeLocationResponse.value?.peekContent()?.data?.stores!!) {
            if (stores.storeId == ApplicationClass.storeLocationID) {
                storeID = stores
                break
            }
        }
        return storeID
    }


    /**
     * Rebuilds the adapter each time. The "optionsadd" array is used when the store is not a
     * favourite, the "options" array when it is, and add or remove replies also show the server
     * message.
     */
    fun updateStoreItemList(message: String?) {
        if (favFlag == 0) {
            showNotifyUserDialog(
                message,
                "",
                getString(R.string.btn_ok),
                activity!!
            )
            storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).layoutManager =
                LinearLayoutManager(activity)
            storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).adapter =
                StoreLocaterDetailsItem(
                    activity!!,
                    menuIcons,
                    resources.getStringArray(R.array.store_locator_location_optionsadd),
                    onItemClickListener, isFavorite
                )
        } else if (favFlag == 1) {
            showNotifyUserDialog(
                message,
                "",
                getString(R.string.btn_ok),
                activity!!
            )
            storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).layoutManager =
                LinearLayoutManager(activity)
            storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).adapter =
                StoreLocaterDetailsItem(
                    activity!!,
                    menuIcons,
                    resources.getStringArray(R.array.store_locator_location_options),
                    onItemClickListener, isFavorite
                )
        } else {
            // Load reply: no dialog, only the wording chosen from the isFavorite result of the ID
            // scan.
            if (isFavorite) {
                storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).layoutManager =
                    LinearLayoutManager(activity)
                storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).adapter =
                    StoreLocaterDetailsItem(
                        activity!!,
                        menuIcons,
                        resources.getStringArray(R.array.store_locator_location_options),
                        onItemClickListener, isFavorite
                    )
            } else {
                storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).layoutManager =
                    LinearLayoutManager(activity)
                storeView.findViewById<RecyclerView>(R.id.rv_location_contact_options).adapter =
                    StoreLocaterDetailsItem(
                        activity!!,
                        menuIcons,
                        resources.getStringArray(R.array.store_locator_location_optionsadd),
                        onItemClickListener, isFavorite
                    )


            }

        }
    }

    /**
     * Positions follow menuIcons and the option arrays; changing their order means changing these
     * branches too.
     */
    override fun onItemClick(postition: Int) {
        if (postition == 0)
            makeMewCall()
        else if (postition == 1) {
            emailMew(storeID.locationDetails?.email!!)
        } else if (postition == 2) {
            // The call field may hold several numbers separated by "/", which become separate
            // phone entries in the new contact.
            addNewContact(
                storeID.locationDetails?.call!!.split("/").toTypedArray(),
                storeID.locationDetails.email
            )
        } else if (postition == 3) {
            openMewWebsite(storeID.locationDetails?.website)
        } else if (postition == 4) {
            try {
                val url =
                    Uri.Builder().scheme("https").authority("www.google.com").appendPath("maps")
                        .appendPath("dir").appendPath("").appendQueryParameter("api", "1")
                        .appendQueryParameter(
                            "destination",
                            "" + storeID.locationDetails.latitude.toDoubleOrNull() + "," + storeID.locationDetails.longitude.toDoubleOrNull()
                        )
                        .build()
                startActivity(Intent(Intent.ACTION_VIEW, url))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (postition == 5) {
            // The star row toggles: a favourite asks for confirmation before removal, a
            // non-favourite is added at once.
            if (isFavorite) {
                showFavLocationDeleteDialog()
            } else {
                favFlag = 1
                addFavLocation(favFlag)
            }
        }
    }

    /**
     * Confirmation for removal; only the yes button sets favFlag to 0 and sends the remove
     * request, and both buttons close the dialog.
     */
    fun showFavLocationDeleteDialog() {
        val builder = AlertDialog.Builder(this!!.context!!, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
        // Get the layout inflater
        val inflater = this@StoreLocaterDetailFragment.layoutInflater
        val layoutView: View = inflater.inflate(R.layout.dialog_delete_location, null)
        val tvYESContact = layoutView.findViewById<TextView>(R.id.yes_btn)
        tvYESContact.setOnClickListener {
            favFlag = 0
            addFavLocation(favFlag)
            dialog.cancel()
        }
        (layoutView.findViewById<View>(R.id.delete_txt) as TextView).text =
            getString(R.string.delete_msg_location)
        val tvNoContact = layoutView.findViewById<TextView>(R.id.no_btn)
        tvNoContact.setOnClickListener {
            dialog.cancel()
        }
        builder.setView(layoutView)
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Opens the system insert-contact screen prefilled rather than writing contacts directly. With
     * phone "111/222/333", 111 is stored as the work number, 222 as the secondary main number and
     * 333 as a mobile number; any further entries overwrite the tertiary slot.
     */
    fun addNewContact(phone: Array<String>, email: String) {
        try {
            val intent =
                Intent(ContactsContract.Intents.Insert.ACTION)
            intent.type =
                ContactsContract.RawContacts.CONTENT_TYPE

            for (i in phone.indices) {
                if (i == 1) {
                    intent.putExtra(
                        ContactsContract.Intents.Insert.SECONDARY_PHONE,
                        phone.get(i)
                    )
                    intent.putExtra(
                        ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN
                    )
                } else if (i == 0) {
                    intent.putExtra(
                        ContactsContract.Intents.Insert.PHONE,
                        phone.get(i)
                    )
                    intent.putExtra(
                        ContactsContract.Intents.Insert.PHONE_TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                    )
                } else {
                    intent.putExtra(
                        ContactsContract.Intents.Insert.TERTIARY_PHONE,
                        phone.get(i)
                    )
                    intent.putExtra(
                        ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    )
                }
            }
            // The email is always attached, typed as "other".
            intent.putExtra(
                ContactsContract.Intents.Insert.EMAIL,
                email
            )
            intent.putExtra(
                ContactsContract.Intents.Insert.EMAIL_TYPE,
                ContactsContract.CommonDataKinds.Email.TYPE_OTHER
            )
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No activity able to open the URI, or a bad URI, ends in the printed stack trace and nothing
     * else.
     */
    fun openMewWebsite(urlOpen: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(urlOpen)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The address goes into a mailto: URI, so the email app opens with it as recipient.
     */
    fun emailMew(emailAddres: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("mailto:$emailAddres")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ACTION_CALL dials without user confirmation and needs CALL_PHONE. Without it, permission is
     * requested with code 42 and the call is retried in onRequestPermissionsResult. Only the first
     * "/"-separated number is dialled.
     */
    fun makeMewCall() {
        if (ActivityCompat.checkSelfPermission(this@StoreLocaterDetailFragment.activity!!, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            try {
                val locationDetails = storeID.locationDetails
                val intent = Intent(Intent.ACTION_CALL)
                val callNumbers = locationDetails?.call?.split("/")
                Log.d(MewConstants.mewLogs, "call nuMBER: " + callNumbers)
                if (callNumbers != null) {
                    if (callNumbers.isNotEmpty()) {
                        intent.data = Uri.parse("tel:" + callNumbers[0])
                        activity!!.startActivity(intent)
                    }
                } else {
                    return
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        } else {
            if (ContextCompat.checkSelfPermission(this!!.context!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 42)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            42 -> {
                // An empty result array means the request was interrupted, so the call is retried
                // only on an explicit grant.
                if (grantResults.count() != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeMewCall()
                }
            }
        }
    }

    /**
     * Sends the whole updated list, not just the change. With list [A, B] and store C, an add
     * sends "A@B@C"; a remove of B from [A, B] sends "A". The local list is changed before the
     * reply, so it stays changed even if the server rejects the request.
     */
    fun addFavLocation(flag: Int) {
        showLoading()
        if (flag == 1) {
            favLocationlistAllLocations.add(storeID.storeId)
            storeFragmentViewModel.getFavStoreLocationsDetail(
                FavLocationRequest(
                    locationFlag = flag, locations = TextUtils.join("@", favLocationlistAllLocations)
                )
            )
        } else if (flag == 2) {
            storeFragmentViewModel.getFavStoreLocationsDetail(
                FavLocationRequest(
                    locationFlag = flag, locations = ""
                )
            )
        } else if (flag == 0) {
            // ArrayList.remove drops only the first matching ID.
            favLocationlistAllLocations.remove(storeID.storeId)
            storeFragmentViewModel.getFavStoreLocationsDetail(
                FavLocationRequest(
                    locationFlag = flag, locations = TextUtils.join("@", favLocationlistAllLocations)
                )
            )
        }
    }

    override fun onStartScreen() {

    }

    override fun stopScreen() {

    }


}
