/*
 * Shows an account screen by inflating the item_account_list layout on creation, with no further
 * setup.
 */
package com.evterex.mewpay.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evterex.mewpay.R

class AccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_account_list)

    }
}
