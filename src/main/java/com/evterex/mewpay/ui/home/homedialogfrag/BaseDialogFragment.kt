package com.evterex.mewpay.ui.home.homedialogfrag

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments; the subclasses build their own view and size their window.
 */
abstract class BaseDialogFragment : DialogFragment()
