/*
 * Parses the reply to a restaurant detail request. The body is decoded as text, the exact text
 * "[]" takes its own branch, and otherwise the body is read as a JSON array whose first object
 * supplies every field for a Restaurant. Required fields use getters that throw JSONException when
 * a key is missing, which the catch below intercepts, while optional fields fall back to defaults.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.Restaurant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RestaurantDetailResponseHandler implements AsyncHttpResponseHandler {

    @Override
    public final void onSuccess(byte[] responseBody, int statusCode) {
        String result = new String(responseBody);
        // equalsIgnoreCase matches only those two characters, so "[ ]" or "[]" with surrounding
        // whitespace is not caught here; it parses as an empty array and skips the field reading
        // below.
        if (result.equalsIgnoreCase("[]")) {
            new Throwable();
            throw null;
        }
        try {
            JSONArray resultArray = new JSONArray(result);

            // Only the first restaurant in the array is read; any further entries are ignored.
            if (resultArray.length() > 0) {
                JSONObject restaurantObject = resultArray.getJSONObject(0);
                // getString throws JSONException for a missing key, so each field read this way
                // must be present in the reply.
                String id = restaurantObject.getString("Id");
                String restaurantName = restaurantObject.getString("Name");
                String restaurantShopName = restaurantObject.getString("ShortName");
                String address = restaurantObject.getString("Address1");
                String cuisine = restaurantObject.getString("Cuisine");

                String coverImageName = restaurantObject.getString("VendorCoverImageName");
                String logoImageName = restaurantObject.getString("VendorLogoImageName");

                String minimumOrderAmount = restaurantObject.getString("MinimumOrderAmount");
                String isVendorClosed = restaurantObject.getString("IsVendorClosed");
                String vendorCloseNotice = restaurantObject.getString("CloseNotice");
                String deal = restaurantObject.getString("HasDeal");
                String dealDescription = restaurantObject.getString("DealDescription");
                // getDouble throws JSONException when the key is missing or its value cannot be
                // read as a number.
                double locationlat = restaurantObject.getDouble("LocationLat");
                double locationLng = restaurantObject.getDouble("LocationLng");

                String details = restaurantObject.getString("Description");
                // IsFavorite must be present and numeric; it is kept as an int, not a boolean.
                int isFavourite = restaurantObject.getInt("IsFavorite");
                String openingTime = restaurantObject.getString("OpeningTime");
                String closingTime = restaurantObject.getString("ClosingTime");

                String maxRecurringOrderDate = restaurantObject.getString("MaxRecurringOrderDate");
                String recurringOrderAvailableDays = restaurantObject.getString("RecurringOrderAvailableDays");

                // optBoolean and optInt without a fallback give false and 0 when the key is
                // missing.
                boolean hasAR = restaurantObject.optBoolean("allowAR");
                int radiusAR = restaurantObject.optInt("radiusAR");
                boolean isMultiVendor = restaurantObject.optBoolean("multivendor", false);
                String phoneNumber1 = restaurantObject.optString("PhoneNumber1", "");
                String phoneNumber2 = restaurantObject.optString("PhoneNumber2", "");
                String websiteLink = restaurantObject.optString("VendorWebSite", "");
                String shareLink = restaurantObject.optString("VendorShareLink", "");
                // These three fall back to null rather than an empty string, so whatever reads
                // them from Restaurant can receive null.
                String itemAddWarning = restaurantObject.optString("ItemAddWarning", null);
                String promoTitle = restaurantObject.optString("PromoTitle", null);
                String promoText = restaurantObject.optString("PromoText", null);
                boolean isDelivering = restaurantObject.optBoolean("Delivering", false);
                String notDeliveryMessage = restaurantObject.optString("NotDeliveryMessage", "");
                String notDeliveryMessageColor = restaurantObject.optString("NotDeliveryMessageColor", "");
                boolean AllowSortByCategory = restaurantObject.optBoolean("AllowSortByCategory", false);
                String BeyoundHoursWarning = restaurantObject.optString("BeyoundHoursWarning", "");
                // The two distance fields and SubMenuVisibility default to the text "0.0" when
                // absent.
                String Distance = restaurantObject.optString("Distance", "0.0");
                String DeliveryDistanceStr = restaurantObject.optString("DeliveryDistanceStr", "0.0");
                String SubMenuVisibility = restaurantObject.optString("SubMenuVisibility", "0.0");
                // optString without a fallback gives an empty string when the key is missing.
                String deliveryTimeInfo = restaurantObject.optString("deliveryTimeInfo");

                // The layout list passed to Restaurant is created empty; nothing in this handler
                // fills it.
                ArrayList<Object> restaurantLayout = new ArrayList<>();

                // Arguments follow the constructor's positional order, so any change to that order
                // must be matched here; the literal 0 fills the slot after closingTime.
                new Restaurant(id, restaurantName, restaurantShopName, address,
                        cuisine, coverImageName, logoImageName, minimumOrderAmount,
                        isVendorClosed, vendorCloseNotice, deal, dealDescription,
                        locationlat, locationLng, details, isFavourite, openingTime,
                        closingTime, 0, maxRecurringOrderDate, recurringOrderAvailableDays,
                        hasAR, radiusAR, isMultiVendor, phoneNumber1, phoneNumber2,
                        restaurantLayout, websiteLink, shareLink, itemAddWarning,
                        promoTitle, promoText, isDelivering, notDeliveryMessage,
                        notDeliveryMessageColor, AllowSortByCategory,
                        BeyoundHoursWarning, Distance, DeliveryDistanceStr,
                        SubMenuVisibility, deliveryTimeInfo);
            }
        } catch (JSONException e) {
            throw null;
        }
        throw null;
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        throw null;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onServiceUnavailable(String message) {
        throw null;
    }
}
