/*
 * Reveals the activity's bottom navigation bar for kind 0 and animates it into place. It schedules
 * a kind 1 instance of itself as the animation's end action, so bottomNavVisible becomes true only
 * after the slide has finished.
 */
package app.bottomnav;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.app.foodmandu.databinding.ActivityMainBinding;
import com.app.foodmandu.feature.bottomNav.MainActivity;

// kind 0 shows the bottom bar and slides it back into place; other kinds mark it visible once that ends
public final class MainBarAnimator implements Runnable {
    public final MainActivity activity;
    /**
     * Selects the branch in run(). Only 0 animates; any other value just sets the flag.
     */
    public final int kind;


    public MainBarAnimator(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The binding is re-read and null-checked before each step, so a missing binding
                // silently skips the visibility change and the animation.
                ActivityMainBinding activityMainBinding = this.activity.binding;
                if (activityMainBinding != null) {
                    activityMainBinding.bottomNavbar.setVisibility(View.VISIBLE);
                }
                ActivityMainBinding activityMainBinding2 = this.activity.binding;
                if (activityMainBinding2 != null) {
                    ViewPropertyAnimator animator = activityMainBinding2.bottomNavbar.animate();
                    if (animator != null) {
                        // Animating translationY to 0 returns the bar from any offset to its
                        // laid-out position, over activity.animationDuration milliseconds.
                        ViewPropertyAnimator translationYAnimator = animator.translationY(0.0f);
                        if (translationYAnimator != null) {
                            ViewPropertyAnimator durationAnimator = translationYAnimator.setDuration(this.activity.animationDuration);
                            if (durationAnimator != null) {
                                // Kind 1 sends this end action to the default branch.
                                ViewPropertyAnimator endActionAnimator = durationAnimator.withEndAction(new MainBarAnimator(this.activity, 1));
                                if (endActionAnimator != null) {
                                    endActionAnimator.start();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                this.activity.bottomNavVisible = true;
                break;
        }

    }
}
