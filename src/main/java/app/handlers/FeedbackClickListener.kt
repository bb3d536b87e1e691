/*
 * Handles clicks on the feedback screen, with loco picking the behaviour: 0 reacts to the
 * anonymous checkbox, and any other value navigates back. When the box is checked, the name hint
 * appears and shows the user's first initial followed by asterisks; when it is unchecked, the hint
 * is hidden. Each binding access is null-checked first, so in branch 0 a missing binding or view
 * makes the click do nothing.
 */
package app.handlers

import android.view.View
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackFragment

class FeedbackClickListener(val coco: SendFeedbackFragment, val loco: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (loco) {
            // If the checkbox itself is null, neither the show branch nor the hide branch runs.
            0 -> if (coco.binding != null && coco.binding!!.anonymousCheckBox != null && coco.binding!!.anonymousCheckBox!!.isChecked) {
                if (coco.binding != null && coco.binding!!.nameHintText != null)
                    coco.binding!!.nameHintText!!.setVisibility(View.VISIBLE)
                var initial: Char? = null
                if (coco.userName != null && coco.userName!!.isNotEmpty()) {
                    // A null or empty userName leaves initial null, so the
                    // hint reads "null****".
                    initial = coco.userName!!.get(0)
                }
                // String.format gets already-built text and no arguments, e.g. userName "Sam"
                // gives "( Your name will be shown as S**** )".
                if (coco.binding != null && coco.binding!!.nameHintText != null) coco.binding!!.nameHintText!!.setText(
                    String.format(
                        "( Your name will be shown as " + initial + "**** )"
                    )
                )
            } else if (coco.binding != null && coco.binding!!
                    .anonymousCheckBox != null && !coco.binding!!.anonymousCheckBox!!.isChecked
            ) {
                if (coco.binding != null && coco.binding!!.nameHintText != null)
                    coco.binding!!.nameHintText!!.setVisibility(View.GONE)
            }
            else -> {
                // The flag is set on every back click, whichever manager ends up popping.
                BaseMvpActivity.skipSplashScreen = true
                // The child manager is used when its back stack is not empty. Otherwise the activity's
                // manager is used, but only if the fragment is attached.
                if (coco.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    coco
                        .getChildFragmentManager()
                        .popBackStack()
                } else if (coco.getActivity() != null) coco
                    .getActivity()!!
                    .getSupportFragmentManager()
                    .popBackStack()
            }
        }
    }
}
