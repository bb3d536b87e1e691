/*
 * Maps each kind number to a fixed action on the received value; there is no target, so the result
 * depends only on that value. Many kinds only cast the value and return Unit, so a value of the
 * wrong type throws while null passes any cast to a nullable type. The rest print stack traces,
 * format a timestamp, read chat data, build a serializer or turn a regex match into text.
 */
package app.callbacks

import androidx.savedstate.serialization.serializers.SparseArraySerializer
import com.app.foodmandu.model.LogActionDto
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultActivity
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.knowledge_base.article.ArticleWebView
import com.synevik.library.utils.extensions.formatDate
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple
import io.reactivex.Completable
import kotlinx.serialization.KSerializer
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/** One-argument callback without a target; [kind] selects what is done with the received value. */
class MiscCallback(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> { value as Throwable?; Throwable(""); Unit }
            1 -> { value as Throwable?; Unit }
            2 -> { value as Completable?; Unit }
            // The non-null cast throws on a null value before printStackTrace can run.
            3 -> (value as Throwable).printStackTrace()
            4 -> { value as Completable?; Unit }
            5 -> (value as Throwable).printStackTrace()
            6 -> { value as UserAddressDetail?; Unit }
            7 -> { value as String?; Unit }
            8 -> { value as String?; Unit }
            9 -> { value as String?; Unit }
            // The result is discarded, but a null value still throws because Int is non-null.
            10 -> { value as Int; Unit }
            11 -> { value as UserAddressDetail?; Unit }
            12 -> { (value as LogActionDto).msgText; Unit }
            13 -> (value as Throwable).printStackTrace()
            // Returns the class's full name through Koin's getFullName extension.
            14 -> (value as KClass<*>).run { getFullName() }
            // Only the first list element is used, as the element serializer; an empty list throws
            // NoSuchElementException.
            15 -> (value as List<*>).let { SparseArraySerializer(it.first() as KSerializer<Any?>) }
            16 -> (value as Throwable).printStackTrace()
            17 -> (value as Throwable).printStackTrace()
            18 -> (value as Throwable).printStackTrace()
            19 -> { value as Throwable?; Unit }
            20 -> { value as Throwable?; Unit }
            21 -> { value as Throwable?; Unit }
            22 -> (value as Long).formatDate("hh:mm:ss dd:MM ")
            23 -> (value as ChatData).let {
                (it.createdWith == ChatData.CreatedWith.CUSTOMER)
            }
            24 -> (value as ChatData).lastDate
            25 -> {
                ArticleWebView
                (value as MatchResult).run {
                    "javascript:makeItScroll('" + (groups[1]?.value ?: "") + "');"
                }
            }
            26 -> { value as Boolean; Unit }
            27 -> { value as Boolean; Unit }
            // Returns the whole matched text, not just a capture group.
            28 -> (value as MatchResult).value
            else -> { value as Throwable?; Unit }

        }
    }
}
