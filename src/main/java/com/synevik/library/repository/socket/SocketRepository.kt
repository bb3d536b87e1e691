/*
 * Keeps one socket.io connection's event subscriptions for the current user and organization, and
 * turns incoming JSON payloads into typed SocketEvent values on a shared flow. initialize() first
 * registers the user with the server. It then subscribes to user-scoped channels and to
 * organization and application channels, each step guarded by the socket being connected and the
 * ids being valid. Listeners decode each payload with Gson, may update CustomerRepository,
 * InMemoryRepository or SettingsRepository, and publish through emitEvent, which hands each event
 * to a fresh IO coroutine. Read receipts go through ReadMessagesHandler and come back via
 * markMessagesAsRead, while status reports whether the two subscription groups were set up.
 */
package com.synevik.library.repository.socket

import com.google.gson.Gson
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.repository.models.socket.new_api.SChatChanged
import com.synevik.library.repository.models.socket.new_api.SSettings
import com.synevik.library.repository.models.socket.new_api.SUnreadChatsCount
import com.synevik.library.repository.models.socket.new_api.SUnreadMessagesCount
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.repository.remote.helpers.ReadMessagesHandler
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.settings.SettingsRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.ui.models.socket.HcSocketStatus
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.logger.HcLogger
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Holds the socket, the identity used to build channel names (domain, userId, applicationId) and
 * the event flow. It is also the ReadMessagesHandler listener and its own CoroutineScope, so every
 * launch runs on Dispatchers.IO under the SupervisorJob created for that access, and no single job
 * can cancel all of them.
 */
internal class SocketRepository(
  val gson: Gson,
  val customerRepository: CustomerRepository,
  private val inMemoryRepository: InMemoryRepository,
  private val settingsRepository: SettingsRepository,
  val secureRepository: SecureRepository,
  val domainRepository: DomainRepository,
  val logger: HcLogger
) : ReadMessagesHandler.Listener, CoroutineScope {

  // A new supervisor job is created on every access
  override val coroutineContext: CoroutineContext
    get() = SupervisorJob() + Dispatchers.IO

  /**
   * Starts at HcSocketStatus(0, false, false, false), and disconnect restores that exact value.
   * initialize only copies in isUserEventsSubscribed and isOrganizationEventsSubscribed, each set
   * to whether the socket is connected when its block finishes, not to any reply from the server.
   */
  internal val mutableStatus = MutableStateFlow(HcSocketStatus(0, false, false, false))
  val status: StateFlow<HcSocketStatus> = mutableStatus.asStateFlow()

  /**
   * Created with default settings, so it has no replay and no buffer: emit suspends until every
   * current collector takes the event, and an event emitted while nobody collects is dropped
   * rather than kept for a later subscriber.
   */
  private val _events = MutableSharedFlow<SocketEvent>()
  val events = _events.asSharedFlow()

  /**
   * Every value published on events. Direct and broadcast channels map onto the same classes, so a
   * collector cannot tell a broadcastMessage added from a message added, or a broadcastChat
   * changed from a chat changed.
   */
  sealed class SocketEvent {
    data object Idle : SocketEvent()

    class NewMessage(val message: NMessage) : SocketEvent()

    class TypingMessage(val customer: NCustomer) : SocketEvent()

    // Built only by markMessagesAsRead, from the ids that the message changed listener handed to
    // readMessagesHandler.
    class MessagesRead(val chatId: Int, val messagesIds: ArrayList<Int>) : SocketEvent()

    class MessageChanged(val messageEdit: MessageSocketEdit) : SocketEvent()

    class MessageDeleted(val deleted: MessagesSocketDeleted) : SocketEvent()
    class ChatMessagesUnreadChanged(val unreadMessagesCount: SUnreadMessagesCount) : SocketEvent()

    class CustomerChanged(val userChangedData: SUserChanged) : SocketEvent()
    class AgentOnline(val userChanged: SUserChanged) : SocketEvent()

    class ChatDeleted(val deleted: NChatData) : SocketEvent()
    class ChatChanged(val changed: SChatChanged) : SocketEvent()
    class GotNewChat(val new: NChatData) : SocketEvent()
    class TeamEnabled(val settings: SSettings) : SocketEvent()
    class TeamOnline(val settings: SSettings) : SocketEvent()
    class ChatsUnreadChanged(val unreadChatsCount: SUnreadChatsCount) : SocketEvent()
    class SettingsChanged : SocketEvent()
  }

  /**
   * Passes this repository as its listener, so read ids given to addReadId come back through
   * markMessagesAsRead.
   */
  private val readMessagesHandler = ReadMessagesHandler(this)

  /**
   * Read by every subscription step and cleared by disconnect. A null socket counts as not
   * connected, so initialize then only logs warnings.
   */
  internal var socket: Socket? = null

  /**
   * Inserted as-is into every channel name. The user-scoped block does not check it, so a null
   * domain yields names such as customer[null][42].changed; only the organization block requires
   * it to be non-blank.
   */
  internal var domain: String? = null
  /**
   * Refreshed from secureRepository.token in initialize, and only while the socket is connected.
   * logSocketStatus prints only whether it is blank, never its value.
   */
  private var secret: String? = null
  /**
   * -1 until assigned. initialize skips all user-scoped subscriptions while isValidId rejects it,
   * and TypingEventsListener compares typing users against it to drop the user's own typing.
   */
  var userId: Int = -1
  internal var applicationId: Int = -1
  internal var initCount = 0

  val isConnected: Boolean get() = isSocketConnected(socket)

  /**
   * Disconnects and drops the socket, so isConnected turns false at once, then resets initCount
   * and the status to their starting values. Listeners attached with on stay on the dropped Socket
   * object, so a new socket needs initialize again.
   */
  fun disconnect() {
    logger.debug("HCSocketRepository", "Disconnected from events")
    logger.debug("HCSocketRepository", "---------------------------------")

    socket?.disconnect()
    socket = null

    initCount = 0
    mutableStatus.value = HcSocketStatus(0, false, false, false)
    logSocketStatus()
  }

  private fun onOrganizationSettings(settings: SSettings) {
    emitEvent(SocketEvent.TeamEnabled(settings))
  }

  /**
   * Returns at once: each call launches its own IO coroutine to emit, so it never blocks a socket
   * callback, but two events sent close together may reach collectors in a different order than
   * they arrived.
   */
  fun emitEvent(event: SocketEvent) {
    launch {
      logger.warn("HCSocketRepository", "emitEvent: ${event::class.java.simpleName}")
      _events.emit(event)
    }
  }

  /**
   * isInitialized in the log means both subscription flags are true.
   */
  internal fun logSocketStatus() {
    logger.debug("HCSocketRepository", "-------- Socket status ---------")
    logger.debug("HCSocketRepository", "userId: $userId\ndomain: $domain\napplicationId: $applicationId\nsecret: ${if (secret.isNullOrBlank()) "bad" else "good"}\n")
    logger.debug("HCSocketRepository", "---------------------------------")
    logger.debug("HCSocketRepository", "- isConnected: ${isSocketConnected(socket)}\n- init count: $initCount\n- isInitialized: ${mutableStatus.value.isUserEventsSubscribed && mutableStatus.value.isOrganizationEventsSubscribed}\n- isUserEventsSubscribed: ${mutableStatus.value.isUserEventsSubscribed}\n- isOrganizationEventsSubscribed: ${mutableStatus.value.isOrganizationEventsSubscribed}\n")
    logger.debug("HCSocketRepository", "---------------------------------")
  }

  /**
   * Runs three independent steps in order: register the user when connected, subscribe the
   * user-scoped channels when userId is valid and the socket is connected, then subscribe the
   * organization channels when applicationId is valid and domain is non-blank. Each channel is
   * removed locally with off first, so calling initialize again replaces handlers instead of
   * stacking duplicates; off also drops any other listener on that name. A failed guard only logs,
   * and later steps still run.
   */
  fun initialize() {
    if (isSocketConnected(socket)) {
      // The secret comes from the stored token on each call. A blank one is logged, but
      // registration is still sent.
      secret = secureRepository.token?.token

      if (secret.isNullOrBlank()) {
        logger.error("HCSocketRepository", "Initializing: secret is invalid.")
      }

      // Register payload: organization is domain, id is userId, secret is the stored token and
      // type is the constant users. It is emitted before any subscribe message on the same socket.
      val payload = hashMapOf(
        "organization" to domain,
        "id" to userId,
        "secret" to secret,
        "type" to "users"
      )
      socket?.emit("register", JSONObject(payload))
      logger.debug("HCSocketRepository", "emitOnline")
    }

    if (!userId.isValidId()) {
      logger.warn("HCSocketRepository", "subscribeOnMessageEvents: userId is invalid.\nuserId: $userId")
    } else if (!isSocketConnected(socket)) {
      logger.warn("HCSocketRepository", "subscribeOnMessageEvents: socket is not connected")
    } else {
      socket?.apply {
        // Pattern repeated for every channel: build the name from domain and userId (domain shop
        // and userId 42 give customer[shop][42].changed), remove old local handlers, ask the
        // server to subscribe with eventPayload, then attach the new handler.
        val userChangedPath = "customer[$domain][$userId].changed"
        if (hasListeners(userChangedPath)) off(userChangedPath)
        emit("subscribe", eventPayload(userChangedPath))
        on(userChangedPath, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$userChangedPath: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$userChangedPath: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SUserChanged::class.java)

          // The stored-user update runs in a new IO coroutine, so the callback returns before
          // customerRepository and inMemoryRepository change. CustomerChanged is emitted even when
          // isUserChanged() is false.
          launch {
            emitEvent(SocketEvent.CustomerChanged(eventModel))

            // Only when isUserChanged() is true is isBlocked() copied into both the stored user's
            // blocked flag and inMemoryRepository.chatOpened. Nothing changes if no user is stored.
            if (eventModel.isUserChanged()) {
              val chatOpened = eventModel.isBlocked()
              customerRepository.user?.let { domainUser ->
                domainUser.blocked = chatOpened
                customerRepository.user = domainUser

                inMemoryRepository.openChat(chatOpened)
              }
            }
          }

        })
        logger.debug("HCSocketRepository", "subscribed: $userChangedPath")

        val unreadMessagesCount = "chat[$domain][$userId].unreadMessagesCount"
        if (hasListeners(unreadMessagesCount)) off(unreadMessagesCount)
        emit("subscribe", eventPayload(unreadMessagesCount))
        on(unreadMessagesCount, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$unreadMessagesCount: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$unreadMessagesCount: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SUnreadMessagesCount::class.java)

          // Counts for the chat in customerRepository.lastChat are ignored. Example: lastChat 7
          // with chatId 7 does nothing, while chatId 9, or no lastChat, sets the in-memory chats
          // count to 1 and emits ChatMessagesUnreadChanged.
          val lastChat = customerRepository.lastChat
          val chatId = eventModel.chatId

          if (lastChat == null || lastChat != chatId) {
            inMemoryRepository.setChatsCount(1)

            val event = SocketEvent.ChatMessagesUnreadChanged(eventModel)
            emitEvent(event)
          }
        })
        logger.debug("HCSocketRepository", "subscribed: $unreadMessagesCount")

        val unreadChatsCount = "navCounters[$domain][$userId].changed"
        if (hasListeners(unreadChatsCount)) off(unreadChatsCount)
        emit("subscribe", eventPayload(unreadChatsCount))
        on(unreadChatsCount, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$unreadChatsCount: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$unreadChatsCount: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SUnreadChatsCount::class.java)
          // Only a count of zero is acted on: it resets the in-memory chats count to 0 and emits
          // ChatsUnreadChanged. A count of 3 is logged and nothing else happens.
          if (eventModel.count() == 0) {
            inMemoryRepository.setChatsCount(0)

            emitEvent(SocketEvent.ChatsUnreadChanged(eventModel))
          }
        })
        logger.debug("HCSocketRepository", "subscribed: $unreadChatsCount")

        val messageAdded = "message[$domain][$userId].added"
        if (hasListeners(messageAdded)) off(messageAdded)
        emit("subscribe", eventPayload(messageAdded))
        on(messageAdded, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$messageAdded: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$messageAdded: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, NMessage::class.java)
          val event = SocketEvent.NewMessage(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $messageAdded")

        val messageChanged = "message[$domain][$userId].changed"
        if (hasListeners(messageChanged)) off(messageChanged)
        emit("subscribe", eventPayload(messageChanged))
        on(messageChanged, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$messageChanged: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$messageChanged: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, MessageSocketEdit::class.java)

          // Read-state changes are batched per chat and reported after a short delay
          if (eventModel.isRead) {
            val chatId = eventModel.chatId
            val messageId = eventModel.id

            // Only the chat id and message id are kept. The return skips MessageChanged, so a
            // read-only update never reaches collectors as an edit and is reported through
            // markMessagesAsRead as part of a MessagesRead id list.
            readMessagesHandler.addReadId(chatId, messageId)
            return@Listener
          }

          val event = SocketEvent.MessageChanged(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $messageChanged")

        val messageDeleted = "message[$domain][$userId].deleted"
        if (hasListeners(messageDeleted)) off(messageDeleted)
        emit("subscribe", eventPayload(messageDeleted))
        on(messageDeleted, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$messageDeleted: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$messageDeleted: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, MessagesSocketDeleted::class.java)
          val event = SocketEvent.MessageDeleted(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $messageDeleted")

        val chatAdded = "chat[$domain][$userId].added"
        if (hasListeners(chatAdded)) off(chatAdded)
        emit("subscribe", eventPayload(chatAdded))
        on(chatAdded, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$chatAdded: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$chatAdded: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, NChatData::class.java)

          val event = SocketEvent.GotNewChat(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $chatAdded")

        val chatChanged = "chat[$domain][$userId].changed"
        if (hasListeners(chatChanged)) off(chatChanged)
        emit("subscribe", eventPayload(chatChanged))
        on(chatChanged, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$chatChanged: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$chatChanged: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SChatChanged::class.java)
          val event = SocketEvent.ChatChanged(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $chatChanged")

        val chatDeleted = "chat[$domain][$userId].deleted"
        if (hasListeners(chatDeleted)) off(chatDeleted)
        emit("subscribe", eventPayload(chatDeleted))
        on(chatDeleted, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$chatDeleted: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$chatDeleted: $data")

          data ?: return@Listener
          // Deleted chats decode into the same NChatData type used for added chats.
          val eventModel = gson.fromJson(data, NChatData::class.java)
          val event = SocketEvent.ChatDeleted(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $chatDeleted")

        val broadcastMessageAdded = "broadcastMessage[$domain][$userId].added"
        if (hasListeners(broadcastMessageAdded)) off(broadcastMessageAdded)
        emit("subscribe", eventPayload(broadcastMessageAdded))
        on(broadcastMessageAdded, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$broadcastMessageAdded: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$broadcastMessageAdded: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, NMessage::class.java)
          val event = SocketEvent.NewMessage(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $broadcastMessageAdded")

        val broadcastChatUnreadMessagesChanged =
          "broadcastChat[$domain][$userId].changed"
        if (hasListeners(broadcastChatUnreadMessagesChanged)) off(
          broadcastChatUnreadMessagesChanged
        )
        emit("subscribe", eventPayload(broadcastChatUnreadMessagesChanged))
        on(
          broadcastChatUnreadMessagesChanged,
          Emitter.Listener { args ->
            if (args.isEmpty()) {
              logger.debug(
                "HCSocketRepository",
                "$broadcastChatUnreadMessagesChanged: can't retrieve message"
              )
              return@Listener
            }
            val data = args[0].toString()
            logger.debug(
              "HCSocketRepository",
              "$broadcastChatUnreadMessagesChanged: $data"
            )

            data ?: return@Listener
            val eventModel = gson.fromJson(data, SChatChanged::class.java)
            val event = SocketEvent.ChatChanged(eventModel)
            emitEvent(event)
          })
        logger.debug("HCSocketRepository", "subscribed: $broadcastChatUnreadMessagesChanged")

        val broadcastChatAdded = "broadcastChat[$domain][$userId].added"
        if (hasListeners(broadcastChatAdded)) off(broadcastChatAdded)
        emit("subscribe", eventPayload(broadcastChatAdded))
        on(broadcastChatAdded, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$broadcastChatAdded: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$broadcastChatAdded: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, NChatData::class.java)

          val event = SocketEvent.GotNewChat(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $broadcastChatAdded")

        val broadcastChatDeleted = "broadcastChat[$domain][$userId].deleted"
        if (hasListeners(broadcastChatDeleted)) off(broadcastChatDeleted)
        emit("subscribe", eventPayload(broadcastChatDeleted))
        on(broadcastChatDeleted, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$broadcastChatDeleted: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$broadcastChatDeleted: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, Any::class.java)
        })
        logger.debug("HCSocketRepository", "subscribed: $broadcastChatDeleted")

      }

      // Set only when this block ran; if userId was invalid or the socket was down, the previous
      // flag value stays.
      mutableStatus.value = mutableStatus.value.copy(
        isUserEventsSubscribed = isSocketConnected(
          socket
        )
      )
    }
    // Independent of the user block: it runs even when userId is invalid. Both failure paths
    // return after logging, which ends initialize because this is its last step.
    if (applicationId.isValidId() && !domain.isNullOrBlank()) {
      if (!isSocketConnected(socket)) {
        logger.warn("HCSocketRepository", "subscribeForOrganizationEvents: socket is not connected"); return
      }
      socket?.apply {
        // Organization channels use domain only (domain shop gives
        // organization[shop].chat_enabled.changed). The application channel also embeds the
        // literal android and applicationId, for example application[shop][android][5].changed.
        val settingsChanged = "organization[${domain}].chat_enabled.changed"
        if (hasListeners(settingsChanged)) off(settingsChanged)
        emit("subscribe", eventPayload(settingsChanged))
        on(settingsChanged, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$settingsChanged: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$settingsChanged: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SSettings::class.java)
          // Launches a coroutine that calls onOrganizationSettings, which launches again through
          // emitEvent, so TeamEnabled is published two coroutine hops after the payload arrives.
          launch {
            onOrganizationSettings(eventModel)
          }
        })
        logger.debug("HCSocketRepository", "subscribed: $settingsChanged")

        val onlineChanged = "organization[${domain}].team_online.changed"
        if (hasListeners(onlineChanged)) off(onlineChanged)
        emit("subscribe", eventPayload(onlineChanged))
        on(onlineChanged, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$onlineChanged: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$onlineChanged: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SSettings::class.java)

          // The in-memory list mode is updated from teamOnline before TeamOnline is emitted,
          // though collectors receive the event asynchronously.
          inMemoryRepository.setListMode(eventModel.teamOnline)

          val event = SocketEvent.TeamOnline(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $onlineChanged")

        val applicationChanged = "application[${domain}][android][$applicationId].changed"
        if (hasListeners(applicationChanged)) off(applicationChanged)
        emit("subscribe", eventPayload(applicationChanged))
        on(applicationChanged, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$applicationChanged: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$applicationChanged: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SApplicationSettings::class.java)
          // SettingsChanged is emitted before any setting below is applied, and emitEvent is
          // asynchronous, so a collector may read either the old or the new values.
          emitEvent(SocketEvent.SettingsChanged())
          settingsRepository.apply {
            // The threshold start time is cleared on every application change, whatever the
            // payload holds. Each nullable field below is applied only when present, so absent
            // fields keep their previous values. Draft text, loading and online go to
            // inMemoryRepository; attachments and branding go to settingsRepository.
            saveChatsCreationThresholdStartTime(null)
            eventModel.draftText?.let {
              inMemoryRepository.setDraftText(it)
            }
            eventModel.isAttachmentsEnabled?.let {
              isAttachmentsEnabled = it
            }
            eventModel.isBrandingHidden?.let {
              // branding is stored as the negation of the hidden flag.
              isBranding = !it
            }
            eventModel.isLoading?.let {
              inMemoryRepository.setLoading(it)
            }
            eventModel.isOffline?.let {
              // online is stored as the negation of the offline flag.
              inMemoryRepository.setOnline(!it)
            }
          }
        })
        logger.debug("HCSocketRepository", "subscribed: $applicationChanged")

        val agentChanged = "agent[${domain}].changed"
        if (hasListeners(agentChanged)) off(agentChanged)
        emit("subscribe", eventPayload(agentChanged))
        on(agentChanged, Emitter.Listener { args ->
          if (args.isEmpty()) {
            logger.debug("HCSocketRepository", "$agentChanged: can't retrieve message")
            return@Listener
          }
          val data = args[0].toString()
          logger.debug("HCSocketRepository", "$agentChanged: $data")

          data ?: return@Listener
          val eventModel = gson.fromJson(data, SUserChanged::class.java)

          // The agent's id and online state update the in-memory available agents before
          // AgentOnline is published.
          val agentId = eventModel.userId()
          val toStatus = eventModel.isOnline()

          inMemoryRepository.setAvailableAgent(agentId, toStatus)

          val event = SocketEvent.AgentOnline(eventModel)
          emitEvent(event)
        })
        logger.debug("HCSocketRepository", "subscribed: $agentChanged")
      }
      mutableStatus.value = mutableStatus.value.copy(
        isOrganizationEventsSubscribed = isSocketConnected(
          socket
        )
      )
    } else {
      logger.warn("HCSocketRepository", "subscribeForOrganizationEvents: applicationId or domain is invalid.\napplicationId: $applicationId, domain: $domain"); return
    }
  }

  /**
   * ReadMessagesHandler.Listener callback that wraps the chat id and its read message ids into one
   * MessagesRead event.
   */
  override fun markMessagesAsRead(chatId: Int, messagesIds: ArrayList<Int>) {
    val event = SocketEvent.MessagesRead(
      chatId = chatId,
      messagesIds = messagesIds
    )

    emitEvent(event)
  }

  companion object {
    /**
     * Body of every subscribe emit: eventPayload("chat[shop][42].added") gives
     * {"event_id":"chat[shop][42].added"}.
     */
    internal fun eventPayload(eventId: String): JSONObject = JSONObject(mapOf("event_id" to eventId))

    /**
     * False for a null socket as well as for one that reports not connected.
     */
    internal fun isSocketConnected(socket: Socket?): Boolean {
      return socket?.connected() == true
    }
  }
}
