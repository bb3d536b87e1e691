/*
 * Collects read message ids per chat and sends each chat's batch as one MessagesRead event through
 * the socket repository once that chat has been quiet for 300 ms. Runnables are posted on the main
 * looper and stay in a map keyed by chat id until they run.
 */
package com.synevik.library.repository.remote.helpers

import android.os.Handler
import android.os.Looper
import android.util.SparseArray

import com.synevik.library.repository.socket.SocketRepository

internal class ReadMessagesHandler(
    private val repository: SocketRepository
) {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val pendingRunnables = SparseArray<IdsRunnable>()

    /**
     * The runnable calls this after emitting, so the next id for that chat starts a new runnable
     * and list.
     */
    private val removeItselfCallback = { chatId: Int ->
        pendingRunnables.remove(chatId)
        Unit
    }

    /**
     * Adds a read id to its chat's batch and (re)starts the 300 ms wait, so the batch goes out
     * 300 ms after the last read edit of that chat.
     */
    fun addReadId(chatId: Int, messageId: Int) {
        val runnable = pendingRunnables.get(chatId)
            ?: IdsRunnable(chatId, repository, removeItselfCallback).also { pendingRunnables.put(chatId, it) }
        runnable.ids.add(messageId)
        // Removing before reposting keeps at most one pending post per runnable.
        mainHandler.removeCallbacks(runnable)
        mainHandler.postDelayed(runnable, 300L)
    }

    private class IdsRunnable(
        private val chatId: Int,
        private val repository: SocketRepository,
        private val removeItselfCallback: (Int) -> Unit,
    ) : Runnable {
        /**
         * Duplicates are kept, so an id added twice is sent twice.
         */
        val ids = ArrayList<Int>()

        override fun run() {
            repository.emitEvent(SocketRepository.SocketEvent.MessagesRead(chatId, ids))
            removeItselfCallback(chatId)
        }
    }

    interface Listener {
        fun markMessagesAsRead(chatId: Int, messagesIds: ArrayList<Int>)
    }

    companion object
}
