package com.app.foodmandu.mvpArch.feature.storeCartDialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bottomsheet.BottomSheetOnShowListener
import com.app.foodmandu.databinding.StoreSubCategoryBottomSheetBinding
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lists a store's categories with their sub categories. Choosing one hands the category id and
 * the sub category id (null for a whole category) to subCategorySelectedListener. Plain names are
 * listed too; their position stands for the category id.
 */
class StoreSubCategoryBottomSheet(
    private val categories: List<*> = emptyList<Any>(),
    @JvmField val subCategorySelectedListener: (Int?, Int?) -> Any? = { _, _ -> null }
) : BottomSheetDialogFragment() {
    private var binding: StoreSubCategoryBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the sheet has neither the store's categories nor its screen
        // to show the pick: it closes, and the categories button opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetOnShowListener(dialog, this, 4))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = StoreSubCategoryBottomSheetBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        viewBinding.ivClose.setOnClickListener { dismiss() }
        categories.forEachIndexed { position, item ->
            if (item is StoreCategoryResponseItem) {
                addRow(viewBinding, item.category, item.categoryId, null)
                item.subcategories?.forEach { addRow(viewBinding, "  " + it.name, item.categoryId, it.subCategoryId) }
            } else {
                addRow(viewBinding, item?.toString(), position, null)
            }
        }
    }

    private fun addRow(viewBinding: StoreSubCategoryBottomSheetBinding, name: String?, categoryId: Int?, subCategoryId: Int?) {
        val row = TextView(requireContext())
        row.text = name
        row.setPadding(32, 24, 32, 24)
        row.setOnClickListener { subCategorySelectedListener(categoryId, subCategoryId) }
        viewBinding.categoryList.addView(row)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
