/*
 * Shows a location part as latitude, longitude text in the shared file-card layout. A tap asks the
 * system to open a geo URI for the point.
 */
package com.synevik.library.utils.views.messages

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.databinding.LayoutHcPartFileBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController

/** Card for a shared location: its coordinates; a tap opens them in a map app. */
internal class HcLocationPartView(
	context: Context
) : ConstraintLayout(context, null), ThemeController.Listener, ProgressListener {

	val binding: LayoutHcPartFileBinding = LayoutHcPartFileBinding.inflate(LayoutInflater.from(context), this)
	var author = false
	var isPrivate = false
	var location: MessageModel.Location? = null
		private set

	init {
		binding.root.setOnClickListener {
			// Until setLocation is called no location is held, so a tap does nothing.
			val location = location ?: return@setOnClickListener
			// Latitude 59.9 and longitude 10.7 give geo:59.9,10.7?q=59.9,10.7, where the q part
			// repeats the point as the query.
			val uri = Uri.parse("geo:${location.latitude},${location.longitude}?q=${location.latitude},${location.longitude}")
			try {
				// NEW_TASK lets the start succeed when the context is not an activity; when no app
				// handles geo URIs, the exception is caught and the tap does nothing.
				context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
			} catch (e: ActivityNotFoundException) {
			}
		}
	}

	fun setLocation(location: MessageModel.Location) {
		this.location = location
		binding.title.text = "${location.latitude}, ${location.longitude}"
	}

	override fun setOnLongClickListener(l: OnLongClickListener?) {
		binding.root.setOnLongClickListener(l)
	}

	override fun setLoading(loading: Boolean) {
		binding.progress.setLoading(loading)
	}
}
