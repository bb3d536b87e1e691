/*
 * Edits one cart entry of a store product in a bottom sheet built on StoreCartBottomSheet,
 * starting from the item's quantity, or 1 when the item or its quantity is null. onCreateView
 * inflates the layout and stores it in binding, and onViewCreated reads binding to wire the
 * controls, so the view must exist before any listener is set. Update, remove, close, plus and
 * minus each build an EditCartSheetCallback holding this sheet and a different number. The
 * favourite icon uses a ViewClickListener instead.
 */
package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cart.EditCartSheetCallback
import app.restaurant.dispatch.ViewClickListener
import com.app.foodmandu.databinding.StoreEditCartBottomSheetBinding
import com.app.foodmandu.model.restaurant.FoodItemsDto

/**
 * Edit of a store product already in the cart: the new quantity goes to onUpdateCart, and removal
 * to onRemoveItem. The favourite toggle reports the product id and its new state to onCheckedChange.
 */
class StoreEditCartBottomSheet(
    item: FoodItemsDto? = null,
    onClose: () -> Any? = {},
    @JvmField val onUpdateCart: (Int?, String) -> Any? = { _, _ -> },
    @JvmField val onRemoveItem: (Int?) -> Any? = {},
    @JvmField val onCheckedChange: (Int?, Boolean) -> Any? = { _, _ -> },
    val onCartUpdateSuccessful: () -> Unit = {},
    onDismiss: () -> Unit = {},
    val onCartUpdateFailed: () -> Unit = {},
    val onDeletedItem: () -> Unit = {}
) : StoreCartBottomSheet<StoreEditCartBottomSheetBinding>(item, item?.quantity ?: 1, 2, onClose, onDismiss) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = StoreEditCartBottomSheetBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding the method returns early and no button gets a listener.
        val viewBinding = binding ?: return
        // A fresh callback object is made on every click, so nothing is kept between clicks except
        // what the sheet itself holds.
        viewBinding.btnUpdateCart.setOnClickListener { EditCartSheetCallback(this, 0).invoke(null) }
        viewBinding.btnRemove.setOnClickListener { EditCartSheetCallback(this, 1).invoke(null) }
        viewBinding.ivClose.setOnClickListener { EditCartSheetCallback(this, 2).invoke(null) }
        viewBinding.ivPlus.setOnClickListener { EditCartSheetCallback(this, 3).invoke(null) }
        viewBinding.ivMinus.setOnClickListener { EditCartSheetCallback(this, 4).invoke(null) }
        viewBinding.ivFavourite.setOnClickListener(ViewClickListener(this, 14))
    }
}
