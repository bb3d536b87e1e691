/*
 * Reacts to AppBarLayout offset changes on StoreDetailRevampFragment, where 0 is fully expanded
 * and the offset grows more negative as the bar collapses. Each call compares the new offset with
 * the fragment's scrollPosition. Depending on the result it hides the bottom navigation and
 * debounces a scroll runnable, fades in the delivering info while expanding, or hides the sticky
 * header once collapsed past -250. It then stores the new offset.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.app.foodmandu.R;
import com.app.foodmandu.databinding.FragmentStoreDetailRevampBinding;
import com.app.foodmandu.feature.bottomNav.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

/** AppBarLayout.OnOffsetChangedListener for StoreDetailRevampFragment. */
public final class StoreDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final StoreDetailRevampFragment fragment;

    public StoreDetailOffsetListener(StoreDetailRevampFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        StoreDetailRevampFragment f = fragment;

        // Runs on any movement away from the fully expanded position, but not on a repeat of the
        // same offset.
        if (offset != 0 && offset != f.scrollPosition) {
            Log.d("APPBARSCROLLING", "Previous Offset: " + f.scrollPosition + "  Offset: " + offset);
            FragmentActivity activity = f.getActivity();
            MainActivity mainActivity = null;
            if (activity instanceof MainActivity) {
                mainActivity = (MainActivity) activity;
            }
            if (mainActivity != null) {
                mainActivity.hideBottomNavbarWithTransition();
            }

            Handler callbackHandler = f.scrollHandlerLazy.getValue();
            Runnable previousCallback = f.scrollRunnableLazy.getValue();
            // Removing and reposting the same runnable debounces it, so it runs 50 ms after the
            // last offset change and not once per change.
            callbackHandler.removeCallbacks(previousCallback);

            Handler handler = f.scrollHandlerLazy.getValue();
            Runnable callback = f.scrollRunnableLazy.getValue();
            handler.postDelayed(callback, 50L);
        }

        // A larger offset means the bar is expanding, for example from -300 to -280.
        if (offset > f.scrollPosition) {
            if (f.isScrolling) {
                FragmentStoreDetailRevampBinding binding = f.binding;
                // The fade-in starts only when no animation is attached or the previous one has
                // ended, so repeated offsets do not restart it.
                if (binding != null && (binding.deliveringInfoLayout.getAnimation() == null
                        || binding.deliveringInfoLayout.getAnimation().hasEnded())) {
                    View view = binding.deliveringInfoLayout;
                    Context context = f.getContext();
                    Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_nav);
                    fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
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
                    view.startAnimation(fadeInAnim);
                }
            }

            // Clears every pending message on the cart handler, not just this runnable. It then
            // posts StoreDetailRevampRunnable branch 1, which runs 200 ms after the last expanding
            // change.
            f.cartHandlerLazy.getValue().removeCallbacksAndMessages(null);

            f.cartHandlerLazy.getValue().postDelayed(new StoreDetailRevampRunnable(f, 1), 200L);
        }

        // Collapsing past -250, for example from -200 to -300, hides the header and clears
        // isScrolling, so later collapsing calls skip this while isScrolling stays false.
        if (offset < f.scrollPosition && offset < -250 && f.isScrolling) {
            FragmentStoreDetailRevampBinding binding = f.binding;
            if (binding != null) {
                View cartBar = binding.stickyHeader;
                cartBar.setVisibility(View.INVISIBLE);
            }
            f.isScrolling = false;
        }

        // Stored last because every comparison above needs the previous offset.
        f.scrollPosition = offset;
        Log.d("OFFSETLISTENER", "Offset: " + offset);
    }
}
