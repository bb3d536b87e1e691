/*
 * Click listener that keeps an untyped target and data and casts them in onClick according to
 * kind. Kind 0 needs a HomeFragment and a HomeCategoryItems; any other value needs a
 * BottomMenuAdapter.Listener and a BottomMenuDataItem.
 */
package app.home.callbacks;

import android.view.View;

import com.app.foodmandu.feature.bottomNav.home.HomeFragment;
import com.app.foodmandu.model.HomeCategoryItems;
import com.app.foodmandu.model.SeeMoreSetting;
import com.synevik.library.utils.bottom_menu.BottomMenuAdapter;
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem;

// kind 0 opens a home category's "see more" link; other kinds forward a bottom menu item click
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final Object data;
    public final int kind;

    public ClickDispatcher(Object target, Object data, int kind){
        this.kind = kind;
        this.target = target;
        this.data = data;
    }



    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                // A mismatched pair fails with ClassCastException at click time, not at
                // construction.
                HomeFragment homeFragment = (HomeFragment) target;
                HomeCategoryItems homeCategoryItems = (HomeCategoryItems) data;


                SeeMoreSetting seeMoreSetting = HomeCategoryItems.getsettings(homeCategoryItems.getSeeMoreSettingId());
                // If the item's see-more id resolves to no setting, the click is ignored.
                // Otherwise the setting's link info is passed with the fixed labels "SeeMore" and
                // "home" and the item's layout id.
                if (seeMoreSetting != null)
                    homeFragment.handleLink(SeeMoreSetting.getLinkInfo(seeMoreSetting.getLinkId()), "SeeMore", homeCategoryItems.getLayoutId(), "home");
                break;
            default:
                BottomMenuAdapter.Listener listener = (BottomMenuAdapter.Listener) target;
                BottomMenuDataItem item = (BottomMenuDataItem) data;


                listener.onItemClick(item);
                break;
        }

    }
}
