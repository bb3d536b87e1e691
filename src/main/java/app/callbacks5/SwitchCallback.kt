/*
 * Routes many unrelated callbacks through one function object. Each SwitchCallback holds a target
 * and an integer tag, and invoke casts the target and its single argument to the types that tag
 * expects, then forwards the call. Branches start data loads on presenters with their composite
 * disposable, update fragments and views, or supply small helpers for printing collections and
 * building serializer descriptors. The file-level suppression allows references to declarations
 * that would otherwise be invisible, and several branches also open private fields by reflection.
 * The only shared state is the target itself, which some branches change in place; invoke needs no
 * particular call order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import coil.disk.DiskLruCache
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.model.CategoryResult
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.UserNotificationDTO
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapFragment
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapPresenter
import com.app.foodmandu.mvpArch.feature.favourites.FavouriteView
import com.app.foodmandu.mvpArch.feature.notification.NotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationView
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterPresenter
import app.profile.ActionTask
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampPresenter
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchPresenter
import com.gapps.library.api.models.video.VideoPreviewModel
import com.synevik.library.R
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsFragment
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.utils.extensions.dimenPx
import com.synevik.library.utils.extensions.fadeIn
import com.synevik.library.utils.extensions.loadImageUrl
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.views.messages.HcArticlePartView
import com.synevik.library.utils.views.messages.HcVideoPartView
import io.reactivex.internal.operators.single.SingleCreate
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import app.callbacks.ActionDispatcher
import tasks.DirectionMapSource

/**
 * A one-argument function whose behaviour is fixed by tag at construction. Because target is
 * untyped, a target that does not match its tag fails with ClassCastException on the first invoke,
 * not when the callback is built.
 */
class SwitchCallback(val target: Any?, val tag: Int) : (Any?) -> Any? {

    /**
     * Builds the tag 7 callback for the category list presenter; the two strings are accepted but
     * neither stored nor used.
     */
    constructor(presenter: CategoryListPresenter, firstText: String, secondText: String) : this(presenter, 7)

    /**
     * The opt-ins cover the descriptor builder and descriptor types used by tag 27, tag 28 and the
     * fallback branch.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(p0: Any?): Any? {
        // Yields whatever the chosen branch produces: the forwarded call's result, a Boolean, a
        // String or Unit. Any tag outside 0 to 28 falls to the last branch, which treats target as
        // an ObjectSerializer.
        return when (tag) {
            0 -> { // OffersNotificationPresenter
                // A null argument fails this non-null cast before the interactor is reached.
                val pushLogId = p0 as String
                (target as OffersNotificationPresenter).run { interactor.getNotifications(pushLogId, compositeDisposable) }
            }
            1 -> { // OrderNotificationFragment
                // The notification may be null; its fields then reach openInboxLink as null, and
                // the layout name falls back to an empty string. Nothing opens when the parent
                // fragment is not a NotificationFragment.
                val modelOut = p0 as UserNotificationDTO?
                val layoutName = modelOut?.link?.layoutName.orEmpty()
                (target as OrderNotificationFragment).apply {
                    (parentFragment as? NotificationFragment)?.openInboxLink(
                        context, modelOut?.link, layoutName,
                        modelOut?.messageTitle, modelOut?.id
                    )
                }
                // Yields Unit rather than the fragment that apply returns.
                Unit
            }
            2 -> { // OrderNotificationView (showErrorMessage)
                // A null throwable passes a null message on to showMessage.
                val ex = p0 as Throwable?
                (target as OrderNotificationView).showMessage(ex?.localizedMessage)
            }
            3 -> { // OrderNotificationPresenter
                val pushLogId = p0 as String
                (target as OrderNotificationPresenter).run { interactor.getNotifications(pushLogId, compositeDisposable) }
            }
            4 -> { // OrderHistoryFilterPresenter
                val id = p0 as String
                (target as OrderHistoryFilterPresenter).run {
                    // Returns a Single built over an ActionTask with the repository, id and
                    // disposable; with SingleCreate the task runs only when the Single is
                    // subscribed.
                    SingleCreate(ActionTask(interactor.repository, 4, id, compositeDisposable))
                }
            }
            5 -> { // DiskLruCache: journal write failed
                // Marks the cache's private hasJournalErrors field true through reflection; the
                // argument is ignored.
                DiskLruCache::class.java.getDeclaredField("hasJournalErrors").apply { isAccessible = true }.setBoolean(target as DiskLruCache, true)
                Unit
            }
            6 -> { // CategoryDetailFragmentNew home categories listener (onError)
                // The throwable must be non-null, but its localized message may still be null when
                // passed on.
                val msg = (p0 as Throwable).localizedMessage
                (target as HomeCategoriesHttpService.HomeCategoriesListener).onError(msg)
            }
            7 -> { // CategoryListPresenter
                val id = p0 as String
                (target as CategoryListPresenter).run {
                    // Like tag 4, returns an unsubscribed Single, here over an ActionDispatcher.
                    SingleCreate<Any?>(ActionDispatcher(interactor.repository, 2, id, compositeDisposable))
                }
            }
            8 -> { // DirectionMapFragment: select one city
                val index = p0 as Int
                (target as DirectionMapFragment).apply {
                    // Clears every earlier selection first, so at most one city stays selected
                    // afterwards.
                    cityList?.forEach {
                        if (it.isSelected == true) {
                            it.isSelected = false
                        }
                    }
                    // Expects an index within cityList; a null list skips both the clearing and
                    // the selection.
                    cityList?.get(index)?.isSelected = true
                    // A full refresh is used because both the old and the new row changed.
                    binding?.cityRecycler?.adapter?.notifyDataSetChanged()
                }
                Unit
            }
            9 -> { // DirectionMapPresenter
                (target as DirectionMapPresenter).run {
                    // Takes no argument and returns an unsubscribed Single over the repository and
                    // disposable, built with the fixed value 19.
                    SingleCreate(DirectionMapSource(interactor.repository, compositeDisposable, 19))
                }
            }
            10 -> {// FavouriteView (showFavourites)
                // A null list still produces an empty favourites list, so showFavourites is
                // reached either way.
                val data = p0 as List<CategoryResult>?
                val favourites = arrayListOf<HomeSubCategoryDTO>().apply {
                    data?.forEach {
                        add(
                            HomeSubCategoryDTO().apply {
                                name = it.name
                                vendorLocation = it.address1
                                // A null distance becomes 0.0.
                                distance = it.distance ?: 0.0
                                cuisine = it.cuisine
                                openingHours = it.openingHours
                                vendorNotice = it.vendorNotice
                                // Only the value 1 counts as a favourite; null or any other number
                                // gives false.
                                isFavouriteInt = it.isFavorite == 1
                                // A null id becomes 0.
                                vendorId = it.id ?: 0
                                logo = it.vendorCoverImageName
                                // The closed flag becomes 1 only when it is true; null or false
                                // gives 0.
                                setVendorClosed(if (it.isVendorClosed == true) 1 else 0)
                                image = it.vendorLogoImageName
                                promoText = it.promoText
                                vendorCloseLabel = it.vendorCloseLabel
                                estimatedTime = it.estimatedTime
                                deliveryCharge = it.deliveryCharge
                                vendorRatingString = it.vendorRatingString
                                deliveryDistanceString = it.deliveryDistanceString
                            }
                        )
                    }
                }
                (target as FavouriteView).showFavourites(favourites)
            }
            // Same handling as tag 6.
            11 ->
                (target as HomeCategoriesHttpService.HomeCategoriesListener).onError((p0 as Throwable).localizedMessage)
            // Forwards the string argument with the presenter's disposable.
            12 ->
                (target as PreferredLocationPresenter).run { interactor.repository.getPreferredLocations(p0 as String, compositeDisposable) }
            // If the interactor or its cart repository is null, nothing is fetched and the branch
            // yields null.
            13 ->
                (target as StoreDetailRevampPresenter).run { interactor?.shoppingCartRepository?.fetchShoppingCart(p0 as String, compositeDisposable) }
            // Runs the presenter's search for the string argument.
            14 ->
                (target as UniversalSearchPresenter).run { interactor.search(p0 as String, compositeDisposable) }
            // Ignores the argument.
            15 ->
                (target as OnClickListener).onClicked()
            // True when the image part and the file part point at the same URL.
            16 ->
                (target as MessagePart.Image).imageUrl == (p0 as MessagePart.File).file.url
            17 -> {
                // Acts only when the argument equals 140; any other value, or a null listener,
                // does nothing.
                if (p0 as Int == 140) {
                    (target as HcChatsListFragment).apply {
                        listener?.onAction()
                    }
                }
                Unit
            }
            18 -> {
                // The offset must be a non-null Float.
                val offset = p0 as Float
                (target as HcKbCategoryDetailsFragment).apply {
                    // The host listener: the parent fragment, else the attaching context.
                    ((parentFragment ?: context) as? KbFragmentListener)?.onScrollOffset(offset)
                }
                Unit
            }
            19 -> { // HcArticlePartView (setArticle)
                // Returns whatever setArticle returns.
                val kbOut = p0 as KbOutModel
                (target as HcArticlePartView).setArticle(kbOut)
            }
            20 -> { // HcVideoPartView: show the preview, or a "404" placeholder image
                val model = p0 as VideoPreviewModel
                (target as HcVideoPartView).videoPreviewModel = model
                (target as HcVideoPartView).apply {
                    // url and title decide between the placeholder and the real preview; thumbnail
                    // is used only for the real one.
                    val url = model.url
                    val thumbnail = model.thumbnailUrl
                    val title = model.videoTitle
                    // A preview whose title equals the error string resource is treated as not
                    // found.
                    val is404 = title == context.getString(R.string.hc_url_error_404)

                    binding.apply {
                        if (is404 || url == null) {
                            val iconColor = HcColorDelegate.defaultSystemAlertTextColor
                            val bgColor = context.getColor(android.R.color.black)
                            val width = context.dimenPx(R.dimen.hc_video_thumbnail_width)
                            val height = context.dimenPx(R.dimen.hc_video_thumbnail_height)

                            // Text size is a third of the thumbnail width: a 300 px width gives
                            // 100 px text and a 200 px wide layout box.
                            val textSizeCf = width.toFloat() / 3
                            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                                textSize = textSizeCf
                                color = iconColor
                            }

                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            // Lays out the placeholder text in a box twice the text size wide.
                            val staticLayout = StaticLayout(
                                "404", paint,
                                (textSizeCf).roundToInt() * 2,
                                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false
                            )
                            // Only the first line is measured, so the centring treats the text as
                            // that one line.
                            val firstLineLeft = staticLayout.getLineLeft(0)
                            val firstLineWidth = staticLayout.getLineWidth(0)
                            val textHeight = staticLayout.getLineBottom(0).toFloat()

                            val canvas = Canvas(bitmap).apply {
                                drawColor(bgColor)
                                // Moves the origin so the line sits centred: x adds half the spare
                                // width and removes the line's left offset, y halves the spare
                                // height. With width 300, line width 180 and left 0, x is 60.
                                translate(
                                    (width - firstLineWidth) / 2 - firstLineLeft,
                                    (height - textHeight) / 2
                                )
                            }
                            staticLayout.draw(canvas)

                            // The drawn placeholder replaces any image set earlier on the preview.
                            hcPreviewImage.setImageBitmap(bitmap)

                        } else {
                            hcTextView.apply {
                                text = title
                                // fadeIn(200L) is called only when the title view is not already
                                // visible, so repeated updates do not call it again.
                                if (visibility != View.VISIBLE) fadeIn(200L)
                            }
                            // The thumbnail URL may be null; how that loads depends on the
                            // extension.
                            hcPreviewImage.loadImageUrl(thumbnail)
                        }
                    }
                }
                Unit
            }
            // Like tag 13, fetches the cart for the string argument, but reaches the repository
            // without null checks.
            21 -> {
                (target as RestaurantDetailPresenter).run { shoppingCartInteractor.repository.fetchShoppingCart(p0 as String, compositeDisposable) }
            }
            // Element formatter for collection printing: an element that is the collection itself
            // prints a marker instead of calling its own toString again without end.
            22 -> {if (p0 === (target as AbstractCollection<*>)) "(this Collection)" else p0.toString()}
            23 -> {
                val e = p0 as Map.Entry<*, *>
                (target as AbstractMap<*, *>).let {
                    StringBuilder()
                        .append(if (e.key === it) "(this Map)" else e.key.toString())
                        .append('=')
                        .append(if (e.value === it) "(this Map)" else e.value.toString())
                        .toString()
                }
            }
            // Constant formatter that ignores both target and argument.
            24 -> {"*"}
            // Calls the stored no-argument function and returns its result.
            25 -> {(target as Function0<*>).invoke()}
            26 -> {
                // false only for the first null element
                (target as Ref.BooleanRef).run {
                    // The state lives in the BooleanRef, so one ref serves one pass: for a, null,
                    // null the results are true, false, true.
                    if (!element && p0 == null) {
                        element = true
                        false
                    } else {
                        true
                    }
                }
            }
            27 -> {
                // Adds two elements in order: a String named type, then a contextual element named
                // value.
                val builder = p0 as ClassSerialDescriptorBuilder
                builder.element("type", String.serializer().descriptor)
                // A base class Shape gives kotlinx.serialization.Polymorphic<Shape>; a class with
                // no simple name puts null inside the brackets.
                val serialName = (target as PolymorphicSerializer<*>).run {
                    "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>"
                }
                builder.element(
                    "value", buildSerialDescriptor(
                        serialName,
                        SerialKind.CONTEXTUAL
                    ) {
                    }
                )
                // Copies the serializer's private annotation list onto the descriptor through
                // reflection.
                builder.annotations = PolymorphicSerializer::class.java.getDeclaredField("_annotations").apply { isAccessible = true }.get(target as PolymorphicSerializer<*>) as List<Annotation>
                Unit
            }
            // Describes one element as its name and serial name; an Int element named id gives
            // "id: kotlin.Int".
            28 -> {(target as SerialDescriptorImpl).run { getElementName(p0 as Int) + ": " + getElementDescriptor(p0).serialName }}
            else -> { // ObjectSerializer
                (target as ObjectSerializer<*>).run { (p0 as ClassSerialDescriptorBuilder).annotations = ObjectSerializer::class.java.getDeclaredField("_annotations").apply { isAccessible = true }.get(this) as List<Annotation> }
            }
        }
    }
}
