/*
 * Acts as one function object that, on each call, casts its stored target and the received value
 * to the types its kind number expects and runs a single action: starting repository fetches,
 * building Rx Singles, updating views, showing error messages, opening notifications or navigating
 * back. The kind is fixed at construction, so an instance always runs the same branch, and a wrong
 * target or value type only fails with a cast exception when it is invoked. Kinds 0 to 28 have
 * their own branches, and any other number falls through to the offers-notification error branch.
 */
package app.callbacks

import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.dispatch2.RequestDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.util.DialogDismissClickListener
import app.profile.ActionTask
import app.rx.menu.RequestTask
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.model.UserNotificationDTO
import com.app.foodmandu.model.appInfo.DeliverySchedule
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutHomePageCallback
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordFragment
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordPresenter
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliveryToAddressView
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackFragment
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressFragment
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressHomePageCallback
import com.app.foodmandu.mvpArch.feature.notification.NotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.NotificationView
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationView
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationView
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityPresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileFragment
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfilePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountPresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNotePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNoteView
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes
import com.bumptech.glide.Glide
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.placeholder.HcPlaceholderView
import io.reactivex.internal.operators.single.SingleCreate

/** One-argument callback; [kind] selects what is done with [target] and the received value. */
class CallbackDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Ignores its first argument and always binds kind 21, so the instance shows each
     * NotificationResponse it receives on the given view.
     */
    constructor(unused: Int?, view: NotificationView) : this(view, 21)

    /**
     * Returns whatever the chosen branch evaluates to; branches that only have side effects end in
     * an explicit Unit so every path yields a value.
     */
    override fun invoke(value: Any?): Any? {
        // Kinds 6 and 14 read target.presenter after a single cast in the same branch, without
        // casting again.
        val target = target
        return when (kind) {
            // The value is taken as a token string, and the presenter's compositeDisposable is
            // handed on with the cart fetch.
            0 -> (target as OrderHistoryDetailPresenter).run { interactor.shoppingCartRepository.fetchShoppingCart(value as String, compositeDisposable) }
            1 -> {
                (target as Food).deliveryScheduleIcon = (value as DeliverySchedule).targetIcon
                Unit
            }
            2 -> Routes.openSchedule(target as Fragment, value as DeliverySchedule)
            // The loader is shown before updateCount runs; value is cast to Int?, so a null count
            // is passed on rather than rejected.
            3 -> (target as StoreMenuFragment).run { showLoader(); updateCount(value as Int?) }
            4 -> (target as HostActivityPresenter).run { interactor.fetch(value as String, compositeDisposable) }
            5 -> {
                // The non-null cast throws on null before the container's state is touched.
                val newValue = value as Int
                (target as AdditionalChatContainer).run {
                    // The state is reset to NONE before newValue is forwarded. If listener is
                    // null, nothing is forwarded.
                    state = AdditionalChatContainer.State.NONE
                    listener?.onRatingSelected(newValue)
                }
                Unit
            }
            6 -> {
                // If binding is null, Kotlin's Any?.toString() turns each field into the text
                // "null", and that text is trimmed and sent.
                val binding = (target as UpdateProfileFragment).binding

                (target.presenter as UpdateProfilePresenter).run {
                    // Name and phone fields are trimmed before sending. The password fields in
                    // branch 14 keep their whitespace. The email is not sent.
                    updateProfile(
                            binding?.firstName?.text.toString().trim(),
                            binding?.lastName?.text.toString().trim(),
                            "",
                            binding?.phone?.text.toString().trim()
                    )
                }
                Unit
            }
            7 -> (target as UpdateProfilePresenter).run {
                // SingleCreate only wraps the task, and the Single is returned unsubscribed, so
                // the repository call waits for the caller to subscribe.
                SingleCreate(ActionTask(interactor.repository, 5, value as String, compositeDisposable))
            }
            8 -> (target as DeleteAccountPresenter).run {
                // Kinds 8 and 9 build the same Single from the same task code, 3; they differ only
                // in the presenter type they accept.
                SingleCreate(RepositoryRequestTask(interactor.repository, 3, value as String, compositeDisposable))
            }
            9 -> (target as DeleteAccountImportantNotePresenter).run {
                SingleCreate(RepositoryRequestTask(interactor.repository, 3, value as String, compositeDisposable))
            }
            10 -> (target as DeleteAccountImportantNoteView).run {
                // The message is shown before progress is hidden, and the branch returns what
                // hideProgress returns.
                showMessage((value as Throwable).localizedMessage)
                hideProgress()
            }
            // The cast to a non-null Throwable throws if the error value is null.
            11 -> (target as CartCheckoutHomePageCallback).run { onError((value as Throwable).localizedMessage) }
            12 -> {
                (target as CartFragment).run {
                    // showLoader runs before the login check, so it is called on every invocation,
                    // even when no request follows.
                    showLoader()
                    // Nothing is sent if the user is logged out, the value is null, or
                    // getCartByProductId finds no cart entry for that product id.
                    if (Util.isLoggedIn()) {
                        (value as Int?)?.let {
                            CartItem.getCartByProductId(it)
                        }?.let {
                            (presenter as CartFragmentPresenter).run {
                                // idString?.toInt() passes null when idString is null and throws
                                // NumberFormatException when it is not numeric; the last argument
                                // is task code 7.
                                execute(
                                    RequestTask(
                                        this, it.shoppingCartItemId,
                                        idString?.toInt(), it.shoppingCartId,
                                        it.productId, 7
                                    )
                                )
                            }
                        }
                    }
                }
                Unit
            }
            13 -> (target as CartFragmentPresenter).run {
                val token = value as String
                // When shoppingCartInteractor is null, no fetch starts and the branch returns
                // null.
                shoppingCartInteractor?.let { it.repository.fetchShoppingCart(token, compositeDisposable) }
            }
            14 -> {
                val binding = (target as ChangePasswordFragment).run {
                    // Submit clicks are bound before the password fields are read, and the binding
                    // is then returned out of run.
                    bindSubmitClicks()
                    binding
                }

                (target.presenter as ChangePasswordPresenter).run {
                    // The values are passed in the order old, new, confirm; a null binding yields
                    // the text "null" for each.
                    changePassword(
                            binding?.etOldPassword?.text.toString(),
                            binding?.etNewPassword?.text.toString(),
                            binding?.etConfirmPassword?.text.toString()
                    )
                }
                Unit
            }
            // The cast allows null, so a null error shows a null message instead of throwing.
            15 -> (target as CartDeliveryToAddressView).showMessage((value as Throwable?)?.localizedMessage)
            16 -> {
                // Shadows the parameter with a non-null Int, so a null height throws here.
                val value = value as Int
                (target as HcPlaceholderView).setContentHeight(value)
            }
            17 -> (target as SendFeedbackFragment).run {
                // value indexes options, so an out-of-range index or a non-String element throws
                // before any dialog is built.
                val imageUrl = options[value as Int] as String
                // requestWindowFeature must be called before setContentView, which is why the
                // window is configured first.
                val dialog = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.dialog_rating_image)
                // Both views are typed as non-null, so the layout must contain these ids.
                val closeButton: Button = dialog.findViewById(R.id.btnCancelImage)
                val imageView: ImageView = dialog.findViewById(R.id.ratingImagePhoto)
                // Glide loads the image asynchronously, so the dialog is shown at once and the
                // picture appears when loading finishes.
                Glide.with(requireContext()).load(imageUrl).into(imageView)
                closeButton.setOnClickListener(DialogDismissClickListener(dialog, 0))
                dialog.show()
            }
            18 -> {
                (target as LoginFragment).activity?.onBackPressed()
                Unit
            }
            // Unlike kind 18, requireActivity throws IllegalStateException when the fragment is
            // not attached.
            19 -> (target as ManageDeliveryAddressFragment).requireActivity().onBackPressed()
            20 -> (target as ManageDeliveryAddressHomePageCallback).run { onError((value as Throwable).localizedMessage) }
            21 -> (target as NotificationView).showNotifications(value as NotificationResponse)
            22 -> {
                // Kinds 22, 25 and 28 share this logic; layoutName falls back to an empty string
                // when the DTO, its link or the layout name is null.
                val notificationDTO: UserNotificationDTO? = value as UserNotificationDTO?
                val layoutName = notificationDTO?.link?.layoutName ?: ""

                // let is called without ?., so it runs even for a null DTO, and openNotification
                // then gets null for the link, title and id.
                notificationDTO.let {
                    (target as AllNotificationFragment).apply {
                        // The notification only opens when the parent is a NotificationFragment;
                        // otherwise the call does nothing.
                        if(parentFragment is NotificationFragment)
                            (parentFragment as NotificationFragment).openNotification(context, it?.link, layoutName, it?.messageTitle, it?.id)
                    }

                }
                Unit
            }
            23 -> (target as AllNotificationView).showMessage((value as Throwable?)?.localizedMessage)
            // Takes the value as a token string and forwards it, with the presenter's
            // compositeDisposable, to repository.fetch.
            24 -> (target as AllNotificationPresenter).run { repository.fetch(value as String, compositeDisposable) }
            25 -> {
                val notificationDTO: UserNotificationDTO? = value as UserNotificationDTO?
                val layoutName = notificationDTO?.link?.layoutName ?: ""
                notificationDTO.let {
                    (target as GeneralNotificationFragment).apply {
                        if(parentFragment is NotificationFragment)
                        (parentFragment as NotificationFragment).openNotification(context, it?.link, layoutName, it?.messageTitle, it?.id)
                    }
                }
                Unit
            }
            26 -> (target as GeneralNotificationView).showMessage((value as Throwable?)?.localizedMessage)
            27 -> (target as GeneralNotificationPresenter).run { repository.fetch(value as String, compositeDisposable) }
            28 -> {
                val notificationDTO: UserNotificationDTO? = value as UserNotificationDTO?
                val layoutName = notificationDTO?.link?.layoutName ?: ""
                notificationDTO.let {
                    (target as OffersNotificationFragment).apply {
                        if(parentFragment is NotificationFragment)
                        (parentFragment as NotificationFragment).openNotification(context, it?.link, layoutName, it?.messageTitle, it?.id)
                    }
                }
                Unit
            }
            else -> (target as OffersNotificationView).showMessage((value as Throwable?)?.localizedMessage)

        }
    }
}
