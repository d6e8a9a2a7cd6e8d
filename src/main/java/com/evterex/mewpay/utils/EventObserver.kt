/*
 * Declares an empty class with no members or behaviour.
 */
package com.evterex.mewpay.utils

class EventObserver
