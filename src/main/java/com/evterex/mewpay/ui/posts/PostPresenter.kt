/*
 * Declares the presenter contract for loading all posts.
 */
package com.evterex.mewpay.ui.posts

interface PostPresenter{

    fun getAllPosts()
}
