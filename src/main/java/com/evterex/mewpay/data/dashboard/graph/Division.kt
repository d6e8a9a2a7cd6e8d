/*
 * One division's yearly series and its unit; unitAR has a default and can be reassigned.
 */
package com.evterex.mewpay.data.dashboard.graph

data class Division(val division:String,
                    val listYear: List<Year>,
                    val unit:String,
                    var unitAR:String = ""
)
