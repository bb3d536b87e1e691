package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.ReferenceItem

/*
 * What a home section's inner list needs for its clicks: the section's items (indexed by the
 * clicked position), the section's holder (whose callbacks open a link or the see-more page) and,
 * where the list has a see-more slot, the section.
 */

class LayoutAVHBinding(val items: List<ReferenceItem>, val holder: LayoutAVH, val category: HomeCategoryItems)

class LayoutBVHBinding(val items: List<ReferenceItem>, val holder: LayoutBVH, val category: HomeCategoryItems)

class LayoutEVHBinding(val items: List<ReferenceItem>, val holder: LayoutEVH, val category: HomeCategoryItems)

class LayoutCVHCircularBinding(val items: List<ReferenceItem>, val holder: LayoutCVH)

class LayoutDVHBindClosure(val items: List<ReferenceItem>, val holder: LayoutDVH)

class LayoutFVHBindClosure(val items: List<ReferenceItem>, val holder: LayoutFVH, val category: HomeCategoryItems)

class LayoutGVHBindClosure(val items: List<ReferenceItem>, val holder: LayoutGVH)

class LayoutHVHBindClosure(val items: List<ReferenceItem>, val holder: LayoutHVH)

class LayoutIVHBindClosure(val items: List<ReferenceItem>, val holder: LayoutIVH)

/** A tapped category tile opens that category through the holder's seeMoreBehaviour. */
class LayoutCategoryBindListener(@JvmField val viewHolder: LayoutCategoryVH, @JvmField val categories: List<*>)
