package app.context

import android.content.Context
import com.app.foodmandu.util.Util

/**
 * Error callback that tells the user of a failed request in the given context. Kind 2, the only
 * one the callers pass, shows the error's message as a toast.
 */
class ContextFactory(val context: Context?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val message = (value as Throwable?)?.localizedMessage
        if (context != null && message != null) {
            Util.showToast(context, message)
        }
        return Unit
    }
}
