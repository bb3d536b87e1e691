/*
 * Hosts the feedback fragment and picks how it was opened from the launching intent's extras.
 * onCreate shows a SendFeedbackFragment when either expected key is present, then sets up the
 * toolbar. openedFromInterOrder, set during that step, later picks the closing animation in
 * finish.
 */
package com.app.foodmandu.mvpArch.feature.feedback.sendFeedbackActivity

import android.os.Bundle
import android.view.MenuItem

import androidx.activity.enableEdgeToEdge

import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityFeedbackBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackFragment
import com.app.foodmandu.util.extensions.clearWindowInsets

class SendFeedbackActivity : BaseMvpActivity<SendFeedbackActivityView, SendFeedbackActivityPresenter>() {

    /**
     * True only when launched with inter_order_id, and read by finish to choose the
     * off_screen_none/exit_bottom pair rather than enter_from_left/exit_right.
     */
    var openedFromInterOrder = false

    override fun finish() {
        super.finish()
        if (openedFromInterOrder)
            overridePendingTransition(R.anim.off_screen_none, R.anim.exit_bottom)
        else
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_right)
    }

    override fun createPresenter() = SendFeedbackActivityPresenter()

    var binding: ActivityFeedbackBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding?.root)
        binding?.root?.clearWindowInsets()

        val extras = intent.extras
        // The feedback-fragment key wins when both keys are present; if neither is there, no
        // fragment is shown and only the toolbar is set up.
        if (extras != null && extras.containsKey("open feedback fragment"))
            (SendFeedbackFragment()).apply {
                arguments = Bundle()
                showFragment(this@apply)
            }
        else if (extras != null && extras.containsKey("inter_order_id")) {
            openedFromInterOrder = true
            val interOrderId = extras.getString("inter_order_id")
            // Bundle.getInt gives 0 for a missing key, so an absent id or position reaches the
            // fragment as 0.
            val interOrderFeedbackId = extras.getInt("inter_order_feedback_id")
            val interOrderFeedbackPosition = extras.getInt("inter_order_feedback_position")
            var interOrderFeedbackNote = extras.getString("inter_feedback_note")
            // A missing note is passed on as an empty string, so the fragment gets a non-null
            // note.
            if (interOrderFeedbackNote == null)
                interOrderFeedbackNote = ""
            (SendFeedbackFragment()).apply {
                arguments = Bundle()
                arguments?.apply {
                    putString("inter_order_id", interOrderId)
                    putInt("inter_order_feedback_id", interOrderFeedbackId)
                    putInt("inter_order_feedback_position", interOrderFeedbackPosition)
                    putString("inter_feedback_note", interOrderFeedbackNote)
                }
                showFragment(this@apply)
            }
        }

        setupToolbar()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        2131428010 -> {
            skipSplashScreen = true
            onBackPressed()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the secondary view and cart icon stay hidden even after
        // returning from another screen.
        hideSecondaryView()
        hideCartIcon()
    }

    companion object
}
