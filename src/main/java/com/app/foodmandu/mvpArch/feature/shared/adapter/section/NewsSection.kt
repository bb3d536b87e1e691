package com.app.foodmandu.mvpArch.feature.shared.adapter.section

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

/**
 * One trending-search section: its heading, then one row per search text.
 */
class NewsSection(parameters: SectionParameters) : Section(parameters) {
    var heading: String? = null
    var items: ArrayList<String> = ArrayList()

    override fun getContentItemsTotal(): Int = items.size

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder = TextViewHolder(view, R.id.trendingText)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TextViewHolder).textView.text = items[position]
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder = TextViewHolder(view, R.id.trendingHeading)

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as TextViewHolder).textView.text = heading
    }

    class TextViewHolder(view: View, textId: Int) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(textId)
    }
}
