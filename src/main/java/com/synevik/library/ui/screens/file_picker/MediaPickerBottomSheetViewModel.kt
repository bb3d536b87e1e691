/*
 * Queries the MediaStore for images and videos off the main thread. Each query is newest-added
 * first and capped at 50 rows; the two lists are then merged, ordered by descending id, and cut to
 * 50. Progress and results go out through loadingState: first Loading, then Loaded with the list
 * or Error with the exception. Each getMedia call starts a new query and does not cancel an
 * earlier one.
 */
package com.synevik.library.ui.screens.file_picker

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.models.LoadingState
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.ui.screens.file_picker.models.ImageFile
import com.synevik.library.ui.screens.file_picker.models.MediaFile
import com.synevik.library.ui.screens.file_picker.models.VideoFile
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the newest pictures and videos of the gallery for the picker's strip. */
internal class MediaPickerBottomSheetViewModel(
    private val context: Context,
    val repository: SettingsRepository,
) : ViewModel() {

    private val mutableLoadingState = MutableLiveData<LoadingState>()
    val loadingState: LiveData<LoadingState> get() = mutableLoadingState

    fun getMedia() {
        mutableLoadingState.value = LoadingState.Loading
        viewModelScope.launch {
            try {
                // Content resolver queries run on the IO dispatcher, and the result is set back on
                // viewModelScope's main dispatcher. For example, 50 images plus 50 videos give 100
                // candidates, and the 50 with the highest ids are kept.
                val media = withContext(Dispatchers.IO) {
                    (queryImages() + queryVideos()).sortedWith(::compareMedia).take(LIMIT)
                }
                mutableLoadingState.value = LoadingState.Loaded(media)
            } catch (e: Exception) {
                mutableLoadingState.value = LoadingState.Error(e)
            }
        }
    }

    private fun queryImages(): List<MediaFile> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Only the _ID column is read, at index 0 of the projection.
        return query(collection, arrayOf(MediaStore.Images.Media._ID)) { cursor ->
            val id = cursor.getLong(0)
            ImageFile(id, SUri(context, ContentUris.withAppendedId(collection, id)))
        }
    }

    private fun queryVideos(): List<MediaFile> {
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        return query(collection, arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION)) { cursor ->
            val id = cursor.getLong(0)
            // DURATION is in milliseconds; dividing by 1000 gives seconds for formatElapsedTime,
            // so 95000 becomes "01:35".
            val duration = DateUtils.formatElapsedTime(cursor.getLong(1) / 1000)
            VideoFile(id, SUri(context, ContentUris.withAppendedId(collection, id)), duration, null)
        }
    }

    private fun <T> query(collection: Uri, projection: Array<String>, map: (android.database.Cursor) -> T): List<T> {
        val result = ArrayList<T>()
        // Ordering by DATE_ADDED descending makes the row cap keep the newest entries. A null
        // cursor gives an empty list, and use closes the cursor even if mapping throws.
        context.contentResolver.query(collection, projection, null, null, "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use { cursor ->
            while (cursor.moveToNext() && result.size < LIMIT) result += map(cursor)
        }
        return result
    }

    companion object {
        /**
         * Caps both the rows each query reads and the size of the merged list.
         */
        private const val LIMIT = 50

        /** Newest first. */
        @JvmStatic
        fun compareMedia(first: MediaFile, second: MediaFile): Int = second.id.compareTo(first.id)
    }
}
