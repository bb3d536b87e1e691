/*
 * Bundles several screen callbacks into one function type: the constructor's two values are cast
 * to whatever the chosen index expects, and value supplies the runtime argument. Network branches
 * treat value as a token and wrap a request object in a SingleCreate, returning that Single
 * without subscribing to it. The cart dialog branches instead call repository methods directly.
 * Other branches show a rating image dialog, write a location into two refs, report a home
 * failure, or forward a social login result. A mismatch between index and captured types throws
 * ClassCastException when invoke runs.
 */
package app.feature.misc

import android.app.Dialog
import android.location.Location
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import app.cart.callback.ApiRequest
import app.callbacks.ActionDispatcher
import app.dispatch2.RequestDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.util.DialogDismissClickListener
import com.app.foodmandu.feature.bottomNav.home.HomeHttpRequestCallback
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.feature.bottomNav.home.HomeView
import com.app.foodmandu.model.Signup
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.vendorRating.VendorRatingViewHolder
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartPresenter
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogPresenter
import com.app.foodmandu.mvpArch.feature.signUp.SignUpPresenter
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenView
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity
import com.bumptech.glide.Glide
import io.reactivex.internal.operators.single.SingleCreate
import kotlin.jvm.internal.Ref

// Runs one of several screen actions chosen by [index], using [first] and [second] as its captured values.
class ScreenActionFunction(
    private val first: Any, private val second: Any,

    private val index : Int
) : (Any?) -> Any? {

    /**
     * This suppresses the generic casts to Ref.ObjectRef<String> in branch 1, which cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value : Any?): Any? = when (index) {

        0 -> {
            // value is a position in the holder's images, so it must be in range, and that entry
            // must be a String or the cast throws.
            val imageUrl = (first as VendorRatingViewHolder).images[value as Int] as String

            // Android requires requestWindowFeature to run before setContentView, which is why the
            // steps come in this order.
            val dialog = Dialog(second as VendorRatingActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).also {

                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.setCancelable(true)
                it.setContentView(R.layout.dialog_rating_image)
            }

            val buttonCancel = dialog.findViewById<Button>(R.id.btnCancelImage)
            val dialogPhoto  = dialog.findViewById<ImageView>(R.id.ratingImagePhoto)

            // Glide fetches and sets the image asynchronously, so the dialog can appear before the
            // photo does.
            Glide.with(dialogPhoto.context).load(imageUrl).into(dialogPhoto)

            buttonCancel.setOnClickListener(DialogDismissClickListener(dialog, 1))

            dialog.show()
        }

        8 -> {
            val token = value as String
            val presenter = first as SignUpPresenter
            // The returned Single only starts the sign-up request once a caller subscribes to it.
            SingleCreate(
                ApiRequest(
                    presenter.interactor.repository,
                    token,
                    second as Signup,
                    presenter.compositeDisposable,
                    0
                )
            )
        }

        6 -> {
            val token = value as String
            val presenter = first as ShoppingCartDialogPresenter
            presenter.interactor.repository.addFavouriteItem(
                token,
                second as FavouriteItem,
                presenter.compositeDisposable
            )
        }

        1 -> {
            // A null location writes the text "null" into both refs, because toString on a null
            // Double? yields "null".
            val location = value as Location?
            (first as Ref.ObjectRef<String>).element = location?.latitude.toString()
            (second as Ref.ObjectRef<String>).element = location?.longitude.toString()
        }

        3 -> {
            val token = value as String
            val presenter = first as HomePresenter
            SingleCreate(
                ApiRequest(
                    presenter.interactor.repository,
                    token,
                    second as Location,
                    presenter.compositeDisposable,
                    4
                )
            )
        }

        2 -> {
            // The failure message goes to the callback before progress is hidden, and
            // localizedMessage itself may be null.
            val localizedMessage = (value as Throwable).localizedMessage
            (first as HomeHttpRequestCallback).onFailure(localizedMessage)
            (second as HomeView).hideProgress()
        }

        4 -> {
            val token = value as String
            val repository = (first as HomePresenter).interactor.repository
            SingleCreate(ActionDispatcher(repository, 4, token, second as LogAction))
        }

        5 -> {
            val token = value as String
            val presenter = first as ShoppingCartPresenter
            // The cart delete of the shopping-cart repository, with the cart id as payload.
            SingleCreate(
                app.dispatch2.RequestDispatcher(
                    presenter.interactor.repository,
                    token,
                    second as String,
                    presenter.compositeDisposable,
                    28
                )
            )
        }

        7 -> {
            val token = value as String
            val presenter = first as ShoppingCartDialogPresenter
            presenter.interactor.repository.addFoodToCart(
                token,
                second as FoodCart,
                presenter.compositeDisposable
            )
        }

        else -> (first as SplashScreenView).onSocialLoginSuccess(value as LoginResponseDto, second as SocialLogin)
    }
}
