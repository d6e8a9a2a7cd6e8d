/*
 * Holds the string key names used for stored app values, each a read-only property assigned once
 * in the init block. Reading a property instead of repeating a literal keeps each key's text in
 * one place. The keys cover login and session state, biometric and logout flags, language, banner
 * and motivation content, the push token, and cached dashboard consumption responses with their
 * time entries.
 */
package com.evterex.mewpay.sharedprefdb

/**
 * As a Kotlin object there is one instance per process, and its init block runs on first access,
 * before any property can be read.
 */
object SharedPrefFlag {
    /**
     * Setters are private, so nothing outside this object can change a key. These non-null Strings
     * need no initializer here because init assigns every one of them.
     */
    var loginUserDataKey: String
        private set
    var loginUserProfileDataKey: String
        private set
    var isLoggedInKey: String
        private set
    var primaryIdKey: String
        private set

    var userFlagKey: String
        private set

    /**
     * Despite lacking a Key suffix, userType and identifier hold key text, just like the other
     * properties.
     */
    var userType: String
        private set
    var identifier: String
        private set

    var isBiometricKey: String
        private set
    var isLogout: String
        private set
    /**
     * This holds the same text as identifier, so both properties address one stored entry and
     * writing through either overwrites the other.
     */
    var identifierKey: String
        private set
    var currentLanguage: String
        private set
    var loginLevel: String
        private set
    var loginCA: String
        private set
    var loginAccountType: String
        private set
    var greetingsMessage: String
        private set
    var bannerNameEnglish: String
        private set
    var bannerNameArabic: String
        private set
    var bannerFlag: String
        private set

    var bannerUrl: String
        private set

    var motivationNameEnglish: String
        private set

    var motivatinoNameArabic: String
        private set
    var motivationFlag: String
        private set

    var motivationUrl: String
        private set
    var fcmTokenSent: String
        private set
    var fcmToken: String
        private set

    /**
     * These consumption keys differ by prepaid, postpaid or public and by CA or meter scope. Each
     * pairing gets its own entry, so different account kinds do not overwrite each other.
     */
    var dashboardConsumptionResponsePrepaid: String
        private set
    var dashboardConsumptionResponsePostpaid: String
        private set

    var dashboardConsumptionResponsePostpaidPublic: String
        private set

    var dashboardConsumptionResponseCAPrepaid: String
        private set

    var dashboardConsumptionResponseCA: String
        private set
    var dashboardConsumptionResponseMeter: String
        private set
    var dashboardConsumptionResponseMeterPrepaid: String
        private set
    var dashboardConsumptionGraphResponseMeter: String
        private set
    var dashboardConsumptionGraphResponseMeterPrepaid: String
        private set
    var dashboardRecentConsumptionResponse: String
        private set
    var recentConsumptionResponseData: String
        private set

    var dashboardConsumptionGraphResponseCAPrepaid: String
        private set
    var dashboardConsumptionGarphResponseCA: String
        private set
    var dashboardConsumptionResponsePostpaidTimePublic: String
        private set
    /**
     * Time keys are separate entries from the response keys with similar names, so writing a
     * response leaves its time entry unchanged.
     */
    var dashboardConsumptionResponsePostpaidTime: String
        private set
    var dashboardConsumptionResponsePrepaidTime: String
        private set
    var locatonDeniedFirstTime: String
        private set
    var baseUrlFlag: String
        private set
    var sessionLanguageUpdated: String
        private set
    var loginLanguage: String
        private set

    /**
     * Assignment order has no effect, since each property receives exactly one literal. A value
     * saved under one of these texts can only be found again with identical text. Editing a
     * literal, including irregular spellings, would leave earlier data behind under the old name.
     */
    init {
        loginUserDataKey = "mew_user_login_data"
        loginUserProfileDataKey = "mew_user_profile_data"
        isLoggedInKey = "is_mew_user_login"
        primaryIdKey = "user_primary_id"
        userFlagKey = "user_flag"
        userType = "user_type"
        identifier = "identifier"
        isBiometricKey = "biometric_flag"
        isLogout = "logout_flag"
        // This repeats the literal assigned to identifier above, which is what makes the two
        // properties aliases.
        identifierKey = "identifier"
        currentLanguage = "user_lang"
        loginLevel = "login_level"
        loginCA = "login_ca"
        loginAccountType = "account_type"
        greetingsMessage = "greetings_message"
        bannerNameEnglish = "bannername_english"
        bannerNameArabic = "bannername_arabic"
        bannerFlag = "banner_flag"
        bannerUrl = "banner_url"
        motivationNameEnglish = "motivationname_english"
        motivatinoNameArabic = "motivationname_arabic"
        motivationFlag = "motivation_flag"
        motivationUrl = "motivation_url"
        fcmTokenSent = "fcm_token_sent"
        fcmToken = "fcm_token"
        dashboardConsumptionResponsePrepaid = "dashboard_consumption_prepaid"
        dashboardConsumptionResponsePostpaid = "dashboard_consumption_postpaid"
        dashboardConsumptionResponsePostpaidPublic = "dashboard_consumption_postpaid_public"
        dashboardConsumptionResponseCAPrepaid = "dashboard_consumption_ca_prepaid"
        dashboardConsumptionResponseCA = "dashboard_consumption_ca_postpaid"
        // The hyphen in this literal is part of the key, so a version written with an underscore
        // would be a different entry.
        dashboardConsumptionResponseMeter = "dashboard_consumption_meter-postpaid"
        dashboardConsumptionResponseMeterPrepaid = "dashboard_consumption_meter_prepaid"
        dashboardConsumptionGraphResponseMeter = "dashboard_consumption_graph_meter_postpaid"
        dashboardConsumptionGraphResponseMeterPrepaid = "dashboard_consumption_graph_meter_prepaid"
        dashboardRecentConsumptionResponse = "recent_consumption_response"
        // The spelling of this text is the key itself and must stay exactly as written to reach
        // existing data.
        recentConsumptionResponseData = "recent_consumtipn_response_date"
        dashboardConsumptionGraphResponseCAPrepaid = "dashboard_consumptionP_graph_ca_prepaid"
        dashboardConsumptionGarphResponseCA = "dashboard_consumption_graph_ca_postpaid"
        dashboardConsumptionResponsePostpaidTimePublic = "dashboard_consumption_postpaid_time_public"
        dashboardConsumptionResponsePostpaidTime = "dashboard_consumption_postpaid_time"
        dashboardConsumptionResponsePrepaidTime = "dashboard_consumption_prepaid_time"
        // Unlike most keys, this literal is camelCase and matches the property name. The same
        // holds for loginLanguage below.
        locatonDeniedFirstTime = "locatonDeniedFirstTime"
        baseUrlFlag = "base_url_flag"
        sessionLanguageUpdated = "session_lang"
        loginLanguage = "loginLanguage"


    }

}
