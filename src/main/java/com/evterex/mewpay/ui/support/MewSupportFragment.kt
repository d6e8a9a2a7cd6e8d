/*
 * Builds a support screen as a two-column grid of entries taken from support data fetched through
 * SupportFragmentViewModel, and turns each tap into a call, email, web page, address dialog,
 * new-contact form, FAQ screen or social-media dialog. onCreateView injects the repository,
 * creates the view model and, when a network is connected, starts the social-media and support
 * requests and observes their success and error LiveData. A support response with code 200 runs
 * prepareSupportMenu, which fills menuList and menuIcons and attaches the grid adapter.
 * onItemClick maps the tapped name back to a category and dispatches; categories with several
 * attributes first go through the picker dialog in selectMewSupportTypeValue. Calls go through
 * makeMewCall, which keeps the number in callNumber while CALL_PHONE is requested and redials it
 * from onRequestPermissionsResult.
 */
package com.evterex.mewpay.ui.support

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evterex.mewpay.ApplicationClass
import com.evterex.mewpay.R
import com.evterex.mewpay.data.error.ErrorResponse
import com.evterex.mewpay.data.socialmedia.SocialMediaResponse
import com.evterex.mewpay.data.support.Attribute
import com.evterex.mewpay.data.support.SupportInfoMap
import com.evterex.mewpay.data.support.SupportResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.faq.FaqsFragment
import com.evterex.mewpay.ui.home.HomeViewModel
import com.evterex.mewpay.ui.main.MainActivity
import com.evterex.mewpay.ui.main.OnItemClickListener
import com.evterex.mewpay.utils.MewConstants

import kotlinx.android.synthetic.main.dialog_select_mew_supporttype.view.*
import kotlinx.android.synthetic.main.dialog_socialmedialist.view.*
import kotlinx.android.synthetic.main.fragment_rv.view.*

import javax.inject.Inject

class MewSupportFragment : BaseFragment(), OnItemClickListener {

    /**
     * Null until prepareSupportMenu succeeds; onItemClick reads it with !!, so taps are expected
     * only after the adapter built from this list is attached. Holds server category names
     * followed by the local entries.
     */
    var menuList: ArrayList<String>? = null
    /**
     * Drawable ids handed to MewSupportItemAdapter together with menuList; prepareSupportMenu
     * fills them from category ids and then three fixed icons.
     */
    val menuIcons = ArrayList<Int>()
    lateinit var supportFragmentViewModel: SupportFragmentViewModel
    var mewSupportView: View? = null
    /**
     * The fragment itself, passed to MewSupportItemAdapter so that grid taps arrive in
     * onItemClick.
     */
    var onItemClickListener: OnItemClickListener = this
    lateinit var mHomeViewModel: HomeViewModel
    /**
     * Category id of the last tapped server entry, set in onItemClick's else branch and passed to
     * emailMew.
     */
    var itemValue: Int = 0
    /**
     * Number kept while the CALL_PHONE request is pending; it stays empty until makeMewCall first
     * has to ask for the permission.
     */
    var callNumber = ""

    /**
     * Set by the application component in initViewModel, which must happen before
     * SupportViewModelFactory receives it.
     */
    @Inject
    lateinit var supportRepository: SupportRepository

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 42, the code makeMewCall sends, is handled. A denial or an empty
        // result, which happens when the request is interrupted, leaves the call undialled.
        when (requestCode) {
            42 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries with the number that makeMewCall was about to dial.
                    makeMewCall(callNumber)
                }
                return
            }
        }
    }

    override fun onStartScreen() {
    }

    override fun stopScreen() {

    }

    /**
     * Positions index menuList, which mixes server categories (minus 4 and "Address") with
     * appended local entries; the else branch looks up the server category whose name matches the
     * chosen entry.
     */
    override fun onItemClick(postition: Int) {

        val menuName = menuList!![postition]

        // Local entries are matched by their localized strings before any server category, so a
        // server category with the same name as a local entry takes the local action.
        if (menuName == (resources.getString(R.string.fragmentname_faqs))) {
            mHomeViewModel.replaceNewFragment(FaqsFragment(), fragment = "FAQ")
        } else if (menuName == (resources.getString(R.string.addtocontacts))) {

            // Throws if the support response has not arrived or carries no supportInfoMap.
            val supportInfoMap =
                supportFragmentViewModel.supportResponse.value?.data?.supportInfoMap!!

            // prepareSupportMenu adds the add-to-contacts entry only when a category 1 item
            // exists; email[0] also needs a category 2 item, otherwise it throws.
            val phone = supportInfoMap.filter { it.categoryId!!.toInt() == 1 }
            val email = supportInfoMap.filter { it.categoryId!!.toInt() == 2 }
            addNewContact(phone[0].attributes, email[0].attributes)
        } else if (menuName == (resources.getString(R.string.socialmedia))) {

            val links = supportFragmentViewModel.socialMediaResponse.value?.data?.links
            if (links != null && links.isNotEmpty()) {
                // For each network the first link whose key matches exactly, case included, is
                // used; a missing network gives "", which hides its icon in showSocialMediaLinks.
                // Nothing is shown when links is null or empty.
                val facebook =
                    links.filter { it.key == "Facebook" }.map { linkItem -> linkItem.value }
                val facebookLink = if (facebook.isNotEmpty()) facebook[0] else ""
                val twitter =
                    links.filter { it.key == "Twitter" }.map { linkItem -> linkItem.value }
                val twitterLink = if (twitter.isNotEmpty()) twitter[0] else ""
                val instagram =
                    links.filter { it.key == "Instagram" }.map { linkItem -> linkItem.value }
                val instagramLink = if (instagram.isNotEmpty()) instagram[0] else ""
                val youtube =
                    links.filter { it.key == "Youtube" }.map { linkItem -> linkItem.value }
                val youtubeLink = if (youtube.isNotEmpty()) youtube[0] else ""
                // The arguments follow the parameter order of showSocialMediaLinks, with YouTube
                // second, not the order in which the links were collected above.
                showSocialMediaLinks(facebookLink, youtubeLink, twitterLink, instagramLink)

            }
        } else {
            val supportInfoMap =
                supportFragmentViewModel.supportResponse.value?.data?.supportInfoMap!!

            // The category id picks the action below; a call retried after the CALL_PHONE grant
            // takes the number kept by makeMewCall.
            itemValue = supportInfoMap.first { it.categoryName == menuName }.categoryId!!.toInt()

            // Ids not listed here do nothing. Category 3 opens a dialog; the others open the
            // picker when there are several attributes and otherwise act on attributes[0], which
            // throws when the list is empty.
            when (itemValue) {
                1 -> {
                    val phone = supportInfoMap.filter { it.categoryId!!.toInt() == itemValue }
                    if (phone[0].attributes.size > 1) selectMewSupportTypeValue(
                        phone[0].attributes,
                        phone[0]
                    ) else makeMewCall(phone[0].attributes[0].value)

                }
                2 -> {
                    emailMew(itemValue)
                }
                4 -> {
                    val website = supportInfoMap.filter { it.categoryId!!.toInt() == itemValue }
                    if (website[0].attributes.size > 1) selectMewSupportTypeValue(
                        website[0].attributes,
                        website[0]
                    ) else openMewWebsite(website[0].attributes[0].value)
                }
                5 -> {
                    val twitter = supportInfoMap.filter { it.categoryId!!.toInt() == itemValue }
                    if (twitter[0].attributes.size > 1) selectMewSupportTypeValue(
                        twitter[0].attributes,
                        twitter[0]
                    ) else openMewWebsite(twitter[0].attributes[0].value)
                }
                // With two or more attributes, the first two are joined on separate lines; any
                // further attributes are not shown.
                3 -> {
                    try {
                        val address = supportInfoMap.filter { it.categoryId!!.toInt() == itemValue }
                        if (address[0].attributes.size > 1) {
                            showNotifyUserDialog(
                                address[0].attributes[0].value + "\n" + address[0].attributes[1].value,
                                "",
                                "OK",
                                context!!
                            )
                        } else {
                            showNotifyUserDialog(
                                address[0].attributes[0].value,
                                "",
                                getString(R.string.btn_ok),
                                context!!
                            )
                        }
                    } catch (exception: NullPointerException) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Opens the contacts app's new-contact editor with the phone attributes prefilled as work
     * numbers. At most the first two are used, and the name is left empty for the user to fill in.
     * Any exception is printed and swallowed, including an empty phone list or no activity for the
     * intent, so in those cases nothing opens.
     */
    fun addNewContact(phone: List<Attribute>, email: List<Attribute>) {

        try {
            var intent = Intent(ContactsContract.Intents.Insert.ACTION)
            // An insert intent with the raw-contact content type asks the contacts app for its
            // new-contact screen and does not write anything on its own.
            intent.type = ContactsContract.RawContacts.CONTENT_TYPE

            var contactsData: ArrayList<ContentValues> = ArrayList()
            if (phone.size > 1) {
                var contactRowPhone1 = ContentValues()
                var contactRowPhone2 = ContentValues()

                // Each ContentValues is one data row; its MIMETYPE marks it as a phone row so the
                // editor knows how to read NUMBER and TYPE.
                contactRowPhone1.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
                contactRowPhone1.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone[0].value)
                contactRowPhone1.put(
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                )

                contactRowPhone2.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
                contactRowPhone2.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone[1].value)
                contactRowPhone2.put(
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                )

                contactsData.add(contactRowPhone1)
                contactsData.add(contactRowPhone2)

            } else {
                var contactRowPhone1 = ContentValues()
                contactRowPhone1.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
                contactRowPhone1.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone[0].value)
                contactRowPhone1.put(
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                )

                contactsData.add(contactRowPhone1)
            }

            intent.putExtra(ContactsContract.Intents.Insert.NAME, "")

            // The editor adds each row in the DATA list to the new contact. In the two-number case
            // both rows are passed, in the order of the attributes.
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactsData);
            startActivity(intent)

        } catch (exception: Exception) {
            exception.printStackTrace()
        }


    }

    /**
     * Dials at once with ACTION_CALL only when CALL_PHONE is granted. For example "123" becomes
     * the Uri "tel:123", and the number is not encoded. Without the permission, the number is
     * stored and a request is sent; the result comes back to onRequestPermissionsResult, which
     * calls this method again.
     */
    fun makeMewCall(itemValue: String) {
        if (ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                var intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:" + itemValue)

                activity!!.startActivity(intent)
            } catch (exception: SecurityException) {
                exception.printStackTrace()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }
        } else {
            // This checks the same permission again; while it is still missing, the number is
            // stored before the request so the retry can find it.
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                callNumber = itemValue
                // Fragment.requestPermissions delivers the answer to this fragment's own
                // onRequestPermissionsResult under code 42.
                requestPermissions(
                    arrayOf(Manifest.permission.CALL_PHONE),
                    42
                )
            }
        }
    }

    /**
     * Icons whose link is null or empty are hidden, so they cannot be tapped. Because of this, the
     * !! in each click listener only runs for links that have a value. Facebook goes through
     * openFaceBookPage and the others through openMewWebsite, which ignores text that fails its
     * URL check.
     */
    fun showSocialMediaLinks(
        facebookLink: String?,
        youtubeLink: String?,
        twitterLink: String?,
        isntagramLink: String?
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)

        val dialogView = layoutInflater.inflate(R.layout.dialog_socialmedialist, null)
        builder.setView(dialogView)

        if (facebookLink.isNullOrEmpty()) dialogView.imgFacebookLink.visibility = View.GONE
        if (youtubeLink.isNullOrEmpty()) dialogView.imgYoutubeLink.visibility = View.GONE
        if (twitterLink.isNullOrEmpty()) dialogView.imgTwitterLink.visibility = View.GONE
        if (isntagramLink.isNullOrEmpty()) dialogView.imgInstaLink.visibility = View.GONE

        dialogView.imgFacebookLink.setOnClickListener {
            openFaceBookPage(context!!, facebookLink!!.trim())
        }

        dialogView.imgTwitterLink.setOnClickListener {
            openMewWebsite(twitterLink!!.trim())
        }

        dialogView.imgYoutubeLink.setOnClickListener {
            openMewWebsite(youtubeLink!!.trim())
        }

        dialogView.imgInstaLink.setOnClickListener {
            openMewWebsite(isntagramLink!!.trim())
        }

        // The dialog is created before the txtLetsStart listener is set, so the lambda can capture
        // it and dismiss it.
        val dialog1 = builder.create()
        dialogView.txtLetsStart.setOnClickListener {
            dialog1.dismiss()
        }
        dialog1.show()
        // Back presses and outside taps do not close the dialog; only txtLetsStart dismisses it,
        // and opening a link leaves it open underneath.
        dialog1.setCancelable(false)
    }

    private fun openFaceBookPage(context: Context, urlOpen: String?) {
        if (urlOpen.isNullOrEmpty()) return
        val userNAmeArr = urlOpen.split("/")
        if (userNAmeArr.isEmpty()) return
        val userName = userNAmeArr[userNAmeArr.size - 1]

        val browserIntent: Intent = try {
            // getPackageInfo throws when the Facebook app package is not installed, and the catch
            // then falls back to viewing the original URL.
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("fb://page/$userName")
            )
        } catch (ex: Exception) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(urlOpen)
            )
        }
        startActivity(browserIntent)
    }

    /**
     * Only text matching Patterns.WEB_URL is opened; anything else is silently ignored. WEB_URL
     * also accepts text without a scheme, and such a Uri may find no activity; the resulting
     * exception is printed and swallowed.
     */
    fun openMewWebsite(urlOpen: String?) {
        if (Patterns.WEB_URL.matcher(urlOpen).matches()) {
            try {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(urlOpen)
                startActivity(intent)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Uses the same pattern as the phone branch: a single address opens a mailto: view intent, and
     * several addresses open the picker. The !! throws when the support data is missing, before
     * the try is reached.
     */
    fun emailMew(itemValue: Int) {

        val supportInfoMap = supportFragmentViewModel.supportResponse.value?.data?.supportInfoMap!!
        val email = supportInfoMap.filter { it.categoryId!!.toInt() == itemValue }
        try {
            if (email[0].attributes.size > 1) selectMewSupportTypeValue(
                email[0].attributes,
                email[0]
            ) else {
                try {
                    var intent = Intent(Intent.ACTION_VIEW)
                    intent.data =
                        Uri.parse("mailto:" + email[0].attributes[0].value)
                    startActivity(intent)
                } catch (exception: NullPointerException) {
                    exception.printStackTrace()
                } catch (exception: ActivityNotFoundException) {
                    exception.printStackTrace()
                }
            }
        } catch (exception: NullPointerException) {
            exception.printStackTrace()
        }

    }

    /**
     * Lists the attributes of one category in a dialog through MewSupportSelectItemAdapter. The
     * adapter reports the chosen value with a type string, and onSupportItemSelected parses that
     * string as a number to pick the action. A type that is not a number makes toInt throw
     * NumberFormatException.
     */
    fun selectMewSupportTypeValue(
        attribute: List<Attribute>,
        supportInfoMap: SupportInfoMap
    ) {

        val builder = androidx.appcompat.app.AlertDialog.Builder(activity!!)
        // Declared as null first so the cancel and selection lambdas can capture it. It is
        // assigned at create() before show(), so it is set by the time the user can tap.
        var dialog: androidx.appcompat.app.AlertDialog? = null
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_mew_supporttype, null)
        val rvFeatureItems = dialogView.findViewById(R.id.rv_select_mew_currency) as RecyclerView

        // Appends the category name to the title text the layout already holds.
        dialogView.txtSelectAccountPopup.text =
            dialogView.txtSelectAccountPopup.text.toString() + " " + supportInfoMap.categoryName
        val dividerItemDecoration = DividerItemDecoration(context!!, RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.rv_horizontal_divider)!!
        dividerItemDecoration.setDrawable(drawable)
        rvFeatureItems.addItemDecoration(dividerItemDecoration)
        rvFeatureItems.layoutManager =
            LinearLayoutManager(
                activity
            )

        dialogView.imgCancelDialog.setOnClickListener {
            dialog?.dismiss()
        }

        val mSupportSelectListener: ISupportItemSelected =
            object : ISupportItemSelected {
                override fun onSupportItemSelected(value: String, supportType: String) {

                    dialog?.dismiss()

                    // Type 2 sends mail, 1 calls through makeMewCall with its permission flow, and
                    // 4 and 5 open web links; type 3 only dismisses the dialog.
                    if (supportType.toInt() == 2) {
                        try {
                            var intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("mailto:" + value)
                            startActivity(intent)
                        } catch (exception: NullPointerException) {
                            exception.printStackTrace()
                        } catch (exception: ActivityNotFoundException) {
                            exception.printStackTrace()
                        }
                    } else if (supportType.toInt() == 1) {
                        makeMewCall(value)

                    } else if (supportType.toInt() == 3) {

                    } else if (supportType.toInt() == 4) {
                        openMewWebsite(value)
                    } else if (supportType.toInt() == 5) {
                        openMewWebsite(value)
                    }
                }
            }
        val supportSelectItemAdapter =
            MewSupportSelectItemAdapter(
                activity!!,
                attribute,
                supportInfoMap,
                mSupportSelectListener
            )
        rvFeatureItems.adapter = supportSelectItemAdapter

        builder.setView(dialogView)
        dialog = builder.create()

        // The window attributes are replaced before show() so that the dialog first appears at the
        // computed height.
        dialog.window?.attributes = calculateHeightForAlertDialog(dialog)
        dialog.show()

    }

    /**
     * Copies the dialog window's current attributes and overrides only the height, setting it to
     * 85% of the display height. For example, a 2000 px tall display gives 1700 px; the width
     * stays as copied.
     */
    fun calculateHeightForAlertDialog(dialog: androidx.appcompat.app.AlertDialog): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)

        val deviceWidth = displayMetrics.widthPixels
        val deviceHeight = displayMetrics.heightPixels

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window?.attributes)
        lp.height = (deviceHeight * 0.85f).toInt()
        return lp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mewSupportView = inflater.inflate(R.layout.fragment_rv, container, false)

        // Scoped to the activity, so this view model is shared with MainActivity and the other
        // fragments; the FAQ entry uses it to swap fragments. The cast throws when the host is not
        // MainActivity.
        mHomeViewModel =
            ViewModelProviders.of(activity as MainActivity).get(HomeViewModel::class.java)

        // Must run before the requests below, since it injects supportRepository and creates the
        // view model they use.
        initViewModel()

        //check for app internet connectivity
        val connectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo?
        networkInfo = connectivityManager?.activeNetworkInfo
        val isConnected: Boolean = networkInfo != null && networkInfo.isConnected

        // The requests start before their observers are attached; LiveData still hands the latest
        // value to an observer when it becomes active, so a quick response is not lost. Without a
        // connection, only the noInternet dialog appears and the grid stays empty.
        if (isConnected) {
            getSocialMediaLinks()
            observerSocialMediaApi()
            observeSocialMediaError()
            getSupportData()
            observerSupportDataApi()
            observeSupportDataError()
        } else showNotifyUserDialog(
            MewConstants.noInternet, "", getString(
                R.string.btn_ok
            ), this,true
        )
        return mewSupportView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Example: categories 1 "Phone", 2 "Email", 3 "Address", 4 "Web" and 5 "Links" give [Phone,
     * Email, Links]. Then "add to contacts" is added for the category 1 item, followed by FAQs and
     * social media.
     */
    fun prepareSupportMenu() {
        val supportInfoMap = supportFragmentViewModel.supportResponse.value?.data?.supportInfoMap

        // Category 4 is left out of the menu and "Address" is removed by name; a null
        // supportInfoMap leaves menuList null and returns early.
        menuList =
            supportInfoMap?.filter { it.categoryId!!.toInt() != 4 }?.map { it.categoryName } as? java.util.ArrayList<String>
        if (menuList.isNullOrEmpty()) return
        if (menuList!!.contains("Address")) menuList!!.remove("Address")

        // The add-to-contacts entry is appended once for each item with category 1.
        supportFragmentViewModel.supportResponse.value?.data?.supportInfoMap?.forEach { item ->
            if (item.categoryId != null && item.categoryId.toInt() == 1) {
                menuList!!.add(resources.getString(R.string.addtocontacts))
            }
        }

        menuList!!.add(resources.getString(R.string.fragmentname_faqs))
        menuList!!.add(resources.getString(R.string.socialmedia))
        // The icons follow the server order of categories 1, 2, 3 and 5; other ids add no icon.
        supportFragmentViewModel.supportResponse.value?.data?.supportInfoMap?.forEach { item ->
            when (item.categoryId!!.toInt()) {
                1 -> {
                    menuIcons.add(R.drawable.ic_phone_ringing)
                }
                2 -> {
                    menuIcons.add(R.drawable.ic_email_letter)
                }
                3 -> {
                    menuIcons.add(R.drawable.ic_fax)
                }
                5 -> {
                    menuIcons.add(R.drawable.ic_mew_website)
                }
            }
        }

        menuIcons.add(R.drawable.ic_contacts)
        menuIcons.add(R.drawable.ic_faqs_support)
        menuIcons.add(R.drawable.ic_share_orange)

        initMenuIcons()
        // Two columns; the adapter reports taps to onItemClickListener, which is this fragment.
        mewSupportView?.rv_home?.layoutManager = GridLayoutManager(activity, 2)

        mewSupportView?.rv_home?.adapter =
            MewSupportItemAdapter(context!!, menuList!!, menuIcons, onItemClickListener)
    }

    fun initMenuIcons() {
    }

    fun initViewModel() {
        val appInterface = (activity!!.application as ApplicationClass).applicationComponent
        appInterface.inject(this)
        supportFragmentViewModel = ViewModelProviders.of(
            this,
            SupportViewModelFactory(supportRepository)
        ).get(SupportFragmentViewModel::class.java)
        // ViewModelProviders.of(this, …) scopes the view model to this fragment, with the factory
        // supplying the injected repository.
        supportFragmentViewModel.initViewModel(activity!!.application)
    }

    fun getSocialMediaLinks() {
        // The loader stays up until the response or the error observer calls hideLoading.
        showLoading()
        supportFragmentViewModel.getSocialMediaLinks()
    }

    fun observeSocialMediaError() {
        supportFragmentViewModel.socialMediaResponseError.observe(
            viewLifecycleOwner,
            Observer<ErrorResponse?> { errorResponse ->
                hideLoading()
                // Since && binds tighter than ||, each pair reads "non-null and code N". Codes 993
                // to 996 call logoutUserSession, and every other error shows its description; a
                // null error shows a dialog with a null message.
                if (errorResponse != null && errorResponse.responseCode == 993 || errorResponse != null && errorResponse.responseCode == 994 || errorResponse != null && errorResponse.responseCode == 995 || errorResponse != null && errorResponse.responseCode == 996) logoutUserSession(
                    activity!!
                )
                else showNotifyUserDialog(
                    errorResponse?.responseDesc, "", getString(
                        R.string.btn_ok
                    ), this,true
                )
            })
    }

    fun observerSocialMediaApi() {
        supportFragmentViewModel.socialMediaResponse.observe(
            viewLifecycleOwner,
            Observer<SocialMediaResponse?> { socialMediaResponse ->

                hideLoading()

                // A 200 response needs no action here, because onItemClick reads
                // socialMediaResponse.value when the social-media entry is tapped.
                if (socialMediaResponse == null || socialMediaResponse.responseCode != 200) {
                    if (socialMediaResponse != null && socialMediaResponse.responseCode == 993 || socialMediaResponse != null && socialMediaResponse.responseCode == 994 || socialMediaResponse != null && socialMediaResponse.responseCode == 995 || socialMediaResponse != null && socialMediaResponse.responseCode == 996) logoutUserSession(
                        activity!!
                    )
                    else showNotifyUserDialog(
                        socialMediaResponse?.responseDesc, "", getString(
                            R.string.btn_ok
                        ), this,true
                    )
                }
            })
    }

    fun getSupportData() {
        showLoading()
        // Header fields that are null are sent as empty strings.
        supportFragmentViewModel.getSupportHelpData(
            ApplicationClass.headerRequest.language ?: "",
            ApplicationClass.headerRequest.deviceId ?:"",
            ApplicationClass.headerRequest.channel ?: ""
        )
    }

    fun observeSupportDataError() {
        supportFragmentViewModel.supportResponseError.observe(
            viewLifecycleOwner,
            Observer<ErrorResponse?> { errorResponse ->
                hideLoading()
                if (errorResponse != null && errorResponse.responseCode == 993 || errorResponse != null && errorResponse.responseCode == 994 || errorResponse != null && errorResponse.responseCode == 995 || errorResponse != null && errorResponse.responseCode == 996) logoutUserSession(
                    activity!!
                )
                else showNotifyUserDialog(
                    errorResponse?.responseDesc, "", getString(
                        R.string.btn_ok
                    ), this,true
                )
            })
    }

    fun observerSupportDataApi() {
        supportFragmentViewModel.supportResponse.observe(
            viewLifecycleOwner,
            Observer<SupportResponse?> { supportResponse ->

                hideLoading()

                // Only code 200 builds the menu. Codes 993 to 996 end the session, and anything
                // else, including a null response, shows the response description.
                if (supportResponse != null && supportResponse.responseCode == 200) {
                    prepareSupportMenu()

                } else if ((supportResponse != null && supportResponse.responseCode == 993) || (supportResponse != null && supportResponse.responseCode == 994) || (supportResponse != null && supportResponse.responseCode == 995) || (supportResponse != null && supportResponse.responseCode == 996)) logoutUserSession(
                    activity!!
                )
                else showNotifyUserDialog(
                    supportResponse?.responseDesc, "", getString(
                        R.string.btn_ok
                    ), this,true
                )
            })
    }
}
