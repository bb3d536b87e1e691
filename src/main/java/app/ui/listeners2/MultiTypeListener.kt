/*
 * Bundles three unrelated Android callbacks in one class. Window insets become view padding, map
 * clicks are ignored, and a completed Task's string result is stored as the device id. Only the
 * Task callback looks at type.
 */
package app.ui.listeners2

import androidx.core.view.WindowInsetsCompat
import com.app.foodmandu.util.constants.Constants
import com.app.foodmandu.util.prefs.PrefUtils
import com.app.foodmandu.util.prefs.Prefs
import com.google.android.gms.tasks.Task

@Suppress("OVERRIDE_BY_INLINE")
class MultiTypeListener(
  val type: Int
) : androidx.core.view.OnApplyWindowInsetsListener,
    com.google.android.gms.maps.GoogleMap.OnMapClickListener,
    com.google.android.gms.tasks.OnCompleteListener<Any> {

  override inline fun onMapClick(latLng: com.google.android.gms.maps.model.LatLng) = Unit

  override inline fun onApplyWindowInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // pad the view by the insets of type mask 519
    val systemInsets = insets.getInsets(519)
    // Padding is replaced, not added to, so the view's own padding is lost. The insets are
    // returned unconsumed, so children still receive them.
    v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
    return insets
  }

  override fun onComplete(task: Task<Any>) {
    when (type) {
      2 -> {
        if (task.isSuccessful) {
          val result = task.result as String?
        }
      }
      else -> {
        if (task.isSuccessful) {
          val result = task.result as String?
          if (result != null && result.isNotEmpty()) {
            Prefs.putString("PREF_DEVICE_ID", result)
            // Read back through PrefUtils after writing, so Constants.DEVICE_ID matches what is
            // stored.
            Constants.DEVICE_ID = PrefUtils.getDeviceId()
          }
        }
      }
    }
  }
}
