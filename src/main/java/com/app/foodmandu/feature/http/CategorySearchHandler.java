/*
 * Handles the reply to a category search. On a 200 status it decodes the body as a JSON array of
 * CategoryResult with Gson and copies each entry into a HomeSubCategoryDTO, the row model for
 * vendor listings. Most fields are copied as they are, with three conversions: a null distance
 * becomes 0.0, the integer favorite flag becomes a boolean, and the boolean closed flag becomes 1
 * or 0. Parse errors are caught and printed. onFinish does nothing.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.CategoryResult;
import com.app.foodmandu.model.HomeSubCategoryDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class CategorySearchHandler implements AsyncHttpResponseHandler {

    public CategorySearchHandler() {
    }

    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        // Replies with any other status code are ignored and nothing is parsed.
        if (statusCode == 200) {
            // Decodes the bytes with the platform default charset.
            String res = new String(responseBody);
            List<HomeSubCategoryDTO> vendorLocations = new ArrayList<>();

            try {

                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CategoryResult objects rather than plain maps.
                Type listType = new TypeToken<List<CategoryResult>>() {
                }.getType();
                Gson gson = new Gson();
                List<CategoryResult> list = gson.fromJson(res, listType);
                // Gson returns null for an empty body or a JSON null, and the loop is then
                // skipped.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        HomeSubCategoryDTO homeSubCategory = new HomeSubCategoryDTO();
                        CategoryResult categoryResult = list.get(i);
                        homeSubCategory.setName(categoryResult.getName());
                        homeSubCategory.setVendorLocation(categoryResult.getAddress1());
                        // A missing distance is stored as 0.0 rather than passed on as null.
                        if (categoryResult.getDistance() != null)
                            homeSubCategory.setDistance(categoryResult.getDistance());
                        else
                            homeSubCategory.setDistance(0.0);
                        homeSubCategory.setCuisine(categoryResult.getCuisine());
                        homeSubCategory.setOpeningHours(categoryResult.getOpeningHours());
                        homeSubCategory.setVendorNotice(categoryResult.getVendorNotice());
                        // Only the value 1 counts as a favorite; 0, 2 or any other number gives
                        // false.
                        homeSubCategory.setIsFavouriteInt(categoryResult.isFavorite() == 1);
                        homeSubCategory.setVendorId(categoryResult.getId());
                        // setLogo receives the vendor cover image name, while setImage below
                        // receives the vendor logo image name.
                        homeSubCategory.setLogo(categoryResult.getVendorCoverImageName());

                        if (categoryResult.isVendorClosed())
                            homeSubCategory.setVendorClosed(1);
                        else
                            homeSubCategory.setVendorClosed(0);
                        homeSubCategory.setImage(categoryResult.getVendorLogoImageName());

                        homeSubCategory.setPromoText(categoryResult.getPromoText());
                        homeSubCategory.setVendorCloseLabel(categoryResult.getVendorCloseLabel());

                        homeSubCategory.setEstimatedTime(categoryResult.getEstimatedTime());
                        homeSubCategory.setDeliveryCharge(categoryResult.getDeliveryCharge());

                        vendorLocations.add(homeSubCategory);
                    }
                }

            } catch (Exception e) {
                // Any exception, such as a malformed entry partway through, ends the loop; entries
                // already converted stay in vendorLocations.
                e.printStackTrace();
            }

            throw null;
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        throw null;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        throw null;
    }
}
