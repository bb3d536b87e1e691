package com.synevik.library.ui.screens.main

import com.synevik.library.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.base.BaseFragment
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.databinding.ActivityHcChatBinding
import com.synevik.library.ui.screens.base.HCBaseActivity
import com.synevik.library.ui.screens.chat.base.HcBaseChatsFragment
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment
import com.synevik.library.utils.HcUtils
import com.synevik.library.utils.constants.isKnowledgeBaseScreen
import com.synevik.library.utils.extensions.setStatusBarColor
import com.synevik.library.utils.extensions.isLightColor
import com.synevik.library.utils.extensions.replaceFragment
import com.synevik.library.utils.extensions.showFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SyneVikMainActivity : HCBaseActivity(),
    HcBaseChatsFragment.Listener, HcChatFragment.Listener, HcKbBaseFragment.Listener {

    companion object {
        private const val defaultTab = 0
    }

    val viewModel: SyneVikMainViewModel by viewModel()

    lateinit var binding: ActivityHcChatBinding

    var chatViewType: HcChatViewType = HcChatViewType.CHAT_ONLY

    private val options: HCOptions
        get() = viewModel.settingsRepository.options ?: HCOptions.createDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityHcChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom system bar inset becomes padding under edge-to-edge; the insets are
            // returned unconsumed so child views still receive them.
            v.updatePadding(bottom = systemBars.bottom)
            insets
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })

        val config = options.theme
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController
            .isAppearanceLightStatusBars = config.toolbarArea.backgroundColor.isLightColor()
        window.decorView.setBackgroundColor(config.chatArea.backgroundColor)
        // When no status bar colour is set, the toolbar background colour is used.
        setStatusBarColor(
            config.toolbarArea.statusBarColor ?: config.toolbarArea.backgroundColor
        )
        // When no navigation bar colour is set, the message area background colour is used.
        window.navigationBarColor =
            config.messageArea.navigationBarColor ?: config.messageArea.backgroundColor

        binding.mainSkeletonView.applyOptions(options)
        binding.mainBottomNavigationView.applyOptions(options)

        binding.mainBrandingView.setTheme(options.theme)
        binding.mainBrandingView.isVisible = viewModel.settingsRepository.isBranding
        binding.mainBrandingView.setOnClickListener {
            // Settings are read again at click time because visibility was set only once, in
            // onCreate.
            if (viewModel.settingsRepository.isBranding) {
                HcUtils.openBrandingLink(
                    this,
                    null
                )
            }
        }

        binding.mainBottomSeparatorView.setBackgroundColor(config.messageArea.outlineColor)
        // The skeleton shows loading until the SDK reports it is initialized.
        binding.mainSkeletonView.showLoading(true)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        viewModel.updateUnreadChatsCount()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val localIntentFilter = IntentFilter("HC_BROADCAST")
        // Registered here and unregistered in onPause, so a "close" broadcast finishes the
        // activity only while it is in the foreground, and each registration is paired with one
        // removal.
        localBroadcastManager.registerReceiver(receiver, localIntentFilter)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        applyIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated for a configuration change, so this
        // clear happens then too.
        viewModel.clear()
    }

    override fun onBindLiveData() {
        val chatsState = viewModel.chatsState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatsState.collect {
                    // The badge appears only for a count above zero; collection pauses below
                    // STARTED.
                    binding.mainBottomNavigationView.showUnreadBadge(it.unreadCount > 0)
                }
            }
        }

        val sdkState = viewModel.sdkState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sdkState.collect {
                    if (viewModel.isSdkReady(it)) {
                        // The SDK state flow can emit more than once; setup runs only while no
                        // fragments are attached, so a repeat emission or fragments restored on
                        // recreation do not trigger a second set of screens.
                        // The view type (the app's option, else the application's default) must be
                        // read before applyIntent, which branches on it throughout; until this point
                        // it keeps its CHAT_ONLY starting value.
                        chatViewType = viewModel.getSdkConfigUseCase().viewType ?: HcChatViewType.CHAT_ONLY
                        binding.mainSkeletonView.showLoading(false)
                        if (supportFragmentManager.fragments.isEmpty()) {
                            applyIntent(intent)
                        } else {
                            val showTabs = chatViewType == HcChatViewType.KB_FIRST || chatViewType == HcChatViewType.CHAT_FIRST
                            binding.mainBottomNavigationView.isVisible = showTabs
                            binding.mainBottomSeparatorView.isVisible = showTabs
                            binding.mainBottomNavigationView.setOnItemClickListener { openChatOrKb(it) }
                        }
                    }
                }
            }
        }
    }

    override fun openChat(
        chatId: Int?,
        chatUsers: Set<HCUser>?,
        isClosed: Boolean,
        isUserRequest: Boolean,
        isBroadcastChat: Boolean,
        isUserHaveChats: Boolean,
        isBotLockedChat: Boolean,
        mediaUri: Uri?,
        mediaText: String?,
        isAppearAnimation: Boolean,
        unreadChatsCount: Int
    ) {
        val chatFragment = HcChatFragment()
        chatFragment.arguments = bundleOf(
            "chat_id" to (chatId ?: -1),
            "agents" to chatUsers,
            "is_closed" to isClosed,
            "is_tablet" to false,
            "is_bot_locked_chat" to isBotLockedChat,
            "is_broadcast_chat" to isBroadcastChat,
            "is_user_have_chats" to isUserHaveChats,
            "media_uri" to mediaUri,
            "media_text" to mediaText,
            "unread_chats_count" to unreadChatsCount
        )

        val animation = if (isAppearAnimation) {
            R.anim.fade_in
        } else {
            R.anim.hc_enter_scale
        }

        supportFragmentManager.replaceFragment(
            binding.mainChatFragmentContainer.id,
            chatFragment,
            "HcChatFragment",
            animation,
            R.anim.fade_out
        )
    }

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("type")) {
                "close" -> onAction()
            }
        }
    }

    override fun closeChat() {
        val chatFragment = supportFragmentManager
            .findFragmentByTag("HcChatFragment") as HcChatFragment? ?: return
        // Does nothing when no fragment is tagged "HcChatFragment".
        removeFragment(chatFragment)
    }

    fun removeFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .remove(fragment)
            .commit()
    }

    fun handleBack() {
        try {
            // Back behaviour is decided by the last visible fragment in the manager's list.
            val lastVisibleFragment = supportFragmentManager.fragments.lastOrNull { it.isVisible }

            if (lastVisibleFragment is HcChatFragment) {
                supportFragmentManager.popBackStack()
            } else if (lastVisibleFragment is HcKbBaseFragment) {
                // While a knowledge base fragment still has child fragments on its stack, nothing
                // is done here.
                if (!lastVisibleFragment.hasChildFragmentsOnStack()) {
                    // An article preview is removed to show what lies beneath it instead of
                    // finishing the activity.
                    if (lastVisibleFragment.tag == "HcKbBaseArticlePreviewFragment") {
                        supportFragmentManager
                            .findFragmentByTag("HcKbBaseArticlePreviewFragment")
                            ?.let {
                                removeFragment(it as HcKbBaseFragment)
                            }
                    } else {
                        onAction()
                    }
                }
            } else {
                onAction()
            }
        } catch (e: Exception) {
            // Back navigation failures are ignored
        }
    }

    // The activity's views don't change with the pre-chat form.
    override fun onPreChatStateChanged(statePreChat: Boolean) {}

    // A chat replaces the chats list in its container: a chat on the back stack is popped, which brings the list back;
    // one opened in the list's place at start is removed, and the list is added again.
    override fun showChatsList() {
        if (!supportFragmentManager.popBackStackImmediate("HcChatFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)) closeChat()
        supportFragmentManager.executePendingTransactions()
        openChatOrKb(0)
    }

    override fun openNewChat(failed: Boolean) {
        closeChat()
        openChat(isUserHaveChats = true)
    }

    fun applyIntent(intent: Intent) {
        // The bottom navigation is shown only for the two *_FIRST types, where both chat and
        // knowledge base are reachable.
        val openCategoriesAsDefault: Boolean = run {
            chatViewType == HcChatViewType.KB_FIRST || chatViewType == HcChatViewType.CHAT_FIRST
        }

        binding.mainBottomNavigationView.isVisible = openCategoriesAsDefault
        binding.mainBottomSeparatorView.isVisible = openCategoriesAsDefault

        // Tab mapping: CHAT_ONLY and CHAT_FIRST give 0, while KB_ONLY and KB_FIRST give 1.
        val defaultTab: Int = run {
            when (chatViewType) {
                HcChatViewType.CHAT_ONLY -> 0
                HcChatViewType.KB_ONLY -> 1
                HcChatViewType.CHAT_FIRST -> Companion.defaultTab
                HcChatViewType.KB_FIRST -> 1
            }
        }
        openChatOrKb(defaultTab)

        if (openCategoriesAsDefault) {
            // The tab listener is attached only when the navigation is visible.
            binding.mainBottomNavigationView
                .setOnItemClickListener {
                    openChatOrKb(it)
                }
            binding.mainBottomNavigationView.setSelected(
                defaultTab
            )
        }

        // Falls back to -1 both when there are no extras and when the "id" key is missing.
        val chatId = intent.extras?.getInt("id", -1) ?: -1
        // Stays null rather than false when the extra is absent, so the use case below receives
        // "not given" as distinct from false.
        val isBroadcastChat = if (intent.extras?.containsKey("isBroadcast") == true &&
            intent.extras != null
        ) {
            intent.extras!!.getBoolean("isBroadcast")
        } else {
            null
        }
        val kbArticle = intent.extras?.getString("kb_article_url")

        // False when extras are null or the key is missing.
        val useArticleLinkLocale = intent.extras?.getBoolean(
            "use_kb_article_url_locale",
        ) == true

        if (kbArticle != null) {
            if (chatViewType == HcChatViewType.CHAT_ONLY ||
                chatViewType == HcChatViewType.CHAT_FIRST
            ) {
                binding.mainBottomNavigationView.setSelected(
                    0
                )
                val kbArticlePreviewFragment =
                    HcKbBaseFragment.newInstance(
                        articleUrl = kbArticle,
                        mode = 2,
                        isCategoriesOnStack = false,
                        forceApplyLocaleFromUrl = useArticleLinkLocale
                    )
                // The back stack entry uses the same name as the fragment tag, so handleBack can
                // find and remove this preview.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.hc_no_animation,
                        R.anim.hc_no_animation,
                        R.anim.hc_no_animation,
                        R.anim.hc_no_animation
                    )
                    .addToBackStack("HcKbBaseArticlePreviewFragment")
                    .replace(
                        binding.mainChatFragmentContainer.id,
                        kbArticlePreviewFragment,
                        "HcKbBaseArticlePreviewFragment"
                    )
                    .commit()
            } else {
                binding.mainBottomNavigationView.setSelected(
                    1
                )
                supportFragmentManager.replaceFragment(
                    binding.mainKnowledgeBaseFragmentContainer.id,
                    HcKbBaseFragment.newInstance(
                        articleUrl = kbArticle,
                        mode = 10,
                        isCategoriesOnStack = true,
                        forceApplyLocaleFromUrl = useArticleLinkLocale
                    ),
                    "HcKbBaseArticleFragment",
                    R.anim.hc_no_animation,
                    R.anim.hc_no_animation
                )
            }
        } else {
            if (chatViewType != HcChatViewType.KB_ONLY) {
                Log.d(
                    "SyneVikMainActivity",
                    "Get last chat model: chatId = $chatId, screenTag = null, isBroadcastChat = $isBroadcastChat"
                )
                val model = viewModel.getLastScreen(isBroadcastChat, chatId)
                Log.d(
                    "SyneVikMainActivity",
                    "openChatScreen: $model"
                )
                binding.mainBottomNavigationView.setSelected(
                    0
                )
                val openChatAsDefault = chatViewType == HcChatViewType.CHAT_ONLY
                // A chat opens directly when the user has no chats and the type is CHAT_ONLY, or
                // when the returned chat id marks a knowledge base screen.
                val needOpenChat = (!model.isUserHaveChats && openChatAsDefault) ||
                        model.chatId.isKnowledgeBaseScreen()

                // Any chat already shown is popped first, and its presence picks the appear
                // animation for the replacement.
                val chatFragment = (supportFragmentManager.findFragmentByTag(
                    "HcChatFragment"
                ) as HcChatFragment?)

                chatFragment?.let {
                    supportFragmentManager.popBackStack()
                }

                if (needOpenChat) {
                    openChat(
                        chatId = model.chatId,
                        isBroadcastChat = model.isBroadcastChat,
                        isUserHaveChats = model.isUserHaveChats,
                        isAppearAnimation = chatFragment != null
                    )
                }
            }
        }

        // This final selection overrides the earlier ones: tab 0 for CHAT_FIRST and CHAT_ONLY, tab
        // 1 for KB_FIRST and KB_ONLY.
        val kbFirst = chatViewType == HcChatViewType.CHAT_FIRST ||
                chatViewType == HcChatViewType.CHAT_ONLY

        binding.mainBottomNavigationView.setSelected(
            if (kbFirst) 0 else 1
        )
    }

    fun openChatOrKb(position: Int) {
        if (position == 0) {
            supportFragmentManager.showFragment(binding.mainChatFragmentContainer.id, HcBaseChatsFragment(), "HcBaseChatsFragment")
        } else {
            val fragment = HcKbBaseFragment()
            fragment.arguments = bundleOf(
                "type" to "type_categories"
            )
            val shownFragment = supportFragmentManager.showFragment(binding.mainKnowledgeBaseFragmentContainer.id, fragment, "HcKbBaseArticleFragment")
            val chatsFragment = shownFragment as? HcBaseChatsFragment
            if (chatsFragment != null) {
                Handler(Looper.getMainLooper()).post {
                    chatsFragment.hideKeyboard()
                }
            }
        }
    }

    override fun onAction() {
        val fragmentManager = supportFragmentManager
        // The first fragment's tag is saved as the last screen, or "HCChatsListFragment" when
        // there is no fragment or it has no tag.
        val attachedFragment = fragmentManager.fragments.firstOrNull()?.tag

        val tag = attachedFragment ?: "HCChatsListFragment"
        val customerRepository = viewModel.saveScreenTagUseCase.customerRepository
        customerRepository.chatScreen = (
            tag
        )

        // The last chat is kept only when leaving from the chat screen.
        if (tag != "HcChatFragment") {
            customerRepository.clearLastChat()
        }

        finish()
    }

    /**
     * Every exit path, including onAction, goes through here, so the transition override after
     * super.finish always applies.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.hc_no_animation,
            R.anim.hc_slide_down
        )
    }

}
