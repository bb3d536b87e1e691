/*
 * Holds the views of a vendor row in a category listing and handles its favourite toggle. Each
 * subview is looked up once at construction, most of them as nullable so a layout may leave them
 * out. onFavouriteClick checks its inputs and hands them to FavouriteClickListener. For a
 * logged-in user with network, that listener flips the heart icon and isFavouriteInt at once. It
 * then either removes the favourite through this holder's interactor and drops the row from the
 * shared list, or sends an add request through FoodManduRestClient. Afterwards it posts a
 * FavouriteVendorEvent on the default EventBus.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.apiInterface.RequestParams
import com.app.foodmandu.feature.custom.TransparentCaptionImageView
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.event.FavouriteVendorEvent
import com.app.foodmandu.model.listener.EmptyListener
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailInteractor
import com.app.foodmandu.mvpArch.feature.shared.adapter.categoryDetailAdapter.CategoryDetailAdapterNew
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.responseHandler.EmptyResponseHandler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class CategoryDetailViewHolder(
    view: View,
) : RecyclerView.ViewHolder(
    view,
) {
    /**
     * One interactor per holder; FavouriteClickListener reaches it through the holder to send the
     * removal.
     */
    val interactor = RestaurantDetailInteractor()

    // ===== TEXT =====
    val nameView: TextView? = view.findViewById(R.id.tv_vendor_name)
    val priceView: TextView? = view.findViewById(R.id.tvPrice)
    val ratingView: TextView? = view.findViewById(R.id.tv_rating)
    val deliveryView: TextView? = view.findViewById(R.id.tv_delivery_cost)
    val distanceView: TextView? = view.findViewById(R.id.tv_distance)

    // ===== ICONS / IMAGES =====
    val logoImage: ImageView = view.findViewById(R.id.iv_logo)
    /**
     * Declared non-null, like logoImage, so a layout without this id fails when the holder is
     * built; FavouriteClickListener swaps its drawable to show the favourite state.
     */
    val favouriteIcon: ImageView = view.findViewById(R.id.iv_favourite)
    val captionImage: TransparentCaptionImageView? = view.findViewById(R.id.item_image)

    // ===== BADGE =====
    val badgeContainer: FrameLayout = view.findViewById(R.id.container_badge)
    val badgeText: TextView = view.findViewById(R.id.tv_badge_text)
    val subtitleView: TextView = view.findViewById(R.id.tv_subtitle)

    // ===== RIBBON =====
    val ribbonContainer: FrameLayout = view.findViewById(R.id.container_ribbon)
    val ribbonIcon: ImageView? = view.findViewById(R.id.iv_ribbon)
    val ribbonText: TextView? = view.findViewById(R.id.tv_ribbon_text)
    val ribbonDivider: View? = view.findViewById(R.id.view_divider)

    // ===== OFFER =====
    val offerView: TextView? = view.findViewById(R.id.tv_offer)
    val offerIcon: ImageView? = view.findViewById(R.id.iv_offer)

    // ===== TIME =====
    val timeView: TextView? = view.findViewById(R.id.tv_time)
    val clockIcon: ImageView? = view.findViewById(R.id.iv_clock)

    // ===== FOOTER =====
    val footerDivider: View? = view.findViewById(R.id.view_footer_divider)
    val closedView: TextView? = view.findViewById(R.id.tv_status)

    // ===== OVERLAY =====
    val overlayView: View? = view.findViewById(R.id.view)

    // ===== CLICK AREA =====
    val clickArea: View? = view.findViewById(R.id.iv_iteam_img)

    init {
        // post runs the block later on the UI thread, after the current layout work, so the
        // caption image is measured once more after attachment.
        captionImage?.post {
            captionImage?.requestLayout()
        }
    }

    /**
     * Runs FavouriteClickListener for this row; with no context, disposables or empty listener
     * nothing happens.
     */
    fun onFavouriteClick(
        context: Context?,
        vendor: HomeSubCategoryDTO?,
        disposables: CompositeDisposable?,
        adapter: CategoryDetailAdapterNew,
        items: ArrayList<HomeSubCategoryDTO?>,
        emptyListener: EmptyListener?,
    ) {
        if (context == null || disposables == null || emptyListener == null) return
        @Suppress("UNCHECKED_CAST")
        FavouriteClickListener(context, vendor, this, disposables, adapter, items as ArrayList<HomeSubCategoryDTO>, emptyListener).onClicked()
    }

    /**
     * A new listener is built for each click, and it keeps no state beyond the references it was
     * given.
     */
    class FavouriteClickListener(
        private val context: Context,
        private val vendor: HomeSubCategoryDTO?,
        private val holder: CategoryDetailViewHolder,
        private val disposables: CompositeDisposable,
        private val adapter: CategoryDetailAdapterNew,
        private val items: ArrayList<HomeSubCategoryDTO>,
        private val emptyListener: EmptyListener,
    ) : OnClickListener {
        override fun onClicked() {
            // A logged-out user gets no toggle and no event. A logged-in user without network gets
            // no toggle but still gets the event, carrying the unchanged favourite state.
            if (Util.isLoggedIn()) {
                if (Util.isLoggedIn()) {
                    if (Util.isNetworkAvailable(context)) {
                        // isFavouriteInt picks the direction: true removes, while false or a null
                        // vendor adds. The icon and flag change before any response arrives, so
                        // the row shows the new state immediately.
                        if (vendor?.isFavouriteInt == true) {
                            holder.favouriteIcon.setImageResource(R.drawable.ic_love_outline)
                            vendor.isFavouriteInt = false
                            // The removal request is built only on subscription. Success removes
                            // the row. Failure shows the error text in a toast and leaves
                            // isFavouriteInt false.
                            Single.create<Context> { emitter -> emitter.onSuccess(context) }
                                .flatMap { requestContext ->
                                    holder.interactor.removeFavourite(
                                        requestContext,
                                        vendor.vendorId,
                                        disposables,
                                    )
                                }
                                .applySchedulers()
                                ?.subscribe(
                                    {
                                        // On success the row is removed at the holder's current
                                        // position. The range check skips an unbound holder (-1)
                                        // or a list that has since shrunk.
                                        val position = holder.adapterPosition
                                        if (position in items.indices) {
                                            items.removeAt(position)
                                            // Removing from items and notifying the adapter at the
                                            // same index assumes items is the very list the
                                            // adapter displays.
                                            adapter.notifyItemRemoved(position)
                                        }
                                        // This check runs after every successful removal, even
                                        // when no row was removed, so an already empty list also
                                        // triggers onEmpty.
                                        if (items.isEmpty()) {
                                            emptyListener.onEmpty()
                                        }
                                    },
                                    { error ->
                                        Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
                                    },
                                )
                                ?.let { disposables.add(it) }
                            // The progress display starts once the removal request has been
                            // subscribed.
                            Util.showProgress(context, "haha")
                        } else {
                            holder.favouriteIcon.setImageResource(R.drawable.ic_fav)
                            // With a null vendor, only the icon changes here.
                            vendor?.isFavouriteInt = true

                            // The id goes out as text; for example, vendorId 42 is sent as
                            // VendorId=42.
                            val vendorId = vendor?.vendorId.toString()
                            val params = RequestParams()
                            params.put(
                                "VendorId",
                                vendorId,
                            )
                            params.put(
                                "action",
                                "Add",
                            )
                            // The reply goes to EmptyResponseHandler; nothing here rolls back the
                            // icon or the flag if the add fails.
                            FoodManduRestClient.sendRequest(
                                "vendor/UpdateUserFavorite",
                                params,
                                EmptyResponseHandler.responseHandler(),
                            )
                        }
                    }
                }

                /*Send the event*/
                EventBus.getDefault().post(
                    vendor?.vendorId?.let { id ->
                        FavouriteVendorEvent(
                            id,
                            vendor.isFavouriteInt,
                            holder.adapterPosition,
                        )
                    },
                )
            }
        }
    }
}
