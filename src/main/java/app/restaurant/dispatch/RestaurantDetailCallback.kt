/*
 * Applies one result of a restaurant detail request to a RestaurantDetailView, and kind decides
 * how the argument is read. Most kinds display a list, message or error and then hide progress;
 * kind 4 reports a failed restaurant load without hiding progress. Kind 3 maps the first vendor
 * record into a Restaurant and falls back to an unavailable message when that mapping throws.
 * CallbackDispatcher uses kinds 1 and 2 as the success and error consumers of its restaurant
 * detail chain.
 */
package app.restaurant.dispatch

import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.RestaurantLayout
import com.app.foodmandu.model.restaurant.VendorDetailDto
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView

class RestaurantDetailCallback(
    val view: RestaurantDetailView,
    val kind: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Kinds that read p1 as a Throwable (0, 4, 6, 8 and any unlisted kind) throw
        // ClassCastException if given a plain value.
        when (kind) {
            9 -> {
                view.showLayouts(p1 as MutableList<RestaurantLayout>)
                view.hideProgress()
            }
            8, 6, 0 -> {
                view.showErrorMessage((p1 as Throwable).message)
                view.hideProgress()
            }
            4 -> {
                view.showRestaurant(null, (p1 as Throwable).message)
            }
            7 -> {
                view.showOrders(p1 as List<Nothing>)
                view.hideProgress()
            }
            5 -> {
                view.showSuccessMessage((p1 as GeneralSuccessResponse).msgText)
                view.hideProgress()
            }
            3 -> {
                // A null list shows nothing and leaves progress visible.
                val vendor = p1 as List<VendorDetailDto?>?
                if (vendor != null) {
                    try {
                        // Only the first vendor is used, and an empty list makes vendor[0] throw,
                        // which lands in the catch below. Nullable fields passed through toString
                        // become the text "null", while coordinates default to 0.0 and flags to
                        // false.
                        view.showRestaurant(
                            Restaurant(
                                vendor[0]?.id.toString(),
                                vendor[0]?.name,
                                vendor[0]?.shortName,
                                vendor[0]?.address1,
                                vendor[0]?.cuisine,
                                vendor[0]?.vendorCoverImageName,
                                vendor[0]?.vendorLogoImageName,
                                vendor[0]?.minimumOrderAmount.toString(),
                                vendor[0]?.isVendorClosed.toString(),
                                vendor[0]?.closeNotice,
                                vendor[0]?.hasDeal.toString(),
                                vendor[0]?.dealDescription,
                                vendor[0]?.locationLat ?: 0.0, vendor[0]?.locationLng ?: 0.0,
                                vendor[0]?.description,
                                vendor[0]?.isFavouriteVendor ?: 0,
                                vendor[0]?.openingTime,
                                vendor[0]?.closingTime,
                                0,
                                vendor[0]?.maxRecurringOrderDate,
                                vendor[0]?.recurringOrderAvailableDays,
                                vendor[0]?.allowAR ?: false,
                                vendor[0]?.radiusAR ?: 0,
                                vendor[0]?.multiVendor ?: false,
                                vendor[0]?.phoneNumber1.toString(),
                                vendor[0]?.phoneNumber2.toString(),
                                ArrayList(),
                                vendor[0]?.vendorWebSite,
                                vendor[0]?.vendorShareLink,
                                vendor[0]?.itemAddWarning,
                                vendor[0]?.promoTitle,
                                vendor[0]?.promoText,
                                vendor[0]?.delivering ?: false,
                                vendor[0]?.notDeliveryMessage,
                                vendor[0]?.notDeliveryMessageColor,
                                vendor[0]?.allowSortByCategory ?: false,
                                vendor[0]?.beyoundHoursWarning,
                                vendor[0]?.distance,
                                vendor[0]?.deliveryDistanceString,
                                vendor[0]?.subMenuVisibility.toString(),
                                vendor[0]?.deliveryTimeInfo
                            ), ""
                        )
                        // showVendorDetail runs only for a non-null first element, after
                        // showRestaurant has already received a Restaurant built from null-safe
                        // defaults.
                        if (vendor[0] != null) {
                            view.showVendorDetail(vendor[0]!!)
                        }
                        view.hideProgress()
                    } catch (e: Throwable) {
                        view.showRestaurant(null, "Restaurant is unavailable")
                        view.hideProgress()
                    }
                }
            }
            // Both kinds ignore p1, so success and error end the same way here.
            2, 1 -> {
                view.onRequestFinished()
                view.hideProgress()
            }
            else -> {
                view.showErrorMessage((p1 as Throwable).message)
                view.hideProgress()
            }
        }
    }
}
