/*
 * Sends a vendor list query with location, paging, sort, search and filter values as a GET request
 * when the Single is subscribed, and passes the emitter to a response handler. subscribe signals
 * nothing itself, so the result comes only from that handler.
 */
package app.api.rx;

import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.shared.repository.CategoryListResponseHandler;
import com.app.foodmandu.network.FoodManduRestClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class VendorListSubscribe implements SingleOnSubscribe {
    public final boolean ratingFilter;
    public final boolean showOpenOnly;
    public final String searchBy;
    public final Double latitude;
    public final Double longitude;
    public final int vendorLayoutCategoryId;
    public final Integer pageNo;
    public final Integer pageSize;
    public final Integer sortBy;

    public VendorListSubscribe(Double latitude, Double longitude,
                               Integer pageNo, Integer pageSize,
                               Integer sortBy, String searchBy,
                               int vendorLayoutCategoryId,
                               boolean showOpenOnly,
                               boolean ratingFilter) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
        this.searchBy = searchBy;
        this.vendorLayoutCategoryId = vendorLayoutCategoryId;
        this.showOpenOnly = showOpenOnly;
        this.ratingFilter = ratingFilter;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        RequestParams requestParams = new RequestParams();
        // Always false here; no constructor argument controls it.
        requestParams.put("IsFavorite", false);
        // latitude, longitude, pageNo, pageSize and sortBy are unboxed here, so a null in any of
        // them throws NullPointerException before any request is sent.
        requestParams.put("LocationLat", Double.valueOf(latitude.doubleValue()));
        requestParams.put("LocationLng", Double.valueOf(longitude.doubleValue()));
        requestParams.put("PageNo", pageNo.intValue());
        requestParams.put("PageSize", pageSize.intValue());
        requestParams.put("SortBy", sortBy.intValue());
        // searchBy is not unboxed, so a null search text does not fail at this point, unlike the
        // boxed numbers above.
        requestParams.put("search_by", searchBy);
        requestParams.put("VendorLayoutCategoryId", vendorLayoutCategoryId);
        requestParams.put("showOpenOnly", showOpenOnly);
        requestParams.put("ratingFilter", ratingFilter);

        // Each subscription sends a fresh request built from the same stored values.
        FoodManduRestClient.getWithParams(
                null,
                new CategoryListResponseHandler(singleEmitter),
                requestParams,
                "Vendor/GetVendors1"
        );
    }
}
