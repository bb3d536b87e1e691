/*
 * Downloads the home page layout and rebuilds the local cache from it. fetchHomePage sends the GET
 * request and passes the reply to HomePageLayoutResponseHandler, which starts HomeCategoryTask
 * with the raw body. The task's doInBackground runs off the UI thread. It empties the seven cached
 * tables, then saves HomeInfo, then each layout with its see-more setting, items, nested items and
 * sliders, and finally each category with its sliders. Every row is saved before any row that
 * stores its generated id. The outcome goes back to the UI thread as a HomeCategoryResultRunnable,
 * with code 200 for success and 0 for failure.
 */
package com.app.foodmandu.feature.http;

import android.app.Activity;
import android.os.AsyncTask;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.model.HomeCategoryItems;
import com.app.foodmandu.model.Link;
import com.app.foodmandu.model.ReferenceItem;
import com.app.foodmandu.model.ResItemSlider;
import com.app.foodmandu.model.SeeMoreSetting;
import com.app.foodmandu.model.listener.CategoryItem;
import com.app.foodmandu.model.response.HomeInfo;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.LocationPreference;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeCategoriesHttpService {


    /**
     * Coordinates are added only when a preferred location is set; otherwise the params object is
     * replaced with null before it reaches the client. The listener is not called here, only later
     * by the response handler or the task.
     */
    public static void fetchHomePage(Activity activity, HomeCategoriesHttpService.HomeCategoriesListener listener) {

        RequestParams params = new RequestParams();

        if (LocationPreference.preferredLocation != null) {

            params.put("LocationLat", LocationPreference.pref_lat);
            params.put("LocationLng", LocationPreference.pref_lang);
        } else {

            params = null;
        }

        HomePageLayoutResponseHandler onResponseReceived = new HomePageLayoutResponseHandler(activity, listener);


        FoodManduRestClient.getWithParams(activity, onResponseReceived, params, "General/HomePageLayoutV2");

    }


    /**
     * This is a marker type only. The task casts it back to HomeCategoryInsertionListener to reach
     * the caller's callback.
     */
    public interface HomeCategoryDBInsertionListener {
    }

    /**
     * onSuccess fires only after every layout and category has been saved. onError gets a server
     * message or an exception message, and the exception message can be null.
     */
    public interface HomeCategoriesListener {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Takes the raw response body as its single argument and returns nothing. Results reach the
     * caller only through runnables posted to the activity's UI thread.
     */
    public static class HomeCategoryTask extends AsyncTask<String, Void, Void> {

        public final HomeCategoryDBInsertionListener listener;
        public final Activity activity;

        public HomeCategoryTask(Activity activity, HomeCategoryDBInsertionListener listener) {
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public final Void doInBackground(String... strings) {

            String item = strings[0];
            try {
                // An empty array means the selected location is not served
                if (item.equals("[]")) {
                    // On this path the preferred location is cleared before the error is posted,
                    // and the cached tables are left untouched.
                    LocationPreference.preferredLocation = null;
                    String message = activity.getString(R.string.service_not_available);
                    activity.runOnUiThread(new HomeCategoryResultRunnable(this, 0, message));

                    return null;
                }
                // All seven tables are cleared before parsing starts. A body that fails after this
                // point leaves the cache empty or partly filled, not holding the previous
                // contents.
                SeeMoreSetting.deleteAll();
                HomeCategoryItems.deleteAll();
                CategoryItem.deleteAll();
                Link.deleteAll();
                ReferenceItem.deleteAll();
                HomeInfo.deleteAll();
                ResItemSlider.deleteAll();


                // A body that is not a JSON object throws here and is reported by the catch below,
                // after the tables have already been emptied.
                JSONObject jsonObject = new JSONObject(item);
                HomeInfo info = new HomeInfo();
                // out_of_service defaults to false when missing, and the single HomeInfo row is
                // saved before any layout.
                info.setOutOfService(jsonObject.optBoolean("out_of_service",false));
                info.save();
                // layouts is required: getJSONArray throws when it is missing or is not an array.
                JSONArray homeCategoryDtos = jsonObject.getJSONArray("layouts");

                for (int i = 0; i < homeCategoryDtos.length(); i++) {
                    JSONObject homeCategory = homeCategoryDtos.getJSONObject(i);

                    HomeCategoryItems category = new HomeCategoryItems();
                    // A missing layoutId becomes -1 and a missing displayOrder becomes 0. The
                    // layout key itself is required, and getString throws without it, which fails
                    // the whole parse.
                    category.setLayoutId(homeCategory.has("layoutId") ? homeCategory.getInt("layoutId") : -1);
                    category.setDisplayOrder(homeCategory.has("displayOrder") ? homeCategory.getInt("displayOrder") : 0);
                    category.setType(homeCategory.getString("layout"));
                    category.setTitle(homeCategory.has("title") ? homeCategory.optString("title") : "");
                    category.setTagLine(homeCategory.has("tagline") ? homeCategory.optString("tagline") : "");
                    category.setRatio(homeCategory.has("ratio") ? homeCategory.optString("ratio") : "");

                    // optJSONObject gives null when seeMore is missing or is not an object.
                    JSONObject seeMoreObject = homeCategory.optJSONObject("seeMore");

                    // A SeeMoreSetting row is saved for every layout, blank when there is no
                    // seeMore object, so every category gets a seeMoreSettingId.
                    SeeMoreSetting seeMoreSetting = new SeeMoreSetting();

                    if (seeMoreObject != null) {
                        seeMoreSetting.setAction(seeMoreObject.optString("action"));
                        seeMoreSetting.setType(seeMoreObject.optString("type"));
                        seeMoreSetting.setKeyword(seeMoreObject.optString("keyword"));
                        seeMoreSetting.setVendorId(seeMoreObject.has("vendorId") ? seeMoreObject.getInt("vendorId") : -1);
                        seeMoreSetting.setImage(seeMoreObject.optString("image"));
                        seeMoreSetting.setIcon(seeMoreObject.optString("icon"));
                        seeMoreSetting.setTitle(seeMoreObject.optString("title"));

                        JSONObject linkObject = seeMoreObject.optJSONObject("link");

                        if (linkObject != null) {

                            Link link = new Link();
                            // Missing numeric link keys become -1 and missing text keys an empty
                            // string. This see-more link fills layoutName from the layoutId key,
                            // and unlike the item links it sets no menuCategoryId or orderId.
                            link.setVendor_id(linkObject.optLong("vendorId", -1));
                            link.setMenu_id(linkObject.optLong("menuId", -1));
                            link.setLayoutName(linkObject.optString("layoutId", ""));
                            link.setType(linkObject.optString("type", ""));
                            link.setKeyword(linkObject.optString("keyword", ""));
                            link.setAction(linkObject.optString("action", ""));
                            link.setCategory_id(linkObject.optLong("categoryId", -1));
                            link.setUrl(linkObject.optString("url"));
                            // When save returns null, the id is read back from the saved Link
                            // instead; the item links below do the same.
                            Long linkId = link.save();

                            if (linkId != null) {
                                seeMoreSetting.setLinkId(linkId);
                            } else {
                                seeMoreSetting.setLinkId(link.getId());
                            }

                        } else {
                            // -1 marks a see-more setting without a link, as it does for the items
                            // below.
                            seeMoreSetting.setLinkId(-1L);
                        }

                    }
                    // Saved before the category so that its generated id can be stored on the
                    // category.
                    seeMoreSetting.save();

                    category.setSeeMoreSettingId(seeMoreSetting.getId());

                    // The layout's generated id becomes the parent key homeCategorydtoId for its
                    // items and sliders.
                    Long layoutDtoId = category.save();


                    // items is optional: a missing key gives an empty array and the loop does
                    // nothing.
                    JSONArray dtoItems = homeCategory.has("items") ? homeCategory.getJSONArray("items") : new JSONArray();
                    for (int j = 0; j < dtoItems.length(); j++) {
                        JSONObject dto = dtoItems.getJSONObject(j);
                        ReferenceItem referenceItem = new ReferenceItem();
                        referenceItem.homeCategorydtoId = layoutDtoId;
                        referenceItem.setSubtitle2(dto.has("subtitle2") ? dto.getString("subtitle2") : "");
                        referenceItem.setTitle(dto.has("title") ? dto.getString("title") : "");
                        referenceItem.setSubtitle1(dto.has("subtitle1") ? dto.getString("subtitle1") : "");
                        referenceItem.setSubtitle3(dto.has("subtitle3") ? dto.getString("subtitle3") : "");
                        referenceItem.setType(dto.has("type") ? dto.getString("type") : "");
                        referenceItem.setImageUrl(dto.has("image") ? dto.getString("image") : "");
                        // Missing numbers default to -1 and missing text to an empty string.
                        // getInt still throws when a key is present but its value is not a number,
                        // and that aborts the whole parse.
                        referenceItem.setDisplayOrder(dto.has("displayOrder") ? dto.getInt("displayOrder") : -1);
                        if (dto.has("featured")) {
                            // featured is stored as 1 or 0 and is left unset when the key is
                            // absent.
                            referenceItem.setFeatured(dto.getBoolean("featured") ? 1 : 0);
                        }
                        referenceItem.setMenuId(dto.has("menuId") ? dto.getInt("menuId") : -1);
                        referenceItem.setVendorId(dto.has("vendorId") ? dto.getInt("vendorId") : -1);
                        referenceItem.setLogo(dto.has("logo") ? dto.getString("logo") : "");
                        referenceItem.setExtraInfo1(dto.optString("extraInfo1", ""));
                        referenceItem.setExtraInfo2(dto.optString("extraInfo2", ""));
                        // The key is spelled LayoutItemId with a capital L, and a missing key
                        // gives 0.
                        referenceItem.setLayoutItemId(dto.has("LayoutItemId") ? dto.optInt("LayoutItemId") : 0);

                        JSONObject linkObject = dto.optJSONObject("link");

                        if (linkObject != null) {

                            Link link = new Link();
                            link.setVendor_id(linkObject.optLong("vendorId", -1));
                            link.setMenu_id(linkObject.optLong("menuId", -1));
                            link.setLayoutName(linkObject.optString("layoutName", ""));
                            link.setType(linkObject.optString("type", ""));
                            link.setKeyword(linkObject.optString("keyword", ""));
                            link.setAction(linkObject.optString("action", ""));
                            link.setCategory_id(linkObject.optLong("categoryId", -1));
                            link.setUrl(linkObject.optString("url"));
                            // optLong without a default gives 0 for a missing menuCategoryId or
                            // orderId, while the other id keys fall back to -1.
                            link.setMenuCategoryId(linkObject.optLong("menuCategoryId"));
                            link.setOrderId(linkObject.optLong("orderId"));
                            Long linkId = link.save();

                            if (linkId != null) {
                                referenceItem.setLinkId(linkId);
                            } else {
                                referenceItem.setLinkId(link.getId());
                            }

                        } else {
                            referenceItem.setLinkId(-1L);
                        }

                        // Saved before its children so that saveReferenceItems can store this
                        // item's id on each of them.
                        referenceItem.save();

                        // Only one level of nesting is saved. Errors inside the nested list are
                        // caught there and do not stop this loop.
                        saveReferenceItems(dto, referenceItem.getId());


                    }


                    // sliders is used only when it is present and is an array; any other value
                    // gives an empty list instead of throwing.
                    JSONArray dtoSliders = homeCategory.has("sliders") && homeCategory.optJSONArray("sliders") != null ? homeCategory.getJSONArray("sliders") : new JSONArray();

                    for (int j = 0; j < dtoSliders.length(); j++) {
                        JSONObject s = dtoSliders.getJSONObject(j);
                        ResItemSlider itemSlider = new ResItemSlider();

                        itemSlider.homeCategorydtoId = layoutDtoId;
                        // A missing vendorId becomes 0 through optInt and a missing menuId becomes
                        // -1. Layout sliders store no action or keyword.
                        itemSlider.setTargetVendorId(s.optInt("vendorId"));
                        itemSlider.setTargetMenuId(s.has("menuId") ? s.getInt("menuId") : -1);
                        itemSlider.setSliderImage(s.optString("image"));
                        itemSlider.save();
                    }


                }


                // categories is required. If it is missing, the layouts already saved stay in the
                // cache and the error is reported.
                JSONArray categories = jsonObject.getJSONArray("categories");

                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    CategoryItem categoryItem = new CategoryItem();

                    // A missing id or displayOrder becomes -1, and featured defaults to true when
                    // absent.
                    categoryItem.setCategoryId(category.has("id") ? category.getInt("id") : -1L);
                    categoryItem.setDisplayOrder(category.has("displayOrder") ? category.getInt("displayOrder") : -1);
                    categoryItem.setTitle(category.has("title") ? category.getString("title") : "");
                    categoryItem.setIcon(category.has("icon") ? category.getString("icon") : "");
                    categoryItem.setMenuIcon(category.has("menuIcon") ? category.getString("menuIcon") : "");
                    categoryItem.setFeatured(category.optBoolean("featured", true));

                    // vendors and placements are stored as whole JSON arrays, and each is empty
                    // when its key is missing.
                    JSONArray vendors = category.has("vendors") ? category.getJSONArray("vendors") : new JSONArray();
                    categoryItem.setVendors(vendors);

                    JSONArray placementsVendors = category.has("placements") ? category.getJSONArray("placements") : new JSONArray();
                    categoryItem.setPlacements(placementsVendors);

                    // Saved first so that its generated id is available to the sliders below.
                    categoryItem.save();

                    // Unlike the layout sliders, a sliders value that is present but is not an
                    // array throws here.
                    JSONArray dtoSliders = category.has("sliders") ? category.getJSONArray("sliders") : new JSONArray();

                    for (int j = 0; j < dtoSliders.length(); j++) {
                        JSONObject s = dtoSliders.getJSONObject(j);

                        JSONObject link = s.optJSONObject("link");

                        ResItemSlider itemSlider = new ResItemSlider();
                        // Category sliders put the CategoryItem id in homeCategorydtoId, the same
                        // field that layout sliders use for the layout id.
                        itemSlider.homeCategorydtoId = categoryItem.getId();
                        // Action, keyword and the target ids come from the nested link object and
                        // stay unset without one. A missing menuId becomes -1 and a missing
                        // vendorId 0.
                        if (link != null) {
                            itemSlider.setAction(link.optString("action"));
                            itemSlider.setKeyword(link.optString("keyword"));
                            itemSlider.setTargetVendorId(link.optInt("vendorId"));
                            itemSlider.setTargetMenuId(link.has("menuId") ? link.optInt("menuId") : -1);
                        }
                        itemSlider.setSliderImage(s.optString("image"));
                        itemSlider.save();
                    }


                }
                // Posted only after every row has been saved; 200 is the code the runnable treats
                // as success.
                activity.runOnUiThread(new HomeCategoryResultRunnable(this, 200, ""));


            } catch (Exception e) {
                // Any parse or database failure is reported with code 0 and the exception's
                // message, which may be null. Rows saved before the failure are kept.
                e.printStackTrace();
                String error = e.getMessage();
                activity.runOnUiThread(new HomeCategoryResultRunnable(this, 0, error));
            }
            return null;
        }

        /**
         * Saves the entries of a reference item's own items array and links each to its parent
         * through referenceItemId rather than homeCategorydtoId. It does not recurse and sets no
         * LayoutItemId. An exception stops the remaining entries, keeps those already saved and is
         * only printed, so the caller carries on.
         */
        public static void saveReferenceItems(JSONObject jsonObject, Long referenceId) {
            try {
                JSONArray jsonArray = jsonObject.has("items") ? jsonObject.getJSONArray("items") : new JSONArray();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject dto = jsonArray.getJSONObject(j);
                    ReferenceItem referenceItem = new ReferenceItem();
                    referenceItem.setReferenceItemId(referenceId);
                    referenceItem.setSubtitle2(dto.has("subtitle2") ? dto.getString("subtitle2") : "");
                    referenceItem.setTitle(dto.has("title") ? dto.getString("title") : "");
                    referenceItem.setSubtitle1(dto.has("subtitle1") ? dto.getString("subtitle1") : "");
                    referenceItem.setSubtitle3(dto.has("subtitle3") ? dto.getString("subtitle3") : "");
                    referenceItem.setType(dto.has("type") ? dto.getString("type") : "");
                    referenceItem.setImageUrl(dto.has("image") ? dto.getString("image") : "");
                    referenceItem.setDisplayOrder(dto.has("displayOrder") ? dto.getInt("displayOrder") : -1);
                    if (dto.has("featured")) {
                        referenceItem.setFeatured(dto.getBoolean("featured") ? 1 : 0);
                    }
                    referenceItem.setMenuId(dto.has("menuId") ? dto.getInt("menuId") : -1);
                    referenceItem.setVendorId(dto.has("vendorId") ? dto.getInt("vendorId") : -1);
                    referenceItem.setLogo(dto.has("logo") ? dto.getString("logo") : "");
                    referenceItem.setExtraInfo1(dto.optString("extraInfo1", ""));
                    referenceItem.setExtraInfo2(dto.optString("extraInfo2", ""));

                    JSONObject linkObject = dto.optJSONObject("link");

                    if (linkObject != null) {

                        Link link = new Link();
                        link.setVendor_id(linkObject.optLong("vendorId", -1));
                        link.setMenu_id(linkObject.optLong("menuId", -1));
                        link.setLayoutName(linkObject.optString("layoutName", ""));
                        link.setType(linkObject.optString("type", ""));
                        link.setKeyword(linkObject.optString("keyword", ""));
                        link.setAction(linkObject.optString("action", ""));
                        link.setCategory_id(linkObject.optLong("categoryId", -1));
                        link.setUrl(linkObject.optString("url"));
                        link.setMenuCategoryId(linkObject.optLong("menuCategoryId"));
                        link.setOrderId(linkObject.optLong("orderId"));
                        Long linkId = link.save();

                        if (linkId != null) {
                            referenceItem.setLinkId(linkId);
                        } else {
                            referenceItem.setLinkId(link.getId());
                        }

                    } else {
                        referenceItem.setLinkId(-1L);
                    }

                    referenceItem.save();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


        }


    }

}
