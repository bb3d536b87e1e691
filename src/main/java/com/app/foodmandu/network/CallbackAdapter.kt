package com.app.foodmandu.network

import com.app.foodmandu.util.Util
import com.synevik.library.utils.text.SCharSequence
import io.noties.markwon.inlineparser.MarkwonInlineParser
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * Callback adapter chosen by [kind]: 0 answers a Google token fetch for a token Single, 13 adds the
 * emoji processor of an SCharSequence to the inline parser, and every other kind passes the
 * consumed value to [target], a Function1.
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val target: Any?, val kind: Int) : Consumer<Any?>,
    FoodManduRestClient.AccessTokenTaskCompleteListener,
    MarkwonInlineParserPlugin.BuilderConfigure<MarkwonInlineParser.FactoryBuilder> {

    override fun accept(value: Any?) {
        (target as Function1<Any?, Any?>).invoke(value)
    }

    /**
     * An empty token fails the Single; otherwise it completes with "<type> <token>".
     */
    override fun onAccessTokenReceived(token: String) {
        val emitter = target as SingleEmitter<String>
        if (token.isEmpty()) {
            emitter.onError(Throwable("Something went wrong. Please try again."))
        } else {
            emitter.onSuccess(Util.getTokenType() + " " + Util.getAccessToken())
        }
    }

    override fun configureBuilder(builder: MarkwonInlineParser.FactoryBuilder) {
        val text = target as SCharSequence
        builder.addInlineProcessor(text.EmojiDelimiterProcessor())
    }
}
