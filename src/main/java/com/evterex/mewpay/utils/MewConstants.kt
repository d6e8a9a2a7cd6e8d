/*
 * A single object holds process-wide mutable state and fixed values: request codes, bundle and
 * navigation key strings, input length limits, status codes, broadcast action names, and English
 * and Arabic messages. Because it is a Kotlin object, every caller shares one instance of each
 * var, so a write from one screen is seen by every other screen, and nothing synchronizes that
 * access.
 */
package com.evterex.mewpay.utils

import com.evterex.mewpay.ApplicationClass

object MewConstants {

    var dashBoardType = 0
    var isCertificateEnable = false // whether certificate pinning is enabled

    /**
     * A const value is inlined where it is used, so reading it does not initialize the object;
     * reading any other member does.
     */
    const val REQ_CODE_SECOND_FRAGMENT = 90202

    //camera fragment
    const val REQ_CODE_CAMERA_FRAGMENT = 90208
    const val stringtToSend = "string_data"
    const val processedResult = "processed_result"
    const val encodedBitmapString = "bitmap_encoded"

    var selectedAccount = 0 // position of the selected account

    //Add Bill Payment
    var mBillPayment: Int = 0
    var totalSumForBaladiyaPrepaidFrag = 0

    // current user type and CA
    var mCurrentUserType: String? = "0"
    var mCurrentUserCA: String? = ""

    //for logs only
    var mewLogs = "MEW_DEBUG_LOG"
    var noInternet = "No Internet Connection Available."
    var mErrorOccured = "The service is temporary unavailable. Please try again."
    var mDataNotFound = "No Data found."

    //for dynamic dashboard Flow
    var dynamicDashboardMaping = "dynamic_dashboard"

    //Navigation Actions for destination
    var sendFragFlow = "sendTo"
    var position = "positionInList"
    var caToSend = "caToSend"
    var caTtile = "caTtile"
    var nextDueDate = "nextDueDate"
    var fragName = "frag_name"
    var downloadedFileDetail = "downloaded_file_det"
    var downloadedFileRequest = "downloaded_file_request"
    /**
     * A lazy value is worked out on its first read and then cached, so every later read returns
     * the same string.
     */
    val viewBillCalledFromFrag by lazy { "view_bill_called_from" }
    var animationValForGraph = 1000
        /**
         * The setter is private and nothing here reassigns the value, so it stays 1000.
         */
        private set
    var fromScreen = "from_screen"
    var historyPaymentFrag = "history_pay_frag"
    var rechargeHistoryFrag = "recharge_history_frag"
    var isUserPublic = "user_public"
    var isFromKnetOrVoucher = false
    /**
     * This runs once, when the object is initialized, and takes whatever headerRequest holds at
     * that moment. Later changes to the header are not reflected until something assigns this
     * field again.
     */
    var accountTypeForVoucher = ApplicationClass.headerRequest.accountType
    var estimatedData = "estimatedData"

    /*Error Messages*/
    var mErrorOccuredEnglish: String = "The service is temporary unavailable. Please try again."
    var mErrorOccuredArabic: String = "هذه الخدمة غير متاحة حالياً يرجى المحاولة مرة أخرى."
    var noInternetEnglish: String = "No Internet Connection Available."
    var noInternetArabic: String = "لايوجد اتصال بالانترنت"

    var ccaToSend = "cca_to_send"

    //Input length limits
    var civil_id_max_length = 60
    var premise_max_length = 10
    var bp_id_max_length = 10
    var ca_id_max_length = 12
    var cca_id_max_length = 12
    var meter_id_max_length = 18

    var INTENT_KEY_SECOND_FRAGMENT_DATA = "returned_data"
        private set

    var mobile_number_max_length = 10
    var email_max_length = 241
    var password_min = 6
    /**
     * Both values are 6, so a range built from them allows exactly six characters.
     */
    var password_max = 6
    var public_password_max = 8
    var createRequest_descrip = 1000
    var encodedBitmap = ""
    /**
     * This var holds the data itself, unlike the similarly named key constant stringtToSend.
     */
    var stringToSend = ""

    var languageChangedFromSettings: Boolean = false

    val digitsBeforZero by lazy { 8 }
    val digitsAfterZero by lazy { 3 }

    val digitsBeforZeroTarif by lazy { 6 }
    val digitsAfterZeroTarif by lazy { 3 }
    val caToSendViewAccounts by lazy { "ca_view_account_details" }
    val accountsToSendBillPay by lazy { "accounts_to_send" }
    val dataToSendMaintenance by lazy { "data_for_maintain" }
    val mewKioskIcon by lazy { 7 }
    val mewCustomerServiceIcon by lazy { 8 }
    val mewSupplykIcon by lazy { 10 }

    val invalidToken by lazy { 993 }
    val sessionExpired by lazy { 995 }
    val forceLogout by lazy { 999 }
    val underMaintenance by lazy { 994 }
    val trigerMaintenanceBroadcast by lazy { "TriggerMaintainence" }
    val trigerForceLogout by lazy { "ForceLogoutUser" }

    val dimButton by lazy { 85 }
    val showButton by lazy { 255 }

    val isPartialPayAllow by lazy { "is_partial_allow" }
    val isAdvancePayAllow by lazy { "is_advance_allow" }
    /**
     * The login levels are numbered 1 to 4, in the order premise, meter, CA, password.
     */
    val privateLoginPremiseLevel by lazy { 1 }
    val privateLoginMeterLevel by lazy { 2 }
    val privateLoginCaLevel by lazy { 3 }
    val privateLoginPasswordLevel by lazy { 4 }
    val totalAmountToSend by lazy { "total_amount_send" }
    val payOrderIdentifer by lazy { "payOrderIdentifer" }
    val currentStoreToPass by lazy { "store_to_pass" }
    val originalBaladiyaAmount by lazy { "orig_baldiya_amount" }
    var authTokenValueRemoteConfig: String? = ""
    /**
     * This list starts empty and is shared and mutable for every caller.
     */
    var keysKeys = arrayListOf<String>()

}
