package com.evterex.mewpay.ui.profile

import android.app.Dialog
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.data.user.profile.ProfileUserResponse
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.accounts.AccountsData
import com.evterex.mewpay.ui.home.AccountItemSelcted
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Receives account picks from the selection popup through AccountItemSelcted.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener, AccountItemSelcted {
    @Inject
    lateinit var profileRepo: ProfileRepository

    lateinit var profileViewModel: ProfileViewModel

    lateinit var profileView: View

    lateinit var saveProfile: Button

    /**
     * The pattern follows the device locale, so month names and the AM/PM marker change with the
     * system language.
     */
    var sdf = SimpleDateFormat("dd MMM yyyy h:mm a", Locale.getDefault())

    lateinit var deleteNumber: ImageView
    lateinit var deleteEmail: ImageView
    lateinit var deleteNumberSecond: ImageView
    lateinit var deleteEmailSecond: ImageView
    lateinit var changePassword: Button
    lateinit var changeLanguage: ImageView
    lateinit var addNumber: ImageView
    lateinit var addEmail: ImageView

    var isPrimaryEmailUpdated = false
    var isPrimaryMobileUpdated = false
    var isSecondaryOneEmailUpdated = false
    var isSecondaryOneMobileUpdated = false
    var isSecondaryTwoEmailUpdated = false
    var isSecondaryTwoMobileUpdated = false
    var isLanguageUpdatedInProfileScreen = false
    var hasSecondaryOne = false
    var hasSeondaryTwo = false
    var hasSecondaryOneEmail = false
    var hasSeondaryTwoEmail = false

    /**
     * Defaults to this fragment, which handles its own account selection callbacks.
     */
    var onAccountItemSelcted: AccountItemSelcted = this
    lateinit var selectionPopup: AlertDialog
    lateinit var selectedAccount: AccountsData
    var accountsSelected = ArrayList<AccountsData>()

    lateinit var save_btnPassword: Button

    companion object {
        /**
         * Lives in the companion, so the value outlasts this fragment instance and is shared by
         * every instance.
         */
        var accountSelctedCvilId: String = ""
    }

    /**
     * Stores a non-null selection in both the instance and the companion, with a null civil id
     * kept as an empty string. A null item keeps the earlier selection but still switches to
     * accounts.
     */
    override fun onAcountItemSelcted(accountItem: AccountsData?) {
        if (accountItem != null) {
            selectedAccount = accountItem
            accountSelctedCvilId = accountItem.civilId ?: ""
        }
        // The isInitialized check avoids an UninitializedPropertyAccessException when no popup was
        // ever built.
        if (::selectionPopup.isInitialized && !selectionPopup.isShowing) {
            selectionPopup.cancel()
        }
        switchToAccounts()
    }

    lateinit var dialog: Dialog
    lateinit var filteredAccounts : List<AccountsData>
    lateinit var smsEmailTextView: TextView
    lateinit var loginDataConverted: ProfileUserResponse
    var mobileListOrig = ArrayList<Mobile>()
    var emailListOrig = ArrayList<Email>()
    /**
     * Platform address matcher used to check email input.
     */
    val emailPattern: Pattern = Patterns.EMAIL_ADDRESS
    var emailListOnly = ArrayList<String>()
    var mobileListOnly = ArrayList<String>()
    var accountName = ""
    var languageOfProfile = ""
}
