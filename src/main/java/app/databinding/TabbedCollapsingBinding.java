/*
 * Holds typed references to a tabbed screen whose outer RelativeLayout wraps a CoordinatorLayout
 * with a collapsing toolbar, four frames, a tab strip, a divider and a ViewPager2. The constructor
 * stores every view unchanged. getRoot gives the outer layout while the public root field gives
 * the coordinator, so the two are not interchangeable.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class TabbedCollapsingBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FrameLayout frameTop;
    public final FrameLayout frameMiddle;
    public final FrameLayout frameBottom;
    public final FrameLayout frameExtra;
    public final TabLayout tabLayout;
    public final View divider;
    /**
     * Paging widget placed alongside tabLayout; nothing here links the two.
     */
    public final ViewPager2 viewPager;
    /**
     * Private, so the outer RelativeLayout is reachable only through getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * rootView, the RelativeLayout, is the outermost view and is returned by getRoot(). root holds
     * the CoordinatorLayout.
     */
    public TabbedCollapsingBinding(
            RelativeLayout rootView,
            CoordinatorLayout coordinator,
            CollapsingToolbarLayout collapsingToolbar,
            FrameLayout frameTop,
            FrameLayout frameMiddle,
            FrameLayout frameBottom,
            FrameLayout frameExtra,
            TabLayout tabLayout,
            View divider,
            ViewPager2 viewPager
                                   ) {
        this.rootView = rootView;
        this.root = coordinator;
        this.collapsingToolbar = collapsingToolbar;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.frameExtra = frameExtra;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.viewPager = viewPager;
    }

    /**
     * Code that needs the CoordinatorLayout must read the root field, since this method never
     * returns it.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
