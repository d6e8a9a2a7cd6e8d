/*
 * Implemented by LoginActivity, which sets the pager's current item to index.
 */
package com.evterex.mewpay.ui.login

public interface ViewPagerCallBack {
    fun changeCurrentItem(index: Int)
}
