/*
 * Builds a store's sorting and brand chips from a FilterOptionResponse and keeps the user's picks
 * in selectedSortCode, selectedBrandIds and isPrimaryFilterChecked, which the chip and button
 * listeners read and change. onCreateDialog attaches a BottomSheetOnShowListener. onCreateView
 * stores the binding, and onViewCreated then seeds the switch and adds one chip per option,
 * coloured through setChipSelected. Apply, reset, close and the switch each go through
 * StoreFilterSheetAction with this sheet and a different number. onDestroyView drops the binding
 * once the view is gone.
 */
package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bottomsheet.BottomSheetOnShowListener
import app.cart.FilterChipClickListener
import app.cart.StoreFilterSheetAction
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreFilterBottomSheetBinding
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip

/**
 * Sorting and brand filters of a store. Applying hands the chosen sort code, brand ids, sold-out
 * switch and second switch to onApplyFilter, the opener's action.
 */
class StoreFilterBottomSheet(
    val filterOptionResponse: FilterOptionResponse = FilterOptionResponse(),
    val onApplyFilter: Function4<String?, ArrayList<Int>?, Boolean, Boolean, Any?> = { _, _, _, _ -> null },
    val onDismiss: () -> Unit = {}
) : BottomSheetDialogFragment() {
    // Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
    var binding: StoreFilterBottomSheetBinding? = null
    var selectedSortCode: String? = null
    // Starts as an empty list rather than null.
    var selectedBrandIds: ArrayList<Int>? = ArrayList()
    var isPrimaryFilterChecked = false

    // Returns the same function as onDismiss, under a second name.
    val onClose: () -> Unit get() = onDismiss

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the sheet has neither the store's options nor its screen to
        // apply them to: it closes, and the filter button opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetOnShowListener(dialog, this, 3))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = StoreFilterBottomSheetBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        // The field is set before the switch so both agree, and the switch's listener is attached
        // only at the end of this method, so this seeding does not fire StoreFilterSheetAction.
        isPrimaryFilterChecked = filterOptionResponse.showSoldOutItemsAtBottom
        viewBinding.primaryFilterSwitch.isChecked = isPrimaryFilterChecked
        // Chips are only added, never removed; each call starts from a freshly inflated chip
        // group, so a group holds one chip per option.
        for (option in filterOptionResponse.sortingOptions) {
            val chip = Chip(requireContext())
            chip.text = option.title
            setChipSelected(chip, option.isSelected)
            // The listener gets the chip itself, and 0 marks a sorting chip while 1 marks a brand
            // chip.
            chip.setOnClickListener(FilterChipClickListener(this, chip, 0))
            viewBinding.sortingChipGroup.addView(chip)
        }
        for (brand in filterOptionResponse.brandList) {
            val chip = Chip(requireContext())
            chip.text = brand.title
            setChipSelected(chip, brand.isSelected)
            chip.setOnClickListener(FilterChipClickListener(this, chip, 1))
            viewBinding.brandChipGroup.addView(chip)
        }
        viewBinding.btnApply.setOnClickListener { StoreFilterSheetAction(this, 0).invoke(null) }
        viewBinding.btnReset.setOnClickListener { StoreFilterSheetAction(this, 1).invoke(null) }
        viewBinding.ivClose.setOnClickListener { StoreFilterSheetAction(this, 2).invoke(null) }
        viewBinding.primaryFilterSwitch.setOnCheckedChangeListener { _, _ -> StoreFilterSheetAction(this, 3).invoke(null) }
    }

    // Keeps the checked state and the background together: the primary colour when selected, white
    // otherwise.
    fun setChipSelected(chip: Chip, selected: Boolean) {
        chip.isChecked = selected
        chip.setChipBackgroundColorResource(if (selected) R.color.colorPrimary else android.R.color.white)
    }

    fun dismissSheet() = dismiss()

    // The binding is cleared before the view is torn down, so the fragment keeps no reference to
    // the destroyed views.
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
