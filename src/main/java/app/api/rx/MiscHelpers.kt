/*
 * Standalone top-level helpers that build strings, fold values into running hash codes, drive
 * small Compose composer, layout and drawing steps, and finish RxJava Single emitters. They keep
 * no state of their own. Each one works only on its arguments, and those taking a StringBuilder
 * append to the caller's builder, so its earlier content stays in front. The JvmName annotation
 * exposes them to Java as static methods of a class named MiscHelpers.
 */
@file:JvmName("MiscHelpers")

package app.api.rx

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import com.app.foodmandu.mvpArch.feature.webView.paymentView.CyberSourcePaymentViewActivity
import io.reactivex.SingleEmitter
import kotlin.jvm.internal.Intrinsics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Response

/**
 * The value goes through CyberSourcePaymentViewActivity.encodeValue before it is appended, and the
 * suffix is appended as is.
 */
fun appendEncodedUri(value: String, suffix: String, builder: StringBuilder) { builder.append(CyberSourcePaymentViewActivity.encodeValue(value)); builder.append(suffix) }

/**
 * Ends a node after the body runs, so a node must already be open on this composer.
 */
fun invokeComposable(function: Function2<Composer, Int, Any?>, composer: Composer, value: Int) { function.invoke(composer, value); composer.endNode() }

// Checks both arguments, then always fails.
fun throwUnsupported(scope: Scope?, scopeName: String, holder: ParametersHolder?, holderName: String): Nothing {
    Intrinsics.checkNotNullParameter(scope, scopeName)
    Intrinsics.checkNotNullParameter(holder, holderName)
    Intrinsics.throwUndefinedForReified()
    throw NullPointerException()
}

/**
 * A null body fails the !! check and throws before onSuccess is reached, so this call does not
 * complete the emitter.
 */
fun <T : Any> emitResponseBody(response: Response<out T>, emitter: SingleEmitter<in T>) { emitter.onSuccess(response.body()!!) }

/**
 * Computes (start - stop) * fraction + offset; for example start 10, stop 4, fraction 0.5 and
 * offset 1 give 6 * 0.5 + 1 = 4.
 */
fun lerp(start: Float, stop: Float, fraction: Float, offset: Float): Float { return (start - stop) * fraction + offset }

/**
 * Each hash helper is one add-then-multiply step: the value's hashCode is added to the running
 * hash and the sum is multiplied by prime, wrapping on Int overflow. hashInt takes the value
 * first, so hashInt(5, 2, 31) gives (2 + 5) * 31 = 217.
 */
fun hashFloat(hash: Int, prime: Int, value: Float): Int { return (value.hashCode() + hash) * prime }

fun hashInt(value: Int, hash: Int, prime: Int): Int { return (hash + value.hashCode()) * prime }

fun hashLong(hash: Int, prime: Int, value: Long): Int { return (value.hashCode() + hash) * prime }

fun hashList(hash: Int, prime: Int, list: List<Any?>): Int { return (list.hashCode() + hash) * prime }

/**
 * Boolean hashCode is 1231 for true, so hashBoolean(3, 31, true) gives (3 + 1231) * 31 = 38254.
 */
fun hashBoolean(hash: Int, prime: Int, value: Boolean): Int { return (value.hashCode() + hash) * prime }

/**
 * The returned sum first + second does not depend on the measurement; the only effect of measuring
 * is the placeable added to the list.
 */
fun addMeasuredPlaceable(measurable: Measurable, constraints: Long, list: ArrayList<Any?>, first: Int, second: Int): Int { list.add(measurable.measure(Constraints(constraints))); return first + second }

/**
 * Offset counts back from the end: 1 returns the last element, and 0 or an offset larger than the
 * size throws IndexOutOfBoundsException.
 */
fun getFromEnd(offset: Int, list: ArrayList<*>): Any? { return list[list.size - offset] }

fun concatInt(value: Int, text: String): String { return StringBuilder(text).append(value).toString() }

/**
 * These append-and-return helpers return the builder's whole content, not only the parts they
 * appended.
 */
fun appendLongAndString(value: Long, suffix: String, builder: StringBuilder): String { builder.append(value); builder.append(suffix); return builder.toString() }

fun concatUri(uri: Uri, prefix: String): String { return StringBuilder(prefix).append(uri).toString() }

fun appendStrings(first: String, second: String, builder: StringBuilder): String { builder.append(first); builder.append(second); return builder.toString() }

fun appendFloatChar(builder: StringBuilder, value: Float, suffix: Char): String { builder.append(value); builder.append(suffix); return builder.toString() }

fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char): String { builder.append(value); builder.append(suffix); return builder.toString() }

fun appendLongChar(builder: StringBuilder, value: Long, suffix: Char): String { builder.append(value); builder.append(suffix); return builder.toString() }

fun appendBooleanChar(builder: StringBuilder, value: Boolean, suffix: Char): String { builder.append(value); builder.append(suffix); return builder.toString() }

/**
 * The concat helpers return the builder itself so callers can keep appending; concatMixed("(", 1,
 * ",", 2, ")") holds "(1,2)".
 */
fun concatIntAndStrings(value: Int, prefix: String, suffix: String): StringBuilder { return StringBuilder(prefix).append(value).append(suffix) }

fun concatMixed(prefix: String, first: Int, middle: String, second: Int, suffix: String): StringBuilder { return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix) }

fun concatTwo(first: String, second: String): StringBuilder { return StringBuilder().append(first).append(second) }

fun concatThree(first: String, second: String, third: String): StringBuilder { return StringBuilder(first).append(second).append(third) }

/**
 * Records key through updateRememberedValue, then passes value and the function, cast to a
 * receiver lambda, to Composer.apply; startGroupAndComposeImpl takes the same steps.
 */
fun startGroupAndCompose(key: Int, composer: Composer, value: Int, function: Function2<Composer, Int, Any?>) { composer.updateRememberedValue(key); composer.apply(value, function as Composer.(Int) -> Unit) }

fun startGroupAndComposeImpl(key: Int, impl: Composer, value: Int, function: Function2<Composer, Int, Any?>) { impl.updateRememberedValue(key); impl.apply(value, function as Composer.(Int) -> Unit) }

/**
 * The function runs before the group or node is ended.
 */
fun composeAndEnd(value: Int, function: Function2<Composer, Int, Any?>, impl: Composer, flag: Boolean) { function.invoke(impl, value); if (flag) impl.endNode() else impl.endReplaceableGroup() }

/**
 * The Long is read as the packed ULong of a Compose Color, and Color's own text form is appended
 * before the suffix.
 */
fun appendColor(color: Long, suffix: String, builder: StringBuilder) { builder.append(Color(color.toULong()).toString()); builder.append(suffix) }

/**
 * Restores the canvas to its last saved state before resizing, so a matching save must come before
 * this call; the Long is unpacked as a Size.
 */
fun clipAndDraw(context: DrawContext, value: Long) { context.canvas.restore(); context.size = Size(value) }

/**
 * The message is wrapped in a plain Throwable, so subscribers get only that text, which may be
 * empty.
 */
fun emitError(message: String, emitter: SingleEmitter<*>) { emitter.onError(Throwable(message)) }
