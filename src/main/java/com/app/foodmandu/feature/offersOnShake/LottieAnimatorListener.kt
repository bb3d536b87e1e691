/*
 * Reacts to the end of the shake game's single animation run. It reveals the result text and stops
 * the sound. Then, based on flags the shake detector and claim listener set on
 * OffersOnDeviceShakeActivity, it opens a win or lose notice dialog.
 */
package com.app.foodmandu.feature.offersOnShake

import android.animation.Animator
import android.view.View
import com.app.foodmandu.R
import com.app.foodmandu.util.Util
import java.util.Locale

class LottieAnimatorListener(private val activity: OffersOnDeviceShakeActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        activity.binding?.resultText?.visibility = View.VISIBLE
        var isNothingText = false
        // The prize text is compared upper-cased, so "try again" and "TryAgain" both match. These
        // values, and an unavailable claim, show the try_again string instead of the prize.
        if (activity.prizeText.uppercase(Locale.getDefault()) == "TRYAGAIN" ||
            activity.prizeText.uppercase(Locale.getDefault()) == "TRY AGAIN" ||
            activity.claimUnavailable) {
            isNothingText = true
        } else {
            activity.binding?.resultText?.text = activity.prizeText
        }
        if (isNothingText) {
            activity.binding?.resultText?.text = activity.getString(R.string.try_again)
        }
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer?.stop()
        }
        // When the claim was unavailable and no win was recorded, no dialog opens.
        if (activity.isWinner) {
            Util.showNoticeDialog(
                activity,
                activity.resultMessage,
                "Game_Win", false, ShowProperMessageWinListener(activity)
            )

        } else if (!activity.claimUnavailable) {
            Util.showNoticeDialog(
                activity,
                activity.resultMessage,
                "Game_Loose", false, ShowProperMessageLoseListener(activity)
            )
        }
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
