package kotlinx.serialization.internal

import com.app.foodmandu.mvpArch.feature.shared.adapter.cartSubTotal.CartSubTotalAdapter
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFilterCategoryViewHolder

/**
 * One-argument callback whose target is picked by kind: 2 passes the value on to a
 * CartSubTotalAdapter's tip listener, 8 reports a subcategory of a StoreFilterCategoryViewHolder's
 * category (category id, subcategory id). Other kinds do nothing.
 */
class SelectionCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                ((target as CartSubTotalAdapter).tipListener as Function1<Any?, Unit>?)?.invoke(value)
            }
            8 -> {
                val holder = target as StoreFilterCategoryViewHolder
                holder.callback?.invoke(holder.category?.categoryId, value)
            }
            else -> {}
        }
    }
}
