/*
 * Shows one store product in a grid cell, with an add button that slides into a quantity counter
 * and a favourite toggle. Clicks change cartQuantity, setCartCount animates the number and calls
 * slideViews to swap button and counter, and updateAddButton disables plus at the product's limit.
 * Each count change restarts a 500 ms delay on the given handler, after which
 * navigateToAddToCartDirect gets the product, the latest count and the holder's position.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.util.Log
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreProductAdapterGridBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.setThrottledClickListener

class StoreFavouriteProductListViewHolder(
    val binding: StoreProductAdapterGridBinding,
    val navigateToProductDetail: (StoreProductsItem?) -> Unit,
    val navigateToAddToCartDirect: (StoreProductsItem?, Int?, Int?) -> Unit,
    val favProduct: (Int?, Boolean) -> Unit,
    val onShowLoginPrompt: () -> Unit,
    val handler: Handler?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Product currently shown; the listeners read it at click time, so they act on whatever was
     * last assigned.
     */
    var item: StoreProductsItem? = null

    /**
     * Local favourite state; it is flipped before favProduct is called, so the callback gets the
     * new value.
     */
    var isFavourite: Boolean = false

    /**
     * True while a slide runs; slideViews ignores calls made in that window rather than queueing
     * them.
     */
    var animating = false

    /**
     * Last count shown in tvQuantity; setCartCount compares against it to pick the number's slide
     * direction and slides the counter in only when coming from zero.
     */
    var selectedQuantity = 0

    var cartQuantity = 0

    /**
     * Swaps the add button and the counter in two 150 ms phases: the outgoing view fades and
     * slides out, then its end action slides the incoming view to zero offset, so a full swap
     * takes about 300 ms.
     */
    fun slideViews(firstView: View, secondView: View, isShowingProduct: Boolean) {
        if (animating) return
        animating = true

        val width = firstView.width.toFloat()

        if (isShowingProduct) {
            // Product -> Counter
            secondView.visibility = View.VISIBLE
            secondView.translationX = secondView.width.toFloat()
            secondView.alpha = 0f

            firstView.animate()
                .translationX(-width)
                .alpha(0f)
                .setDuration(150)
                .withEndAction {
                    firstView.visibility = View.GONE
                    // Clears the hidden view's transform so its next reveal starts from known
                    // values.
                    firstView.translationX = 0f
                    firstView.alpha = 1f
                    secondView.animate().translationX(0f).alpha(1f).setDuration(150).start()
                    animating = false
                }
                .start()
        } else {
            // Counter -> Product
            firstView.visibility = View.VISIBLE
            firstView.translationX = -firstView.width.toFloat()
            firstView.alpha = 0f

            secondView.animate()
                .translationX(secondView.width.toFloat())
                .alpha(0f)
                .setDuration(150)
                .withEndAction {
                    secondView.visibility = View.GONE
                    secondView.translationX = 0f
                    secondView.alpha = 1f
                    firstView.animate().translationX(0f).alpha(1f).setDuration(150).start()
                    animating = false
                }
                .start()
        }
    }

    init {


        binding.cardProduct.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                navigateToProductDetail(item)
            }
        }
        )

        binding.btnAdd.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                if (item?.available == true) {
                    if (!Util.isLoggedIn() || !Util.checkNetwork(itemView.context)) {
                        onShowLoginPrompt()
                    } else {
                        // Add always starts the count at 1; setCartCount then slides the counter
                        // in because selectedQuantity is 0.
                        cartQuantity = 1
                        Log.d("currentCartCount", cartQuantity.toString())
                        resetAfterDelay()
                        setCartCount(cartQuantity)
                        updateAddButton()
                    }
                }
            }
        }
        )

        // Increase the cart count
        binding.ivPlus.setOnClickListener {
            cartQuantity++
            resetAfterDelay()
            setCartCount(cartQuantity)
            updateAddButton()
        }
        // Decrease the cart count
        binding.ivMinus.setOnClickListener {
            cartQuantity--
            resetAfterDelay()
            // At zero, setCartCount slides the add button back.
            setCartCount(cartQuantity)
            updateAddButton()
        }

        binding.ivFavourite.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                if (!Util.isLoggedIn() || !Util.checkNetwork(itemView.context)) {
                    onShowLoginPrompt()
                } else {
                    isFavourite = !isFavourite
                    favProduct.invoke(item?.productId, isFavourite)
                }
            }
        }
        )
    }

    fun updateAddButton() {

        // A missing maxCartQuantity means no limit, as in the adapter's bind.
        val maxQty = item?.maxCartQuantity ?: Int.MAX_VALUE

        if (cartQuantity >= maxQty) {
            binding.ivPlus.isEnabled = false
            binding.ivPlus.setImageResource(R.drawable.btn_count_add_disabled)
        } else {
            binding.ivPlus.isEnabled = true
            binding.ivPlus.setImageResource(R.drawable.btn_count_add_active)
        }
    }

    // Sends the selected count once no further change has come within the delay
    fun resetAfterDelay() {
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed({
            // Count and position are read when the post runs, not when it is scheduled. Example:
            // Add, then two plus taps 200 ms apart, send one call 500 ms after the last tap, with
            // count 3.
            navigateToAddToCartDirect(item, cartQuantity, bindingAdapterPosition)
        }, 500L)
    }

    fun setCartCount(count: Int) {
        if (count == 0) {
            slideViews(binding.btnAdd, binding.layoutQuantity, false)
        } else {

            // A rising count drops the number in from 50 px below, a falling one from 50 px above;
            // going from 2 to 3 starts at +50.
            if (count > selectedQuantity) {
                binding.tvQuantity.translationY = 50f
            } else {
                binding.tvQuantity.translationY = -50f
            }

            binding.tvQuantity.animate().translationY(0f).alpha(1f)
                .setDuration(300)
                .withStartAction { binding.tvQuantity.alpha = 0f }
                .withEndAction { binding.tvQuantity.alpha = 1f }
                .start()

            if (selectedQuantity == 0) {
                slideViews(binding.btnAdd, binding.layoutQuantity, true)
            }

            binding.tvQuantity.text = count.toString()
        }
        selectedQuantity = count
    }


}
