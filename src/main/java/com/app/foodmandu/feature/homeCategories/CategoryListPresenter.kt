/*
 * Saves the items of one home page layout block as ReferenceItem rows that all share one category
 * id. Each item's link is saved first as its own Link row, so that the ReferenceItem can store
 * that row's id. The presenter calls the shared companion method, which can also be used without a
 * presenter. Any exception ends the loop and is only printed, so items saved before the failure
 * stay saved.
 */
package com.app.foodmandu.feature.homeCategories

import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.response.homePageLayout.Items

class CategoryListPresenter : BasePresenter<CategoryListView>() {
    val interactor = CategoryListInteractor()



    /** Saves the items of a category list item under the reference item [referenceItemId]. */
    fun saveHomeItem(item: Items?, referenceItemId: Long?) {
        saveCategoryItems(item, referenceItemId)
    }

companion object{
    @JvmStatic
    public fun saveCategoryItems(items: Items?, categoryId: Long?){
        try {
            // A null Items and a null inner list both become an empty list, so nothing is saved.
            val list = items?.items ?: emptyList()

            if (list.isNotEmpty()) {
                for (item in list) {
                    val referenceItem = ReferenceItem()
                    referenceItem.referenceItemId = categoryId
                    // Each text field keeps its value only when it is non-empty; both null and ""
                    // are stored as an empty string.
                    referenceItem.subtitle2 =
                        if (item?.subtitle2?.isNotEmpty() == true) item?.subtitle2 else ""
                    referenceItem.title =
                        if (item?.title?.isNotEmpty() == true) item?.title else ""
                    referenceItem.subtitle1 =
                        if (item?.subtitle1?.isNotEmpty() == true) item?.subtitle1 else ""
                    referenceItem.subtitle3 =
                        if (item?.subtitle3?.isNotEmpty() == true) item?.subtitle3 else ""
                    referenceItem.type =
                        if (item?.type?.isNotEmpty() == true) item?.type else ""
                    referenceItem.imageUrl =
                        if (item?.image?.isNotEmpty() == true) item?.image else ""
                    // A missing display order, menu id or vendor id is stored as -1 rather than 0.
                    referenceItem.displayOrder = item?.displayOrder ?: -1
                    // featured is written only when it is present, as 1 or 0. When it is null, the
                    // ReferenceItem keeps its own default.
                    item?.featured?.let { referenceItem.featured = if (it) 1 else 0 }
                    referenceItem.menuId = item?.menuId ?: -1
                    referenceItem.vendorId = item?.vendorId ?: -1
                    referenceItem.logo =
                        if (item?.logo?.isNotEmpty() == true) item?.logo else ""
                    referenceItem.extraInfo1 = item?.extraInfo1 ?: ""
                    referenceItem.extraInfo2 = item?.extraInfo2 ?: ""

                    // The link is saved before the reference item because the reference item holds
                    // the saved link's id.
                    val link = item?.link
                    if (null != link) {
                        val modelLink = com.app.foodmandu.model.Link()
                        modelLink.vendor_id = link.vendorId ?: -1
                        modelLink.menu_id = link.menuId ?: -1
                        modelLink.layoutName = link.layoutName ?: ""
                        modelLink.type = link.type ?: ""
                        modelLink.keyword = link.keyword ?: ""
                        modelLink.action = link.action ?: ""
                        modelLink.category_id = link.categoryId ?: -1
                        modelLink.url = link.url
                        modelLink.menuCategoryId = link.menuCategoryId ?: -1
                        modelLink.orderId = link.orderId ?: -1

                        // save() may return null, and in that case the id is read from the Link
                        // object itself.
                        val id = modelLink.save()
                        if (null != id) {

                            referenceItem.linkId = id
                        } else {
                            referenceItem.linkId = modelLink.id.toLong()
                        }
                    } else {
                        // -1 marks an item that has no link.
                        referenceItem.linkId = -1L
                    }

                    referenceItem.save()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    }
}
