/*
 * Serves as a one-argument callback for the home screen. Type 0 treats the argument as a section
 * and opens its see-more link. Any other type treats it as a category id, opens that category and
 * logs the click through the home presenter.
 */
package app.home.callbacks

import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.SeeMoreSetting
import com.app.foodmandu.model.request.LogAction

class HomeCategoryClickHandler(val fragment: HomeFragment, val type: Int) : kotlin.jvm.functions.Function1<Any?, Any> {

  inline fun handleSeeMoreClick(homeCategoryItems: HomeCategoryItems) {
    val seeMoreSettingsForSection = HomeCategoryItems.getsettings(homeCategoryItems.seeMoreSettingId)
    // A section with no see-more settings is ignored.
    if (seeMoreSettingsForSection != null) {
      fragment.handleLink(
        SeeMoreSetting.getLinkInfo(seeMoreSettingsForSection.linkId),
        "SeeMore",
        homeCategoryItems.layoutId,
        "home"
      )
    }
  }

  inline fun handleCategoryClick(id: Long) {
    fragment.openCategory(id)
    val action = LogAction("home", 0L)
    action.actionTo = "Category"
    action.actionToId = id
    // The cast fails if the fragment's presenter is not a HomePresenter.
    val presenter = fragment.presenter as HomePresenter
    presenter.sendLogAction(action)
  }

  override fun invoke(p1: Any?) = when (type) {
    0 -> handleSeeMoreClick(p1 as HomeCategoryItems)
    else -> handleCategoryClick(p1 as Long)
  }
}
