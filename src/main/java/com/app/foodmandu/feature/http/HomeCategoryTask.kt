/*
 * Parses a home-screen JSON payload and rebuilds the local store from it. execute runs the parse
 * on an IO coroutine. loadHomeCategories first clears seven stored model types, then saves a
 * HomeInfo row, each layout with its see-more setting, link, reference items and sliders, and then
 * each category with its sliders. Rows are linked by ids read back after saving, so a parent must
 * be saved before its children read its id. Rows are saved one at a time as parsing proceeds, so
 * an error partway leaves the earlier rows stored. saveReferenceItems adds one more level of
 * reference items under a saved reference item.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.Link
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.ResItemSlider
import com.app.foodmandu.model.SeeMoreSetting
import com.app.foodmandu.model.listener.CategoryItem
import com.app.foodmandu.model.response.HomeInfo
import com.app.foodmandu.util.LocationPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no state of its own; execute is a thin coroutine wrapper around the companion's
 * loadHomeCategories.
 */
class HomeCategoryTask {

    /**
     * Returns at once. The scope is created per call and not kept, so the caller gets no handle to
     * wait on or cancel the job, and any Exception from the parse is printed and swallowed here.
     */
    fun execute(vararg params: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                loadHomeCategories(*params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Reads only response[0]. That index is taken before the try block, so an empty vararg
         * surfaces in execute's catch instead of the one below.
         */
        fun loadHomeCategories(vararg response: String?) {
            val res = response[0]

            try {
                // An empty array means there is nothing to show for the current location
                if (res == "[]") {
                    // The comparison is exact text, so a body such as "[ ]" with a space skips
                    // this branch and goes on to JSONObject parsing.
                    LocationPreference.cachedLocation = null
                    throw NullPointerException()
                }
                // The deletes run before any parsing, so a body that is not a valid JSON object
                // still leaves all seven tables empty.
                SeeMoreSetting.deleteAll()
                ResItemSlider.deleteAll()
                HomeCategoryItems.deleteAll()
                CategoryItem.deleteAll()
                Link.deleteAll()
                ReferenceItem.deleteAll()
                HomeInfo.deleteAll()
                val jsonObj = JSONObject(res ?: "")
                val info = HomeInfo()
                // out_of_service defaults to false when the key is absent.
                info.setOutOfService(jsonObj.optBoolean("out_of_service", false))
                info.save()
                // "layouts" is required: if it is missing, getJSONArray raises JSONException after
                // HomeInfo has already been saved.
                val layouts = jsonObj.getJSONArray("layouts")
                for (i in 0 until layouts.length()) {
                    val jsonObject = layouts.getJSONObject(i)
                    val homeCategory = HomeCategoryItems()
                    // An absent layoutId becomes -1 and an absent displayOrder becomes 0. "layout"
                    // itself is mandatory through getString.
                    homeCategory.setLayoutId(if (jsonObject.has("layoutId")) jsonObject.getInt("layoutId") else -1)
                    homeCategory.setDisplayOrder(if (jsonObject.has("displayOrder")) jsonObject.getInt("displayOrder") else 0)
                    homeCategory.setType(jsonObject.getString("layout"))
                    homeCategory.setTitle(if (jsonObject.has("title")) jsonObject.optString("title") else "")
                    homeCategory.setTagLine(if (jsonObject.has("tagline")) jsonObject.optString("tagline") else "")
                    homeCategory.setRatio(if (jsonObject.has("ratio")) jsonObject.optString("ratio") else "")
                    // A SeeMoreSetting row is saved for every layout even when "seeMore" is
                    // absent, so each layout gets a see-more id. Only a present object fills in
                    // its fields.
                    val seeMoreObj = jsonObject.optJSONObject("seeMore")
                    val seeMoreSetting = SeeMoreSetting()
                    if (seeMoreObj != null) {
                        seeMoreSetting.setAction(seeMoreObj.optString("action"))
                        seeMoreSetting.setType(seeMoreObj.optString("type"))
                        seeMoreSetting.setKeyword(seeMoreObj.optString("keyword"))
                        // vendorId falls back to -1 when missing; a present but non-integer value
                        // makes getInt raise JSONException.
                        seeMoreSetting.setVendorId(if (seeMoreObj.has("vendorId")) seeMoreObj.getInt("vendorId") else -1)
                        seeMoreSetting.setImage(seeMoreObj.optString("image"))
                        seeMoreSetting.setIcon(seeMoreObj.optString("icon"))
                        seeMoreSetting.setTitle(seeMoreObj.optString("title"))
                        val linkObj = seeMoreObj.optJSONObject("link")
                        if (linkObj != null) {
                            val link = Link()
                            // The see-more link reads its layout name from the "layoutId" key as
                            // text, whereas item links read "layoutName". Missing numeric ids
                            // default to -1.
                            link.vendor_id = linkObj.optLong("vendorId", -1)
                            link.menu_id = linkObj.optLong("menuId", -1)
                            link.layoutName = linkObj.optString("layoutId", "")
                            link.type = linkObj.optString("type", "")
                            link.keyword = linkObj.optString("keyword", "")
                            link.action = linkObj.optString("action", "")
                            link.category_id = linkObj.optLong("categoryId", -1)
                            link.url = linkObj.optString("url")
                            val saveLink = link.save()

                            // Prefers the id returned by save() and falls back to the model's
                            // getId() when save() returns null. When there is no link object, -1
                            // is stored below.
                            if (saveLink != null) seeMoreSetting.setLinkId(saveLink) else seeMoreSetting.setLinkId(link.getId().toLong())
                        } else {
                            seeMoreSetting.setLinkId(-1)
                        }

                    }
                    seeMoreSetting.save()
                    // Must come after seeMoreSetting.save(), because getId() is read here to tie
                    // the layout to its setting.
                    homeCategory.setSeeMoreSettingId(seeMoreSetting.getId().toLong())
                    // The value returned by save() becomes the parent id for this layout's items
                    // and sliders. Inside this loop body it shadows the loop index i.
                    val i = homeCategory.save()
                    // A missing "items" key yields an empty array, so the inner loop runs zero
                    // times.
                    val items = if (jsonObject.has("items")) jsonObject.getJSONArray("items") else JSONArray()
                    for (j in 0 until items.length()) {
                        val itemsJSONObject = items.getJSONObject(j)
                        val referenceItem = ReferenceItem()
                        // Top-level items are tied to their layout through homeCategorydtoId.
                        // Nested items in saveReferenceItems use setReferenceItemId instead.
                        referenceItem.homeCategorydtoId = i
                        referenceItem.setSubtitle2(if (itemsJSONObject.has("subtitle2")) itemsJSONObject.getString("subtitle2") else "")
                        referenceItem.setTitle(if (itemsJSONObject.has("title")) itemsJSONObject.getString("title") else "")
                        referenceItem.setSubtitle1(if (itemsJSONObject.has("subtitle1")) itemsJSONObject.getString("subtitle1") else "")
                        referenceItem.setSubtitle3(if (itemsJSONObject.has("subtitle3")) itemsJSONObject.getString("subtitle3") else "")
                        referenceItem.setType(if (itemsJSONObject.has("type")) itemsJSONObject.getString("type") else "")
                        val imageLink = if (itemsJSONObject.has("image")) itemsJSONObject.getString("image") else ""
                        referenceItem.setImageUrl(imageLink)
                        val displayOrder = if (itemsJSONObject.has("displayOrder")) itemsJSONObject.getInt("displayOrder") else -1
                        referenceItem.setDisplayOrder(displayOrder)
                        // featured is set only when the key is present, stored as 1 for true and 0
                        // for false. Otherwise the model keeps whatever default it has.
                        if (itemsJSONObject.has("featured")) {
                            referenceItem.setFeatured(if (itemsJSONObject.getBoolean("featured")) 1 else 0)
                        }
                        referenceItem.setMenuId(if (itemsJSONObject.has("menuId")) itemsJSONObject.getInt("menuId") else -1)
                        referenceItem.setVendorId(if (itemsJSONObject.has("vendorId")) itemsJSONObject.getInt("vendorId") else -1)
                        referenceItem.setLogo(if (itemsJSONObject.has("logo")) itemsJSONObject.getString("logo") else "")
                        referenceItem.setExtraInfo1(itemsJSONObject.optString("extraInfo1", ""))
                        referenceItem.setExtraInfo2(itemsJSONObject.optString("extraInfo2", ""))
                        // The key is looked up as "LayoutItemId" with a capital L, and an absent
                        // key gives 0.
                        referenceItem.setLayoutItemId(if (itemsJSONObject.has("LayoutItemId")) itemsJSONObject.optInt("LayoutItemId") else 0)
                        val o = itemsJSONObject.optJSONObject("link")
                        if (o != null) {
                            val link = Link()
                            link.vendor_id = o.optLong("vendorId", -1)
                            link.menu_id = o.optLong("menuId", -1)
                            link.layoutName = o.optString("layoutName", "")
                            link.type = o.optString("type", "")
                            link.keyword = o.optString("keyword", "")
                            link.action = o.optString("action", "")
                            link.category_id = o.optLong("categoryId", -1)
                            link.url = o.optString("url")
                            // Unlike the see-more link, item links also carry menuCategoryId and
                            // orderId. optLong reads these as 0 when absent, not -1.
                            link.menuCategoryId = o.optLong("menuCategoryId")
                            link.orderId = o.optLong("orderId")

                            val l = link.save()

                            referenceItem.setLinkId(if (l != null) l else link.getId().toLong())
                        } else {
                            referenceItem.setLinkId(-1)
                        }

                        // The item must be saved before saveReferenceItems, which uses its id as
                        // the parent of nested items. Errors among the nested items are swallowed
                        // there, so this loop continues.
                        referenceItem.save()
                        saveReferenceItems(itemsJSONObject, referenceItem.getId().toLong())

                    }


                    // Uses "sliders" only when the key holds an array; a null or non-array value
                    // gives an empty list. Category sliders below call getJSONArray directly
                    // instead.
                    val sliders = if (jsonObject.has("sliders") && jsonObject.optJSONArray("sliders") != null) jsonObject.getJSONArray("sliders") else JSONArray()
                    for (j in 0 until sliders.length()) {
                        val itemsJSONObject = sliders.getJSONObject(j)
                        val resItemSlider = ResItemSlider()
                        resItemSlider.homeCategorydtoId = i
                        // Layout sliders read vendorId and image straight from the slider object.
                        // vendorId becomes 0 via optInt when absent, while menuId becomes -1.
                        resItemSlider.setTargetVendorId(itemsJSONObject.optInt("vendorId"))
                        resItemSlider.setTargetMenuId(if (itemsJSONObject.has("menuId")) itemsJSONObject.getInt("menuId") else -1)
                        resItemSlider.setSliderImage(itemsJSONObject.optString("image"))
                        resItemSlider.save()
                    }
                }


                // "categories" is also required, but it is read only after every layout is saved.
                // A missing key therefore leaves the layouts stored and no categories.
                val homeCategories = jsonObj.getJSONArray("categories")
                for (i in 0 until homeCategories.length()) {
                    val jsonObject = homeCategories.getJSONObject(i)
                    val category = CategoryItem()
                    // Defaults when a key is absent: id -1, displayOrder -1, text fields "", and
                    // featured true.
                    category.setCategoryId(if (jsonObject.has("id")) jsonObject.getInt("id").toLong() else -1)
                    category.setDisplayOrder(if (jsonObject.has("displayOrder")) jsonObject.getInt("displayOrder") else -1)
                    category.setTitle(if (jsonObject.has("title")) jsonObject.getString("title") else "")
                    category.setIcon(if (jsonObject.has("icon")) jsonObject.getString("icon") else "")
                    category.setMenuIcon(if (jsonObject.has("menuIcon")) jsonObject.getString("menuIcon") else "")
                    category.setFeatured(jsonObject.optBoolean("featured", true))
                    if (jsonObject.has("vendors")) {
                        // vendors and placements are passed on as raw JSONArray values, with an
                        // empty array when the key is missing.
                        category.setVendors(jsonObject.getJSONArray("vendors"))
                    } else {
                        category.setVendors(JSONArray())
                    }
                    if (jsonObject.has("placements")) {
                        category.setPlacements(jsonObject.getJSONArray("placements"))
                    } else {
                        category.setPlacements(JSONArray())
                    }
                    // Saved before its sliders, because each slider's homeCategorydtoId is set
                    // from category.getId(). This is the same field that layout sliders fill with
                    // a layout id.
                    category.save()
                    val sliders = if (jsonObject.has("sliders")) jsonObject.getJSONArray("sliders") else JSONArray()
                    for (j in 0 until sliders.length()) {
                        val itemsJSONObject = sliders.getJSONObject(j)
                        val linkObj = itemsJSONObject.optJSONObject("link")
                        val resItemSlider = ResItemSlider()
                        resItemSlider.homeCategorydtoId = category.getId()
                        // Category sliders take their action, keyword and targets from a nested
                        // "link". Without one, only the image is set, and menuId is -1 only when
                        // the link lacks it.
                        if (linkObj != null) {
                            resItemSlider.setAction(linkObj.optString("action"))
                            resItemSlider.setKeyword(linkObj.optString("keyword"))
                            resItemSlider.setTargetVendorId(linkObj.optInt("vendorId"))
                            resItemSlider.setTargetMenuId(if (linkObj.has("menuId")) linkObj.optInt("menuId") else -1)
                        }
                        resItemSlider.setSliderImage(itemsJSONObject.optString("image"))
                        resItemSlider.save()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                throw NullPointerException()
            }
        }

        // Saves the nested items of a reference item, linked by its id
        fun saveReferenceItems(itemsJSONObject: JSONObject, referenceId: Long) {
            // Failures are printed and swallowed here. A bad nested item stops the rest of that
            // item's list but not the caller's loop over top-level items.
            try {
                val array = if (itemsJSONObject.has("items")) itemsJSONObject.getJSONArray("items") else JSONArray()
                for (i in 0 until array.length()) {
                    val jsonObject = array.getJSONObject(i)
                    val referenceItem = ReferenceItem()
                    // Nested items point to their parent through setReferenceItemId and get no
                    // LayoutItemId. Their own "items" are never read, so nesting stops at one
                    // level.
                    referenceItem.setReferenceItemId(referenceId)
                    referenceItem.setSubtitle2(if (jsonObject.has("subtitle2")) jsonObject.getString("subtitle2") else "")
                    referenceItem.setTitle(if (jsonObject.has("title")) jsonObject.getString("title") else "")
                    referenceItem.setSubtitle1(if (jsonObject.has("subtitle1")) jsonObject.getString("subtitle1") else "")
                    referenceItem.setSubtitle3(if (jsonObject.has("subtitle3")) jsonObject.getString("subtitle3") else "")
                    referenceItem.setType(if (jsonObject.has("type")) jsonObject.getString("type") else "")
                    referenceItem.setImageUrl(if (jsonObject.has("image")) jsonObject.getString("image") else "")
                    val displayOrder = if (jsonObject.has("displayOrder")) jsonObject.getInt("displayOrder") else -1
                    referenceItem.setDisplayOrder(displayOrder)
                    if (jsonObject.has("featured")) {
                        referenceItem.setFeatured(if (jsonObject.getBoolean("featured")) 1 else 0)
                    }
                    referenceItem.setMenuId(if (jsonObject.has("menuId")) jsonObject.getInt("menuId") else -1)
                    referenceItem.setVendorId(if (jsonObject.has("vendorId")) jsonObject.getInt("vendorId") else -1)
                    referenceItem.setLogo(if (jsonObject.has("logo")) jsonObject.getString("logo") else "")
                    referenceItem.setExtraInfo1(jsonObject.optString("extraInfo1", ""))
                    referenceItem.setExtraInfo2(jsonObject.optString("extraInfo2", ""))
                    val objLink = jsonObject.optJSONObject("link")
                    if (jsonObject.optJSONObject("link") != null) {
                        if (objLink == null) return
                        val link = Link()
                        link.vendor_id = objLink.optLong("vendorId", -1)
                        link.menu_id = objLink.optLong("menuId", -1)
                        link.layoutName = objLink.optString("layoutName", "")
                        link.type = objLink.optString("type", "")
                        link.keyword = objLink.optString("keyword", "")
                        link.action = objLink.optString("action", "")
                        link.category_id = objLink.optLong("categoryId", -1)
                        link.url = objLink.optString("url")
                        link.menuCategoryId = objLink.optLong("menuCategoryId")
                        link.orderId = objLink.optLong("orderId")
                        val referenceItemLinkId = link.save()
                        // Uses the same id fallback as the other links: the value from save() when
                        // non-null, otherwise getId().
                        if (referenceItemLinkId != null) referenceItem.setLinkId(referenceItemLinkId) else referenceItem.setLinkId(link.getId().toLong())

                    } else {
                        referenceItem.setLinkId(-1)
                    }
                    // Saved whether or not it has a link; -1 marks the no-link case.
                    referenceItem.save()

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
