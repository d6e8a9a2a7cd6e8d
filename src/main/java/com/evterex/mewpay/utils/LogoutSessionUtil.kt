/*
 * Declares a class with no constructor parameters, members or behaviour.
 */
package com.evterex.mewpay.utils

class LogoutSessionUtil
