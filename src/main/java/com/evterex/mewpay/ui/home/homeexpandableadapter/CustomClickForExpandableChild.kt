/*
 * Reports a child-row tap with its parent position, child position and a string.
 */
package com.evterex.mewpay.ui.home.homeexpandableadapter

interface CustomClickForExpandableChild {
    fun onClickChild(parentPost:Int,childPost:Int,selectedCa:String)
}
