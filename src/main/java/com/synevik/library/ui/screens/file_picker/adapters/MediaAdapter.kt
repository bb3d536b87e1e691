/*
 * Feeds a RecyclerView grid of picker media in which, once setItems has run, a camera tile sits
 * first and the given MediaFile list follows. setItems rebuilds the whole list, getItemViewType
 * and onCreateViewHolder together pick the holder kind from the position, and onBindViewHolder
 * fills each holder. The camera tile is restyled from ThemeController colours on every bind. Taps
 * on either kind of tile go out through Listener.
 */
package com.synevik.library.ui.screens.file_picker.adapters

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.synevik.library.R
import com.synevik.library.databinding.ItemHcMediaCameraLayoutBinding
import com.synevik.library.databinding.ItemHcMediaLayoutBinding
import com.synevik.library.ui.screens.file_picker.models.MediaFile
import com.synevik.library.ui.screens.file_picker.models.VideoFile
import com.synevik.library.utils.extensions.blendAlpha
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.opaque
import com.synevik.library.utils.theme_controller.ThemeController

import top.defaults.drawabletoolbox.DrawableBuilder

internal class MediaAdapter(
    private val themeController: ThemeController,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the camera placeholder at index 0 followed by the media passed to setItems; it stays
     * empty until setItems runs.
     */
    internal val items = mutableListOf<MediaFile>()

    fun setItems(data: List<MediaFile>) {
        // The old size is read before clearing so the removal notice covers every row that was
        // shown.
        val oldSize = items.size

        items.clear()
        notifyItemRangeRemoved(0, oldSize)

        // The camera slot is a MediaFile with id 0 and no uri, and it is never bound as media
        // because position 0 always gets a CameraHolder; for example, 3 files give 4 rows.
        val withCamera = listOf(MediaFile(0L, null)) + data
        // This is always 0 because the list was just cleared: with 5 old rows and 3 new files,
        // rows 0 to 4 are removed, then 4 rows are inserted at 0.
        val insertStart = items.size
        items.addAll(withCamera)
        notifyItemRangeInserted(insertStart, withCamera.size)
    }

    override fun getItemCount(): Int = items.size

    // Position 0 is the camera tile, every other position is a media item
    override fun getItemViewType(position: Int): Int {
        // Because the type is the position itself, only position 0 equals CameraHolder.viewType,
        // so onCreateViewHolder inflates the camera layout there and the media layout for every
        // other type.
        return position
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CameraHolder.viewType -> CameraHolder(
                ItemHcMediaCameraLayoutBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> Holder(ItemHcMediaLayoutBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Holder -> {
                // The camera placeholder never reaches this branch, so mediaFile here is always a
                // picked file from setItems.
                val mediaFile = items[position]
                val videoFile = mediaFile as? VideoFile
                val isVideo = videoFile != null

                with(holder.binding) {
                    // Videos show their stored thumbnail bitmap, while other files are loaded by
                    // Coil from the uri held inside their SUri.
                    if (isVideo) {
                        ivMedia.load(videoFile?.thumbnail)
                    } else {
                        ivMedia.load(mediaFile.uri?.uri)
                    }

                    // Visibility is reset on every bind so a reused holder shows the duration
                    // badge only for videos.
                    tvVideoDuration.isVisible = isVideo
                    if (tvVideoDuration.isVisible) {
                        tvVideoDuration.text = videoFile?.duration
                        // The badge background is a rectangle with 8 dp corners, filled with black
                        // passed through blendAlpha at 0.5.
                        tvVideoDuration.background = DrawableBuilder()
                            .rectangle()
                            .cornerRadius(root.context.dpToPx(8))
                            .solidColor(blendAlpha(0.5f, root.context.getColor(R.color.black)))
                            .build()
                    }

                    // The lambda captures the file bound here, so a tap reports this row's file.
                    root.setOnClickListener {
                        listener.onMediaItemClick(mediaFile)
                    }
                }
            }
            is CameraHolder -> {
                // Colours are looked up by key from the theme's colour delegate, and the menu
                // colour is made opaque before use.
                val mainColor = themeController.colorDelegate.getColor("mainColor")
                val menuBackgroundColor =
                    themeController.colorDelegate.getColor("messageArea.messageMenuBackgroundColor").opaque()

                val context = holder.binding.root.context
                // With a custom main colour the tile is filled with that colour and ripples in its
                // opaque form; otherwise it is a 1 dp outline in the menu colour, and both
                // variants have 12 dp corners.
                val background =
                    if (themeController.theme.usesCustomMainColor()) {
                        DrawableBuilder()
                            .rectangle()
                            .solidColor(mainColor)
                            .apply { rippleColor(mainColor.opaque()) }
                            .cornerRadius(context.dpToPx(12))
                            .build()
                    } else {
                        DrawableBuilder()
                            .rectangle()
                            .strokeColor(menuBackgroundColor)
                            .apply { rippleColor(menuBackgroundColor) }
                            .strokeWidth(context.dpToPx(1))
                            .cornerRadius(context.dpToPx(12))
                            .build()
                    }

                val iconColor =
                    if (themeController.theme.usesCustomMainColor()) {
                        mainColor.opaque()
                    } else {
                        menuBackgroundColor
                    }

                holder.binding.ivCameraItem.apply {
                    this.background = background
                    // SRC_IN keeps the icon's shape but paints all of it in iconColor, so the icon
                    // follows the same colour choice as the tile.
                    colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                }

                holder.itemView.setOnClickListener { listener.onCameraItemClick() }
            }
        }
    }

    class Holder(
        val binding: ItemHcMediaLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * onCreateViewHolder does not compare against this value; any type other than
             * CameraHolder.viewType inflates a Holder.
             */
            const val viewType = 0
        }
    }

    class CameraHolder(
        val binding: ItemHcMediaCameraLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Must equal the value getItemViewType returns for position 0, the camera row.
             */
            const val viewType = 0
        }
    }

    interface Listener {
        /**
         * Receives the MediaFile bound to the tapped row.
         */
        fun onMediaItemClick(item: MediaFile?)

        fun onCameraItemClick()
    }
}
