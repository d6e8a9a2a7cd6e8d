/*
 * View callbacks for showing loading progress and reporting errors as text or exceptions.
 */
package com.evterex.mewpay.ui

interface IView {
    fun showLoading()
    fun hideLoading()
    fun loadError(msg: String)
    fun loadError(e: Throwable)
}
