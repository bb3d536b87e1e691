/*
 * A quick-add bottom sheet built on StoreCartBottomSheet. It starts at quantity 1 with its own
 * show case, and the product and every callback arrive through the constructor. Its view binding
 * is made here and stored in the base class field, and the base onViewCreated then fills in name,
 * description, price and favourite state. The button handling lives in AddToCartSheetCallback and
 * ViewClickListener, each bound to this sheet with a case number.
 */
package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cart.AddToCartSheetCallback
import app.restaurant.dispatch.ViewClickListener
import com.app.foodmandu.databinding.StoreAddToCartBottomSheetBinding
import com.app.foodmandu.model.restaurant.FoodItemsDto

/**
 * Quick add of a store product: the quantity is chosen here and handed to onAddToCart. The
 * favourite toggle reports the product id and its new state to onCheckedChange.
 */
class StoreAddToCartBottomSheet(
    item: FoodItemsDto? = null,
    onClose: () -> Any? = {},
    @JvmField val onAddToCart: (Int?, String) -> Any? = { _, _ -> },
    @JvmField val onCheckedChange: (Int?, Boolean) -> Any? = { _, _ -> },
    val onAddToCartSuccess: () -> Unit = {},
    onDismiss: () -> Unit = {},
    val onCartUpdateFailed: () -> Unit = {}
) : StoreCartBottomSheet<StoreAddToCartBottomSheetBinding>(item, 1, 1, onClose, onDismiss) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = StoreAddToCartBottomSheetBinding.inflate(inflater, container, false)
        // Stored before returning, so onViewCreated and the click callbacks can reach the views
        // through it.
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null binding means no view was made, so no listener is set.
        val viewBinding = binding ?: return
        // Add, close, plus and minus share one callback class, told apart by cases 0 to 3.
        viewBinding.btnAddToCart.setOnClickListener { AddToCartSheetCallback(this, 0).invoke(null) }
        viewBinding.ivClose.setOnClickListener { AddToCartSheetCallback(this, 1).invoke(null) }
        viewBinding.ivPlus.setOnClickListener { AddToCartSheetCallback(this, 2).invoke(null) }
        viewBinding.ivMinus.setOnClickListener { AddToCartSheetCallback(this, 3).invoke(null) }
        viewBinding.ivFavourite.setOnClickListener(ViewClickListener(this, 13))
    }
}
