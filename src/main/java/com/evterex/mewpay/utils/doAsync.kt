/*
 * Runs the given lambda on AsyncTask's background thread once execute is called, and returns no
 * result.
 */
package com.evterex.mewpay.utils

import android.os.AsyncTask

class doAsync(val handler:()->Unit):AsyncTask<Void, Void, Void>(){
    override fun doInBackground(vararg params: Void?): Void? {
        handler()
        return null
    }

}
