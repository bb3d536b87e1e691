/*
 * Holds one recommendation item row and turns a click into navigation. The adapter sets link on
 * each bind. On click, a link whose action is "Direct", ignoring case, opens
 * VendorTypeCheckerActivity for type Vendor or Food, or puts a CategoryDetailFragmentNew into
 * fragment_container for type Category. Any other link, or no link, does nothing. Navigation runs
 * through the dispatcher's target, which the click treats as a SuccessDialogFragmentNew.
 */
package com.app.foodmandu.feature.cart.checkoutSuccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.feature.cart.successDialog.SuccessDialogFragmentNew;
import com.app.foodmandu.model.checkOutRecommendation.RecommendationLink;
import com.app.foodmandu.model.listener.CategoryItem;
import com.app.foodmandu.mvpArch.feature.categoryDetail.CategoryDetailFragmentNew;
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity;
import com.app.foodmandu.util.routes.Routes;

import kotlin.text.StringsKt;

import app.ui.cart.ViewActionDispatcher;

class RecommendationItemViewHolder extends  RecyclerView.ViewHolder{

    public final ViewActionDispatcher listener;

    public final ImageView image;
    public final TextView title;
    public final TextView subTitle1;
    public final TextView subTitle2;

    /**
     * Mutable and set by RecommendationItemAdapter on bind; the click listener reads it at click
     * time, not when the listener is created.
     */
    public RecommendationLink link;

    public RecommendationItemViewHolder(@NonNull View view, ViewActionDispatcher listener) {
        super(view);

        this.listener = listener;

        image = itemView.findViewById(R.id.simple_list_item_image);
        title = itemView.findViewById(R.id.simple_list_item_title);
        subTitle1 = itemView.findViewById(R.id.simple_list_item_description);
        subTitle2 = itemView.findViewById(R.id.simple_list_item_price);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast runs on every click, before the link is checked, so the dispatcher's
                // target must be a SuccessDialogFragmentNew.
                SuccessDialogFragmentNew dialogFragmentNew = (SuccessDialogFragmentNew) listener.getTarget();
                // StringsKt.equals with true ignores case, so "direct" also matches, and a null
                // action matches nothing here.
                if(link != null && StringsKt.equals(link.getAction(), "Direct", true)){
                    if(StringsKt.equals(link.getType(), "Vendor", true) || StringsKt.equals(link.getType(), "Food", true)){
                        // Concatenation turns the id into text, so 42 becomes "42". The vendorId
                        // extra is added only if that text is non-empty.
                        String vendorId = "" + link.getVendorId();
                        long menuId = link.getMenuId();
                        // A static flag on BaseMvpActivity, set before the activity starts; it is
                        // shared state, not part of the intent.
                        BaseMvpActivity.skipSplashScreen = true;

                        Intent intent = new Intent(dialogFragmentNew.getContext(), VendorTypeCheckerActivity.class);

                        if (vendorId.length() > 0) {
                            intent.putExtra("vendorId", vendorId);
                        }

                        // A menuId of -1 adds no foodId extra; any other value, such as 7, is sent
                        // as foodId 7.
                        if (menuId != -1) {
                            intent.putExtra("foodId", menuId);
                        }

                        dialogFragmentNew.startActivity(intent);
                    }else if(StringsKt.equals(link.getType(), "Category", true)){
                        long categoryId = link.getCategoryId();
                        // The fragment is opened only when a CategoryItem with this id is found.
                        // The same lookup is repeated for the title and the icon.
                        if(CategoryItem.getById(categoryId) != null){
                            Fragment f = new CategoryDetailFragmentNew();
                            Bundle bundle = new Bundle();
                            bundle.putString("homeCategoryTitle", CategoryItem.getById(categoryId).getTitle());
                            bundle.putLong("categoryId", categoryId);
                            bundle.putString("categoryIcon", CategoryItem.getById(categoryId).getIcon());
                            f.setArguments(bundle);
                            Routes.replaceFragment(R.id.fragment_container, dialogFragmentNew.getContext(), f, true);
                        }
                    }
                }
            }
        });
    }
}
