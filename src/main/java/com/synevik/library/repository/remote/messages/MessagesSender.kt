/*
 * Queues outgoing chat messages, builds their wire models and sends them one at a time through a
 * chain of handlers, reporting results as events. Callers use the companion helpers, which build a
 * MessageOutModel and pass it to sendModel. sendModel stores the model in the cache and, when the
 * network is up, sends whatever the cache hands back on the main dispatcher. Each send pulls the
 * next cached message in its finally block, whether it succeeds or fails, so the queue drains as a
 * chain. While offline, one polling job waits for connectivity and restarts that chain; errors are
 * either dropped or re-queued, and both are emitted on events.
 */
package com.synevik.library.repository.remote.messages

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.remote.messages.chains.SendMessageChain
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.BotCommunicationException
import com.synevik.library.utils.extensions.FileSizeException
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.extensions.isAuthError
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.UUID
import kotlin.coroutines.CoroutineContext

internal class MessagesSender(
    private val context: Context,
    private val sendChain: SendMessageChain,
    private val logger: HcLogger
) : CoroutineScope, LifecycleOwner {

    companion object {
        /**
         * Builds one outgoing model. The text field is set to null and any text goes into parts
         * instead.
         */
        internal fun buildMessage(
            sender: MessagesSender,
            chatId: Int?,
            agentId: Int? = null,
            departmentId: String? = null,
            isOnline: Boolean = false,
            id: Int? = null,
            text: String? = null,
            time: Long = System.currentTimeMillis(),
            subject: String? = null,
            uri: SUri? = null,
            isPrivate: Boolean = false,
            botParameters: MessageModel.BotParameters? = null,
            variant: MessageModel.AnswerVariant? = null,
            dataCollectionData: String? = null,
        ): MessageOutModel {
            // An attachment is built only when uri is given, copying its names, extension and
            // size.
            val file = if (uri != null) {
                MessageOutModel.File.Builder()
                    .apply {
                        cdnName = uri.fileName
                        extension = uri.extension
                        originalName = uri.originalName
                        this.uri = uri
                        size = uri.size
                    }
                    .build()
            } else {
                null
            }

            // A bot answer needs botParameters plus either a chosen variant or collected data;
            // without them the message carries none.
            val botAnswer: MessageOutModel.BotAnswer? =
                if (botParameters != null && (variant != null || dataCollectionData != null)) MessageOutModel.BotAnswer.Builder()
                    .run {
                        // When botParameters.query is set, the answer is marked as an AI answer
                        // and sends no query. Otherwise the GraphQL mutation is picked by input:
                        // option selection when variant is set, data collection when it is not, so
                        // a variant wins if both are given.
                        answer.query = if (botParameters.query != null) null else {
                            if (variant != null)
                                """
      
      mutation(${"$"}reply: WorkflowOptionSelectionReply!) {
        optionSelectionReply(reply: ${"$"}reply){
          state
        }
      }
    """
                            else """
      
      mutation(${"$"}reply: WorkflowDataCollectionReply!) {
        dataCollectionReply(reply: ${"$"}reply){
          state
        }
      }
    """
                        }

                        reply.workflowId = botParameters.workflowId
                        reply.value = dataCollectionData
                        reply.option = variant?.id
                        reply.replyId = botParameters.replyId

                        isAiAnswer = botParameters.query != null

                        answer.operationName = operationName
                        // If answer.variables is null, the reply is not attached.
                        answer.variables?.reply = reply
                        answer.isAiAnswer = isAiAnswer
                        answer
                    }
                else null

            sender.logger.debug("MESSAGE_SEND", "time: $time")

            return MessageOutModel.Builder()
                .apply {
                    this.text = null
                    // For example, chatId 0 targets a real chat, while -1 or null leave chatId
                    // unset and mark the message as a bot message.
                    if (chatId != null && chatId >= 0) {
                        this.chatId = chatId
                    } else {
                        isBot = true
                    }
                    // A departmentId that is not an integer, such as "sales", adds no department;
                    // "12" gives department 12 with status online or offline taken from isOnline.
                    departmentId
                        ?.toIntOrNull()
                        ?.let { department = MessageOutModel.Department(it, if (isOnline) "online" else "offline") }

                    text?.let {
                        parts.add(MessagePart.Text(2, null, it))
                    }
                    timestamp = time
                    // senderRole is fixed to "customer" below, so that is the author here; "agent"
                    // is only the fallback for null.
                    author = sender.senderRole ?: "agent"
                    this.isPrivate = isPrivate
                    file?.let {
                        files = files?.plus(it) ?: listOf(it)
                    }
                    botAnswer?.let {
                        this.botAnswer = it
                        hasBotAnswer = true
                    }
                    // A non-null subject turns the type into email.
                    type = "message"
                    this.id = id
                    this.subject = subject
                    if (subject != null) {
                        type = "email"
                    }

                    // agentId is attached only when the role is agent.
                    if (sender.senderRole == "agent" && agentId != null) {
                        this.agentId = agentId
                    }
                }
                .build()
        }

        /**
         * A null uri sends nothing.
         */
        internal fun sendFile(sender: MessagesSender, chatId: Int?, uri: SUri?, isPrivate: Boolean = false) {
            uri ?: return
            val messageModel = buildMessage(sender, chatId, uri = uri, isPrivate = isPrivate, time = System.currentTimeMillis())
            sender.sendModel(messageModel)
        }

        internal fun sendText(
            sender: MessagesSender,
            chatId: Int?,
            message: String?,
            theme: String? = null,
            departmentId: String? = null,
            isOnline: Boolean = false,
            isPrivate: Boolean = false
        ) {
            // All chunks share one base time and are spaced 10 ms apart to keep their order. A
            // 12000-character message becomes chunks of 5000, 5000 and 2000 with times t, t+10 and
            // t+20, each carrying the same theme. A null or empty message sends nothing.
            val time = System.currentTimeMillis()
            // Long texts go out as several messages of at most 5000 characters
            message?.chunked(5000)?.mapIndexed { i, s ->
                buildMessage(sender, chatId,
                    text = s,
                    subject = theme,
                    isPrivate = isPrivate,
                    time = time + i * 10L,
                    departmentId = departmentId,
                    isOnline = isOnline
                )
            }?.forEach { messageModel ->
                sender.sendModel(messageModel)
            }
        }

        internal fun resendPending(sender: MessagesSender, chatId: Int?, uuid: UUID, departmentId: String?, isOnline: Boolean) {

            // A stored value lists a Pair of text and theme, an SUri, or both. Unknown ids and other
            // types do nothing.
            (sender.pendingMessages[uuid.toString()] as? List<*>)?.forEach {
                (it as? Pair<*, *>)?.apply {
                    // The Pair supplies text and theme, and any file is sent without the private
                    // flag.
                    sendText(sender, chatId, first as String, second as String?, departmentId, isOnline)
                }
                (it as? SUri)?.apply {
                    sendFile(sender, chatId, this)
                }
            }
        }

        /**
         * Takes one message from the cache and hands it to sendModel, which stores it again and
         * sends whatever the cache then gives; an empty cache does nothing.
         */
        private fun MessagesSender.sendNextCached() {
            cache.pollMessage()?.let { sendModel(it) }
        }
    }

    abstract class SendEvent {

        data class ChatCreated(val chatId: Int, val chatData: NChatData): SendEvent()
        data class MessagesSent(val chatId: Int, val message: MessageModel): SendEvent()
        /**
         * toString leaves out messageCid.
         */
        data class MessageError(val chatId: Int, val messageCid: String?, val exception: Exception?): SendEvent() {
            override fun toString(): String {
                return "MessageError(chatId=$chatId, exception=$exception)"
            }
        }
        data class TempMessageDataCreated(val chatId: Int, val message: MessageModel): SendEvent()
    }

    private val senderRole: String? = "customer"

    private val cache: MessageSenderCache = MessageSenderCacheImpl()
    /**
     * Holds the offline polling job. It stays non-null while waiting, so sendModel starts at most
     * one poll at a time.
     */
    private var sendJob: Job? = null

    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Each read builds a new SupervisorJob on the default dispatcher, so launched coroutines share
     * no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * The lifecycle is moved to STARTED at construction and is not moved further in this class.
     */
    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * The model is stored first, and the one actually sent is whatever the cache returns, which
     * need not be this model. If pollMessage and nextMessage both give null, nothing is sent.
     * Offline, the polled message is stored back and a polling job is started if none is running.
     */
    internal fun sendModel(model: MessageOutModel) {
        cache.saveMessage(model)
        val nextMessage = cache.pollMessage() ?: cache.nextMessage() ?: return

        if (isNetworkAvailable()) {
            launch(Dispatchers.Main) { sendData(nextMessage) }
        } else {
            cache.saveMessage(nextMessage)
            if (sendJob == null) {
                sendJob = launch { waitForNetwork() }
            }
        }
    }

    internal fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as unavailable.
        return cm.activeNetworkInfo?.isConnected == true
    }

    private suspend fun sendData(message: MessageOutModel) {
        var requeue = false
        try {
            // With no head handler nothing is sent, and the finally block still moves on to the
            // next cached message.
            sendChain.head?.handle(message, eventFlow, this)
        } catch (e: Exception) {
            logger.errorWithException("HCMessagesSender", e)
            // A 404 on a message that is not yet private re-queues it as private. The finally block
            // still runs after this return, so it is retried at once.
            val needToRetry404 = e is HttpException && e.code() == 404 && !message.isPrivate
            // For example, a first 404 on a public message marks it private and stores it with no
            // error event. A second 404 on that now-private message falls through, is dropped and
            // emits an error.
            if (needToRetry404) {
                message.isPrivate = true
                cache.saveMessage(message)
                return
            }
            // Auth, file-size, file-open, bot and HTTP 400/404/500 errors drop the message. Other
            // errors re-queue it for the next send. In both cases the error event is still emitted.
            requeue = !(e.isAuthError() || e is FileSizeException || e is OpenFileException || (e is HttpException && e.code() == 400) || (e is HttpException && e.code() == 404) || (e is HttpException && e.code() == 500) || e is BotCommunicationException)
            // The error carries the message's chatId and uuid so collectors can match it to the
            // message shown.
            eventFlow.emit(SendEvent.MessageError(message.chatId, message.uuid, e))
            e.printStackTrace()
        } finally {
            // The queue keeps draining on every path. A re-queued failure goes back only after that,
            // so it is not resent at once and does not hold up the messages behind it.
            sendNextCached()
            if (requeue) cache.saveMessage(message)
        }
    }

    /**
     * With no replay or buffer, emit waits for active collectors, and the event is lost when there
     * are none.
     */
    private val eventFlow = MutableSharedFlow<SendEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * Keyed by UUID string. resendPending reads each value as a list of text and theme pairs and
     * SUri files.
     */
    internal val pendingMessages = mutableMapOf<String, Any>()

    /**
     * Drops the message being sent and those waiting, as at logout.
     */
    fun clearQueue() {
        // Stopping the polling job first keeps it from pulling a message while the cache is
        // emptied; the loop then polls until the cache returns null.
        sendJob?.cancel()
        sendJob = null
        while (cache.pollMessage() != null) Unit
    }

    private suspend fun waitForNetwork() {
        // Sends one cached message, whose finally block chains on to the rest. It then cancels and
        // clears sendJob so a later offline send can start a new poll.
        val wait: () -> Unit = {
            this@MessagesSender.sendNextCached()
            sendJob?.cancel()
            sendJob = null
        }
        val delayTime = 200L
        coroutineScope {
            delay(0)
            if (delayTime <= 0) {
                wait()
                return@coroutineScope
            }
            // Connectivity is checked every 200 ms until it returns, so after one second offline
            // about five checks have run.
            while (true) {
                if (isNetworkAvailable()) {
                    wait()
                    return@coroutineScope
                }
                delay(delayTime)
            }
        }
    }

}
