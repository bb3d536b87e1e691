/*
 * Shows or hides header parts of two detail screens as the app bar scrolls, with kind choosing the
 * screen. Android reports the offset as 0 when the bar is fully expanded and more negative as it
 * collapses. For kind 0 the code compares each offset with the previous one, stored in the
 * activity's lastVisiblePosition. A rising offset fades in the delivering info and schedules a
 * header margin animation. Falling past -250 hides the delivering info bar once. Other kinds
 * switch a collapsed title at -600 and a sticky category bar at -300.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.foodmandu.R;
import com.app.foodmandu.databinding.ActivityStoreDetailRevampBinding;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.Lazy;

public final class DetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    // 0: store detail screen, otherwise restaurant detail screen
    public final int kind;
    /**
     * Cast to StoreDetailRevampActivity for kind 0 and to RestaurantDetailActivityK otherwise, so
     * an activity that does not match kind throws ClassCastException on the first scroll.
     */
    public final BaseMvpActivity activity;

    public DetailOffsetListener(BaseMvpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (kind) {
            case 0: {
                    StoreDetailRevampActivity activity = (StoreDetailRevampActivity) this.activity;
            // A rising offset, for example from -400 to -380, means the bar is moving back toward
            // fully expanded.
            if (verticalOffset > activity.lastVisiblePosition) {
                Log.d("TOOLBARHIDDENWITHOFFSET", "TOOLBARHIDDEN: " + verticalOffset);
                if (activity.hasPendingFilter) {
                    ActivityStoreDetailRevampBinding binding = activity.binding;
                    if (binding != null) {
                        final View infoView = binding.deliveringInfo;
                        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_nav);
                        fadeIn.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        infoView.startAnimation(fadeIn);
                    }
                }

                // Clearing the handler first means a burst of rising offsets leaves only one
                // pending action. It runs 200 ms after the last one and animates the header
                // content's top margin to 20 dp.
                Lazy lazy = activity.cleanupHandler;
                ((Handler) lazy.getValue()).removeCallbacksAndMessages(null);
                ((Handler) lazy.getValue()).postDelayed(new StoreDetailDelayedAction(activity, 1), 200L);
            }

            // Example: the last offset was -200 and the new one is -260, with a filter pending, so
            // the bar is hidden. Clearing hasPendingFilter makes this happen only once. It also
            // stops the fade-in above until the flag is set again.
            if (verticalOffset < activity.lastVisiblePosition && verticalOffset < -250 && activity.hasPendingFilter) {
                ActivityStoreDetailRevampBinding binding = activity.binding;
                if (binding != null) {
                    binding.deliveringInfoBar.setVisibility(View.INVISIBLE);
                }
                activity.hasPendingFilter = false;
            }

            // Saved after both checks, so each comparison uses the previous event's offset. The
            // first event compares against the field's starting value.
            activity.lastVisiblePosition = verticalOffset;
            Log.d("OFFSETLISTENER", "Offset: " + verticalOffset);
                    return;
            } default: {
            String.valueOf(verticalOffset);
            RestaurantDetailActivityK activity = (RestaurantDetailActivityK) this.activity;
            // isCollapsedTitleShown makes the views change only when the -600 line is crossed, for
            // example from -590 to -650, rather than on every event below it.
            if (verticalOffset < -600) {
                if (!activity.isCollapsedTitleShown) {
                    activity.isCollapsedTitleShown = true;
                    if (activity.binding != null) {
                        activity.binding.collapsedTitle.setVisibility(View.VISIBLE);
                    }
                    if (activity.binding != null) {
                        activity.binding.headerLayout.setVisibility(View.GONE);
                    }
                    if (activity.binding != null) {
                        ViewPropertyAnimator viewPropertyAnimator = activity.binding.collapsedTitle.animate();
                        if (viewPropertyAnimator != null) {
                            viewPropertyAnimator.alpha(1.0f);
                        }
                    }
                }
            } else if (activity.isCollapsedTitleShown) {
                if (activity.binding != null) {
                    ViewPropertyAnimator viewPropertyAnimator = activity.binding.collapsedTitle.animate();
                    if (viewPropertyAnimator != null) {
                        viewPropertyAnimator.alpha(0.0f);
                    }
                }
                if (activity.binding != null) {
                    activity.binding.collapsedTitle.setVisibility(View.GONE);
                }
                if (activity.binding != null) {
                    activity.binding.headerLayout.setVisibility(View.VISIBLE);
                }
                activity.isCollapsedTitleShown = false;
            }
            // Past -300 the sticky bar shows, and the sub menu bar follows the restaurant's
            // ifSubMenuVisible. A null restaurant hides it. The sub menu bar is only touched here,
            // so above -300 it keeps its last visibility.
            if (verticalOffset < -300) {
                if (activity.binding != null) {
                    activity.binding.stickyCategoryBar.setVisibility(View.VISIBLE);
                }
                Restaurant restaurant = activity.restaurant;
                if (restaurant == null || !restaurant.ifSubMenuVisible()) {
                    if (activity.binding != null) {
                        activity.binding.subMenuBar.setVisibility(View.GONE);
                    }
                } else {
                    if (activity.binding != null) {
                        activity.binding.subMenuBar.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (activity.binding != null) {
                    activity.binding.stickyCategoryBar.setVisibility(View.GONE);
                }
            }
                    return;
            }
        }
    }
}
