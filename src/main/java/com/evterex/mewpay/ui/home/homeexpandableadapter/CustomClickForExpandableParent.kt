/*
 * Reports a parent-row tap with its position, which view was hit, and a string.
 */
package com.evterex.mewpay.ui.home.homeexpandableadapter

interface CustomClickForExpandableParent {
   fun onClickParent(pos: Int,isImageView:Boolean,isParentView:Boolean,selectedCCA:String)
}
