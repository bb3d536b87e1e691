package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.bottomsheet.BottomSheetOnShowListener
import com.app.foodmandu.R
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

/**
 * What the quick-add and the edit sheet of a store product share: the product, the chosen quantity
 * and its price, the favourite toggle, closing. [showKind] is the sheet's case of BottomSheetOnShowListener.
 */
abstract class StoreCartBottomSheet<B : ViewBinding>(
    item: FoodItemsDto?,
    @JvmField var quantity: Int,
    private val showKind: Int,
    @JvmField val onClose: () -> Any?,
    val onDismiss: () -> Unit
) : BottomSheetDialogFragment() {
    @JvmField val foodItem: FoodItemsDto? = item
    @JvmField var binding: B? = null
    @JvmField var isChecked: Boolean = item?.isFavouriteProduct == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the sheet has neither its product nor the screen's cart
        // callbacks: it closes, and the product opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetOnShowListener(dialog, this, showKind))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvProductName).text = foodItem?.name
        view.findViewById<TextView>(R.id.tvProductDescription).text = foodItem?.productDesc
        view.findViewById<TextView>(R.id.quantityText).text = quantity.toString()
        onQuantityChanged()
        updateCheckedState(isChecked)
    }

    /** Shows the price of the chosen quantity. */
    fun onQuantityChanged() {
        val price = (foodItem?.price ?: 0.0) * quantity
        view?.findViewById<TextView>(R.id.tvProductPrice)?.text = String.format(Locale.getDefault(), "Rs. %.2f", price)
    }

    fun updateCheckedState(checked: Boolean) {
        view?.findViewById<ImageView>(R.id.ivFavourite)?.setImageResource(if (checked) R.drawable.mfav_on else R.drawable.mfav_off)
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
