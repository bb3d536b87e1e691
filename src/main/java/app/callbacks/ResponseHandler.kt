/*
 * Runs one of many callbacks, chosen by a stored kind code, using up to three captured values plus
 * the argument handed to invoke. Depending on the kind, invoke builds a deferred request, forwards
 * to a notification interactor, reacts to a response or an error, renders a chat notification, or
 * updates a stored file's status. Six applyAppInfoFor* methods share one pipeline: check the
 * network, wipe the app-info tables, save fresh rows from an AppInfoResponse and refresh delivery
 * schedules off the main thread. They then notify a view, may show an update dialog, and post
 * AppInfoEvent. The meaning and type of target, arg1 and arg2 depend only on kind, so a handler
 * built with the wrong kind fails with ClassCastException only when invoke runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import coil.Coil
import coil.request.ImageRequest

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.bottomNav.MainActivityPresenter
import com.app.foodmandu.feature.bottomNav.MainActivityPresenterParseDeliverySchedule
import com.app.foodmandu.feature.bottomNav.MainActivityView
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.feature.bottomNav.home.HomePresenterParseDeliverySchedule
import com.app.foodmandu.feature.bottomNav.home.HomeView
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.feature.homeCategories.CategoryListPresenterGetHomeCategories
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.feature.http.VersionHttpService
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView
import com.app.foodmandu.model.AppContacts
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.CancelTipFeedback
import com.app.foodmandu.model.CancelTipReason
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.QaFeedback
import com.app.foodmandu.model.RateFeedBack
import com.app.foodmandu.model.ShakeGameConfig
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.event.AppInfoEvent
import com.app.foodmandu.model.response.appInfo.AppInfoResponse
import com.app.foodmandu.model.response.appInfo.ReasonsItem
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager
import com.app.foodmandu.mvpArch.database.SyneVikDbManager
import com.app.foodmandu.mvpArch.feature.account.AccountPresenter
import com.app.foodmandu.mvpArch.feature.account.AccountPresenterGetHomePageLayout
import com.app.foodmandu.mvpArch.feature.account.AccountView
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapPresenter
import com.app.foodmandu.mvpArch.feature.notification.NotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationPresenterParseDeliverySchedule
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationView
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationPresenterParseDeliverySchedule
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationView
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationPresenterParseDeliverySchedule
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationView
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationPresenterParseDeliverySchedule
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationView
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryPresenter
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.CategoryDetailViewHolder
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenterGetHomePageLayout
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchPresenter
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchView
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultPresenter
import com.app.foodmandu.util.GlobalUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.dao.FilesDao_Impl
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.extensions.LoadDrawableToBitmapTarget
import com.synevik.library.utils.extensions.createAvatarPlaceholderBitmap
import com.synevik.library.utils.extensions.getInitials
import com.synevik.library.utils.extensions.isLight
import com.synevik.library.utils.notifications.HcNotificationsHelper
import com.synevik.library.utils.theme_controller.HcColorDelegate

import app.api.rx.RestaurantRequestSubscriber
import app.bottomnav.MainActivityViewCallback
import app.dispatch2.RequestDispatcher
import accountui.HomeLayoutTask
import app.restaurant.dispatch.ActivityListenerWrapper
import app.notifications.NotificationIconAction
import app.rx.menu.RequestTask

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

import kotlin.coroutines.Continuation

import org.greenrobot.eventbus.EventBus

/**
 * Implements Function1 so it can be passed wherever a one-argument function is expected. p1 is
 * whatever the caller supplies at call time: a token, a response, a Typeface, an error or a
 * Continuation, depending on kind. Nothing is cached between calls. Each invoke rereads the
 * fields, so one instance can be invoked repeatedly, and every executor, observer or Single it
 * creates is new for that call.
 */
class ResponseHandler : Function1<Any?, Any?> {

    /**
     * Selects the branch in invoke. Values 0 to 26 each have their own case, and any other value,
     * including a negative one, falls to the splash-screen layout case at the end.
     */
    val kind: Int
    /**
     * Usually the object that owns the work. It is a Context or activity for the app-info and
     * notification cases, a presenter for most request cases, a view for case 1, a DAO for case 22
     * and a view holder for case 24. arg1 and arg2 carry the extra inputs, such as paging numbers,
     * ids, views or listeners; the casts in each branch fix their expected types.
     */
    val target: Any?
    val arg1: Any?
    val arg2: Any?

    constructor(target: Any?, kind: Int, arg1: Any?, arg2: Any?) {
        // Fields are assigned by name, so the three constructors' different parameter orders
        // affect only call sites, never what each field holds. Because every parameter is Any?,
        // arguments swapped at a call site compile and are stored in the wrong field.
        this.kind = kind
        this.target = target
        this.arg1 = arg1
        this.arg2 = arg2
    }

    // flag is unused; it only gives this constructor its own signature
    constructor(arg1: Any?, arg2: Any?, target: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
        this.target = target
    }

    /**
     * The only constructor that fixes a type: arg2 must be a non-null String. That fits branches
     * that cast arg2 to String, such as case 0 and case 22.
     */
    constructor(target: Any?, arg2: String, arg1: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg2 = arg2
        this.arg1 = arg1
    }

    /**
     * Handles an app-info response for the home screen (kind 26). target must be a Context, arg1 a
     * HomePresenter and arg2 a HomeView. Unlike the other app-info handlers, it copies the server
     * notice into a Notice passed to showNotice, adds contacts to presenter.contactList, and calls
     * showAppInfo before the update check. It never calls Util.dismissProgress and returns Unit on
     * every path, including when it does nothing.
     */
    private fun applyAppInfoForHome(param: Any?): Any? {
        val response: AppInfoResponse? = param as AppInfoResponse?
        val activity: Context = target as Context
        // Offline, the method returns before reading the response, so app info stored by an
        // earlier call stays untouched and no view method is called.
        if (!Util.isNetworkAvailable(activity)) {
            return Unit
        }

        // Created before the null check but handed to the view only inside it. When
        // response.notice is null, this empty Notice still reaches showNotice at the end.
        val notice = com.app.foodmandu.Notice()
        if (null != response) {
            // All app-info tables are cleared before any new row is written. If a later step
            // throws out of this method, such as the presenter cast or the version parse, the
            // tables stay empty or partly filled until a later response completes.
            AppInfo.deleteAll()
            AppContacts.deleteAll()
            ShakeGameConfig.deleteAll()
            CancelTipReason.deleteAll()
            CancelTipFeedback.deleteAll()
            QaFeedback.deleteAll()
            RateFeedBack.deleteAll()

            val responseNotice = response.notice
            // Copies the notice fields one for one into the local Notice; the link, when present,
            // is attached after them.
            if (null != response.notice) {
                notice.id = responseNotice?.noticeId
                notice.notice = responseNotice?.notice
                notice.actionButtonText = responseNotice?.actionTitle
                notice.okButtonText = responseNotice?.okTitle
                notice.imagePath = responseNotice?.imagePath
                notice.type = responseNotice?.type
                notice.title = responseNotice?.title
                notice.linkText = responseNotice?.linkText

                val responseLink = responseNotice?.link

                if (responseLink != null) {

                    // Numeric ids missing from the server become 0L. layoutName goes through a
                    // string template, so a null layoutName is stored as the text "null" rather
                    // than as null. The other fields keep whatever nullability the response has.
                    val link = com.app.foodmandu.model.Link()
                    link.vendor_id = responseLink.vendorId ?: 0L
                    link.menu_id = responseLink.menuId ?: 0L
                    link.layoutName = "${responseLink.layoutName}"
                    link.type = responseLink.type
                    link.keyword = responseLink.keyword
                    link.action = responseLink.action
                    link.productId = responseLink.productId ?: 0L
                    link.category_id = responseLink.categoryId ?: 0L
                    link.url = responseLink.url
                    link.menuCategoryId = responseLink.menuCategoryId ?: 0L
                    link.orderId = responseLink.orderId ?: 0L
                    notice.link = link
                }

            }

            val syneVik = response.syneVik
            // This cast runs only for a non-null response. A wrong arg1 type therefore surfaces
            // only once real data arrives, after the tables above have already been cleared.
            val presenter = arg1 as HomePresenter

            if (syneVik != null) {
                try {
                    // Stored credentials are replaced only when the response carries new ones; a
                    // missing syneVik keeps the old rows.
                    val credentialsList = SyneVikDbManager.getAllCredentials()
                    if (credentialsList != null && credentialsList.isNotEmpty()) {
                        for (credentials in credentialsList) {
                            credentials.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs in its own try, so a failure while deleting the old credentials is printed
                // and the new row is still attempted.
                try {
                    val credentials = SyneVikCredentials()
                    credentials.organisation = syneVik.organisation ?: ""
                    val appId = syneVik.appId
                    // appId arrives as text. "42" stores 42 and a null appId stores 0. A
                    // non-numeric value throws NumberFormatException, which is caught below, so no
                    // new row is saved even though the old rows were already deleted.
                    credentials.appId = if (appId != null) Integer.parseInt(appId) else 0
                    credentials.secret = syneVik.secret ?: ""
                    credentials.save()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val deliverySchedule = response.deliverySchedule
            if (deliverySchedule != null) {
                try {
                    // clearSchedules runs on the io scheduler, and its result is delivered on the
                    // main thread to the parse subscriber, which receives the server schedule and
                    // this same manager. That work completes after this method has returned. The
                    // try only catches errors thrown while building or subscribing; an error
                    // inside the stream never reaches this catch.
                    val manager = DeliveryScheduleDbManager()
                    manager.clearSchedules()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HomePresenterParseDeliverySchedule(deliverySchedule, manager))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val orderRating = response.orderRating
            if (orderRating != null) {
                orderRating.noticeId
                orderRating.notice
                orderRating.actionTitle
                orderRating.okTitle
                orderRating.imagePath
            }

            val orderRatingLink = orderRating?.link

            if (orderRatingLink != null) {

                val link = com.app.foodmandu.model.Link()
                link.vendor_id = orderRatingLink.vendorId ?: 0L
                link.menu_id = orderRatingLink.menuId ?: 0L
                link.layoutName = "${orderRatingLink.layoutName}"
                link.type = orderRatingLink.type
                link.keyword = orderRatingLink.keyword
                link.action = orderRatingLink.action
                link.category_id = orderRatingLink.categoryId ?: 0L
                link.url = orderRatingLink.url
                link.menuCategoryId = orderRatingLink.menuCategoryId ?: 0L
                link.orderId = orderRatingLink.orderId ?: 0L
            }

            // Like arg1, arg2 is cast only after the tables have been cleared, so a wrong view
            // type also leaves them empty.
            val homeView = arg2 as HomeView
            val appInfo = AppInfo()
            // A new AppInfo replaces the deleted row. Every field comes from this response and
            // none from the previous row.
            appInfo.copyright = response.copyright
            appInfo.version = response.version
            val social = response.social
            // response.social is reread for each link. A null social object leaves all seven
            // social URLs null.
            appInfo.facebook_url = social?.facebook
            val social1 = response.social
            appInfo.website_url = social1?.website
            val social2 = response.social
            appInfo.twitter_url = social2?.twitter
            val social3 = response.social
            appInfo.instragram_url = social3?.instagram
            val social4 = response.social
            appInfo.youtube_url = social4?.youtube
            val social5 = response.social
            appInfo.linkedin_url = social5?.linkedin
            val social6 = response.social
            appInfo.tiktok_url = social6?.tiktok
            appInfo.forceUpdate = response.forceUpdate
            // A missing notificationCount is stored as 0 here, as in the other applyAppInfoFor*
            // methods.
            appInfo.notificationCount = response.notificationCount ?: 0

            // A missing sessionTime is stored as 0 seconds.
            appInfo.sessionOutInSeconds = response.sessionTime ?: 0

            // Only a present flag is copied. A missing showchatwindow leaves whatever value the
            // new AppInfo was created with.
            response.showchatwindow?.let {
                appInfo.showChatWindow = it
            }
            response.phone?.let {
                for (number in it) {
                    // Each number is saved as an AppContacts row, and the result of saveContact is
                    // appended to the presenter's list. setContacts receives that same list on
                    // every pass, so after the loop it includes every result appended here. A null
                    // contactList skips both the save and the add, and an empty phone list adds
                    // nothing.
                    val contacts = presenter.contactList
                    contacts?.add(AppContacts(number).saveContact())
                    appInfo.setContacts(contacts)
                }
            }

            // Saved before showAppInfo and before the update check, which reads the version back
            // from storage rather than from this object.
            appInfo.save()
            homeView.showAppInfo(appInfo)

            val shakeGame = response.shakeGame

            // Saved for every non-null response that gets this far. A missing shakeGame stores id
            // 0, show false, and empty start and end strings.
            ShakeGameConfig(
                shakeGame?.gameId ?: 0,
                shakeGame?.show ?: false,
                shakeGame?.start ?: "",
                shakeGame?.end ?: ""
            ).save()

            val cancelTip = response.cancelTip
            val reasons: List<ReasonsItem?>? = cancelTip?.reasons

            // A row is saved even when cancelTip is missing, in which case its title is null.
            CancelTipReason().also {
                it.title = cancelTip?.title
            }.save()

            reasons?.let {
                for (i in it.indices) {
                    // The id is formatted with a template: a reason with id 7 stores "7", and a
                    // null reason or null id stores the text "null". Each reason gets its own row,
                    // in list order.
                    val feedback = CancelTipFeedback("${it[i]?.id}", it[i]?.value)
                    feedback.save()
                }
            }

            val covidFeedback = response.covidFeedback
            val questionaries = covidFeedback?.questionaries
            // Parses as (size ?: 0) > 0, so a null or empty questionnaire list skips the block.
            // Only the first questionnaire and its questions are stored.
            if (questionaries?.size ?: 0 > 0) {
                val questionaries1 = questionaries?.get(0)

                val rateFeedBack = RateFeedBack(questionaries1?.title ?: "")
                val questions = questionaries1?.questionaries
                questions?.let {
                    for (i in questions.indices) {
                        val question = questions[i]

                        val qaFeedback = QaFeedback(
                                "${question?.id}", question?.title, question?.type, question?.defaultValue
                        )
                        qaFeedback.save()
                    }
                }

                // The RateFeedBack row is saved after its questions. A questionnaire without a
                // question list still saves its title.
                rateFeedBack.save()
            }

            // The guard lives on the presenter, so each presenter instance shows at most one
            // update dialog no matter how many responses arrive. AppInfo.getAll() is queried
            // afresh here and again below, and version!! throws if the stored version is null.
            if (AppInfo.getAll().size != 0 && !presenter.updateDialogShown) {
                val text = (AppInfo.getAll()[0] as AppInfo).version!!
                // Compare the server version with the installed one part by part
                var isNewer = false
                // A server version equal to the literal "4.9.0" skips the comparison and leaves
                // isNewer false.
                if (text != "4.9.0") {
                    // Both strings are split on dots. With limit 0, Kotlin keeps empty pieces, so
                    // "4..1" gives three parts with an empty middle one, which parseInt rejects.
                    val installed = Regex("\\.").split("4.9.0", 0).toTypedArray()
                    val latest = Regex("\\.").split(text, 0).toTypedArray()
                    // The loop runs up to the longer of the two part counts, so an extra part on
                    // either side is still visited.
                    var length = installed.size
                    if (latest.size > length) {
                        length = latest.size
                    }
                    var index = 0
                    // Walks the parts left to right. For "4.10.0": index 0 is equal, index 1 has
                    // 10 > 9 so isNewer becomes true, index 2 is equal, and index 3 reaches length
                    // and breaks. For "4.8.5", index 1 has 8 < 9 and breaks with isNewer still
                    // false. A smaller later part cannot undo an earlier true, so "5.0.0" counts
                    // as newer.
                    while (true) {
                        try {
                            // Stops at the first part where the server's number is lower, or after
                            // the last index. A part that is not a plain integer throws
                            // NumberFormatException, which this loop does not catch, so the
                            // exception leaves the method.
                            if (index >= length || Integer.parseInt(latest[index]) < Integer.parseInt(installed[index])) {
                                break
                            }
                            if (Integer.parseInt(latest[index]) > Integer.parseInt(installed[index])) {
                                isNewer = true
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            if (latest.size > installed.size) {
                                isNewer = true
                            }
                        }
                        index++
                    }
                }
                // A stored forceUpdate selects showNewVersionDialog, otherwise showUpdateDialog.
                // Both receive the same message with the server version inserted.
                if (isNewer) {
                    if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                        Util.showNewVersionDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    } else {
                        Util.showUpdateDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    }
                    // Set only when a dialog was shown, so an equal or older server version leaves
                    // the guard open for later responses.
                    presenter.updateDialogShown = true
                }
            }
            // Called after the update-dialog step, with the Notice filled in at the top of the
            // method.
            homeView.showNotice(notice)
            // Posted only after every row in this method has been saved, so a subscriber that
            // reloads the stored app info sees this response's values.
            EventBus.getDefault().post(AppInfoEvent())
        }
        // Unit is returned on every path, so invoke yields Unit for kind 26.
        return Unit
    }

    /**
     * Handles an app-info response for the main screen (kind 25). target must be a MainActivity,
     * arg1 a MainActivityPresenter and arg2 a MainActivityView. It also clears and rewrites
     * StoreConfig, stores contacts in VersionHttpService.contacts, and calls openMainActivity
     * before the update check. After the check, it starts the presenter's follow-up request. It
     * does not dismiss any progress indicator.
     */
    private fun applyAppInfoForMain(param: Any?): Any? {
        val response: AppInfoResponse? = param as AppInfoResponse?
        val activity: MainActivity = target as MainActivity
        // The cast to MainActivity runs before this check, so a wrong target type fails even when
        // offline.
        if (!Util.isNetworkAvailable(activity)) {
            return Unit
        }

        if (null != response) {
            // The same wipe as the other handlers, plus StoreConfig, which only this handler
            // rewrites.
            AppInfo.deleteAll()
            AppContacts.deleteAll()
            ShakeGameConfig.deleteAll()
            StoreConfig.deleteAll()
            CancelTipReason.deleteAll()
            CancelTipFeedback.deleteAll()
            QaFeedback.deleteAll()
            RateFeedBack.deleteAll()

            val responseNotice = response.notice
            if (null != response.notice) {
                responseNotice?.noticeId
                responseNotice?.notice
                responseNotice?.actionTitle
                responseNotice?.okTitle
                responseNotice?.imagePath
                responseNotice?.type

                val responseLink = responseNotice?.link

                if (responseLink != null) {

                    val link = com.app.foodmandu.model.Link()
                    link.vendor_id = responseLink.vendorId ?: 0L
                    link.menu_id = responseLink.menuId ?: 0L
                    link.layoutName = "${responseLink.layoutName}"
                    link.type = responseLink.type
                    link.keyword = responseLink.keyword
                    link.action = responseLink.action
                    link.category_id = responseLink.categoryId ?: 0L
                    link.url = responseLink.url
                    link.menuCategoryId = responseLink.menuCategoryId ?: 0L
                    link.orderId = responseLink.orderId ?: 0L
                }

            }

            val syneVik = response.syneVik
            // A wrong presenter type throws here, after the tables have already been cleared.
            val presenter = arg1 as MainActivityPresenter

            if (syneVik != null) {
                try {
                    val credentialsList = SyneVikDbManager.getAllCredentials()
                    if (credentialsList != null && credentialsList.isNotEmpty()) {
                        for (credentials in credentialsList) {
                            credentials.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val credentials = SyneVikCredentials()
                    credentials.organisation = syneVik.organisation ?: ""
                    val appId = syneVik.appId
                    // A null appId stores 0 and "15" stores 15. Text such as "abc" throws; the
                    // catch prints it, and no credentials row exists until a later response
                    // succeeds.
                    credentials.appId = if (appId != null) Integer.parseInt(appId) else 0
                    credentials.secret = syneVik.secret ?: ""
                    credentials.save()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val deliverySchedule = response.deliverySchedule
            if (deliverySchedule != null) {
                try {
                    // Schedules are cleared on an io thread and passed to
                    // MainActivityPresenterParseDeliverySchedule on the main thread after this
                    // method returns. A failure inside that stream never reaches this catch.
                    val manager = DeliveryScheduleDbManager()
                    manager.clearSchedules()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MainActivityPresenterParseDeliverySchedule(deliverySchedule, manager))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val orderRating = response.orderRating
            if (orderRating != null) {
                orderRating.noticeId
                orderRating.notice
                orderRating.actionTitle
                orderRating.okTitle
                orderRating.imagePath
            }

            val orderRatingLink = orderRating?.link

            if (orderRatingLink != null) {

                val link = com.app.foodmandu.model.Link()
                link.vendor_id = orderRatingLink.vendorId ?: 0L
                link.menu_id = orderRatingLink.menuId ?: 0L
                link.layoutName = "${orderRatingLink.layoutName}"
                link.type = orderRatingLink.type
                link.keyword = orderRatingLink.keyword
                link.action = orderRatingLink.action
                link.category_id = orderRatingLink.categoryId ?: 0L
                link.url = orderRatingLink.url
                link.menuCategoryId = orderRatingLink.menuCategoryId ?: 0L
                link.orderId = orderRatingLink.orderId ?: 0L
            }

            // Built only from this response. A null social object leaves all seven social URLs
            // null.
            val appInfo = AppInfo()
            appInfo.copyright = response.copyright
            appInfo.version = response.version
            val social = response.social
            appInfo.facebook_url = social?.facebook
            val social1 = response.social
            appInfo.website_url = social1?.website
            val social2 = response.social
            appInfo.twitter_url = social2?.twitter
            val social3 = response.social
            appInfo.instragram_url = social3?.instagram
            val social4 = response.social
            appInfo.youtube_url = social4?.youtube
            val social5 = response.social
            appInfo.linkedin_url = social5?.linkedin
            val social6 = response.social
            appInfo.tiktok_url = social6?.tiktok
            appInfo.forceUpdate = response.forceUpdate
            // A missing notificationCount is stored as 0.
            appInfo.notificationCount = response.notificationCount ?: 0

            // A missing sessionTime becomes 0 seconds, as in the other handlers.
            appInfo.sessionOutInSeconds = response.sessionTime ?: 0

            response.showchatwindow?.let {
                appInfo.showChatWindow = it
            }

            response.phone?.let {
                for (number in it) {
                    // Numbers go into VersionHttpService.contacts here, not a presenter list. A
                    // null list skips saveContact() too.
                    val contacts = VersionHttpService.contacts
                    contacts?.add(AppContacts(number).saveContact())
                    appInfo.setContacts(contacts)
                }
            }
            appInfo.save()

            val shakeGame = response.shakeGame

            ShakeGameConfig(
                shakeGame?.gameId ?: 0,
                shakeGame?.show ?: false,
                shakeGame?.start ?: "",
                shakeGame?.end ?: ""
            ).save()

            // A null store still saves one StoreConfig row, with all eight values null.
            val store = response.store
            StoreConfig(
                store?.showStoreMenu,
                store?.image,
                store?.subTitle,
                store?.outOfService,
                store?.storeId,
                store?.title,
                store?.buttonText,
                store?.vendorId
            ).save()


            val cancelTip = response.cancelTip
            val reasons: List<ReasonsItem?>? = cancelTip?.reasons

            CancelTipReason().also {
                it.title = cancelTip?.title
            }.save()

            reasons?.let {
                for (i in it.indices) {
                    val feedback = CancelTipFeedback("${it[i]?.id}", it[i]?.value)
                    feedback.save()
                }
            }

            val covidFeedback = response.covidFeedback
            val questionaries = covidFeedback?.questionaries
            if (questionaries?.size ?: 0 > 0) {
                val questionaries1 = questionaries?.get(0)

                val rateFeedBack = RateFeedBack(questionaries1?.title ?: "")
                val questions = questionaries1?.questionaries
                questions?.let {
                    for (i in questions.indices) {
                        val question = questions[i]

                        val qaFeedback = QaFeedback(
                                "${question?.id}", question?.title, question?.type, question?.defaultValue
                        )
                        qaFeedback.save()
                    }
                }

                rateFeedBack.save()
            }
            (arg2 as MainActivityView).openMainActivity()

            // openMainActivity has already been called, so navigation starts even when an update
            // dialog follows. The per-presenter flag limits this to one dialog per
            // MainActivityPresenter.
            if (AppInfo.getAll().size != 0 && !presenter.updateDialogShown) {
                val text = (AppInfo.getAll()[0] as AppInfo).version!!
                // Compare the server version with the installed one part by part
                var isNewer = false
                if (text != "4.9.0") {
                    // Traced for "5.1": index 0 has 5 > 4 and sets isNewer, then index 1 has 1 < 9
                    // and breaks, so the result is true.
                    val installed = Regex("\\.").split("4.9.0", 0).toTypedArray()
                    val latest = Regex("\\.").split(text, 0).toTypedArray()
                    var length = installed.size
                    if (latest.size > length) {
                        length = latest.size
                    }
                    var index = 0
                    while (true) {
                        try {
                            if (index >= length || Integer.parseInt(latest[index]) < Integer.parseInt(installed[index])) {
                                break
                            }
                            if (Integer.parseInt(latest[index]) > Integer.parseInt(installed[index])) {
                                isNewer = true
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            if (latest.size > installed.size) {
                                isNewer = true
                            }
                        }
                        index++
                    }
                }
                if (isNewer) {
                    if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                        Util.showNewVersionDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    } else {
                        Util.showUpdateDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    }
                    // Set only after a dialog was shown, so later responses for this presenter
                    // skip the whole check.
                    presenter.updateDialogShown = true
                }
            }

            // A presenter whose view is already gone skips the follow-up request, but the event
            // below is still posted.
            val view = presenter.view
            if (view != null) {
                val mainView = view as MainActivityView
                // createRequest builds a Single, and applySchedulers wraps it. A null result makes
                // no request.
                val single = presenter.interactor.createRequest().applySchedulers()
                if (single != null) {
                    // ConsumerSingleObserver takes the success consumer first and the error
                    // consumer second. Success goes to MainActivityViewCallback built with 3, and
                    // failure to the one built with 4, each wrapped by ActivityListenerWrapper
                    // with its own code.
                    val observer = ConsumerSingleObserver(
                        ActivityListenerWrapper(MainActivityViewCallback(mainView, 3), 24),
                        ActivityListenerWrapper(MainActivityViewCallback(mainView, 4), 26)
                    )
                    single.subscribe(observer)
                    // Added to the presenter's CompositeDisposable, so disposing that composite
                    // cancels the request. A null compositeDisposable leaves the subscription
                    // untracked.
                    presenter.compositeDisposable?.add(observer)
                }
            }

            // Posted after the tables are written and the follow-up request has been subscribed,
            // whether or not a view was present.
            EventBus.getDefault().post(AppInfoEvent())
        }
        // Returned on every path, so invoke yields Unit for kind 25.
        return Unit
    }

    /**
     * Handles an app-info response for the order-notification screen (kind 14). target is a
     * Context, arg1 an OrderNotificationPresenter and arg2 an OrderNotificationView. The view is
     * sent home with navigateToHome before the update check, and contacts go to
     * VersionHttpService.contacts. Util.dismissProgress runs at the end for a null response too,
     * but not after the offline return.
     */
    private fun applyAppInfoForOrder(param: Any?): Any? {
        val response: AppInfoResponse? = param as AppInfoResponse?
        val activity: Context = target as Context
        // Returning here skips the Util.dismissProgress call at the end, so any progress indicator
        // stays as it is.
        if (!Util.isNetworkAvailable(activity)) {
            return Unit
        }

        if (null != response) {
            // Cleared before anything is written. An exception later in this block leaves the
            // tables empty and skips the dismissProgress call.
            AppInfo.deleteAll()
            AppContacts.deleteAll()
            ShakeGameConfig.deleteAll()
            CancelTipReason.deleteAll()
            CancelTipFeedback.deleteAll()
            QaFeedback.deleteAll()
            RateFeedBack.deleteAll()

            val notice = response.notice
            if (null != response.notice) {
                notice?.noticeId
                notice?.notice
                notice?.actionTitle
                notice?.okTitle
                notice?.imagePath
                notice?.type

                val responseLink = notice?.link

                if (responseLink != null) {

                    val link = com.app.foodmandu.model.Link()
                    link.vendor_id = responseLink.vendorId ?: 0L
                    link.menu_id = responseLink.menuId ?: 0L
                    link.layoutName = "${responseLink.layoutName}"
                    link.type = responseLink.type
                    link.keyword = responseLink.keyword
                    link.action = responseLink.action
                    link.category_id = responseLink.categoryId ?: 0L
                    link.url = responseLink.url
                    link.menuCategoryId = responseLink.menuCategoryId ?: 0L
                    link.orderId = responseLink.orderId ?: 0L
                }

            }

            val syneVik = response.syneVik
            // Throws ClassCastException for any other presenter type, after the tables have been
            // cleared.
            val presenter = arg1 as OrderNotificationPresenter

            if (syneVik != null) {
                try {
                    val credentialsList = SyneVikDbManager.getAllCredentials()
                    if (credentialsList != null && credentialsList.isNotEmpty()) {
                        for (credentials in credentialsList) {
                            credentials.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val credentials = SyneVikCredentials()
                    credentials.organisation = syneVik.organisation ?: ""
                    val appId = syneVik.appId
                    // "7" stores 7 and null stores 0. Non-numeric text is caught and leaves no
                    // credentials row.
                    credentials.appId = if (appId != null) Integer.parseInt(appId) else 0
                    credentials.secret = syneVik.secret ?: ""
                    credentials.save()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val deliverySchedule = response.deliverySchedule
            if (deliverySchedule != null) {
                try {
                    // Cleared on io and passed to OrderNotificationPresenterParseDeliverySchedule
                    // on the main thread once done. Only failures thrown while subscribing reach
                    // the catch.
                    val manager = DeliveryScheduleDbManager()
                    manager.clearSchedules()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(OrderNotificationPresenterParseDeliverySchedule(deliverySchedule, manager))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val orderRating = response.orderRating
            if (orderRating != null) {
                orderRating.noticeId
                orderRating.notice
                orderRating.actionTitle
                orderRating.okTitle
                orderRating.imagePath
            }

            val orderRatingLink = orderRating?.link

            if (orderRatingLink != null) {

                val link = com.app.foodmandu.model.Link()
                link.vendor_id = orderRatingLink.vendorId ?: 0L
                link.menu_id = orderRatingLink.menuId ?: 0L
                link.layoutName = "${orderRatingLink.layoutName}"
                link.type = orderRatingLink.type
                link.keyword = orderRatingLink.keyword
                link.action = orderRatingLink.action
                link.category_id = orderRatingLink.categoryId ?: 0L
                link.url = orderRatingLink.url
                link.menuCategoryId = orderRatingLink.menuCategoryId ?: 0L
                link.orderId = orderRatingLink.orderId ?: 0L
            }

            val appInfo = AppInfo()
            appInfo.copyright = response.copyright
            appInfo.version = response.version
            val social = response.social
            appInfo.facebook_url = social?.facebook
            val social1 = response.social
            appInfo.website_url = social1?.website
            val social2 = response.social
            appInfo.twitter_url = social2?.twitter
            val social3 = response.social
            appInfo.instragram_url = social3?.instagram
            val social4 = response.social
            appInfo.youtube_url = social4?.youtube
            val social5 = response.social
            appInfo.linkedin_url = social5?.linkedin
            val social6 = response.social
            appInfo.tiktok_url = social6?.tiktok
            // Copied as sent; the update check below reads it back from the stored row.
            appInfo.forceUpdate = response.forceUpdate
            // A missing notificationCount is stored as 0.
            appInfo.notificationCount = response.notificationCount ?: 0

            appInfo.sessionOutInSeconds = response.sessionTime ?: 0

            response.showchatwindow?.let {
                appInfo.showChatWindow = it
            }

            response.phone?.let {
                for (number in it) {
                    // A null VersionHttpService.contacts skips both saveContact() and the add.
                    val contacts = VersionHttpService.contacts
                    contacts?.add(AppContacts(number).saveContact())
                    appInfo.setContacts(contacts)
                }
            }
            // Saved after the contacts loop, so setContacts has already run for every number.
            appInfo.save()

            val shakeGame = response.shakeGame

            // Uses the same defaults as the other handlers: no shakeGame gives 0, false, "" and
            // "".
            ShakeGameConfig(
                shakeGame?.gameId ?: 0,
                shakeGame?.show ?: false,
                shakeGame?.start ?: "",
                shakeGame?.end ?: ""
            ).save()

            val cancelTip = response.cancelTip
            val reasons: List<ReasonsItem?>? = cancelTip?.reasons

            CancelTipReason().also {
                it.title = cancelTip?.title
            }.save()

            // Iterates items directly rather than by index. A null item stores id "null" and a
            // null value.
            reasons?.let {
                for (item in it) {
                    val feedback = CancelTipFeedback("${item?.id}", item?.value)
                    feedback.save()
                }
            }

            val covidFeedback = response.covidFeedback
            val questionaries = covidFeedback?.questionaries
            // A null or empty list skips the block. Otherwise the first questionnaire's questions
            // are saved, then its title.
            if (questionaries?.size ?: 0 > 0) {
                val questionaries1 = questionaries?.get(0)

                val rateFeedBack = RateFeedBack(questionaries1?.title ?: "")
                val questions = questionaries1?.questionaries
                questions?.let {
                    for (i in questions.indices) {
                        val question = questions[i]

                        val qaFeedback = QaFeedback("${question?.id}", question?.title, question?.type, question?.defaultValue)
                        qaFeedback.save()
                    }
                }

                rateFeedBack.save()
            }
            (arg2 as OrderNotificationView).navigateToHome()

            // Runs after navigateToHome and is guarded per OrderNotificationPresenter.
            if (AppInfo.getAll().size != 0 && !presenter.updateDialogShown) {
                val text = (AppInfo.getAll()[0] as AppInfo).version!!
                // Compare the server version with the installed one part by part
                var isNewer = false
                // Uses the same part-by-part check: "4.9.2" is newer because index 2 has 2 > 0,
                // while "4.9.0" itself never is.
                if (text != "4.9.0") {
                    val installed = Regex("\\.").split("4.9.0", 0).toTypedArray()
                    val latest = Regex("\\.").split(text, 0).toTypedArray()
                    var length = installed.size
                    if (latest.size > length) {
                        length = latest.size
                    }
                    var index = 0
                    while (true) {
                        try {
                            if (index >= length || Integer.parseInt(latest[index]) < Integer.parseInt(installed[index])) {
                                break
                            }
                            if (Integer.parseInt(latest[index]) > Integer.parseInt(installed[index])) {
                                isNewer = true
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            if (latest.size > installed.size) {
                                isNewer = true
                            }
                        }
                        index++
                    }
                }
                // A forced update uses showNewVersionDialog; any other update uses
                // showUpdateDialog.
                if (isNewer) {
                    if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                        Util.showNewVersionDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    } else {
                        Util.showUpdateDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    }
                    presenter.updateDialogShown = true
                }
            }
            EventBus.getDefault().post(AppInfoEvent())
        }
        // Outside the null check, so a null response also dismisses progress. Only the offline
        // return skips it.
        Util.dismissProgress()
        return Unit
    }

    /**
     * Handles an app-info response for the offers-notification screen (kind 12), with an
     * OffersNotificationPresenter in arg1 and an OffersNotificationView in arg2. It follows the
     * order handler step for step, including navigateToHome before the update check and
     * Util.dismissProgress on every path except the offline return.
     */
    private fun applyAppInfoForOffers(param: Any?): Any? {
        val response: AppInfoResponse? = param as AppInfoResponse?
        val activity: Context = target as Context
        // Offline, the method returns here without writing anything and without calling
        // Util.dismissProgress.
        if (!Util.isNetworkAvailable(activity)) {
            return Unit
        }

        if (null != response) {
            // The tables are emptied before any row is saved. An exception further down leaves
            // them empty until a later response completes.
            AppInfo.deleteAll()
            AppContacts.deleteAll()
            ShakeGameConfig.deleteAll()
            CancelTipReason.deleteAll()
            CancelTipFeedback.deleteAll()
            QaFeedback.deleteAll()
            RateFeedBack.deleteAll()

            val notice = response.notice
            if (null != response.notice) {
                notice?.noticeId
                notice?.notice
                notice?.actionTitle
                notice?.okTitle
                notice?.imagePath
                notice?.type

                val responseLink = notice?.link

                if (responseLink != null) {

                    val link = com.app.foodmandu.model.Link()
                    link.vendor_id = responseLink.vendorId ?: 0L
                    link.menu_id = responseLink.menuId ?: 0L
                    link.layoutName = "${responseLink.layoutName}"
                    link.type = responseLink.type
                    link.keyword = responseLink.keyword
                    link.action = responseLink.action
                    link.category_id = responseLink.categoryId ?: 0L
                    link.url = responseLink.url
                    link.menuCategoryId = responseLink.menuCategoryId ?: 0L
                    link.orderId = responseLink.orderId ?: 0L
                }

            }

            val syneVik = response.syneVik
            // Throws ClassCastException for any other presenter type, after the wipe above.
            val presenter = arg1 as OffersNotificationPresenter

            if (syneVik != null) {
                try {
                    val credentialsList = SyneVikDbManager.getAllCredentials()
                    if (credentialsList != null && credentialsList.isNotEmpty()) {
                        for (credentials in credentialsList) {
                            credentials.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val credentials = SyneVikCredentials()
                    credentials.organisation = syneVik.organisation ?: ""
                    val appId = syneVik.appId
                    // "3" stores 3 and a null appId stores 0. Non-numeric text throws into the
                    // catch below, leaving no credentials row.
                    credentials.appId = if (appId != null) Integer.parseInt(appId) else 0
                    credentials.secret = syneVik.secret ?: ""
                    credentials.save()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val deliverySchedule = response.deliverySchedule
            if (deliverySchedule != null) {
                try {
                    // The clear runs on io and OffersNotificationPresenterParseDeliverySchedule
                    // receives the result on the main thread, after this method has returned.
                    val manager = DeliveryScheduleDbManager()
                    manager.clearSchedules()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(OffersNotificationPresenterParseDeliverySchedule(deliverySchedule, manager))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val orderRating = response.orderRating
            if (orderRating != null) {
                orderRating.noticeId
                orderRating.notice
                orderRating.actionTitle
                orderRating.okTitle
                orderRating.imagePath
            }

            val orderRatingLink = orderRating?.link

            if (orderRatingLink != null) {

                val link = com.app.foodmandu.model.Link()
                link.vendor_id = orderRatingLink.vendorId ?: 0L
                link.menu_id = orderRatingLink.menuId ?: 0L
                link.layoutName = "${orderRatingLink.layoutName}"
                link.type = orderRatingLink.type
                link.keyword = orderRatingLink.keyword
                link.action = orderRatingLink.action
                link.category_id = orderRatingLink.categoryId ?: 0L
                link.url = orderRatingLink.url
                link.menuCategoryId = orderRatingLink.menuCategoryId ?: 0L
                link.orderId = orderRatingLink.orderId ?: 0L
            }

            val appInfo = AppInfo()
            appInfo.copyright = response.copyright
            appInfo.version = response.version
            val social = response.social
            appInfo.facebook_url = social?.facebook
            val social1 = response.social
            appInfo.website_url = social1?.website
            val social2 = response.social
            appInfo.twitter_url = social2?.twitter
            val social3 = response.social
            appInfo.instragram_url = social3?.instagram
            val social4 = response.social
            appInfo.youtube_url = social4?.youtube
            val social5 = response.social
            appInfo.linkedin_url = social5?.linkedin
            val social6 = response.social
            appInfo.tiktok_url = social6?.tiktok
            // Copied as sent; the update check below reads it from the stored row.
            appInfo.forceUpdate = response.forceUpdate
            // A missing notificationCount is stored as 0.
            appInfo.notificationCount = response.notificationCount ?: 0

            appInfo.sessionOutInSeconds = response.sessionTime ?: 0

            response.showchatwindow?.let {
                appInfo.showChatWindow = it
            }

            response.phone?.let {
                for (number in it) {
                    // A null VersionHttpService.contacts skips both saveContact() and the add.
                    val contacts = VersionHttpService.contacts
                    contacts?.add(AppContacts(number).saveContact())
                    appInfo.setContacts(contacts)
                }
            }
            appInfo.save()

            val shakeGame = response.shakeGame

            // A missing shakeGame stores id 0, show false and empty start and end.
            ShakeGameConfig(
                shakeGame?.gameId ?: 0,
                shakeGame?.show ?: false,
                shakeGame?.start ?: "",
                shakeGame?.end ?: ""
            ).save()

            val cancelTip = response.cancelTip
            val reasons: List<ReasonsItem?>? = cancelTip?.reasons

            CancelTipReason().also {
                it.title = cancelTip?.title
            }.save()

            reasons?.let {
                for (i in it.indices) {
                    // A reason whose id is 12 stores "12"; a null reason or id stores the text
                    // "null".
                    val feedback = CancelTipFeedback("${it[i]?.id}", it[i]?.value)
                    feedback.save()
                }
            }

            val covidFeedback = response.covidFeedback
            val questionaries = covidFeedback?.questionaries
            // Only a non-empty list enters the block, and only its first questionnaire is stored.
            if (questionaries?.size ?: 0 > 0) {
                val questionaries1 = questionaries?.get(0)

                val rateFeedBack = RateFeedBack(questionaries1?.title ?: "")
                val questions = questionaries1?.questionaries
                questions?.let {
                    for (i in questions.indices) {
                        val question = questions[i]

                        val qaFeedback = QaFeedback("${question?.id}", question?.title, question?.type, question?.defaultValue)
                        qaFeedback.save()
                    }
                }

                rateFeedBack.save()
            }
            (arg2 as OffersNotificationView).navigateToHome()

            // Guarded per OffersNotificationPresenter and run after navigateToHome.
            if (AppInfo.getAll().size != 0 && !presenter.updateDialogShown) {
                val text = (AppInfo.getAll()[0] as AppInfo).version!!
                // Compare the server version with the installed one part by part
                var isNewer = false
                if (text != "4.9.0") {
                    val installed = Regex("\\.").split("4.9.0", 0).toTypedArray()
                    val latest = Regex("\\.").split(text, 0).toTypedArray()
                    var length = installed.size
                    // Traced for "3.9.9": index 0 has 3 < 4 and breaks at once, so isNewer stays
                    // false.
                    if (latest.size > length) {
                        length = latest.size
                    }
                    var index = 0
                    while (true) {
                        try {
                            if (index >= length || Integer.parseInt(latest[index]) < Integer.parseInt(installed[index])) {
                                break
                            }
                            if (Integer.parseInt(latest[index]) > Integer.parseInt(installed[index])) {
                                isNewer = true
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            if (latest.size > installed.size) {
                                isNewer = true
                            }
                        }
                        index++
                    }
                }
                if (isNewer) {
                    if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                        Util.showNewVersionDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    } else {
                        Util.showUpdateDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    }
                    // Set only when a dialog was shown.
                    presenter.updateDialogShown = true
                }
            }

            EventBus.getDefault().post(AppInfoEvent())
        }
        // Reached for a null response as well as a full one; only the offline return skips it.
        Util.dismissProgress()
        return Unit
    }

    /**
     * Handles an app-info response for the general-notification screen (kind 10). target is a
     * Context, arg1 a GeneralNotificationPresenter and arg2 a GeneralNotificationView, which
     * receives openMainActivity before the update check. Otherwise it matches the order and offers
     * handlers, including Util.dismissProgress after any non-offline call.
     */
    private fun applyAppInfoForGeneral(param: Any?): Any? {
        val response: AppInfoResponse? = param as AppInfoResponse?
        val activity: Context = target as Context
        // The offline return skips both storage and Util.dismissProgress.
        if (!Util.isNetworkAvailable(activity)) {
            return Unit
        }

        if (null != response) {
            // Everything is cleared first. A failure later in this block leaves the tables empty
            // and skips dismissProgress.
            AppInfo.deleteAll()
            AppContacts.deleteAll()
            ShakeGameConfig.deleteAll()
            CancelTipReason.deleteAll()
            CancelTipFeedback.deleteAll()
            QaFeedback.deleteAll()
            RateFeedBack.deleteAll()
            val notice = response.notice
            if (null != response.notice) {
                notice?.noticeId
                notice?.notice
                notice?.actionTitle
                notice?.okTitle
                notice?.imagePath
                notice?.type

                val responseLink = notice?.link

                if (responseLink != null) {

                    val link = com.app.foodmandu.model.Link()
                    link.vendor_id = responseLink.vendorId ?: 0L
                    link.menu_id = responseLink.menuId ?: 0L
                    link.layoutName = "${responseLink.layoutName}"
                    link.type = responseLink.type
                    link.keyword = responseLink.keyword
                    link.action = responseLink.action
                    link.category_id = responseLink.categoryId ?: 0L
                    link.url = responseLink.url
                    link.menuCategoryId = responseLink.menuCategoryId ?: 0L
                    link.orderId = responseLink.orderId ?: 0L
                }

            }

            val syneVik = response.syneVik
            // A wrong presenter type throws only after the tables are cleared.
            val presenter = arg1 as GeneralNotificationPresenter

            if (syneVik != null) {
                try {
                    val credentialsList = SyneVikDbManager.getAllCredentials()
                    if (credentialsList != null && credentialsList.isNotEmpty()) {
                        for (credentials in credentialsList) {
                            credentials.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val credentials = SyneVikCredentials()
                    credentials.organisation = syneVik.organisation ?: ""
                    val appId = syneVik.appId
                    // A null appId gives 0, and "9" gives 9. Non-numeric text is caught, and no
                    // new credentials row is saved.
                    credentials.appId = if (appId != null) Integer.parseInt(appId) else 0
                    credentials.secret = syneVik.secret ?: ""
                    credentials.save()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val deliverySchedule = response.deliverySchedule
            if (deliverySchedule != null) {
                try {
                    val manager = DeliveryScheduleDbManager()
                    // Runs asynchronously: the clear happens on io and
                    // GeneralNotificationPresenterParseDeliverySchedule continues on the main
                    // thread after this method returns.
                    manager.clearSchedules()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(GeneralNotificationPresenterParseDeliverySchedule(deliverySchedule, manager))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val orderRating = response.orderRating
            if (orderRating != null) {
                orderRating.noticeId
                orderRating.notice
                orderRating.actionTitle
                orderRating.okTitle
                orderRating.imagePath
            }

            val orderRatingLink = orderRating?.link

            if (orderRatingLink != null) {

                val link = com.app.foodmandu.model.Link()
                link.vendor_id = orderRatingLink.vendorId ?: 0L
                link.menu_id = orderRatingLink.menuId ?: 0L
                link.layoutName = "${orderRatingLink.layoutName}"
                link.type = orderRatingLink.type
                link.keyword = orderRatingLink.keyword
                link.action = orderRatingLink.action
                link.category_id = orderRatingLink.categoryId ?: 0L
                link.url = orderRatingLink.url
                link.menuCategoryId = orderRatingLink.menuCategoryId ?: 0L
                link.orderId = orderRatingLink.orderId ?: 0L
            }

            val appInfo = AppInfo()
            appInfo.copyright = response.copyright
            appInfo.version = response.version
            val social = response.social
            appInfo.facebook_url = social?.facebook
            val social1 = response.social
            appInfo.website_url = social1?.website
            val social2 = response.social
            appInfo.twitter_url = social2?.twitter
            val social3 = response.social
            appInfo.instragram_url = social3?.instagram
            val social4 = response.social
            appInfo.youtube_url = social4?.youtube
            val social5 = response.social
            appInfo.linkedin_url = social5?.linkedin
            val social6 = response.social
            appInfo.tiktok_url = social6?.tiktok
            appInfo.forceUpdate = response.forceUpdate
            // A missing notificationCount is stored as 0.
            appInfo.notificationCount = response.notificationCount ?: 0

            // The chat flag and the session time are set in the opposite order to the other
            // handlers. Neither depends on the other, so the stored row is the same.
            response.showchatwindow?.let {
                appInfo.showChatWindow = it
            }
            appInfo.sessionOutInSeconds = response.sessionTime ?: 0

            response.phone?.let {
                for (number in it) {
                    // A null VersionHttpService.contacts skips both saveContact() and the add.
                    val contacts = VersionHttpService.contacts
                    contacts?.add(AppContacts(number).saveContact())
                    appInfo.setContacts(contacts)
                }
            }
            appInfo.save()

            val shakeGame = response.shakeGame

            // Saved even without shakeGame, using 0, false and two empty strings.
            ShakeGameConfig(
                shakeGame?.gameId ?: 0,
                shakeGame?.show ?: false,
                shakeGame?.start ?: "",
                shakeGame?.end ?: ""
            ).save()

            val cancelTip = response.cancelTip
            val reasons: List<ReasonsItem?>? = cancelTip?.reasons

            CancelTipReason().also {
                it.title = cancelTip?.title
            }.save()

            reasons?.let {
                for (i in it.indices) {
                    // Reason ids are stored as text, with "null" for a missing reason or id.
                    val feedback = CancelTipFeedback("${it[i]?.id}", it[i]?.value)
                    feedback.save()
                }
            }

            val covidFeedback = response.covidFeedback
            val questionaries = covidFeedback?.questionaries
            // Only the first questionnaire of a non-empty list is stored.
            if (questionaries?.size ?: 0 > 0) {
                val questionaries1 = questionaries?.get(0)

                val rateFeedBack = RateFeedBack(questionaries1?.title ?: "")
                val questions = questionaries1?.questionaries
                questions?.let {
                    for (i in questions.indices) {
                        val question = questions[i]

                        val qaFeedback = QaFeedback(
                                "${question?.id}", question?.title, question?.type, question?.defaultValue
                        )
                        qaFeedback.save()
                    }
                }

                rateFeedBack.save()
            }
            (arg2 as GeneralNotificationView).openMainActivity()

            // Runs after openMainActivity and is limited to one dialog per
            // GeneralNotificationPresenter.
            if (AppInfo.getAll().size != 0 && !presenter.updateDialogShown) {
                val text = (AppInfo.getAll()[0] as AppInfo).version!!
                // Compare the server version with the installed one part by part
                var isNewer = false
                // Traced for "10.0.0": index 0 has 10 > 4 and sets isNewer, index 1 has 0 < 9 and
                // breaks, so the result is true.
                if (text != "4.9.0") {
                    val installed = Regex("\\.").split("4.9.0", 0).toTypedArray()
                    val latest = Regex("\\.").split(text, 0).toTypedArray()
                    var length = installed.size
                    if (latest.size > length) {
                        length = latest.size
                    }
                    var index = 0
                    while (true) {
                        try {
                            if (index >= length || Integer.parseInt(latest[index]) < Integer.parseInt(installed[index])) {
                                break
                            }
                            if (Integer.parseInt(latest[index]) > Integer.parseInt(installed[index])) {
                                isNewer = true
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            if (latest.size > installed.size) {
                                isNewer = true
                            }
                        }
                        index++
                    }
                }
                if (isNewer) {
                    if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                        Util.showNewVersionDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    } else {
                        Util.showUpdateDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    }
                    // Left false when no dialog was shown, so later responses check again.
                    presenter.updateDialogShown = true
                }
            }

            EventBus.getDefault().post(AppInfoEvent())
        }
        // Dismisses progress for null and full responses alike.
        Util.dismissProgress()
        return Unit
    }

    /**
     * Handles an app-info response for the all-notifications screen (kind 8). target is a Context,
     * arg1 an AllNotificationPresenter and arg2 an AllNotificationView, which receives
     * openMainActivity before the update check. The steps and their order match the general
     * handler.
     */
    private fun applyAppInfoForAll(param: Any?): Any? {
        val response: AppInfoResponse? = param as AppInfoResponse?
        val activity: Context = target as Context
        // Returning here leaves the stored tables and any progress indicator untouched.
        if (!Util.isNetworkAvailable(activity)) {
            return Unit
        }

        if (null != response) {
            // Wiped before writing. An exception below leaves these tables empty and skips
            // dismissProgress.
            AppInfo.deleteAll()
            AppContacts.deleteAll()
            ShakeGameConfig.deleteAll()
            CancelTipReason.deleteAll()
            CancelTipFeedback.deleteAll()
            QaFeedback.deleteAll()
            RateFeedBack.deleteAll()
            val notice = response.notice
            if (null != response.notice) {
                notice?.noticeId
                notice?.notice
                notice?.actionTitle
                notice?.okTitle
                notice?.imagePath
                notice?.type

                val responseLink = notice?.link

                if (responseLink != null) {

                    val link = com.app.foodmandu.model.Link()
                    link.vendor_id = responseLink.vendorId ?: 0L
                    link.menu_id = responseLink.menuId ?: 0L
                    link.layoutName = "${responseLink.layoutName}"
                    link.type = responseLink.type
                    link.keyword = responseLink.keyword
                    link.action = responseLink.action
                    link.category_id = responseLink.categoryId ?: 0L
                    link.url = responseLink.url
                    link.menuCategoryId = responseLink.menuCategoryId ?: 0L
                    link.orderId = responseLink.orderId ?: 0L
                }

            }

            val syneVik = response.syneVik
            // Cast after the wipe, so a wrong type leaves empty tables.
            val presenter = arg1 as AllNotificationPresenter

            if (syneVik != null) {
                try {
                    val credentialsList = SyneVikDbManager.getAllCredentials()
                    if (credentialsList != null && credentialsList.isNotEmpty()) {
                        for (credentials in credentialsList) {
                            credentials.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val credentials = SyneVikCredentials()
                    credentials.organisation = syneVik.organisation ?: ""
                    val appId = syneVik.appId
                    // "21" stores 21 and null stores 0. Non-numeric text is caught and no
                    // credentials row is saved.
                    credentials.appId = if (appId != null) Integer.parseInt(appId) else 0
                    credentials.secret = syneVik.secret ?: ""
                    credentials.save()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val deliverySchedule = response.deliverySchedule
            if (deliverySchedule != null) {
                try {
                    val manager = DeliveryScheduleDbManager()
                    // AllNotificationPresenterParseDeliverySchedule receives the result on the
                    // main thread after the io clear finishes; stream errors bypass this catch.
                    manager.clearSchedules()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AllNotificationPresenterParseDeliverySchedule(deliverySchedule, manager))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val orderRating = response.orderRating
            if (orderRating != null) {
                orderRating.noticeId
                orderRating.notice
                orderRating.actionTitle
                orderRating.okTitle
                orderRating.imagePath
            }

            val orderRatingLink = orderRating?.link

            if (orderRatingLink != null) {

                val link = com.app.foodmandu.model.Link()
                link.vendor_id = orderRatingLink.vendorId ?: 0L
                link.menu_id = orderRatingLink.menuId ?: 0L
                link.layoutName = "${orderRatingLink.layoutName}"
                link.type = orderRatingLink.type
                link.keyword = orderRatingLink.keyword
                link.action = orderRatingLink.action
                link.category_id = orderRatingLink.categoryId ?: 0L
                link.url = orderRatingLink.url
                link.menuCategoryId = orderRatingLink.menuCategoryId ?: 0L
                link.orderId = orderRatingLink.orderId ?: 0L
            }

            val appInfo = AppInfo()
            appInfo.copyright = response.copyright
            appInfo.version = response.version
            val social = response.social
            appInfo.facebook_url = social?.facebook
            val social1 = response.social
            appInfo.website_url = social1?.website
            val social2 = response.social
            appInfo.twitter_url = social2?.twitter
            val social3 = response.social
            appInfo.instragram_url = social3?.instagram
            val social4 = response.social
            appInfo.youtube_url = social4?.youtube
            val social5 = response.social
            appInfo.linkedin_url = social5?.linkedin
            val social6 = response.social
            appInfo.tiktok_url = social6?.tiktok
            appInfo.forceUpdate = response.forceUpdate
            // A missing notificationCount is stored as 0.
            appInfo.notificationCount = response.notificationCount ?: 0

            appInfo.sessionOutInSeconds = response.sessionTime ?: 0

            response.showchatwindow?.let {
                appInfo.showChatWindow = it
            }

            response.phone?.let {
                for (number in it) {
                    // A null VersionHttpService.contacts skips both saveContact() and the add.
                    val contacts = VersionHttpService.contacts
                    contacts?.add(AppContacts(number).saveContact())
                    appInfo.setContacts(contacts)
                }
            }
            appInfo.save()

            val shakeGame = response.shakeGame

            // Always one row for a non-null response, defaulting to 0, false, "" and "".
            ShakeGameConfig(
                shakeGame?.gameId ?: 0,
                shakeGame?.show ?: false,
                shakeGame?.start ?: "",
                shakeGame?.end ?: ""
            ).save()

            val cancelTip = response.cancelTip
            val reasons: List<ReasonsItem?>? = cancelTip?.reasons

            CancelTipReason().also {
                it.title = cancelTip?.title
            }.save()

            reasons?.let {
                for (i in it.indices) {
                    // Id text comes from a template, so a missing id stores "null".
                    val feedback = CancelTipFeedback("${it[i]?.id}", it[i]?.value)
                    feedback.save()
                }
            }

            val covidFeedback = response.covidFeedback
            val questionaries = covidFeedback?.questionaries
            // A null or empty questionnaire list skips the block.
            if (questionaries?.size ?: 0 > 0) {
                val questionaries1 = questionaries?.get(0)

                val rateFeedBack = RateFeedBack(questionaries1?.title ?: "")
                val questions = questionaries1?.questionaries
                questions?.let {
                    for (i in questions.indices) {
                        val question = questions[i]

                        val qaFeedback = QaFeedback(
                                "${question?.id}", question?.title, question?.type, question?.defaultValue
                        )
                        qaFeedback.save()
                    }
                }

                rateFeedBack.save()
            }
            (arg2 as AllNotificationView).openMainActivity()

            // Guarded per AllNotificationPresenter and run after openMainActivity.
            if (AppInfo.getAll().size != 0 && !presenter.updateDialogShown) {
                val text = (AppInfo.getAll()[0] as AppInfo).version!!
                // Compare the server version with the installed one part by part
                var isNewer = false
                if (text != "4.9.0") {
                    val installed = Regex("\\.").split("4.9.0", 0).toTypedArray()
                    val latest = Regex("\\.").split(text, 0).toTypedArray()
                    var length = installed.size
                    if (latest.size > length) {
                        length = latest.size
                    }
                    var index = 0
                    while (true) {
                        try {
                            // Traced for "4.9.1": indices 0 and 1 are equal, index 2 has 1 > 0 and
                            // sets isNewer, and index 3 breaks.
                            if (index >= length || Integer.parseInt(latest[index]) < Integer.parseInt(installed[index])) {
                                break
                            }
                            if (Integer.parseInt(latest[index]) > Integer.parseInt(installed[index])) {
                                isNewer = true
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            if (latest.size > installed.size) {
                                isNewer = true
                            }
                        }
                        index++
                    }
                }
                if (isNewer) {
                    if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                        Util.showNewVersionDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    } else {
                        Util.showUpdateDialog(activity, "A new version update ($text) for Dishgo is available.\nDo you want to update?")
                    }
                    // Set only after a dialog was shown.
                    presenter.updateDialogShown = true
                }
            }

            EventBus.getDefault().post(AppInfoEvent())
        }
        // Runs for a null response as well.
        Util.dismissProgress()
        return Unit
    }

    /**
     * Dispatches on kind, and the caller receives the branch's value. That value is a Single for
     * the request kinds (2, 5, 6, 17, 18, 19, 21, 23, 24), the interactor's result for kinds 7, 9,
     * 11, 13 and 15, the coroutine body's result for 22, and Unit for the rest. Case 2 returns
     * null instead of a Single when the presenter has no interactor.
     */
    override fun invoke(p1: Any?): Any? {
       // Each branch casts target, arg1, arg2 and p1 to the types it needs. A mismatch throws
       // ClassCastException from invoke rather than from construction.
       return when (kind) {
           0 -> {
               // Both casts run before any UI work. A null p1 gives a null msgText, and the dialog
               // receives a null message.
               val presenter = arg1 as OrderHistoryDetailPresenter
               val context = target as Context
               // The server's message is shown. ViewMessageHandler receives the presenter, arg2 as a
               // String and the context.
               Util.showSuccessWithCallback(
                   context,
                   (p1 as GeneralSuccessResponse?)?.msgText,
                   ViewMessageHandler(presenter, arg2 as String, context)
               )
               Unit
           }
           1 -> {
               // arg2 is the restaurant id and may be null; it is passed to findByRestaurantId as
               // is.
               val cart = ShoppingCart.findByRestaurantId(arg2 as String?)

               val view = target as OrderHistoryDetailView
               // Progress is hidden in both branches before the result is shown. No cart for that
               // restaurant means showOrderCancelled; otherwise showCart.
               if (cart == null) {
                   view.hideProgress()
                   view.showOrderCancelled()
               } else {
                   view.hideProgress()
                   view.showCart(cart)
               }
               Unit
           }
           2 -> {
               // The token arrives as p1; casting a null p1 to String throws.
               val token = p1 as String
               val presenter = target as StoreSearchPresenter
               val interactor = presenter.interactor
               var result: Any? = null
               // Without an interactor the result stays null.
               if (interactor != null) {
                   val disposable = presenter.compositeDisposable
                   val repository = interactor.repository
                   // SingleCreate runs RequestTask when the returned Single is subscribed, once
                   // per subscription, not during this call. Here arg1 is an Int? and arg2 a
                   // String?.
                   result = SingleCreate(
                       RequestTask(repository, token, arg1 as Int?, arg2 as String?, disposable)
                   )
               }
               result
           }
           3 -> {
               // The typeface may be null. It is passed to every icon builder below.
               val typeface = p1 as Typeface?

               val message = arg1 as HCPushDataModel
               val photoUrl = message.avatarUrl

               val helper = arg2 as HcNotificationsHelper
               val context = target as Context
               val themeController = helper.themeController
               // With an avatar URL, the image loads asynchronously and NotificationIconAction
               // finishes the work. Without one, a placeholder icon is built here and the
               // notification is posted synchronously.
               if (photoUrl != null) {
                   val colors = themeController.theme.notifications

                   // One action is for a loaded image and one for a failed load, built with
                   // different constructor argument orders. Both receive the same helper, context,
                   // message, colours and typeface.
                   val onLoaded = NotificationIconAction(helper, context, message, colors, typeface, 0)
                   val onFailed = NotificationIconAction(message, colors, typeface, helper, context)

                   // enqueue returns at once. The image is decoded as an ARGB_8888 bitmap, and
                   // LoadDrawableToBitmapTarget forwards success to onLoaded and failure to
                   // onFailed.
                   Coil.imageLoader(context).enqueue(
                       ImageRequest.Builder(context)
                           .data(message.avatarUrl)
                           .bitmapConfig(Bitmap.Config.ARGB_8888)
                           .target(LoadDrawableToBitmapTarget({ onLoaded(it) }, { onFailed(it) }))
                           .build()
                   )
               } else {
                   val colors = themeController.theme.notifications
                   // Any parse failure, a null input included, falls back to the theme's custom
                   // main colour when one is set, otherwise to HcColorDelegate.DEFAULT_MAIN_COLOR.
                   val parsedColor = try {
                       Color.parseColor(message.avatarColor)
                   } catch (e: Exception) {
                       if (themeController.theme.usesCustomMainColor()) {
                           themeController.getMainColor()
                       } else {
                           HcColorDelegate.DEFAULT_MAIN_COLOR
                       }
                   }

                   val senderType = message.senderType
                   // The icon depends on senderType. "agent" gives an initials placeholder without
                   // an overlay, and "customer" adds a tinted drawable. Any other or null type
                   // leaves the icon null.
                   val icon: Bitmap? = if (senderType == "agent") {
                       createAvatarPlaceholderBitmap(parsedColor, message.sender.getInitials(), colors.avatarTheme, null, typeface)
                   } else if (senderType == "customer") {
                       val initials = message.sender.getInitials()
                       // A null drawable still yields a placeholder, just without the overlay.
                       val drawable: Drawable? = ResourcesCompat.getDrawable(context.resources, 2131231377, null)
                       if (drawable != null) {
                           // A light avatar colour gets defaultTextColor and a dark one gets
                           // defaultSystemAlertTextColor. SRC_IN paints the tint only where the
                           // drawable is opaque.
                           val tint = if (parsedColor.isLight()) HcColorDelegate.defaultTextColor else HcColorDelegate.defaultSystemAlertTextColor
                           drawable.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN)
                       }
                       createAvatarPlaceholderBitmap(parsedColor, initials, colors.avatarTheme, drawable, typeface)
                   } else {
                       null
                   }

                   // A single notification updates the already shown thread for messageId.
                   // Otherwise the helper shows a new notification with the unread count.
                   if (message.isSingleNotification) {
                       val wrapper = HcNotificationsHelper.NotificationMessageWrapper(context, message, icon)
                       val notificationId = message.messageId
                       // Only an active notification is updated. If none is active for messageId,
                       // this path posts nothing.
                       val notification = helper.findActiveNotification(notificationId)
                       if (notification != null) {
                           // A style that is not a MessagingStyle gives null, so no title or
                           // earlier messages are carried over.
                           val oldStyle = NotificationCompat.Style.extractStyleFromNotification(notification)
                                   as? NotificationCompat.MessagingStyle
                           val builder = NotificationCompat.Builder(context, notification)
                           // person!! throws if the wrapped message has no person.
                           val style = NotificationCompat.MessagingStyle(wrapper.message.person!!)
                           style.conversationTitle = oldStyle?.conversationTitle
                           // Earlier messages are copied in order, and the new message is appended
                           // last, so the thread keeps its history.
                           oldStyle?.messages?.forEach {
                               val msg = it.text
                               val timestamp = it.timestamp
                               val person = it.person
                               style.addMessage(NotificationCompat.MessagingStyle.Message(msg, timestamp, person))
                           }
                           style.addMessage(wrapper.message)
                           builder.setStyle(style)
                           val built = builder.build()
                           // The rebuilt notification is posted only when POST_NOTIFICATIONS is
                           // granted; otherwise it is dropped.
                           if (ContextCompat.checkSelfPermission(
                                   context,
                                   Manifest.permission.POST_NOTIFICATIONS
                               ) == PackageManager.PERMISSION_GRANTED
                           ) {
                               helper.notificationManager.notify(notificationId, built)
                           }
                       }
                   } else {
                       // The unread count from the message is passed so that the helper can show
                       // it.
                       helper.showNotification(context, icon, message, message.unreadCount)
                   }
               }
               Unit
           }
           4 -> {
               // The response may be null; it goes to HomeLayoutTask unchanged.
               val response = p1 as HomePageLayoutResponse?
               val listener = AccountPresenterGetHomePageLayout()
               val presenter = target as AccountPresenter
               // Each call makes its own single-thread executor. The task runs on that thread and
               // uses the main-looper handler to return to the UI thread.
               val executor = Executors.newSingleThreadExecutor()
               val handler = Handler(Looper.getMainLooper())
               val activity = arg1 as FragmentActivity
               executor.execute(HomeLayoutTask(handler, response, presenter, activity, listener, 0))
               // shutdown lets the queued task finish, then ends the thread, and it does not wait.
               // hideProgress therefore runs immediately, possibly before the layout task is done.
               executor.shutdown()
               (presenter.view as AccountView).hideProgress()
               Unit
           }
           5 -> {
               val token = p1 as String
               val presenter = target as CartFragmentPresenter
               // Note the argument positions: arg2 (String?) comes before arg1 (Int?), the reverse
               // of case 2, and the task is given 1.
               val repository = presenter.cartInteractor.repository
               SingleCreate(
                   RequestTask(repository, token, arg2 as String?, arg1 as Int?, presenter.compositeDisposable, 1)
               )
           }
           6 -> {
               val token = p1 as String
               val presenter = target as VoucherVaultPresenter
               // Both paging values are Int?, passed as arg1 then arg2.
               val repository = presenter.interactor.repository
               SingleCreate(
                   RequestTask(repository, token, arg1 as Int?, arg2 as Int?, presenter.compositeDisposable)
               )
           }
           7 -> {
               val token = p1 as String
               val presenter = target as NotificationPresenter
               // The interactor's return value is the branch's value; the category is the fixed
               // "All".
               presenter.interactor.getNotifications(
                   token, arg1 as Int?, arg2 as Int?, "All", presenter.compositeDisposable
               )
           }
           8 -> {
               // Kind 8 is the all-notifications app-info handler.
               applyAppInfoForAll(p1)
           }
           9 -> {
               val token = p1 as String
               val presenter = target as AllNotificationPresenter
               // Same call as case 7 but made through an AllNotificationPresenter.
               presenter.interactor.getNotifications(
                   token, arg1 as Int?, arg2 as Int?, "All", presenter.compositeDisposable
               )
           }
           10 -> {
               applyAppInfoForGeneral(p1)
           }
           11 -> {
               val token = p1 as String
               val presenter = target as GeneralNotificationPresenter
               // Same pattern, with the category "General".
               presenter.interactor.getNotifications(
                   token, arg1 as Int?, arg2 as Int?, "General", presenter.compositeDisposable
               )
           }
           12 -> {
               applyAppInfoForOffers(p1)
           }
           13 -> {
               val token = p1 as String
               val presenter = target as OffersNotificationPresenter
               // Same pattern, with the category "Offer".
               presenter.interactor.getNotifications(
                   token, arg1 as Int?, arg2 as Int?, "Offer", presenter.compositeDisposable
               )
           }
           14 -> {
               applyAppInfoForOrder(p1)
           }
           15 -> {
               val token = p1 as String
               val presenter = target as OrderNotificationPresenter
               // Same pattern, with the category "Order".
               presenter.interactor.getNotifications(
                   token, arg1 as Int?, arg2 as Int?, "Order", presenter.compositeDisposable
               )
           }
           16 -> {
               val response = p1 as HomePageLayoutResponse?
               val listener = arg2 as HomeCategoriesHttpService.HomeCategoriesListener
               // The listener comes from arg2 and is wrapped in the category-list callback handed
               // to the task.
               val callback = CategoryListPresenterGetHomeCategories(listener)
               val presenter = target as CategoryListPresenter
               val executor = Executors.newSingleThreadExecutor()
               val handler = Handler(Looper.getMainLooper())
               val activity = arg1 as FragmentActivity
               // Same executor pattern as case 4, with mode 3 and no hideProgress call.
               executor.execute(HomeLayoutTask(handler, response, presenter, activity, callback, 3))
               executor.shutdown()
               Unit
           }
           17 -> {
               // The repository is read eagerly, so a presenter without an interactor fails here
               // rather than on subscription.
               val presenter = target as DirectionMapPresenter
               val repository = presenter.interactor.repository
               // This branch ignores p1: the token comes in arg2, the point ("lat,lng") in arg1.
               SingleCreate(
                   RequestDispatcher(repository, arg2 as String?, arg1 as String?, presenter.compositeDisposable, 19)
               )
           }
           18 -> {
               val token = p1 as String
               val presenter = target as OrderHistoryPresenter
               val repository = presenter.interactor.repository
               // arg2 and arg1 are both String? here, and the task is given 9.
               SingleCreate(
                   RequestTask(repository, token, arg2 as String?, arg1 as String?, presenter.compositeDisposable, 9)
               )
           }
           19 -> {
               val token = p1 as String
               val presenter = target as PreferredLocationPresenter
               val repository = presenter.interactor.repository
               // Same shape as case 18, with 2 as the last argument.
               SingleCreate(
                   RequestTask(repository, token, arg2 as String?, arg1 as String?, presenter.compositeDisposable, 2)
               )
           }
           20 -> {
               // p1 is the error; a null p1 fails this cast.
               val error = p1 as Throwable
               // Only the first error while the flag is false is handled, and the flag is set
               // before anything else. Later errors are ignored until other code clears it.
               if (!GlobalUtils.isSearchStore) {
                   GlobalUtils.isSearchStore = true
                   val context = target as Context
                   if (Util.isNetworkAvailable(context)) {
                       Util.dismissProgress()
                       val message = error.localizedMessage ?: ""
                       // Steps back one page when past the first: arg2 = 3 shows page 2, while 1
                       // stays 1 and 0 stays 0.
                       val currentPage = (arg2 as Int).let {
                           if (it > 1) it - 1 else it
                       }
                       (arg1 as UniversalSearchView).showPageMessage(currentPage, message)
                   } else {
                       // Offline, Util.dismissProgress is not called on this path.
                       Util.showNoNetwork(context)
                   }
               }
               Unit
           }
           21 -> {
               val token = p1 as String
               val presenter = target as UniversalSearchPresenter
               val repository = presenter.interactor.repository
               // arg2 (String?) comes before arg1 (Int?), and the task is given 4.
               SingleCreate(
                   RequestTask(repository, token, arg2 as String?, arg1 as Int?, presenter.compositeDisposable, 4)
               )
           }
           22 -> {
               @Suppress("UNCHECKED_CAST")
               val continuation = p1 as Continuation<Any?>
               // p1 is the caller's Continuation, passed through unchanged, and whatever the
               // interface's own updateStatus returns goes straight back to the caller: an unknown
               // id writes nothing, otherwise the loaded row is written back with the new status.
               val dao = target as FilesDao_Impl
               val id = arg2 as String
               val status = arg1 as DFile.Status
               // The lambda is started by hand: passing the continuation runs its body until the
               // first suspension. The call returns the suspension marker in that case, or Unit if
               // the body completes without suspending.
               val updateStatus: suspend () -> Unit = { dao.getById(id)?.let { file -> file.status = status; dao.update(file) } }
               (updateStatus as (Continuation<Any?>) -> Any?).invoke(continuation)
           }
           23 -> {
               val token = p1 as String
               val presenter = target as RestaurantDetailPresenter
               val repository = presenter.interactor.repository
               // arg2 and arg1 are String? values, and the subscriber is given 0.
               SingleCreate(
                   RestaurantRequestSubscriber(repository, token, arg2 as String?, arg1 as String?, presenter.compositeDisposable, 0)
               )
           }
           24 -> {
               val token = p1 as String
               val interactor = (target as CategoryDetailViewHolder).interactor
               // The vendor id is turned into text, so 125 becomes "125". The action is the fixed
               // "Remove", and the disposable comes from arg2, which may be null.
               val vendorId = (arg1 as HomeSubCategoryDTO).vendorId.toString()
               SingleCreate(
                   RestaurantRequestSubscriber(interactor.repository, token, vendorId, "Remove", arg2 as CompositeDisposable?, 0)
               )
           }
           25 -> {
               // Kind 25 is the main-screen app-info handler.
               applyAppInfoForMain(p1)
           }
           26 -> {
               // Kind 26 is the home-screen app-info handler.
               applyAppInfoForHome(p1)
           }
           else -> {
               // Every kind without its own case lands here, so an unexpected kind is treated as a
               // splash-screen layout response.
               val response = p1 as HomePageLayoutResponse?
               val listener = arg2 as HomeCategoriesHttpService.HomeCategoriesListener
               val callback = SplashScreenPresenterGetHomePageLayout(listener)
               val presenter = target as SplashScreenPresenter
               val executor = Executors.newSingleThreadExecutor()
               val handler = Handler(Looper.getMainLooper())
               val activity = arg1 as BaseMvpActivity<*, *>
               // Uses the same executor pattern with mode 5. Here arg1 must be a BaseMvpActivity
               // rather than a FragmentActivity.
               executor.execute(HomeLayoutTask(handler, response, presenter, activity, callback, 5))
               executor.shutdown()
               Unit
           }
       }
    }

}
