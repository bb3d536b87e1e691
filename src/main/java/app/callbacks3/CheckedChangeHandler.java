/*
 * Handles check-state changes of a compound button, with an integer mode choosing what the untyped
 * target is cast to. Mode 0 restyles the proceed button of a DeleteAccountImportantNoteFragment
 * and enables or disables it to match the checked state. Mode 1 forwards the event to two private
 * listener fields of a Chip, which chipField reads by reflection. Any other mode subscribes to
 * clicks of the changed button, using a listener built from a StoreFilterBrandListViewHolder
 * target.
 */
package app.callbacks3;

import android.view.View;
import android.widget.CompoundButton;

import com.app.foodmandu.R;
import com.app.foodmandu.databinding.FragmentDeleteAccountImportantNoteBinding;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFilterBrandListViewHolder;
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNoteFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;
import com.jakewharton.rxbinding.view.RxView;

import app.restaurant.dispatch.ActivityListenerWrapper;

import rx.Observable;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Must match the mode: a fragment for 0, a Chip for 1 and a view holder otherwise, or the cast
     * in onCheckedChanged fails.
     */
    public final Object target;
    public final int mode;

    public CheckedChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (mode) {
            case 0:
                DeleteAccountImportantNoteFragment fragment = (DeleteAccountImportantNoteFragment) target;

                // When unchecked, the proceed button gets the disabled drawable and is disabled;
                // when checked, it gets the enabled drawable and is enabled. The binding is read
                // and null-checked again before each step, so a fragment with no binding is left
                // untouched.
                if (!isChecked) {
                    FragmentDeleteAccountImportantNoteBinding binding = fragment.binding;
                    if (binding != null) {
                        View view = binding.proceedButton;
                        if (view != null) {
                            view.setBackground(fragment.requireContext().getDrawable(R.drawable.bg_button_disabled));
                        }
                    }

                    FragmentDeleteAccountImportantNoteBinding binding2 = fragment.binding;
                    if (binding2 != null) {
                        View view2 = binding2.proceedButton;
                        if (view2 != null) {
                            view2.setEnabled(false);
                        }
                    }
                } else {
                    FragmentDeleteAccountImportantNoteBinding binding = fragment.binding;
                    if (binding != null) {
                        View view = binding.proceedButton;
                        if (view != null) {
                            view.setBackground(fragment.requireContext().getDrawable(R.drawable.bg_button_enabled));
                        }
                    }

                    FragmentDeleteAccountImportantNoteBinding binding2 = fragment.binding;
                    if (binding2 != null) {
                        View view2 = binding2.proceedButton;
                        if (view2 != null) {
                            view2.setEnabled(true);
                        }
                    }
                }
                break;

            case 1:
                Chip chip = (Chip) target;
                // The internal listener is called before the public one. It receives the chip,
                // while the public one receives the compoundButton argument. A field that is null
                // or cannot be read is skipped.
                MaterialCheckable.OnCheckedChangeListener onCheckedChangeListener = (MaterialCheckable.OnCheckedChangeListener) chipField(chip, "onCheckedChangeListenerInternal");
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(chip, isChecked);
                }

                CompoundButton.OnCheckedChangeListener onCheckedChangeListener1 = (CompoundButton.OnCheckedChangeListener) chipField(chip, "onCheckedChangeListener");
                if (onCheckedChangeListener1 != null) {
                    onCheckedChangeListener1.onCheckedChanged(compoundButton, isChecked);
                }
                break;

            case 2:
            // Mode 2 and any unknown mode land here.
            default:
                // A new click subscription is made on each check change that reaches this branch,
                // and the Subscription returned by subscribe is not kept.
                Observable observable = RxView.clicks(compoundButton);

                kotlinx.serialization.internal.SelectionCallback listener = new kotlinx.serialization.internal.SelectionCallback(
                        (StoreFilterBrandListViewHolder) target, 7);
                observable.subscribe((rx.functions.Action1) new ActivityListenerWrapper(listener, 12)::accept);
        }
    }

    /** Reads one of the chip's private listener fields. */
    private static Object chipField(Chip chip, String name) {
        try {
            // getDeclaredField looks only at fields declared on Chip itself, so a name that Chip
            // does not declare raises NoSuchFieldException.
            java.lang.reflect.Field field = Chip.class.getDeclaredField(name);
            // Needed because the fields are private; without it field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            return field.get(chip);
        } catch (ReflectiveOperationException e) {
            // Lookup and access failures both return null, which the caller treats as "no
            // listener".
            return null;
        }
    }
}
