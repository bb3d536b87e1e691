/*
 * Handles a tap on a filter-sheet chip. It first updates the sheet's option models, then repaints
 * every chip in the matching group from those models, so the chips mirror the models. Mode 0
 * treats sorting as a single choice, and other modes toggle brands independently.
 */
package app.cart

import android.view.View
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet
import com.google.android.material.chip.Chip

class FilterChipClickListener(val sheet: StoreFilterBottomSheet, val chip: Chip, val mode: Int): View.OnClickListener {
    override fun onClick(v: View?){
        var acceptor = 0
        when(mode){
            // acceptor holds 0, so this branch matches mode 0.
            acceptor->{
                for (item in sheet.filterOptionResponse.sortingOptions) {
                    // Each option whose title equals the tapped chip's text becomes selected and
                    // all others are cleared. With Relevance and Price listed, tapping Price
                    // leaves only Price selected.
                    item.isSelected = item.title == chip.text
                }

                // The group must exist here: a null binding or group makes !! throw.
                val count = sheet.binding?.sortingChipGroup?.childCount!!
                for (ch in (acceptor until count)){
                    (sheet.binding?.sortingChipGroup?.getChildAt(ch) as Chip).let { child ->
                        sheet.filterOptionResponse.sortingOptions.find { it.title == child.text }.run {
                            sheet.setChipSelected(child, this?.isSelected ?: false)
                        }
                    }
                }
            }

            else->{
                // find toggles only the first brand with this title, so duplicate titles don't
                // change together.
                sheet.filterOptionResponse.brandList.find { it.title == chip.text }?.also { item ->
                    item.isSelected = item.isSelected.not()
                }

                val count = sheet.binding?.brandChipGroup?.childCount!!
                for (ch in (acceptor until count)){
                    (sheet.binding?.brandChipGroup?.getChildAt(ch) as Chip).let { child ->
                        sheet.filterOptionResponse.brandList.find { it.title == child.text }.run {
                            // A chip whose text matches no brand is painted unselected.
                            sheet.setChipSelected(child, this?.isSelected ?: false)
                        }
                    }
                }
            }
        }

    }
}
