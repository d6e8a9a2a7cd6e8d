/**
 * Holds the relative request paths of the app's server API as compile-time string constants,
 * grouped by feature area such as user, balance and charges, meter readings, consumption, history,
 * notifications, complaints, feedback and dashboard. No entry carries a host or leading slash, so
 * each one becomes a full address only when joined to a base address kept outside this object.
 * Because each entry is a const val, its value is inlined into every class that uses it, so those
 * classes must be recompiled after a path changes.
 */
object Endpoints {

    /**
     * Holds the same path as user_login_api, so changing only one of the two makes the names point
     * at different endpoints.
     */
    const val posts = "user/login"

    const val get_other_charges_prepaid = "balanceandcharges/get/other/charges"

    const val get_aboutapp_api = "guest/about/app"

    const val get_faqs_api = "general/faqs"

    const val notification_getall = "notification/unread/notifications"

    const val register_user_api = "user/register"

    const val verify_otp_api = "user/otp/verify"

    const val create_order = "balanceandcharges/create/order"

    const val send_otp_api = "user/otp/send"


    /**
     * Duplicates the value of posts.
     */
    const val user_login_api = "user/login"



    // Meter Reading Start
    const val get_meter_details = "meterreadings/meter/details"

    /**
     * The confirm and update paths share the meterreadings/meter prefix with get_meter_details and
     * differ only in their last segment.
     */
    const val meter_reading_confirm = "meterreadings/meter/confirm"

    const val get_balance_charges_payothers = "balanceandcharges/get/otheraccount/details"


    const val meter_reading_update = "meterreadings/meter/update"

    //Meter Reading End

    const val vouncher_api = "balanceandcharges/voucher/recharge"

    const val logout_user_api = "user/logout"




    /**
     * The ca and meter variants of the summary and graph paths differ only in their last segment,
     * so a swap between them still compiles.
     */
    const val consumption_summary_api = "consumption/summary/ca"

    const val consumption_graph_ca_api = "consumption/graph/ca"

    const val consumption_meter_summary_api = "consumption/summary/meter"

    const val consumption_graph_ca_meter_api = "consumption/graph/meter"

    const val user_profile_get_api = "user/profiles"

    const val get_tarrifs_api = "tariff/getTariffs"

    const val calculate_tarrifs_api = "tariff/calculate"

    const val bill_history_api = "history/bill"

    const val bill_history_payment_api = "history/payment"

    const val bill_history_summary_api = "history/bill/summary"

    const val download_history_bill_api = "history/download/bill"

    const val profile_update_api = "user/update/profile"

    const val search_api = "general/search"


    const val change_password_api = "user/change/password"

    /**
     * Sits under the guest prefix, like the about, forgot-password and greetings paths, not under
     * the user prefix.
     */
    const val app_version_api = "guest/app/version"

    const val app_resume_api = "user/appresume"

    // Make Payment Start

    const val get_balance_charges_ca = "balanceandcharges/balance/ca/get"

    const val get_balance_charges_baladiya = "balanceandcharges/baladiya/charges"

    const val get_balance_charges_installments = "balanceandcharges/installments/get"

    // Make Payment End

    const val financial_statemnt_api = "balanceandcharges/get/account/statement"

    const val get_support = "general/support/info"

    // Recharge History
    const val recharge_history_api = "history/recharge"

    // Notification

    const val notification_count = "notification/unread/count"

    const val notification_push = "notification/addFCM"

    /**
     * notification_settings reads the settings and notification_update writes them, under
     * different path shapes.
     */
    const val notification_settings = "notification/get/settings"

    const val notification_update = "notification/update/notification/settings"
    const val complaint_add_api = "complaint/add"
    const val complaint_get_api = "complaint/get"
    const val complaint_get_category_api = "complaint/get/categories"


    const val get_tips_api = "general/tips"

    const val forgot_password_api = "guest/user/forgot"

    const val get_social_media_links = "general/social/media"

    const val get_fav_location_api = "stores/fav/location"

    const val get_all_location_api = "stores/locator"

    // FeedBack

    const val app_feedback_overall = "feedback/app"

    /**
     * Submitting and reading feature feedback use different final segments, feature and get.
     */
    const val app_feedback_feature_submit = "feedback/feature"

    const val app_feedback_feature_get = "feedback/get"

    const val post_document = "balanceandcharges/post/document"

    const val download_and_email_api = "downloademailreceipt/generate"

    // DASHBOARD
    const val consumption_summary_dashboard_api = "consumption/summary/dashboard"

    const val consumption_graph_dashboard_api = "consumption/graph/dashboard"

    const val dashboard_home_api = "dashboard/mobile/get"

    const val update_session_lang = "user/lang"

    const val dashboard_home_tile_switch_api = "dashboard/tile/switch"

    const val greetings = "guest/greetings"

    const val recent_consumption_graph = "consumption/recent/graph"

    /**
     * Unlike every other entry, this is a servlet path rather than a feature/action pair, so check
     * which base address it is joined to before changing it.
     */
    const val kNetUrl = "CGW302/servlet/PaymentInitHTTPServlet"
}
