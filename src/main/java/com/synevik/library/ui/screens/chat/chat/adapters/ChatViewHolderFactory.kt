/*
 * Builds RecyclerView view holders for the chat list from an integer view type, and can fill a
 * prefetching view pool with them ahead of time. createViewHolder maps the type code back to a
 * MessageTypes value and picks a bubble layout from the message direction and the right-to-left
 * setting. It then nests an inner layout into the bubble's container and wraps the view in a
 * content, system or progress holder. prefetchItems builds the pool once, then launches a
 * main-thread coroutine that asks the pool to pre-create holders for each type through
 * createViewHolder. themeController must be assigned before any holder is created, because every
 * holder receives it.
 */
package com.synevik.library.ui.screens.chat.chat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.ui.screens.chat.chat.adapters.helpers.RtlController
import com.synevik.library.ui.screens.chat.chat.adapters.holders.ContentHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.ProgressHolder
import com.synevik.library.ui.screens.chat.chat.adapters.holders.SystemHolder
import com.synevik.library.utils.recycler_view.PrefetchRecycledViewPool
import com.synevik.library.utils.theme_controller.ThemeController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class ChatViewHolderFactory(
    internal val messagesListener: MessagesListener
) : CoroutineScope {
    /**
     * The Main dispatcher keeps inflation on the UI thread, and the SupervisorJob stops one failed
     * child coroutine from cancelling the others launched in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private lateinit var inflater: LayoutInflater
    private lateinit var layoutsRtlController: RtlController
    lateinit var themeController: ThemeController

    internal lateinit var viewPool: PrefetchRecycledViewPool

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The RTL flag and the inflater come from the first parent seen and are reused for all
        // later calls, even if a later parent has a different context.
        if (!this::layoutsRtlController.isInitialized) {
            layoutsRtlController = RtlController(parent.context.resources.getBoolean(R.bool.isRtl))
        }

        if (!this::inflater.isInitialized) {
            inflater = LayoutInflater.from(parent.context)
        }

        // A linear search over all types; codes with no match fall back to NONE instead of
        // throwing.
        val msgType = MessageTypes.all().find { it.code() == viewType } ?: MessageTypes.NONE

        val layout: View = when {
            msgType.isOutgoing() || msgType.isIncoming() -> {
                val res =
                    if (msgType.isOutgoing() != layoutsRtlController.isRtl) {
                        R.layout.item_chat_author_message
                    } else {
                        R.layout.item_chat_customer_message
                    }
                inflater.inflate(res, parent, false)
            }
            // File types with neither direction get the progress layout; every remaining type gets
            // the system-message layout.
            msgType.isFile() -> inflater.inflate(R.layout.loading_progress_default, parent, false)
            msgType.isOutgoing() -> {
                val res = if (layoutsRtlController.isRtl) {
                    R.layout.item_chat_customer_message
                } else {
                    R.layout.item_chat_author_message
                }
                inflater.inflate(res, parent, false)
            }
            msgType.isIncoming() -> {
                val res = if (layoutsRtlController.isRtl) {
                    R.layout.item_chat_author_message
                } else {
                    R.layout.item_chat_customer_message
                }
                inflater.inflate(res, parent, false)
            }
            else -> inflater.inflate(R.layout.item_chat_system_message, parent, false)
        }

        // Nested content goes into the container, except for types that are both file and system
        if (!msgType.isFile() || !msgType.isSystem()) {
            // Files get the progress view, non-system types get the action group, and system
            // non-file types get a second system-message view.
            val layoutId =
                if (msgType.isFile()) R.layout.loading_progress_default
                else if (!msgType.isSystem()) R.layout.system_action_group
                else R.layout.item_chat_system_message

            // Layouts without an R.id.more container skip the nested view.
            layout.findViewById<FrameLayout>(R.id.more)?.let { container ->
                container.addView(inflater.inflate(layoutId, container, false))
            }
        }

        // Incoming messages are passed to ContentHolder as author messages.
        val isAuthor = msgType.isIncoming()
        val isText = msgType.isText()

        // The listed content types share ContentHolder, system types get SystemHolder, and
        // everything else, including files and unknown codes, gets ProgressHolder.
        return when {
            isText || msgType.isImage() || msgType.isVideo() || msgType.isAudio() ||
                msgType.isBroadcast() || msgType.isArticle() || msgType.isCall() -> {
                ContentHolder(layout, themeController, isAuthor, messagesListener)
            }
            msgType.isSystem() -> SystemHolder(layout, themeController, messagesListener)
            else -> ProgressHolder(layout, themeController)
        }
    }

    /**
     * The pool is created and prepared only on the first call; later calls reuse it and only
     * launch another prefetch pass.
     */
    fun prefetchItems(context: Context) {
        if (!this::viewPool.isInitialized) {
            viewPool = PrefetchRecycledViewPool(context, this)
            viewPool.prepare()
        }

        launch {
            MessageTypes.all().filter { it != MessageTypes.NONE }.forEach { type ->
                val count = when (type) {
                    // Each of the two text types requests 30 holders and every other type requests
                    // 2, so one pass asks for 60 plus 2 per remaining type.
                    MessageTypes.TEXT_CUSTOMER, MessageTypes.TEXT_AGENT -> 30
                    else -> 2
                }

                viewPool.prefetch(type.code(), count) { parent, viewType ->
                    withContext(coroutineContext) {
                        return@withContext (this@ChatViewHolderFactory)
                            .createViewHolder(parent, viewType)
                    }
                }
            }
        }
    }
}
