/*
 * Implements TextWatcher with every callback left empty, so attaching it changes neither the text
 * nor how edits are handled.
 */
package com.evterex.mewpay.ui.reading

import android.text.Editable
import android.text.TextWatcher

/**
 * Watcher on the meter search field. The field filters its drop-down by itself as the text
 * changes, so nothing more is done here.
 */
class DropDownTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
