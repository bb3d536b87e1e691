/*
 * Lets one object stand in for several callback interfaces: an Rx Consumer and Function, a
 * category click listener and an access-token listener. [kind] picks the handler type that
 * [target] is cast to. accept and apply each switch on kind and pass the value straight to the
 * target's invoke, and apply also casts the result to a SingleSource for use in Rx chains. The
 * token and click callbacks ignore kind and each treat target as one fixed type. target is cast
 * without any check, so the constructor pair must match the method the adapter is used through, or
 * a ClassCastException follows.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import android.content.Intent
import android.view.View

import com.app.foodmandu.R
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.listener.CategoryDetailClickListener
import com.app.foodmandu.mvpArch.feature.favourites.TokenActionFunction
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchRequestFunction
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchResponseHandler
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchResultCallback
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.Util

import app.callbacks.ResponseHandler
import app.callbacks.ViewMessageHandler
import app.callbacks5.SwitchCallback

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** Forwards Rx callbacks and listener events to [target], chosen by [kind]. */
class StoreDetailCallbackAdapter(
    private val target: Any,
    private val kind: Int,
) :
    Function<Any, SingleSource<*>?>,
    Consumer<Any>,
    CategoryDetailClickListener,
    FoodManduRestClient.AccessTokenTaskCompleteListener {
    /**
     * Several kinds share a handler type; for example 4, 7, 10 and 13 all go to
     * StoreDetailErrorHandler. Any kind not listed here falls to UniversalSearchResponseHandler,
     * and that includes the apply-side kinds such as 0 or 5.
     */
    override fun accept(t: Any) {
        when (kind) {
            1 -> (target as StoreDetailMultiHandler).invoke(t)

            3 -> (target as StoreDetailResponseHandler).invoke(t)

            4 -> (target as StoreDetailErrorHandler).invoke(t)

            6 -> (target as StoreDetailRevampResponseHandler).invoke(t)

            7 -> (target as StoreDetailErrorHandler).invoke(t)

            9 -> (target as StoreDetailRevampResponseHandler).invoke(t)

            10 -> (target as StoreDetailErrorHandler).invoke(t)

            12 -> (target as StoreDetailMultiHandler).invoke(t)

            13 -> (target as StoreDetailErrorHandler).invoke(t)

            15 -> (target as StoreDetailRevampResponseHandler).invoke(t)

            19 -> (target as UniversalSearchResultCallback).invoke(t)

            20 -> (target as UniversalSearchResultCallback).invoke(t)

            22 -> (target as UniversalSearchResponseHandler).invoke(t)

            23 -> (target as ResponseHandler).invoke(t)

            24 -> (target as UniversalSearchResponseHandler).invoke(t)

            25 -> (target as UniversalSearchResponseHandler).invoke(t)

            27 -> (target as StoreDetailFragmentDispatcher).invoke(t)

            else -> (target as UniversalSearchResponseHandler).invoke(t)
        }
    }

    /**
     * The target's invoke result is cast to SingleSource, so it must return one or null. Kinds 18
     * and 21 cast the input to String first. Unlisted kinds, including the accept-side ones, fall
     * to SwitchCallback, the same as 16.
     */
    override fun apply(t: Any): SingleSource<*>? {
        return when (kind) {
            0 -> (target as StoreDetailFavouriteFunction).invoke(t) as SingleSource<*>?

            2 -> (target as StoreDetailSearchFunction).invoke(t) as SingleSource<*>?

            5 -> (target as StoreDetailCartFunction).invoke(t) as SingleSource<*>?

            8 -> (target as StoreDetailSingleCreator).invoke(t) as SingleSource<*>?

            11 -> (target as TokenActionFunction).invoke(t) as SingleSource<*>?

            14 -> (target as StoreDetailMultiHandler).invoke(t) as SingleSource<*>?

            16 -> (target as SwitchCallback).invoke(t) as SingleSource<*>?

            18 -> (target as ResponseHandler).invoke(t as String) as SingleSource<*>?

            21 -> (target as UniversalSearchRequestFunction).invoke(t as String) as SingleSource<*>?

            else -> {
                (target as SwitchCallback).invoke(t) as SingleSource<*>?
            }
        }
    }

    /**
     * With a non-empty token, the target is wrapped with code 11, handed to ensureLoggedIn, and
     * the method returns. An empty token instead reports a 401 failure with a generic message
     * straight to the target.
     */
    override fun onAccessTokenReceived(token: String) {
        val client = FoodManduRestClient.client
        if (!token.isEmpty()) {
            FoodManduRestClient.ensureLoggedIn(
                ViewMessageHandler(
                    target as AsyncHttpResponseHandler,
                    11
                )
            )
            return
        }
        (target as AsyncHttpResponseHandler).onFailure(
            401,
            "Something went wrong. Please try again.",
            Throwable(),
        )
    }

    /**
     * view and id are not read; only position selects the vendor from the search activity's
     * vendorItems.
     */
    override fun onItemClicked(view: View?, position: Int, id: Int) {
        val activity = target as UniversalSearchActivity

        // Without a network, only the no-network message is shown and no activity is launched.
        if (Util.isNetworkAvailable(activity)) {
            BaseMvpActivity.skipSplashScreen = true
            val intentVendorTypeChecker =
                Intent(activity, VendorTypeCheckerActivity::class.java)

            // getOrNull keeps an out-of-range position from throwing. The model is then null, and
            // the vendorId extra becomes the text null, since toString on a null value gives that.
            val model: HomeSubCategoryDTO? =
                activity.vendorItems.getOrNull(position)
            intentVendorTypeChecker.putExtra("vendorId", model?.vendorId.toString())
            intentVendorTypeChecker.putExtra("position", position)
            activity.startActivity(intentVendorTypeChecker)

            // Android applies this hold and zoom_exit animation pair only when it is called right
            // after startActivity.
            activity.overridePendingTransition(R.anim.hold, R.anim.zoom_exit)
        } else
            Util.showNoNetwork(activity)
    }
}
