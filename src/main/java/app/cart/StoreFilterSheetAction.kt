/*
 * Runs the filter sheet's actions, chosen by mode. Mode 0 copies the selected sort and brands out
 * of the option models and passes them to onApplyFilter. Mode 1 resets models, switches and chips
 * to defaults and rereads the result. Mode 2 closes the sheet. Any other mode only syncs the
 * primary-switch flag. The Void? argument is ignored.
 */
package app.cart

import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet
import com.app.foodmandu.util.KeyboardUtils
import com.google.android.material.chip.Chip

class StoreFilterSheetAction(val sheet: StoreFilterBottomSheet, val mode: Int): Function1<Void?, Unit>{
    override fun invoke(i: Void?){
        when(mode){
            0 -> {
                for (item in sheet.filterOptionResponse.sortingOptions) {
                    if (item.isSelected)
                        // The loop does not stop at a match, so the last selected option wins;
                        // with none selected, the previous sort code is kept.
                        sheet.selectedSortCode = item.shortCode
                }

                // Brand ids are rebuilt from scratch, so deselected brands drop out; a null list
                // is skipped and stays null.
                sheet.selectedBrandIds?.clear()
                for (item in sheet.filterOptionResponse.brandList) {
                    if (item.isSelected)
                        sheet.selectedBrandIds?.add(item.id)
                }

                sheet.isPrimaryFilterChecked = sheet.binding?.primaryFilterSwitch?.isChecked == true
                // The secondary switch is read directly and passed on without being stored on the
                // sheet.
                sheet.onApplyFilter.invoke(
                        sheet.selectedSortCode,
                        sheet.selectedBrandIds,
                        sheet.isPrimaryFilterChecked,
                        sheet.binding?.secondaryFilterSwitch?.isChecked == true)
            }

            1 -> {
                // Relevance is matched against option titles below and then replaced by that
                // option's shortCode on read-back; if no title matches, nothing is selected and
                // the code stays Relevance.
                sheet.selectedSortCode = "Relevance"

                sheet.selectedBrandIds?.clear()

                sheet.isPrimaryFilterChecked = true
                for (item in sheet.filterOptionResponse.brandList) {
                    item.isSelected = false
                }

                for (item in sheet.filterOptionResponse.sortingOptions) {
                    item.isSelected = item.title == sheet.selectedSortCode
                }
                sheet.binding?.primaryFilterSwitch?.isChecked = true
                sheet.binding?.secondaryFilterSwitch?.isChecked = false

                // Chips are repainted from the just-reset models, and chips with no matching title
                // show as unselected.
                sheet.binding?.sortingChipGroup?.run {
                    for (ch in (0 until childCount)){
                        getChildAt(ch).let { chip ->
                            with(chip as Chip){
                                sheet.filterOptionResponse.sortingOptions.find { it.title == text }.run {
                                    sheet.setChipSelected(chip, this?.isSelected ?: false)
                                }
                            }
                        }
                    }
                }
                sheet.binding?.brandChipGroup?.run {
                    for (ch in (0 until childCount)) {
                        getChildAt(ch).let { chip ->
                            with(chip as Chip) {
                                sheet.filterOptionResponse.brandList.find { it.title == text }.run {
                                    sheet.setChipSelected(chip, this?.isSelected ?: false)
                                }
                            }
                        }
                    }
                }

                // read the selection back after the reset
                for (item in sheet.filterOptionResponse.sortingOptions) {
                    if (item.isSelected)
                        sheet.selectedSortCode = item.shortCode
                }

                // All brands were deselected above, so this adds nothing and the id list stays
                // empty.
                for (item in sheet.filterOptionResponse.brandList) {
                    if (item.isSelected)
                        sheet.selectedBrandIds?.add(item.id)
                }

                sheet.isPrimaryFilterChecked = sheet.binding?.primaryFilterSwitch?.isChecked == true
            }

            2 -> {
                // onClose runs before the sheet is dismissed, and the keyboard is hidden last
                // using the filter layout.
                sheet.onClose.invoke()
                sheet.dismissSheet()
                KeyboardUtils(sheet.requireActivity()).hideKeyboard(sheet.binding?.filterLayout)
            }

            else-> {
                sheet.isPrimaryFilterChecked = sheet.binding?.primaryFilterSwitch?.isChecked == true
            }
        }

    }
}
