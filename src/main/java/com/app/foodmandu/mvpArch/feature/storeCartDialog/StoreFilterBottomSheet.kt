package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cart.FilterChipClickListener
import app.cart.StoreFilterSheetAction
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreFilterBottomSheetBinding
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip

/**
 * Sorting and brand choices of a store. The choices are marked on filterOptionResponse itself,
 * which the caller shares; apply reports them and closes the sheet.
 */
class StoreFilterBottomSheet(
    val filterOptionResponse: FilterOptionResponse,
    private val onFilterApplied: () -> Unit,
    private val onDismiss: () -> Unit
) : BottomSheetDialogFragment() {

    var binding: StoreFilterBottomSheetBinding? = null
    var selectedSortCode: String? = null
    var selectedBrandIds: ArrayList<Int>? = ArrayList()
    var isPrimaryFilterChecked = true

    /**
     * Takes the sort code, brand ids and both switches; the second switch is showSoldOutItemsAtBottom.
     */
    val onApplyFilter: (String?, ArrayList<Int>?, Boolean, Boolean) -> Unit = { _, _, _, soldOutAtBottom ->
        filterOptionResponse.showSoldOutItemsAtBottom = soldOutAtBottom
        onFilterApplied()
        dismissSheet()
    }

    val onClose: () -> Unit = { onDismiss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StoreFilterBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        for (item in filterOptionResponse.sortingOptions) {
            val chip = addChip(binding.sortingChipGroup, item.title, item.isSelected)
            chip.setOnClickListener(FilterChipClickListener(this, chip, 0))
        }
        for (item in filterOptionResponse.brandList) {
            val chip = addChip(binding.brandChipGroup, item.title, item.isSelected)
            chip.setOnClickListener(FilterChipClickListener(this, chip, 1))
        }
        binding.primaryFilterSwitch.isChecked = isPrimaryFilterChecked
        binding.secondaryFilterSwitch.isChecked = filterOptionResponse.showSoldOutItemsAtBottom
        binding.primaryFilterSwitch.setOnCheckedChangeListener { _, _ -> StoreFilterSheetAction(this, 3).invoke(null) }
        binding.btnApply.setOnClickListener { StoreFilterSheetAction(this, 0).invoke(null) }
        binding.btnReset.setOnClickListener { StoreFilterSheetAction(this, 1).invoke(null) }
        binding.ivClose.setOnClickListener { StoreFilterSheetAction(this, 2).invoke(null) }
    }

    private fun addChip(group: ViewGroup, title: String?, selected: Boolean): Chip {
        val chip = Chip(requireContext())
        chip.text = title
        chip.isCheckable = true
        setChipSelected(chip, selected)
        group.addView(chip)
        return chip
    }

    fun setChipSelected(chip: Chip, selected: Boolean) {
        chip.isChecked = selected
        chip.setTextColor(requireContext().getColor(if (selected) R.color.white else R.color.black))
    }

    fun dismissSheet() {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
