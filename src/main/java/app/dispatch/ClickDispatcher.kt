/*
 * Routes clicks from many screens, dialogs and custom views through one View.OnClickListener. Each
 * instance holds a target object and an integer action, and onClick casts the target to the type
 * that action expects, then runs a short handler on it. Most handlers close, dismiss or pop back,
 * or pass the click on to a listener the target exposes. A few start animations, fill in form
 * values or start a network fetch. The action and target must be paired correctly when the
 * dispatcher is created: a mismatched pair fails with ClassCastException at click time. Any action
 * outside 0 to 28 treats the target as HcBottomNavigation.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import app.ui.animation.CheckBoxAnimationListener
import app.ui.animation.CheckBoxRunnable

import com.app.foodmandu.feature.cart.CartSubTotalAdapter
import com.app.foodmandu.feature.cart.addressList.CartDeliverToAdapter
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.feature.offersOnShake.OffersOnDeviceShakeActivity
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailNewFragment
import com.app.foodmandu.feature.signup.SignupFragment
import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipVH
import com.app.foodmandu.mvpArch.feature.cart.riderTipBottomSheet.RiderTipBottomSheetFragment
import com.app.foodmandu.mvpArch.feature.cart.unavailableItems.UnavailableItemsDialogFragment
import com.app.foodmandu.mvpArch.feature.categoryDetail.CategoryDetailFragmentNew
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordFragment
import com.app.foodmandu.mvpArch.feature.favourites.FavoritesFragment
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFragmentNew
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterActivity
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.mvpArch.feature.preferredLocation.CallApiAndNavigateToHomeCallback
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileFragment
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountFragment
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNoteFragment
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultActivity
import com.app.foodmandu.util.PermissionUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.LocationPreference
import com.gapps.library.api.models.video.VideoPreviewModel
import com.gapps.library.ui.bottom_dialog.BottomSheetDialogFixed
import com.google.android.material.datepicker.MaterialDatePicker
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.locale_picker.KbLocalePickerDialog
import com.synevik.library.utils.views.HCBrandingView
import com.synevik.library.utils.views.HCSmoothCheckBox
import com.synevik.library.utils.views.chat_bot_views.NumericKeyboard
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.views.messages.HcArticlePartView
import com.synevik.library.utils.views.messages.HcStoryPartView
import com.synevik.library.utils.views.navigation.HcBottomNavigation

/**
 * Shared click listener: [action] selects which handler runs for [target].
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * Only some actions read the clicked view: the keyboard keys (5), the alpha checks (25, 26)
     * and the bottom navigation tag (the else branch). Every other branch acts on target alone.
     */
    override fun onClick(view: View) {
        when (action) {
            // Each branch casts target with as, so a target of the wrong type throws
            // ClassCastException before any of that branch's handler code runs.
            0 -> {
                val activity = target as OffersOnDeviceShakeActivity
                Util.showNoticeDialog(activity, activity.rulesText, "Game_Info", true, null)
            }
            1 -> {
                (target as KbLocalePickerDialog).dismiss()
            }
            2 -> {
                (target as OrderHistoryDetailNewFragment).openRatingScreen()
            }
            3 -> {
                // Each branch starts two animators together. Their update listeners are built with
                // different integer arguments: 2 and 3 when the box ends up checked, 0 and 1
                // otherwise.
                val it = target as HCSmoothCheckBox
                // isChecked is read after toggle(), so the branch sees the state left by the toggle.
                // The tick is reset before either animation starts.
                it.toggle()
                it.tickDrawn = false
                it.tickProgress = 0.0f
                if (it.isChecked) {
                    val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
                    // This fade runs for two thirds of animDuration. With 300 it lasts 300 / 3 * 2 = 200
                    // ms, while the 1 → 0.8 → 1 pulse below takes the full 300 ms.
                    animator.duration = (it.animDuration / 3 * 2).toLong()
                    animator.interpolator = LinearInterpolator()
                    animator.addUpdateListener(CheckBoxAnimationListener(it, 2))
                    animator.start()
                    // The pulse starts at the same moment as the fade, so the two overlap for as
                    // long as the fade runs.
                    val animator2 = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
                    animator2.duration = it.animDuration.toLong()
                    animator2.interpolator = LinearInterpolator()
                    animator2.addUpdateListener(CheckBoxAnimationListener(it, 3))
                    animator2.start()
                    // This runs after animDuration ms, which is when the longer of the two animators has
                    // finished.
                    it.postDelayed(CheckBoxRunnable(it, 1), it.animDuration.toLong())
                } else {
                    // In this branch both animators last animDuration, and no delayed runnable is posted.
                    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    animator.duration = it.animDuration.toLong()
                    animator.interpolator = LinearInterpolator()
                    animator.addUpdateListener(CheckBoxAnimationListener(it, 0))
                    animator.start()
                    val animator2 = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f)
                    animator2.duration = it.animDuration.toLong()
                    animator2.interpolator = LinearInterpolator()
                    animator2.addUpdateListener(CheckBoxAnimationListener(it, 1))
                    animator2.start()
                }
            }
            4 -> {
                val updateProfileFragment = target as UpdateProfileFragment
                // requireActivity throws when the fragment is not attached, so the activity null
                // check guards it. When detached, the click does nothing.
                if (updateProfileFragment.activity != null) {
                    updateProfileFragment.requireActivity().onBackPressed()
                }
            }
            5 -> {
                val keyboard = target as NumericKeyboard
                // A TextView key sends its text, or an empty string if the text is null. An
                // ImageView key reports a backspace instead. Other view types send nothing.
                if (view is TextView) {
                    val listener = keyboard.listener
                    if (listener != null) {
                        listener.onKeyPressed(view.text?.toString() ?: "")
                    }
                } else if (view is ImageView) {
                    keyboard.listener?.onBackspacePressed()
                }
                // Haptic feedback is requested on every keyboard click, whatever the view type and
                // whether or not a listener is set.
                view.performHapticFeedback(1)
            }
            6 -> {
                val it = target as CancelTipVH
                // The position is read at click time, so the listener gets the holder's current
                // position. If the holder is no longer bound, RecyclerView reports NO_POSITION
                // (-1).
                it.listener.onClick(it.absoluteAdapterPosition)
            }
            7 -> {
                (target as DeleteAccountFragment).fragmentManager?.popBackStack()
            }
            8 -> {
                (target as DeleteAccountImportantNoteFragment).fragmentManager?.popBackStack()
            }
            9 -> {
                val it = target as VoucherVaultActivity
                it.onBackPressed()
            }
            10 -> {
                val it = target as RiderTipBottomSheetFragment
                // Selects the 150 option and clears the four other tip buttons. The same value is
                // then written to both the amount field and tipAmount, so the shown text and the
                // stored value agree. If binding is null, only tipAmount is set.
                RiderTipBottomSheetFragment.selectTipOption(it.binding?.rbTip150)
                RiderTipBottomSheetFragment.clearTipOption(it.binding?.rbTipFirst)
                RiderTipBottomSheetFragment.clearTipOption(it.binding?.rbTipFourth)
                RiderTipBottomSheetFragment.clearTipOption(it.binding?.rbTipFifth)
                RiderTipBottomSheetFragment.clearTipOption(it.binding?.rbTipSecond)
                it.binding?.etTipAmount?.setText("150")
                it.tipAmount = "150"
            }
            11 -> {
                (target as UnavailableItemsDialogFragment).dismiss()
            }
            12 -> {
                val it = target as HcInputView
                // A click anywhere on the input view moves focus to its inner edit text.
                it.editText.requestFocus()
            }
            13 -> {
                val it = target as ChangePasswordFragment
                // Same guard as action 4: requireActivity is reached only while an activity is
                // attached.
                if (it.activity != null) {
                    it.requireActivity().onBackPressed()
                }
            }
            14 -> {
                val it = target as OrderHistoryFilterActivity
                it.onBackPressed()
            }
            15 -> {
                (target as BottomSheetDialogFixed).dismiss()
            }
            16 -> {
                (target as CartSubTotalAdapter).tipListener.onCancelTipClicked()
            }
            17 -> {
                target as CartDeliverToAdapter
                // This click always fails
                throw NullPointerException()
            }
            18 -> {
                (target as SignupFragment).activity!!.onBackPressed()
            }
            19 -> {
                val it = target as CategoryDetailFragmentNew
                it.openSearch("", false)
            }
            20 -> {
                (target as FavoritesFragment).activity?.onBackPressed()
            }
            21 -> {
                (target as OrderHistoryFragmentNew).activity?.onBackPressed()
            }
            22 -> {
                val it = target as PreferredLocationActivity
                // The comparison is an exact string match on source. Only a "Splash" source with
                // location permission granted leads to the fetch. Every other case, including a
                // missing permission, just goes back.
                if (it.source == "Splash") {
                    if (PermissionUtils.hasLocationPermission(it)) {
                        it.showProgress()
                        // The flag is set before the fetch starts, not after it succeeds, so it
                        // stays true even if the request fails.
                        LocationPreference.isLocationSelected = true
                        // The callback is given the activity, so the response handling can act on
                        // the same screen that showed the progress.
                        HomeCategoriesHttpService.fetchHomePage(it, CallApiAndNavigateToHomeCallback(it))
                    } else {
                        it.onBackPressed()
                    }
                } else {
                    it.onBackPressed()
                }
            }
            23 -> {
                val picker = target as MaterialDatePicker<*>
                // The header toggle's own click switches between calendar and text input, keeps
                // the confirm button's state and restarts the picker in the new mode.
                picker.requireView()
                    .findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)
                    .performClick()
            }
            24 -> {
                (target as HcChatsListFragment).listener?.openNewChat(failed = false)
            }
            25 -> {
                // The link opens only when the view is fully opaque. At any lower alpha, such as
                // 0.5, the click is ignored. The check uses exact float equality, so a value like
                // 0.999 also blocks it.
                if (view.alpha == 1.0f) {
                    val context = (target as HCBrandingView).context
                    context.openUrl(
                        "https://synevik.com/?utm_source=hc-android-sdk&utm_medium=referral&utm_campaign=chat-link"
                    )
                }
            }
            26 -> {
                // Same opacity gate as action 25, but the link is opened from the activity itself
                // instead of from the branding view's context.
                if (view.alpha == 1.0f) {
                    (target as SyneVikMainActivity).openUrl(
                        "https://synevik.com/?utm_source=hc-android-sdk&utm_medium=referral&utm_campaign=chat-link"
                    )
                }
            }
            27 -> {
                val it = target as HcArticlePartView
                // innerListener may be null, in which case the article click is dropped.
                it.innerListener?.onArticleClick(it.article)
            }
            28 -> {
                val it = target as HcStoryPartView
                val listener = it.textListener
                if (listener != null) {
                    val builder = VideoPreviewModel.Builder()
                    // Each value missing from the story falls back to "" or 0, so the model never
                    // gets null.
                    val story = it.type as? MessagePart.Story.Type.Instagram
                    val url = story?.link() ?: ""
                    // The model is built with no arguments and then filled field by field, so
                    // every field is set before the listener sees it.
                    val model = builder.build()
                    model.url = url
                    model.width = story?.width ?: 0
                    model.height = story?.height ?: 0
                    // url and linkToPlay both take their value from link(), which is called once
                    // for each.
                    model.linkToPlay = story?.link() ?: ""
                    listener.onVideoClick(model)
                }
            }
            else -> {
                val it = target as HcBottomNavigation
                // The clicked view's tag is passed on unchanged, and it may be null. The view
                // itself is not passed.
                it.setSelected(view.tag)
            }
        }
    }
}
