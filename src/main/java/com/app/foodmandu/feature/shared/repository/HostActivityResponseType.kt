package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.model.SuggestCategoryModel
import com.google.gson.reflect.TypeToken

/**
 * Lets Gson read the auto-suggest reply as a list of suggestion categories.
 */
class HostActivityResponseType : TypeToken<List<SuggestCategoryModel>>()
