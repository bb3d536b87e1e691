/*
 * Shows a bottom sheet that lists categories, each with its foods. onCreateView inflates the
 * layout and stores its binding. onViewCreated, which runs afterwards, reads the category list
 * from the fragment arguments and attaches BottomSheetCategoryAdapter.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.bottomSheetCategoryList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentCategoryBottomSheetBinding
import com.app.foodmandu.model.Category
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CategoryListBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView, and onViewCreated relies on it already being initialised.
     */
    lateinit var binding: FragmentCategoryBottomSheetBinding
    private var categories: List<Category>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoryBottomSheetBinding.bind(
            inflater.inflate(
                R.layout.fragment_category_bottom_sheet,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the key, categories stays null and the adapter shows no rows.
        if (arguments?.containsKey("INTENT_CATEGORY_LIST") == true) {
            categories = arguments?.getSerializable("INTENT_CATEGORY_LIST") as MutableList<Category>
        }
        // With a null listener, the holders' clickListener?.onClick calls do nothing, so taps on
        // rows produce no callback.
        val adapter = BottomSheetCategoryAdapter(categories, null)
        binding.categoryRecyclerView.adapter = adapter
    }
}
