/*
 * Routes Handler messages into one of three jobs chosen by kind: sending cancel-tip feedback for
 * an order, forwarding a stored message to another callback, or answering an access-token request.
 * Branch 0 reads the dialog's comment and selected feedback, builds a request and subscribes to an
 * Rx Single whose outcome reaches the dialog's presenter. Branch 1 forwards only on code 3,
 * relabelling the stored message as code 2. The default branch completes a SingleEmitter with an
 * auth value on code 1, or hands work off on codes 2 and 4.
 */
package app.cart.canceltip

import android.content.Context
import android.os.Handler
import android.os.Message
import app.api.rx.FunctionConsumer
import app.dispatch2.SdkBackgroundTask
import com.app.foodmandu.model.CancelTipFeedback
import com.app.foodmandu.model.request.CancelTipRequest
import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipDialogFragment
import com.app.foodmandu.network.CallbackAdapter
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.prefs.Prefs
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate

/**
 * kind selects the branch and fixes the real types of target and payload: 0 needs a
 * CancelTipDialogFragment and a list of CancelTipFeedback, 1 a Message and a Handler.Callback, any
 * other value a SingleEmitter<String> and a Context. A failure dialog's button calls it with no message.
 */
class CartMessageHandler(private val target: Any, private val payload: Any, private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message?): Boolean {
        when (kind) {
            0 -> {
                val dialog = target as CancelTipDialogFragment
                val presenter = dialog.presenter
                // With no presenter nothing happens: no request is built and no network call is
                // made.
                if (presenter != null) {
                    // The comment may be null if the binding or its input is gone, and it goes
                    // into the request as is.
                    val comment = dialog.binding?.feedbackInput?.text?.toString()
                    val feedbacks = payload as ArrayList<CancelTipFeedback>

                    // Comma-separated list of the selected feedback ids
                    var feedbackI: String? = ""
                    // Every id but the last gets a trailing comma and the last is added bare, so
                    // ids 4, 7, 9 give "4,7,9" and a single id 4 gives "4"; an empty list skips
                    // this block.
                    if (feedbacks.isNotEmpty()) {
                        for (i in 0 until feedbacks.size - 1) {
                            feedbackI = feedbackI?.let { StringBuilder(it) }?.append(feedbacks[i].fid)?.append(',')?.toString()
                        }
                        feedbackI = feedbackI?.let { StringBuilder(it) }?.append(feedbacks[feedbacks.size - 1].fid)?.toString()
                    }

                    val cancelTipRequest  = CancelTipRequest(dialog.orderId, feedbackI, comment)

                    // Success and failure are both routed to the presenter, through
                    // CancelTipResultHandler modes 0 and 1.
                    SingleCreate(FunctionConsumer(cancelTipRequest, 0)).applySchedulers()?.subscribe(
                        ConsumerSingleObserver(
                            Consumer<Any> { CancelTipResultHandler(presenter, 0).invoke(it) },
                            Consumer<Throwable> { CancelTipResultHandler(presenter, 1).invoke(it) }
                        )
                    )
                }
            }

            1 -> {
                // A null message or any code other than 3 is ignored.
                if (msg?.what == 3) {
                    val handlerCallbackTarget = target as Message
                    // The stored Message object itself is changed, not a copy, so its what stays 2
                    // for any other holder.
                    handlerCallbackTarget.what=2
                    (payload as Handler.Callback).handleMessage(handlerCallbackTarget)
                }
            }

            else -> {
                val emitter = target as SingleEmitter<String>
                if (msg?.what == 1) {
                    // The token type and token are joined by one space, so type Bearer and token
                    // abc give "Bearer abc".
                    emitter.onSuccess(Util.getTokenType() + " " + Util.getAccessToken())
                } else {
                    val applicationContext = payload as Context
                    if (msg?.what == 2) {
                        // Handler() takes the calling thread's looper, so the task runs there
                        // after 500 ms.
                        Handler().postDelayed(SdkBackgroundTask(applicationContext),500)
                    } else if (msg?.what == 4 && Util.isSocialLogin() && Prefs.getBoolean("prefs_lg_type_google", false)) {
                        // The fetch runs only for code 4, a social login and a true Google login
                        // flag; the emitter goes to the adapter instead of being completed here,
                        // and any other code leaves it pending.
                        FoodManduRestClient.GetAccessTokenTask(
                            applicationContext,
                            CallbackAdapter(
                                emitter,
                                0
                            )
                        ).execute()
                    }
                }
            }
        }

        // Returning false lets the Handler continue to its own handling after every branch.
        return false
    }
}
