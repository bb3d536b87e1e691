package callbacks

import android.os.Handler
import android.os.Message

/**
 * Callback of the warning shown for an unavailable delivery date (kind 0) or time slot (kind 1):
 * closing the warning needs nothing more, so both kinds only report the message as handled.
 */
class MessageDialogCallback(private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message?): Boolean = true
}
