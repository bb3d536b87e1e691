/*
 * Click handler for a store filter category row. Mode 0 opens or closes the sub-category list and
 * swaps the row background and the arrow icon to match. It does nothing when the category is null
 * or has no sub-categories. Any other mode reports the category id to the holder's callback, with
 * -1 as the second argument.
 */
package app.product.list;

import android.view.View;
import android.widget.ImageView;

import com.app.foodmandu.R;
import com.app.foodmandu.databinding.StoreFilterCategoryBinding;
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem;
import com.app.foodmandu.model.restaurant.storeCategory.SubcategoriesItem;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFilterCategoryViewHolder;

import java.util.List;

public final class FilterCategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final StoreFilterCategoryViewHolder holder;

    public FilterCategoryClickListener(StoreFilterCategoryViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                StoreFilterCategoryViewHolder holder = this.holder;
                StoreCategoryResponseItem category = holder.getCategory();
                if (category != null) {
                    List<SubcategoriesItem> subcategories = category.getSubcategories();
                    // A null or empty list leaves the row untouched, so a category without
                    // children never expands.
                    if (subcategories != null && !subcategories.isEmpty()) {
                        StoreFilterCategoryBinding binding = holder.getBinding();
                        int visibility = binding.childRecyclerView.getVisibility();
                        View content = binding.childRecyclerView;
                        // The root is used only for its Context, to load the arrow drawables.
                        View header = binding.getRoot();
                        ImageView arrow = binding.expandableArrow;
                        View drawableSetter = binding.categoryLayout;
                        // Visibility 0 is View.VISIBLE, so an open list collapses and a hidden or
                        // gone one expands.
                        if (visibility == 0) {
                            drawableSetter.setBackgroundResource(R.drawable.bg_filter_category_collapsed);
                            arrow.setImageDrawable(header.getContext().getDrawable(R.drawable.ic_filter_category_arrow_down));
                            content.setVisibility(View.GONE);
                        } else {
                            drawableSetter.setBackgroundResource(R.drawable.bg_filter_category_expanded);
                            arrow.setImageDrawable(header.getContext().getDrawable(R.drawable.ic_filter_category_arrow_up));
                            content.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;

            default:
                holder = this.holder;
                // A null category still fires the callback, with a null id.
                holder.getCallback().invoke(holder.getCategory() != null ? holder.getCategory().getCategoryId() : null, -1);


        }
    }
}
