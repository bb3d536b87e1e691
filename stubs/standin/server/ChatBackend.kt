// Stand-in for the support-chat service the chat library talks to (its REST API, knowledge base, bot gateway and file CDN):
// every path the library's own clients call, state in memory.
package standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One organization ("demo") with one application (1001, secret "demo-secret"), one agent, a knowledge base in two
 * locales. Customers, devices, tokens, chats, messages, files, events and article ratings are made by the requests.
 * [agentReply] and [agentReads] act as the agent does from the service's own desk; what the customer should learn
 * at once goes to [push] (the live socket channel and its payload).
 */
class ChatBackend {
    companion object {
        const val ORG = "demo"
        const val APP_ID = 1001
        const val SECRET = "demo-secret"
        /** The hosts the library builds from the organization (API, knowledge base, bot gateway, socket) and its CDN. */
        val hosts = listOf("$ORG.synevik.com", "$ORG.crunch.com", "$ORG.crunch.help", "gateway.synevik.com",
            "$ORG.chatdesk.com", "cdn.synevik.com")
        @JvmStatic @Volatile var current: ChatBackend = ChatBackend()
    }

    private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().create()

    /** Every request the service got: "METHOD host/path", with its body. */
    val requests = CopyOnWriteArrayList<Pair<String, String>>()
    /** The data messages sent to the customer's phone through the push service (FCM), oldest first. */
    val pushes = CopyOnWriteArrayList<Map<String, String>>()
    /** Where pushes go (the socket stand-in sets it); channel name and JSON payload. */
    @Volatile var push: ((String, String) -> Unit)? = null

    class Customer(val id: Int, var userId: String?) { var name: String? = null; var email: String? = null; var phone: String? = null
        var blocked = false; var lastPing = 0L; var customData: Any? = null }
    class Msg(val id: Int, val chat: Int, val from: String, var text: String, val createdAt: Long, val sender: Int,
              val files: List<Map<String, Any?>>) { var read = false; var edited = false; var cid: String? = null
        var content: List<Map<String, Any?>>? = null
        /** A bot question's parameters (its options or the data it asks for, and the id its reply names). */
        var bot: Map<String, Any?>? = null }
    class Chat(val id: Int, val customer: Int, val department: Any?) { var status = 1; var rating: Int? = null
        val messages = mutableListOf<Msg>()
        /** The bot's question waiting for the customer's reply (an index into [bot]), -1 when the bot is done. */
        var botStep = -1
        /** What the customer told the bot, by the key of each question. */
        val answers = LinkedHashMap<String, String>() }
    class Article(val id: Int, val category: Int, val titles: Map<String, String>, val bodies: Map<String, String>) {
        var rating = 0; var votes = 0; val viewers = mutableSetOf<String>(); val updatedAt = System.currentTimeMillis() / 1000 }

    val customers = mutableListOf<Customer>()
    private val devices = HashMap<Int, Int>()          // device id -> customer id
    private val deviceKeys = HashMap<String, Int>()     // the device's own id -> device id
    private val access = HashMap<String, Int>()         // token -> customer id
    private val refresh = HashMap<String, Int>()
    val chats = LinkedHashMap<Int, Chat>()
    val events = mutableListOf<Map<String, Any?>>()
    val files = LinkedHashMap<String, ByteArray>()     // CDN name -> content
    private val kbVotes = HashMap<String, Int>()        // "article/token" -> rating
    private val kbSessions = HashMap<String, String>()  // KB session token -> email
    private var nextId = 100

    /** The application's default screen, as its admin set it: chat_only, chat_first, kb_only or kb_first. */
    @Volatile var viewType = "chat_only"
    val agent = mapOf("id" to 7, "name" to "Asha", "avatar" to null, "online" to true)
    val departments = listOf(mapOf("id" to "1", "name" to "Orders", "online" to true), mapOf("id" to "2", "name" to "Payments", "online" to false))
    val categories = listOf(mapOf("id" to 1, "titles" to mapOf("en" to "Orders", "ne" to "अर्डर"), "icon" to null))
    val articles = listOf(
        Article(11, 1, mapOf("en" to "Where is my order?", "ne" to "मेरो अर्डर कहाँ छ?"),
            mapOf("en" to "Open **Orders** to follow your rider on the map.", "ne" to "**अर्डर** खोल्नुहोस्।")),
        Article(12, 1, mapOf("en" to "Cancel an order", "ne" to "अर्डर रद्द गर्नुहोस्"),
            mapOf("en" to "An order can be cancelled until the restaurant accepts it.", "ne" to "रेस्टुरेन्टले स्वीकार नगरेसम्म।")))

    /** The application's pre-chat form as its admin set it ({isEnabled, items}), or none. */
    @Volatile var preChat: Map<String, Any?>? = null
    /** Whether the application shows its waiting form after a new chat's first message. */
    @Volatile var waitingForm = false
    /**
     * The bot's questions for a new chat, asked in turn: each a text and the bot parameters of one question (options,
     * or a field the customer fills in, e.g. inputType "date"). Empty: no bot.
     */
    @Volatile var bot: List<Map<String, Any?>> = emptyList()

    /** The live socket's connections. */
    val socket = ChatSocket(this)

    @Synchronized
    fun customerOfToken(token: String): Int? = access[token.removePrefix("Bearer ").trim()]

    // ---- what the service's desk does ----

    /** The agent answers in [chatId]; the customer's socket hears of it. */
    @Synchronized
    fun agentReply(chatId: Int, text: String): Map<String, Any?> {
        val chat = chats[chatId]!!
        val m = Msg(++nextId, chatId, "agent", text, System.currentTimeMillis(), agent["id"] as Int, emptyList())
        chat.messages.add(m)
        val json = msgJson(m)
        pushes.add(mapOf("type" to "message", "app" to APP_ID.toString(), "organization" to ORG, "sender" to "agent",
            "chat" to chatId.toString(), "message" to m.id.toString(), "title" to agent["name"].toString(), "body" to text,
            "unreadCount" to chat.messages.count { it.from == "agent" && !it.read }.toString()))
        push?.invoke("message[$ORG][${chat.customer}].added", gson.toJson(json))
        push?.invoke("chat[$ORG][${chat.customer}].unreadMessagesCount", gson.toJson(mapOf("chat" to chatId,
            "unreadMessagesCount" to chat.messages.count { it.from == "agent" && !it.read })))
        return json
    }

    /** The agent starts a chat with customer [customerId] from the desk, with a first message. */
    @Synchronized
    fun agentStartsChat(customerId: Int, text: String): Chat {
        val chat = Chat(++nextId, customerId, null).also { chats[it.id] = it }
        push?.invoke("chat[$ORG][$customerId].added", gson.toJson(chatJson(chat)))
        agentReply(chat.id, text)
        return chat
    }

    /** The agent opens [chatId]: the customer's messages are read, and the customer's socket hears of each. */
    @Synchronized
    fun agentReads(chatId: Int) {
        val chat = chats[chatId]!!
        for (m in chat.messages.filter { it.from == "customer" && !it.read }) {
            m.read = true
            push?.invoke("message[$ORG][${chat.customer}].changed", gson.toJson(mapOf("id" to m.id, "chat" to chatId, "read" to true)))
        }
    }

    /** A closed chat asks the customer for a rating: a tech message the customer's socket hears of. */
    private fun requestRating(chat: Chat) {
        val m = Msg(++nextId, chat.id, "tech", "request_rating", System.currentTimeMillis(), 0, emptyList())
        chat.messages.add(m)
        push?.invoke("message[$ORG][${chat.customer}].added", gson.toJson(msgJson(m)))
    }

    /** The agent sends a file [name] in [chatId]; it is kept on the CDN as an upload is. */
    @Synchronized
    fun agentSendsFile(chatId: Int, name: String, content: ByteArray): Map<String, Any?> {
        val cdn = "${UUID.randomUUID()}/$name"
        files[cdn] = content
        return agentSends(chatId, "", listOf(mapOf("url" to "https://cdn.synevik.com/$cdn", "cdn_name" to cdn,
            "original_filename" to name, "size" to content.size)), null)
    }

    /** The agent sends knowledge-base article [articleId] as a card in [chatId]. */
    @Synchronized
    fun agentSendsArticle(chatId: Int, articleId: Int): Map<String, Any?> {
        val a = articles.first { it.id == articleId }
        return agentSends(chatId, a.titles["en"]!!, emptyList(),
            listOf(mapOf("type" to "knowledgeBase", "articleId" to "https://$ORG.crunch.help/en/articles/${a.id}")))
    }

    private fun agentSends(chatId: Int, text: String, files: List<Map<String, Any?>>, content: List<Map<String, Any?>>?): Map<String, Any?> {
        val chat = chats[chatId]!!
        val m = Msg(++nextId, chatId, "agent", text, System.currentTimeMillis(), agent["id"] as Int, files).also { it.content = content }
        chat.messages.add(m)
        return msgJson(m).also { push?.invoke("message[$ORG][${chat.customer}].added", gson.toJson(it)) }
    }

    /** The agent types in [chatId]. */
    fun agentTypes(chatId: Int, text: String) = push?.invoke("typingInsight[$ORG][$chatId]",
        gson.toJson(mapOf("user" to mapOf("type" to "agent", "id" to agent["id"], "name" to agent["name"]), "messageText" to text)))

    // ---- the dispatcher ----

    @Synchronized
    fun handle(r: Req): Resp {
        requests.add("${r.method} ${r.host}/${r.path}" to r.body)
        return try {
            when {
                r.host == "cdn.synevik.com" -> files[r.path]?.let { Resp(200, "", "application/octet-stream", it) }
                    ?: Resp(404, "{}")
                r.host.startsWith("gateway.") -> bot(r)
                r.host.contains(".crunch.") -> kb(r)
                else -> api(r)
            }?.let { it as? Resp ?: Resp(200, gson.toJson(it)) } ?: Resp(200, "{}")
        } catch (f: Fail) {
            Resp(f.code, gson.toJson(mapOf("errors" to listOf(mapOf("code" to f.message, "detail" to f.message)))))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun obj(body: String): Map<String, Any?> = if (body.isBlank()) emptyMap() else gson.fromJson(body, Map::class.java) as Map<String, Any?>
    private fun int(v: Any?): Int? = when (v) { is Number -> v.toInt(); is String -> v.toIntOrNull(); else -> null }
    @Suppress("UNCHECKED_CAST")
    private fun Any?.m(k: String): Any? = (this as? Map<String, Any?>)?.get(k)

    /** The product's own header: `Bearer product="<application>" secret="<secret>"`. */
    private fun product(r: Req) {
        val h = r.headers["authorization"].orEmpty()
        if (!h.contains("product=\"$APP_ID\"") || !h.contains("secret=\"$SECRET\"")) throw Fail(401, "invalid_product_credentials")
    }

    private fun customer(r: Req): Customer {
        val token = r.headers["authorization"].orEmpty().removePrefix("Bearer ").trim()
        val id = access[token] ?: throw Fail(401, "invalid_token")
        return customers.first { it.id == id }
    }

    private fun tokens(c: Customer): Map<String, Any?> {
        val a = UUID.randomUUID().toString(); val rf = UUID.randomUUID().toString()
        access[a] = c.id; refresh[rf] = c.id
        return mapOf("data" to mapOf("accessToken" to a, "refreshToken" to rf, "expiresAt" to 3600), "userId" to c.id.toString())
    }

    private fun msgJson(m: Msg) = linkedMapOf<String, Any?>("id" to m.id, "chat" to m.chat,
        "type" to if (m.from == "tech") "tech" else "message", "from" to m.from,
        "sender" to m.sender, "authorName" to (m.bot?.get("name") ?: if (m.from == "agent") agent["name"] else null), "text" to m.text,
        "createdAt" to (m.createdAt / 1000).toString(), "read" to m.read, "edited" to m.edited,
        "file" to m.files.takeIf { it.isNotEmpty() }, "cid" to m.cid, "content" to m.content, "chatBotParameters" to m.bot)

    private fun chatJson(c: Chat) = linkedMapOf<String, Any?>("id" to c.id, "status" to c.status, "rating" to c.rating,
        "lastMessage" to c.messages.lastOrNull()?.let(::msgJson),
        "lastActivity" to ((c.messages.lastOrNull()?.createdAt ?: 0L) / 1000).toString(),
        "customer" to mapOf("id" to c.customer), "unreadMessagesCount" to c.messages.count { it.from == "agent" && !it.read },
        "bot" to (c.botStep >= 0))

    private fun unreadChats(customer: Int) = chats.values.count { ch -> ch.customer == customer && ch.messages.any { it.from == "agent" && !it.read } }

    private fun chatOf(r: Req, id: Int): Chat = chats[id]?.takeIf { it.customer == customer(r).id } ?: throw Fail(404, "chat_not_found")

    private fun addMessage(chat: Chat, body: Map<String, Any?>, who: Customer): Msg {
        val text = (body["text"] ?: body["markdownText"] ?: "").toString()
        @Suppress("UNCHECKED_CAST")
        val fs = (body["file"] as? List<Map<String, Any?>>).orEmpty().map { f ->
            f + ("url" to "https://cdn.synevik.com/${f["cdn_name"]}")
        }
        if (text.isBlank() && fs.isEmpty()) throw Fail(422, "empty_message")
        fs.forEach { if (it["cdn_name"] !in files) throw Fail(422, "unknown_file") }
        if (chat.status == 5) chat.status = 1
        return Msg(++nextId, chat.id, "customer", text, System.currentTimeMillis(), who.id, fs)
            .also { it.cid = body["cid"]?.toString(); chat.messages.add(it) }
    }

    private fun api(r: Req): Any? {
        val seg = r.path.trimEnd('/').split('/')
        val body = if (r.headers["content-type"]?.contains("json") == true) obj(r.body) else emptyMap()
        return when {
            // the organization's side (product credentials)
            seg[0] == "applications" -> { product(r)
                if (int(seg[1]) != APP_ID) throw Fail(404, "application_not_found")
                if (seg.size > 2) mapOf("departments" to departments, "listDepartments" to departments)
                else mapOf("agents" to mapOf("agentMap" to mapOf(agent["id"].toString() to agent)), "branding" to false,
                    "isAttachmentsEnabled" to true, "defaultViewType" to viewType, "isListModeEnabled" to true,
                    "isChatVisible" to true, "isOnline" to true, "isLoading" to false, "preChat" to preChat,
                    "isWaitingFormEnabled" to waitingForm)
            }
            r.method == "POST" && seg == listOf("devices") -> { product(r)
                val data = body["data"]
                val key = data.m("attributes").m("device_id")?.toString() ?: throw Fail(422, "device_id_required")
                val attrs = data.m("relationships").m("customer").m("data").m("attributes")
                val userId = attrs.m("user_id")?.toString()?.takeIf { it.isNotBlank() }
                val deviceId = deviceKeys.getOrPut(key) { ++nextId }
                val c = userId?.let { u -> customers.find { it.userId == u } }
                    ?: devices[deviceId]?.let { d -> customers.first { it.id == d } }?.takeIf { userId == null || it.userId == null }
                    ?: Customer(++nextId, userId).also { customers.add(it) }
                c.userId = userId ?: c.userId
                attrs.m("name")?.let { c.name = it.toString() }
                attrs.m("email")?.let { c.email = it.toString() }
                attrs.m("phone")?.let { c.phone = it.toString() }
                attrs.m("custom_data")?.let { c.customData = it }
                devices[deviceId] = c.id
                mapOf("customer" to mapOf("id" to c.id, "name" to c.name, "email" to c.email, "phone" to c.phone,
                    "userId" to c.userId, "blocked" to c.blocked), "device" to deviceId)
            }
            r.method == "POST" && seg == listOf("auth") -> { product(r)
                if (r.params["domain"] != ORG) throw Fail(404, "organization_not_found")
                val c = devices[int(r.params["deviceId"]) ?: -1]?.let { d -> customers.first { it.id == d } } ?: throw Fail(404, "device_not_found")
                if (c.blocked) throw Fail(403, "customer_is_blocked")
                tokens(c)
            }
            r.method == "POST" && seg == listOf("auth", "refresh") -> {
                val id = refresh.remove(r.params["refreshToken"]) ?: throw Fail(401, "invalid_refresh_token")
                tokens(customers.first { it.id == id })
            }
            r.method == "DELETE" && seg == listOf("auth") -> { val c = customer(r)
                access.remove(r.headers["authorization"].orEmpty().removePrefix("Bearer ").trim())
                devices.values.removeAll { it == c.id }; null }
            seg == listOf("ping") -> { customer(r).lastPing = System.currentTimeMillis(); null }
            seg == listOf("customers", "events") -> { val c = customer(r)
                if (int(body["customer"]) != c.id) throw Fail(403, "other_customer")
                if (body["name"]?.toString().isNullOrBlank()) throw Fail(422, "name_required")
                events.add(mapOf("customer" to c.id, "name" to body["name"], "data" to body["data"])); null }
            // chats
            seg == listOf("chats", "unread") -> mapOf("unreadChats" to unreadChats(customer(r).id))
            seg == listOf("chats") && r.method == "GET" -> { val c = customer(r)
                val limit = int(r.params["limit"]) ?: 20; val offset = int(r.params["offset"]) ?: 0
                mapOf("data" to chats.values.filter { it.customer == c.id }.sortedByDescending { it.messages.lastOrNull()?.createdAt ?: 0L }
                    .drop(offset).take(limit).map(::chatJson))
            }
            seg == listOf("chats") && r.method == "POST" -> { val c = customer(r)
                @Suppress("UNCHECKED_CAST")
                val first = (body["messages"] as? List<Map<String, Any?>>)?.firstOrNull() ?: throw Fail(422, "message_required")
                val chat = Chat(++nextId, c.id, body["department"]).also { chats[it.id] = it }
                addMessage(chat, first, c)
                if (bot.isNotEmpty()) chat.botStep = 0
                val json = chatJson(chat)
                push?.invoke("chat[$ORG][${c.id}].added", gson.toJson(json))
                if (chat.botStep >= 0) botAsks(chat)
                mapOf("chat" to json)
            }
            seg[0] == "chats" && seg.size == 2 && r.method == "GET" -> mapOf("data" to chatJson(chatOf(r, seg[1].toInt())))
            seg[0] == "chats" && seg.size == 2 && r.method == "PUT" -> { val chat = chatOf(r, seg[1].toInt())
                int(body["rating"])?.let { if (it !in 1..3) throw Fail(422, "rating_out_of_range"); chat.rating = it
                    chat.messages.removeIf { m -> m.from == "tech" && m.text == "request_rating" } }
                int(body["status"])?.let { if (it == 5 && chat.status != 5 && chat.rating == null) requestRating(chat); chat.status = it }
                push?.invoke("chat[$ORG][${chat.customer}].changed", gson.toJson(mapOf("id" to chat.id, "status" to chat.status, "rating" to chat.rating)))
                null }
            seg[0] == "chats" && seg.getOrNull(2) == "read" -> { val chat = chatOf(r, seg[1].toInt())
                chat.messages.filter { it.from == "agent" }.forEach { it.read = true }
                // The customer's unread chats counter, which the customer's socket hears of.
                push?.invoke("navCounters[$ORG][${chat.customer}].changed", gson.toJson(mapOf("unreadChats" to unreadChats(chat.customer))))
                null }
            seg[0] == "chats" && seg.getOrNull(2) == "option-reply" -> { val chat = chatOf(r, seg[1].toInt())
                addMessage(chat, mapOf("text" to body["option"]), customer(r)); null }
            seg[0] == "chats" && seg.getOrNull(2) == "messages" && seg.size == 3 && r.method == "GET" -> { val chat = chatOf(r, seg[1].toInt())
                val limit = int(r.params["limit"]) ?: 20; val offset = int(r.params["offset"]) ?: 0
                mapOf("messages" to chat.messages.asReversed().drop(offset).take(limit).map(::msgJson))
            }
            seg[0] == "chats" && seg.getOrNull(2) == "messages" && seg.size == 3 && r.method == "POST" -> { val chat = chatOf(r, seg[1].toInt())
                mapOf("message" to msgJson(addMessage(chat, body, customer(r))))
            }
            seg[0] == "chats" && seg.getOrNull(2) == "messages" && seg.size == 4 && r.method == "PUT" -> { val chat = chatOf(r, seg[1].toInt())
                val m = chat.messages.find { it.id == seg[3].toInt() && it.from == "customer" } ?: throw Fail(404, "message_not_found")
                m.text = (body["text"] ?: m.text).toString(); m.edited = true
                mapOf("message" to msgJson(m))
            }
            seg[0].startsWith("broadcast-chats") -> throw Fail(404, "chat_not_found")
            seg.size == 3 && seg[2] in listOf("opened", "clicked", "replied") -> { customer(r); null }
            // files and links
            seg == listOf("files") -> { customer(r); upload(r) }
            seg == listOf("url") -> { customer(r)
                val url = r.params["url"].orEmpty()
                val a = Regex("/([a-z]{2})/articles/(\\d+)").find(url)?.let { m -> articles.find { it.id == m.groupValues[2].toInt() } }
                if (a != null) mapOf("type" to "article", "id" to a.id, "title" to a.titles["en"], "slug" to "article-${a.id}")
                else mapOf("type" to "other")
            }
            seg[0] == "kb" && seg.getOrNull(1) == "articles" -> { customer(r)
                articleJson(articles.find { it.id == seg[2].toInt() } ?: throw Fail(404, "article_not_found"), r.params["locale"] ?: "en") }
            seg[0] == "kb" && seg.getOrNull(2) == "search" -> { customer(r); mapOf("data" to search(seg[1], body["query"]?.toString().orEmpty())) }
            else -> throw Fail(404, "not_found")
        }
    }

    /** A multipart upload: the part named "file" is kept under a new CDN name. */
    private fun upload(r: Req): Any {
        val boundary = r.headers["content-type"].orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw Fail(422, "multipart_required")
        val raw = r.bytes.toString(Charsets.ISO_8859_1)
        val part = raw.split("--$boundary").firstOrNull { it.contains("name=\"file\"") } ?: throw Fail(422, "file_required")
        val name = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1).orEmpty()
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val ext = name.substringAfterLast('.', "bin")
        val cdn = "${UUID.randomUUID()}.$ext"
        files[cdn] = content
        return mapOf("url" to "https://cdn.synevik.com/$cdn", "format" to ext, "cdn_name" to cdn, "size" to content.size, "original_filename" to name)
    }

    private fun articleJson(a: Article, locale: String) = mapOf("id" to a.id, "title" to (a.titles[locale] ?: a.titles["en"]),
        "body" to (a.bodies[locale] ?: a.bodies["en"]), "locale" to locale, "category" to a.category,
        "url" to "https://$ORG.crunch.help/$locale/articles/${a.id}", "viewers" to a.viewers.size,
        "updatedAt" to a.updatedAt.toString(), "author" to agent["id"])

    private fun search(locale: String, q: String) = if (q.isBlank()) emptyList() else articles.filter { a ->
        (a.titles[locale] ?: "").contains(q, true) || (a.bodies[locale] ?: "").contains(q, true) }.map { articleJson(it, locale) }

    private fun kb(r: Req): Any? {
        product(r)
        val seg = r.path.trimEnd('/').split('/')
        val body = obj(r.body)
        val locales = listOf("en", "ne")
        fun locale(s: String) = s.takeIf { it in locales } ?: throw Fail(404, "locale_not_found")
        return when {
            seg == listOf("config") -> mapOf("locales" to listOf(mapOf("locale" to "en", "isPrimary" to true), mapOf("locale" to "ne", "isPrimary" to false)),
                "title" to "Help centre", "isRatingEnabled" to true)
            seg.size == 2 && seg[1] == "categories" -> { val l = locale(seg[0])
                categories.map { c -> mapOf("id" to c["id"], "title" to c["titles"].m(l), "articlesCount" to articles.count { it.category == c["id"] }) } }
            seg.size == 3 && seg[1] == "categories" -> { val l = locale(seg[0])
                val c = categories.find { it["id"] == seg[2].toInt() } ?: throw Fail(404, "category_not_found")
                mapOf("id" to c["id"], "title" to c["titles"].m(l), "articles" to articles.filter { it.category == c["id"] }.map { articleJson(it, l) }) }
            seg.size == 3 && seg[1] == "articles" -> articleJson(articles.find { it.id == seg[2].toInt() } ?: throw Fail(404, "article_not_found"), locale(seg[0]))
            seg.size == 3 && seg[0] == "articles" && seg[2] == "rating" -> {
                val a = articles.find { it.id == seg[1].toInt() } ?: throw Fail(404, "article_not_found")
                val token = body["token"]?.toString()?.takeIf { it.isNotBlank() } ?: throw Fail(422, "token_required")
                val rating = int(body["rating"]) ?: throw Fail(422, "rating_required")
                val previous = kbVotes.put("${a.id}/$token", rating)
                if (previous != null) { a.rating -= previous; a.votes-- }
                a.rating += rating; a.votes++
                mapOf("data" to mapOf("previousRating" to (previous ?: -1)))
            }
            seg.size == 3 && seg[0] == "articles" && seg[2] == "viewers" -> {
                articles.find { it.id == seg[1].toInt() }?.viewers?.add(body["token"].toString()) ?: throw Fail(404, "article_not_found"); null }
            seg == listOf("sign-in") -> { val email = body["email"]?.toString()?.takeIf { '@' in it } ?: throw Fail(422, "email_required")
                UUID.randomUUID().toString().also { kbSessions[it] = email }.let { mapOf("token" to it) } }
            else -> throw Fail(404, "not_found")
        }
    }

    /** The bot asks its current question in [chat]; the customer's socket hears of it. */
    private fun botAsks(chat: Chat) {
        val q = bot[chat.botStep]
        val m = Msg(++nextId, chat.id, "agent", q["text"].toString(), System.currentTimeMillis(), 0, emptyList())
        m.bot = q - "text" + mapOf("name" to "Bot", "replyId" to m.id.toString())
        chat.messages.add(m)
        push?.invoke("message[$ORG][${chat.customer}].added", gson.toJson(msgJson(m)))
    }

    /**
     * The bot gateway: a GraphQL mutation with the customer's reply to the bot's question (an option's id or the value
     * asked for); the reply is checked against the question, kept as the customer's message (which comes back) and the
     * bot asks its next question a moment later (after a wrong value, the same question again).
     */
    private fun bot(r: Req): Any? {
        val c = customer(r)
        val reply = obj(r.body)["variables"].m("reply") ?: throw Fail(422, "reply_required")
        val chat = chats.values.firstOrNull { ch -> ch.customer == c.id && ch.botStep >= 0 &&
            ch.messages.lastOrNull { it.bot != null }?.id?.toString() == reply.m("replyId")?.toString() } ?: throw Fail(404, "chat_not_found")
        val q = bot[chat.botStep]
        val value = reply.m("value")?.toString()
        @Suppress("UNCHECKED_CAST")
        val options = q["options"] as? List<Map<String, Any?>>
        val answer = if (options != null) options.find { it["id"] == reply.m("option") }?.get("text")?.toString()
                ?: throw Fail(422, "unknown_option")
            else if (q["inputType"] == "date") value?.takeIf { runCatching { java.time.LocalDate.parse(it) }.isSuccess }
            else value?.takeIf { v -> v.isNotBlank() && (q["validation"] as? String)?.let { Regex(it).matches(v) } != false }
        // A wrong value is the customer's message all the same; the bot answers it by asking its question again.
        val m = addMessage(chat, mapOf("text" to (answer ?: value)), c)
        if (answer != null) {
            chat.answers[(q["key"] ?: "step${chat.botStep}").toString()] = (reply.m("option") ?: answer).toString()
            chat.botStep = if (chat.botStep + 1 < bot.size) chat.botStep + 1 else -1
        }
        // The bot asks on after the reply is answered, as a bot engine posts its next message of its own; after its
        // last question it leaves the chat, which the customer's socket hears of.
        Thread { Thread.sleep(1000); synchronized(this) { if (chat.botStep >= 0) botAsks(chat)
            else push?.invoke("chat[$ORG][${chat.customer}].changed", gson.toJson(mapOf("id" to chat.id, "status" to chat.status, "bot" to false))) }
        }.apply { isDaemon = true }.start()
        return mapOf("message" to msgJson(m))
    }
}
