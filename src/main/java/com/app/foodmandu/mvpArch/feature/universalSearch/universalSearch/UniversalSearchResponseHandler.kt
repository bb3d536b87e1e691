/*
 * Turns a search result into a call on the view, with the mode fixed at construction deciding how
 * the untyped response is read. Vendor mode converts each CategoryResult into a HomeSubCategoryDTO
 * before handing over the list. Store config, empty state and error modes pass the response on
 * and, except for errors, hide progress. The caller must pair each mode with the matching response
 * type, because invoke casts the value without checking it first.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import com.app.foodmandu.model.CategoryResult
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.util.Util
import java.util.ArrayList

/**
 * Handles API responses for the list of vendors, the store config and errors
 */
class UniversalSearchResponseHandler(
        private val view: UniversalSearchView,
        private val mode: Int
) : (Any?) -> kotlin.Unit {

    /**
     * pageNumber is ignored, so this constructor always builds a handler in vendor mode.
     */
    constructor(pageNumber: Int?, view: UniversalSearchView) : this(view, MODE_VENDOR)


    /**
     * A response of the wrong type for the mode throws ClassCastException here. Any mode other
     * than 0, 1 or 2 falls to the error branch.
     */
    override fun invoke(response: Any?) {
        when (mode) {
            MODE_VENDOR -> handleResponseAsVendorList(response as List<*>?)
            MODE_STORE_CONFIG -> handleResponseAsStoreConfig(response as StoreConfig?)
            MODE_SHOW_EMPTY_STATE -> handleResponseAsEmptyState(response as Throwable?)
            else -> handleResponseAsError(response as Throwable?)
        }
    }

    /**
     * The view always receives a list, which is empty when the response is null.
     */
    private fun handleResponseAsVendorList(serviceResponse: List<*>?) {
        var vendorList = ArrayList<HomeSubCategoryDTO>()
        if (serviceResponse != null) {
            // One try surrounds the whole loop, so a failure at one element keeps the entries
            // already converted and drops the rest. For a list of five where the third item is not
            // a CategoryResult, the view gets two vendors.
            try {
                (0 until serviceResponse.size).forEach {
                    val homeSubCategoryDTO = HomeSubCategoryDTO()
                    val vendor = serviceResponse[it] as CategoryResult
                    homeSubCategoryDTO.setName(vendor.name)
                    homeSubCategoryDTO.setVendorLocation(vendor.address1)
                    // A missing distance is stored as 0.0.
                    when (vendor.distance != null) {
                        true -> homeSubCategoryDTO.setDistance(vendor.distance!!)
                        else -> homeSubCategoryDTO.setDistance(0.0)
                    }
                    homeSubCategoryDTO.setCuisine(vendor.cuisine)
                    homeSubCategoryDTO.setOpeningHours(vendor.openingHours)
                    homeSubCategoryDTO.setVendorNotice(vendor.vendorNotice)
                    // Only an isFavorite of exactly 1 counts as a favourite.
                    homeSubCategoryDTO.setIsFavouriteInt(vendor.isFavorite == 1)
                    // A null id throws here, and the catch below then ends the conversion of the
                    // remaining vendors.
                    homeSubCategoryDTO.setVendorId(vendor.id!!)
                    homeSubCategoryDTO.setLogo(vendor.vendorCoverImageName)
                    // Anything other than true is stored as 0.
                    when (vendor.isVendorClosed) {
                        true -> homeSubCategoryDTO.setVendorClosed(1)
                        else -> homeSubCategoryDTO.setVendorClosed(0)
                    }
                    homeSubCategoryDTO.setImage(vendor.vendorLogoImageName)
                    homeSubCategoryDTO.setPromoText(vendor.promoText)
                    homeSubCategoryDTO.setVendorCloseLabel(vendor.vendorCloseLabel)
                    homeSubCategoryDTO.setEstimatedTime(vendor.estimatedTime)
                    homeSubCategoryDTO.setDeliveryCharge(vendor.deliveryCharge)
                    homeSubCategoryDTO.setVendorRatingString(vendor.vendorRatingString)
                    homeSubCategoryDTO.setDeliveryDistanceString(vendor.deliveryDistanceString)
                    vendorList.add(homeSubCategoryDTO)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Progress is dismissed whether or not the conversion succeeded, before the list is shown.
        Util.dismissProgress()
        view.showVendors(vendorList)
    }

    /**
     * A null throwable passes a null message to showMessage. Progress is not hidden on this path.
     */
    private fun handleResponseAsError(message: Throwable?) =
            view!!.showMessage(message?.localizedMessage)

    /**
     * The throwable is ignored; only the empty state is shown.
     */
    private fun handleResponseAsEmptyState(message: Throwable?) {
        view!!.showEmptyState()
        view.hideProgress()
    }

    private fun handleResponseAsStoreConfig(serviceResponse: StoreConfig?) {
        // A null config throws here, before hideProgress is reached.
        view!!.showStoreConfig(serviceResponse!!)
        view.hideProgress()
    }

    /**
     * The error path has no constant of its own and is reached by any other value, for example 3.
     */
    companion object {
        private const val MODE_VENDOR = 0
        private const val MODE_STORE_CONFIG = 1
        private const val MODE_SHOW_EMPTY_STATE = 2
    }
}
