package com.evterex.mewpay.ui.billpayment

import com.evterex.mewpay.ui.payothers.PayOthersFragment

/**
 * The first step of paying for others: PayOthersFragment, which inflates
 * fragment_bill_payment_step_one and carries the same title.
 */
typealias BillPaymentStepOneFragment = PayOthersFragment
