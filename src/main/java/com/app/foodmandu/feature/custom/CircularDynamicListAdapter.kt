/*
 * Shows a list of ReferenceItem entries as circular cells, each with an image, a title and a right
 * margin that depends on the screen. onBindViewHolder loads the image through Glide, using a
 * bundled placeholder when the URL is empty, sets the title and recomputes the container margins
 * on every bind. A tap goes through the LayoutCVHCircularBinding given at construction: the tapped
 * item's layoutItemId and the link looked up from the binding's own items list go to its holder's
 * sectionBinder.
 */
package com.app.foodmandu.feature.custom

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutCVHCircularBinding
import com.bumptech.glide.Glide

/**
 * On a tap, items and clickHandler.items are read at the same index, so the two lists must line up
 * position for position.
 */
class CircularDynamicListAdapter(val context: Context, val items: List<ReferenceItem>, private val clickHandler: LayoutCVHCircularBinding) :
    RecyclerView.Adapter<CircularDynamicListAdapter.CircularListViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircularListViewHolder {

        val v: View = LayoutInflater.from(context)
            .inflate(R.layout.inflate_circular_view_holder, parent, false)
        return CircularListViewHolder(v)

    }

    override fun onBindViewHolder(holder: CircularListViewHolder, position: Int) {

        if (items[position].imageUrl.isEmpty()){
            Glide.with(holder.image.context).load(R.drawable.placeholder_0)
                .into(holder.image)
        }else{
            Glide.with(holder.image.context).load(items[position].imageUrl)
                .into(holder.image)
        }

        holder.title.text = items[position].title

        // Width and density come from Resources.getSystem(), the system-wide resources, so the
        // result does not depend on the context passed in.
        val device = Resources.getSystem().displayMetrics.widthPixels
        val density = Resources.getSystem().displayMetrics.density;
        val deviceDp = device / density
        // Right margin chosen from the screen width in pixels and in dp
        var margin = 0
        // Branches are tried in order. A 720 px screen at density 2.0 is 360 dp and gets -24. A
        // 1080 px screen at density 3.0 is also 360 dp, but it fails the first test and gets -16.
        // A 1080 px screen at density 2.625 is about 411 dp and gets 8. Any screen wider than 1080
        // px gets 28.
        margin = when {
           device <= 720 && deviceDp <= 360f -> {
                -24
            }
            device <= 1080 && deviceDp <= 360f -> {
                -16
            }
            device <= 1080 && deviceDp > 360f -> {
                8
            }
            else -> {
                28
            }
        }
        val params = holder.container.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins takes pixels, so the fixed 40 and the chosen right margin are not scaled by
        // density. Assigning the params back through the setter makes the view request a new
        // layout.
        params.setMargins(40, 0, margin, 0)
        holder.container.layoutParams = params


    }


    inner class CircularListViewHolder(view: View) :
        RecyclerView.ViewHolder(view),
        View.OnClickListener {

        val container : LinearLayout = view.findViewById(R.id.container)
        val image: ImageView = view.findViewById(R.id.circular_image)
        val title: TextView = view.findViewById(R.id.circular_text)


        init {

            view.setOnClickListener(this)

        }

        override fun onClick(view: View?) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the holder has no current position, for example
            // during a removal. Indexing with it would throw.
            if (position == RecyclerView.NO_POSITION) return
            val type = items[adapterPosition].layoutItemId

            // getLinkInfo may return null, and then the tap does nothing.
            val linkInfo = ReferenceItem.getLinkInfo(clickHandler.items[position].linkId)

            clickHandler.holder.apply {
                linkInfo?.also {
                    sectionBinder(linkInfo, linkInfo.layoutName, type)
                }
            }
        }

    }

}
