/*
 * Turns a PreferredLocationView into a one-argument Kotlin function whose behaviour depends on
 * kind. Kind 0 casts its argument to a ServingRestaurant and shows it. Any other kind treats the
 * argument as a Throwable and shows the restaurant error. Both paths return Unit.
 */
package com.app.foodmandu.mvpArch.feature.preferredLocation;

import com.app.foodmandu.model.ServingRestaurant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreferredLocationHandler implements Function1 {
    public final int kind;
    public final PreferredLocationView view;

    public PreferredLocationHandler(PreferredLocationView preferredLocationView, int i) {
        this.kind = i;
        this.view = preferredLocationView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ServingRestaurant servingRestaurant = (ServingRestaurant) obj;
                this.view.showRestaurant(servingRestaurant);
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                if (th != null) {
                    th.getMessage();
                }
                // Reached for a null Throwable too.
                this.view.showRestaurantError();
                return Unit.INSTANCE;
        }
    }
}
