/*
 * Kotlin function object that takes an order id as an Integer, turns it into its decimal string
 * (or null for a null id) and opens the order detail route. The stored context must be an
 * AppCompatActivity for the cast to succeed.
 */
package com.app.foodmandu.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.app.foodmandu.util.routes.Routes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteFunction implements Function1 {
    public final Context context;

    public RouteFunction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object value) {
        Integer id = (Integer) value;
        Routes.openOrderDetail((AppCompatActivity) this.context, id != null ? id.toString() : null);
        // Returns Unit.INSTANCE because Kotlin callers of a Unit-returning function expect that
        // value from Java code.
        return Unit.INSTANCE;
    }
}
