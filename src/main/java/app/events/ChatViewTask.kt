@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import android.graphics.ImageDecoder
import android.view.View
import app.cart.callbacks.DispatchRunnable
import coil.decode.FrameDelayRewritingSource
import coil.decode.GifDecodeUtils
import coil.decode.ImageDecoderDecoder
import coil.decode.`ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`
import coil.decode.ImageSource
import coil.decode.SourceImageSource
import coil.decode.b_2
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.more.CallbackInvoker
import com.app.foodmandu.util.MultipleEventsCutter
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.chat_bot_views.AnswerSelectionView
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView
import kotlin.jvm.internal.Ref
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import okio.buffer

/**
 * Deferred task whose work on [target] and [argument] is chosen by [kind].
 */
class ChatViewTask(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Each kind casts target and argument to its own types, and a mismatch throws
     * ClassCastException.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> AdditionalChatContainer.f(
                target as AdditionalChatContainer,
                argument.let { it as AdditionalChatContainer.State }
            )
            1 -> (target as HcInputView).run {
                s.setVisibility(View.GONE)
                x.setVisibility(View.GONE)
                q.setVisibility(View.INVISIBLE)
                t.setVisibility(View.VISIBLE)

                val parameters = argument as MessageModel.BotParameters
                // Null options become an empty list, so f always receives a list.
                val options = parameters.a ?: emptyList()
                // Old answer views are cleared first so repeated calls don't stack options.
                t.removeAllViews()

                // Matching is by constant name. Any other type leaves t empty but visible.
                when (parameters.f.name) {
                    "BOOLEAN" -> f(AnswerSelectionView.Type.BOOLEAN, options)
                    "COLLECTION" -> f(
                        AnswerSelectionView.Type.OPTION_SELECTION,
                        options
                    )
                    else -> {}
                }
                Unit
            }
            2 -> (target as HcInputView).run {

                s.setVisibility(View.VISIBLE)
                q.setVisibility(View.VISIBLE)
                t.setVisibility(View.GONE)
                x.setVisibility(View.VISIBLE)
                x.setVisibility(View.GONE)
                // Filters are reset first so a numeric filter from an earlier state doesn't carry
                // into states without one.
                p.setFilters(arrayOf())

                val state = argument as HcInputView.InputState
                // The cases are values from the switch map indexed by ordinal, not the ordinals
                // themselves.
                when (HcInputView.WhenMappings.`$SwitchMap$com$synevik$library$utils$views$input$HcInputView$InputState`[state.ordinal]) {
                    1, 2, 3 -> g(false, false)
                    4 -> {
                        g(true, false)
                    }
                    5 -> {
                        g(false, false)
                        val hideOverlay = r
                        hideOverlay.setVisibility(View.VISIBLE)
                        hideOverlay.setClickable(true)
                        hideOverlay.setFocusable(true)
                        hideOverlay.requestFocus()
                        // Today's date in month / day / year order, with spaces around the
                        // slashes.
                        val formattedDate = com.synevik.library.utils.extensions.c(
                            System.currentTimeMillis(),
                            "MM / dd / yyyy",
                            6
                        )
                        setText(formattedDate)
                    }
                    6 -> {
                        g(false, false)
                        // The pattern accepts one or more digits.
                        p.setFilters(arrayOf(HcInputView.RegexFilter("(\\d+)")))
                        l()
                    }
                    7 -> {
                        g(false, false)
                        // As a full match, this allows optional digits and a dot, then at most
                        // five digits. For example, "12.34567" and ".5" match, but "123456" does
                        // not.
                        p.setFilters(
                            arrayOf(
                                HcInputView.RegexFilter("([0-9]*[.])?[0-9]{0,5}")
                            )
                        )
                        l()
                    }
                    8, 9 -> {
                        q.setVisibility(View.VISIBLE)
                        t.setVisibility(View.GONE)
                        s.setVisibility(View.INVISIBLE)
                        x.setVisibility(View.VISIBLE)
                        val newChatButton = x.findViewById<View>(R.id.new_chat_button)
                        // Of the two closed states, only CLOSED_WITH_NEW_CHAT_BUTTON shows the
                        // button.
                        newChatButton.setVisibility(
                            if (argument == HcInputView.InputState.CLOSED_WITH_NEW_CHAT_BUTTON) View.VISIBLE else View.GONE
                        )
                    }
                    else -> {}
                }
                Unit
            }
            3 -> {
                val listeners = (target as HCAgentsView).e
                val view = argument.let { it as View }
                // Posted rather than run inline, so the dispatch happens after this call returns.
                listeners.a.post(DispatchRunnable(listeners, view, 3))
                Unit
            }
            4 -> {
                val isSampled = argument.let { it as Ref.BooleanRef }
                // The decode callback fills this ref so finally can close the decoder even when
                // decodeDrawable throws.
                val imageDecoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = target as ImageDecoderDecoder
                var source: ImageSource = decoder.a

                // GIFs are re-read through a source that rewrites frame delays.
                if (GifDecodeUtils.a(source.f())) {
                    val bufferedSource = FrameDelayRewritingSource(source.f()).buffer()
                    val context = decoder.b.a
                    source = SourceImageSource(bufferedSource, b_2(context, 1), null)
                }

                try {
                    ImageDecoder.decodeDrawable(
                        decoder.b(source),
                        `ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`(imageDecoderRef, decoder, isSampled)
                    )
                } finally {
                    // This is null if the callback never ran.
                    imageDecoderRef.element?.close()
                    // When the GIF path replaced the source, this closes the wrapping source.
                    source.close()
                }
            }
            5 -> {
                val callback = argument.let { it as Function0<*> }
                (target as MultipleEventsCutter).processEvent(CallbackInvoker(callback, 3))
                Unit
            }
            else -> {
                val serializer = target as EnumSerializer<*>
                // The descriptor is sized to the entry count, then each entry name is added in
                // declaration order.
                EnumDescriptor(argument.let { it as String }, serializer.values.size).apply {
                    for (element in serializer.values) {
                        addElement(element.name)
                    }
                }
            }
        }
}
