/*
 * Wraps the graph payload; the status code, description and language fields may be null.
 */
package com.evterex.mewpay.data.dashboard.graph

data class DashboardGraphResponse (val data: Data,
                        val responseCode: Int?,
                        val responseDesc:String?,
                        val sessionLang:String?
)
