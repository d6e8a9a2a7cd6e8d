/*
 * Removes line breaks at two points: the input connection drops the no-Enter-action flag, and
 * Enter key presses are consumed before the text view handles them.
 */
package com.evterex.mewpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText

/**
 * A multi-line edit text whose text wraps but takes no line breaks: the Enter key inserts nothing,
 * and the soft keyboard shows its action key instead of a new-line key.
 */
class MewEnterLessET @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // super fills outAttrs first; the flag is cleared after, so super cannot set it back.
        val connection = super.onCreateInputConnection(outAttrs)
        // A multi-line field asks the keyboard for a new-line key; clearing the flag gives it
        // the action key back.
        outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        return connection
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks Enter as handled, so super never inserts a line break; pasted text
        // does not pass through here.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
