/*
 * Opens PreferredLocationActivity for a result when its view is clicked, then hides the location
 * hint and its arrow on StoreDetailRevampFragment. Both values of branch run the same steps.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment;

import android.content.Intent;
import android.view.View;

import com.app.foodmandu.databinding.FragmentStoreDetailRevampBinding;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.feature.base.BaseMvpFragment;
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity;

/** Click listener for StoreDetailRevampFragment / StoreDetailRevampFragment that opens PreferredLocationActivity. */
public final class StoreDetailLocationClickListener implements View.OnClickListener {
    /**
     * 0 casts the fragment to StoreDetailRevampFragment and any other value to
     * StoreDetailRevampFragment. A fragment of the other type throws ClassCastException on click.
     */
    public final int branch;
    /**
     * Held as the base type and cast on each click, so a fragment that is not a
     * StoreDetailRevampFragment fails only when the click arrives.
     */
    public final BaseMvpFragment fragment;

    public StoreDetailLocationClickListener(BaseMvpFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View ignored) {
        switch (branch) {
            case 0: {
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                // The static skipSplashScreen flag is set before the new activity starts.
                BaseMvpActivity.skipSplashScreen = true;
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                Intent intent = new Intent(f.requireContext(), PreferredLocationActivity.class);
                intent.putExtra("intent_source", "Restaurant List");
                intent.putExtra("FLAG_UNIVERSAL", 13);

                // Request code 2999 identifies this launch when the result returns to the
                // fragment's onActivityResult.
                f.startActivityForResult(intent, 2999);

                // Each hint view is hidden under its own binding check, so a missing binding skips
                // the hiding but not the launch.
                FragmentStoreDetailRevampBinding binding = f.binding;
                if (binding != null) {
                    binding.locationHint.setVisibility(View.GONE);
                }

                if (f.binding != null) {
                    f.binding.locationHintArrow.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                StoreDetailRevampFragment f = (StoreDetailRevampFragment) fragment;
                BaseMvpActivity.skipSplashScreen = true;
                Intent intent = new Intent(f.requireContext(), PreferredLocationActivity.class);
                intent.putExtra("intent_source", "Restaurant List");
                intent.putExtra("FLAG_UNIVERSAL", 13);

                // Same launch and hint hiding as branch 0.
                f.startActivityForResult(intent, 2999);
                FragmentStoreDetailRevampBinding binding = f.binding;
                if (binding != null) {
                    binding.locationHint.setVisibility(View.GONE);
                }
                if (f.binding != null) {
                    f.binding.locationHintArrow.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
