package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.model.CategoryResult
import com.google.gson.reflect.TypeToken

/**
 * Lets Gson read the vendor list reply as a list of CategoryResult.
 */
class CategoryListResponseType : TypeToken<List<CategoryResult>>()
