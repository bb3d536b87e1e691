package app.cart.dialog

import android.content.Context
import android.view.View
import com.app.foodmandu.model.Food
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemViewHolder

/**
 * Shows the note dialog of a cart item.
 * Variant 0 skips items without a comment or without a context.
 */
class CartItemClickListener private constructor(
    val variant: Int,
    val viewHolder: CartItemViewHolder,
    val food: Food,
    val context: Context?
) : View.OnClickListener {

    /**
     * The two constructors differ only in parameter order, and that order picks the variant: food
     * first gives 0, view holder first gives 1.
     */
    constructor(food: Food, context: Context?, viewHolder: CartItemViewHolder) : this(0, viewHolder, food, context)

    constructor(viewHolder: CartItemViewHolder, food: Food, context: Context?) : this(1, viewHolder, food, context)

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                val comment = food.comment
                // Variant 0 does nothing on click unless both the comment and the context are
                // non-null.
                if (comment != null && context != null)
                    CartItemViewHolder.showNoteDialog(context, comment)
            }
            else -> {
                // Variant 1 does not check them: a null context or comment throws NullPointerException.
                CartItemViewHolder.showNoteDialog(context!!, food.comment!!)
            }
        }
    }
}
