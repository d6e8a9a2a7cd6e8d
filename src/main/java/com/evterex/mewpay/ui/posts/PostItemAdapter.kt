/*
 * Shows a list of posts in a RecyclerView, with one post_list_item row per post giving the title
 * and body. Rows are capped at ten however many posts are supplied.
 */
package com.evterex.mewpay.ui.posts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.PostData

class PostItemAdapter(val postItems: List<PostData>, val context: Context): RecyclerView.Adapter<PostItemAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.post_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind looks up both TextViews again, because ViewHolder keeps no references to them.
        holder.itemView.findViewById<TextView>(R.id.tv_post_title).text = postItems[position].title
        holder.itemView.findViewById<TextView>(R.id.tv_post_body).text = postItems[position].body
    }

    override fun getItemCount(): Int
    {
        // The count is capped at ten, so 25 posts show 10 rows, 4 posts show 4 and an empty list
        // shows none.
        return minOf(10, postItems.size)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
}
