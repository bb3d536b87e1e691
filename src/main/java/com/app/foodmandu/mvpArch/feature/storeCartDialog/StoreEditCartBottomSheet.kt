package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bottomsheet.BottomSheetOnShowListener
import app.cart.EditCartSheetCallback
import app.restaurant.dispatch.ViewClickListener
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreEditCartBottomSheetBinding
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

/**
 * Edit of a store product already in the cart: the new quantity goes to onUpdateCart, and removal
 * to onRemoveItem. The favourite toggle reports the product id and its new state to onCheckedChange.
 */
class StoreEditCartBottomSheet(
    item: FoodItemsDto?,
    @JvmField val onClose: () -> Any? = {},
    @JvmField val onUpdateCart: (Int?, String) -> Any? = { _, _ -> },
    @JvmField val onRemoveItem: (Int?) -> Any? = {},
    @JvmField val onCheckedChange: (Int?, Boolean) -> Any? = { _, _ -> },
    val onCartUpdateSuccessful: () -> Unit = {},
    val onDismiss: () -> Unit = {},
    val onCartUpdateFailed: () -> Unit = {},
    val onDeletedItem: () -> Unit = {}
) : BottomSheetDialogFragment() {
    @JvmField val foodItem: FoodItemsDto? = item
    @JvmField var binding: StoreEditCartBottomSheetBinding? = null
    @JvmField var quantity: Int = item?.quantity ?: 1
    @JvmField var isChecked: Boolean = item?.isFavouriteProduct == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetOnShowListener(dialog, this, 2))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = StoreEditCartBottomSheetBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        viewBinding.tvProductName.text = foodItem?.name
        viewBinding.tvProductDescription.text = foodItem?.productDesc
        viewBinding.quantityText.text = quantity.toString()
        onQuantityChanged()
        updateCheckedState(isChecked)
        viewBinding.btnUpdateCart.setOnClickListener { EditCartSheetCallback(this, 0).invoke(null) }
        viewBinding.btnRemove.setOnClickListener { EditCartSheetCallback(this, 1).invoke(null) }
        viewBinding.ivClose.setOnClickListener { EditCartSheetCallback(this, 2).invoke(null) }
        viewBinding.ivPlus.setOnClickListener { EditCartSheetCallback(this, 3).invoke(null) }
        viewBinding.ivMinus.setOnClickListener { EditCartSheetCallback(this, 4).invoke(null) }
        viewBinding.ivFavourite.setOnClickListener(ViewClickListener(this, 14))
    }

    /** Shows the price of the chosen quantity. */
    fun onQuantityChanged() {
        val price = (foodItem?.price ?: 0.0) * quantity
        binding?.tvProductPrice?.text = String.format(Locale.getDefault(), "Rs. %.2f", price)
    }

    fun updateCheckedState(checked: Boolean) {
        binding?.ivFavourite?.setImageResource(if (checked) R.drawable.mfav_on else R.drawable.mfav_off)
    }

    /** The favourite state changed elsewhere, e.g. after the request was sent. */
    fun updateFavouriteState(favourite: Boolean) {
        isChecked = favourite
        updateCheckedState(favourite)
    }

    fun setFavouriteState(favourite: Boolean) = updateFavouriteState(favourite)

    fun closeSheet() {
        onClose()
        dismiss()
    }

    override fun onDestroyView() {
        onDismiss()
        binding = null
        super.onDestroyView()
    }
}
