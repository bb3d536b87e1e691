/*
 * Feeds the home screen's RecyclerView with one row per DisplayPair. Each pair's type string
 * becomes an integer view type, that type picks the layout and holder, and the holder is filled
 * from the HomeCategoryItems entry found by the same type and the pair's layoutId. Control runs
 * getItemViewType, then onCreateViewHolder, which inflates the row and hands the holder the
 * constructor's callbacks or fragment, then onBindViewHolder. The bind step looks up data, calls
 * the header binder, and either attaches a nested adapter or fills views directly. Several list
 * sections measure their titles with a TextPaint and give the nested list a fixed dp height when
 * text would wrap; otherwise the list stays WRAP_CONTENT.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.homePageAdapter

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.home.callbacks.HomeCategoryClickHandler
import app.home.callbacks.HomeSectionBinder
import app.click.ClickDispatcher

import com.app.foodmandu.R
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.feature.custom.CircularDynamicListAdapter
import com.app.foodmandu.feature.custom.CircularListAdapter
import com.app.foodmandu.feature.custom.FoodPriceCatAdapter
import com.app.foodmandu.feature.custom.ImageNameQuantityPriceAdapter
import com.app.foodmandu.feature.custom.LargeHorizonalAdapter
import com.app.foodmandu.feature.custom.LargeHorizonalFoodAdapter
import com.app.foodmandu.feature.custom.LargeVerticalAdapter
import com.app.foodmandu.feature.custom.LargeVerticalAndSliderAdapter
import com.app.foodmandu.feature.custom.SmallImageVerticalAdapter
import com.app.foodmandu.feature.custom.ThreeByTwoAdapter
import com.app.foodmandu.feature.custom.TwoByTwoAdapter
import com.app.foodmandu.feature.custom.layoutP.CircularListWithTitleAdapter
import com.app.foodmandu.model.DisplayPair
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.listener.CategoryItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutGVHBindClosure
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.HomepageCircularListListener
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutAVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutAVHBinding
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutBVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutBVHBinding
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutBannerTransformer
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutBannerVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutCVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutCVHCircularBinding
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutCategoryBindListener
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutCategoryVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutDVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutDVHBindClosure
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutEVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutEVHBinding
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutEmptyHomeVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutFVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutFVHBindClosure
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutGVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutHVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutHVHBindClosure
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutIVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutIVHBindClosure
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutJVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LargeVerticalAndSliderListener
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutKVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutOVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.LayoutOutOfOrderVH
import com.app.foodmandu.util.DensityUtils
import com.app.foodmandu.util.customView.SlideItem
import com.app.foodmandu.util.libs.baseSliderView.Indicators.PagerIndicator
import com.app.foodmandu.util.SliderLayout
import com.app.foodmandu.util.libs.baseSliderView.Transformers.DefaultTransformer
import com.bumptech.glide.Glide

/**
 * displayPairs may be null, which makes the list empty. The adapter only reads it by position, so
 * whoever changes it must notify the adapter. Holders receive the two HomeSectionBinder and two
 * HomeCategoryClickHandler values per type in onCreateViewHolder. Only the CATEGORIES holder
 * receives categoryClick, and only the BANNER holder receives homeFragment.
 */
class HomePageLayoutAdapter(
    val displayPairs: ArrayList<DisplayPair>?,
    val homeFragment: HomeFragment,
    val enclosingViewFunctionality: HomeSectionBinder,
    val categoryClickController: HomeSectionBinder,
    val seeMoreBehaviour: HomeCategoryClickHandler,
    val categoryClick: HomeCategoryClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The callbacks set in each branch are the ones onBindViewHolder later invokes on the same
     * holder, for example enclosingViewFunctionality for the section header. A branch that skips a
     * callback must not have bind code that calls it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Declared once without a value; exactly one branch of the when assigns it before building
        // the holder.
        val layoutView: View
        return when (viewType) {
            BANNER -> {
                // The parent is passed for layout params with attachToRoot false, because
                // RecyclerView attaches each row itself.
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_banner, parent, false)
                val bannerViewHolder = LayoutBannerVH(layoutView)
                // The banner reaches the fragment through this field: the SlideItem click callback
                // in onBindViewHolder calls homeFragment.handleLink.
                bannerViewHolder.homeFragment = homeFragment
                bannerViewHolder
            }

            OUT_OF_SERVICE -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_out_of_service, parent, false)
                val homeLayoutOutOfServiceViewHolder = LayoutOutOfOrderVH(layoutView)
                // Only the category binder is set here; the bind code wires this row's button
                // through a ClickDispatcher instead.
                homeLayoutOutOfServiceViewHolder.categoryClickController = categoryClickController
                homeLayoutOutOfServiceViewHolder
            }

            // K gets all three callbacks: the header binder, the category binder and the see-more
            // handler.
            LAYOUT_K -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.item_home_layout_k, parent, false)
                val homeLayoutK = LayoutKVH(layoutView)
                homeLayoutK.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutK.categoryClickController = categoryClickController
                homeLayoutK.seeMoreBehaviour = seeMoreBehaviour
                homeLayoutK
            }

            CATEGORIES -> {
                // CATEGORIES and LAYOUT_C inflate the same layout_c resource, and both bind
                // branches look up recyclerCategory and txt_heading in it.
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_c, parent, false)
                val categoryViewHolder = LayoutCategoryVH(layoutView)
                // This holder's categoryClickController slot receives enclosingViewFunctionality,
                // which the bind code invokes on txt_heading. Its seeMoreBehaviour slot receives
                // categoryClick, and no other type is given categoryClick.
                categoryViewHolder.categoryClickController = enclosingViewFunctionality
                categoryViewHolder.seeMoreBehaviour = categoryClick
                categoryViewHolder
            }

            LAYOUT_A -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.item_home_layout_a, parent, false)
                // A is the only type that receives its three callbacks through the constructor
                // rather than through assigned fields.
                val homeLayoutA =
                    LayoutAVH(layoutView, enclosingViewFunctionality, categoryClickController, seeMoreBehaviour)
                homeLayoutA
            }

            LAYOUT_B -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_b_new, parent, false)
                val homeLayoutB = LayoutBVH(layoutView)
                homeLayoutB.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutB.categoryClickController = categoryClickController
                homeLayoutB.seeMoreBehaviour = seeMoreBehaviour
                homeLayoutB
            }

            LAYOUT_C -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_c, parent, false)
                // C gets no see-more handler, unlike A, B, E, F and K.
                val homeLayoutC = LayoutCVH(layoutView)
                homeLayoutC.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutC.categoryClickController = categoryClickController
                homeLayoutC
            }

            LAYOUT_D -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_d, parent, false)
                val homeLayoutD = LayoutDVH(layoutView)
                homeLayoutD.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutD.categoryClickController = categoryClickController
                homeLayoutD
            }

            LAYOUT_E -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_e, parent, false)
                val homeLayoutE = LayoutEVH(layoutView)
                homeLayoutE.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutE.categoryClickController = categoryClickController
                homeLayoutE.seeMoreBehaviour = seeMoreBehaviour
                homeLayoutE
            }

            LAYOUT_F -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_f, parent, false)
                val homeLayoutF = LayoutFVH(layoutView)
                homeLayoutF.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutF.categoryClickController = categoryClickController
                homeLayoutF.seeMoreBehaviour = seeMoreBehaviour
                homeLayoutF
            }

            LAYOUT_G -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_g, parent, false)
                val homeLayoutG = LayoutGVH(layoutView)
                homeLayoutG.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutG.categoryClickController = categoryClickController
                homeLayoutG
            }

            LAYOUT_H -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.item_home_layout_b, parent, false)
                val homeLayoutH = LayoutHVH(layoutView)
                homeLayoutH.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutH.categoryClickController = categoryClickController
                homeLayoutH
            }

            LAYOUT_I -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.item_home_layout_c, parent, false)
                val homeLayoutI = LayoutIVH(layoutView)
                homeLayoutI.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutI.categoryClickController = categoryClickController
                homeLayoutI
            }

            LAYOUT_J -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_j, parent, false)
                val homeLayoutJ = LayoutJVH(layoutView)
                homeLayoutJ.enclosingViewFunctionality = enclosingViewFunctionality
                homeLayoutJ.categoryClickController = categoryClickController
                homeLayoutJ
            }

            LAYOUT_O -> {
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.layout_o, parent, false)
                // O receives only the category binder; its bind code fills views directly and sets
                // its own button listener.
                val homeLayoutO = LayoutOVH(layoutView)
                homeLayoutO.categoryClickController = categoryClickController
                homeLayoutO
            }

            else -> {
                // Serves EMPTY_HOME and any integer not listed above; onBindViewHolder does
                // nothing for this holder.
                layoutView = com.activeandroid.AppHelpers.inflate(parent, R.layout.empty_home, parent, false)
                LayoutEmptyHomeVH(layoutView)
            }
        }
    }


    /**
     * A null list counts as empty, so RecyclerView never calls getItemViewType or bind with a
     * position into it.
     */
    override fun getItemCount(): Int {
        return if (displayPairs != null) displayPairs.size else 0
    }

    /**
     * The match is exact and case-sensitive. A null list, a null entry, a null type or any unknown
     * string, such as "a" or "L", all fall to EMPTY_HOME. get(position) relies on RecyclerView
     * only asking for positions below getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        val itemType = displayPairs?.get(position)?.type
        return when (itemType) {
            "BANNER" -> BANNER
            "CATEGORIES" -> CATEGORIES
            "A" -> LAYOUT_A
            "B" -> LAYOUT_B
            "C" -> LAYOUT_C
            "D" -> LAYOUT_D
            "E" -> LAYOUT_E
            "F" -> LAYOUT_F
            "G" -> LAYOUT_G
            "H" -> LAYOUT_H
            "I" -> LAYOUT_I
            "J" -> LAYOUT_J
            "O" -> LAYOUT_O
            "OUT_OF_SERVICE" -> OUT_OF_SERVICE
            "K" -> LAYOUT_K
            else -> {
                // Unknown layouts render as the empty-home row instead of throwing, so new server
                // types show as blank rows until they are added here and to onCreateViewHolder.
                EMPTY_HOME
            }
        }
    }

    /**
     * The type is recomputed from position instead of read from the holder. Each cast below
     * therefore holds only while displayPairs still matches what the adapter last reported. Most
     * branches return early when no category matches the layoutId. In that case a recycled holder
     * keeps whatever its previous bind set.
     */
    override fun onBindViewHolder(mainViewHolder: RecyclerView.ViewHolder, position: Int) {
        val holderType = getItemViewType(position)
        when (holderType) {
            OUT_OF_SERVICE -> {
                // The cast matches the holder onCreateViewHolder built for OUT_OF_SERVICE.
                val viewHolder=mainViewHolder as LayoutOutOfOrderVH
                val displayPair = displayPairs?.get(position)
                // These four views are looked up on every bind rather than cached on the holder.
                val ivBanner = viewHolder.itemView.findViewById<ImageView>(R.id.ivBanner)
                val tvTitle = viewHolder.itemView.findViewById<TextView>(R.id.tvTitle)
                val tvSubTitle = viewHolder.itemView.findViewById<TextView>(R.id.tvSubTitle)
                val btnAction = viewHolder.itemView.findViewById<Button>(R.id.btnAction)

                // A null pair falls back to layoutId 0. A missing category or a null sub-list
                // becomes an empty list, so firstOrNull below yields null text and a null image
                // model instead of throwing.
                val listItems = HomeCategoryItems.getCategoryByType("OUT_OF_SERVICE", displayPair?.layoutId ?: 0)?.getHomeSubCategoryDTOs(false)?: emptyList()
                tvTitle.setText(listItems.firstOrNull()?.title)
                // Only the first item is shown; any further items in listItems are still handed to
                // the click dispatcher below.
                Glide.with(viewHolder.itemView.context).load(listItems.firstOrNull()?.imageUrl).into(ivBanner)

                // The height follows screen width. On a 1080 px wide screen, 1080 × 0.837037 =
                // 903.99996, and toInt truncates that to 903 px.
                var height = DensityUtils.getScreenWidth(viewHolder.itemView.context)*0.837037f
                // The cast requires ivBanner's parent to be a ConstraintLayout. Assigning
                // layoutParams through the setter makes the view lay out again with the new
                // height.
                ivBanner.layoutParams = (ivBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.height = height.toInt()
                }

                tvSubTitle.setText(listItems.firstOrNull()?.subtitle1)
                btnAction.setText(listItems.firstOrNull()?.subtitle2)
                // A new dispatcher is built on each bind and replaces the previous listener. It
                // gets the whole item list and the holder, not just the first item.
                btnAction.setOnClickListener(
                    ClickDispatcher(
                        listItems,
                        viewHolder,
                        26
                    )
                )

            }
            BANNER -> {
                val bannerViewHolder = mainViewHolder as LayoutBannerVH
                val displayPair = displayPairs?.get(position)
                // The slider and indicator are looked up on every bind and stored on the holder.
                // The slider must exist in layout_banner, because the height code below
                // dereferences it with !!.
                bannerViewHolder.sliderLayout =
                    bannerViewHolder.itemView.findViewById(R.id.slider)
                bannerViewHolder.pagerIndicator =
                    bannerViewHolder.itemView.findViewById(R.id.setting_pager_indicator)

                // No BANNER category for this layoutId means an early return, which leaves the
                // slider's size, visibility and slides as they were.
                val slideItems = HomeCategoryItems.getCategoryByType(
                    "BANNER", displayPair?.layoutId ?: 0
                ) ?: return
                // A value of 0 means no usable ratio; the height code then uses the 0.52 default.
                var heightRatio = 0f
                // The ratio is read as first part divided by second. For example, "9:16" gives
                // 0.5625, which on a 1080 px screen is 607.5, truncated to 607 px.
                if (!TextUtils.isEmpty(slideItems.ratio)) {
                    try {
                        val pairs = slideItems.ratio.split(":").toTypedArray()
                        // A ratio without a colon splits into one part. Reading pairs[1] then
                        // throws an index exception, which the catch turns into the default ratio.
                        if (pairs.size > 0) {
                            // The check compares strings, so only a literal "0" on either side
                            // skips the division; "0:5" keeps the default.
                            if (pairs[0] != "0" && pairs[1] != "0") {
                                heightRatio = pairs[0].toFloat() / pairs[1].toFloat()
                            }
                        }
                    } catch (e: Exception) {
                        heightRatio = 0f
                        e.printStackTrace()
                    }
                }
                // With no ratio, a 1080 px wide screen gives 1080 × 0.52 = 561.6, which becomes
                // 561 px.
                val height = if (heightRatio > 0) DensityUtils.getScreenWidth(bannerViewHolder.itemView.context) * heightRatio
                    else DensityUtils.getScreenWidth(bannerViewHolder.itemView.context) * 0.52f
                // The cast requires the slider's parent in layout_banner to be a RelativeLayout.
                // The params are changed and then reassigned, so the new height takes effect.
                val layoutParams = bannerViewHolder.sliderLayout!!.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = height.toInt()
                bannerViewHolder.sliderLayout!!.layoutParams = layoutParams
                // This is an unchecked cast. It succeeds only when the returned list really is an
                // ArrayList, and the SlideItem constructor below takes that type.
                val referenceItems = slideItems.getHomeSubCategoryDTOs(false) as ArrayList<ReferenceItem>
                if (referenceItems.isNotEmpty()) {
                    // A single slide hides the indicator, stops auto-cycling and uses
                    // LayoutBannerTransformer. Two or more slides auto-cycle with a visible
                    // indicator and DefaultTransformer.
                    if (referenceItems.size == 1) {
                        bannerViewHolder.sliderLayout?.setIndicatorVisibility(
                            PagerIndicator.IndicatorVisibility.Invisible
                        )
                        bannerViewHolder.sliderLayout?.stopAutoCycle()
                        bannerViewHolder.sliderLayout?.setPagerTransformer(false, LayoutBannerTransformer())
                    } else {
                        // 5000 is passed as the cycle duration before auto-cycling starts, so the
                        // setting is in place when cycling begins.
                        bannerViewHolder.sliderLayout?.setDuration(5000)
                        bannerViewHolder.sliderLayout?.setIndicatorVisibility(
                            PagerIndicator.IndicatorVisibility.Visible
                        )
                        bannerViewHolder.sliderLayout?.startAutoCycle()
                        bannerViewHolder.sliderLayout?.setPagerTransformer(false, DefaultTransformer())
                    }
                    // SlideItem fills the slider from referenceItems. A click forwards the slide's
                    // link and layoutItemId to the fragment with the fixed labels "Banner" and
                    // "home". The ?. makes the click do nothing when homeFragment is null.
                    SlideItem(
                        bannerViewHolder.sliderLayout, bannerViewHolder.itemView.context,
                        referenceItems
                    ) { link, layoutItemId -> bannerViewHolder.homeFragment?.handleLink(link, "Banner", layoutItemId, "home") }.populate()
                    bannerViewHolder.sliderLayout?.setVisibility(View.VISIBLE)
                } else {
                    // With no slides, both the slider and its indicator are hidden. The next bind
                    // with slides only sets the slider back to visible.
                    bannerViewHolder.sliderLayout?.setVisibility(View.GONE)
                    bannerViewHolder.pagerIndicator?.setVisibility(View.GONE)
                }
            }

            CATEGORIES -> {
                val categoryViewHolder = mainViewHolder as LayoutCategoryVH
                val displayPair = displayPairs?.get(position)

                val recyclerCategory: RecyclerView =
                    categoryViewHolder.itemView.findViewById(R.id.recyclerCategory)
                // No CATEGORIES entry for this layoutId means an early return, before the header
                // or list is touched.
                val slideItems = HomeCategoryItems.
                getCategoryByType("CATEGORIES", displayPair?.layoutId ?: 0)?:return

                val headingItem = slideItems

                val layoutHeader: View = categoryViewHolder.itemView.findViewById(R.id.txt_heading)
                // The header is bound through the binder stored in this holder's
                // categoryClickController slot, with the type label "CATEGORIES".
                categoryViewHolder.categoryClickController.invoke(
                    layoutHeader,headingItem,"CATEGORIES")
                // The list shown comes from CategoryItem.getFeaturedinHome(), not from the
                // looked-up category. Only the header uses slideItems.
                val categoryItems: ArrayList<CategoryItem> = CategoryItem.getFeaturedinHome() as ArrayList<CategoryItem>
                // An empty featured list hides the row instead of removing it, so the item count
                // and positions stay the same.
                if (CategoryItem.getFeaturedinHome().isEmpty()) {
                    categoryViewHolder.itemView.visibility = View.GONE
                } else {
                    categoryViewHolder.itemView.visibility = View.VISIBLE
                    // The horizontal list does not take part in nested scrolling with the home
                    // list.
                    recyclerCategory.isNestedScrollingEnabled = false
                    // Every bind builds a new layout manager and adapter, replacing the ones from
                    // the previous bind.
                    recyclerCategory.layoutManager = LinearLayoutManager(
                        categoryViewHolder.itemView.context, LinearLayoutManager.HORIZONTAL, false
                    )
                    val circularListAdapter =
                        CircularListAdapter(
                            categoryViewHolder.itemView.context,
                            categoryItems
                        )
                    // The click listener gets the holder and the same categoryItems list the
                    // adapter displays.
                    circularListAdapter.setOnCategoryClickListener(
                        LayoutCategoryBindListener(
                            categoryViewHolder,
                            categoryItems
                        )
                    )
                    recyclerCategory.adapter = circularListAdapter
                }


            }

            LAYOUT_A -> {
                val avh = mainViewHolder as LayoutAVH
                val displayPair = displayPairs?.get(position)
                // No "A" category for this layoutId means an early return, leaving the holder's
                // list as it was.
                val listDTO = HomeCategoryItems.getCategoryByType("A", displayPair?.layoutId ?: 0)?:return
                // The settings are looked up by the category's seeMoreSettingId and passed to the
                // item adapter.
                val seeMoreSettings = HomeCategoryItems.getsettings(listDTO.seeMoreSettingId)

                val headerLayout: View =
                    avh.itemView.findViewById(R.id.layout_header)

                // The header is bound through the holder's enclosingViewFunctionality with the
                // type label "A".
                avh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"A")

                // show List
                val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)

                // The !! requires the sub-list to be non-null; a null one throws here. titleList
                // keeps only non-blank titles and is used for the visibility check and for
                // measuring.
                val titleList = dataSlideItems!!.toMutableList().mapNotNull {
                    if (!it.title.isNullOrBlank()) it.title else null
                }
                val categoryLayoutManager =
                    LinearLayoutManager(avh.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                avh.categoryRecyclerView.layoutManager = categoryLayoutManager
                val adapterCategory = FoodPriceCatAdapter(
                    avh.itemView.context, dataSlideItems, seeMoreSettings
                )
                avh.categoryRecyclerView.adapter = adapterCategory

                // Turned off after the adapter is set, so the inner list does not take part in
                // nested scrolling with the home list.
                avh.categoryRecyclerView.isNestedScrollingEnabled = false


                // The list is hidden when there are no items, or when every item's title is null
                // or blank.
                if (dataSlideItems.isEmpty() || titleList.isEmpty()) {
                    avh.categoryRecyclerView.visibility = View.GONE
                } else {
                    avh.categoryRecyclerView.visibility = View.VISIBLE
                }

                // Taller list when a title wraps or no item has a subtitle
                var heightDp: Float? = null

                // Each title is measured as a single line at 15sp in the default typeface. The sp
                // conversion follows the user's font scale while the dp limit below does not, so a
                // larger font scale makes wrapping more likely.
                val textPaintTitle = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        15f,
                        avh.itemView.context.resources.displayMetrics
                    )
                    typeface = Typeface.DEFAULT
                }
                // A title wider than 162dp counts as wrapping. At a density of 3, 162dp is 486 px,
                // so a title measuring 500 px sets this flag.
                val isTitleOutOfRecyclerview = titleList.any { title ->
                    textPaintTitle.measureText(title) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 162f, avh.itemView.context.resources.displayMetrics
                    )
                }
                // none() is true for an empty list, so an empty sub-list also counts as missing
                // subtitles; in that case the list is already hidden. Null entries are dropped
                // before checking.
                val isSubtitleMissing = dataSlideItems.filterNotNull().none { it ->
                    !it.subtitle1.isNullOrBlank()
                }

                // The combined case is tested first, since each single flag would also match it.
                // For example, missing subtitles with no wrapping titles gives 200dp, which is 600
                // px at a density of 3.
                heightDp = when {
                    isSubtitleMissing && isTitleOutOfRecyclerview -> 222f
                    isSubtitleMissing -> 200f
                    isTitleOutOfRecyclerview -> 246f
                    else -> null
                }

                // When no case applies, the height falls back to WRAP_CONTENT, so a recycled
                // holder loses any fixed height from an earlier bind.
                val targetHeight = heightDp?.let {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it,
                        avh.itemView.context.resources.displayMetrics
                    ).toInt()
                } ?: ViewGroup.LayoutParams.WRAP_CONTENT

                // The params object is changed in place, and that alone does not trigger layout,
                // hence the explicit requestLayout.
                avh.categoryRecyclerView.layoutParams.height = targetHeight
                avh.categoryRecyclerView.requestLayout()
                // The binding is given the items, the holder and the category. It is set after the
                // adapter is attached to the list.
                adapterCategory.binding = LayoutAVHBinding(dataSlideItems,avh,listDTO)

            }


            LAYOUT_B -> {
                val bvh = mainViewHolder as LayoutBVH
                val displayPair = displayPairs?.get(position)
                // The list lives in layout_b_new under the id recycle_horizontal.
                val recyclerView=bvh.itemView.findViewById<RecyclerView>(R.id.recycle_horizontal)
                // No "B" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("B", displayPair?.layoutId ?: 0)?:return

                val headerLayout: View =
                    bvh.itemView.findViewById(R.id.layout_header_b)

                bvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"B")
                // The see-more settings are fetched after the header is bound and passed to
                // LargeHorizonalAdapter.
                val seeMoreSettings = HomeCategoryItems.getsettings(listDTO.seeMoreSettingId)
                recyclerView.layoutManager =
                    LinearLayoutManager(bvh.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.isNestedScrollingEnabled = false

                //adapter

                val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)
                // The !! requires a non-null sub-list. Only non-blank titles are kept for
                // measuring.
                val titleList = dataSlideItems!!.toMutableList().mapNotNull {
                    if (!it.title.isNullOrBlank()) it.title else null
                }

                // The second subtitle of each item is collected because it is measured for
                // wrapping as well.
                val subtitleTwoList = dataSlideItems.toMutableList().mapNotNull {
                    if (!it.subtitle2.isNullOrBlank()) it.subtitle2 else null
                }
                // The binding is created and set before the adapter is attached.
                val bindListener = LayoutBVHBinding(dataSlideItems,bvh,listDTO)
                val adapter = LargeHorizonalAdapter(
                    bvh.itemView.context,
                    dataSlideItems,
                    seeMoreSettings
                )
                adapter.binding = bindListener
                recyclerView.adapter = adapter


                // Taller list when a title or second subtitle wraps
                var heightDp: Float? = null

                // Titles are measured at 15sp in the default typeface as single lines.
                val textPaintTitle = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        15f,
                        bvh.itemView.context.resources.displayMetrics
                    )
                    typeface = Typeface.DEFAULT
                }
                // A title wider than 215dp counts as wrapping. At a density of 2, 215dp is 430 px.
                val isTitleOutOfRecyclerview = titleList.any { title ->
                    textPaintTitle.measureText(title) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 215f, bvh.itemView.context.resources.displayMetrics
                    )
                }

                // Second subtitles are measured at a smaller 12sp but against the same 215dp
                // width.
                val textPaintSubtitle = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        12f,
                        bvh.itemView.context.resources.displayMetrics
                    )
                    typeface = Typeface.DEFAULT
                }
                // Any item's second subtitle that is too wide also forces the taller list.
                val isSubtitleOutOfRecyclerview = subtitleTwoList.any { title ->
                    textPaintSubtitle.measureText(title) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 215f, bvh.itemView.context.resources.displayMetrics
                    )
                }

                // Either flag gives 255dp. Unlike A, F and K, missing subtitles do not change the
                // height.
                heightDp = if (isTitleOutOfRecyclerview || isSubtitleOutOfRecyclerview) 255f else null

                val targetHeight = heightDp?.let {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it,
                        bvh.itemView.context.resources.displayMetrics
                    ).toInt()
                } ?: ViewGroup.LayoutParams.WRAP_CONTENT

                // The params are changed in place and then requestLayout applies the height;
                // WRAP_CONTENT clears an earlier fixed height.
                recyclerView.layoutParams.height = targetHeight
                recyclerView.requestLayout()

            }

            LAYOUT_C -> {
                val cvh = mainViewHolder as LayoutCVH
                val displayPair = displayPairs?.get(position)
                // recyclerCategory comes from the shared layout_c resource.
                val recyclerView=cvh.itemView.findViewById<RecyclerView>(R.id.recyclerCategory)
                // No "C" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("C", displayPair?.layoutId ?: 0)?:return

                val headerLayout: View =
                    cvh.itemView.findViewById(R.id.txt_heading)
                // The header is bound with the type label "C" before the visibility decision, so
                // it is filled even when the row ends up hidden.
                cvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"C")


                recyclerView.layoutManager = LinearLayoutManager(cvh.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.isNestedScrollingEnabled = false


                // These items feed both the adapter and the title measurement below.
                val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)

                // Visibility depends on the featured category list, not on dataSlideItems. An
                // empty featured list hides the row and returns before the height is set.
                val categoryItemsList = CategoryItem.getFeaturedinHome()
                if (categoryItemsList.isEmpty()) {
                    cvh.itemView.visibility = View.GONE
                    return
                } else {
                    cvh.itemView.visibility = View.VISIBLE
                    // This adapter receives its click binding through the constructor, built from
                    // the same items and the holder.
                    val adapter = CircularDynamicListAdapter(
                        cvh.itemView.context,
                        dataSlideItems,
                        LayoutCVHCircularBinding(dataSlideItems,cvh)
                    )

                    recyclerView.adapter = adapter
                }

                // Taller list when a title wraps
                var heightDp: Float? = null

                // Titles are measured at 12sp in the default typeface as single lines.
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        12f,
                        cvh.itemView.context.resources.displayMetrics
                    )
                    typeface = Typeface.DEFAULT
                }

                // The !! throws when the sub-list is null; only non-blank titles are kept.
                val titleList = dataSlideItems!!.toMutableList().mapNotNull {
                    if (!it.title.isNullOrBlank()) it.title else null
                }
                // The limit here is 70dp. At a density of 3 that is 210 px, so a title measuring
                // 220 px forces the taller list.
                val isAnyTitleOutOfRecyclerview = titleList.any { title ->
                    textPaint.measureText(title) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 70f, cvh.itemView.context.resources.displayMetrics
                    )
                }

                // Any wrapping title gives 109dp; otherwise the list wraps its content.
                heightDp = if (isAnyTitleOutOfRecyclerview) 109f else null

                val targetHeight = heightDp?.let {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it,
                        cvh.itemView.context.resources.displayMetrics
                    ).toInt()
                } ?: ViewGroup.LayoutParams.WRAP_CONTENT

                // The params are changed in place, so requestLayout is needed to apply the new
                // height.
                recyclerView.layoutParams.height = targetHeight
                recyclerView.requestLayout()

            }

            LAYOUT_D -> {
                val dvh = mainViewHolder as LayoutDVH
                val displayPair = displayPairs?.get(position)
                val recyclerView=dvh.itemView.findViewById<RecyclerView>(R.id.recycle_food)
                // No "D" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("D", displayPair?.layoutId ?: 0)?:return

                val headerLayout: View =
                    dvh.itemView.findViewById(R.id.layout_header_d)
                dvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"D")

                // This is a vertical list with no text measurement, so its height comes from the
                // layout as inflated.
                val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)

                recyclerView.isNestedScrollingEnabled = false

                recyclerView.layoutManager =LinearLayoutManager(dvh.itemView.context, LinearLayoutManager.VERTICAL, false)
                // The binding is built from the same items and the holder, and set before the
                // adapter is attached.
                val bindListener = LayoutDVHBindClosure(dataSlideItems,dvh)
                val adapter = LargeVerticalAdapter(
                    dvh.itemView.context!!, dataSlideItems)
                adapter.bindings = bindListener
                recyclerView.adapter = adapter

            }


            LAYOUT_E -> {
                val evh = mainViewHolder as LayoutEVH
                val displayPair = displayPairs?.get(position)
                val recycler=evh.itemView.findViewById<RecyclerView>(R.id.recycle_food_horizontal)
                // No "E" category means an early return, before any lookup of settings.
                val listDTO = HomeCategoryItems.getCategoryByType("E", displayPair?.layoutId ?: 0)?:return

                // The settings are fetched by the category's seeMoreSettingId and passed to
                // ImageNameQuantityPriceAdapter.
                val seeMoreSettings = HomeCategoryItems.getsettings(listDTO.seeMoreSettingId)

                val headerLayout: View =
                    evh.itemView.findViewById(R.id.layout_header_e)
                evh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"E")
                recycler.isNestedScrollingEnabled = false

                // The list is horizontal; E does no height measurement, unlike A, B, C, F and K.
                recycler.layoutManager =LinearLayoutManager(evh.itemView.context, LinearLayoutManager.HORIZONTAL, false)

                val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)
                // The binding gets the items, the holder and the category.
                val bindListener = LayoutEVHBinding(dataSlideItems,evh,listDTO)
                val adapter = ImageNameQuantityPriceAdapter(
                    evh.itemView.context, dataSlideItems, seeMoreSettings)
                adapter.binding = bindListener
                recycler.adapter = adapter

            }

            LAYOUT_F -> {
                val fvh = mainViewHolder as LayoutFVH
                val displayPair = displayPairs?.get(position)
                val recyclerView=fvh.itemView.findViewById<RecyclerView>(R.id.recycle_food_large)
                // No "F" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("F", displayPair?.layoutId ?: 0)?:return

                // The settings are fetched once and passed to LargeHorizonalFoodAdapter.
                val seeMoreSetting = HomeCategoryItems.getsettings(listDTO.seeMoreSettingId)

                val headerLayout: View =
                    fvh.itemView.findViewById(R.id.layout_header_f)
                // enclosing view
                fvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"F")
                recyclerView.layoutManager =LinearLayoutManager(fvh.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.isNestedScrollingEnabled = false
                val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)

                // The !! throws on a null sub-list; only non-blank titles are measured.
                val titleList = dataSlideItems!!.toMutableList().mapNotNull {
                    if (!it.title.isNullOrBlank()) it.title else null
                }
                // The binding is set on the adapter before the adapter is attached.
                val bindListener = LayoutFVHBindClosure(dataSlideItems,fvh, listDTO)
                val adapter = LargeHorizonalFoodAdapter(
                    fvh.itemView.context, dataSlideItems, seeMoreSetting
                )
                adapter.bindings = bindListener
                recyclerView.adapter = adapter

                // Taller list when a title wraps or no item has a subtitle
                var heightDp: Float? = null

                // Titles are measured at 15sp as single lines.
                val textPaintTitle = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        15f,
                        fvh.itemView.context.resources.displayMetrics
                    )
                    typeface = Typeface.DEFAULT
                }
                // The width limit is 242dp, which is 726 px at a density of 3.
                val isTitleOutOfRecyclerview = titleList.any { title ->
                    textPaintTitle.measureText(title) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 242f, fvh.itemView.context.resources.displayMetrics
                    )
                }
                // none() on an empty or all-null list is true, so such a list is treated as having
                // no subtitles.
                val isSubtitleMissing = dataSlideItems.filterNotNull().none { it ->
                    !it.subtitle1.isNullOrBlank()
                }

                // The combined case comes first. At a density of 3, 262dp is 786 px, 242dp is 726
                // px and 287dp is 861 px.
                heightDp = when {
                    isSubtitleMissing && isTitleOutOfRecyclerview -> 262f
                    isSubtitleMissing -> 242f
                    isTitleOutOfRecyclerview -> 287f
                    else -> null
                }

                val targetHeight = heightDp?.let {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it,
                        fvh.itemView.context.resources.displayMetrics
                    ).toInt()
                } ?: ViewGroup.LayoutParams.WRAP_CONTENT

                // The params are changed in place, so requestLayout makes the new height take
                // effect.
                recyclerView.layoutParams.height = targetHeight
                recyclerView.requestLayout()

            }

            LAYOUT_G -> {
                val gvh = mainViewHolder as LayoutGVH
                val displayPair = displayPairs?.get(position)
                val recyclerView=gvh.itemView.findViewById<RecyclerView>(R.id.recycle_food_three_by_two)
                // No "G" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("G", displayPair?.layoutId ?: 0)?:return

                val headerLayout: View = gvh.itemView.findViewById(R.id.layout_header_g)
                //enclosing views functionality
                gvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"G")

                // slide
                var dataSlideItems = listDTO.getHomeSubCategoryDTOs(false)

                recyclerView.isNestedScrollingEnabled = false

                // Three columns, so six items fill two rows.
                recyclerView.layoutManager =
                    GridLayoutManager(gvh.itemView.context, 3)

                // The binding is set on ThreeByTwoAdapter before the adapter is attached.
                val bindListener = LayoutGVHBindClosure(dataSlideItems,gvh)
                val adapter = ThreeByTwoAdapter(gvh.itemView.context, dataSlideItems)
                adapter.bindings = bindListener
                recyclerView.adapter = adapter

            }

            LAYOUT_H -> {
                val hvh = mainViewHolder as LayoutHVH
                val displayPair = displayPairs?.get(position)
                val recyclerView=hvh.itemView.findViewById<RecyclerView>(R.id.recycle_food)
                // No "H" category means an early return, before the items are fetched.
                val listDTO = HomeCategoryItems.getCategoryByType("H", displayPair?.layoutId ?: 0)?:return

                var dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)
                val headerLayout: View = hvh.itemView.findViewById(R.id.layout_header_h)
                hvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"H")

                recyclerView.isNestedScrollingEnabled = false
                // The one-argument LinearLayoutManager defaults to a vertical list that is not
                // reversed.
                recyclerView.layoutManager =
                    LinearLayoutManager(hvh.itemView.context)
                // The binding is built from the same items and the holder.
                val bindListener = LayoutHVHBindClosure(dataSlideItems,hvh)
                val adapter = SmallImageVerticalAdapter(hvh.itemView.context, dataSlideItems)
                adapter.bindings = bindListener
                recyclerView.adapter = adapter

            }

            LAYOUT_I -> {
                val cvh = mainViewHolder as LayoutIVH
                val displayPair = displayPairs?.get(position)
                val recyclerView=cvh.itemView.findViewById<RecyclerView>(R.id.recycle_food_grid)
                // No "I" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("I", displayPair?.layoutId ?: 0)?:return

                    HomeCategoryItems.getsettings(listDTO.seeMoreSettingId)

                    // The header is bound with the type label "I".
                    val headerLayout: View = cvh.itemView.findViewById(R.id.layout_header_i)
                    cvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"I")

                    recyclerView.isNestedScrollingEnabled = false

                    // Two columns, so four items fill two rows.
                    recyclerView.layoutManager =
                        GridLayoutManager(cvh.itemView.context, 2)

                    val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)
                    // The binding is set on TwoByTwoAdapter before the adapter is attached.
                    val bindListener=LayoutIVHBindClosure(dataSlideItems,cvh)
                    val adapter = TwoByTwoAdapter(cvh.itemView.context, dataSlideItems)
                    adapter.bindings = bindListener
                    recyclerView.adapter = adapter
            }

            LAYOUT_J -> {
                val cvh = mainViewHolder as LayoutJVH
                val displayPair = displayPairs?.get(position)
                val recyclerView=cvh.itemView.findViewById<RecyclerView>(R.id.recycle_food)
                // No "J" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("J", displayPair?.layoutId ?: 0)?:return

                val headerLayout: View = cvh.itemView.findViewById(R.id.layout_header_j)
                cvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"J")

                    // Indexing the result in the loop below requires a non-null, indexable list.
                    var dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)
                    // fetch reference items from local db and attach to each slide item
                    for (i in dataSlideItems.indices) {
                        // Each bind replaces every item's referenceItemList with a fresh lookup by
                        // its id, one call per item, on the thread that binds the row.
                        dataSlideItems[i].referenceItemList =
                            ReferenceItem.getReferenceItemsFromDb(
                                dataSlideItems[i].id.toLong()
                            )
                    }

                    recyclerView.isNestedScrollingEnabled = false
                    // The list is vertical; each of its rows gets its own reference items from the
                    // loop above.
                    recyclerView.layoutManager = LinearLayoutManager(cvh.itemView.context)
                    // The listener wraps only the holder; the adapter receives the items with
                    // their attached reference lists.
                    val adapter = LargeVerticalAndSliderAdapter(
                        cvh.itemView.context, dataSlideItems, LargeVerticalAndSliderListener(cvh)
                    )
                    recyclerView.adapter = adapter
            }

            LAYOUT_K -> {
                val cvh = mainViewHolder as LayoutKVH
                val displayPair = displayPairs?.get(position)
                val recyclerView=cvh.itemView.findViewById<RecyclerView>(R.id.recycler_home_layout_k_items)
                // No "K" category means an early return, before the header is bound.
                val listDTO = HomeCategoryItems.getCategoryByType("K", displayPair?.layoutId ?: 0)?:return

                // The settings are passed to CircularListWithTitleAdapter together with the items.
                val seeMoreSetting = HomeCategoryItems.getsettings(listDTO.seeMoreSettingId)

                    val headerLayout: View = cvh.itemView.findViewById(R.id.layout_header_k)
                    cvh.enclosingViewFunctionality.invoke(headerLayout,listDTO,"K")
                recyclerView.layoutManager = LinearLayoutManager(cvh.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.isNestedScrollingEnabled = false

                val dataSlideItems = listDTO.getHomeSubCategoryDTOs(true)

                    // As in C, visibility depends on the featured category list. An empty one
                    // hides the row and returns before the height is set.
                    val categoryItemsList = CategoryItem.getFeaturedinHome()
                    if (categoryItemsList.isEmpty()) {
                        cvh.itemView.visibility = View.GONE
                        return
                    } else {
                        // adding dummy item to last of list
                        dataSlideItems!!.add(null)
                        // catItems is the same list object, now ending in the null, and both the
                        // listener and the adapter receive it.
                        val catItems = dataSlideItems
                        // The listener gets the items, the holder and the category.
                        val bindListener = HomepageCircularListListener(dataSlideItems, cvh,listDTO)
                        val adapter = CircularListWithTitleAdapter(catItems, bindListener,seeMoreSetting)
                        recyclerView.adapter = adapter
                    }
                // Measure only the real items, not the trailing dummy
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        12f,
                        cvh.itemView.context.resources.displayMetrics
                    )
                    typeface = Typeface.DEFAULT
                }

                // filterNotNull drops the null appended above, so it is never measured or read for
                // a title.
                val titleList = dataSlideItems.filterNotNull().mapNotNull {
                    if (!it.title.isNullOrBlank()) it.title else null
                }
                // The limit is 75dp, which is 225 px at a density of 3.
                val isTitleOutOfRecyclerview = titleList.any { title ->
                    textPaint.measureText(title) > TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 75f, cvh.itemView.context.resources.displayMetrics
                    )
                }
                // This counts as missing when no real item has a non-blank first subtitle; the
                // trailing null is skipped.
                val isSubtitleMissing = dataSlideItems.filterNotNull().none { it ->
                    !it.subtitle1.isNullOrBlank()
                }

                // The combined case is tested first. Missing subtitles alone gives 101dp, which is
                // 303 px at a density of 3.
                val heightDp = when {
                    isSubtitleMissing && isTitleOutOfRecyclerview -> 121f
                    isSubtitleMissing -> 101f
                    isTitleOutOfRecyclerview -> 135f
                    else -> null
                }

                // When no case applies, the height falls back to WRAP_CONTENT, so an earlier fixed
                // height does not carry over on recycle.
                val targetHeight = heightDp?.let {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it,
                        cvh.itemView.context.resources.displayMetrics
                    ).toInt()
                } ?: ViewGroup.LayoutParams.WRAP_CONTENT

                // The params are changed in place, and requestLayout applies the change.
                recyclerView.layoutParams.height = targetHeight
                recyclerView.requestLayout()

            }

            LAYOUT_O -> {
                // The cast matches the holder onCreateViewHolder built for LAYOUT_O.
                val viewHolder = mainViewHolder as LayoutOVH
                val displayPair = displayPairs?.get(position)
                // These are the same view ids the OUT_OF_SERVICE branch reads.
                val ivBanner = viewHolder.itemView.findViewById<ImageView>(R.id.ivBanner)
                val tvTitle = viewHolder.itemView.findViewById<TextView>(R.id.tvTitle)
                val tvSubTitle = viewHolder.itemView.findViewById<TextView>(R.id.tvSubTitle)
                val btnAction = viewHolder.itemView.findViewById<Button>(R.id.btnAction)

                // This branch looks up the "OUT_OF_SERVICE" category type by the pair's layoutId.
                // The non-null cast throws when the category or its list is null.
                val listItems = HomeCategoryItems.getCategoryByType("OUT_OF_SERVICE", displayPair?.layoutId ?: 0)
                    ?.getHomeSubCategoryDTOs(false) as ArrayList<ReferenceItem>
                // listItems[0] requires at least one item, and this branch has no empty fallback
                // like the OUT_OF_SERVICE branch.
                tvTitle.setText(listItems[0].title)
                Glide.with(viewHolder.itemView.context).load(listItems[0].imageUrl).into(ivBanner)

                // The height follows screen width: a 720 px wide screen gives 720 × 0.837037 =
                // 602.67, which truncates to 602 px.
                val height = DensityUtils.getScreenWidth(viewHolder.itemView.context) * 0.837037f
                // The cast requires ivBanner's parent to be a ConstraintLayout.
                ivBanner.layoutParams = (ivBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.height = height.toInt()
                }

                tvSubTitle.setText(listItems[0].subtitle1)
                btnAction.setText(listItems[0].subtitle2)
                // The dispatcher gets the whole list and the holder, and replaces any listener
                // from an earlier bind.
                btnAction.setOnClickListener(ClickDispatcher(listItems, viewHolder, 25))
            }


            else -> {
            }
        }
    }

    /**
     * These integers are the view types RecyclerView uses to match recycled holders. They must
     * stay distinct, and each must map consistently in getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val BANNER = 0
        const val CATEGORIES = 1
        const val LAYOUT_A = 2
        const val LAYOUT_B = 3
        const val LAYOUT_C = 4
        const val LAYOUT_D = 5
        const val LAYOUT_E = 6
        const val LAYOUT_F = 7
        const val LAYOUT_G = 8
        const val LAYOUT_H = 9
        const val LAYOUT_I = 10
        const val LAYOUT_J = 11
        const val LAYOUT_O = 12
        const val LAYOUT_K = 13
        const val OUT_OF_SERVICE = 14
        /**
         * EMPTY_HOME is reached only by fallback: getItemViewType returns it for unknown strings,
         * and onCreateViewHolder and onBindViewHolder handle it in their else branches.
         */
        const val EMPTY_HOME = 15
    }
}
