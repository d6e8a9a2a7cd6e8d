/*
 * Lets a listener receive the full list of Feedback selections at once.
 */
package com.evterex.mewpay.ui.feedback

import com.evterex.mewpay.data.featurefeedback.submit.Feedback

import java.util.ArrayList

interface OnFeedbackSelected {
    fun onFeedbackSelected(overAllSubmitFeedback : ArrayList<Feedback>)
}
