/*
 * Gson type token that keeps List<RestaurantLayout> at runtime despite generic erasure.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.model.restaurant.RestaurantLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RestaurantLayoutListTypeToken extends TypeToken<List<RestaurantLayout>> {}
