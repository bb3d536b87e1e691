/*
 * Builds and shows a bottom sheet menu for a message. A Builder gathers the context, listener,
 * menu data, colors and typefaces, and the controller copies them once when it is constructed.
 * show() checks the menu and context, creates a BottomSheetDialogFixed and uses createView to
 * inflate the layout, style it and attach a BottomMenuAdapter. A tap on an item goes to the
 * listener first and then dismisses the dialog. Menu.Builder supplies default actions based on the
 * message part when no items were given. The companion flag enabled is true from the dialog's show
 * until its dismiss.
 */
package com.synevik.library.utils.bottom_menu

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.bottom_dialog.BottomSheetDialogFixed
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.views.optroundcardview.HcOptRoundCardView
import kotlinx.parcelize.Parcelize

internal class BottomMenuController(builder: Builder) {
    private val context: Context? = builder.context
    // Callback
    private val listener: Listener? = builder.listener
    // Body
    private val textColor: Int = builder.textColor
    private val titleColor: Int = builder.titleColor
    private val messageColor: Int = builder.messageColor
    private val iconColor: Int = builder.iconColor
    @JvmField val backgroundColor: Int = builder.backgroundColor

    private val titleSize: Int = builder.titleSize
    private val showCloseButton: Boolean = builder.showCloseButton
    // Typeface
    private val itemTypeface: Typeface? = builder.defaultTypeface
    private val titleTypeface: Typeface? = builder.titleTypeface ?: builder.defaultTypeface
    /**
     * Falls back from message to title to default typeface. For example, if only defaultTypeface
     * is set, the title, message and items all use it.
     */
    private val messageTypeface: Typeface? = builder.messageTypeface ?: builder.titleTypeface ?: builder.defaultTypeface

    internal val menu: BottomMenuController.Menu? = builder.menu

    internal companion object {
        private val SHEET_DIALOG_THEME = R.style.SyneVikTheme_Dialog_BottomSheetDialog

        /**
         * Shared by every controller: it is set when any menu's dialog shows and cleared when one
         * is dismissed.
         */
        var enabled: Boolean = false
    }

    @Parcelize
    class Menu(
        val title: String?,
        val message: String?,
        val items: ArrayList<BottomMenuDataItem>,
    ) : Parcelable {
        class Builder {
            val items = ArrayList<BottomMenuDataItem>()
            var title: String? = null
            var messagePart: MessagePart? = null
            var message: String? = null

            fun setItems(menuList: List<BottomMenuDataItem>) {
                items.clear()
                // Keeps the first item for each action. Two COPY_MESSAGE_TEXT entries become one,
                // and all items with a null action also collapse into the first such item.
                items.addAll(menuList.distinctBy { it.action })
            }

            fun build(): BottomMenuController.Menu {
                // Defaults are added only when no items were set, and they go into the builder's
                // own list, so a second build() reuses them.
                if (items.isEmpty()) {
                    // Copied into a local so the when below can smart-cast it, which it cannot do
                    // with a var property.
                    val message = messagePart
                    items.addAll(
                        mutableListOf<BottomMenuDataItem>().also { itemList ->
                            // Global
                            itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY_MESSAGE_TEXT)

                            // Article, File and Image add their two link actions only for a
                            // non-blank url. Story and Video always add theirs. For example, an
                            // Image with a blank url leaves only COPY_MESSAGE_TEXT.
                            when (message) {
                                is MessagePart.Article -> {
                                    val articleLink = message.article.url
                                    if (!articleLink.isNullOrBlank()) {
                                        itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY_ARTICLE_LINK)
                                        itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.SHARE)
                                    }
                                }
                                is MessagePart.File -> {
                                    val fileLink = message.file.url
                                    if (!fileLink.isNullOrBlank()) {
                                        itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY_FILE_LINK)
                                        itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.DOWNLOAD_FILE)
                                    }
                                }
                                is MessagePart.Image -> {
                                    val imageLink = message.url
                                    if (!imageLink.isNullOrBlank()) {
                                        itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY_IMAGE_LINK)
                                        itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.DOWNLOAD_IMAGE)
                                    }
                                }
                                is MessagePart.Story,
                                is MessagePart.Video -> {
                                    itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY_VIDEO_LINK)
                                    itemList += BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.OPEN_LINK)
                                }
                                else -> {}
                            }
                        }.distinctBy { it.action }
                    )
                }

                // Here, message is the builder's String property, since the messagePart local
                // ended with the if block. The Menu gets the builder's own items list, so a later
                // setItems on this builder changes that Menu too.
                return Menu(title, message, items)
            }
        }

        companion object
    }

    /**
     * A tapped item's action goes on to onActionClick, so subclasses override only what they need.
     */
    abstract class Listener {
        open fun onItemClicked(model: BottomMenuDataItem) {
            // Items without an action are ignored. The default onActionClick does nothing.
            model.action?.let { onActionClick(model.id, it) }
        }
        open fun onActionClick(messageId: Int, action: BottomMenuDataItem.Action) {}
    }

    class Builder constructor(
        val context: Context,
    ) {
        var listener: Listener? = null

        var menu: Menu? = null

        var textColor: Int = HcColorDelegate.defaultTextColor
        var titleColor: Int = HcColorDelegate.defaultTextColor
        var messageColor: Int = HcColorDelegate.defaultTextColor
        var iconColor: Int = HcColorDelegate.defaultTextColor
        var backgroundColor: Int = HcColorDelegate.defaultBackgroundColor

        /**
         * These are vals, so callers always get a 14sp title and a visible close button.
         */
        val titleSize: Int = 14

        val showCloseButton: Boolean = true

        // Typeface
        var defaultTypeface: Typeface? = null
        var titleTypeface: Typeface? = null
        var messageTypeface: Typeface? = null
    }

    fun createView(
        context: Context,
        menu: Menu,
        onDismiss: () -> Unit,
    ): View {
        val layoutInflater = LayoutInflater.from(context)

        // Inflated without a parent, so the layout params declared on the root in XML are not
        // applied.
        val rootView = layoutInflater.inflate(R.layout.controller_bottom_menu, null)

        val sheetContainer = rootView.findViewById<HcOptRoundCardView>(R.id.sheetContainer)
        val recycler = rootView.findViewById<RecyclerView>(R.id.recycler)

        val title = rootView.findViewById<TextView>(R.id.title)

        val contentGroup = rootView.findViewById<Group>(R.id.contentGroup)

        val closeIV = rootView.findViewById<ImageButton>(R.id.close)
        val messageTV = rootView.findViewById<TextView>(R.id.message)
        val divider = rootView.findViewById<View>(R.id.divider)

        val overlayColor = backgroundColor
        val contentColor = contrastColor(overlayColor)
        // The divider uses the contrast color at alpha 51 out of 255, about 20% opacity.
        val dividerColor = ColorUtils.setAlphaComponent(contentColor, 51)
        val buttonColor = contentColor

        // The message area is hidden when the message is null or blank.
        contentGroup.isVisible = !menu.message.isNullOrBlank()
        closeIV.isVisible = showCloseButton
        closeIV.colorFilter = PorterDuffColorFilter(buttonColor, PorterDuff.Mode.SRC_IN)
        closeIV.setOnClickListener { onDismiss() }

        divider.setBackgroundColor(dividerColor)

        messageTV.text = menu.message
        messageTypeface?.let { messageTV.typeface = it }
        messageTV.setTextColor(messageColor)

        // A blank or missing title hides the title view. A null titleTypeface leaves the
        // TextView's default font.
        menu.title?.takeIf { it.isNotBlank() }?.let { menuTitle ->
            title.typeface = titleTypeface
            title.setTextColor(titleColor)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize.toFloat())
            title.text = menuTitle
        } ?: run {
            title.visibility = View.GONE
        }

        // Theme
        sheetContainer.run {
            setCardBackgroundColor(overlayColor)
            radius = context.dpToPxInt(7).toFloat()
            setEdgeFlags(
                true, true,
                false, false
            )
        }

        // Recycler
        recycler.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }

        // The caller's listener runs before the dialog closes, and the dialog closes even when no
        // listener was set.
        val itemListener = object : BottomMenuAdapter.Listener {
            override fun onItemClick(model: BottomMenuDataItem) {
                listener?.onItemClicked(model)
                onDismiss()
            }
        }

        recycler.adapter = BottomMenuAdapter(
            iconColor = iconColor,
            textColor = textColor,
            itemTypeface,
            itemListener,
        ).also {
            // The menu's items are copied into the adapter's own list before notifying it.
            it.items.clear()
            it.items.addAll(menu.items)
            it.notifyDataSetChanged()
        }

        return rootView
    }

    fun show() {
        // Menu data
        val menu = menu ?: run {
            Log.d("BottomMenu", "Can't show bottom menu, 'cause menu data is null")
            return
        }

        // Context
        val context = context ?: return

        val bottomSheetDialog = BottomSheetDialogFixed(context, SHEET_DIALOG_THEME)

        // A local function, so its reference can serve as the onDismiss callback. It closes over
        // the dialog created just above.
        fun dismiss() {
            bottomSheetDialog.dismiss()
        }

        val bottomMenuView = createView(
            context,
            menu,
            ::dismiss,
        )

        bottomSheetDialog.run {
            setContentView(bottomMenuView)
            // Tracks whether a bottom menu is on screen through the shared companion flag.
            setOnShowListener {
                enabled = true
            }
            setOnDismissListener {
                enabled = false
            }
            // showExpanded keeps the layout height, unlike the overridden show(), which forces
            // MATCH_PARENT.
            showExpanded()
        }
    }
}
