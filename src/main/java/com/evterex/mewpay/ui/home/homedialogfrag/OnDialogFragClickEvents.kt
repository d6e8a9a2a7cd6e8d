/*
 * Callbacks for a dialog fragment: parent-row taps, child-row taps and select-button presses.
 */
package com.evterex.mewpay.ui.home.homedialogfrag

interface OnDialogFragClickEvents {
    fun onClickParent(pos:Int,isImageView:Boolean,isParentView:Boolean,selectedCCA:String)
    fun onClickChild(parentPost:Int,childPost: Int,selectedCa:String)
    fun onSelectBtnClicked(isBtnSelect:Boolean)
}
