/*
 * Models a chat message together with the pieces it sends: the message's own fields, a bot-answer
 * payload, a department reference and file attachments. Builder gathers values over defaults, and
 * build() copies them into a new MessageOutModel, adding a fresh UUID and a createdAt string made
 * from the timestamp. The nested BotAnswer, Variables and Reply classes compare by value. File is
 * made only through its own Builder. attachmentUris merges the image parts and the file entries
 * into one list of URIs.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.formatTimestamp
import com.synevik.library.utils.uri.SUri
import java.util.UUID

class MessageOutModel {

    var text: String? = null
    /**
     * The message's parts; attachmentUris picks the MessagePart.Image entries out of it.
     */
    var parts = listOf<MessagePart>()
    var type: String? = null
    var author: String? = null
    var createdAt: String? = null
    var files: List<File>? = null
    var department: Department? = null
    var botAnswer: BotAnswer? = null
    var timestamp: Long = 0
    var agentId = 0
    var chatId = 0
    var id = 0
    var isPrivate = false
    var isRead = false
    var isBot = false
    var uuid: String? = null
    var customerId: Int? = null
    var subject: String? = null

    /**
     * Both fields are private, so apart from Gson the object can only be passed along, as
     * ChatOutModel and MessageOutModel do.
     */
    class Department(
        @SerializedName("id")
        private val id: Int,
        @SerializedName("type")
        private val type: String
    )

    class BotAnswer {

        @SerializedName("query")
        var query: String? = null

        @SerializedName("variables")
        var variables: Variables? = null

        @SerializedName("isAiAnswer")
        var isAiAnswer: Boolean = false

        @SerializedName("operationName")
        var operationName: String? = null

        class Builder {

            /**
             * The three parts are made once per builder; this builder does not link reply into
             * variables, so reply reaches the answer only once it is assigned to variables.reply.
             */
            val answer = BotAnswer()
            val variables = Variables()
            val reply = Variables.Reply()

            var isAiAnswer: Boolean = false

            /** The mutations are anonymous, so they name no operation. */
            var operationName: String? = null

            /**
             * Points answer at this builder's own variables instance, so later changes to
             * variables show through answer.
             */
            init {
                answer.variables = variables
            }

        }

        class Variables {

            @SerializedName("reply")
            var reply: Reply? = null

            /**
             * Equal when both replies are null or are equal by Reply's value equality.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Variables) return false
                if (this.reply != other.reply) return false
                return true
            }

            override fun hashCode(): Int {
                // A null reply hashes to 0, matching equals for two empty Variables.
                return when (val reply = this.reply) {
                    null -> 0
                    else -> reply.hashCode()
                }
            }

            override fun toString(): String {
                return "Variables(reply=$reply)"
            }

            class Reply {

                @SerializedName("option")
                var option: String? = null

                @SerializedName("value")
                var value: String? = null

                @SerializedName("replyId")
                var replyId: String? = null

                @SerializedName("workflowId")
                var workflowId: String? = null

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Reply) return false
                    if (this.option != other.option) return false
                    if (this.value != other.value) return false
                    if (this.replyId != other.replyId) return false
                    if (this.workflowId != other.workflowId) return false
                    return true
                }

                /**
                 * Folds the four fields with factor 31, treating null as 0; e.g. option "a" with
                 * the rest null gives 97 × 31 × 31 × 31 = 2889727.
                 */
                override fun hashCode(): Int {
                    var result = when (val o = this.option) {
                        null -> 0
                        else -> o.hashCode()
                    }
                    result = 31 * result + when (val v = this.value) {
                        null -> 0
                        else -> v.hashCode()
                    }
                    result = 31 * result + when (val r = this.replyId) {
                        null -> 0
                        else -> r.hashCode()
                    }
                    result = 31 * result + when (val w = this.workflowId) {
                        null -> 0
                        else -> w.hashCode()
                    }
                    return result
                }

                override fun toString(): String {
                    return "Reply(option=$option, value=$value, replyId=$replyId, workflowId=$workflowId)"
                }

            }
        }

        companion object

    }

    class Builder {

        /**
         * With nothing set, the defaults describe an agent-authored plain message whose chatId and
         * agentId are -1.
         */
        var author = "agent"
        var id: Int? = null
        var chatId = -1
        var timestamp = 0L
        var agentId = -1
        var customerId: Int? = null
        var department: Department? = null
        var botAnswer: BotAnswer? = null
        var isBot = false
        var text: String? = null
        var isPrivate = false
        var isRead = false
        var type = "message"
        var files: List<File>? = null
        var parts = ArrayList<MessagePart>()
        var subject: String? = null
        var hasBotAnswer by ::isRead

        fun build(): MessageOutModel {
            // A new random UUID on each call, so building twice from one builder gives two
            // messages with different uuids.
            val uuid = UUID.randomUUID().toString()
            return MessageOutModel().also { message ->
                message.id = id ?: -1
                message.chatId = chatId
                message.timestamp = timestamp
                message.agentId = agentId
                message.customerId = customerId
                message.department = department
                message.botAnswer = botAnswer
                message.isBot = isBot
                message.text = text
                message.isPrivate = isPrivate
                message.isRead = isRead
                message.type = type
                message.author = author
                // Derived from timestamp rather than the clock, so the default 0 still yields a
                // createdAt string.
                message.createdAt = timestamp.formatTimestamp()
                message.files = files
                // Assigns the builder's list itself, so adding to the builder's parts afterwards
                // also changes this message's parts.
                message.parts = parts
                message.uuid = uuid
                message.subject = subject
            }
        }

    }

    companion object

    // URIs of the attached images followed by those of the attached files
    val attachmentUris: List<SUri>
        get() {
            // Keeps only Image parts with a non-null uri and wraps each through SUri.from; e.g.
            // two images, one without a uri, plus one file with a uri give two entries, with the
            // image first.
            val imageAttachments = parts.filterIsInstance<MessagePart.Image>().mapNotNull { it.uri }.map { SUri.from(it) }
            // Files with a null uri are dropped, and a null files list counts as none.
            val fileAttachments = files?.mapNotNull { it.uri } ?: emptyList()
            return imageAttachments + fileAttachments
        }

    /**
     * Reads every field from the builder once, at construction, so later changes to the builder do
     * not reach a File already built.
     */
    class File(builder: Builder) {

        @SerializedName("cdn_name")
        val cdnName: String? = builder.cdnName

        @SerializedName("extension")
        val extension: String? = builder.extension

        @SerializedName("original_filename")
        val originalName: String? = builder.originalName

        @SerializedName("size")
        val size: Long? = builder.size

        @SerializedName("resource_type")
        val resourceType: String? = builder.resourceType

        val uri: SUri? = builder.uri

        class Builder {

            var cdnName: String? = null
            var extension: String? = null
            var originalName: String? = null
            var size: Long? = null
            var resourceType: String? = null
            var uri: SUri? = null

            fun build(): File = File(this)
        }

        companion object
    }

}
