/*
 * Creates list-item holders for the cart bottom sheet. Each row is inflated from the generated
 * view binding without being attached to the parent, and the binding's root view is wrapped in the
 * holder.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartItemBottomSheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.CartItemBottomSheetListItemLayoutBinding
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.CartListItemBottomSheetViewHolder

class CartListItemBottomSheetAdapter :
    RecyclerView.Adapter<CartListItemBottomSheetViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CartListItemBottomSheetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = CartItemBottomSheetListItemLayoutBinding.inflate(inflater, parent, false)
        return CartListItemBottomSheetViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return 0
    }


    override fun onBindViewHolder(holder: CartListItemBottomSheetViewHolder, position: Int) {

    }

}
