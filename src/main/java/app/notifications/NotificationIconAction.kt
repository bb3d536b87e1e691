/*
 * Puts one of two jobs behind a single invoke: drawing an avatar bitmap and handing it, with the
 * push data, to the notification helper, or creating an unsubscribed Single for a store search.
 * The five Any? fields have no fixed meaning; their types depend on kind, and invoke casts them on
 * each call. The internal constructor always sets kind 1, while the public one takes kind and the
 * fields in a different order.
 */
package app.notifications

import app.api.rx.ApiSingleTask
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.synevik.library.core.options.theme.HCNotificationsTheme
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.extensions.createAvatarPlaceholderBitmap
import com.synevik.library.utils.extensions.getInitials
import com.synevik.library.utils.notifications.HcNotificationsHelper
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import io.reactivex.internal.operators.single.SingleCreate
import kotlin.Unit

// Kinds 0 and 1 show a SyneVik push notification (with or without the loaded avatar);
// any other kind builds a store search request for the given token.
class NotificationIconAction : kotlin.jvm.functions.Function1<Any?, Any?> {

    val kind: Int;
    /**
     * In search kinds, helper holds the presenter, context a String, and pushData, theme and
     * typeface nullable Ints, all of which are forwarded to ApiSingleTask.
     */
    val pushData: Any?;
    val theme: Any?;

    val typeface: Any?;
    val helper: Any?;
    val context: Any?;

    internal constructor(pushData: HCPushDataModel?, theme: HCNotificationsTheme, typeface: Typeface?, helper: HcNotificationsHelper, context: Context) {
        this.kind = 1
        this.pushData = pushData
        this.theme = theme
        this.typeface = typeface
        this.helper = helper
        this.context = context

    }

    constructor(helper: Any?, context: Any?, pushData: Any?, theme: Any?, typeface: Any?, kind: Int) {
        this.kind = kind
        this.helper = helper
        this.context = context
        this.pushData = pushData
        this.theme = theme
        this.typeface = typeface
    }

    override fun invoke(p :Any?): Any?  = when (kind) {
        0 ->{

            // Kind 0 requires a non-null Drawable argument, which is passed on to the bitmap
            // builder.
            val avatarUrl = p as Drawable
            val themeModel = (theme as HCNotificationsTheme).avatarTheme

            val pushDataModel = pushData as HCPushDataModel

            // Color.parseColor throws IllegalArgumentException when avatarColor cannot be parsed,
            // and then nothing is shown.
            val bitmapAvatar = createAvatarPlaceholderBitmap(Color.parseColor(pushDataModel.avatarColor), pushDataModel.sender.getInitials(),
                    themeModel, avatarUrl, typeface as Typeface?)

            // The unread count is passed to the helper as the notification id.
            val notificationId = pushDataModel.unreadCount
            (helper as HcNotificationsHelper).showNotification(context as Context, bitmapAvatar, pushDataModel, notificationId)
            // Returning Unit gives callers a value, but it is not a SingleSource.
            Unit
        }
        1 ->{

            val avatarUrl = p as Drawable?
            val themeModel = (theme as HCNotificationsTheme).avatarTheme

            val pushDataModel = pushData as HCPushDataModel

            // Kind 1 passes null for the drawable, so the argument to invoke has no effect beyond
            // the cast.
            val bitmapAvatar = createAvatarPlaceholderBitmap(Color.parseColor(pushDataModel.avatarColor), pushDataModel.sender.getInitials(),
                    themeModel, null, typeface as Typeface?)

            val notificationId = pushDataModel.unreadCount
            (helper as HcNotificationsHelper).showNotification(context as Context, bitmapAvatar, pushDataModel, notificationId)
            Unit
        }
        else -> {
                helper as StoreSearchPresenter
                val name=p as String
                val searchTerm =name
                  val inter = helper.interactor
                  // Without an interactor, the result is null and no Single is created.
                  if (inter != null) {
                      val disposable = helper.compositeDisposable
                      // A null repository throws here instead of returning null.
                      val repository = inter.repository!!
                      // SingleCreate only stores the task; the task's subscribe runs once the
                      // returned Single is subscribed, and it receives the presenter's composite
                      // disposable.
                      SingleCreate(ApiSingleTask(repository, searchTerm, context as String?, pushData as Int?,
                              theme as Int?, typeface as Int?, disposable))
                  } else {
                      null
                  }
               }
    }

}
