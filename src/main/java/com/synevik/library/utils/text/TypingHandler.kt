/*
 * Keeps the set of users shown as typing and hands the listener a colored "typing" line each time
 * that set changes. addTypingUser adds a user together with a two-second removal callback on the
 * main looper, or restarts the existing callback if that id already has one. When the callback
 * fires, the user is dropped and the line is rebuilt. agentTypingText is a delegated property, so
 * every read builds fresh text from typingUsers, and null means nobody is typing.
 */
package com.synevik.library.utils.text

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import androidx.annotation.PluralsRes
import com.synevik.library.R
import com.synevik.library.ui.models.chat.HcUserModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TypingHandler(
    private val context: Context,
    private val listener: Listener,
    private val typingColor: Int?,
)
{
    interface Listener
    {
        fun onTypingTextChanged(text: SpannableString?)
    }

    @get:PluralsRes
    val typingTextRes: Int = R.plurals.line__agent_typing

    fun addTypingUser(model: HcUserModel?)
    {
        if (model == null) return
        if (typingUserIds.contains(model.id)) return
        // Keyed by model.id: a repeat call for a pending id only pushes its removal back by
        // TYPING_TIMEOUT and keeps the model added first, not the new one.
        val delayedRemove = removeRunnables[model.id]
        if (delayedRemove != null)
        {
            handler.removeCallbacks(delayedRemove)
            handler.postDelayed(delayedRemove, TYPING_TIMEOUT)
        }
        else
        {
            RemoveRunnable(model).let {
                removeRunnables.put(model.id, it)
                handler.postDelayed(it, TYPING_TIMEOUT)
                typingUsers.add(model)
            }
        }
        listener.onTypingTextChanged(agentTypingText)
    }

    internal val typingUserIds: MutableList<Int> = arrayListOf()

    internal val typingUsers: MutableList<HcUserModel> = arrayListOf()

    private val genericTypingIds: MutableList<Int> = arrayListOf()

    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Maps a user id to that user's pending removal callback; an entry is added with the user and
     * removed with it when the callback runs.
     */
    private val removeRunnables = SparseArray<Runnable?>()

    private inner class RemoveRunnable(private val user: HcUserModel) : Runnable
    {
        override fun run()
        {
            // Drops both the user and its map entry, so a later addTypingUser for the same id
            // creates a new callback instead of restarting this one.
            typingUsers.remove(user)
            removeRunnables.remove(user.id)
            listener.onTypingTextChanged(agentTypingText)
        }
    }

    private inner class TypingTextDelegate : ReadWriteProperty<Any?, SpannableString?>
    {
        override fun getValue(thisRef: Any?, property: KProperty<*>): SpannableString? = buildTypingText()

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: SpannableString?) {
            value!!.setSpan(ForegroundColorSpan(typingColor!!), 0, value.length, Spanned.SPAN_COMPOSING)
        }

        // Lists the first names of the typing users, followed by the plural "typing" phrase.
        private fun buildTypingText(): SpannableString?
        {
            if (typingUsers.isEmpty()) return null
            val typingTextBuilder = StringBuilder()
            // A lone typing user whose id is in genericTypingIds gets only the quantity-0 phrase,
            // with no name.
            val typingText = if (typingUsers.size == 1 && genericTypingIds.contains(typingUsers[0].id)) {
                context.resources.getQuantityString(typingTextRes, 0)
            } else {
                for (i in typingUsers.indices) {
                    // Takes the first word of the name, else the id. For example, "Ann Lee" and
                    // "Bob" give "Ann, Bob " followed by the phrase for quantity 2.
                    typingUsers[i].run { name.ifBlank { id.toString() } }.split(" ").firstOrNull().orEmpty().let {
                        typingTextBuilder.append(it)
                        // With a blank name the id is used instead, so a single user with id 7 and
                        // no name gives "7 " followed by the quantity-1 phrase.
                        if (i != typingUsers.size - 1) typingTextBuilder.append(",")
                        typingTextBuilder.append(" ")
                    }
                }
                typingTextBuilder.append(
                    context.resources.getQuantityString(
                        typingTextRes,
                        typingUsers.size
                    )
                ).toString()
            }
            return SpannableString(typingText).also {
                // typingColor must be non-null whenever text is built, since !! throws otherwise;
                // the span covers the whole string.
                it.setSpan(ForegroundColorSpan(typingColor!!), 0, typingText.length, Spanned.SPAN_COMPOSING)
            }
        }
    }

    private val typingText = TypingTextDelegate()

    private var agentTypingText: SpannableString? by typingText

    companion object
    {
        // A user is removed after two seconds without a repeat addTypingUser call for the same id.
        private const val TYPING_TIMEOUT = 2 * 1000L
    }
}
