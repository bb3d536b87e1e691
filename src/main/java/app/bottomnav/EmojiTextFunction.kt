/*
 * Maps one value to a result chosen by index: most error branches print a throwable's stack trace,
 * index 1 tests a DisplayPair's type, and unmatched indexes look up an emoji from a regex match's
 * first group.
 */
package app.bottomnav

import com.app.foodmandu.model.DisplayPair
import com.app.foodmandu.model.LogActionDto
import com.synevik.library.utils.emojify.EmojiUtils

class EmojiTextFunction(private val index : Int) : (Any?) -> Any? {

    override fun invoke(value : Any?): Any?  = when (index) {

        0 -> (value as Throwable).printStackTrace()

        1 -> (value as DisplayPair).type == "PENDINGORDERS"

        5 , 6 , 3 , 2 -> (value as Throwable).printStackTrace()

        4 -> {
            (value as LogActionDto).msgText
            Unit
        }

        // Replaces a matched emoji name with its emoji text, or nothing if unknown.
        else -> EmojiUtils.getEmojiMapping((value as MatchResult).groups[1]?.value)?.unicode ?: ""
    }
}
