package com.evterex.mewpay.data.notification.settings

/**
 * State is mutable so a toggle can change it in place before the list is sent back.
 */
data class Notification( val customId: String, val label : String,  var state : Int) {

    // Missing values fall back to an empty id/label and state 0
    constructor(customId: String? = null, label: String? = null, state: Int? = null) :
            this(customId ?: "", label ?: "", state ?: 0)
}
