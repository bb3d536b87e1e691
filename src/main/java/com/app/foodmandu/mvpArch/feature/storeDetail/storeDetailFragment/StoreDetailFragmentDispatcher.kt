/*
 * Acts as one Function1 whose behaviour is chosen by a branch number. Its cases cover token-driven
 * repository calls for the store, restaurant, cart and main screens, rewriting the locally stored
 * app settings from an app info response, applying a fetched location, showing store products,
 * theming chat avatars, and turning Retrofit responses into RxJava Single results. Each instance
 * carries two untyped arguments whose meaning and cast depend on the branch, so a caller that
 * pairs them wrongly fails at the cast inside invoke. Several token branches go through relay,
 * which subscribes the request, passes each response to a fresh instance on branch 10, and
 * registers the observer in the caller's CompositeDisposable. Branches 1 and 6 run the same app
 * info pipeline: check the network, clear the tables, save each section, possibly show an update
 * dialog, reload the store config and post AppInfoEvent.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.content.Context
import android.location.Location
import androidx.core.content.ContextCompat
import com.app.foodmandu.feature.bottomNav.MainActivityPresenter
import com.app.foodmandu.feature.bottomNav.StoreConfigInteractor
import com.app.foodmandu.feature.http.VersionHttpService
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.AppContacts
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.CancelTipFeedback
import com.app.foodmandu.model.CancelTipReason
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.QaFeedback
import com.app.foodmandu.model.RateFeedBack
import com.app.foodmandu.model.ShakeGameConfig
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.event.AppInfoEvent
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.model.response.appInfo.AppInfoResponse
import com.app.foodmandu.model.response.orderHistory.OrderHistoryResponse
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.model.restaurant.storeProduct.SubCategoriesItem
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager
import com.app.foodmandu.mvpArch.database.SyneVikDbManager
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartFunctions
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartCheckoutItemAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemAdapter
import com.app.foodmandu.mvpArch.feature.shared.model.RegisterToken
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.SubCategoryListViewHolder
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchPresenter
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchView
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.constants.HttpConstants
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.extensions.toJsonRequestBody
import com.synevik.library.core.options.design.HCChatAreaTheme
import com.synevik.library.core.options.design.HCNotificationsTheme
import com.synevik.library.core.options.theme.HCAvatarTheme
import com.synevik.library.core.options.theme.LegacyThemeMapper
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.upload_download.UploadWorker
import emitters.EmitterUtil
import app.api.rx.StoreFetchOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers
import com.app.foodmandu.model.listener.FinishListener
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Function whose behaviour is selected by [branch]; [secondArg] and [firstArg] are the values it was created with.
 */
class StoreDetailFragmentDispatcher(
    @JvmField val secondArg: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val branch: Int
) : Function1<Any?, Any?> {

    /**
     * Takes the context and the presenter in that order, swaps them so that secondArg holds the
     * presenter and firstArg the context, and fixes the branch at 1, the app info handler.
     */
    constructor(context: Context, presenter: StoreDetailRevampFragmentPresenter) : this(presenter, context, 1)

    /**
     * The argument is whatever the wrapped callback receives: a token string, an AppInfoResponse,
     * a Location, a Retrofit Response, a theme builder, a progress Float or a product, depending
     * on branch. Branches that build requests return a Single, or null. The rest return Unit. Any
     * branch number without its own case, including negative numbers and numbers above 28, runs
     * the else case.
     */
    override fun invoke(it: Any?): Any? {
        return when (branch) {
            0 -> {
                // The result wraps StoreFetchOnSubscribe in SingleCreate, so nothing runs until
                // something subscribes. The store repository, the token, firstArg as text and the
                // presenter's disposables are handed to it when it is built.
                val token = it as String
                val presenter = secondArg as StoreDetailRevampFragmentPresenter
                val callback = presenter.interactor
                if (callback != null) {
                    val disposables = presenter.compositeDisposable
                    val storeRepository = callback.storeRepository
                    SingleCreate(StoreFetchOnSubscribe(storeRepository, token, firstArg as String, disposables, 1))
                } else {
                    // With no interactor there is nothing to call, so the caller gets null instead
                    // of a Single and must handle that.
                    null
                }
            }

            1 -> {
                val response = it as AppInfoResponse?
                val context = firstArg as Context
                // When offline, the handler returns before touching any stored table, so the
                // previous settings stay in place. A null response, checked next, has the same
                // effect.
                if (!Util.isNetworkAvailable(context)) {
                    Unit
                } else {
                    if (response != null) {
                        // Every settings table is emptied before anything is saved, so each one
                        // holds only what this response carries. For absent sections, a default
                        // row is still saved further down for the shake game, the store config and
                        // the cancel tip title, but nothing is saved for the questions.
                        AppInfo.deleteAll()
                        AppContacts.deleteAll()
                        ShakeGameConfig.deleteAll()
                        StoreConfig.deleteAll()
                        CancelTipReason.deleteAll()
                        CancelTipFeedback.deleteAll()
                        QaFeedback.deleteAll()
                        RateFeedBack.deleteAll()

                        // In a notice link, each numeric id is converted to Long, with 0 when the
                        // id is missing. layoutName is turned into text with toString.
                        val noticeItem = response.notice
                        if (response.notice != null) {
                            noticeItem?.noticeId
                            noticeItem?.notice
                            noticeItem?.actionTitle
                            noticeItem?.okTitle
                            noticeItem?.imagePath
                            noticeItem?.type
                            noticeItem?.link?.let { item ->
                                com.app.foodmandu.model.Link().apply {
                                    vendor_id = item.vendorId?.toLong() ?: 0L
                                    menu_id = item.menuId?.toLong() ?: 0L
                                    layoutName = item.layoutName.toString()
                                    type = item.type
                                    keyword = item.keyword
                                    action = item.action
                                    category_id = item.categoryId?.toLong() ?: 0L
                                    url = item.url
                                    menuCategoryId = item.menuCategoryId?.toLong() ?: 0L
                                    orderId = item.orderId?.toLong() ?: 0L
                                }
                            }
                        }

                        val syneVik = response.syneVik
                        // The presenter is read further down for its one-time update flag, its
                        // view and its disposables.
                        val presenter = secondArg as StoreDetailRevampFragmentPresenter
                        if (syneVik != null) {
                            try {
                                // Old credentials are deleted in their own try, so a failure while
                                // deleting is only printed and saving the new row is still
                                // attempted in the next try.
                                val credentialsList = SyneVikDbManager.getAllCredentials()
                                if (credentialsList != null && credentialsList.isNotEmpty()) {
                                    for (credentials in credentialsList) {
                                        credentials.delete()
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            try {
                                SyneVikCredentials().apply {
                                    // Missing fields are stored as empty strings, and a missing
                                    // appId as 0, so a credentials row is saved whenever the
                                    // syneVik section is present.
                                    organisation = syneVik.organisation ?: ""
                                    appId = syneVik.appId?.toInt() ?: 0
                                    secret = syneVik.secret ?: ""
                                    save()
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Runs only when the response has a delivery schedule. Otherwise the
                        // stored schedules are left as they were, unlike the tables cleared above.
                        // Because the save is asynchronous, it may finish after AppInfoEvent has
                        // been posted.
                        response.deliverySchedule?.let { schedule ->
                            try {
                                val manager = DeliveryScheduleDbManager()
                                // The stored schedules are cleared on the io scheduler and the
                                // new ones saved on the main thread. The try only covers setting
                                // up the subscription, not errors raised later inside the stream.
                                manager.clearSchedules()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { schedule.forEach { it.save() } }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }

                        // The order rating notice is handled like the notice above, and its link
                        // goes through the same conversion to Long ids with 0 for missing ones.
                        val ratingItem = response.orderRating
                        if (ratingItem != null) {
                            ratingItem.noticeId
                            ratingItem.notice
                            ratingItem.actionTitle
                            ratingItem.okTitle
                            ratingItem.imagePath
                        }

                        ratingItem?.link?.let { item ->
                            com.app.foodmandu.model.Link().apply {
                                vendor_id = item.vendorId?.toLong() ?: 0L
                                menu_id = item.menuId?.toLong() ?: 0L
                                layoutName = item.layoutName.toString()
                                type = item.type
                                keyword = item.keyword
                                action = item.action
                                category_id = item.categoryId?.toLong() ?: 0L
                                url = item.url
                                menuCategoryId = item.menuCategoryId?.toLong() ?: 0L
                                orderId = item.orderId?.toLong() ?: 0L
                            }
                        }

                        // Social links are copied as they come, so a missing social section leaves
                        // every link null. The session time becomes an Int, 0 when missing.
                        // showChatWindow is assigned only when present, so otherwise the AppInfo
                        // default stays.
                        AppInfo().also { appInfo ->
                            appInfo.copyright = response.copyright
                            appInfo.version = response.version
                            appInfo.facebook_url = response.social?.facebook
                            appInfo.website_url = response.social?.website
                            appInfo.twitter_url = response.social?.twitter
                            appInfo.instragram_url = response.social?.instagram
                            appInfo.youtube_url = response.social?.youtube
                            appInfo.linkedin_url = response.social?.linkedin
                            appInfo.tiktok_url = response.social?.tiktok
                            appInfo.forceUpdate = response.forceUpdate
                            appInfo.notificationCount = response.notificationCount!!
                            appInfo.sessionOutInSeconds = response.sessionTime?.toInt() ?: 0
                            response.showchatwindow?.let { showChatWindow -> appInfo.showChatWindow = showChatWindow }

                            // Each phone number is saved as an AppContacts row and appended to the
                            // shared VersionHttpService.contacts list, which is then assigned to
                            // appInfo. If that shared list is null, nothing is appended and
                            // appInfo.contacts is null.
                            if (response.phone?.size != null) {
                                val size = response.phone!!.size
                                for (i in 0 until size) {
                                    val phoneNumber = response.phone!![i]
                                    val contacts = VersionHttpService.contacts
                                    contacts?.add(AppContacts(phoneNumber).saveContact())
                                    appInfo.contacts = contacts
                                }
                            }
                            // The row is saved after the contacts loop, so it carries the contacts
                            // list assigned there.
                            appInfo.save()
                        }

                        // A row is saved even with no shakeGame section. In that case it has game
                        // id 0, show false, and empty start and end.
                        val shakeGame = response.shakeGame
                        ShakeGameConfig(
                            shakeGame?.gameId ?: 0,
                            shakeGame?.show ?: false,
                            shakeGame?.start ?: "",
                            shakeGame?.end ?: ""
                        ).apply { save() }

                        // The store config row is saved even when the store section is missing; in
                        // that case every field is null.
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
                        ).apply { save() }

                        // cancel tip
                        val cancelTip = response.cancelTip
                        // The cancel tip title row is always saved, with a null title when there
                        // is no cancel tip section.
                        val reasons = cancelTip?.reasons
                        CancelTipReason().apply {
                            title = cancelTip?.title
                            save()
                        }
                        // Each reason becomes one CancelTipFeedback whose id is turned into text,
                        // so a null reason or id is stored as the text "null".
                        reasons?.forEach { feedBack ->
                            CancelTipFeedback(feedBack?.id.toString(), feedBack?.value).apply {
                                save()
                            }
                        }

                        // Only the first questionary is used. Example: with two questionaries and
                        // three questions in the first, one RateFeedBack carrying the first
                        // questionary's title and three QaFeedback rows are saved, and the second
                        // questionary is ignored.
                        val questionaries = response.covidFeedback?.questionaries
                        if (!questionaries.isNullOrEmpty()) {
                            val firstQuestionary = questionaries[0]
                            val title = firstQuestionary?.title ?: ""
                            val rateFeedBack = RateFeedBack(title)
                            firstQuestionary?.questionaries?.forEach { item ->
                                QaFeedback(
                                    item?.id.toString(),
                                    item?.title,
                                    item?.type,
                                    item?.defaultValue
                                ).apply {
                                    save()
                                }
                            }
                            // The title row is saved after its question rows. With no
                            // questionaries, neither table gets a row.
                            rateFeedBack.save()
                        }

                        // The check runs at most once per presenter with a shown dialog.
                        // hasShownUpdate turns true only when a dialog appears, so responses
                        // without a newer version leave it false and later responses check again.
                        // The version is read from the first stored AppInfo row, saved just above.
                        if (AppInfo.getAll().size != 0 && !presenter.hasShownUpdate) {
                            val lastUpdate = "4.9.0"
                            val webSiteUpdate = (AppInfo.getAll()[0] as AppInfo).version!!
                            var isUpdate = false
                            // Compares the server version with the installed one segment by segment
                            if (webSiteUpdate != lastUpdate) {
                                // Example against the installed "4.9.0". Server "4.10.0": the
                                // first segments are equal, then 10 > 9 sets isUpdate. Server
                                // "4.8.5": 8 < 9 breaks with false. Server "5.0.0": 5 > 4 sets
                                // true, then 0 < 9 breaks but does not reset it, so the result
                                // stays true.
                                val curr = lastUpdate.split("\\.".toRegex()).toTypedArray()
                                val online = webSiteUpdate.split("\\.".toRegex()).toTypedArray()
                                val length: Int =
                                    if (online.size > curr.size) online.size else curr.size
                                for (i in 0 until length) {
                                    try {
                                        if (online[i].toInt() < curr[i].toInt()) break
                                        if (online[i].toInt() > curr[i].toInt()) {
                                            isUpdate = true
                                        }
                                    } catch (e: IndexOutOfBoundsException) {
                                        if (online.size > curr.size) isUpdate = true
                                    }
                                }
                            }

                            if (isUpdate) {
                                // forceUpdate on the stored row chooses showNewVersionDialog,
                                // otherwise showUpdateDialog is used. Both messages include the
                                // server version.
                                if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                                    Util.showNewVersionDialog(
                                        context,
                                        "A new version update ($webSiteUpdate) for QuickBite is available.\nDo you want to update?"
                                    )
                                } else {
                                    Util.showUpdateDialog(
                                        context,
                                        "A new version update ($webSiteUpdate) for QuickBite is available.\nDo you want to update?"
                                    )
                                }
                                presenter.hasShownUpdate = true
                            }
                        }

                        // After the tables are written, the store config is requested again and
                        // delivered to the view: a success goes to showStoreConfig and an error's
                        // message to showMessage. This is skipped when the presenter has no view.
                        // The observer joins the presenter's disposables, so clearing them stops
                        // delivery.
                        val view = presenter.view
                        if (view != null) {
                            val fragmentView = view as StoreDetailFragmentView
                            val single = StoreConfigInteractor().createRequest().applySchedulers()
                            if (single != null) {
                                val observer = ConsumerSingleObserver<Any>(
                                    Consumer { fragmentView.showStoreConfig(it as StoreConfig) },
                                    Consumer { fragmentView.showMessage(it.message) }
                                )
                                single.subscribe(observer)
                                presenter.compositeDisposable?.add(observer)
                            }
                        }
                        // Posted last, after every table write above except, possibly, the
                        // asynchronous delivery schedule save.
                        EventBus.getDefault().post(AppInfoEvent())
                    }
                    Unit
                }
            }

            2 -> {
                // With a null location the fragment keeps its previous coordinates. The finish
                // listener is called in both cases, so whatever waits on it always continues.
                val location = it as Location?
                if (location != null) {
                    val fragment = secondArg as StoreDetailRevampFragment
                    fragment.latitude = location.latitude
                    fragment.longitude = location.longitude
                }
                (firstArg as FinishListener).onFinish()
                Unit
            }

            3 -> {
                // The products are shown first. Only then does the view scroll to the section
                // given in firstArg, and after that showRetry is called.
                val response = it as StoreProductResponse
                val view = secondArg as StoreDetailRevampFragmentView
                view.showStoreProducts(response)
                view.scrollToSection(firstArg as StoreScrollNavigationEnum)
                view.showRetry()
                Unit
            }

            4 -> {
                // Adds the FoodCart in firstArg to the cart using the token, and returns whatever
                // the cart repository returns. Returns null when the presenter has no interactor.
                val token = it as String
                val presenter = secondArg as StoreDetailRevampFragmentPresenter
                val callback = presenter.interactor
                if (callback != null) {
                    val disposables = presenter.compositeDisposable
                    callback.cartRepository.addFoodToCart(token, firstArg as FoodCart, disposables)
                } else {
                    null
                }
            }

            5 -> {
                // Same pattern as branch 4, but the FavouriteItem in firstArg goes to
                // addFavouriteItem.
                val token = it as String
                val presenter = secondArg as StoreDetailRevampFragmentPresenter
                val callback = presenter.interactor
                if (callback != null) {
                    val disposables = presenter.compositeDisposable
                    callback.cartRepository.addFavouriteItem(token, firstArg as FavouriteItem, disposables)
                } else {
                    null
                }
            }

            6 -> {
                // Runs the same pipeline as branch 1 with the arguments the other way round:
                // secondArg is the context and firstArg the presenter. The view is also treated as
                // StoreDetailRevampFragmentView.
                handleAppInfoResponse(
                    it as AppInfoResponse?,
                    secondArg as Context,
                    firstArg as StoreDetailRevampFragmentPresenter
                )
            }

            7 -> {
                // Search screen variant: the network check uses the activity as its context, and
                // only the StoreConfig table is replaced, so every other stored setting is left
                // untouched.
                val response = it as AppInfoResponse?
                if (!Util.isNetworkAvailable(secondArg as UniversalSearchActivity)) {
                    Unit
                } else {
                    if (response != null) {
                        // The table is cleared before the new row is saved, so it holds only the
                        // config from this response. Missing store fields are saved as null.
                        StoreConfig.deleteAll()
                        val store = response.store
                        val presenter = firstArg as UniversalSearchPresenter
                        val showStoreMenu = store?.showStoreMenu
                        val image = store?.image
                        val subTitle = store?.subTitle
                        val outOfService = store?.outOfService
                        val storeId = store?.storeId
                        val title = store?.title
                        val buttonText = store?.buttonText
                        val vendorId = store?.vendorId
                        StoreConfig(
                            showStoreMenu,
                            image,
                            subTitle,
                            outOfService,
                            storeId,
                            title,
                            buttonText,
                            vendorId
                        ).save()
                        // As in branch 1, the store config is then reloaded into the search view,
                        // with the observer kept in the search presenter's disposables so clearing
                        // them stops delivery.
                        val view = presenter.view
                        if (view != null) {
                            val searchView = view as UniversalSearchView
                            val obs = StoreConfigInteractor().createRequest().applySchedulers()
                            if (obs != null) {
                                val observer = ConsumerSingleObserver<Any>(
                                    Consumer { searchView.showStoreConfig(it as StoreConfig) },
                                    Consumer { searchView.showMessage(it.message) }
                                )
                                obs.subscribe(observer)
                                presenter.compositeDisposable?.add(observer)
                            }
                        }
                        EventBus.getDefault().post(AppInfoEvent())
                    }
                    Unit
                }
            }

            8 -> {
                // secondArg is one of the restaurant screen's click listeners; firstArg, the screen, is not read.
                (secondArg as com.app.foodmandu.model.listener.OnClickListener).onClicked()
                Unit
            }

            9 -> {
                // Each progress value is logged under the WRITE_PROGRESS tag through the worker's
                // logger, then handed unchanged to the callback in firstArg.
                val aFloat = it as Float
                val floatValue: Float = aFloat
                (secondArg as UploadWorker).logger.debug("WRITE_PROGRESS", "progress: $floatValue")
                (firstArg as (Float) -> Unit).invoke(aFloat)
                Unit
            }

            10 -> {
                // Bridges a Retrofit Response into the emitter. Any 2xx status goes to
                // EmitterUtil.emitResponseBody, even with a null body. Status 503 is emitted as
                // the "503" error. Any other failure emits the error that
                // BaseRepository.errorFromResponse builds from the status code and the error body
                // text.
                val response = it as Response<*>
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            11 -> {
                // Differs from branch 10: a 2xx response with a null body falls through to the
                // last case and is reported with its own status code and a null error text.
                val response = it as Response<*>
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            12 -> {
                // Same rules as branch 11. For example, a 204 whose body is null ends up as
                // errorFromResponse(204, null) rather than as a success.
                val response = it as Response<*>
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            13 -> {
                val response = it as Response<*>
                // The body is cast to a list before the status is checked, so a body that is
                // present must be a List even on failure. A 2xx response with a body emits that
                // list directly through onSuccess instead of through EmitterUtil.
                val productsList = response.body() as List<*>?
                HomeSubCategoryDTO()
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    obs.onSuccess(productsList!!)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            14 -> {
                // Same rules as branch 11: only a 2xx response with a body succeeds, 503 maps to
                // the "503" error, and everything else goes through errorFromResponse.
                val response = it as Response<*>
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            15 -> {
                // Same rules as branch 11. A failure's error body is read only when present,
                // otherwise null is passed on.
                val response = it as Response<*>
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            16 -> {
                val response = it as Response<*>
                // As in branch 10, success needs only a 2xx status, so a null body is still handed
                // to emitResponseBody.
                response.body()
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            17 -> {
                val response = it as Response<*>
                // Same rules as branch 11.
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            18 -> {
                val response = it as Response<*>
                // Same rules as branch 11. Only 503 is singled out among the failure codes; every
                // other status, for example 500, goes to errorFromResponse.
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            19 -> {
                val response = it as Response<*>
                // The status code is stored in HttpConstants.lastResponseCode before anything is
                // emitted, so it is set for successes, for 503 and for other failures alike.
                HttpConstants.lastResponseCode = response.code()
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                HttpConstants.lastResponseCode.toString()
                Unit
            }

            20 -> {
                val response = it as Response<*>
                // Same rules as branch 11.
                val obs = secondArg as SingleEmitter<Any>
                if (response.isSuccessful && response.body() != null) {
                    EmitterUtil.emitResponseBody(response, obs)
                } else if (response.code() == 503) {
                    EmitterUtil.emitError("503", obs)
                } else {
                    var errorBody: String? = null
                    val body = response.errorBody()
                    if (body != null) {
                        errorBody = body.string()
                    }
                    obs.onError(BaseRepository.errorFromResponse(response.code(), errorBody))
                }
                Unit
            }

            21 -> {
                // Same as branch 2, except that the coordinates go to the
                // RestaurantDetailActivityK in secondArg.
                val location = it as Location?
                if (location != null) {
                    val activity = secondArg as RestaurantDetailActivityK
                    activity.latitude = location.latitude
                    activity.longitude = location.longitude
                }
                (firstArg as FinishListener).onFinish()
                Unit
            }

            22 -> {
                val token = it as String
                val presenter = secondArg as RestaurantDetailPresenter
                val callback = presenter.interactor
                val disposables = presenter.compositeDisposable
                val restaurantRepository = callback.repository
                // Unlike branch 0, there is no null check on the interactor here. The answer is the
                // user's orders at the vendor firstArg.
                relay(restaurantRepository.api.getOrderHistory(token, null, null, firstArg as String, null, null, null, null), disposables)
                    .map { (it as OrderHistoryResponse).orderResult.orEmpty() }
            }

            23 -> {
                // The avatar placeholder colours in the notifications theme are resource ids,
                // resolved to colours through the mapper's context. Each colour is set on the
                // builder only when the theme provides it. With no avatar theme at all, neither
                // colour is set.
                val builder = it as HCAvatarTheme.Builder
                val avatarTheme = (secondArg as HCNotificationsTheme).avatarTheme
                val placeholderBackgroundColor = avatarTheme?.avatarPlaceholderBackgroundColor
                val mapper = firstArg as LegacyThemeMapper
                if (placeholderBackgroundColor != null) {
                    builder.setPlaceholderBackgroundColor(ContextCompat.getColor(mapper.context, placeholderBackgroundColor))
                }
                val placeholderTextColor = avatarTheme?.avatarPlaceholderTextColor
                if (placeholderTextColor != null) {
                    builder.setPlaceholderTextColor(ContextCompat.getColor(mapper.context, placeholderTextColor))
                }
                Unit
            }

            24 -> {
                // Same mapping as branch 23, but reading the avatar theme of the chat area theme.
                val builder = it as HCAvatarTheme.Builder
                val avatarTheme = (secondArg as HCChatAreaTheme).avatarTheme
                val placeholderBackgroundColor = avatarTheme?.avatarPlaceholderBackgroundColor
                val mapper = firstArg as LegacyThemeMapper
                if (placeholderBackgroundColor != null) {
                    builder.setPlaceholderBackgroundColor(ContextCompat.getColor(mapper.context, placeholderBackgroundColor))
                }
                val placeholderTextColor = avatarTheme?.avatarPlaceholderTextColor
                if (placeholderTextColor != null) {
                    builder.setPlaceholderTextColor(ContextCompat.getColor(mapper.context, placeholderTextColor))
                }
                Unit
            }

            25 -> {
                val token = it as String
                val adapter = secondArg as CartCheckoutItemAdapter
                val interactor = adapter.editCartInteractor
                val food = firstArg as Food
                // The cart row is looked up by the food's id, and its item id is sent with a
                // "DELETE" action.
                val shoppingCartItemId = CartItem.getCartByProductId(food.foodId).shoppingCartItemId
                // The cart row is read when invoke runs, not at subscription, so the id sent is
                // the one stored at that moment. The request itself starts only on subscription,
                // with the emitter and the adapter's disposables passed to updateCartItem and the
                // two remaining arguments null.
                SingleCreate<Any> { emitter ->
                    ShoppingCartFunctions(interactor.repository).updateCartItem(
                        token, "DELETE", shoppingCartItemId, null, null, adapter.disposables, emitter
                    )
                }
            }

            26 -> {
                val token = it as String
                val adapter = secondArg as CartItemAdapter
                val interactor = adapter.editCartInteractor
                val food = firstArg as Food
                // The cart row is looked up by the food's id, and its item id is sent with a
                // "DELETE" action.
                val shoppingCartItemId = CartItem.getCartByProductId(food.foodId).shoppingCartItemId
                // Identical to branch 25 except for the adapter type. Each adapter supplies its
                // own editCartInteractor and disposables.
                SingleCreate<Any> { emitter ->
                    ShoppingCartFunctions(interactor.repository).updateCartItem(
                        token, "DELETE", shoppingCartItemId, null, null, adapter.disposables, emitter
                    )
                }
            }

            27 -> {
                // A tapped product opens with its id; the sub category's id goes along as text.
                val product = it as StoreProductsItem
                val onProductClick = (secondArg as SubCategoryListViewHolder).navigateToAddToCart
                // firstArg may be null. In that case, as with a null sub category id, null is
                // passed as the sub category text.
                val item = firstArg as SubCategoriesItem?
                onProductClick.invoke(product.productId, item?.subCategoryId?.toString())
                Unit
            }

            28 -> {
                // Registers the push token: the RegisterToken in firstArg is serialized to a JSON
                // request body and sent with the token through relay. The result follows branch
                // 10's rules, and the request joins the presenter's disposables.
                val token = it as String
                val presenter = secondArg as MainActivityPresenter
                val callback = presenter.mainInteractor
                val disposables = presenter.compositeDisposable
                val registerToken = firstArg as RegisterToken
                val appInfoRepository = callback.repository
                relay(appInfoRepository.api.registerPushToken(token, registerToken.toJsonRequestBody()), disposables)
            }

            else -> {
                // Logs a click action the same way as branch 28. Because every unlisted branch
                // number lands here, reaching it requires a token string, a MainActivityPresenter
                // and a LogAction.
                val token = it as String
                val presenter = secondArg as MainActivityPresenter
                val action = firstArg as LogAction
                val appInfoRepository = presenter.mainInteractor.repository
                relay(appInfoRepository.api.logClickAction(token, action.toJsonRequestBody()), presenter.compositeDisposable)
            }
        }
    }

    /**
     * The answer of [request] when subscribed, relayed by branch 10: a 2xx body, else the error for
     * its status. The request is tracked by [disposables] when there are any.
     */
    private fun relay(request: Single<out Response<*>>, disposables: CompositeDisposable?): Single<Any> =
        SingleCreate<Any> { emitter ->
            val observer = ConsumerSingleObserver<Response<*>>(
                Consumer { StoreDetailFragmentDispatcher(emitter, null, 10).invoke(it) },
                Consumer { emitter.onError(it) }
            )
            // Transport failures, which produce no Response, are forwarded to the emitter
            // unchanged. The observer is added after subscribing; if the composite is already
            // disposed, RxJava disposes the added observer at once, which cancels the request.
            request.applySchedulers()?.subscribe(observer)
            disposables?.add(observer)
        }

    /**
     * Rewrites the stored app settings for the store screen using the same steps as branch 1,
     * written with early returns. It returns Unit on every path, including offline and a null
     * response.
     */
    private fun handleAppInfoResponse(
        response: AppInfoResponse?,
        context: Context,
        presenter: StoreDetailRevampFragmentPresenter
    ): Any {
        if (!Util.isNetworkAvailable(context)) return Unit

        if (response == null) return Unit
        // Clearing comes before any save, so each table ends up holding only rows built from this
        // response.
        AppInfo.deleteAll()
        AppContacts.deleteAll()
        ShakeGameConfig.deleteAll()
        StoreConfig.deleteAll()
        CancelTipReason.deleteAll()
        CancelTipFeedback.deleteAll()
        QaFeedback.deleteAll()
        RateFeedBack.deleteAll()

        val noticeItem = response.notice
        if (response.notice != null) {
            noticeItem?.noticeId
            noticeItem?.notice
            noticeItem?.actionTitle
            noticeItem?.okTitle
            noticeItem?.imagePath
            noticeItem?.type
            // Notice link ids become Long with 0 for missing ones, as in branch 1.
            noticeItem?.link?.let { item ->
                com.app.foodmandu.model.Link().apply {
                    vendor_id = item.vendorId?.toLong() ?: 0L
                    menu_id = item.menuId?.toLong() ?: 0L
                    layoutName = item.layoutName.toString()
                    type = item.type
                    keyword = item.keyword
                    action = item.action
                    category_id = item.categoryId?.toLong() ?: 0L
                    url = item.url
                    menuCategoryId = item.menuCategoryId?.toLong() ?: 0L
                    orderId = item.orderId?.toLong() ?: 0L
                }
            }
        }

        val syneVik = response.syneVik
        // Credentials are replaced only when the response has the syneVik section. Without it, the
        // stored credentials stay, although the other tables were already cleared.
        if (syneVik != null) {
            try {
                val credentialsList = SyneVikDbManager.getAllCredentials()
                if (credentialsList != null && credentialsList.isNotEmpty()) {
                    for (credentials in credentialsList) {
                        credentials.delete()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                SyneVikCredentials().apply {
                    organisation = syneVik.organisation ?: ""
                    appId = syneVik.appId?.toInt() ?: 0
                    secret = syneVik.secret ?: ""
                    save()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // The stored schedules are replaced only when a delivery schedule is present, and the
        // replacement may complete after this method has returned.
        response.deliverySchedule?.let { schedule ->
            try {
                val manager = DeliveryScheduleDbManager()
                // The stored schedules are cleared on the io scheduler and the new ones saved on the
                // main thread. The try only covers subscription setup.
                manager.clearSchedules()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { schedule.forEach { it.save() } }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        val ratingItem = response.orderRating
        if (ratingItem != null) {
            ratingItem.noticeId
            ratingItem.notice
            ratingItem.actionTitle
            ratingItem.okTitle
            ratingItem.imagePath
        }

        // Rating link ids are converted the same way, with 0 for missing ones.
        ratingItem?.link?.let { item ->
            com.app.foodmandu.model.Link().apply {
                vendor_id = item.vendorId?.toLong() ?: 0L
                menu_id = item.menuId?.toLong() ?: 0L
                layoutName = item.layoutName.toString()
                type = item.type
                keyword = item.keyword
                action = item.action
                category_id = item.categoryId?.toLong() ?: 0L
                url = item.url
                menuCategoryId = item.menuCategoryId?.toLong() ?: 0L
                orderId = item.orderId?.toLong() ?: 0L
            }
        }

        // Fills one AppInfo row from the top-level fields. Social links are null when the social
        // section is absent, and the session time falls back to 0.
        AppInfo().also { appInfo ->
            appInfo.copyright = response.copyright
            appInfo.version = response.version
            appInfo.facebook_url = response.social?.facebook
            appInfo.website_url = response.social?.website
            appInfo.twitter_url = response.social?.twitter
            appInfo.instragram_url = response.social?.instagram
            appInfo.youtube_url = response.social?.youtube
            appInfo.linkedin_url = response.social?.linkedin
            appInfo.tiktok_url = response.social?.tiktok
            appInfo.forceUpdate = response.forceUpdate
            appInfo.notificationCount = response.notificationCount!!
            appInfo.sessionOutInSeconds = response.sessionTime?.toInt() ?: 0
            response.showchatwindow?.let { showChatWindow -> appInfo.showChatWindow = showChatWindow }

            // Every phone number is saved as a contact and appended to the shared
            // VersionHttpService.contacts list before the row itself is saved.
            if (response.phone?.size != null) {
                val size = response.phone!!.size
                for (i in 0 until size) {
                    val phoneNumber = response.phone!![i]
                    val contacts = VersionHttpService.contacts
                    contacts?.add(AppContacts(phoneNumber).saveContact())
                    appInfo.contacts = contacts
                }
            }
            appInfo.save()
        }

        val shakeGame = response.shakeGame
        // Saved even when the shake game section is absent, using 0, false and empty strings.
        ShakeGameConfig(
            shakeGame?.gameId ?: 0,
            shakeGame?.show ?: false,
            shakeGame?.start ?: "",
            shakeGame?.end ?: ""
        ).apply { save() }

        val store = response.store
        // Saved even when the store section is absent, with every field null.
        StoreConfig(
            store?.showStoreMenu,
            store?.image,
            store?.subTitle,
            store?.outOfService,
            store?.storeId,
            store?.title,
            store?.buttonText,
            store?.vendorId
        ).apply { save() }

        // cancel tip
        val cancelTip = response.cancelTip
        val reasons = cancelTip?.reasons
        // The title row is always saved. Reasons are stored with their ids as text, so a null id
        // becomes "null".
        CancelTipReason().apply {
            title = cancelTip?.title
            save()
        }
        reasons?.forEach { feedBack ->
            CancelTipFeedback(feedBack?.id.toString(), feedBack?.value).apply {
                save()
            }
        }

        val questionaries = response.covidFeedback?.questionaries
        // Only the first questionary's title and questions are stored, and nothing is saved when
        // the list is null or empty.
        if (!questionaries.isNullOrEmpty()) {
            val firstQuestionary = questionaries[0]
            val title = firstQuestionary?.title ?: ""
            val rateFeedBack = RateFeedBack(title)
            firstQuestionary?.questionaries?.forEach { item ->
                QaFeedback(
                    item?.id.toString(),
                    item?.title,
                    item?.type,
                    item?.defaultValue
                ).apply {
                    save()
                }
            }
            rateFeedBack.save()
        }

        // hasShownUpdate keeps the dialog to once per presenter. It is set only after a dialog is
        // shown.
        if (AppInfo.getAll().size != 0 && !presenter.hasShownUpdate) {
            val lastUpdate = "4.9.0"
            val webSiteUpdate = (AppInfo.getAll()[0] as AppInfo).version!!
            var isUpdate = false
            // Compares the server version with the installed one segment by segment
            if (webSiteUpdate != lastUpdate) {
                // Example with server "4.9.1": the first two segments are equal and then 1 > 0
                // flags an update. Server "3.12.0": 3 < 4 breaks at once, leaving false.
                val curr = lastUpdate.split("\\.".toRegex()).toTypedArray()
                val online = webSiteUpdate.split("\\.".toRegex()).toTypedArray()
                val length: Int =
                    if (online.size > curr.size) online.size else curr.size
                for (i in 0 until length) {
                    try {
                        if (online[i].toInt() < curr[i].toInt()) break
                        if (online[i].toInt() > curr[i].toInt()) {
                            isUpdate = true
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        // Only a server version with more segments than the installed one, all of
                        // them matching, is treated as newer here.
                        if (online.size > curr.size) isUpdate = true
                    }
                }
            }

            if (isUpdate) {
                // A forced update uses showNewVersionDialog and any other update uses
                // showUpdateDialog. Either way, the flag is then set.
                if ((AppInfo.getAll()[0] as AppInfo).forceUpdate) {
                    Util.showNewVersionDialog(
                        context,
                        "A new version update ($webSiteUpdate) for QuickBite is available.\nDo you want to update?"
                    )
                } else {
                    Util.showUpdateDialog(
                        context,
                        "A new version update ($webSiteUpdate) for QuickBite is available.\nDo you want to update?"
                    )
                }
                presenter.hasShownUpdate = true
            }
        }

        // When the presenter has a view, the store config is fetched again. A success goes to
        // showStoreConfig and an error's message to showMessage, with the observer kept in the
        // presenter's disposables.
        val view = presenter.view
        if (view != null) {
            val fragmentView = view as StoreDetailRevampFragmentView
            val single = StoreConfigInteractor().createRequest().applySchedulers()
            if (single != null) {
                val observer = ConsumerSingleObserver<Any>(
                    Consumer { fragmentView.showStoreConfig(it as StoreConfig) },
                    Consumer { fragmentView.showMessage(it.message) }
                )
                single.subscribe(observer)
                presenter.compositeDisposable?.add(observer)
            }
        }
        // Posted after the synchronous writes above, once every table except possibly the delivery
        // schedules has its new rows.
        EventBus.getDefault().post(AppInfoEvent())
        return Unit
    }

}
