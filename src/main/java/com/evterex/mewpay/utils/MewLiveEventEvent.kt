package com.evterex.mewpay.utils

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class MewLiveEventEvent<out T>(private val content: T) {

    /**
     * Becomes true on the first getContentIfNotHandled call and is never reset.
     */
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // Only the first caller receives the content; every later call returns null.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
