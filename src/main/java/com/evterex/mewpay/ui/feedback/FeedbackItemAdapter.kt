/*
 * Shows one row per feedback item, with a category name and a rating bar, and keeps
 * overAllSubmitFeedback in step with the user's ratings. On bind, the name and any stored value
 * come from feedbackResponse.featureFeedbackList at the row's position, and the bar and its
 * meaning text are restored from that value. When the user moves the bar, the listener maps the
 * whole-star count to a label. It then replaces the submit entry at that position with a Feedback
 * built from the item's type and the rating, and passes the full list to feedbackSelected.
 */
package com.evterex.mewpay.ui.feedback

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.recyclerview.widget.RecyclerView
import com.evterex.mewpay.R
import com.evterex.mewpay.data.featurefeedback.Data
import com.evterex.mewpay.data.featurefeedback.FeatureFeedback
import com.evterex.mewpay.data.featurefeedback.submit.Feedback
import com.evterex.mewpay.utils.MewConstants
import com.evterex.mewpay.widgets.LightText
import com.evterex.mewpay.widgets.NormalText
import java.util.ArrayList

/**
 * The adapter class of @FeedbackItemAdapter which contains the feedback name and ratting bar
 *
 */

class FeedbackItemAdapter(
    val context: Context,
    val feedbackResponse: Data,
    var overAllSubmitFeedback : ArrayList<Feedback>,
    var feedbackSelected: OnFeedbackSelected
) : RecyclerView.Adapter<FeedbackItemAdapter.ViewHolder>() {

    /**
     * Caches no child views, so each bind looks them up again with findViewById.
     */
    class ViewHolder(itemview: View): RecyclerView.ViewHolder(itemview)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflates against the parent to get layout params but leaves attachToRoot false, because
         * RecyclerView attaches the row itself.
         */
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_adapter,parent,false))
    }

    override fun getItemCount(): Int {
        // The row count comes from the submit list, while binding indexes featureFeedbackList at
        // the same position, so that list needs an entry for every submit entry.
        return overAllSubmitFeedback.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<NormalText>(R.id.txtFeedbackCategory).text = feedbackResponse.featureFeedbackList[position].name
        // Assigning the listener replaces any listener left from an earlier bind of this recycled
        // holder. The lambda captures this bind's position.
        holder.itemView.findViewById<AppCompatRatingBar>(R.id.ratingFeedbackAppp).onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->

                Log.d(MewConstants.mewLogs, "Rating: $rating")
                Log.d(MewConstants.mewLogs, "Rating from User: $fromUser")

                // Setting the rating in code later in this bind also fires this listener with
                // fromUser false. This check stops restored values from being written back into
                // the submit list.
                if (fromUser) {
                    // Mapping here is 1 vpoor, 2 poor, 3 average, 4 good, 5 excellent, as in the
                    // bind mapping below. toInt truncates, so 2.5 reads as 2.
                    if (rating.toInt() == 1) {
                        holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_vpoor)
                    } else if (rating.toInt() == 2) {
                        holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_poor)
                    } else if (rating.toInt() == 3) {
                        holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_average)
                    } else if (rating.toInt() == 4) {
                        holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_good)
                    } else if (rating.toInt() == 5) {
                        holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_excellent)
                    } else if (rating.toInt() == 0) {
                        holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= ""
                    }

                    // The item's type, converted with toInt, becomes the first Feedback field and
                    // the truncated star count the second. For example, a type of 7 with 4.5 stars
                    // gives Feedback(7, 4).
                    val positi = feedbackResponse.featureFeedbackList[position].type.toInt()
                    val feedback = Feedback(positi,rating.toInt() )
                    // Replaces the entry rather than appending one, so the list keeps one entry
                    // per row and the latest rating for a row wins. The position must already
                    // exist in the list.
                    overAllSubmitFeedback.set(position,feedback)
                    // The whole list is passed on every change, not just the entry that changed.
                    feedbackSelected.onFeedbackSelected(overAllSubmitFeedback)
                }
            }

        if (feedbackResponse.featureFeedbackList.isEmpty()) {
            holder.itemView.findViewById<AppCompatRatingBar>(R.id.ratingFeedbackAppp).rating = 0f
        }

        // Limits the restore step to positions that exist in the response list.
        if (position< feedbackResponse.featureFeedbackList.size) {
            // Only numeric values restore the bar; otherwise the recycled bar and its text are
            // cleared.
            if (feedbackResponse.featureFeedbackList[position].feedbackValue.toFloatOrNull()!=null) {
                val feedbackString =  feedbackResponse.featureFeedbackList[position].featuresFeedbackId
                holder.itemView.findViewById<AppCompatRatingBar>(R.id.ratingFeedbackAppp).rating = feedbackResponse.featureFeedbackList[position].feedbackValue.toFloat()
                // A decimal such as "3.5" reads as its whole part. Values outside 0 to 5 leave the
                // meaning text unchanged.
                if (feedbackResponse.featureFeedbackList[position].feedbackValue.toFloat().toInt() == 0) {
                    // A stored 0 shows the "don't know" label, whereas a user dragging the bar to
                    // 0 clears the text in the listener above.
                    holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_dontknow)
                } else if (feedbackResponse.featureFeedbackList[position].feedbackValue.toFloat().toInt() == 1) {
                    holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_vpoor)
                } else  if (feedbackResponse.featureFeedbackList[position].feedbackValue.toFloat().toInt() == 2) {
                    holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_poor)
                } else  if (feedbackResponse.featureFeedbackList[position].feedbackValue.toFloat().toInt() == 3) {
                    holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_average)
                } else  if (feedbackResponse.featureFeedbackList[position].feedbackValue.toFloat().toInt() == 4) {
                    holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_good)
                } else  if (feedbackResponse.featureFeedbackList[position].feedbackValue.toFloat().toInt() == 5) {
                    holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= context.getString(R.string.feedback_excellent)
                }
            } else {
                holder.itemView.findViewById<AppCompatRatingBar>(R.id.ratingFeedbackAppp).rating = 0f
                holder.itemView.findViewById<LightText> (R.id.txtRatingValueMeanning).text= ""
            }
        }
    }
}
