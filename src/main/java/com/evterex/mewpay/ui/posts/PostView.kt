/*
 * View contract that receives posts as a raw Gson JsonElement.
 */
package com.evterex.mewpay.ui.posts

import com.google.gson.JsonElement
import com.evterex.mewpay.ui.IView

interface PostView : IView {
    fun showAllPosts( postList: JsonElement)
}
