/*
 * Runs one deferred action, chosen by kind, against a target and an argument fixed at
 * construction. invoke casts both values to the types its branch needs, so a mismatched pair fails
 * with ClassCastException when invoked rather than when built. Branches 0 to 3 update chat views.
 * Branch 4 decodes an image file, branch 5 routes a callback through an event cutter, and any
 * other kind builds an enum serial descriptor. Most branches return Unit. Branch 4 returns the
 * decoded drawable and the last branch returns the descriptor. The suppression lets the file use
 * internal declarations such as EnumDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import android.graphics.ImageDecoder
import android.view.View
import coil.decode.ImageDecoderDecoder
import com.app.foodmandu.mvpArch.feature.more.CallbackInvoker
import com.app.foodmandu.util.MultipleEventsCutter
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.extensions.formatDate
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView
import kotlin.jvm.internal.Ref
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

/**
 * Deferred task whose work on [target] and [argument] is chosen by [kind].
 */
class ChatViewTask(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? =
        when (kind) {
            // Replaces the container's state with the argument. A null or non-State argument
            // throws ClassCastException.
            0 -> {
                (target as AdditionalChatContainer).state = argument.let { it as AdditionalChatContainer.State }
                Unit
            }
            // Switches the input to answer-option mode. The send and new-chat buttons are hidden,
            // the hint is made INVISIBLE so it keeps its layout space, and the options container
            // is shown.
            1 -> (target as HcInputView).run {
                sendButton.setVisibility(View.GONE)
                setNewChatButtonVisible(false)
                hintView.setVisibility(View.INVISIBLE)
                optionsContainer.setVisibility(View.VISIBLE)

                val parameters = argument as MessageModel.BotParameters
                // Null options become an empty list, so showAnswerOptions always receives a list.
                val options = parameters.answerVariants ?: emptyList()
                // Old option views are removed first, so options from a previous call do not
                // remain alongside the new ones.
                optionsContainer.removeAllViews()

                // Matching is by constant name. Any other type leaves the container empty but visible.
                when (parameters.fieldType.name) {
                    "BOOLEAN" -> showAnswerOptions(AnswerSelectionView.Type.BOOLEAN, options)
                    "COLLECTION" -> showAnswerOptions(
                        AnswerSelectionView.Type.OPTION_SELECTION,
                        options
                    )
                    else -> {}
                }
                Unit
            }
            // Switches back to text-input mode. All input filters are cleared first, so a digit
            // filter left by an earlier INT or FLOAT state does not carry over; each state then
            // adds only its own filter.
            2 -> (target as HcInputView).run {

                sendButton.setVisibility(View.VISIBLE)
                hintView.setVisibility(View.VISIBLE)
                optionsContainer.setVisibility(View.GONE)
                setNewChatButtonVisible(false)
                editText.setFilters(arrayOf())

                val state = argument as HcInputView.InputState
                when (state) {
                    // These states only hide attachments and keep the send layout set above.
                    HcInputView.InputState.INPUT_ONLY, HcInputView.InputState.INPUT_ONLY_URL, HcInputView.InputState.NONE -> setAttachmentVisible(false, false)
                    HcInputView.InputState.INPUT_WITH_ATTACHMENTS -> {
                        setAttachmentVisible(true, false)
                    }
                    HcInputView.InputState.INPUT_DATE -> {
                        setAttachmentVisible(false, false)
                        // The overlay is made visible, clickable and focusable and then takes
                        // focus, and the field is prefilled with the current date in the given
                        // pattern.
                        hideOverlay.setVisibility(View.VISIBLE)
                        hideOverlay.setClickable(true)
                        hideOverlay.setFocusable(true)
                        hideOverlay.requestFocus()
                        val formattedDate = System.currentTimeMillis().formatDate("MM / dd / yyyy")
                        setText(formattedDate)
                    }
                    HcInputView.InputState.INPUT_INT -> {
                        setAttachmentVisible(false, false)
                        // The pattern matches one or more digits, so "42" matches but "4.2" does
                        // not.
                        editText.setFilters(arrayOf(HcInputView.RegexFilter("(\\d+)")))
                        focusInput()
                    }
                    HcInputView.InputState.INPUT_FLOAT -> {
                        setAttachmentVisible(false, false)
                        // The pattern matches an optional integer part ending in a dot, followed
                        // by up to five digits. "3.14159", "42" and ".5" match, but "3.141592"
                        // does not.
                        editText.setFilters(
                            arrayOf(
                                HcInputView.RegexFilter("([0-9]*[.])?[0-9]{0,5}")
                            )
                        )
                        focusInput()
                    }
                    // Closed states override the visibility set above: send becomes INVISIBLE, and
                    // the new-chat button is shown only for CLOSED_WITH_NEW_CHAT_BUTTON.
                    // Attachment visibility is left as it was.
                    HcInputView.InputState.CLOSED, HcInputView.InputState.CLOSED_WITH_NEW_CHAT_BUTTON -> {
                        hintView.setVisibility(View.VISIBLE)
                        optionsContainer.setVisibility(View.GONE)
                        sendButton.setVisibility(View.INVISIBLE)
                        setNewChatButtonVisible(argument == HcInputView.InputState.CLOSED_WITH_NEW_CHAT_BUTTON)
                    }
                    else -> {}
                }
                Unit
            }
            3 -> {
                val agentsView = target as HCAgentsView
                val view = argument.let { it as View }
                // Posted rather than run inline, so the layout pass happens after this call returns.
                agentsView.post { view.requestLayout() }
                Unit
            }
            // Decodes the file behind the decoder's source with ImageDecoder. Because try is used
            // as an expression, the resulting drawable is this branch's return value.
            4 -> {
                val isSampled = argument.let { it as Ref.BooleanRef }
                // An ObjectRef is needed so the header lambda can hand the ImageDecoder out to the
                // finally block.
                val imageDecoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = target as ImageDecoderDecoder
                // GIFs are re-read through a source that rewrites frame delays.
                val source = decoder.wrapImageSource(decoder.source)

                try {
                    ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(source.file().toFile())
                    ) { imageDecoder, _, _ ->
                        // The decoder is decoded at its own size, so the result is never sampled.
                        isSampled.element = false
                        imageDecoderRef.element = imageDecoder
                    }
                } finally {
                    // The finally block runs even if decoding throws. The ref stays null if the
                    // header listener never ran, and in that case only the source is closed.
                    imageDecoderRef.element?.close()
                    source.close()
                }
            }
            5 -> {
                val callback = argument.let { it as Function0<*> }
                // The callback is not run here directly. It reaches the cutter's processEvent
                // wrapped in a CallbackInvoker.
                val invoker = CallbackInvoker(callback, 3)
                (target as MultipleEventsCutter).processEvent { invoker.invoke() }
                Unit
            }
            else -> {
                // Builds a descriptor whose serial name is the argument and whose element count is
                // the number of enum values. Constants are added by name in the order of
                // serializer.values, so values [A, B] give elements "A" then "B". The descriptor
                // is returned.
                val serializer = target as EnumSerializer<*>
                EnumDescriptor(argument.let { it as String }, serializer.values.size).apply {
                    for (element in serializer.values) {
                        addElement(element.name)
                    }
                }
            }
        }
}
