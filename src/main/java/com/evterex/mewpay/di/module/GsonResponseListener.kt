/*
 * Callback that receives a response body together with a Class.
 */
package com.evterex.mewpay.di.module

interface GsonResponseListener {
    fun onCacheableResponse(type : Class<*>, responseBody: Any?)
}
