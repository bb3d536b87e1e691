/*
 * Binds one store product card in a two-column grid and runs its add-to-cart controls. bind fills
 * the texts and image, reads any saved cart quantity from FoodDbManager, and chooses between the
 * add button, the quantity stepper and the quantity note by fromPage. Taps change cartQuantity,
 * and updateQuantity animates the display toward it while shownQuantity records what is on screen.
 * scheduleCartReset posts one delayed navigateToAddToCartDirect call carrying the latest quantity,
 * and animatePair swaps the add button and the stepper, guarded by isAnimating.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.graphics.Paint
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.product.list.ProductListClickListener
import com.activeandroid.util.Log
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreProductAdapterGridBinding
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.mvpArch.database.FoodDbManager
import com.app.foodmandu.util.DensityUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.loadImageWithPlaceholder
import com.app.foodmandu.util.extensions.setThrottledClickListener
import java.util.Locale

/**
 * Only scheduleCartReset uses handler. When handler is null, taps still animate but no cart
 * callback is ever posted.
 */
class ProductListViewHolder(
    @JvmField val binding: StoreProductAdapterGridBinding,
    @JvmField val fromPage: String,
    private val navigateToProductDetail: (storeProduct: StoreProductsItem) -> Unit,
    @JvmField val navigateToAddToCartDirect: (storeProduct: StoreProductsItem, newQuantity: Int, fromPage: String) -> Unit,
    @JvmField val favProduct: (productId: Int, boolean: Boolean) -> Unit,
    @JvmField val onShowLoginPrompt: () -> Unit,  // callback to show dialog
    private val handler: Handler?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * cartQuantity is the quantity the user asked for, and it is the value the delayed cart
     * callback sends. shownQuantity is what tvQuantity currently displays. bind sets both from the
     * saved Food row.
     */
    var cartQuantity = 0
    var shownQuantity = 0
    var storeProduct: StoreProductsItem? = null
    @JvmField var isFavourite = false
    /**
     * Set while animatePair's 150 ms out phase runs. A swap requested meanwhile is dropped, not
     * queued.
     */
    var isAnimating = false

    init {
        // Listeners are attached once per holder and read storeProduct at tap time, so a recycled
        // holder acts on whatever bind set last. A tap before any bind does nothing.
        binding.cardProduct.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                storeProduct?.run {
                    navigateToProductDetail(this)
                }
            }
        })
        binding.btnAdd.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                if (storeProduct?.available == true) {
                    // A logged-out user or a missing network both show the same login prompt, and
                    // the quantity is left untouched.
                    if (!Util.isLoggedIn() || !Util.checkNetwork(itemView.context)) {
                        onShowLoginPrompt()
                        return
                    }
                    // Add always starts at 1. bind leaves shownQuantity at 0 whenever the add
                    // button shows, so updateQuantity swaps to the stepper, and the cart callback
                    // fires 500 ms later.
                    cartQuantity = 1
                    Log.d("currentCartCount", "1")
                    scheduleCartReset()
                    updateQuantity(cartQuantity)
                    updateAddButton()
                }

            }
        })

        // Each control gets its own ProductListClickListener holding this holder and a distinct
        // index, 0, 1 or 2.
        binding.ivPlus.setOnClickListener(ProductListClickListener(this, 0))
        binding.ivMinus.setOnClickListener(ProductListClickListener(this, 1))
        binding.ivFavourite.setOnClickListener(ProductListClickListener(this, 2))
    }

    fun bind(item: StoreProductsItem?) {
        binding.ivFavourite.visibility = View.VISIBLE
        storeProduct = item
        // A null item counts as not favourite.
        isFavourite = item?.isFavouriteProduct ?: false

        val context = itemView.context
        val screenWidth = DensityUtils.getScreenWidth(context)
        val padding =
            itemView.context?.resources?.getDimensionPixelSize(R.dimen.generic_16dp) ?: 0
        val spacing = itemView.context?.resources?.getDimensionPixelSize(R.dimen.generic_20dp) ?: 0
        val numberOfItems = 2
        // Example: if 16dp resolves to 48 px and 20dp to 60 px on a 1080 px screen, integer
        // division gives (1080 - 48 - 60) / 2 = 486 px of width, and the image height is 486 / 1.3
        // ≈ 373.8, truncated to 373 px.
        val cardWidth = (screenWidth - padding - spacing) / numberOfItems
        // Image height derived from the card width
        val cardHeight = cardWidth / 1.3f
        val param = binding.ivProduct.layoutParams as ConstraintLayout.LayoutParams
        // 👇 Set dynamic height
        param.height = cardHeight.toInt()
        binding.ivProduct.layoutParams = param
        // 👇 Apply corner radius using ShapeAppearanceModel
        val radius = 16f
        val builder = binding.ivProduct.shapeAppearanceModel.toBuilder()
        builder.setTopLeftCornerSize(radius)
        builder.setTopRightCornerSize(radius)

        binding.ivProduct.shapeAppearanceModel = builder.build()
        binding.ivProduct.loadImageWithPlaceholder(item?.productGridImage)
        with(binding.tvKeyword) {
            // Only a non-null empty keyword hides the view. A null keyword or null item leaves it
            // visible with empty text. The same rule holds for name, unit info and discount label.
            if (item?.keyword?.isEmpty() == true) {
                visibility = View.GONE
            } else {
                text = item?.keyword
                visibility = View.VISIBLE
            }
        }
        with(binding.tvName) {
            if (item?.name?.isEmpty() == true) {
                visibility = View.GONE
            } else {
                text = item?.name
                visibility = View.VISIBLE
            }
        }
        with(binding.tvUnitInfo) {
            if (item?.unitInfo?.isEmpty() == true) {
                visibility = View.GONE
            } else {
                text = item?.unitInfo
                visibility = View.VISIBLE
            }
        }
        with(binding.tvPrice) {
            // Only exactly 0.0 hides the price. A null item or null price is not equal to 0.0, so
            // the view stays visible.
            if (item?.price == 0.0) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val mainPrice = item?.price?.toInt()
                // The price is interpolated into the format string, so the trailing argument is
                // never used and the fraction is dropped: 249.75 shows as "Rs. 249".
                text = String.format(
                    Locale.getDefault(),
                    "Rs. $mainPrice",
                    item?.price
                )
            }
        }
        with(binding.tvOldPrice) {
            if (item?.oldPrice == 0.0) {
                visibility = View.GONE
            } else {
                val oldPrice = item?.oldPrice?.toInt()
                text = String.format(
                    Locale.getDefault(),
                    "Rs. $oldPrice",
                    item?.oldPrice
                )
                // The OR keeps the existing paint flags while adding the strike-through.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                visibility = View.VISIBLE
            }
        }
        // Only the two store-menu pages can show the add and quantity controls. Every other page
        // hides them and the favourite icon.
        if (fromPage == "StoreMenuFragment" ||
            fromPage == "StoreMenuFavouriteFragment"
        ) {
            // isNotEmpty() == false holds only for a non-null, empty quantityInfo. A null
            // quantityInfo falls to the else branch, which shows an empty note in place of the
            // controls.
            if (item?.available == true && item.quantityInfo?.isNotEmpty() == false) {
                binding.tvQuantityInfo.visibility = View.GONE
                val productId = item.productId
                // A saved Food row means the product is already in the cart. Its quantity seeds
                // both counters so the next tap animates from the right number. A null productId
                // is treated as not in the cart.
                val food: Food? = if (productId != null) FoodDbManager.getFoodById(productId.toInt()) else null
                if (food == null) {
                    binding.btnAdd.visibility = View.VISIBLE
                    binding.layoutQuantity.visibility = View.INVISIBLE
                    cartQuantity = 0
                    shownQuantity = 0
                } else {
                    val qty = food.quantity.toInt()
                    binding.btnAdd.visibility = View.INVISIBLE
                    binding.layoutQuantity.visibility = View.VISIBLE
                    binding.tvQuantity.setText(qty.toString())
                    cartQuantity = qty
                    shownQuantity = qty

                    val maxQuantity = item.maxCartQuantity
                    if (maxQuantity != null) {
                        // Plus is greyed only when the saved quantity equals the maximum exactly;
                        // a null maximum leaves it enabled.
                        if (qty == maxQuantity) {
                            binding.ivPlus.isEnabled = false
                            binding.ivPlus.setImageResource(R.drawable.product_qty_ic_plus_grey)
                        } else {
                            binding.ivPlus.isEnabled = true
                            binding.ivPlus.setImageResource(R.drawable.product_qty_ic_plus_1x)

                        }
                    } else {
                        binding.ivPlus.isEnabled = true
                        binding.ivPlus.setImageResource(R.drawable.product_qty_ic_plus_1x)
                    }
                }
            } else {
                binding.tvQuantityInfo.visibility = View.VISIBLE
                binding.btnAdd.visibility = View.GONE
                binding.layoutQuantity.visibility = View.GONE
                binding.tvQuantityInfo.text = item?.quantityInfo
            }
            // Runs for both menu pages, though setFavourite changes the icon only on
            // StoreMenuFragment.
            setFavourite(isFavourite)
        } else {
            // Both branches hide the same three controls and differ only in whether the quantity
            // note shows. A null quantityInfo takes the second branch.
            if (item?.quantityInfo?.isEmpty() == true) {
                binding.tvQuantityInfo.visibility = View.GONE
                binding.btnAdd.visibility = View.GONE
                binding.layoutQuantity.visibility = View.GONE
                binding.ivFavourite.visibility = View.GONE
            } else {
                binding.tvQuantityInfo.visibility = View.VISIBLE
                binding.btnAdd.visibility = View.GONE
                binding.layoutQuantity.visibility = View.GONE
                binding.ivFavourite.visibility = View.GONE
                binding.tvQuantityInfo.text = item?.quantityInfo
            }
        }
        with(binding.tvDiscount) {
            if (item?.discountPercentLabel?.isEmpty() == true) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = item?.discountPercentLabel
            }
        }
    }


    fun updateAddButton() {
        // A product without maxCartQuantity has no limit, as in bind.
        val maxQuantity = storeProduct?.maxCartQuantity ?: Int.MAX_VALUE
        // Example: with maxCartQuantity 5, a cartQuantity of 5 disables plus and 4 enables it.
        if (cartQuantity >= maxQuantity) {
            binding.ivPlus.isEnabled = false  // disable plus button
            binding.ivPlus.setImageResource(R.drawable.product_qty_ic_plus_grey) // disabled icon
        } else {
            binding.ivPlus.isEnabled = true  // enable plus button
            binding.ivPlus.setImageResource(R.drawable.product_qty_ic_plus_1x) // enabled icon
        }
    }

    /**
     * Debounces the cart update. removeCallbacksAndMessages(null) clears everything pending on
     * this handler, including posts from other holders that share it. The new post reads
     * cartQuantity only when it runs, so taps at 0, 200 and 400 ms send a single call at 900 ms
     * with the final quantity.
     */
    fun scheduleCartReset() {
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed({
            storeProduct?.let { navigateToAddToCartDirect(it, cartQuantity, fromPage) }
        }, 500)
    }

    /**
     * The icon changes only on StoreMenuFragment; on other pages it is left as it is.
     */
    fun setFavourite(boolean: Boolean) {
        if (fromPage == "StoreMenuFragment") {
            if (boolean) {
                binding.ivFavourite.setImageResource(R.drawable.product_like_ic_like_1x)
            } else {
                binding.ivFavourite.setImageResource(R.drawable.product_unlike_ic_unlike_1x)
            }
        }
    }

    fun updateQuantity(newQty: Int) {
        // Zero swaps the stepper back to the add button without touching tvQuantity's text.
        if (newQty == 0) {
            animatePair(binding.btnAdd, binding.layoutQuantity, false)
        } else {
            // The number slides in from 50 px below when it rises and from 50 px above when it
            // falls; for example, going from 2 to 3 starts at +50.
            binding.tvQuantity.translationY = if (newQty > shownQuantity) 50f else -50f

            binding.tvQuantity.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(300)
                .withStartAction {
                    // Plus is disabled for the 300 ms slide and reset from the maximum when it ends.
                    binding.ivPlus.isEnabled = false
                }
                .withEndAction {
                    updateAddButton()
                }
                .start()
            // Only the first step up from zero swaps out the add button; later steps only change
            // the number.
            if (shownQuantity == 0) {
                animatePair(binding.btnAdd, binding.layoutQuantity, true)
            }
            binding.tvQuantity.text = newQty.toString()
        }
        // Assigned after the checks above, because they need the previous value.
        shownQuantity = newQty  // remember the quantity now shown
    }

    /**
     * At both call sites view1 is the add button and view2 the quantity layout. No view is made
     * invisible here: the outgoing one stays at alpha 0 in its shifted position.
     */
    fun animatePair(view1: View, view2: View, show: Boolean) {
        if (isAnimating) return
        isAnimating = true
        if (show) {

            view2.visibility = View.VISIBLE

            // animateIn overwrites this offset with the same one-width start, so view2 enters from
            // the right.
            view2.translationX = view2.width.toFloat()
            view2.alpha = 0f

            view1.animate()
                .translationX(-view1.width.toFloat())
                .alpha(0f)
                .setDuration(150)
                .withEndAction {
                    isAnimating = false
                    animateIn(view2)
                }
                .start()
        } else {
            // Animate view2 out first
            view1.visibility = View.VISIBLE
            // animateIn resets translationX to plus one width, so view1 still enters from the
            // right rather than from this left offset.
            view1.translationX = -view1.width.toFloat()
            view1.alpha = 0f
            view2.animate()
                .translationX(view2.width.toFloat())
                .alpha(0f)
                .setDuration(150)
                .withEndAction {
                    // The flag clears as soon as the out phase ends, so a new swap can start while
                    // the 200 ms fade-in is still running.
                    isAnimating = false
                    animateIn(view1)
                }
                .start()
        }
    }

    /**
     * Slides the view in from one width to the right while fading it in over 200 ms. It never
     * changes visibility.
     */
    fun animateIn(view: View) {
        view.translationX = view.width.toFloat()
        view.alpha = 0f
        view.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(200)
            .start()
    }
}
