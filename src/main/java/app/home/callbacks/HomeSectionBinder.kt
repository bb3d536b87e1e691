/*
 * Binds home-screen section headers and opens links for sections and their items. As a
 * three-argument callback, type 0 fills a section layout's title, tagline and see-more views from
 * a HomeCategoryItems row, picking views by layout code. Any other type forwards a link, a source
 * label and a layout id to the fragment, with the "home" screen name. The helper methods look up
 * section rows or settings and hand off to the fragment's link handling, reusing
 * HomeCategoryClickHandler for see-more.
 */
package app.home.callbacks

import android.view.View
import android.widget.TextView
import com.app.foodmandu.R
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.Link
import com.activeandroid.query.Select
import com.app.foodmandu.model.ReferenceItem

class HomeSectionBinder(
  val fragment: HomeFragment,
  val type: Int
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any> {

  inline fun bindHomeSection(
    layout: View,
    homeItem: HomeCategoryItems,
    layoutType: String
  ) {
    var seeMoreTextView: TextView? = null
    var tagLineTextView: TextView? = null
    var titleTextView: TextView? = null

    when (layoutType) {
      "A" -> {
        titleTextView = layout.findViewById(R.id.home_a_title)
        tagLineTextView = layout.findViewById(R.id.home_a_tagline)
      }

      "B" -> {
        titleTextView = layout.findViewById(R.id.home_b_title)
        tagLineTextView = layout.findViewById(R.id.home_b_tagline)
      }

      "C",
      "CATEGORIES" -> {
        titleTextView = layout.findViewById(R.id.home_c_title)
        tagLineTextView = layout.findViewById(R.id.home_c_tagline)
      }

      "D" -> {
        titleTextView = layout.findViewById(R.id.home_d_title)
        tagLineTextView = layout.findViewById(R.id.home_d_tagline)
        seeMoreTextView = layout.findViewById(R.id.home_d_see_more)
      }

      "E" -> {
        titleTextView = layout.findViewById(R.id.home_e_title)
        tagLineTextView = layout.findViewById(R.id.home_e_tagline)
      }

      "F" -> {
        titleTextView = layout.findViewById(R.id.home_f_title)
        tagLineTextView = layout.findViewById(R.id.home_f_tagline)
      }

      "G" -> {
        titleTextView = layout.findViewById(R.id.home_g_title)
        tagLineTextView = layout.findViewById(R.id.home_g_tagline)
        seeMoreTextView = layout.findViewById(R.id.home_g_see_more)
      }

      "H" -> {
        titleTextView = layout.findViewById(R.id.home_h_title)
        tagLineTextView = layout.findViewById(R.id.home_h_tagline)
        seeMoreTextView = layout.findViewById(R.id.home_h_see_more)
      }

      "I" -> {
        titleTextView = layout.findViewById(R.id.home_i_title)
        tagLineTextView = layout.findViewById(R.id.home_i_tagline)
        seeMoreTextView = layout.findViewById(R.id.home_i_see_more)
      }

      "J" -> {
        titleTextView = layout.findViewById(R.id.home_j_title)
        tagLineTextView = layout.findViewById(R.id.home_j_tagline)
        seeMoreTextView = layout.findViewById(R.id.home_j_see_more)
      }

      "NEARBY" -> {
        titleTextView = layout.findViewById(R.id.home_nearby_title)
        tagLineTextView = layout.findViewById(R.id.home_nearby_tagline)
      }

      "K",
      "O" -> {
        titleTextView = layout.findViewById(R.id.home_k_title)
        tagLineTextView = layout.findViewById(R.id.home_k_tagline)
      }
    }
    if (seeMoreTextView != null) {
      val seeMoreSetting = HomeCategoryItems.getsettings(homeItem.seeMoreSettingId)
      // When settings exist, the see-more view is shown only with a non-empty title and is hidden
      // otherwise. When no settings are found, its visibility is left as it was.
      seeMoreSetting?.let { setting ->
        setting.title?.let {
          if (it.isNotEmpty()) {
            seeMoreTextView.text = setting.title
            seeMoreTextView.visibility = View.VISIBLE
          } else {
            seeMoreTextView.visibility = View.GONE
          }
        } ?: run { seeMoreTextView.visibility = View.GONE }
      }
      // The click listener is attached whether or not the view ended up visible.
      seeMoreTextView.setOnClickListener(ClickDispatcher(fragment, homeItem, 0))
    }
    // Title and tagline are bound only when the layout has both views. Each branch sets
    // visibility, so the result doesn't depend on the view's earlier state.
    if (titleTextView != null && tagLineTextView != null) {
      if (homeItem.title.isEmpty()) {
        titleTextView.visibility = View.GONE
      } else {
        titleTextView.visibility = View.VISIBLE
        titleTextView.text = homeItem.title
      }

      if (homeItem.tagLine.isEmpty()) {
        tagLineTextView.visibility = View.GONE
      } else {
        tagLineTextView.visibility = View.VISIBLE
        tagLineTextView.text = homeItem.tagLine
      }
    }
  }

  /** Opens the link of a section's item, logged as coming from the item's layout. */
  fun openProduct(item: Any?) {
    val referenceItem = item as ReferenceItem
    // Looks up the item's section row by Id. If none is found, the layout id falls back to 0.
    val category = Select().from(HomeCategoryItems::class.java)
      .where("Id = ?", referenceItem.homeCategorydtoId).executeSingle<HomeCategoryItems>()
    fragment.handleLink(ReferenceItem.getLinkInfo(referenceItem.linkId), "Item", category?.layoutId ?: 0, "home")
  }

  /** Opens a section's see-more link. */
  fun openCategory(category: HomeCategoryItems) {
    HomeCategoryClickHandler(fragment, 0).handleSeeMoreClick(category)
  }

  /** The tile after a list's last item: opens the see-more link of the section of type [layout]. */
  fun clickQuickCategory(layout: String?) {
    // A null layout code, or no section matching it, ends the call without opening anything.
    val category = layout?.let { HomeCategoryItems.getCategoryByType(it) } ?: return
    openCategory(category)
  }

  /**
   * Type 0 binds a section. Any other type expects a Link, a source label and a layout id, in that
   * order.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) = when (type) {
    0 -> bindHomeSection(
      p1 as View,
      p2 as HomeCategoryItems,
      p3 as String
    )
    else -> fragment.handleLink(
      p1 as Link,
      p2 as String,
      p3 as Int,
      "home"
    )
  }
}
