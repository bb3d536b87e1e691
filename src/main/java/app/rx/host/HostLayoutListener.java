/*
 * Global-layout callback whose caseId picks its job: it either tracks the soft keyboard for
 * HostActivity or forwards each layout pass to a KeyboardHeightProvider through onLayout. For case
 * 0 it estimates the keyboard height as the root view's height minus the content view's height,
 * and counts anything over 1000 pixels as an open keyboard. It changes the bottom navigation's
 * visibility only when that state differs from the activity's stored storeMenuDefault value, and
 * stores the new state first.
 */
package app.rx.host;

import android.view.View;
import android.view.ViewTreeObserver;

import com.app.foodmandu.databinding.ActivityUsHostBinding;
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity;
import com.synevik.library.utils.views.under_keyboard.KeyboardHeightProvider;

public final class HostLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int caseId;
    /**
     * Typed as Object because its class depends on caseId: HostActivity for 0 and
     * KeyboardHeightProvider otherwise. A mismatch throws ClassCastException in onGlobalLayout.
     */
    public final Object target;

    public HostLayoutListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int keyboardHeight;
        boolean keyboardOpen;
        View view;
        View rootView;
        int height;
        switch (this.caseId) {
            case 0:
                HostActivity activity = (HostActivity) this.target;
                ActivityUsHostBinding activityUsHostBinding = activity.getBinding();
                int visibility = View.VISIBLE;
                // If the binding, content view or root view is missing, the height is taken as 0,
                // which counts as a closed keyboard.
                if (activityUsHostBinding == null || (view = activityUsHostBinding.content) == null || (rootView = view.getRootView()) == null) {
                    keyboardHeight = 0;
                } else {
                    int height2 = rootView.getHeight();
                    ActivityUsHostBinding activityUsHostBinding2 = activity.getBinding();
                    View container;
                    if (activityUsHostBinding2 == null || (container = activityUsHostBinding2.content) == null) {
                        height = 0;
                    } else {
                        height = container.getHeight();
                    }
                    // Example: a 2400-pixel root with a 1200-pixel content view gives 1200, which
                    // counts as open. Content of 1400 gives exactly 1000, which still counts as
                    // closed because the test is strictly greater.
                    keyboardHeight = height2 - height;
                }
                if (keyboardHeight > 1000) {
                    keyboardOpen = true;
                } else {
                    keyboardOpen = false;
                }
                // Comparing with the stored state means visibility changes once per open or close,
                // not on every layout pass.
                if (activity.getStoreMenuDefault() == keyboardOpen) {
                    return;
                }
                activity.setStoreMenuDefault(keyboardOpen);
                if (keyboardOpen) {
                    ActivityUsHostBinding activityUsHostBinding3 = activity.getBinding();
                    View view2 = activityUsHostBinding3 != null ? activityUsHostBinding3.bottomNav : null;
                    if (view2 != null) {
                        // An open keyboard hides the bottom view, and a closed one sets it back to
                        // VISIBLE.
                        visibility = View.GONE;
                    }
                    if (view2 != null) {
                        view2.setVisibility(visibility);
                        return;
                    }
                    return;
                }
                ActivityUsHostBinding activityUsHostBinding4 = activity.getBinding();
                View view3 = activityUsHostBinding4 != null ? activityUsHostBinding4.bottomNav : null;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                KeyboardHeightProvider provider = (KeyboardHeightProvider) this.target;
                provider.onLayout();
                return;
        }
    }
}
