/*
 * Callbacks that receive a loaded list and pass it to a store detail view. Kind 0 gives section
 * items to the activity view, and kind 1 gives sub-category products to the fragment view, each
 * keyed by the stored category id. Kind 2 updates the fragment's cart quantity from the stored
 * cart entry. When flag is true, the progress indicators are hidden before delivery.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail;

import com.app.foodmandu.feature.shared.base.BaseView;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreDetailListHandler implements Function1 {
    // Selects which callback this instance runs
    public final int kind;
    public final boolean flag;
    public final BaseView view;
    // Category id for kinds 0 and 1, the cart entry for kind 2
    public final Object payload;

    /**
     * The view must be a StoreDetailRevampView for kind 0 and a StoreDetailRevampFragmentView for
     * kind 1, or the cast in invoke fails.
     */
    public StoreDetailListHandler(int kind, BaseView view, Integer num, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.view = view;
        this.payload = num;
    }

    /**
     * Always builds kind 2. The num argument is not kept, and the cart becomes the payload.
     */
    public StoreDetailListHandler(boolean z, StoreDetailRevampFragmentView view, Integer num, FoodCart cart) {
        this.kind = 2;
        this.flag = z;
        this.view = view;
        this.payload = cart;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs for every kind, so kind 2 also needs a List argument even though it
        // ignores it.
        List list = (List) obj;
        switch (this.kind) {
            case 0: {
                StoreDetailRevampView storeDetailRevampView = (StoreDetailRevampView) this.view;
                if (this.flag) {
                    storeDetailRevampView.hideProgress();
                    storeDetailRevampView.hideLoading();
                }
                storeDetailRevampView.showSectionItems((Integer) this.payload, list);
                return Unit.INSTANCE;
            }
            case 1: {
                StoreDetailRevampFragmentView storeDetailRevampFragmentView = (StoreDetailRevampFragmentView) this.view;
                if (this.flag) {
                    storeDetailRevampFragmentView.hideProgress();
                    storeDetailRevampFragmentView.hideSubCategoryLoading();
                }
                storeDetailRevampFragmentView.showSubCategoryProducts((Integer) this.payload, list);
                return Unit.INSTANCE;
            }
            default: {
                StoreDetailRevampFragmentView storeDetailRevampFragmentView = (StoreDetailRevampFragmentView) this.view;
                if (this.flag) {
                    storeDetailRevampFragmentView.hideProgress();
                    storeDetailRevampFragmentView.hideSubCategoryLoading();
                }
                // The float is truncated toward zero, so 2.7 becomes "2". A null quantity reaches
                // String.valueOf as a null Integer and becomes the text "null".
                Float quantity = ((FoodCart) this.payload).getQuantity();
                storeDetailRevampFragmentView.updateCartQuantity(String.valueOf(quantity != null ? Integer.valueOf((int) quantity.floatValue()) : null));

                return Unit.INSTANCE;
            }
        }
    }
}
