/*
 * Shows search suggestions as rows with an icon and a title. Each row is inflated from
 * item_suggestion_recyclerview, and its holder keeps the suggestion listener. Binding loads a
 * store icon with Glide when the subtitle is "Vendor" and a search icon otherwise, then sets the
 * title. Null entries still count toward getItemCount but get no new icon or title.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.suggestionAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.feature.UniversalSearch.SuggestionModel
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.suggestionViewHolder.SuggestionViewHolder
import com.app.foodmandu.mvpArch.feature.universalSearch.suggestion.SuggestionItemListener
import com.bumptech.glide.Glide

class SuggestionAdapter(private val context: Context, private val suggestionModels: ArrayList<SuggestionModel?>, private val suggestionListener: SuggestionItemListener) : RecyclerView.Adapter<SuggestionViewHolder>() {
    override fun getItemCount(): Int= suggestionModels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {

        // Inflates with the context passed to the adapter rather than the parent's, attaching to
        // the parent only for layout params.
        val view =
                LayoutInflater.from(context).inflate(R.layout.item_suggestion_recyclerview, parent, false)
        return SuggestionViewHolder(view, suggestionListener)
    }
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        //bind the data

        val suggestion=suggestionModels[position]

       suggestion?.let {
               // Exact, case-sensitive comparison: "vendor" or a null subtitle takes the search
               // icon branch.
               val isSuggestion = it.subtitle == "Vendor"
               if (isSuggestion) {
                   Glide.with(holder.iconView.context).load(R.drawable.icon_store).into(holder.iconView)
               } else {
                   Glide.with(holder.iconView.context).load(R.drawable.ic_search_24dp).into(holder.iconView)
               }
               holder.titleView.text=it.title
       }

    }

}
