/*
 * Gson model for the social-media payload: the list of links under "links".
 */
package com.evterex.mewpay.data.socialmedia

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("links")
    val links: List<Link>
) {
}
