/*
 * Adapts a Kotlin two-argument callback to one of five targets picked by kind, returning
 * Unit.INSTANCE once the chosen branch finishes. Kind 0 stores a latitude and longitude on a
 * DirectionMapFragment and moves its camera. Kind 1 renders the More screen, kind 2 forwards a
 * category pick on the store detail screen, kind 3 calls a view holder's favourite callback, and
 * any other kind calls a sub category sheet's selection listener. Each branch casts target and the
 * arguments to the types it expects, so a target of the wrong class for its kind throws
 * ClassCastException on invoke.
 */
package com.app.foodmandu.mvpArch.feature.customLocation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.app.foodmandu.mvpArch.feature.more.MoreScreenKt;
import com.app.foodmandu.mvpArch.feature.more.MoreViewModel;
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.SubCategoryListViewHolder;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCategorySelector;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampActivity;
import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Two-argument callback whose behaviour is selected by kind.
public final class ViewActionInvoker implements Function2 {
    public final int kind;
    public final Object target;

    /**
     * This constructor ignores i and fixes kind to 1, so a MoreViewModel target always reaches the
     * More screen branch.
     */
    public ViewActionInvoker(MoreViewModel moreViewModel, int i) {
        this.kind = 1;
        this.target = moreViewModel;
    }

    public ViewActionInvoker(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Double latitude = (Double) p1;
                Double longitude = (Double) p2;
                DirectionMapFragment directionMapFragment = (DirectionMapFragment) this.target;
                double longitudeValue = 0.0d;
                // A null coordinate becomes 0.0 instead of throwing. For example, (27.7, null)
                // stores longitude 0.0 and still moves the camera.
                directionMapFragment.latitude = latitude != null ? latitude.doubleValue() : 0.0d;
                if (longitude != null) {
                    longitudeValue = longitude.doubleValue();
                }
                directionMapFragment.longitude = longitudeValue;
                directionMapFragment.latLng = new LatLng(directionMapFragment.latitude, directionMapFragment.longitude);
                directionMapFragment.moveCamera(false);
                break;
            case 1:
                // Only the Composer in p1 is passed on. p2 is not used; the screen takes its
                // MoreViewModel itself.
                MoreScreenKt.MoreScreen((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                // The store screen dismisses the sub category sheet, collapses its app bar and
                // scrolls to the picked category (p1) and product (p2).
                new StoreDetailCategorySelector((StoreDetailRevampActivity) this.target, 0).invoke(p1, p2);
                break;
            case 3:
                ((SubCategoryListViewHolder) this.target).getFavProduct().invoke((Integer) p1, (Boolean) p2);
                break;
            default:
                ((StoreSubCategoryBottomSheet) this.target).subCategorySelectedListener.invoke((Integer) p1, (Integer) p2);
                break;
        }
        return Unit.INSTANCE;
    }
}
