/*
 * Holds one table row's cell strings for ConsumptionFeedItemAdapter.
 */
package com.evterex.mewpay.ui.consumption.adapter.data

data class ConsumptionFeedModel(val dataList:ArrayList<String>)
